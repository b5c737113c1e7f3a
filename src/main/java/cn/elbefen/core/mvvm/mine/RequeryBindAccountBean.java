/*
 * Observable label text and ARGB color int that the bind view models write and data-bound views
 * read.
 */
package cn.elbefen.core.mvvm.mine;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

public class RequeryBindAccountBean extends BaseObservable {
    /** phone number*/
    public ObservableField<String> phoneNumber = new ObservableField<>();
    /** color*/
    public ObservableField<Integer> textColor = new ObservableField<>();
}
