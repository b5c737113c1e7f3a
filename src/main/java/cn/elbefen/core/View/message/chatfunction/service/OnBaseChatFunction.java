/*
 * Abstract base for chat functions that looks up the consultation order behind a chat and reports
 * the outcome to one listener. getPatientStatus sends the chat's id to
 * TeletextNetUtil.counselDetail. When the request answers, a non-null order goes to onSuccess, and
 * a null order or a request error goes to onFail; an error also shows a toast. The listener is a
 * public field that the callback reads only when it runs, so it must be set before the response
 * arrives or the result is lost. Subclasses still have to implement onChatFunction from
 * OnChatFunction.
 */
package cn.elbefen.core.View.message.chatfunction.service;

import android.content.Context;
import android.widget.Toast;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.drakeet.support.toast.ToastCompat;

public abstract class OnBaseChatFunction implements OnChatFunction{

    /**
     * Receives the result of getPatientStatus: for each answer from the request, at most one of
     * these methods runs, and neither runs while no listener is set.
     */
    public interface OnPatientListener {
        public void onSuccess(TeletextOrderInfo mTeletextOrderInfo);
        public void onFail();
    }

    /**
     *  监听
     */
    public OnPatientListener mOnPatientListener;

    /**
     *  查询图文订单详情，结果回调给监听
     * @param mChatInfo
     * @param context
     */
    public void getPatientStatus(ChatInfo mChatInfo, Context context){
        // The chat's id is the key for the order lookup, so mChatInfo must not be null.
        TeletextNetUtil.counselDetail(context, mChatInfo.getId(), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A null result is reported to the listener as a failure.
                TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
                if(mTeletextOrderInfo != null){
                    if(mOnPatientListener != null){
                        mOnPatientListener.onSuccess(mTeletextOrderInfo);
                    }
                } else if(mOnPatientListener != null){
                    mOnPatientListener.onFail();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // The toast uses TUIKit's application context, not the context passed in, and it
                // is shown before the listener's onFail runs.
                ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
                if(mOnPatientListener != null){
                    mOnPatientListener.onFail();
                }
            }
        });
    }

    /**
     *  设置监听
     * @param mOnPatientListener
     */
    public void setOnPatientListener(OnPatientListener mOnPatientListener){
        // Replaces any earlier listener; passing null makes later results go unreported.
        this.mOnPatientListener = mOnPatientListener;
    }

}
