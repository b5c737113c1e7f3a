/*
 * Opens the care-plan list page for the patient in the current chat. It first fetches the
 * logged-in doctor's custom price settings for that patient through an RxJava observable. The
 * organisation id and department code from that response are then used to build the web router
 * path. WebViewActivity is started for a result, and the chat room settings screen is closed if it
 * is on top.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Module :   就诊规划
 *
 */

public class OnChatFunctionIhcPlanImpl implements OnChatFunction {
    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        // Without a context or a chat, nothing is fetched.
        if(context != null && mChatInfo != null) {
            ihcSafeguardPlan(context, mChatInfo);
        }
    }

    public void ihcSafeguardPlan(Context context,ChatInfo mChatInfo) {
        // When no user is logged in, no request is made and nothing is shown.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo != null) {
            TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
            fetcher.getCustomPriceList(mUserInfo.doctorId, mChatInfo.getPatientId(), 1).subscribe(new Observer<FetcherResponse<RespDoctorCustomPrice>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<RespDoctorCustomPrice> resp) {
                    // Only a response with code 0 and non-null data leads to navigation. Any other
                    // code, or null data, ends silently.
                    if (resp != null && resp.code == 0) {
                        RespDoctorCustomPrice mRespDoctorCustomPrice = resp.data;
                        if (mRespDoctorCustomPrice != null) {
                            goSecurityprogram(mRespDoctorCustomPrice.getOrgId(), mRespDoctorCustomPrice.getDepartmentCode(), context, mChatInfo);
                        }}
                }

                @Override
                public void onError(Throwable e) {
                    // Network or stream errors surface as a long toast with the exception message.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {

                }
            });
        }

    }
    /**
     * Reads the logged-in user again to get the tenant id. The chat's patient id fills both the
     * toAccount and patientId parameters, and setMealType is always "07".
     */
    private void goSecurityprogram(String orgId,String dptId, Context context,ChatInfo mChatInfo) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if(mChatInfo!=null&&mUserInfo!=null){
            String type="07";
            String extendUrl = String.format("/securityprogram/list?dptId=%s&groupId=%s&orgId=%s&toAccount=%s&tenantId=%s&patientId=%s&setMealType=%s",
                    dptId,mChatInfo.getId(),orgId,mChatInfo.getPatientId(),mUserInfo.tenantId,mChatInfo.getPatientId(),type);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            ((FragmentActivity) context).startActivityForResult(intent, 34);
            // This check runs after the page is launched, so the settings screen closes behind the
            // new page.
            if(CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")){
                ((Activity) context).finish();
            }
        }


    }
}
