/*
 * Opens a web page for the current patient after loading the doctor's custom price record.
 * onChatFunction checks for a missing context or chat. thcSafeguardPlan then fetches the price
 * data for the signed-in doctor and the chat's patient. On a successful response,
 * goSecurityprogram builds a router path from the returned organisation and department codes and
 * starts WebViewActivity for a result. Both steps read the signed-in user from the login service,
 * so nothing happens when no user is signed in.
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

/*
 * 保障方案
 */
public class OnChatFunctionSafeguardPlanImpl implements OnChatFunction {

    @Override
    public void onChatFunction(final TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {

        // thcSafeguardPlan reads mChatInfo at once, so both checks must stay ahead of the call.
        if (context != null && mChatInfo != null) {
            thcSafeguardPlan(mTeletextOrderInfo, context, mChatInfo);
        }
    }

    public void thcSafeguardPlan(final TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo != null) {
            TitanDoctorFetcher titanDoctorFetcher = new TitanDoctorFetcher();
            // type chooses the price list: 1 by default, 8 when the chat id contains "ZX". For
            // example, id "ZX123" sends 8 and "G45" sends 1.
            int type = 1;
            if (mChatInfo.getId().contains("ZX")) {
                type = 8;
            }
            titanDoctorFetcher.getCustomPriceList(mUserInfo.doctorId, mChatInfo.getPatientId(), type).subscribe(new Observer<FetcherResponse<RespDoctorCustomPrice>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<RespDoctorCustomPrice> resp) {
                    // Only a response with code 0 and a data body leads to the web page. Any other
                    // response is dropped without a message.
                    if (resp != null && resp.code == 0 && resp.data != null) {
                        goSecurityprogram(resp.data.getOrgId(), resp.data.getDepartmentCode(), context, mChatInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Request or stream errors show as a long toast with the exception's message,
                    // and no page opens.
                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }

    private void goSecurityprogram(String orgId, String dptId, Context context, ChatInfo mChatInfo) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mChatInfo != null && mUserInfo != null) {
            // setMealType is always sent as the string "06" from this action.
            String type = "06";
            // groupId carries the chat id, and the chat's patient id fills both toAccount and
            // patientId. The tenant comes from the signed-in user.
            String extendUrl = String.format("/securityprogram/list?dptId=%s&groupId=%s&orgId=%s&toAccount=%s&tenantId=%s&patientId=%s&setMealType=%s", dptId, mChatInfo.getId(), orgId, mChatInfo.getPatientId(), mUserInfo.tenantId, mChatInfo.getPatientId(), type);
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            ((FragmentActivity) context).startActivityForResult(intent, 0x22);

            // When the top activity's name contains "ChatRoomSettingActivity", that context is
            // finished right after the web page is launched.
            if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                ((Activity) context).finish();
            }
        }
    }
}
