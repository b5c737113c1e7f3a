/*
 * Provides the home page search bar: it inflates its layout, makes the search label look bold by
 * filling and stroking its glyphs, and opens SearchActivity when the container is tapped. All
 * setup happens in initWidget, which each constructor calls.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Activity.SearchActivity;
import cn.elbefen.core.R;

/**
 * Module:   HomePageCenterSearchLayout.java
 *
 * @Description: 点击搜索
 */
public class HomePageCenterSearchLayout extends FrameLayout {
    
    /**
     * The tappable container; its click starts the search screen.
     */
    private RelativeLayout rl_home_page_center_search;
    private TextView tv_home_page_center_search;
    
    public HomePageCenterSearchLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }
    
    public HomePageCenterSearchLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }
    
    public HomePageCenterSearchLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }
    
    
    
    
    /**
     * The layout must be inflated into this view first, because findViewById only finds children
     * that have already been attached.
     */
    public void initWidget(Context context){
        inflate(context, R.layout.layout_home_page_center_search, this);
        rl_home_page_center_search = findViewById(R.id.rl_home_page_center_search);
        tv_home_page_center_search = findViewById(R.id.tv_home_page_center_search);
        //添加字体大小设置为黑体
        tv_home_page_center_search.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        // A stroke width of 0.9 pixels, drawn with fill and stroke, thickens each glyph outline a
        // little and gives a bold look without changing the typeface.
        tv_home_page_center_search.getPaint().setStrokeWidth((float) 0.9);
        rl_home_page_center_search.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent is built from this view's own context, and the same context starts
                // the activity.
                Intent intent = new Intent(getContext(), SearchActivity.class);
                getContext().startActivity(intent);
                }
        });
    
    }
}
