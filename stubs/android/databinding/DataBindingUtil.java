// Stand-in for the Android data-binding runtime library (com.android.databinding:library, not served):
// inflates a layout and creates its *Binding through the app's DataBinderMapper.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final DataBinderMapper sMapper = new DataBinderMapper();
    // The component handed to bindings when the caller gives none; this app never sets one.
    private static DataBindingComponent sDefaultComponent = null;

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                       boolean attachToRoot) {
        return inflate(inflater, layoutId, parent, attachToRoot, sDefaultComponent);
    }

    /**
     * Inflates layoutId and binds it. When the layout is attached to parent, the binding gets the
     * child that the inflation added to parent (inflate then returns parent itself); otherwise it
     * gets the inflated view. The binding is null if the mapper knows no binding for layoutId.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                       boolean attachToRoot, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToRoot;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToRoot);
        if (!useChildren) {
            return (T) sMapper.getDataBinder(bindingComponent, view, layoutId);
        }
        final int endChildren = parent.getChildCount();
        final int childrenAdded = endChildren - startChildren;
        if (childrenAdded == 1) {
            return (T) sMapper.getDataBinder(bindingComponent, parent.getChildAt(endChildren - 1), layoutId);
        }
        // A <merge> layout adds several roots.
        View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(startChildren + i);
        }
        return (T) sMapper.getDataBinder(bindingComponent, children, layoutId);
    }

    /** The binding whose root view is view, or null if view is not the root of a binding. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return (T) ViewDataBinding.getBinding(view);
    }

    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }
}
