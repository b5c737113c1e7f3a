// Stand-in for the Android data-binding runtime library (com.android.databinding:library, not served):
// a single observable value.
package android.databinding;

/**
 * Holds one value; {@link #set(Object)} stores a different value and notifies the listeners with
 * field id 0, which is the id the bindings check for an ObservableField.
 */
public class ObservableField<T> extends BaseObservable {

    private T mValue;

    public ObservableField() {
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
