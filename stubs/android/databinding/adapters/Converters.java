// Stand-in for the Android data-binding adapters library (com.android.databinding:adapters, not served):
// the value conversions that the bindings call.
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {

    /** A drawable filled with the given ARGB colour. */
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
