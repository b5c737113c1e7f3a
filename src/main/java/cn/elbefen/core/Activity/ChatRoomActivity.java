/*
 * Hosts a single chat conversation. onCreate builds a ChatInfo from the intent's serialized extra
 * or, when a data URI is present, from its groupId and patientName query parameters. It records
 * the group id on the shared login UserInfo and closes when the id is empty. Setup then runs
 * initInputLayout, setWidgetListener and setChatTitleColoer in that order, either at once or after
 * an IM re-login. Behaviour that depends on the conversation is delegated to factories keyed by
 * the conversation id, the event message or the custom message type. EventBus NotifyEvents drive
 * closing, panel hiding, prescribing, revoking and custom sends, while the proximity sensor
 * switches voice playback between speaker and earpiece.
 */
package cn.elbefen.core.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.R;
import cn.elbefen.declare.util.CheckPermissionUtil;
import cn.elbefen.core.View.message.ChatFunctionEnum;
import cn.elbefen.core.View.message.ChatRoomAcceptLayout;
import cn.elbefen.core.View.message.ChatRoomLayout;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunction;
import cn.elbefen.core.View.message.chatfunction.service.OnChatFunctionFactory;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFactory;
import cn.elbefen.core.View.message.chatitemfunction.service.OnChatItemFunction;
import cn.elbefen.core.View.message.chatmessage.ChatSendMessageHistoryLyaout;
import cn.elbefen.core.View.message.chatmessage.ChatSendMessagePatientLyaout;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessage;
import cn.elbefen.core.View.message.chatsend.service.OnSendMessageFactory;
import cn.elbefen.core.View.message.chatview.service.OnChaViewFactory;
import cn.elbefen.core.View.message.chatview.service.OnChatView;
import cn.elbefen.core.service.PhoneReceiver;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.PreferencesUtil;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.LoginActivity;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.NewIntentUtils;

import com.baidu.cloud.videoplayer.ScreenBangUtils;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatRoomTitleLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageEnum;
import com.tencent.qcloud.tim.uikit.utils.MessageType;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.zhihu.matisse.Matisse;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;

/**
 * Implements SensorEventListener for proximity-driven audio routing, and View.OnClickListener only
 * for the reminder text view.
 */
public class ChatRoomActivity extends BaseActivity implements SensorEventListener, View.OnClickListener {

