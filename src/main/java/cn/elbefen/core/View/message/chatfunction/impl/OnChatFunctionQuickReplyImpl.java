/*
 * Loads the doctor's quick replies and hands them to the chat through an EventBus event.
 * onChatFunction creates the shared QuickReplyDate for the group. For group ids containing "IC" or
 * "SP", it first fetches the team's replies into resultListTeam, then getPersion fetches the
 * personal list whether or not the team request succeeded. Only a non-empty personal list posts
 * MSG_TYPE_QUICK_REPLY carrying both lists; otherwise the doctor is told to set up replies on the
 * My page.
 */
package cn.elbefen.core.View.message.chatfunction.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Utils.Net.DoctorQuickReplyUetUtils;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyCustom;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyDate;

import org.greenrobot.eventbus.EventBus;

//快捷回复
public class OnChatFunctionQuickReplyImpl implements OnChatFunction {
    /**
     * Collects the team and personal replies across the two requests; getPersion relies on
     * onChatFunction having created it.
     */
    private QuickReplyDate mQuickReplyDateList;

    @Override
    public void onChatFunction(TeletextOrderInfo mTeletextOrderInfo, final Context context, final ChatInfo mChatInfo) {
        mQuickReplyDateList = new QuickReplyDate();
        mQuickReplyDateList.groupId = mChatInfo.getId();

        // Other groups skip the team request, and only the personal list is fetched.
        if (mChatInfo.getId().contains("IC") || mChatInfo.getId().contains("SP")) {
            DoctorQuickReplyUetUtils.replyList(mChatInfo.getTeamId(), new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if(context == null) return;
                    if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                        ((Activity) context).finish();
                    }
                    QuickReplyDate mQuickReplyDate = (QuickReplyDate) data;
                    QuickReplyCustom mQuickReplyCustom = new QuickReplyCustom();
                    mQuickReplyCustom.mQuickReplyDate = mQuickReplyDate;
                    // Only the team result list is kept; the rest of the team response is dropped.
                    mQuickReplyDateList.resultListTeam = mQuickReplyCustom.mQuickReplyDate.resultList;
                    getPersion(context);
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // A team failure still goes on to fetch the personal list, leaving
                    // resultListTeam unset.
                    getPersion(context);
                }
            });
        } else {
            getPersion(context);
        }
    }

    public void getPersion(final Context context) {
        DoctorQuickReplyUetUtils.replyList("", new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                if(context == null) return;
                if (CommonUtil.getTopActivity(context).contains("ChatRoomSettingActivity")) {
                    ((Activity) context).finish();
                }
                QuickReplyDate mQuickReplyDate = (QuickReplyDate) data;
                QuickReplyCustom mQuickReplyCustom = new QuickReplyCustom();
                // The personal list is merged into the shared object, so the event carries both
                // the team and personal lists.
                mQuickReplyDateList.resultList = mQuickReplyDate.resultList;
                mQuickReplyCustom.mQuickReplyDate = mQuickReplyDateList;
                // A null or empty personal list gives the same toast, even when team replies were
                // loaded.
                if (mQuickReplyCustom.mQuickReplyDate.resultList == null) {
                    Toast.makeText(context, "请去我的页面设置快捷回复", Toast.LENGTH_LONG).show();
                } else if (mQuickReplyCustom.mQuickReplyDate.resultList.size() == 0) {
                    Toast.makeText(context, "请去我的页面设置快捷回复", Toast.LENGTH_LONG).show();
                } else {
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_QUICK_REPLY", mQuickReplyCustom));
                }
            }

            // Errors show the error message as a toast.
            @Override
            public void onError(String module, int errCode, String errMsg) {
                if(context == null) return;
                Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
