/*
 * Tests the VoiceRegnizer bridge route end to end. Setup registers a recognition service with the
 * shadow package manager so the speech recogniser can resolve one, then opens a web page. listen
 * pushes the route and runs the main looper to get the dialog, and hears feeds results into the
 * latest shadow recogniser. The tests read the page's answer with WebPages.lastScript and the
 * server's records with FrameCalls.voiceRecords.
 */
package cn.elbefen.framework.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;
import backend.FrameCalls;
import cn.elbefen.declare.R;
import cn.elbefen.framework.webview.WebPages;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sysdk.AppDriver;
import cn.elbefen.sysdk.Activity.MainActivity;

/**
 * Speech to text for a web page (bridge route VoiceRegnizer): the phone's speech recogniser
 * (Robolectric's) hears the doctor, the page gets the text, and the use is recorded on the server.
 * The tap guard counts real time, so the test waits a second before each guarded tap.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeechUtilsTest {

    private MainActivity main;
    private WebViewActivity page;

    @Before
    public void signIn() throws Exception {
        BackendServer.start();
        main = AppDriver.signIn();
        // This ResolveInfo answers the RecognitionService.SERVICE_INTERFACE intent with a service
        // whose package and name are set.
        ResolveInfo recogniser = new ResolveInfo();
        recogniser.serviceInfo = new ServiceInfo();
        recogniser.serviceInfo.packageName = "com.example.speech";
        recogniser.serviceInfo.name = "Recogniser";
        Shadows.shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recogniser);
        page = WebPages.open(main, "/medicalrecords/diagnoses?patientId=P1015001");
    }

    @After
    public void stopServer() {
        BackendServer.stop();
    }

    private Dialog listen() throws Exception {
        // 1100 ms is just over a second of real time, so this push lands after the guard's
        // interval.
        Thread.sleep(1100);
        WebPages.bridge(page).pushNative("{\"router\":\"VoiceRegnizer\"}");
        // One second of looper time lets the dialog show. It returns null when no dialog was ever
        // shown, which is the no-permission case.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    private static void hears(String text, boolean partial) {
        Bundle results = new Bundle();
        // The results hold a single recognised string under RESULTS_RECOGNITION.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        ShadowSpeechRecognizer recogniser = Shadows.shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // A partial result goes to onPartialResults and a final one to onResults, on the
        // recogniser most recently created by listen.
        if (partial) {
            recogniser.triggerOnPartialResults(results);
        } else {
            recogniser.triggerOnResults(results);
        }
    }

    @Test
    public void spokenTextGoesToThePageAndTheUseIsRecorded() throws Exception {
        // Recording permission is granted before listening, because without it no dialog appears,
        // as the other test shows.
        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Dialog dialog = listen();
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "请说话"));
        // A partial hearing is passed to the page at once with result 2. The confirmed text later
        // carries result 1, and cancelled text carries 0.
        hears("血压", true);
        assertEquals("window.JSBridge.utils.createEvent('onVoiceRegnizerResult',false,false,{\"text\":\"血压\",\"result\":2})()",
                WebPages.lastScript(page));
        hears("血压偏高", false);
        assertTrue(AppDriver.shows(dialog.getWindow().getDecorView(), "识别结束..."));

        Thread.sleep(1100);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Tapping sure records one use on the server.
        AppDriver.waitFor("record", () -> FrameCalls.voiceRecords().size() == 1);
        assertEquals("window.JSBridge.utils.createEvent('onVoiceRegnizerResult',false,false,{\"text\":\"血压偏高\",\"result\":1})()",
                WebPages.lastScript(page));
        String[] record = FrameCalls.voiceRecords().get(0);
        // Only the first four fields of the record are compared.
        assertArrayEquals(new String[]{"1015", "仁济互联网医院", "D1015001", "张明远"}, Arrays.copyOf(record, 4));
    }

    @Test
    public void noMicrophoneOrCancelledGivesNoRecord() throws Exception {
        // Without recording permission, listen finds no dialog.
        assertNull(listen());

        Shadows.shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Dialog dialog = listen();
        hears("头晕", false);
        Thread.sleep(1100);
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertTrue(!dialog.isShowing());
        assertEquals("window.JSBridge.utils.createEvent('onVoiceRegnizerResult',false,false,{\"text\":\"头晕\",\"result\":0})()",
                WebPages.lastScript(page));
        // The short wait gives any record sent in the background time to arrive before none is
        // asserted.
        Thread.sleep(200);
        assertEquals(0, FrameCalls.voiceRecords().size());
    }
}
