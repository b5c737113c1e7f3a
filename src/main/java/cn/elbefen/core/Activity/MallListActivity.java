/*
 * Product picker meant to be started for a result. The list layout shows products according to the
 * source type from the extras, defaulting to 1; tapping an item returns it to the caller and
 * closes the screen.
 */
package cn.elbefen.core.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.mall.MallListLayout;
import cn.elbefen.declare.base.IItemClickListener;
import cn.elbefen.uikit.BaseActivity;

public class MallListActivity extends BaseActivity {

    public static String OPEN_SOURCE_TYPE = "VIDEO_OPEN_PUBLISH_INFO";
    public static String CHOSE_MALL_INFO = "CHOSE_MALL_INFO";

    /**
     * Custom result code 0x111 (273), distinct from RESULT_OK (-1) and RESULT_CANCELED (0);
     * leaving with back gives RESULT_CANCELED with no data, so callers should check for this code
     * before reading the item.
     */
    public static final int RESULT_CHOSE_MALL_INFO = 0x111; // 选择了商品

    private MallListLayout mMallListLayout;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_list);
        mMallListLayout = (MallListLayout) findViewById(R.id.view_mall_list);
        mMallListLayout.setOpenSourceType(getIntent().getIntExtra(OPEN_SOURCE_TYPE, 1));
        mMallListLayout.setItemClickListener(new IItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object date) {
                // The item data is cast to RecommendMallInfo and put into the bundle as a
                // Serializable under CHOSE_MALL_INFO, where the caller reads it back from the
                // result intent.
                RecommendMallInfo mRecommendMallInfo = (RecommendMallInfo) date;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable(CHOSE_MALL_INFO, mRecommendMallInfo);
                intent.putExtras(bundle);
                setResult(RESULT_CHOSE_MALL_INFO, intent);
                finish();
            }
        });
    }
}
