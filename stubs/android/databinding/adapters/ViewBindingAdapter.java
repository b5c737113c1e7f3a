// Stand-in for the Android data-binding adapters library (com.android.databinding:adapters, not served):
// the binding adapters for View attributes that the bindings call.
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    /** Sets the click listener and then the clickable state, which setOnClickListener would force on. */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
