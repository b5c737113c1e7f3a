// Stand-in for the SmartRefreshLayout 1.1 library (com.scwang.smartrefresh): the text header shown
// above the content while pulling down; SmartRefreshLayout sets its text for each state.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {
    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("下拉刷新");
    }
}
