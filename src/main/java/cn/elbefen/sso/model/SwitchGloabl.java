/*
 * Data-binding model for a global name and host pair. Each setter stores the value first and then
 * calls notifyPropertyChanged with the matching generated BR id, so bound views read the new
 * value.
 */
package cn.elbefen.sso.model;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.sso.BR;

public class SwitchGloabl extends BaseObservable {

    @Bindable
    public String getGlobalName() {
        return globalName;
    }

    public void setGlobalName(String globalName) {
        this.globalName = globalName;
        // The BR id comes from the @Bindable getter name; renaming getGlobalName changes the id
        // this call needs.
        notifyPropertyChanged(BR.globalName);
    }


    @Bindable
    public String getGlobalHost() {
        return globalHost;
    }

    public void setGlobalHost(String globalHost) {
        this.globalHost = globalHost;
        notifyPropertyChanged(BR.globalHost);
    }

    private String globalName;
    private String globalHost;

    public void switchHost(View view) {
    }
}
