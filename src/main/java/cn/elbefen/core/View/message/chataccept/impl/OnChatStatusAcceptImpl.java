/*
 * Accept side of OnChatStatus. onAccepttOrRefuse checks that every argument is non-null, keeps the
 * Context, and calls openFace. openFace resets the chat's unread count and reads a server switch:
 * the value "Y" sends the flow through startFace for face verification, and any other value goes
 * straight to getReceve. getReceve calls the receive endpoint and, on success, swaps the pending
 * views for the input layout and chat room bar. Failures keep or restore the pending views and
 * re-enable txt_receive, which nothing here disables.
 */
package cn.elbefen.core.View.message.chataccept.impl;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.meeting.HstSwitchInfo;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.Utils.Net.PatientNetUtil;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.core.View.message.chataccept.service.OnChatStatus;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.framework.utils.FraceTimeUtils;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

/**
 * @注释: 接诊
 */
public class OnChatStatusAcceptImpl  implements OnChatStatus{

    /**
     * Holds the Context from the latest onAccepttOrRefuse. startFace casts it to Activity, so a
     * non-Activity context throws ClassCastException there, and calling startFace before
     * onAccepttOrRefuse passes null on.
     */
    private Context context;

    /**
     * Key passed to getGlobalKeyValueInfo; the value returned under it decides whether face
     * verification runs before accepting.
     */
    private String FACEOPEN = "TITAN_FACE_RECOGNITION_RECEIVE";

    @Override
    public void onAccepttOrRefuse(final View acceptLayout, final View orderNotProcessedView, final InputLayout inputLayout, final LinearLayout chatRoomBar,final ChatInfo chatInfo, final TextView receiveButton, Context context) {
        // If any argument is null the call does nothing at all, and receiveButton is left in
        // whatever state the caller set.
        if (acceptLayout != null && orderNotProcessedView != null && inputLayout != null && chatRoomBar != null && chatInfo != null && receiveButton != null && context !=null) {
            this.context = context;
            openFace(acceptLayout,orderNotProcessedView,inputLayout,chatRoomBar,chatInfo,receiveButton);
        }
    }

    public void openFace(final View curView, final View view_order_not_processed, final InputLayout mInputLayout, final LinearLayout ll_chat_room,final ChatInfo mChatInfo, final TextView txt_receive){
        // This happens before the switch lookup, so the unread count is reset even if accepting
        // later fails.
        PreferencesUtil.putPreferences(mChatInfo.getId(), 0);    //清除未读消息
        PatientNetUtil.getGlobalKeyValueInfo(FACEOPEN, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                HstSwitchInfo info = (HstSwitchInfo) data;
                // A null info or a null value ends the flow here: neither branch runs, no toast
                // appears, and txt_receive is not re-enabled.
                if (info != null) {
                    String value = info.getValue();
                    if (value != null) {
                        // The match is exact and case-sensitive: only "Y" turns on face
                        // verification, and "y", "N" or an empty string all accept directly.
                        if (value.equals("Y")) {
                            startFace(curView,view_order_not_processed,mInputLayout,ll_chat_room,mChatInfo,txt_receive);
                        } else {
                            getReceve(curView,view_order_not_processed,mInputLayout,ll_chat_room,mChatInfo,txt_receive);
                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(ApplicationImpl.getAppContext(),errMsg,Toast.LENGTH_LONG).show();
                txt_receive.setEnabled(true);
            }
        });
    }


    public void startFace(final View curView, final View view_order_not_processed, final InputLayout mInputLayout, final LinearLayout ll_chat_room,final ChatInfo mChatInfo, final TextView txt_receive){
        // A passed verification leads to the same getReceve call as the switch-off path. A failed
        // one restores the pending layout without contacting the receive endpoint.
        FraceTimeUtils.getList((Activity)context, 1, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Toast.makeText(ApplicationImpl.getAppContext(), "人脸识别成功", Toast.LENGTH_LONG).show();
                getReceve(curView,view_order_not_processed,mInputLayout,ll_chat_room,mChatInfo,txt_receive);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(ApplicationImpl.getAppContext(), "人脸识别失败，请重新进行识别", Toast.LENGTH_LONG).show();
                curView.setVisibility(View.VISIBLE);
                view_order_not_processed.setVisibility(View.VISIBLE);
                mInputLayout.setVisibility(View.GONE);
                ll_chat_room.setVisibility(View.GONE);
                txt_receive.setEnabled(true);
            }
        });
    }

    public void getReceve(final View curView, final View view_order_not_processed, final InputLayout mInputLayout, final LinearLayout ll_chat_room,final ChatInfo mChatInfo, final TextView txt_receive){
        TeletextNetUtil.receiveTeletext(ApplicationImpl.getAppContext(), new TeletextRequest(mChatInfo.getId()), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // On success the accept layout and pending notice hide and the input and room bar
                // appear; txt_receive is left untouched. ll_chat_room is not in this check and
                // relies on the non-null check in onAccepttOrRefuse.
                if (curView != null && view_order_not_processed != null && mInputLayout != null) {
                    curView.setVisibility(View.GONE);
                    view_order_not_processed.setVisibility(View.GONE);
                    mInputLayout.setVisibility(View.VISIBLE);
                    ll_chat_room.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(ApplicationImpl.getAppContext(), errMsg, Toast.LENGTH_LONG).show();
                // The error toast always shows, but restoring the views and re-enabling
                // txt_receive only happen when the three checked views are non-null.
                if (curView != null && view_order_not_processed != null && mInputLayout != null) {
                    curView.setVisibility(View.VISIBLE);
                    view_order_not_processed.setVisibility(View.VISIBLE);
                    mInputLayout.setVisibility(View.GONE);
                    ll_chat_room.setVisibility(View.GONE);
                    txt_receive.setEnabled(true);
                }
            }
        });
    }
}
