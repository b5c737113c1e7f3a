/*
 * Sends speech dialog results into a WebView as JavaScript events. For each non-empty result it
 * strips CRLF pairs, builds a JSON object holding the text and the status code, and calls a
 * JSBridge event function on the UI thread. mResultJson is static and holds the last payload
 * across dialogs.
 */
package cn.elbefen.framework.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.mm.opensdk.utils.Log;

import org.json.JSONObject;

public class SpeechUtils {
    /**
     * Written on the callback's thread and read inside the posted runnable. A later result can
     * therefore replace it before an earlier runnable runs, and the page then receives the newer
     * payload twice.
     */
    static String mResultJson = "";

    public static void speech2Word(final Activity activity, final WebView webView) {
        if (activity == null) {
            return;
        }

        SpeechDlgUtils.speech2WordDlg(activity, new DlgCallBack() {
            @Override
            public void onResult(String result, int status) {
                // Null, empty or exactly "\r\n" results are dropped, including on confirm or
                // cancel with no text, so the page gets no event in that case.
                if (TextUtils.isEmpty(result)||result.equals("\r\n")) {
                    return;
                }
                if (result.contains("\r\n")){
                    result = result.replace("\r\n", "");
                }
                // 1：确认，0：取消，2：实时识别结果
                String dataJson = "{\"text\":%s,\"result\":%s}";
                // JSONObject.quote adds quotes and escapes the text, and status is inserted as a
                // bare number. For example, "ok" with status 1 gives {"text":"ok","result":1}.
                mResultJson = String.format(dataJson, JSONObject.quote(result), status);
                Log.d("SpeechUtils", "mResultJson = "+mResultJson);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 数据发给Web
                        String js = "window.JSBridge.utils.createEvent('onVoiceRegnizerResult',false,false," + mResultJson + ")()";
                        Log.d("SpeechUtils", "js = "+js);
                        // evaluateJavascript must run on the UI thread, hence runOnUiThread. The
                        // null callback discards the script's return value.
                        webView.evaluateJavascript(js, null);
                    }
                });
            }
        });
    }

    /**
     * status is 0 for cancel, 1 for confirm and 2 for each live recognition result, as sent by
     * SpeechDlgUtils.
     */
    public interface DlgCallBack {
        void onResult(String result, int status);
    }
}
