/*
 * Installs a paging history loader on a chat layout and, in the same call, fetches video-call time
 * settings into the logged-in user's info. sendMessageToPatient registers a listener that the chat
 * layout calls with a sequence value. The listener requests the next server page of messages for
 * the chat's id, converts each record through the chat history factory and hands the batch to the
 * list adapter. pageNo, sepCurernt and isRefuse are shared between calls and callbacks, and init()
 * restores the first two so a new chat starts again from page one.
 */
package cn.elbefen.core.View.message.chatmessage;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import cn.elbefen.core.Module.IM.Timevalue;
import cn.elbefen.core.Module.IM.VideoLengthEntity;
import cn.elbefen.core.Module.message.MessageIM;
import cn.elbefen.core.Module.message.ResultList;
import cn.elbefen.core.Utils.Net.ImMessageUtil;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessageHisttory;
import cn.elbefen.core.View.message.chathistory.service.OnChatMessasgeFactory;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.ArrayList;
import java.util.List;

public class ChatSendMessageHistoryLyaout extends FrameLayout {


    public ChatSendMessageHistoryLyaout(@NonNull Context context) {
        super(context);
    }

    public ChatSendMessageHistoryLyaout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatSendMessageHistoryLyaout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Last page requested; it is pre-incremented before each request, so the first request asks
     * for page 1.
     */
    private int pageNo = 0;
    /**
     * Set once a listener is installed; cleared when a non-empty batch is shown or a request
     * fails, and until then further sendMessageToPatient calls return without doing anything.
     */
    private boolean isRefuse=false;
    /**
     * Lowest sequence value seen so far; the large start value lets the first real sequence pass
     * the check in the listener.
     */
    private int sepCurernt = 10000000;
    /**
     * Resets paging for a new conversation but leaves isRefuse as it is.
     */
    public  void init(){
        sepCurernt=10000000;
        pageNo=0;
    }
    public void sendMessageToPatient(ChatLayout mChatLayout, ChatInfo mChatInfo) {
        if (mChatLayout != null && mChatInfo != null) {
            // The chat whose id is admin gets no history loading and no video settings request.
            if (mChatInfo.getId().equals("admin")) {
                return;
            }
           if(isRefuse){
               return;
           }
            isRefuse=true;

            mChatLayout.setOnHistoryListListener(new AbsChatLayout.OnHistoryListListener() {
                @Override
                public void onHistoryList(MessageListAdapter mAdapter, int seq) {
                    // A sequence of 1 is ignored without touching the paging state.
                    if (seq == 1) {
                        return;
                    }
                    // Only a strictly lower sequence triggers a request, so repeated callbacks for
                    // the same position do not load a page twice: with seq 50, then 50, then 30,
                    // pages 1 and 2 are requested and the second 50 is dropped.
                    if (sepCurernt > seq) {
                        sepCurernt = seq;
                    } else {
                        return;
                    }
                    ImMessageUtil.getImList(++pageNo, seq, mChatInfo.getId(), new IBaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {

                            ResultList mResultList = (ResultList) data;

                            if (mResultList != null) {
                                List<MessageIM> mResultListAll = mResultList.resultList;
                                // An empty page ends this load without showing anything and leaves
                                // isRefuse unchanged.
                                if (mResultListAll.size() == 0) {
                                    return;
                                }
                                List<MessageInfo> msgs = new ArrayList();
                                for (MessageIM mMessageIM : mResultListAll) {
                                    //区分
                                    OnChatMessageHisttory mOnChatMessageHisttory = OnChatMessasgeFactory.getChatService(mMessageIM);
                                    // Records with no matching converter are skipped, and one
                                    // record may expand into several MessageInfo entries.
                                    if (mOnChatMessageHisttory != null) {
                                        List<MessageInfo> mMessageInfoList = mOnChatMessageHisttory.onChatMessageHistory(mMessageIM, mChatInfo);
                                        msgs.addAll(mMessageInfoList);
                                    }
                                }
                                if (msgs.size() != 0) {
                                    // The whole converted batch goes to the adapter in one call,
                                    // in the order the server returned the records.
                                    mAdapter.setListDataSource(msgs);
                                    Log.d("当前历史信息时间的长度是", msgs.size() + "=====");
                                    isRefuse=false;
                                }
                            }
                        }

                        @Override
                        public void onError(String module, int errCode, String errMsg) {
                            isRefuse=false;
                        }
                    });
                }
            });

            // The video-length service is looked up by enum name; if none is registered, no
            // settings request is sent.
            OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_VIDEO_NEED_AUDIO.getNameType());
            if (mOnNetWorkService != null) {
                mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        VideoLengthEntity mVideoLengthEntity = (VideoLengthEntity) data;
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        mUserInfo.videoVisitTimeRemind = mVideoLengthEntity.videoVisitTimeRemind;
                        // Each time value is put into the user's map with itself as the key, so
                        // duplicates collapse to one entry and entries already in the map stay.
                        for (Timevalue mInteger : mVideoLengthEntity.setList) {
                            mUserInfo.setList.put(mInteger.timevalue, mInteger.timevalue);
                        }
                        // The modified user object is handed back through setUserInfo so the login
                        // service holds the new remind value and time list.
                        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                        Log.d("当前通话时间", mVideoLengthEntity.videoVisitTimeRemind + "======渠道的");
                    }

                    @Override
                    public void onFail(String message) {

                    }
                });
                mOnNetWorkService.onRequest("");
            }
        }
    }
}
