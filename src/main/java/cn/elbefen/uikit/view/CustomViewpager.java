/*
 * ViewPager subclass that only forwards its code and XML constructors to ViewPager and adds no
 * behaviour of its own.
 */
package cn.elbefen.uikit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 引导页用的ViewPager
 */
public class CustomViewpager extends ViewPager {

    public CustomViewpager(Context context) {
        super(context);
    }

    public CustomViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
