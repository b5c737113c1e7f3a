/*
 * Data-binding view model that loads the collected member list and pushes it into the given
 * adapter. The constructor stores the adapter and immediately calls getDate. getDate asks the
 * member factory for the collect service, attaches a callback and sends one request. The callback
 * tells an optional OnNOListListener whether rows arrived. Because the request starts inside the
 * constructor, a listener set afterwards only hears the outcome if the callback runs after it is
 * attached. The bindable mMemberPersionItemList is never written by getDate.
 */
package cn.elbefen.core.Module.member;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableField;

import cn.elbefen.core.Adapter.AdapterMemberCollectList;
import cn.elbefen.core.BR;
import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberDetailRequest;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

public class CollectMemnerViewModel extends BaseObservable {
    /**
     * Reports whether the load produced rows. onNoList also covers a failed request.
     */
    public interface OnNOListListener{
        void onList();
        void onNoList();
    }
    public void setOnNOListListener(OnNOListListener mOnNOListListener){
        this.mOnNOListListener = mOnNOListListener;
    }
    public OnNOListListener mOnNOListListener;
    public List<MemberPersionItem> mMemberPersionItemList = new ArrayList<>();
    @Bindable
    public List<MemberPersionItem> getmMemberPersionItemList(){
        return mMemberPersionItemList;
    }
    public void setmMemberPersionItemList(List<MemberPersionItem> mMemberPersionItemList){
        this.mMemberPersionItemList = mMemberPersionItemList;
        notifyPropertyChanged(BR.mMemberPersionItemList);
    }
    /**
     * Order matters: the adapter must be stored before getDate runs, because the success callback
     * reads that field.
     */
    public CollectMemnerViewModel(AdapterMemberCollectList mAdapterMemberCollectList){
        this.mAdapterMemberCollectList = mAdapterMemberCollectList;
        getDate();
    }
    private AdapterMemberCollectList mAdapterMemberCollectList;
    public ObservableField<String> message = new ObservableField<String>();
   public void getDate(){
       MemberDetailRequest mMemberDetailRequest = new MemberDetailRequest();
       // A page size of 10000 from offset 0 asks for everything in one request instead of paging.
       mMemberDetailRequest.pageSize=10000;
       mMemberDetailRequest.offset=0;
       OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_COLLECT.getNameType());
       // If the factory returns no service for this type, nothing is requested and no listener
       // method is ever called.
       if (mOnNetWorkService!=null){
           mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
               @Override
               public void onSuccess(Object data) {
                    // Unchecked cast: the service is expected to deliver a List of
                    // MemberPersionItem. A null result is ignored without any listener call.
                    List<MemberPersionItem> resultList = (List<MemberPersionItem>)data;
                   if (resultList!=null){
                       if (resultList.size()==0){
                           if (mOnNOListListener!=null){ mOnNOListListener.onNoList();}
                       }else {
                           // If rows arrive but no adapter was given, the data is dropped and
                           // onList is not called.
                           if (mAdapterMemberCollectList!=null) {
                               mAdapterMemberCollectList.addrest(resultList);
                               if (mOnNOListListener!=null){ mOnNOListListener.onList();}
                           }
                       }
                   }
               }

               @Override
               public void onFail(String message) {
                   if (mOnNOListListener!=null){ mOnNOListListener.onNoList();}
               }
           });
           mOnNetWorkService.onRequest(mMemberDetailRequest);
       }
   }
}
