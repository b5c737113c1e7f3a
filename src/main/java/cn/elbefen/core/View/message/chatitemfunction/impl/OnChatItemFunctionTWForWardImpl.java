/*
 * Opens the page for a rejected prescription that was forwarded into the chat. The forwarded
 * message's extra JSON gives the group id, recipe ids and the store and dispensing types, and the
 * group's consultation order is then fetched. Both callbacks build a PatientPrescribeInfo,
 * serialize it with Gson, URL-encode it into one query value and open WebViewActivity. On success
 * the fields come mostly from the order; on error they come from the forwarded message alone, so a
 * page still opens when the lookup fails.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.elbefen.core.Module.Patient.PatientPrescribeInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TeletextForWardCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class OnChatItemFunctionTWForWardImpl implements OnChatItemFunction {

    @Override
    public void OnMessageItem(final MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo==null||mChatInfo==null||context==null) return;
        // The message is parsed once, outside the callbacks, and captured as final because both
        // callbacks read its recipe ids and type flags.
        final TeletextForWardCustomInfo forwardInfo=GsonUtil.GsonToBean(messageInfo.getExtra().toString(),TeletextForWardCustomInfo.class);

        if (forwardInfo!=null&&forwardInfo.content!=null&&forwardInfo.content.info!=null){
            // The lookup uses the group id inside the forwarded message, not the current chat's
            // id.
            TeletextNetUtil.counselDetail(context, forwardInfo.content.info.groupId, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    final TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                    // Without the order or its info block nothing opens; unlike the error path,
                    // there is no fallback here.
                    if (mTeletextOrderInfo == null || mTeletextOrderInfo.info == null) {
                        return;
                    }
                    String extendUrl = "";
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PatientPrescribeInfo info4Activity = new PatientPrescribeInfo();
                    info4Activity.orgId = mTeletextOrderInfo.info.orgId;
                    // Visit number, order id and recipe ids are set before the branch on supplier
                    // and dispensing type, so every route carries them.
                    info4Activity.visitNumber = mTeletextOrderInfo.visitNumber;
                    info4Activity.serviceOrderId = mTeletextOrderInfo.id;
                    info4Activity.recipeIds = forwardInfo.content.info.recipeIds;
                    if (mTeletextOrderInfo != null && mTeletextOrderInfo.info != null) {
                        info4Activity.doctorId = mTeletextOrderInfo.doctorId;
                        info4Activity.doctorName = mTeletextOrderInfo.info.doctorName;
                        info4Activity.orgName = mTeletextOrderInfo.info.orgName;
                        info4Activity.patientId = mTeletextOrderInfo.patientId;
                        info4Activity.patientName = mTeletextOrderInfo.patientResp.name;
                        info4Activity.groupId = mTeletextOrderInfo.orderNo;
                        info4Activity.providerName = mTeletextOrderInfo.info.department;
                        info4Activity.providerId = mTeletextOrderInfo.info.departmentCode;
                        info4Activity.orgId = mTeletextOrderInfo.info.orgId;
                        // rejectedPrescription is set to 1 on every path in both callbacks.
                        info4Activity.rejectedPrescription = 1;
                        // The checks run in order, so supplierStoreType 1 takes the
                        // western-medicine route whatever the dispensing way is; dispensingWay 2
                        // and 1 are tested only after that. For example, supplierStoreType 0 with
                        // dispensingWay 2 reaches the prescription details page.
                        if (1 == forwardInfo.content.info.supplierStoreType) {
                            extendUrl = String.format("/ziang/western-medicine-reject?prescribeInfo=%s",
                                    Uri.encode(gson.toJson(info4Activity)));
                        } else if (2 == forwardInfo.content.info.dispensingWay) {//院外处方
                            info4Activity.doctorId = mTeletextOrderInfo.doctorId;
                            info4Activity.doctorName = mTeletextOrderInfo.info.doctorName;
                            info4Activity.orgName = mTeletextOrderInfo.info.orgName;
                            info4Activity.patientId = mTeletextOrderInfo.patientId;
                            info4Activity.patientName = mTeletextOrderInfo.patientResp.name;
                            info4Activity.groupId = mTeletextOrderInfo.orderNo;
                            info4Activity.providerName = mTeletextOrderInfo.info.department;
                            info4Activity.providerId = mTeletextOrderInfo.info.departmentCode;
                            info4Activity.rejectedPrescription = 1;
                            extendUrl = String.format("/prescribe/prescriptiondetails?prescribeInfo=%s&messageInfo=%s", Uri.encode(gson.toJson(info4Activity)), messageInfo.getTIMMessage().getMsgUniqueId());
                        } else if (1 == forwardInfo.content.info.dispensingWay) {//院内处方
                            extendUrl = String.format("/prescribe/rejectedinhospitals?prescribeInfo=%s", Uri.encode(gson.toJson(info4Activity)));
                        }
                        // If no case matched, extendUrl is still empty and WebViewActivity is
                        // started with an empty router.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // On a failed lookup the prescribe info is filled only from the forwarded
                    // message, so order-only fields such as doctor name, org name and service
                    // order id are left unset.
                    String extendUrl = "";
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PatientPrescribeInfo info4Activity = new PatientPrescribeInfo();
                    info4Activity.recipeIds = forwardInfo.content.info.recipeIds;
                    info4Activity.patientId = forwardInfo.content.info.patientId;
                    info4Activity.visitNumber = forwardInfo.content.info.visitNumber;
                    info4Activity.doctorId = forwardInfo.content.info.doctorId;
                    info4Activity.rejectedPrescription = 1;
                    info4Activity.orgId = forwardInfo.content.info.orgId;

                    // The precedence is the same as on the success path: supplierStoreType 1
                    // first, then dispensingWay 2, then dispensingWay 1.
                    if (1 == forwardInfo.content.info.supplierStoreType) {
                        extendUrl = String.format("/ziang/western-medicine-reject?prescribeInfo=%s", Uri.encode(gson.toJson(info4Activity)));
                    } else if (2 == forwardInfo.content.info.dispensingWay) {
                        info4Activity.rejectedPrescription = 1;
                        // As on the success path, only the dispensingWay 2 route passes the
                        // message's unique id as messageInfo.
                        extendUrl = String.format("/prescribe/prescriptiondetails?prescribeInfo=%s&messageInfo=%s", Uri.encode(gson.toJson(info4Activity)), messageInfo.getTIMMessage().getMsgUniqueId());
                    } else if (1 == forwardInfo.content.info.dispensingWay) {
                        extendUrl = String.format("/prescribe/rejectedinhospitals?prescribeInfo=%s", Uri.encode(gson.toJson(info4Activity)));
                    }
                    // An unmatched case again leaves extendUrl empty and still opens the web view.
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    context.startActivity(intent);
                }
            });
        }
    }

}
