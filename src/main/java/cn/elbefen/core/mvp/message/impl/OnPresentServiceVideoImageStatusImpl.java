/*
 * Checks an order status for a chat, chosen by substrings of the chat id. An id can be skipped
 * with no callback, answered at once with an empty success, or looked up through the network
 * service registered for MESSAGE_VIDEO_IMAGE_STATUS. The reply's status is then turned into a fail
 * or success call on mOnPreCallback.
 */
package cn.elbefen.core.mvp.message.impl;

import android.widget.Toast;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import me.drakeet.support.toast.ToastCompat;

public class OnPresentServiceVideoImageStatusImpl extends OnPresentService {
	@Override
	public void onApply(Object mObject) {
		if (mObject == null || !(mObject instanceof ChatInfo)) {
			return;
		}
		ChatInfo mChatInfo = (ChatInfo) mObject;
		// Ids containing any of these four substrings are ignored and no callback fires; this is a
		// plain substring test, so the letters can match anywhere in the id.
		if (mChatInfo.getId().contains("admin") || mChatInfo.getId().contains("SP") || mChatInfo.getId().contains("IC")|| mChatInfo.getId().contains("PH")) {
			return;
		}
		if (mOnPreCallback == null) {
			return;
		}
		// An id with "YZ" succeeds at once with an empty string rather than a TeletextOrderInfo,
		// so callers must accept both payload types.
		if (mChatInfo.getId().contains("YZ")) {
			mOnPreCallback.onSuccess("");
			return;
		}
		OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType());
		if (mOnNetWorkService != null) {
			// The callback is attached before onRequestGet sends the request, so the reply always
			// has a listener.
			mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
				@Override
				public void onSuccess(Object data) {
					TeletextOrderInfo mTeletextOrderInfo = (TeletextOrderInfo) data;
					if (mTeletextOrderInfo == null) {
						return;
					}
					int mVideoImageStatus = mTeletextOrderInfo.status;
					if (mOnPreCallback != null) {
						// Only status 5 and status 1 reach the caller; any other status, or a null
						// reply, gives no answer at all.
						if (mVideoImageStatus == 5) {
							mOnPreCallback.onFail();
						}
						if (mVideoImageStatus == 1) {
							mOnPreCallback.onSuccess(mTeletextOrderInfo);
						}
					}
				}

				@Override
				public void onFail(String message) {
					// A failed query only shows a toast, and mOnPreCallback is not told.
					ToastCompat.makeText(TUIKit.getAppContext(), "查询图文订单状态失败", Toast.LENGTH_SHORT).show();
				}
			});
			mOnNetWorkService.onRequestGet(mChatInfo.getId());
		}
	}
}
