/*
 * Backs a work-settings screen. On construction it asks the network service for the logged-in
 * doctor's settings and hands the returned rows to the adapter passed in; a null adapter just
 * skips that hand-off. A bindable showList flag follows the size of the reply, and a bindable list
 * property with its own setter sits alongside it. getDate is the only loader and runs from the
 * constructor.
 */
package cn.elbefen.core.Module.mine;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.Adapter.mine.AdapterWorkSettting;
import cn.elbefen.core.BR;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

public class WorkkSettingLayoutViewModel extends BaseObservable {

    private List<WorkSetttingModel> mWorkSetttingModelList=new ArrayList<>();
    private boolean showList=true;
    private AdapterWorkSettting mAdapterWorkSettting;
    @Bindable
    public boolean isShowList() {
        return showList;
    }

    public void setShowList(boolean showList) {
        this.showList = showList;
        notifyPropertyChanged(BR.showList);
    }


    /**
     * Starts the load straight away; getDate sets the callback before calling onRequestGet, so the
     * reply reaches this instance.
     */
    public WorkkSettingLayoutViewModel(AdapterWorkSettting mAdapterWorkSettting) {
        this.mAdapterWorkSettting=mAdapterWorkSettting;
        getDate();
    }

    @Bindable
    public List<WorkSetttingModel> getmWorkSetttingModelList() {
        return mWorkSetttingModelList;
    }

    public void setmWorkSetttingModelList(List<WorkSetttingModel> mWorkSetttingModelList) {
        this.mWorkSetttingModelList = mWorkSetttingModelList;
        notifyPropertyChanged(BR.mWorkSetttingModelList);
    }

    public void  getDate(){
        UserInfo mUserinfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        OnNetWorkService mOnNetWorkService = OnMineFacory
                .getChatService(OnMineEnum.MINE_SEARCH_INQUITY.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {

                    // The reply is cast to a list of row models and its rows go to the adapter
                    // through addRest; the list field of this class is left as it was.
                    List<WorkSetttingModel> mWorkSetttingModelList=(List<WorkSetttingModel>)data;
                   if (mAdapterWorkSettting!=null){
                       mAdapterWorkSettting.addRest(mWorkSetttingModelList);
                   }

                    // showList becomes true for an empty reply and false for any non-empty one;
                    // for example, a reply of 3 rows sets it to false.
                    if (mWorkSetttingModelList.size()==0){
                        setShowList(true);
                    }
                    if (mWorkSetttingModelList.size()>0){
                        setShowList(false);
                    }
                }

                @Override
                public void onFail(String error) {

                }
            });
            // The query is keyed only by the doctor id of the logged-in user.
            mOnNetWorkService.onRequestGet(mUserinfo.doctorId);
        }

    }
}