    private ChatSendMessageHistoryLyaout chat_room_history_message;
    private ChatSendMessagePatientLyaout chat_room_unread_message;
    private TextView txt_reminder;
    private String mTenantId;
    private ChatLayout mChatLayout;
    private ChatRoomTitleLayout chat_room_title;//标题布局
    private ChatRoomAcceptLayout chat_room_accept_layout;//待接诊与结束问诊的按钮
    private LinearLayout ll_chat_room;
    /**
     * Intent extra key; when it is true, setWidgetListener runs the OPEN_RECIPE chat function as
     * the last step of setup.
     */
    public static final String OPEN_RECIPE_NEED = "OPEN_RECIPE_NEED";
    public boolean isOpenRecipe = false;
    /**
     * Replaced in onCreate by the intent's ChatInfo or by one built from the data URI; an empty id
     * after that closes the activity.
     */
    private ChatInfo mChatInfo = new ChatInfo();
    private ChatRoomLayout mChatRoomLayout;
    private InputLayout mInputLayout;
    /**
     * The custom message whose item handler last ran in messageHolderClick; MSG_TYPE_REVOKE only
     * revokes when the event's unique id matches this message.
     */
    private MessageInfo messageInfo;
    private PowerManager mPowerManager;//电源管理
    /**
     * Proximity screen-off lock; it is acquired only while a voice recording plays near the ear,
     * and released on pause, on destroy or when the sensor reads its maximum range.
     */
    private PowerManager.WakeLock mWakeLock;
    AudioManager mAudioManager = null;//音频、音量
    private SensorManager mSensorManager = null;//感应器模式
    private Sensor mSensor = null;//感应器开关
    private String mChatTitle = "";
    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room);
        ScreenBangUtils.fullScreen(this, true);
        // The serialized extra is read first, and a data URI below replaces it entirely, so a link
        // takes precedence over the extra.
        mChatInfo = (ChatInfo) getIntent().getSerializableExtra("ChatInfo");
        isOpenRecipe = getIntent().getBooleanExtra(OPEN_RECIPE_NEED,false);
        // The shared login user info; its tenantId later decides whether group chats get the
        // complaint shortcut in the title bar.
        final UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        mTenantId = mUserInfo.tenantId;
        Uri uri = getIntent().getData();
        // For a link whose query is groupId=G1&patientName=X, the chat gets id G1 and group and
        // chat name X; other ChatInfo fields keep the defaults of a new instance.
        if (uri != null) {
            String mUri = uri.toString();
            String groupId = uri.getQueryParameter("groupId");
            String patientName = uri.getQueryParameter("patientName");
            mChatInfo = new ChatInfo();
            mChatInfo.setId(groupId);
            mChatInfo.setGroupName(patientName);
            mChatInfo.setChatName(patientName);
        }
        // The stored user info is updated so its groupId names the conversation now open.
        mUserInfo.groupId = mChatInfo.getId();
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
        // An empty id finishes here, before any sensor, wake lock, EventBus or IM setup happens.
        if (TextUtils.isEmpty(mChatInfo.getId())) {
            ToastUtil.toastShortMessage("会话ID为空！");
            finish();
        } else {
           mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);//音频、音量
           //感应器获取
           mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
           mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
           //电源管理锁定
           mPowerManager = (PowerManager) getSystemService(POWER_SERVICE);
           mWakeLock = mPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "SYJianKangPower");
           // With reference counting off, a single release undoes any number of acquires, so
           // repeated sensor events that acquire do not stack up.
           mWakeLock.setReferenceCounted(false);
           // Paired with the unregister in onDestroy; events arrive in onEventMainThread.
           EventBus.getDefault().register(this);
           //TIM登录判断
           int statuLogin = TIMManager.getInstance().getLoginStatus();
           Log.d("登录IM", "状态失败" + statuLogin);
           // Status 1 sets up the screen at once. Any other status logs out, logs back in with the
           // stored account and signature, and sets up only in the login success callback; a
           // failed login closes the screen.
           if (statuLogin == 1) {
               // initInputLayout must run first because setWidgetListener uses the views it binds,
               // such as mInputLayout, txt_reminder and ll_chat_room.
               initInputLayout();
               Log.d("当前的群组ID", mChatInfo.getId() + "======");
               setWidgetListener();
               setChatTitleColoer();
           } else {
               // If logout fails, setup never runs and the screen closes.
               TIMManager.getInstance().logout(new TIMCallBack() {
                   @Override
                   public void onError(int i, String s) {
                       finish();
                   }

                   @Override
                   public void onSuccess() {
                       // Logs back in with the account id and signature held in the user info read
                       // at the start of onCreate.
                       TIMManager.getInstance().login(mUserInfo.docAccountId, mUserInfo.imSig, new TIMCallBack() {
                           @Override
                           public void onError(int code, String desc) {
                               Log.d("登录IM", "状态失败");
                               Toast.makeText(ApplicationImpl.getAppContext(), "当前的错误", Toast.LENGTH_LONG).show();
                               finish();

                           }

                           @Override
                           public void onSuccess() {
                               Log.d("登录IM", "状态成功");
                               initInputLayout();
                               Log.d("当前的群组ID", mChatInfo.getId() + "======");
                               setWidgetListener();
                               setChatTitleColoer();
                           }
                       });
                   }
               });

           }
        }
    }

    /**
     * Binds the views, gives the ChatInfo to the chat layout and child layouts, and leaves the
     * input bar, the ll_chat_room panel and the accept layout hidden. Must run before
     * setWidgetListener, which reads the fields set here.
     */
    private void initInputLayout() {
        chat_room_accept_layout = findViewById(R.id.chat_room_accept_layout);
        txt_reminder = findViewById(R.id.txt_reminder);
        chat_room_title = findViewById(R.id.chat_room_title);
        chat_room_unread_message = findViewById(R.id.chat_room_unread_message);
        mChatLayout = findViewById(R.id.id_chat_layout);
        mChatLayout.initDefault();
        //设置标题有助于区分
        mChatLayout.setChatInfo(mChatInfo);
        mChatTitle = mChatInfo.getChatName();
        mChatLayout.getTitleBar().setTitle(mChatTitle, ITitleBarLayout.POSITION.MIDDLE);
        // Ids containing IC or SP get a settings icon that opens the team screen; this test comes
        // first, so such ids never reach the group rule. For example, SP12 matches here, while G7
        // in a Group conversation falls to the next branch.
        if(mChatInfo.getId().contains("IC") || mChatInfo.getId().contains("SP")){
            mChatLayout.getTitleBar().setRightIcon(R.drawable.my_setting);//设置右边ICON
            mChatLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ActivityIhcTeam.Builder(ChatRoomActivity.this)
                            .launch(mChatInfo.getId());
                }
            });
        }  else if(mChatInfo.getType() == TIMConversationType.Group){
            // A Group conversation whose id contains any of G, F, ZX, DW, DZ or SZ gets the
            // complaint shortcut only when the tenant id is 1015; any other tenant or an empty
            // tenant id leaves the title bar without a right icon.
            if(mChatInfo.getId().contains("G") || mChatInfo.getId().contains("F") || mChatInfo.getId().contains("ZX") ||mChatInfo.getId().contains("DW") ||mChatInfo.getId().contains("DZ")  ||mChatInfo.getId().contains("SZ")){
                if (!TextUtils.isEmpty(mTenantId)) {
                    if (mTenantId.equals("1015")) {
                        mChatLayout.getTitleBar().setRightIcon(R.drawable.my_setting);//设置右边ICON
                        mChatLayout.getTitleBar().setOnRightClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ChatRoomActivity.this,ComplaintPreActivity.class);
                                intent.putExtra("name",mChatInfo.getChatName());
                                startActivity(intent);
                            }
                        });
                    }

                }
            }
        }

        ll_chat_room = findViewById(R.id.ll_chat_room);//获取消息详情
        chat_room_history_message = findViewById(R.id.chat_room_history_message);
        // Created in code and added into ll_chat_room; this is the instance MSG_TYPE_UPDATE_ITEM
        // later refreshes.
        mChatRoomLayout = new ChatRoomLayout(this);
        mChatRoomLayout.getGoodsAllow(mChatInfo);
        ll_chat_room.addView(mChatRoomLayout);
        mInputLayout = mChatLayout.getInputLayout();
        // Photo, video-record and file actions are disabled on the input bar, and the accept
        // layout is given references to the chat, the panel and the input bar.
        mInputLayout.setVisibility(View.GONE);
        ll_chat_room.setVisibility(View.GONE);
        mInputLayout.disableSendPhotoAction(true);
        mInputLayout.disableVideoRecordAction(true);
        mInputLayout.disableSendFileAction(true);
        chat_room_accept_layout.setVisibility(View.GONE);
        chat_room_accept_layout.setmChatInfo(mChatInfo);
        chat_room_accept_layout.setLl_chat_room(ll_chat_room);
        chat_room_accept_layout.setmInputLayout(mInputLayout);
        // The history view is optional in the layout; when present it is initialised and linked to
        // the chat layout and ChatInfo.
        if (chat_room_history_message != null) {
            chat_room_history_message.init();
            chat_room_history_message.sendMessageToPatient(mChatLayout, mChatInfo);
        }
    }

    /**
     * 组件监听
     */
    public void setWidgetListener() {
        // The view handler is looked up by conversation id; with no match the activity closes
        // before any listener, recipe action or phone receiver is set up.
        OnChatView mOnChatView = OnChaViewFactory.getChatService(mChatInfo.getId());
        if (mOnChatView == null) {
            ToastUtil.toastShortMessage("未定义的会话类型！");
            finish();
            return;
        }
        //提醒消息
        mOnChatView.onChatView(txt_reminder, mChatLayout, chat_room_title, chat_room_accept_layout, ll_chat_room, mInputLayout, mChatInfo, ChatRoomActivity.this);
        txt_reminder.setOnClickListener(this);

        //点击监听
        mChatLayout.setOnUnReadMessageListener(new AbsChatLayout.OnUnReadMessageListener() {
            @Override
            public void onUnReadMessage(MessageType mMessageEnum) {
                if (chat_room_unread_message != null && mChatInfo != null) {
                    chat_room_unread_message.sendMessage(mChatInfo, mMessageEnum);
                }
            }
        });
        // The photo action is throttled by NewIntentUtils.canNewIntent before the login and
        // permission checks in onInputMoreActionClick.
        mInputLayout.setOnSendPicListener(new InputLayout.OnSendPicListener() {
            @Override
            public void onSendPic() {
                if (NewIntentUtils.canNewIntent()) {
                    onInputMoreActionClick();
                }
            }
        });
        //聊天界面Item事件监听
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            /**
             * 长按消息
             * @param view
             * @param position
             * @param messageInfo
             */
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                //因为adapter中第一条为空消息会有一条偏移量，所以这里减一
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {
                // Messages with no underlying IM message are ignored.
                if (messageInfo == null || messageInfo.getTIMMessage() == null) {
                    return;
                }
                //判断跳转
                if (mChatInfo.getId().contains("ZT")) {
                    // Ids containing ZT open the sender's medical records page in WebViewActivity,
                    // with the sender as patientId and selectType fixed to 2.
                    String extendUrl = String.format("/mypatient/medicalrecords?everJK=wldtdowhma&patientId=%s&selectType=%s", messageInfo.getFromUser(), "2");
                    Log.d("extendUrl", extendUrl);
                    Intent intent = new Intent(ChatRoomActivity.this, WebViewActivity.class);
                    intent.putExtra("router", extendUrl);
                    startActivity(intent);
                } else {
                    // Otherwise a missing user info stops here, and the patient detail page opens
                    // when the id contains none of IC, SP or ZT, or when the sender is the chat's
                    // patient. For example, in an IC chat only the patient's own avatar responds.
                    UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    if (userInfo == null) {
                        return;
                    }
                    //判断类型
                    if (!(mChatInfo.getId().contains("IC") | mChatInfo.getId().contains("SP") | mChatInfo.getId().contains("ZT")) || ((messageInfo.getFromUser() != null) && (messageInfo.getFromUser().equals(mChatInfo.getPatientId())))) {
                        //点击处理
                        clickPatienIcon();
                    }
                }
            }

            /**
             * 消息Item点击事件
             * @param view
             * @param position
             * @param messageInfo
             */
            @Override
            public void onMessageHolderClick(View view, int position, MessageInfo messageInfo) {
                // Only custom messages get click handling; see messageHolderClick.
                messageHolderClick(messageInfo);

            }

            @Override
            public void onVideoUploaded(MessageInfo info) {
                // Upload callbacks send with true, whereas a video picked in onActivityResult is
                // sent with false.
                mChatLayout.sendMessageVido(info, true);
            }

            /*
            更新
             */
            @Override
            public void onMessageUpdateLocal(MessageInfo info) {
                mChatLayout.sendMessageVidoUopdate(info, true);
            }

            /**
             * 获取会话信息
             *
             * @return
             */
            @Override
            public ChatInfo getChatInfo() {
                return mChatInfo;
            }

        });

        //点击跳转处理
        chat_room_title.setOnClickPatientListener(new ChatRoomTitleLayout.OnClickPatientListener() {
            @Override
            public void onClikcPatient() {
                clickPatienIcon();
            }
        });

        // When the activity was started with OPEN_RECIPE_NEED, the recipe function runs right
        // after the listeners are set; with no registered handler this method returns here.
        if (isOpenRecipe){
            OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(ChatFunctionEnum.OPEN_RECIPE.getNameType());
            if(mOnChatFunction == null){
                return;
            }
            mOnChatFunction.onChatFunction(null,ChatRoomActivity.this,mChatInfo);
        }

        // Listens for outgoing calls through PhoneReceiver; onDestroy unregisters it when the
        // field is set.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        receiver = new PhoneReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * Null until setWidgetListener reaches its end; onDestroy checks it before unregistering.
     */
    private PhoneReceiver receiver;

    /**
     * 点击跳转到患者详情
     */
    public void clickPatienIcon() {
        // Throttled like the other navigation; a missing user or doctorIdList aborts without
        // feedback.
        if (NewIntentUtils.canNewIntent()) {
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (userInfo == null || userInfo.doctorIdList == null) {
                return;
            }
            // doctorIdList is serialized to JSON and URL-encoded so the whole list fits one query
            // parameter; orderId is left empty and mFrom is fixed to 1.
            String extendUrl = String.format("/ihc/patientdetail?patientId=%s&executorIds=%s&tenantId=%s&doctorId=%s&orderId=%s&mFrom=%s",
                    mChatInfo.getPatientId(), URLEncoder.encode(new Gson().toJson(userInfo.doctorIdList)), userInfo.tenantId, userInfo.doctorId, "", "1");
            Intent intent = new Intent(ChatRoomActivity.this, WebViewActivity.class);
            intent.putExtra("router", extendUrl);
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Only hides the reminder; the id check keeps other views from doing so.
        if (NewIntentUtils.canNewIntent() && R.id.txt_reminder == v.getId()) {
            txt_reminder.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered while in the foreground and removed in onPause().
        mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The accept layout exists only after setup, so a resume before the IM login succeeds
        // skips the status refresh.
        if (chat_room_accept_layout != null)
            chat_room_accept_layout.getChatStatus(mChatInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen restores speakerphone and normal audio mode, so an earpiece switch
        // made by the sensor does not persist.
        if (mSensorManager != null) {  //注销传感器监听
            mSensorManager.unregisterListener(this);
            mAudioManager.setSpeakerphoneOn(true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (mWakeLock != null && mWakeLock.isHeld()) {
            mWakeLock.release();
        }
        // Stores 0 under the conversation id each time the screen pauses.
        PreferencesUtil.putPreferences(mChatInfo.getId(), 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Voice playback stops whenever the screen is no longer visible.
        AudioPlayer.getInstance().stopPlayRecord();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.getInstance().stopPlayRecord();
        EventBus.getDefault().unregister(this);
        if (mSensorManager != null) {  //注销传感器监听
            mSensorManager.unregisterListener(this);
        }
        // The lock is released if held and then dropped, along with the power manager.
        if (mWakeLock != null) {  //释放电源锁
            if (mWakeLock.isHeld()) {
                mWakeLock.release();
            }
            mWakeLock = null;
        }
        if (mPowerManager != null) {
            mPowerManager = null;
        }
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    //事件监听
    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Each NotifyEvent is matched against the fixed message names below. Whatever the message,
        // it is afterwards also offered to OnSendMessageFactory, so a name handled here can still
        // trigger a custom send.
        if ("MSG_TYPE_ACTIVITY_FINISH".equals(event.getMsg())) {
            //关闭
            finish();
        } else if ("MSG_TYPE_TELETEXT_FINISH".equals(event.getMsg())) {
            //关闭(图文处理输入面板与内容显示)
            mInputLayout.setVisibility(View.GONE);
            ll_chat_room.setVisibility(View.GONE);
        } else if ("MSG_TYPE_PRESCRIBING".equals(event.getMsg())) {
            //开药
            prescribing();
        } else if ("MSG_TYPE_REVOKE".equals(event.getMsg())) {
            //撤回
            String uniqueId = (String) event.getContext();
            // The event carries the unique id as a string, and revoke happens only when it equals
            // the id of the message last handled in messageHolderClick. For example, context "42"
            // revokes that message only if its unique id is 42.
            if (!TextUtils.isEmpty(uniqueId) && messageInfo != null) {
                long uniqueIdl = Long.valueOf(uniqueId);
                if (messageInfo.getTIMMessage().getMsgUniqueId() == uniqueIdl) {
                    mChatLayout.getChatManager().revokeMessage(0, messageInfo);
                }
            }
        } else if ("MSG_TYPE_UPDATE_ITEM".equals(event.getMsg())) {
            //更新 Item
            if (mChatRoomLayout == null || mChatInfo == null) {
                return;
            }
            // Refreshes the room list shown inside ll_chat_room.
            mChatRoomLayout.getChatRoomList(mChatInfo);
        } else if ("MSG_TYPE_ADD_RECORE_VIDEO".equals(event.getMsg())) {
            //视频录制
            mInputLayout.startVideoRecord();
        } else if ("MSG_TYPE_SEND_RECOMMEND_PRODUCT".equals(event.getMsg())){
            // Builds a shop MessageType and sends it through the unread-message view, the same
            // path unread notices take.
            MessageType mMessageEnum = new MessageType();
            mMessageEnum.setName(MessageEnum.MESSAGE_SHOP.getName());
            mMessageEnum.setNameType(MessageEnum.MESSAGE_SHOP.getNameType());
            chat_room_unread_message.sendMessage(mChatInfo,mMessageEnum);
        } else if(event.getMsg().equals("MSG_CHAT_MESSASGE_TITLE")){
            // Clears isWaitStatus on the shared user info, then redraws the message list.
            UserInfo mUserInfo = (UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            mUserInfo.isWaitStatus = false;
            ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
            mChatLayout.refreshList();
        }
        //自定义的消息发送处理
        OnSendMessage mOnSendMessage = OnSendMessageFactory.getChatService(event.getMsg());
        // Handlers come from a factory keyed by the event message; null means no custom send for
        // this message.
        if (mOnSendMessage != null) {
            mOnSendMessage.onSendMessage(event, mChatLayout, ChatRoomActivity.this, mChatInfo);
        }
    }


    /**
     * 根据距离传感器切换外放与听筒
     *
     * @param event
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only a reading exactly equal to the sensor's maximum range counts as far; any smaller
        // value, for example 0 when the phone is held to the ear, switches to the earpiece.
        float distance = event.values[0];// 距离传感器的值
        if (distance == mSensor.getMaximumRange()) {//最大范围
            mAudioManager.setSpeakerphoneOn(true);//使用外音播放
            mAudioManager.setMode(AudioManager.MODE_NORMAL);//正常模式
            mWakeLock.release();//释放电源电源锁
        } else {
            mAudioManager.setSpeakerphoneOn(false);//关闭外音播放
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);//通话模式
            // The screen-off lock is taken only while a voice recording plays, so covering the
            // sensor at other times changes just the audio route.
            if (AudioPlayer.getInstance().isPlayingRecord()) {
                mWakeLock.acquire();
            }

        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @SuppressLint("NewApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CheckPermissionUtil.REQUEST_CODE_DRAW_OVERLAYS: {      //在其他应用上层显示窗口的权限
                // Only the overlay-permission request is handled; if it was not granted, a short
                // toast explains the limit. The NewApi suppression covers
                // Settings.canDrawOverlays, which needs API 23.
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, getResources().getString(R.string.overlay_permission_limited), Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles RESULT_OK for request 1, whose data Matisse.obtainResult reads as the list of
        // selected URIs.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            MessageInfo info;
            List<Uri> uriList = Matisse.obtainResult(data);
            if (resultCode == RESULT_OK) {
                for (int i = 0; i < uriList.size(); i++) {
                    Uri uri = uriList.get(i);
                    if (uri != null) {
                        String path = FileUtil.getPathFromUri(uri);
                        // Any path containing jpg, png, gif or jpeg anywhere is treated as an
                        // image and compressed before sending; every other path is treated as a
                        // video.
                        if (path.contains("jpg") || path.contains("png") || path.contains("gif") || path.contains("jpeg")) {
                            info = MessageInfoUtil.buildImageMessage(uri, true);
                            List<String> imageList = new ArrayList<>();
                            imageList.add(path);
                            compressImage(ChatRoomActivity.this, imageList, info);
                        } else {
                            //视频
                            int duration = (int) (FileUtil.getFileVideoLong(path) / 1000);
                            if (duration > 60) {
                                Toast.makeText(this, R.string.msg_local_video_length, Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The video is sent directly, with its path used for both arguments
                            // and false as the flag.
                            info = MessageInfoUtil.buildVideoCustomSuccessMessage(path, path);
                            mChatLayout.sendMessageVido(info, false);
                        }
                    }
                }
            }

        }
    }

    /**
     * 图片压缩
     *
     * @param photos
     */
    public void compressImage(Context context, List<String> photos, MessageInfo info) {
        // Luban compresses the images on an io thread and the send happens on the main thread.
        // Only the first compressed file is used, and its path replaces the message's data path
        // before sending. An empty result sends nothing, and a failure is only logged, so the
        // image is dropped.
        Flowable.just(photos).observeOn(Schedulers.io())
                .map(new Function<List<String>, List<File>>() {
                    @Override
                    public List<File> apply(@NonNull List<String> list) throws Exception {
                        return Luban.with(context)
                                .load(list)
                                .get();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<File>>() {
                    @Override
                    public void accept(@NonNull List<File> files) throws Exception {
                        if (files.size() != 0) {
                            String filePath = files.get(0).getAbsolutePath();
                            info.setDataPath(filePath);
                            mChatLayout.sendMessage(info, false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Log.e("compressImage", "图片压缩失败", throwable);
                    }
                });

    }


    /**
     * When the user is not logged in, LoginActivity opens; otherwise the album opens only if
     * checkAlbumPermission returns true.
     */
    public void onInputMoreActionClick() {
        if (!ApplicationImpl.getIApplication().getLoginService().isLogin()) {
            //未登录
            Intent intent = new Intent(ChatRoomActivity.this, LoginActivity.class);
            startActivity(intent);
        } else {
            if (CheckPermissionUtil.checkAlbumPermission(this)) {
                //进入选择相册
                onInputActionSendPicture();
            }
        }
    }

    /**
     * 进行开药
     */
    private void prescribing() {

        // The OPEN_RECIPE handler, if registered, receives a null first argument, this activity
        // and the chat.
        OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(ChatFunctionEnum.OPEN_RECIPE.getNameType());
        if(mOnChatFunction != null){
            mOnChatFunction.onChatFunction(null,ChatRoomActivity.this,mChatInfo);
        }
    }

    /**
     * 发送图片
     */
    private void onInputActionSendPicture() {
        if (mChatInfo == null) {
            return;
        }
        // Delegates to the LOCAL_PHOTO handler; nothing happens when the factory has none.
        OnChatFunction mOnChatFunction = OnChatFunctionFactory.getChatService(ChatFunctionEnum.LOCAL_PHOTO.getNameType());
        if(mOnChatFunction != null){
            mOnChatFunction.onChatFunction(null,ChatRoomActivity.this,mChatInfo);
        }
    }

    /**
     * 消息点击处理
     *
     * @param messageInfo
     */
    private void messageHolderClick(MessageInfo messageInfo) {
        // 获取对应 item 的消息
        int mMessageType = messageInfo.getMsgType();
        // Non-custom messages get no click handling. For custom ones the handler is chosen by the
        // custom type, and the message is kept for MSG_TYPE_REVOKE only when a handler exists.
        if (MessageInfo.MSG_TYPE_CUSTOM == mMessageType) {
            //自己定义各种功能
            OnChatItemFunction mOnChatItemFunction = OnChatItemFactory.getChatService(MessageCustomUtil.getCustomMessageType(messageInfo));
            if (mOnChatItemFunction != null) {
                mOnChatItemFunction.OnMessageItem(messageInfo, mChatInfo, ChatRoomActivity.this);
                this.messageInfo = messageInfo;
            }
        }
    }
}
