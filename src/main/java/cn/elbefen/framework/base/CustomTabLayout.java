/*
 * Creates a TabLayout in code and adds it as the only child, full width with wrapped height. It is
 * also exposed for direct use. Tabs are added one title at a time, or built from a ViewPager.
 */
package cn.elbefen.framework.base;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 包一个TabLayout的标签栏
 */
public class CustomTabLayout extends FrameLayout {

    private TabLayout mTabLayout;

    public CustomTabLayout(Context context) {
        this(context, null);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        // Each call appends a new tab at the end, even for a title already present.
        mTabLayout.addTab(mTabLayout.newTab().setText(title));
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    /**
     * 标签跟随ViewPager：标签按适配器的页标题重建，点标签翻到对应页
     */
    public void setupWithViewPager(ViewPager viewPager) {
        mTabLayout.setupWithViewPager(viewPager);
    }
}
