/*
 * Backs the telephone consultation entry with a bindable visibility flag and a click handler that
 * opens the telephone list.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.TelephoneListActivity;
import cn.elbefen.core.BR;

/**
 * 我的--电话问诊入口: 服务器开启电话问诊时才显示
 */
public class MineTelephoneModel extends BaseObservable {

    private boolean showPhone;

    @Bindable
    public boolean isShowPhone() {
        return showPhone;
    }

    public void setShowPhone(boolean showPhone) {
        this.showPhone = showPhone;
        // Without this notification, bound views would keep the old visibility after the flag
        // changes.
        notifyPropertyChanged(BR.showPhone);
    }

    /**
     * 打开电话问诊列表, 从点击的视图所在的页面启动
     */
    public void clickTelephone(View v) {
        // Uses the clicked view's context, so the list opens on top of the page that holds the
        // entry.
        new TelephoneListActivity.Builder(v.getContext()).launch();
    }
}
