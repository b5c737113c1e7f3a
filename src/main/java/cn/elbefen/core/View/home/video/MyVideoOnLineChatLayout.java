/*
 * Shows the chat overlay for a live video room, built on the IM kit's ChatLayout, with a separate
 * ListView of room notices and chat lines. Callers construct it, then call setmChatInfo, which
 * stores the room data and runs setChatStatus. setChatStatus joins the group, registers a kit-wide
 * listener that adds join notices, styles the message layout, hides the title bar, notice bar and
 * input, and makes this view the chat manager's listener. Chat, join and notice rows all go into
 * mLiveChatList, and the adapter is handed the whole list after each addition. A close event opens
 * the completion screen and finishes the host, which must be a MyVideoOnLinePlay.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import cn.elbefen.core.Activity.MyVideoOnLinePlay;
import cn.elbefen.core.Activity.VideoOnLineCompleteActivity;
import cn.elbefen.core.Adapter.ChatLiveAdapter;
import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.Module.livechat.LiveChat;
import cn.elbefen.core.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.qcloud.tim.uikit.TUIKitImpl;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.GroupChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MyVideoOnLineChatLayout extends FrameLayout implements ChatManagerKit.OnMessageListener, ChatManagerKit.OnLiveCloseVideo, ChatManagerKit.OnSystemCusTomMessageListener {
    private ChatInfo mChatInfo;
    private ChatLayout video_chat_layout;
    private ChatLiveAdapter mChatLiveAdapter;
    /**
     * Holds every row shown in lv_chat_live. The first row is the notice added in initWidget.
     * Nothing here removes rows; they are only appended at the end.
     */
    private List<LiveChat> mLiveChatList = new ArrayList<>();
    private VideoHistory mVideoHistory;
    private String liveID;
    private IMEventListener mIMEventListener;

    /**
     * Stays null until setmOnSystemShopListener is called. Custom system messages that arrive
     * before then are dropped.
     */
    private OnSystemShopListener mOnSystemShopListener;

    public interface OnSystemShopListener {
        void onSystemShop(SystemCusTomMessage mSystemCusTomMessage);
    }

    /**
     * Each call runs setChatStatus again, which sends another join request and registers the
     * listeners again. mChatInfo must be non-null, because setChatStatus reads its id straight
     * away.
     */
    public void setmChatInfo(ChatInfo mChatInfo, String liveID, VideoHistory mVideoHistory) {
        this.mChatInfo = mChatInfo;
        this.liveID = liveID;
        this.mVideoHistory = mVideoHistory;
        setChatStatus();
    }

    private ListView lv_chat_live;

    public MyVideoOnLineChatLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MyVideoOnLineChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MyVideoOnLineChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Every constructor calls this. It seeds the list with one notice row before any IM data
     * arrives, so the notice always sits at position 0.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.chat_video_layout, this);
        video_chat_layout = findViewById(R.id.video_chat_layout);
        lv_chat_live = findViewById(R.id.lv_chat_live);

        mChatLiveAdapter = new ChatLiveAdapter(getContext());
        lv_chat_live.setAdapter(mChatLiveAdapter);

        LiveChat mLiveChat = new LiveChat();
        mLiveChat.fromUserName = "温馨提示";
        mLiveChat.message = "欢迎来到直播间！倡导绿色健康直播，严禁在平台内有赌博，色情和政治言论等不当内容，一旦发现，平台将对您采取中止直播等措施，如果平台因此遭受损失有权向您全额追偿";
        mLiveChatList.add(mLiveChat);
        mChatLiveAdapter.addrest(mLiveChatList);
        video_chat_layout.initDefault();

    }


    /**
     * Must run only after mChatInfo is set, which setmChatInfo guarantees. The join callback shows
     * a toast on failure and does nothing on success.
     */
    public void setChatStatus() {

        /**
         * 加入群聊功能
         */
        GroupChatManagerKit.getInstance();
        TIMGroupManager.getInstance().applyJoinGroup(mChatInfo.getId(), "灌灌灌灌", new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }

            @Override
            public void onSuccess() {

            }
        });

        // This is registered through a static TUIKitImpl call; it is cleared when this view
        // leaves the window and set again when the view returns.
        mIMEventListener = new IMEventListener() {
            @Override
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                super.onGroupTipsEvent(elem);
                Log.d("当前的消息是", elem.getChangedUserInfo() + "===" + elem.getOpGroupMemberInfo());
                if (elem.getTipsType() != TIMGroupTipsType.Join) {
                    return;
                }

                Map<String, TIMUserProfile> changedProfiles = elem.getChangedUserInfo();
                if (changedProfiles != null) {
                    if (changedProfiles.size() == 1) {
                    }
                    for (Map.Entry<String, TIMUserProfile> entry : changedProfiles.entrySet()) {
                        String mapKey = entry.getKey();
                        TIMUserProfile profile = entry.getValue();

                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                        Log.d("当前的消息是", mapKey + ":" + profile.getNickName() + "=====" + mUserInfo.docAccountId);
                        if (null == mapKey || mapKey.equals(mUserInfo.docAccountId)) {

                        } else {
                            LiveChat mLiveChat = new LiveChat();
                            mLiveChat.fromUserName = profile.getNickName();
                            mLiveChat.message = "进入直播间";
                            // Inserting at index size() appends. The whole list is then passed to
                            // the adapter again.
                            mLiveChatList.add(mLiveChatList.size(), mLiveChat);
                            mChatLiveAdapter.addrest(mLiveChatList);

                            // Selects position size(), one past the last row index, to bring the
                            // newest row into view.
                            lv_chat_live.setSelection(mLiveChatList.size());
                        }
                    }

                }
            }
        };
        TUIKitImpl.setIMEventListener(mIMEventListener);

        // The chat info must be set on ChatLayout before its sub-layouts are fetched and styled
        // below.
        video_chat_layout.setChatInfo(mChatInfo);

        //Transparent background color
        video_chat_layout.setBackgroundColor(getResources().getColor(R.color.transparent));

        //Hide top bar
        TitleBarLayout mTitleBarLayout = video_chat_layout.getTitleBar();
        mTitleBarLayout.setVisibility(GONE);

        //notice
        NoticeLayout mNoticeLayout = video_chat_layout.getNoticeLayout();
        mNoticeLayout.alwaysShow(false);
        mNoticeLayout.setVisibility(GONE);

        /**
         * 首先获取到ChatLayout,通过ChatLayout的getMessageLayout方法获取到MessageLayout
         */
        MessageLayout mMessageLayout = video_chat_layout.getMessageLayout();
        // Message text is white on bubbles set to the no_color resource. The time bubble is fully
        // transparent and uses font size 1.
        mMessageLayout.setVisibility(VISIBLE);
        mMessageLayout.setChatContextFontSize(12);
        mMessageLayout.setRightChatContentFontColor(Color.parseColor("#FFFFFFFF"));
        mMessageLayout.setLeftChatContentFontColor(Color.parseColor("#FFFFFFFF"));
        mMessageLayout.setRightBubble(getContext().getResources().getDrawable(R.color.no_color));
        mMessageLayout.setLeftBubble(getContext().getResources().getDrawable(R.color.no_color));
        mMessageLayout.setChatTimeBubble(new ColorDrawable(Color.parseColor("#00000000")));
        mMessageLayout.setChatTimeFontSize(1);

        mMessageLayout.setAvatar(R.drawable.bg_chat_online_video);
        mMessageLayout.setAvatarRadius(30);
        mMessageLayout.setAvatarSize(new int[]{30, 30});
        mMessageLayout.setNameFontSize(12);
        mMessageLayout.setNameFontColor(-1957025024);

        InputLayout mInputLayout = video_chat_layout.getInputLayout();
        // With the input hidden, this overlay only displays messages and never sends them.
        mInputLayout.setVisibility(GONE);

        //registration listen
        video_chat_layout.getChatManager().setOnMessageListener(this);
        video_chat_layout.getChatManager().setOnLiveCloseVideo(this);
        video_chat_layout.getChatManager().setOnSystemCusTomMessageListener(this);
        // This draw listener only logs each custom message; it draws nothing.
        mMessageLayout.setOnCustomMessageDrawListener(new IOnCustomMessageDrawListener() {
            @Override
            public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
                Log.d("onNewMessages55555", messageInfo.toString());
            }
        });

    }

    /**
     * Clears only the message and close-video listeners. The custom-message listener and the
     * kit-wide IM event listener stay registered.
     */
    public void setOnMessageNull() {
        if (null != video_chat_layout) {
            video_chat_layout.getChatManager().setOnMessageListener(null);
            video_chat_layout.getChatManager().setOnLiveCloseVideo(null);
        }
    }

    @Override
    public void onMessage(TIMMessage msg) {

        if (null != mLiveChatList && null != mChatLiveAdapter && null != lv_chat_live) {
            if (null == msg || msg.getElementCount() == 0) {
                return;
            } else {
                try {
                    TIMCustomElem elem = (TIMCustomElem) msg.getElement(0);

                    if (null != elem.getDesc() && null != elem.getExt()) {
                        String msgInfo = new String(elem.getDesc());//获取直播间聊天信息
                        String userName = new String(elem.getExt());//发送聊天信息的名称
                        if (null != msgInfo && !msgInfo.equals("") && msgInfo.length() != 0 && null != userName && !userName.equals("") && userName.length() != 0) {
                            LiveChat mLiveChat = new LiveChat();
                            mLiveChat.fromUserName = userName;
                            mLiveChat.message = msgInfo;
                            mLiveChatList.add(mLiveChatList.size(), mLiveChat);
                            mChatLiveAdapter.addrest(mLiveChatList);
                            lv_chat_live.setSelection(mLiveChatList.size());
                        }

                    }
                } catch (Exception e) {

                }
            }
        }
    }

    @Override
    public void onCloseVideo() {

        new VideoOnLineCompleteActivity.Builder(getContext()).launch(mVideoHistory);
        ((MyVideoOnLinePlay) getContext()).finish();

    }


    @Override
    public void onCusTomMessage(SystemCusTomMessage mSystemCusTomMessage) {
        Log.d("onVpChatVideoShop4", "" + mOnSystemShopListener);
        if (null != mOnSystemShopListener)
            mOnSystemShopListener.onSystemShop(mSystemCusTomMessage);
    }

    public void setmOnSystemShopListener(OnSystemShopListener mOnSystemShopListener) {
        this.mOnSystemShopListener = mOnSystemShopListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != mIMEventListener) {
            TUIKitImpl.setIMEventListener(mIMEventListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        TUIKitImpl.setIMEventListener(null);
        super.onDetachedFromWindow();
    }
}
