package cn.elbefen.core.Activity;

import static cn.elbefen.sysdk.AppDriver.shows;
import static cn.elbefen.sysdk.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.PickerActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.ChatCalls;
import backend.BackendServer;
import cn.elbefen.core.Fragment.Message.ConversationPageFragmentTest;
import cn.elbefen.core.Module.IM.InfoMap;
import cn.elbefen.core.Module.IM.LocationMap;
import cn.elbefen.core.Module.IM.LocationMapContent;
import cn.elbefen.core.Module.mall.RecommendMallInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;
import cn.elbefen.core.Net.Request.TeletextRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TeletextNetUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.trtc.TRTCFloatingVideoService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Service.AppInfoFinalDbService;

/**
 * The chat room of a consult in progress: the doctor's messages go through the IM, the toolbar's
 * functions reach the server, and the room's events send what other screens picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class ChatRoomActivityTest {

    static final String GROUP = "1015FV1015100002";

    @Before
    public void startServer() throws Exception {
        freshBusAndIm();
        BackendServer.start();
    }

    @After
    public void stopServer() throws Exception {
        BackendServer.stop();
        freshBusAndIm();
    }

    /**
     * Tests of a run share the IM stand-in and the app's singletons: screens of earlier tests are
     * never destroyed and would handle this test's events too, the IM would still hold their
     * messages and the toolbar store would keep their order. A fresh bus, an empty IM and a new
     * toolbar store (opened on this test's files) for the next test.
     */
    public static void freshBusAndIm() throws Exception {
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
        clear(TIMManager.getInstance(), "conversations");
        clear(TIMGroupManager.getInstance(), "joined");
        ((Set<?>) field(TIMGroupManager.getInstance(), "dismissed")).clear();
        Field toolbarStore = AppInfoFinalDbService.class.getDeclaredField("mAppInfoFinalDbService");
        toolbarStore.setAccessible(true);
        Object store = toolbarStore.get(null);
        if (store != null) {
            ((SQLiteDatabase) field(field(store, "db"), "db")).close();
            toolbarStore.set(null, null);
        }
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static void clear(Object owner, String mapField) throws Exception {
        ((Map<?, ?>) field(owner, mapField)).clear();
    }

    /** The room as the Message tab opens it (OnChatRoomTypeServiceNameImageImpl's ChatInfo). */
    public static ChatRoomActivity openRoom(String groupId, String patientId, String patientName, String visitNumber)
            throws Exception {
        ChatInfo info = new ChatInfo();
        info.setType(TIMConversationType.Group);
        info.setId(groupId);
        info.setChatName(patientName);
        info.setPatientId(patientId);
        info.setPatientName(patientName);
        info.setVisitNumber(visitNumber);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChatInfo", info);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtras(bundle);
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        // the functions close the settings screen when it is on top: the room is
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(room, ChatRoomActivity.class);
        Shadows.shadowOf((ActivityManager) room.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return room;
    }

    /** The toolbar cell showing the name (once the consult's state has shown the toolbar). */
    public static View toolbarCell(ChatRoomActivity room, String name) throws Exception {
        waitFor("toolbar", () -> findCell(room, name) != null);
        return findCell(room, name);
    }

    private static View findCell(ChatRoomActivity room, String name) {
        ViewGroup grid = room.findViewById(R.id.chat_room_recylerview);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView label = grid.getChildAt(i).findViewById(R.id.tv_chat_room);
            if (name.contentEquals(label.getText())) {
                return grid.getChildAt(i).findViewById(R.id.ll_chat_item);
            }
        }
        return null;
    }

    /**
     * Whether the message list, scrolled to its end, shows the text (images of earlier messages
     * that load late change the heights above it).
     */
    static boolean showsAtEnd(ChatRoomActivity room, String text) {
        MessageLayout list = room.findViewById(R.id.chat_message_layout);
        list.scrollToEnd();
        return shows(list, text);
    }

    /** The group's messages in the doctor's IM, oldest first. */
    public static List<TIMMessage> imMessages(String groupId) {
        final List<TIMMessage> found = new ArrayList<>();
        TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId)
                .getMessage(100, null, new TIMValueCallBack<List<TIMMessage>>() {
                    @Override
                    public void onError(int code, String desc) {
                    }

                    @Override
                    public void onSuccess(List<TIMMessage> messages) {
                        found.addAll(messages);
                    }
                });
        Collections.reverse(found);
        return found;
    }

    static TIMElem lastElem(String groupId) {
        List<TIMMessage> messages = imMessages(groupId);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1).getElement(0);
    }

    public static TeletextOrderInfo order(String groupId) throws Exception {
        final TeletextOrderInfo[] order = new TeletextOrderInfo[1];
        TeletextNetUtil.counselDetail(RuntimeEnvironment.getApplication(), groupId, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                order[0] = (TeletextOrderInfo) data;
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
        waitFor("order", () -> order[0] != null);
        return order[0];
    }

    /** "+" picks the file from the album (the picker stand-in answers with the offered file). */
    static void pickFromAlbum(ChatRoomActivity room, File file) {
        Matisse.offer(Collections.singletonList(Uri.fromFile(file)), Collections.singletonList(file.getPath()));
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        room.findViewById(R.id.more_btn).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(room).getNextStartedActivityForResult();
        PickerActivity picker = Robolectric.buildActivity(PickerActivity.class, pick.intent).setup().get();
        Shadows.shadowOf(room).receiveResult(pick.intent, Shadows.shadowOf(picker).getResultCode(),
                Shadows.shadowOf(picker).getResultIntent());
    }

    @Test
    public void doctorSendsTextImageAndLocation() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        waitFor("input", () -> room.findViewById(R.id.chat_input_layout).isShown());
        waitFor("history", () -> shows(room, "医生，最近血压有点高，降压药要不要调整？"));

        ((EditText) room.findViewById(R.id.chat_message_input)).setText("血压记录收到，药量先不变。");
        room.findViewById(R.id.send_btn).performClick();
        assertEquals("血压记录收到，药量先不变。", ((TIMTextElem) lastElem(GROUP)).getText());
        waitFor("shown", () -> showsAtEnd(room, "血压记录收到，药量先不变。"));

        // "+" picks a photo from the album
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "xueya.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(48, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        pickFromAlbum(room, photo);
        waitFor("image sent", () -> lastElem(GROUP) instanceof TIMImageElem);
        assertEquals(photo.getPath(), ((TIMImageElem) lastElem(GROUP)).getPath());

        // the map screen posts the picked place
        InfoMap place = new InfoMap();
        place.name = "仁济医院东院";
        place.desc = "浦东新区浦建路160号";
        place.latitude = 31.2;
        place.longitude = 121.5;
        LocationMapContent location = new LocationMapContent();
        location.content = new LocationMap();
        location.content.info = place;
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_MAP_LOCATION", location));
        String json = new String(((TIMCustomElem) lastElem(GROUP)).getData());
        assertTrue(json, json.contains("\"type\":\"DOCTOR_LOCATION\"") && json.contains("浦建路160号"));
    }

    @Test
    public void roomLogsTheImBackInWhenItIsLoggedOut() throws Exception {
        AppDriver.signIn();
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        waitFor("input", () -> room.findViewById(R.id.chat_input_layout).isShown());
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_TELETEXT_FINISH", ""));
        assertFalse(room.findViewById(R.id.chat_input_layout).isShown());
    }

    @Test
    public void pickedVideoIsUploadedAndSentIntoTheIm() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        waitFor("input", () -> room.findViewById(R.id.chat_input_layout).isShown());
        // an 8 s clip of 320x240 whose middle frame the platform's thumbnailer gives as the cover
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 4000000, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        pickFromAlbum(room, clip);

        // the video and its cover are uploaded to the file store, then the message goes out
        waitFor("video sent", () -> lastElem(GROUP) instanceof TIMCustomElem);
        String json = new String(((TIMCustomElem) lastElem(GROUP)).getData());
        assertTrue(json, json.contains("\"status\":2")
                && json.contains("\"VideoPath\":\"http://hospital1015.example/api-ih/titan-file/file/F")
                && json.contains("\"convertPath\":\"http://hospital1015.example/api-ih/titan-file/file/F"));
        // the sent video shows its length
        waitFor("duration", () -> showsAtEnd(room, "00:08"));
    }

    @Test
    public void toolbarWritesTheCaseAndCompletesTheConsult() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");

        toolbarCell(room, "写病历").performClick();
        waitFor("record form", () -> Shadows.shadowOf(room).peekNextStartedActivity() != null);
        Intent form = Shadows.shadowOf(room).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("router").startsWith("/medicalrecords/diagnoses?dptId=XNK&visitNumber=V1015100002"));

        // the visit has a main diagnosis, so the consult may be completed after the confirmation
        toolbarCell(room, "完成看诊").performClick();
        waitFor("confirmation", () -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_dialog_sure).performClick();
        waitFor("finished", () -> order(GROUP).status == 5);
    }

    /** The product list posts the doctor's pick. */
    static void recommendProduct() {
        RecommendMallInfo product = new RecommendMallInfo(68.0, "SPU1001", 49.0, "家用电子血压计", "spu/1001.png",
                59.0, "2026-01-01 00:00:00", "SHOP1015001");
        EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_SEND_RECOMMEND_PRODUCT", product));
    }

    @Test
    public void recommendedProductIsSentByTheServer() throws Exception {
        AppDriver.signIn();
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");

        recommendProduct();

        // the server sends the product card into the group through the IM, and keeps it in the history
        waitFor("card", () -> showsAtEnd(room, "家用电子血压计"));
        waitFor("notice", () -> ChatCalls.noticesTo("P1015002").contains("[商品推荐]"));
        ChatRoomActivity again = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        waitFor("history", () -> shows(again, "请把最近一周早晚的血压记录发给我。"));
        waitFor("card again", () -> showsAtEnd(again, "家用电子血压计"));
        assertTrue(shows(again, "59.0"));
        assertEquals(1, count(again.findViewById(R.id.chat_message_layout), "家用电子血压计"));
    }

    /**
     * The chat room's video button, tapped in the video consult after its patient wrote (and, when
     * productCard, after the server posted the doctor's product card into the room): the intent of
     * the 1:1 call window's service.
     */
    public static Intent videoCall(boolean productCard) throws Exception {
        ConversationPageFragmentTest.patientWrites(GROUP, "P1015002", "医生，可以视频看一下吗？", false);
        ChatRoomActivity room = openRoom(GROUP, "P1015002", "李秀英", "V1015100002");
        waitFor("patient's message", () -> showsAtEnd(room, "医生，可以视频看一下吗？"));
        if (productCard) {
            recommendProduct();
            waitFor("card", () -> showsAtEnd(room, "家用电子血压计"));
        }
        return tapVideo(room);
    }

    /** Taps the room's video button with the call's permissions granted: the intent of the 1:1 call window's service. */
    static Intent tapVideo(ChatRoomActivity room) throws Exception {
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowSettings.setCanDrawOverlays(true);
        toolbarCell(room, "视频问诊").performClick();
        ShadowApplication app = Shadows.shadowOf(room.getApplication());
        waitFor("call", () -> app.peekNextStartedService() != null);
        return app.getNextStartedService();
    }

    @Test
    public void videoButtonStartsTheCallOfANewRoom() throws Exception {
        AppDriver.signIn();
        Intent call = videoCall(false);
        assertEquals(TRTCFloatingVideoService.class.getName(), call.getComponent().getClassName());
        assertEquals("李秀英", call.getStringExtra(TRTCFloatingVideoService.INTENT_PATIENT_NAME));
        String roomId = call.getStringExtra(TRTCFloatingVideoService.INTENT_ROOM_ID);
        assertTrue(roomId, roomId.matches("\\d{1,9}"));
        UserInfo user = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        assertFalse(user.isAllowVideoLine);
        // the server tells the patient
        waitFor("notice", () -> ChatCalls.noticesTo("P1015002").contains("张明远医生给您发来了消息，请及时查看"));
    }

    @Test
    public void videoButtonAfterTheServersCardCallsThePatient() throws Exception {
        AppDriver.signIn();
        // the backend makes the room only when the consult's patient is the member called
        Intent call = videoCall(true);
        assertTrue(call.getStringExtra(TRTCFloatingVideoService.INTENT_ROOM_ID).matches("\\d{1,9}"));
    }

    @Test
    public void videoButtonBeforeAnyMessageCallsThePatient() throws Exception {
        AppDriver.signIn();
        // the consult's record page links to its room, into which no one has written yet
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("everjiankangshceme://chatroom?groupId=" + GROUP + "&patientName=李秀英"));
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, link).setup().get();
        // the backend makes the room only when the consult's patient is the member called
        assertTrue(tapVideo(room).getStringExtra(TRTCFloatingVideoService.INTENT_ROOM_ID).matches("\\d{1,9}"));
    }

    @Test
    public void quickReplyPanelSendsTheChosenReply() throws Exception {
        AppDriver.signIn();
        // an image consult the doctor has accepted: its toolbar's fourth function is the quick reply
        TeletextNetUtil.receiveTeletext(RuntimeEnvironment.getApplication(), new TeletextRequest("1015GV1015100001"),
                new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                    }
                });
        waitFor("accepted", () -> order("1015GV1015100001").status == 3);
        ChatRoomActivity room = openRoom("1015GV1015100001", "P1015001", "王建国", "V1015100001");

        toolbarCell(room, "快捷回复").performClick();
        // the panel shows the doctor's replies from the server, in the list only (nothing is sent)
        waitFor("panel", () -> shows(room, "降压药请每天早晨固定时间服用。"));
        assertTrue(imMessages("1015GV1015100001").isEmpty());

        clickText(room.getWindow().getDecorView(), "降压药请每天早晨固定时间服用。");
        waitFor("sent", () -> lastElem("1015GV1015100001") instanceof TIMTextElem);
        assertEquals("降压药请每天早晨固定时间服用。", ((TIMTextElem) lastElem("1015GV1015100001")).getText());
    }

    /** How many shown texts of the view equal the text. */
    static int count(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += count(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    static boolean clickText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
