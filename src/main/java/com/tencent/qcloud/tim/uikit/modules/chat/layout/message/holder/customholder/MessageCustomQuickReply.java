/*
 * Shows a quick-reply panel inside a chat message, with two tabs that switch the panel between a
 * personal list and a team list. Binding parses the message extra into QuickReplyCustom and shows
 * the panel only for messages sent by the logged-in user. It shows the team tab only for certain
 * group ids and always starts on the personal tab. The tab listeners and the panel's remove
 * listener capture the parsed payload, the message and the position of the latest bind. Any
 * exception logs, hides the panel and the team tab, and drops both tab listeners.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyCustom;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.view.ChatRoomQuickReplyLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

public class MessageCustomQuickReply extends MessageCustomHolder {

    private ChatRoomQuickReplyLayout chat_room_quick_reply_layout;
    private TextView tv_model_person_myself;
    private TextView tv_model_person_team;
    private View view_model_person_myself;
    private View view_model_person_team;
    private LinearLayout ll_model_person_team;

    public MessageCustomQuickReply(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_quick_reply;
    }

    @Override
    public void initVariableViews() {
        chat_room_quick_reply_layout = rootView.findViewById(R.id.chat_room_quick_reply_layout);
        tv_model_person_myself = rootView.findViewById(R.id.tv_model_person_myself);
        view_model_person_myself = rootView.findViewById(R.id.view_model_person_myself);
        tv_model_person_team = rootView.findViewById(R.id.tv_model_person_team);
        view_model_person_team = rootView.findViewById(R.id.view_model_person_team);
        ll_model_person_team = rootView.findViewById(R.id.ll_model_person_team);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {
            // A null sender makes equals throw, which sends binding to the catch block and hides
            // the panel.
            if (msg.getFromUser().equals(TIMManager.getInstance().getLoginUser())) { //自己发送的消息才显示快捷回复
                chat_room_quick_reply_layout.setVisibility(View.VISIBLE);
            } else {
                chat_room_quick_reply_layout.setVisibility(View.GONE);
                // Messages from other users hide the panel and also lose the user icon.
                setUserIconGone();
            }
            QuickReplyCustom quickReply = new QuickReplyCustom();
            quickReply = GsonUtil.GsonToBean(msg.getExtra().toString(), QuickReplyCustom.class);
            // An early return here leaves the panel visibility already set above, but the tab
            // styling and listeners are left as they were.
            if (quickReply == null || quickReply.mQuickReplyDate == null || chat_room_quick_reply_layout == null || quickReply.mQuickReplyDate.groupId == null)
                return;

            // This is a substring test, so an id holding SP or IC anywhere, at the start or in the
            // middle, shows the team tab. An id with neither substring hides it.
            if (quickReply.mQuickReplyDate.groupId.contains("SP") || quickReply.mQuickReplyDate.groupId.contains("IC")) { //SP、IC群组才显示团队tab
                ll_model_person_team.setVisibility(View.VISIBLE);
            } else {
                ll_model_person_team.setVisibility(View.GONE);
            }

            msgContentFrame.setBackground(null);
            // Each bind resets to the personal tab: its underline is shown and its text is 18sp
            // opaque black. The team tab gets 14sp text in #99000000, which is black at alpha
            // 0x99, about 60% opaque.
            view_model_person_myself.setVisibility(View.VISIBLE);
            view_model_person_team.setVisibility(View.GONE);
            tv_model_person_myself.setTextSize(18);
            tv_model_person_team.setTextSize(14);
            tv_model_person_myself.setTextColor(Color.parseColor("#FF000000"));
            tv_model_person_team.setTextColor(Color.parseColor("#99000000"));

            // This loads the personal list into the panel. The team tab makes the same call with
            // resultListTeam.
            chat_room_quick_reply_layout.getDate(quickReply.mQuickReplyDate.resultList);
            chat_room_quick_reply_layout.setOnRemoveMessageListener(new ChatRoomQuickReplyLayout.OnRemoveMessageListener() { //撤回消息
                @Override
                public void onRemoveMessage() {
                    long systemTime = System.currentTimeMillis();
                    long msgTime = msg.getMsgTime();
                    long distance = systemTime - msgTime;
                    // Integer division gives whole minutes, so only messages younger than 24
                    // minutes are revoked. For example, 23 min 59 s gives 23 and revokes, while 24
                    // min gives 24 and does nothing. A device clock behind the send time gives a
                    // negative distance, which also passes.
                    if (distance / (60 * 1000) < 24) {
                        GroupChatManagerKit.getInstance().revokeMessage(position,msg);
                    }
                }
            });

            // quickReply is reassigned above, so it is not effectively final. These copies let the
            // anonymous listeners capture it.
            QuickReplyCustom finalQuickReply2 = quickReply;
            tv_model_person_myself.setOnClickListener(new View.OnClickListener() { //点击tab“个人”
                @Override
                public void onClick(View v) {
                    view_model_person_myself.setVisibility(View.VISIBLE);
                    view_model_person_team.setVisibility(View.GONE);
                    tv_model_person_myself.setTextSize(18);
                    tv_model_person_team.setTextSize(14);
                    tv_model_person_myself.setTextColor(Color.parseColor("#FF000000"));
                    tv_model_person_team.setTextColor(Color.parseColor("#99000000"));
                    // This repeats the default styling from binding, so returning to the personal
                    // tab looks the same as the initial state.
                    chat_room_quick_reply_layout.getDate(finalQuickReply2.mQuickReplyDate.resultList);
                }
            });

            QuickReplyCustom finalQuickReply3 = quickReply;
            tv_model_person_team.setOnClickListener(new View.OnClickListener() { //点击tab‘团队’
                @Override
                public void onClick(View v) {
                    view_model_person_myself.setVisibility(View.GONE);
                    view_model_person_team.setVisibility(View.VISIBLE);
                    tv_model_person_myself.setTextSize(14);
                    tv_model_person_team.setTextSize(18);
                    tv_model_person_team.setTextColor(Color.parseColor("#FF000000"));
                    tv_model_person_myself.setTextColor(Color.parseColor("#99000000"));
                    // The team tab reads resultListTeam from the payload captured at bind time.
                    chat_room_quick_reply_layout.getDate(finalQuickReply3.mQuickReplyDate.resultListTeam);
                }
            });
        } catch (Exception e) {
            // The reset below keeps a recycled row from showing the panel or tab behavior of a
            // payload that failed.
            Log.w("MessageCustomQuickReply", "quick reply bind skipped", e);
            if (chat_room_quick_reply_layout != null) {
                chat_room_quick_reply_layout.setVisibility(View.GONE);
            }
            ll_model_person_team.setVisibility(View.GONE);
            tv_model_person_myself.setOnClickListener(null);
            tv_model_person_team.setOnClickListener(null);
        }
    }
}
