// Stand-in for the Android data-binding runtime library (com.android.databinding:library, not served):
// unboxing helpers that binding expressions use on nullable boxed values.
package android.databinding;

public class DynamicUtil {

    /** The int value, or 0 for null. */
    public static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /** The boolean value, or false for null. */
    public static boolean safeUnbox(Boolean boxed) {
        return boxed == null ? false : boxed;
    }
}
