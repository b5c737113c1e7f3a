/*
 * Handles callbacks from the push service and turns incoming text messages into local
 * notifications. onTextMessage raises the user's huaweiIcon counter and the static messId, then
 * calls notifyMessage. notifyMessage parses the JSON payload with Gson and posts a notification
 * whose click and delete PendingIntents go to the nested ButtonBroadcastReceiver. On a click, that
 * receiver opens ChatRoomActivity with a ChatInfo built from the group and patient extras. On a
 * click or a delete, it lowers the counter. Separately, when the service reports a notification as
 * clicked or shown, its activity string is read as a URI, and a dialog may be shown on
 * CommonUtil.activity.
 */
package cn.elbefen.sysdk.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.View.dialog.QuickInquiryDialog;
import cn.elbefen.core.View.dialog.SureQuickDialog;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.PushChatRoomInfo;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.model.PushModel;
import cn.elbefen.sysdk.R;
import cn.elbefen.uikit.utils.CommonUtil;

import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class PushTencentService extends XGPushBaseReceiver {
    /**
     * These action strings are set on the intents in notifyMessage and matched in
     * ButtonBroadcastReceiver.onReceive, so both sides must keep the same values.
     */
    private final static String NOTIFICATION_CLICKED = "notification_clicked"; // 通知点击广播
    private final static String NOTIFICATION_CANCELLED = "notification_cancelled"; // 通知删除广播

    /**
     * Extra keys written in notifyMessage and read back in ButtonBroadcastReceiver; a mismatch
     * would make the chat room open with null ids.
     */
    private static final String EXTRA_GROUP_ID ="extra_group_id"; //群组ID
    private static final String EXTRA_PATIENT_ID ="extra_patient_id"; //患者ID
    private static final String EXTRA_PATIENT_NAME ="extra_patient_name"; //患者姓名 群组名称
    private static final String EXTRA_PATIENT_UNREAD ="extra_patient_unread";

    private static final String TAG = "SYIntentService";
    /**
     * Static so it keeps rising across receiver instances in the same process; it is both the
     * notification id and the PendingIntent request code, so each message gets its own
     * notification instead of replacing the last one.
     */
    private static int messId = 0;
    private int count = 0;

// 注册结果
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        Log.d("当前的腾讯推送的信息是1",message+"=======");
    }
    // 反注册结果
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        Log.d("当前的腾讯推送的信息是2",errorCode+"=======");
    }
    // 设置标签结果
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }
    // 删除标签结果
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }
    // 设置账号结果
    @Override
    public void onSetAccountResult(Context context, int errorCode, String tagName) {
    }
    // 删除账号结果
    @Override
    public void onDeleteAccountResult(Context context, int errorCode, String tagName) {
    }
    // 设置属性结果
    @Override
    public void onSetAttributeResult(Context context, int errorCode, String tagName) {
    }
    // 删除属性结果
    @Override
    public void onDeleteAttributeResult(Context context, int errorCode, String tagName) {
    }
    // 收到消息结果
    @Override
    public void onTextMessage(Context context, XGPushTextMessage xgPushTextMessage) {
        Log.d("当前的腾讯推送的信息是", xgPushTextMessage+"=======");
        // The counter lives on the shared UserInfo object from the login service, so the increment
        // here and the decrements in ButtonBroadcastReceiver act on the same value.
        UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        //通知增加气泡数量
        mUserInfo.huaweiIcon++;
        // Only a positive count is sent to the badge API.
        if(mUserInfo.huaweiIcon>0){
            XGPushConfig.changeHuaweiBadgeNum(ApplicationImpl.getAppContext(), mUserInfo.huaweiIcon);
        }
        String pushContent = xgPushTextMessage.getContent();
        // A message with null content still raises the badge counter, but it does not advance
        // messId and posts no notification.
        if (pushContent != null){
            // Incremented before notifyMessage reads it, so the first message uses id 1, the
            // second id 2, and so on.
            messId++;
            notifyMessage(pushContent);
        }
    }

    // 通知点击结果
    @Override
    public void  onNotificationClickedResult(Context context, XGPushClickedResult message) {
        String route = message.getActivityName();
        Uri myUri = Uri.parse(route);
        String  groupId=myUri.getQueryParameter("groupId");
        myUri.getQueryParameter("patientId");
        myUri.getQueryParameter("patientName");
        String roomId = myUri.getQueryParameter("roomId");
        Log.d("当前的腾讯推送的信息是3",message+"======="+groupId);
        // Proceeds only when groupId is present and not the literal text "null", and roomId is
        // absent; "?groupId=12" passes, "?groupId=12&roomId=5" does not.
        if(!"null".equals(groupId) && Textviews.isNull(roomId) && !Textviews.isNull(groupId)) {
            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            // An empty token is taken as logged out, so the stored activity is cleared rather than
            // used as a dialog host.
            if(Textviews.isNull(mUserInfo.token)){
                CommonUtil.activity = null;
            }else if(mUserInfo.isAllowVideoLine && CommonUtil.activity != null) {
                    // Needs both the isAllowVideoLine permission and a recorded current activity
                    // to host the dialog; both button callbacks are left empty, so either button
                    // only closes it.
                    SureQuickDialog mSureQuickDialog = new SureQuickDialog(CommonUtil.activity, "你有一个极速问诊已自动接诊","知道了","去看看");
                    mSureQuickDialog.setOnDeleteListener(new SureQuickDialog.OnButtomSureDeleteListener() {
                        @Override
                        public void onSure() {
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    if (!mSureQuickDialog.isShowing()) {
                        mSureQuickDialog.show();
                    }
            }
        }
    }

    @Override
    public void onNotificationShowedResult(Context context, XGPushShowedResult message) {
        // Same URI parsing as the click callback, but read from the shown result's activity
        // string.
        String routeTwo = message.getActivity();
        Uri myUri = Uri.parse(routeTwo);

        String  titile =myUri.getQueryParameter("router");
        String  type =myUri.getQueryParameter("type");
        String groupId = myUri.getQueryParameter("groupId");
        Log.d("当前的腾讯推送的信息是4",message+"======="+titile+"====" +type+"====" +groupId +"====" + "null".equals(groupId));
        // The reverse of the click rule: this branch runs only when groupId is missing or the
        // literal "null", and then only for type "1".
        if(Textviews.isNull(groupId)||"null".equals(groupId)){
            Log.d("当前的腾讯推送的信息是41",message+"======="+titile+"====" +type+"====" +groupId);
            if(type!=null&&type.equals("1")){
                if(CommonUtil.activity!=null){
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // As in the click path, a missing token clears CommonUtil.activity instead of
                    // showing the dialog.
                    if(Textviews.isNull(mUserInfo.token)){
                        CommonUtil.activity = null;
                    }else if(mUserInfo.isAllowVideoLine){
                        // The router query value is passed to the dialog as its title argument.
                        QuickInquiryDialog mQuickInquiryDialog = new QuickInquiryDialog(CommonUtil.activity,titile);
                        if (!mQuickInquiryDialog.isShowing()) {
                            mQuickInquiryDialog.show();
                        }
                    }
                }
            }
        }
    }

    private void notifyMessage(String pushContent) {
        Gson gson = new Gson();
        // The payload must be JSON matching PushModel; title, body and the group and patient
        // fields all come from it.
        PushModel data = gson.fromJson(pushContent, PushModel.class);
        String title = data.getTitle();
        String content = data.getBody();
        String grounpId = data.getGroupId(); //群组ID
        String patientId = data.getPatientId(); //患者ID
        String patientName = data.getPatientName(); //患者姓名 = 群组名称
        // The same channel id is used to create the channel and to build the notification, so they
        // must stay equal.
        String channelId = "001"; //通知渠道ID
        Log.e(TAG, " : " + pushContent + "\ntitle: " + title + "\ncontent: " + content + "\ngrounpId: "
                + grounpId + "\npatientId: " + patientId + "\npatientName: " + patientName + "\nmissId: " + messId);

        // An explicit intent to the nested receiver carries the group and patient values it needs
        // to rebuild the chat room.
        Intent intentClick = new Intent(ApplicationImpl.getAppContext(), ButtonBroadcastReceiver.class);
        intentClick.setAction(NOTIFICATION_CLICKED);
        intentClick.putExtra(EXTRA_GROUP_ID, grounpId);
        intentClick.putExtra(EXTRA_PATIENT_ID, patientId);
        intentClick.putExtra(EXTRA_PATIENT_NAME, patientName);
        //PendingIntent为点击通知后要执行的intent，发送点击广播
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(ApplicationImpl.getAppContext(), messId, intentClick, PendingIntent.FLAG_UPDATE_CURRENT);

        //广播接受者，接收消息栏通知删除事件
        Intent intentCancel = new Intent(ApplicationImpl.getAppContext(), ButtonBroadcastReceiver.class);
        intentCancel.setAction(NOTIFICATION_CANCELLED);
        // Shares the request code with the click intent but has a different action, so the
        // platform keeps it as a separate PendingIntent; FLAG_ONE_SHOT lets it fire once.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(ApplicationImpl.getAppContext(), messId, intentCancel, PendingIntent.FLAG_ONE_SHOT);

        NotificationManager notificationManager = (NotificationManager) ApplicationImpl.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on; creating a channel that already exists
        // just leaves it in place.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, "android", NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = new NotificationCompat.Builder(ApplicationImpl.getAppContext(), channelId)
                .setContentTitle(title)//设置通知栏标题
                .setContentText(content) //设置通知栏显示内容
                .setSmallIcon(SwitchUtils.isCommon() ? R.drawable.push_small : R.drawable.push_small1002) //设置通知小ICON
                .setShowWhen(true) //设置是否显示时间
                .setAutoCancel(true) //设置点击之后消失
                .setContentIntent(pendingIntentClick) //点击通知进入页面
                .setDeleteIntent(pendingIntentCancel) //删除之后进行的动作
                .setDefaults(Notification.DEFAULT_VIBRATE) //设置振动
                .setPriority(Notification.PRIORITY_DEFAULT)  //设置消息优先级
                .build();
        // Posting with messId keeps each message separate; posting again with the same id would
        // replace that notification.
        notificationManager.notify(messId, notification);
    }

    /**
     * Must be a public static nested class so the system can create it from the manifest without
     * an outer instance.
     */
    public static class ButtonBroadcastReceiver extends BroadcastReceiver {
        /**
         * Read when the receiver instance is constructed, not on each onReceive call.
         */
        UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than the two constants falls through and does nothing.
            switch (intent.getAction()) {
                case NOTIFICATION_CLICKED:
                    Log.e(TAG, NOTIFICATION_CLICKED);
                    String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
                    String patientId = intent.getStringExtra(EXTRA_PATIENT_ID);
                    String patientName = intent.getStringExtra(EXTRA_PATIENT_NAME);

                    // The extras pass through PushChatRoomInfo into a ChatInfo, which is handed to
                    // ChatRoomActivity as a Serializable under the key "ChatInfo".
                    PushChatRoomInfo pushChatRoomInfo = new PushChatRoomInfo(groupId, patientId, patientName);
                    ChatInfo chatInfo = new ChatInfo();
                    chatInfo.setId(pushChatRoomInfo.getGroupId());
                    chatInfo.setPatientId(pushChatRoomInfo.getPatientId());
                    chatInfo.setChatName(pushChatRoomInfo.getPatientName());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ChatInfo",chatInfo);
                    Intent intentChat = new Intent(ApplicationImpl.getAppContext(), ChatRoomActivity.class);
                    intentChat.putExtras(bundle);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                    // application context, not from an activity.
                    intentChat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationImpl.getAppContext().startActivity(intentChat);
                    // The counter is lowered but never below zero; 3 becomes 2, 0 stays 0, and the
                    // new value is sent to the badge.
                    if(mUserInfo.huaweiIcon>0){
                        mUserInfo.huaweiIcon=mUserInfo.huaweiIcon-1;
                    }
                    //通知减少气泡数量
                    XGPushConfig.changeHuaweiBadgeNum(ApplicationImpl.getAppContext(), mUserInfo.huaweiIcon);
                    break;
                case NOTIFICATION_CANCELLED:
                    Log.e(TAG, NOTIFICATION_CANCELLED);
                    // A dismissed notification also lowers the counter, but the badge is then
                    // reset instead of being set to the new count.
                    if(mUserInfo.huaweiIcon>0){
                        mUserInfo.huaweiIcon=mUserInfo.huaweiIcon-1;
                    }
                    //重置气泡数量
                    XGPushConfig.resetHuaweiBadgeNum(ApplicationImpl.getAppContext());
                    break;
            }
        }
    }
}
