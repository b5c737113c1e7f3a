/*
 * Searches patients through the MEMBER_DETAIL network service and reshapes the result into the
 * teletext card list type. onApply accepts only a MemberDetailRequest, which is sent as is. On
 * success each MemberPersionItem is copied into a new TeletextOrderInfo, and the list with the
 * total count goes to mOnPreCallback. On failure the message is passed on and then a fail signal
 * is sent.
 */
package cn.elbefen.core.mvp.search.impl;

import cn.elbefen.core.Module.teletext.TeletextCardInfoList;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.netmodel.member.factory.OnMemberEnum;
import cn.elbefen.core.netmodel.member.factory.OnMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberDetailRequest;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.core.netmodel.member.result.Memberdetail;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.ArrayList;
import java.util.List;

public class OnPresentServiceSearchPatientImpl extends OnPresentService {
	@Override
	public void onApply(Object mObject) {
		if (mObject == null || !(mObject instanceof MemberDetailRequest)) {
			return;
		}
		OnNetWorkService mOnNetWorkService = OnMemberFacory.getChatService(OnMemberEnum.MEMBER_DETAIL.getNameType());
		if (mOnNetWorkService != null) {
			mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
				@Override
				public void onSuccess(Object data) {
					Memberdetail mMemberdetail = (Memberdetail)data;
					List<MemberPersionItem> resultList = mMemberdetail.resultList;
					// A null resultList gives no callback at all; an empty one yields an empty
					// card list that still carries the server's totalCount.
					if(resultList != null){
						TeletextCardInfoList mTeletextCardInfoList = new TeletextCardInfoList();
						List<TeletextOrderInfo> mTeletextresultList = new ArrayList<>();
						for (MemberPersionItem mMemberPersionItem : resultList){
							// Only the patient id and five personal fields are copied, and other
							// TeletextOrderInfo fields keep their defaults. patientResp is written
							// without being created here, so this relies on TeletextOrderInfo
							// creating it.
							TeletextOrderInfo mTeletextOrderInfo = new TeletextOrderInfo();
							mTeletextOrderInfo.patientId =  mMemberPersionItem.patientId;
							mTeletextOrderInfo.patientResp.age =  mMemberPersionItem.age;
							mTeletextOrderInfo.patientResp.name =  mMemberPersionItem.patientName;
							mTeletextOrderInfo.patientResp.sex =  mMemberPersionItem.sex;
							mTeletextOrderInfo.patientResp.idNo =  mMemberPersionItem.idNo;
							mTeletextOrderInfo.patientResp.birthday =  mMemberPersionItem.birthday;
							mTeletextresultList.add(mTeletextOrderInfo);
						}
						mTeletextCardInfoList.resultList = mTeletextresultList;
						// totalCount is taken from the server reply rather than counted here, so
						// it may differ from the size of resultList.
						mTeletextCardInfoList.totalCount = mMemberdetail.totalCount;
						if (mOnPreCallback != null) {
							mOnPreCallback.onSuccess(mTeletextCardInfoList);
						}
					}
				}

				@Override
				public void onFail(String message) {
					if(mOnPreCallback != null){
						mOnPreCallback.onToastMessage(message);
						mOnPreCallback.onFail();
					}
				}
			});
			mOnNetWorkService.onRequest(mObject);
		}
	}
}
