/*
 * Shows a modal speech-to-text dialog, runs a SpeechHelper recognizer inside it, and passes
 * recognized text to a SpeechUtils.DlgCallBack together with a status code: 2 for each recognition
 * result, 1 on confirm and 0 on cancel. Recorder and recognizer events change a tip label and a
 * volume meter that has seven bars on each side. Recording begins 800 ms after the dialog opens.
 * Static fields hold the open dialog, the latest text, the meter level and the recording start
 * time, so only one dialog is tracked at a time. On confirm, the whole seconds since recording
 * started are posted as JSON to SpeechFetcher along with the logged-in user's identity fields.
 */
package cn.elbefen.framework.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.elbefen.declare.R;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.AppUtils;
import cn.elbefen.framework.speech.RecognizeCallback;
import cn.elbefen.framework.speech.SpeechHelper;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SpeechDlgUtils {
    private static final String TAG = "SpeechDlgUtils";
    /**
     * The dialog now on screen. speech2WordDlg dismisses any one still showing before replacing
     * it, and both buttons set this to null after dismissing.
     */
    private static Dialog mSelectDlg;
    /**
     * Latest recognized text. It is reset to "" for each new dialog, so cancelling or confirming
     * before any result reports an empty string.
     */
    static String mResult;
    /**
     * Meter level computed in onVoiceVolume and read later by the runnable it posts, so a newer
     * volume callback can change it before an earlier runnable runs.
     */
    static int num=0;

    /**
     * Wall-clock time at which recording started, set on the UI thread. Confirm subtracts it from
     * the current time, and cancel sets it to 0.
     */
    static long mPreTimeMillis;

    /**
     * Returns the shown dialog, or null when the dialog has no window, in which case nothing is
     * shown. The background, layout and content view are applied after show(), because AlertDialog
     * installs its own layout when it is first shown and an earlier view would be replaced.
     */
    public static Dialog showDialogFull(Context context, View view, boolean canCancel) {
        Dialog dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        dialog = builder.create();
        Window window = dialog.getWindow();
        if (window == null)
            return null;
        dialog.show();
        // ColorDrawable(0) is fully transparent, so only the inflated view's own background is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view);


        dialog.setCancelable(canCancel);

        return dialog;
    }

    /**
     * Returns without any callback when activity is null. Otherwise it opens the dialog, wires the
     * recognizer to the views, schedules the start of recording and handles the two buttons, each
     * of which ends the session.
     */
    public static void speech2WordDlg(final Activity activity, final SpeechUtils.DlgCallBack dlgCallBack) {
        if (activity == null) {
            return;
        }
        if (mSelectDlg != null && mSelectDlg.isShowing()) {
            mSelectDlg.dismiss();
        }
        mResult = "";
        View view = View.inflate(activity, R.layout.dlg_speech2word, null);
        // If showDialogFull returns null, mSelectDlg stays null, yet the views are still wired and
        // recording still starts; the null checks in the button handlers then skip dismissing.
        mSelectDlg = showDialogFull(activity, view, false);


        final TextView tv_speech_tips = view.findViewById(R.id.tv_speech_tips);

        final TextView tv_speech_left_1 = view.findViewById(R.id.tv_speech_left_1);
        final TextView tv_speech_left_2 = view.findViewById(R.id.tv_speech_left_2);
        final TextView tv_speech_left_3 = view.findViewById(R.id.tv_speech_left_3);

        final TextView tv_speech_left_4 = view.findViewById(R.id.tv_speech_left_4);
        final TextView tv_speech_left_5 = view.findViewById(R.id.tv_speech_left_5);
        final TextView tv_speech_left_6 = view.findViewById(R.id.tv_speech_left_6);
        final TextView tv_speech_left_7 = view.findViewById(R.id.tv_speech_left_7);

        final TextView tv_speech_right_1 = view.findViewById(R.id.tv_speech_right_1);
        final TextView tv_speech_right_2 = view.findViewById(R.id.tv_speech_right_2);
        final TextView tv_speech_right_3 = view.findViewById(R.id.tv_speech_right_3);

        final TextView tv_speech_right_4 = view.findViewById(R.id.tv_speech_right_4);
        final TextView tv_speech_right_5 = view.findViewById(R.id.tv_speech_right_5);
        final TextView tv_speech_right_6 = view.findViewById(R.id.tv_speech_right_6);
        final TextView tv_speech_right_7 = view.findViewById(R.id.tv_speech_right_7);

        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_sure = view.findViewById(R.id.tv_sure);

        tv_speech_tips.setText("请说话");

        // A new helper is created for each dialog, and whichever button is tapped releases it
        // through releaseData().
        final SpeechHelper speechHelper = new SpeechHelper(activity);

        // Callbacks that change views post their work with runOnUiThread. onRecognizeResult calls
        // dlgCallBack directly, on whatever thread delivers the result.
        speechHelper.setRecognizeCallback(new RecognizeCallback() {
            @Override
            public void onRecordStart() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Recording the start time here on the UI thread gives the confirm handler
                        // its baseline for useSec.
                        mPreTimeMillis = System.currentTimeMillis();
                        tv_speech_tips.setText("请说话");
                    }
                });
            }

            @Override
            public void onRecordStop() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_speech_tips.setText("停止录音");
                    }
                });

            }

            @Override
            public void onRecognizeStart() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_speech_tips.setText("正在识别中...");
                    }
                });

            }

            @Override
            public void onRecognizeFinish() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_speech_tips.setText("识别结束...");
                    }
                });

            }

            // A voice-flow timeout is ignored: the dialog stays open and the tip label keeps its
            // current text.
            @Override
            public void onVoiceFlowTimeout() {

            }

            @Override
            public void onVoiceVolume(int volume) {
                Log.d(TAG, "volume = " + volume);
                // Maps the volume to a bar count. For example, volume 20 gives num 2, so bars 1 to
                // 3 show on each side. A volume of 48 or more gives 6 or higher, so all seven
                // bars show.
                num = (volume / 8);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // All bars are hidden first, so each call shows num+1 bars per side, at
                        // most seven, rather than adding to the previous level.
                        tv_speech_left_1.setVisibility(View.GONE);
                        tv_speech_left_2.setVisibility(View.GONE);
                        tv_speech_left_3.setVisibility(View.GONE);
                        tv_speech_left_4.setVisibility(View.GONE);
                        tv_speech_left_5.setVisibility(View.GONE);
                        tv_speech_left_6.setVisibility(View.GONE);
                        tv_speech_left_7.setVisibility(View.GONE);

                        tv_speech_right_1.setVisibility(View.GONE);
                        tv_speech_right_2.setVisibility(View.GONE);
                        tv_speech_right_3.setVisibility(View.GONE);
                        tv_speech_right_4.setVisibility(View.GONE);
                        tv_speech_right_5.setVisibility(View.GONE);
                        tv_speech_right_6.setVisibility(View.GONE);
                        tv_speech_right_7.setVisibility(View.GONE);

                        // A volume of -8 or less gives a negative num, which matches no branch, so
                        // every bar stays hidden. A volume from -7 to 7 gives 0, which shows one
                        // bar on each side.
                        if (num==0){
                            tv_speech_left_1.setVisibility(View.VISIBLE);

                            tv_speech_right_1.setVisibility(View.VISIBLE);
                        }else if(num==1){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);

                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                        }else if(num==2){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);
                            tv_speech_left_3.setVisibility(View.VISIBLE);

                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                            tv_speech_right_3.setVisibility(View.VISIBLE);
                        }else if(num==3){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);
                            tv_speech_left_3.setVisibility(View.VISIBLE);
                            tv_speech_left_4.setVisibility(View.VISIBLE);

                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                            tv_speech_right_3.setVisibility(View.VISIBLE);
                            tv_speech_right_4.setVisibility(View.VISIBLE);
                        }else if(num==4){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);
                            tv_speech_left_3.setVisibility(View.VISIBLE);
                            tv_speech_left_4.setVisibility(View.VISIBLE);
                            tv_speech_left_5.setVisibility(View.VISIBLE);

                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                            tv_speech_right_3.setVisibility(View.VISIBLE);
                            tv_speech_right_4.setVisibility(View.VISIBLE);
                            tv_speech_right_5.setVisibility(View.VISIBLE);
                        }else if(num==5){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);
                            tv_speech_left_3.setVisibility(View.VISIBLE);
                            tv_speech_left_4.setVisibility(View.VISIBLE);
                            tv_speech_left_5.setVisibility(View.VISIBLE);
                            tv_speech_left_6.setVisibility(View.VISIBLE);


                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                            tv_speech_right_3.setVisibility(View.VISIBLE);
                            tv_speech_right_4.setVisibility(View.VISIBLE);
                            tv_speech_right_5.setVisibility(View.VISIBLE);
                            tv_speech_right_6.setVisibility(View.VISIBLE);
                        }else if(num>=6){
                            tv_speech_left_1.setVisibility(View.VISIBLE);
                            tv_speech_left_2.setVisibility(View.VISIBLE);
                            tv_speech_left_3.setVisibility(View.VISIBLE);
                            tv_speech_left_4.setVisibility(View.VISIBLE);
                            tv_speech_left_5.setVisibility(View.VISIBLE);
                            tv_speech_left_6.setVisibility(View.VISIBLE);
                            tv_speech_left_7.setVisibility(View.VISIBLE);


                            tv_speech_right_1.setVisibility(View.VISIBLE);
                            tv_speech_right_2.setVisibility(View.VISIBLE);
                            tv_speech_right_3.setVisibility(View.VISIBLE);
                            tv_speech_right_4.setVisibility(View.VISIBLE);
                            tv_speech_right_5.setVisibility(View.VISIBLE);
                            tv_speech_right_6.setVisibility(View.VISIBLE);
                            tv_speech_right_7.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onRecognizeResult(String result) {
                Log.d(TAG, "识别结果 onRecognizeResult = " + result);
                // Each result overwrites mResult, so confirm or cancel later reports only the most
                // recent text, not a concatenation.
                mResult = result;
                if (dlgCallBack != null) {
                    dlgCallBack.onResult(mResult, 2);
                }

            }

            // Success and failure are only logged. The dialog stays open until one of the buttons
            // is tapped.
            @Override
            public void onSuccess(String result) {
                Log.d(TAG, "识别结果 onSuccess = " + result);


            }

            @Override
            public void onFail(String errMsg) {
                Log.d(TAG, "识别结果 onFail = " + errMsg);

            }
        });

        final Runnable startRunnable = new Runnable() {
            @Override
            public void run() {
                speechHelper.start();
            }
        };
        // The start is posted on tv_sure's handler so that both buttons can remove it. A tap
        // within the first 800 ms therefore stops recording from starting after the dialog has
        // closed.
        tv_sure.postDelayed(startRunnable, 800);


        // 取消
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This reset happens before the fast-click check, so even a tap that is ignored
                // clears the start time.
                mPreTimeMillis = 0;
                // When AppUtils.isFastClick() reports true, the tap does nothing further and the
                // dialog stays open.
                if (AppUtils.isFastClick()) {
                    return;
                }
                tv_sure.removeCallbacks(startRunnable);
                if (mSelectDlg != null && mSelectDlg.isShowing()) {
                    mSelectDlg.dismiss();
                    mSelectDlg = null;
                }
                if (dlgCallBack != null) {
                    // Cancel reports the last text with status 0, then calls cancel() and
                    // releaseData() on the helper. No usage time is sent.
                    dlgCallBack.onResult(mResult, 0);
                }
                speechHelper.cancel();
                speechHelper.releaseData();

            }
        });

        // 确认
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppUtils.isFastClick()) {
                    return;
                }
                tv_sure.removeCallbacks(startRunnable);
                if (mSelectDlg != null && mSelectDlg.isShowing()) {
                    mSelectDlg.dismiss();
                    mSelectDlg = null;
                }
                if (dlgCallBack != null) {
                    // Confirm reports the last text with status 1 before the helper is stopped, so
                    // a result that arrives during stop() is not included in this report.
                    dlgCallBack.onResult(mResult, 1);
                }

                speechHelper.stop();
                speechHelper.releaseData();

                long timeMillis = System.currentTimeMillis();
                // The division truncates to whole seconds. For example, start at 1,000 ms and
                // confirm at 13,750 ms give 12,750 ms, which becomes 12.
                int useSec = (int) ((timeMillis - mPreTimeMillis) / 1000);
                sendSpeechTime(useSec);
            }
        });

    }

    /**
     * Builds a JSON body from the user's tenant, organisation, id and display name plus useSec,
     * and POSTs it through SpeechFetcher without waiting. The response and any error are only
     * logged. The login service must return a non-null UserInfo, because the cast and the field
     * reads fail otherwise.
     */
    private static void sendSpeechTime(int useSec) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        Map<String,Object> map=new HashMap<>();
        // Empty or null fields become "" so that every key appears in the JSON; Gson by default
        // leaves out map entries whose value is null.
        map.put("tenantId", TextUtils.isEmpty(userInfo.tenantId) ?"":userInfo.tenantId);
        map.put("orgName", TextUtils.isEmpty(userInfo.tenantName) ?"":userInfo.tenantName);
        map.put("userId", TextUtils.isEmpty(userInfo.doctorId) ?"":userInfo.doctorId);
        map.put("userName", TextUtils.isEmpty(userInfo.displayName) ?"":userInfo.displayName);
        // useSec is boxed as an Integer, so Gson writes it as a JSON number, not a string.
        map.put("useSec", useSec);
        String req = new Gson().toJson(map);
        MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, req);

        SpeechFetcher speechFetcher = new SpeechFetcher();
        // The Disposable is not kept, so the request is neither cancelled nor tied to the dialog's
        // lifetime.
        speechFetcher.saveVoiceToTextRecord(body).subscribe(new Observer<FetcherResponse<Object>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull FetcherResponse<Object> objectFetcherResponse) {
                Log.d(TAG, "response is ok");
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.d(TAG, "throwable = " + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static void alertDlg(Context context, boolean canCancel) {
    }


}
