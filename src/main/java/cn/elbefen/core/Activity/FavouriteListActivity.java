package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.mall.FavouriteMallListLayout;
import cn.elbefen.uikit.BaseActivity;

/**
 * 我的收藏（商品）。extra "type"：2 从我的页面打开，不显示发送按钮；1 从聊天打开，可把商品发给患者。
 */
public class FavouriteListActivity extends BaseActivity {

    private FavouriteMallListLayout favourite_mall_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_list);
        setTitle("我的收藏");
        favourite_mall_list = (FavouriteMallListLayout) findViewById(R.id.favourite_mall_list);
        // Set before the layout is attached, which loads the first page with this row style.
        favourite_mall_list.setType(getIntent().getIntExtra("type", 1));
    }
}
