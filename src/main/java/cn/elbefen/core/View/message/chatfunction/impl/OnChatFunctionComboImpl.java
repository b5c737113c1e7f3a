/*
 * Opens the safeguard plan package page in the web view for a chat. onChatFunction requires the
 * order, context and chat info, then thcSafeguardPlan finds the organisation and department.
 * Without an order, these come from a lookup by visit number; with one, they come from the
 * doctor's custom price list. Both paths end in goSecurityprogram, which builds the route, starts
 * the web view for a result and may close the settings screen.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.GetByVisitNumberInfo;
import cn.elbefen.core.Module.mine.RespDoctorCustomPrice;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.GetByVisitNumberRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 跳入保障计划套餐
 */
public class OnChatFunctionComboImpl implements OnChatFunction {

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, Context context, ChatInfo mChatInfo) {
        if (mTeletextOrderInfo == null) {
            return;
        }
        if (context == null || mChatInfo == null) {
            return;
        }
        thcSafeguardPlan(mTeletextOrderInfo, context, mChatInfo);
    }

    /**
     * Public so it can be called directly. Through onChatFunction the order is never null, so only
     * the price-list branch runs there.
     */
    public void thcSafeguardPlan(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mTeletextOrderInfo == null) {
            if (mChatInfo != null) {
                if (!TextUtils.isEmpty(mChatInfo.getVisitNumber())) {
                    // A visit number on the chat is cached in the application map under the chat
                    // id. A later call for the same chat then still finds it when the chat info
                    // carries none.
                    ApplicationImpl.putLinkedHashMapValue(mChatInfo.getId(), mChatInfo.getVisitNumber());
                }
                String visitnumber = ApplicationImpl.getLinkedHashMapValue(mChatInfo.getId());
                if (visitnumber != null && visitnumber.length() != 0) {
                    PatientNetUtil.getByVisitNumber(new GetByVisitNumberRequest(visitnumber), new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            GetByVisitNumberInfo info = (GetByVisitNumberInfo) data;
                            if (info != null) {
                                goSecurityprogram(info.organId, info.deptId, context, mChatInfo);
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // With no cached visit number, the user is told to enter the chat from the
                    // home page instead.
                    Toast.makeText(context, "请从首页进入会话可以点击保障计划", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            if (mUserInfo != null) {
                TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
                // The business type is 1 by default and 8 for chat ids containing ZX, the same
                // mapping the media list uses for ZX.
                int type = 1;
                if (mChatInfo.getId().contains("ZX")) {
                    type = 8;
                }
                // The price list is fetched for the logged-in doctor and the chat's patient; with
                // no logged-in user, no request is made and nothing is shown.
                fetcher.getCustomPriceList(mUserInfo.doctorId, mChatInfo.getPatientId(), type)
                        .subscribe(new Observer<FetcherResponse<RespDoctorCustomPrice>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(FetcherResponse<RespDoctorCustomPrice> resp) {
                                // Only a response with code 0 and non-null data navigates. Other
                                // codes do nothing, and a stream error shows the throwable's
                                // message.
                                if (resp != null && resp.code == 0) {
                                    if (resp.data != null) {
                                        goSecurityprogram(resp.data.getOrgId(), resp.data.getDepartmentCode(), context, mChatInfo);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    private void goSecurityprogram(String orgId, String dptId, Context context, ChatInfo mChatInfo) {
        // Builds the route from the department, the chat id as group id, the organisation, the
        // patient id as both toAccount and patientId, the tenant and set meal type 05.
        StringBuilder sb = new StringBuilder();
        String securityType = "05";
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mChatInfo != null && mUserInfo != null) {
            sb.append(String.format("/securityprogram/list?dptId=%s&groupId=%s&orgId=%s&toAccount=%s&tenantId=%s&patientId=%s&setMealType=%s", dptId, mChatInfo.getId(), orgId,
                    mChatInfo.getPatientId(), mUserInfo.tenantId, mChatInfo.getPatientId(), securityType));
            // The route goes to the web view as the router extra and is started for a result with
            // request code 34. This needs the context to be a FragmentActivity.
            Intent intent = new Intent(context, WebViewActivity.class);
            intent.putExtra("router", sb.toString());
            ((FragmentActivity) context).startActivityForResult(intent, 34);
            // If the top activity's name contains ChatRoomSettingActivity, the current activity is
            // finished after the page is launched.
            if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                ((Activity) context).finish();
            }
        }
    }
}
