/*
 * Bindable model for a phone-call dialog. myPhone, name and phone each notify data binding through
 * their setters, so bound views refresh. Both click handlers post the same DIALOG_DISMISS event on
 * the default EventBus and log the clicked view's parent. Neither handler places or cancels a call
 * itself; whatever subscribes to that event decides what happens.
 */
package cn.elbefen.core.Module.message;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.declare.data.NotifyEvent;

import org.greenrobot.eventbus.EventBus;

public class CallPhoneModel extends BaseObservable {

    private String myPhone;

    @Bindable
    public String getMyPhone() {
        return myPhone;
    }

    public void setMyPhone(String myPhone) {
        this.myPhone = myPhone;
        notifyPropertyChanged(BR.myPhone);
    }

    private String name;

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    private String phone;

    @Bindable
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        notifyPropertyChanged(BR.phone);
    }
    /**
     * Plain field: changes to it are not announced to bound views.
     */
    public int careNumber;

    public void onClickCallin(View v){
        EventBus.getDefault().post(new NotifyEvent("DIALOG_DISMISS",""));
        Log.d("测试下1","---"+v.getParent());
    }
    public void onClickCallcancel(View v){
        EventBus.getDefault().post(new NotifyEvent("DIALOG_DISMISS",""));
        Log.d("测试下2","---"+v.getParent());
    }
}
