/*
 * Declares the handler a chat status uses to update the accept panel, pending-order view, input
 * layout, room bar and receive button for a chat.
 */
package cn.elbefen.core.View.message.chataccept.service;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;

public interface OnChatStatus {
    void onAccepttOrRefuse(View acceptLayout, View orderNotProcessedView, InputLayout inputLayout, LinearLayout chatRoomBar, ChatInfo chatInfo, TextView receiveButton,
                           Context context);

}
