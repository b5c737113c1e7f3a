/*
 * Product detail screen that reads a product id, a shop id and a send-button flag from the extras
 * and hands them to MallDetailLayout, which does the loading and display. DETAIL_SHOW defaults to
 * false, so the layout gets false unless the caller sets it.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.mall.MallDetailLayout;
import cn.elbefen.uikit.BaseActivity;

public class MallDetailActivity extends BaseActivity{

    private MallDetailLayout mallDetailLayout;
    public static final String DETAIL_ID = "DETAIL_ID";
    public static final String DETAIL_SHOW = "DETAIL_SHOW";
    public static final String DETAIL_SHOPID = "shopId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mall_detail);

        String detailId = getIntent().getStringExtra(DETAIL_ID);
        boolean isShow = getIntent().getBooleanExtra(DETAIL_SHOW,false);
        String shopId = getIntent().getStringExtra(DETAIL_SHOPID);

        mallDetailLayout = (MallDetailLayout) findViewById(R.id.mallDetailLayout);
        // The layout exists only after setContentView, so these calls have to come after it.
        mallDetailLayout.setID(detailId,shopId);
        mallDetailLayout.setShowSendBtn(isShow);

        setTitle("商品");
    }
}
