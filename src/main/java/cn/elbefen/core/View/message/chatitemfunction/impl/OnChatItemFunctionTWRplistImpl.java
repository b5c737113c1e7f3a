/*
 * Opens the details of a prescription list sent in a chat. getImageText fetches the consultation
 * order for the current chat's id, then parses the tapped message's extra JSON and merges the two
 * into a PatientPrescribeInfo. That object is serialized with Gson, URL-encoded, and placed with
 * the message's unique id into an in-app route that WebViewActivity opens.
 */
package cn.elbefen.core.View.message.chatitemfunction.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import cn.elbefen.core.Module.Patient.PatientPrescribeInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.framework.webview.WebViewActivity;

import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.TwRplistCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import me.drakeet.support.toast.ToastCompat;

public class OnChatItemFunctionTWRplistImpl implements OnChatItemFunction {
    @Override
    public void OnMessageItem(MessageInfo messageInfo, ChatInfo mChatInfo, Context context) {
        if (messageInfo==null||mChatInfo==null||context==null) return;
        getImageText(messageInfo,mChatInfo,context);
    }

    public void getImageText(final MessageInfo messageInfo, final ChatInfo mChatInfo, final Context context){

        // The message is parsed only after the order arrives, because the prescribe info needs
        // data from both.
        TeletextNetUtil.counselDetail(context, mChatInfo.getId(), new IBaseCallBack() {

            @Override
            public void onSuccess(Object data) {

                final TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                // The order, its info block and patientResp must all be present, since fields are
                // read from each; if any is missing, or the extra JSON has no content, the tap
                // ends silently.
                if(mTeletextOrderInfo!=null&&mTeletextOrderInfo.info!=null&&mTeletextOrderInfo.patientResp!=null){
                    TwRplistCustomInfo rplistInfo = new TwRplistCustomInfo();
                    rplistInfo = GsonUtil.GsonToBean(messageInfo.getExtra().toString(), TwRplistCustomInfo.class);
                    if(rplistInfo!=null&&rplistInfo.content!=null) {
                        PatientPrescribeInfo info = new PatientPrescribeInfo();
                        info.doctorId = mTeletextOrderInfo.doctorId;
                        info.doctorName = mTeletextOrderInfo.info.doctorName;
                        info.orgId = mTeletextOrderInfo.info.orgId;
                        info.orgName = mTeletextOrderInfo.info.orgName;
                        info.patientId = mTeletextOrderInfo.patientId;
                        info.patientName = mTeletextOrderInfo.patientResp.name;
                        // groupId is the current chat's id, while the patient, doctor, org and
                        // department fields come from the order.
                        info.groupId = mChatInfo.getId();
                        info.providerName = mTeletextOrderInfo.info.department;
                        info.providerId = mTeletextOrderInfo.info.departmentCode;
                        info.visitNumber = mTeletextOrderInfo.visitNumber;
                        info.serviceOrderId = mTeletextOrderInfo.id;
                        info.recipeIds = rplistInfo.content.recipeIds;
                        // orgId is assigned again from the same source as above, leaving its value
                        // unchanged.
                        info.orgId = mTeletextOrderInfo.info.orgId;
                        Gson gson = new Gson();
                        // Gson turns the object into JSON, and Uri.encode escapes it so it can sit
                        // as one query value.
                        String prescribinginfo = Uri.encode(gson.toJson(info));
                        // This default is replaced in both branches below, so supplierStoreType
                        // alone decides the route.
                        String extendUrl =String.format("/prescribe/prescriptiondetails?prescribeInfo=%s&messageInfo=%s",prescribinginfo,messageInfo.getTIMMessage().getMsgUniqueId());
                        // A supplierStoreType of 0 opens the prescription details page; any other
                        // value, such as 1 or 2, opens the western-medicine view, both with the
                        // same two parameters.
                        if(rplistInfo.content.supplierStoreType==0){
                            extendUrl =String.format("/prescribe/prescriptiondetails?prescribeInfo=%s&messageInfo=%s",prescribinginfo,messageInfo.getTIMMessage().getMsgUniqueId());
                        }else {
                            extendUrl =String.format("/ziang/western-medicine-view?prescribeInfo=%s&messageInfo=%s",prescribinginfo,messageInfo.getTIMMessage().getMsgUniqueId());
                        }
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        context.startActivity(intent);
                    }
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // A failed order lookup shows a fixed toast through the app context and opens
                // nothing.
                ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
