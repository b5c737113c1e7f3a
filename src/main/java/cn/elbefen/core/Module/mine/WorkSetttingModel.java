/*
 * Holds one work-setting row for data binding: a service name, a name, an integer type and an
 * on/off accept flag, with each setter notifying its BR field so bound views refresh. onOpenChange
 * is the switch's click handler. It flips accept at once, then sends an open/close request
 * carrying the logged-in doctor's id, the new state and this row's type. The reply arrives through
 * a callback set on the service from OnMineFacory, and a failure undoes the flip.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.core.netmodel.my.request.OpenDoctorWorkRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

public class WorkSetttingModel extends BaseObservable {

    private String serviceName,name;
    private int type;
    private boolean accept;
    @Bindable
    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
        notifyPropertyChanged(BR.serviceName);
    }
    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }
    @Bindable
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        notifyPropertyChanged(BR.type);
    }
    @Bindable
    public boolean isAccept() {
        return accept;
    }

    public void setAccept(boolean accept) {
        this.accept = accept;
        notifyPropertyChanged(BR.accept);

    }

    /**
     * Flips the flag first and pushes it through setAccept, so the switch updates before the
     * network answers; the request then carries the new value, so a click turning false into true
     * sends open=true.
     */
    public void onOpenChange(View view){
        Log.d("这里被点击了","被点击了");
        accept=!accept;
        setAccept(accept);
        UserInfo mUserinfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        OpenDoctorWorkRequest mOpenDoctorWorkRequest = new OpenDoctorWorkRequest();
        mOpenDoctorWorkRequest.doctorId = mUserinfo.doctorId;
        mOpenDoctorWorkRequest.open=accept;
        // Captures the state this click asked for, so the callback can tell whether a later click
        // has already changed it.
        final boolean requested = accept;
        mOpenDoctorWorkRequest.type=type;

        OnNetWorkService mOnNetWorkService = OnMineFacory
                .getChatService(OnMineEnum.MINE_SETTING_INQUITY.getNameType());
        if (mOnNetWorkService != null) {
            // The callback must be set before onRequest so the reply reaches this instance. If the
            // request fails, the switch is put back to the state it had before the click.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {

                }

                @Override
                public void onFail(String error) {
                    // Reverts only when nothing has changed the flag since: a click sets true and
                    // the request fails while it is still true, so the flag goes back to false; if
                    // a second click already set false, the flag is left alone.
                    if (accept == requested) {
                        setAccept(!requested);
                    }
                }
            });
            mOnNetWorkService.onRequest(mOpenDoctorWorkRequest);
        }
    }
}
