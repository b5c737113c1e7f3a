// Stand-in for the SmartRefreshLayout 1.1 library (com.scwang.smartrefresh): an empty header, for
// layouts that only load more and show nothing above the content.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.View;

public class FalsifyHeader extends View {
    public FalsifyHeader(Context context) {
        super(context);
    }
}
