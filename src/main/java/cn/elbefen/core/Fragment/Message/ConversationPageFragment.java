/*
 * Hosts the conversation list tab and turns app-wide EventBus notifications into screen
 * navigation: one kind opens a chat room, one opens the image viewer, and one opens a chat room
 * from a question reminder. For a chat-room push, openType "1" first creates a live session over
 * the network and then opens ChatRoomActivity with the returned group id, while openType "2" opens
 * it at once with orderNo as the group id. Every chat-room launch passes a group-type ChatInfo to
 * ChatRoomActivity as a Serializable extra under the key "ChatInfo". The fragment registers with
 * EventBus in initView and unregisters in onDestroy. Each resume or un-hide refreshes a default
 * token in SYConfStorage, and becoming visible through setUserVisibleHint refreshes the global
 * certification status.
 */
package cn.elbefen.core.Fragment.Message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.Module.CreateLiveSessionResult;
import cn.elbefen.core.Module.TitanDoctor.DocAccountTenantsInfo;
import cn.elbefen.core.Net.Request.CreateLiveSessionRequest;
import cn.elbefen.core.Net.Request.SearchDocAccountTenantsRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.IMLiveNetUtil;
import cn.elbefen.core.Utils.Net.MallNetUtil;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.message.MessageListLayout;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.NotifyEventContentObject;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.module.ImageViewerArrayList;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.imageviewer.ImageViewerActivity;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionRemindInfo;
import com.tencent.qcloud.tim.uikit.modules.info.Doctor;
import com.tencent.qcloud.tim.uikit.modules.info.Member;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationPageFragment extends BaseFragment {

    /**
     * Assigned in initView; it stays null until the view has been built, which is why
     * onHiddenChanged checks it before calling loginIm.
     */
    private MessageListLayout mMessageListLayout;

    @Override
    public @LayoutRes
    int getLayoutResId() {
        return R.layout.layout_conversation_fragment;
    }

    @Override
    protected void initView(View root) {
        mMessageListLayout = (MessageListLayout) root.findViewById(R.id.mMessageListLayout);
        // Paired with the unregister in onDestroy. EventBus throws if a subscriber that is still
        // registered registers again, so this relies on initView running once per instance before
        // onDestroy.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the stored token is re-fetched each time the host comes back to
        // the foreground.
        defaultToken();
    }

    //隐藏状态调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions call onHiddenChanged but do not call onResume, so un-hiding
        // repeats the token refresh and also logs the message list back into IM.
        if (!hidden) {
            defaultToken();
            if (mMessageListLayout != null)
                mMessageListLayout.loginIm();
        }

    }

    /**
     * Has no threadMode, so EventBus uses its default POSTING mode and runs this on whichever
     * thread posted the event, whatever the method name says. Messages that match none of the
     * three strings are ignored.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        if ("MSG_OPEN_CHAR_ROOM_ACTIVITY".equals(event.getMsg())) {
            try {
                Object eventContentObject = event.getContext();
                // A null value already fails instanceof, so the payload must be a
                // NotifyEventContentObject whose inner context is a JSON string.
                if (eventContentObject != null && eventContentObject instanceof NotifyEventContentObject) {
                    Object prarams =  ((NotifyEventContentObject) eventContentObject).getContext();
                    if (prarams != null && prarams instanceof String) {
                        String pushJson = (String) prarams;
                        // Malformed JSON throws JSONException, which the catch at the bottom logs.
                        // A payload without a "param" object does nothing.
                        JSONObject json = new JSONObject(pushJson);
                        if (json.has("param")) {
                            JSONObject param = json.getJSONObject("param");
                            // Missing keys leave these fields as empty strings, so an absent or
                            // unknown openType matches neither branch and nothing opens.
                            String memberId = "";
                            String memberName = "";
                            String patientId = "";
                            String orderNo = "";
                            String orderId = "";
                            String openType = "";
                            Log.d("当前的参数是", param + "===");
                            // memberId 当前人ID
                            if (param.has("memberId")) {
                                memberId = param.getString("memberId");
                                // Example: param {"memberId":"m1"} gives patientId "m1", and
                                // adding "patientId":"p9" gives "p9" because that key is read
                                // afterwards.
                                patientId = memberId; // 默认用memberId作为patientId
                            }
                            // memberName 名字
                            if (param.has("memberName")) {
                                memberName = param.getString("memberName");
                            }
                            // patientId 存在时覆盖默认值
                            if (param.has("patientId")) {
                                patientId = param.getString("patientId");
                            }
                            // orderNo 接单ID
                            if (param.has("orderNo")) {
                                orderNo = param.getString("orderNo");
                            }
                            if (param.has("orderId")) {
                                orderId = param.getString("orderId");
                            }
                            // 打开方式: 1 新建会话, 2 按orderNo进入已有会话
                            if (param.has("openType")) {
                                openType = param.getString("openType");
                            }
                            if (openType.equals("1")) {
                                // Needs a logged-in user, because the session is created on behalf
                                // of that doctor. Without one the push is dropped silently.
                                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                if (userInfo != null) {
                                    // The request carries the logged-in doctor and the pushed
                                    // member as its participants.
                                    CreateLiveSessionRequest request = new CreateLiveSessionRequest(false,
                                            "", "", userInfo.doctorId);
                                    Doctor doctor = new Doctor(userInfo.doctorId, userInfo.displayName);
                                    request.doctors.add(doctor);
                                    Member member = new Member(memberId, memberName);
                                    request.members.add(member);
                                    // The anonymous callback can only capture effectively final
                                    // locals, and memberName and patientId are reassigned above,
                                    // so final copies are taken here.
                                    final String finalMemberName = memberName;
                                    final String finalPatientId = patientId;
                                    IMLiveNetUtil.createLiveSession(getContext(), false, request, new IBaseCallBack() {
                                        @Override
                                        public void onSuccess(Object data) {
                                            // Assumes IMLiveNetUtil hands a
                                            // CreateLiveSessionResult to onSuccess. Its groupId
                                            // becomes the conversation id.
                                            CreateLiveSessionResult createLiveSessionResult = (CreateLiveSessionResult) data;

                                            ChatInfo chatInfo = new ChatInfo();
                                            chatInfo.setType(TIMConversationType.Group);
                                            chatInfo.setId(createLiveSessionResult.groupId);
                                            chatInfo.setChatName(finalMemberName);
                                            chatInfo.setPatientId(finalPatientId);
                                            // The fragment may have been detached while the request was pending.
                                            if (ConversationPageFragment.this.getContext() == null)
                                                return;

                                            Intent intent = new Intent();
                                            intent.setClass(ConversationPageFragment.this.getContext(), ChatRoomActivity.class);
                                            Bundle bundle = new Bundle();
                                            // ChatRoomActivity gets the chat under the key
                                            // "ChatInfo". All three launch paths in this class use
                                            // this same key.
                                            bundle.putSerializable("ChatInfo", chatInfo);
                                            intent.putExtras(bundle);
                                            ConversationPageFragment.this.getContext().startActivity(intent);
                                        }

                                        // A failed session creation is ignored, so no chat room
                                        // opens and the user gets no feedback.
                                        @Override
                                        public void onError(String module, int errCode, String errMsg) {

                                        }
                                    });
                                }
                            } else if (openType.equals("2")) {
                                // No network call is made here. orderNo is used directly as the
                                // group id, and orderId travels with it in ChatInfo.
                                ChatInfo chatInfo = new ChatInfo();
                                chatInfo.setType(TIMConversationType.Group);
                                chatInfo.setId(orderNo);
                                chatInfo.setOrderId(orderId);
                                chatInfo.setChatName(memberName);
                                chatInfo.setPatientId(patientId);

                                Intent intent = new Intent();
                                intent.setClass(getContext(), ChatRoomActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("ChatInfo", chatInfo);
                                intent.putExtras(bundle);
                                getContext().startActivity(intent);
                            }
                        }

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("MSG_IMAGE_VIEWER_SHOW_MESSAGE".equals(event.getMsg())) {
            Object prarams =  event.getContext();
            if (prarams != null && prarams instanceof ImageViewerArrayList) {
                ImageViewerArrayList imageViewerArrayList = (ImageViewerArrayList) prarams;
                // The extra keys "image_urls", "messsage_urls" and "image_index" are spelled as
                // ImageViewerActivity reads them. The message list is added only when it is
                // non-null, and showPosition is the first image shown.
                Intent intent = new Intent(getContext(), ImageViewerActivity.class);
                intent.putExtra("image_urls", imageViewerArrayList.urls);
                if (imageViewerArrayList.messageImageList != null)
                    intent.putExtra("messsage_urls", imageViewerArrayList.messageImageList);
                intent.putExtra("image_index", imageViewerArrayList.showPosition);
                getContext().startActivity(intent);
            }
        } else if ("MSG_TYPE_TELETEXT_OPEN_CHATROOM".equals(event.getMsg())) {
            Object prarams =  event.getContext();
            if (prarams != null && prarams instanceof QuestionRemindInfo) {
                QuestionRemindInfo questionRemindInfo = (QuestionRemindInfo) prarams;
                // Checks content and info before reading the nested fields. roomId becomes the
                // group id, with the patient name and id carried alongside.
                if (questionRemindInfo != null && questionRemindInfo.content != null && questionRemindInfo.content.info != null) {
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setType(TIMConversationType.Group);
                    chatInfo.setId(questionRemindInfo.content.info.roomId);
                    chatInfo.setChatName(questionRemindInfo.content.info.patientName);
                    chatInfo.setPatientId(questionRemindInfo.content.info.patientId);
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ChatRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ChatInfo", chatInfo);
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            }
        }

    }

    /**
     * Fetches a default token and stores its toString() form under "token" in SYConfStorage. On
     * error nothing is written and the previous value stays.
     */
    private void defaultToken() {
        MallNetUtil.defaultToken(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                SYConfStorage.write("token", data.toString());
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Pager adapters call this when the tab becomes the visible page. That can happen before the
     * view exists, and isCertfication touches no views.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isCertfication();
        }
    }


    /**
     * Requests tenant info for the logged-in account's docAccountId and tenantId, then copies
     * cerStatus into ApplicationImpl. It returns early when no user is logged in. A null result or
     * an error leaves the stored status unchanged.
     */
    public void isCertfication() {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo == null)
            return;
        TitanDoctorNetUtil.searchDocAccountTenants(getContext(), new SearchDocAccountTenantsRequest(userInfo.docAccountId, userInfo.tenantId), new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                DocAccountTenantsInfo docAccountTenantsInfo = (DocAccountTenantsInfo) data;
                new ArrayList<>();
                if (docAccountTenantsInfo != null) {
                    ApplicationImpl.setCerStatus(docAccountTenantsInfo.cerStatus);
                }

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
