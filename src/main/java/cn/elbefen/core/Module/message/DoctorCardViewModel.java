package cn.elbefen.core.Module.message;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.databinding.ObservableField;
import android.util.Log;
import android.widget.Toast;

import cn.elbefen.core.Adapter.AdapterDoctorCard;
import cn.elbefen.core.BR;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.DoctorCareRequest;
import cn.elbefen.core.netmodel.message.request.SendDoctorCardRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

/**
 * View model for picking one doctor and sending that doctor's card to a patient. Each text change
 * runs a doctor search by name. The success callback rebuilds mDoctorCard from the returned
 * bodies, with every row unselected, and hands the list to the adapter. Rows toggle their own
 * selected flag. getDoctorList later reads those flags back from the adapter and sends the card
 * only when exactly one doctor is selected.
 */
public class DoctorCardViewModel extends BaseObservable {

    public List<DoctorCard> mDoctorCard = new ArrayList<>();

    @Bindable
    public List<DoctorCard> getmDoctorCard() {
        return mDoctorCard;
    }

    public void setmDoctorCard(List<DoctorCard> mDoctorCard) {
        this.mDoctorCard = mDoctorCard;
        notifyPropertyChanged(BR.mDoctorCard);
    }
    private AdapterDoctorCard mAdapterDoctorCard;
    public DoctorCardViewModel(AdapterDoctorCard mAdapterDoctorCard) {
        this.mAdapterDoctorCard = mAdapterDoctorCard;
    }

    public ObservableField<String> message = new ObservableField<String>();

    /**
     * Bound to the search field's text-changed event, so one request goes out per change. Clearing
     * the field still sends a search with an empty name.
     */
    public void onTextPhoneChanged(CharSequence s, int start, int before, int count) {
        message.set(s.toString());
        String messageContent = message.get();
        Log.d("当前的消息",messageContent+"====="+mAdapterDoctorCard);
        DoctorCareRequest mDoctorCareRequest = new DoctorCareRequest();
        mDoctorCareRequest.name = messageContent;
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_SEARCH_DOCTOR.getNameType());
        if (mOnNetWorkService!=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // The shared list is cleared in place, so the adapter receives the same List
                    // instance every time. Observers of the bindable mDoctorCard property are not
                    // notified, because the setter is not used.
                    mDoctorCard.clear();
                    DoctorCardList mDoctorCardList = (DoctorCardList)data;
                    // Expects a non-null DoctorCardList whose resultList is non-null. An empty
                    // resultList hands an empty list to the adapter.
                    List<DoctorCareBody> resultList = mDoctorCardList.resultList;
                    for (DoctorCareBody mDoctorCareBody:resultList){
                        DoctorCard mDoctorCard1 = new DoctorCard();
                        mDoctorCard1.setDoctorName(mDoctorCareBody.name);
                        mDoctorCard1.setId(mDoctorCareBody.id);
                        // New rows start unselected, so every fresh search discards any earlier
                        // selection.
                        mDoctorCard1.setDataStatisticsOpen(false);
                        mDoctorCard1.setDocAccountId(mDoctorCareBody.docAccountId);
                        mDoctorCard.add(mDoctorCard1);
                    }
                    if (mAdapterDoctorCard!=null){
                        mAdapterDoctorCard.addRest(mDoctorCard);
                    }
                }

                // On failure nothing changes, and the previous results stay on screen.
                @Override
                public void onFail(String message) {

                }
            });
            mOnNetWorkService.onRequest(mDoctorCareRequest);
        }

    }

    /**
     * Reads the selection from the adapter, not from mDoctorCard, so adapter items must be
     * DoctorCard instances. Unlike the search callback, this method does not check whether
     * mAdapterDoctorCard is null.
     */
    public List<DoctorCard> getDoctorList(String groupId,String patientId){
        List<DoctorCard> mDoctorCardSelect = new ArrayList<>();
        for (int i = 0; i < mAdapterDoctorCard.getCount(); i++) {
            DoctorCard mDoctorCard = (DoctorCard)mAdapterDoctorCard.getItem(i);
            if (mDoctorCard.dataStatisticsOpen){
                mDoctorCardSelect.add(mDoctorCard);
            }
        }
        // Exactly one selection is required. Zero or several selections show a toast and send
        // nothing; for example, two flagged rows give size 2 and the "only one" message.
        if (mDoctorCardSelect.size()==0){
            Toast.makeText(ApplicationImpl.getAppContext(),"请选一个医生",Toast.LENGTH_LONG).show();
        }else  if (mDoctorCardSelect.size()>1){
            Toast.makeText(ApplicationImpl.getAppContext(),"只能选中一个医生",Toast.LENGTH_LONG).show();
        }else{
            SendDoctorCardRequest mSendDoctorCardRequest = new SendDoctorCardRequest();
            mSendDoctorCardRequest.groupId = groupId;
            mSendDoctorCardRequest.toAccount = patientId;
            // Only the selected doctor's id is sent, and the patientId argument goes into
            // toAccount.
            mSendDoctorCardRequest.doctorId = mDoctorCardSelect.get(0).id;
            OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_SEND_DOCTOR_TO_PATIENT.getNameType());
            if (mOnNetWorkService!=null){
                // Both callbacks are empty, so the result of the send is never reported back to
                // the caller.
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
                mOnNetWorkService.onRequest(mSendDoctorCardRequest);
            }

        }
        // The selected rows are returned in every case. A size of 1 means a send was issued,
        // provided the factory returned a service.
        return   mDoctorCardSelect;
    }



}
