/*
 * Wraps the platform SpeechRecognizer. start creates one recognizer lazily and reuses it; stop and
 * cancel act on it only if it exists; releaseData destroys it so the next start creates a fresh
 * one. The anonymous RecognitionListener turns each platform event into a RecognizeCallback call,
 * and firstResult takes the top hypothesis out of a result Bundle. The callback field is read at
 * each event, so it can be set or swapped at any time, and with none set, events are dropped.
 */
package cn.elbefen.framework.speech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * 语音转文字：用系统的语音识别服务（SpeechRecognizer），设备上没有识别服务时回调onFail。
 * 需在主线程调用。
 */
public class SpeechHelper {

    private Context mContext;
    private RecognizeCallback mRecognizeCallback;
    private SpeechRecognizer mSpeechRecognizer;

    public SpeechHelper(Context context) {
        this.mContext = context;
    }

    public void setRecognizeCallback(RecognizeCallback recognizeCallback) {
        this.mRecognizeCallback = recognizeCallback;
    }

    /**
     * 开始录音并识别
     */
    public void start() {
        // This is checked on every start, so a device without a recognition service gets onFail
        // each time and no recognizer is created.
        if (!SpeechRecognizer.isRecognitionAvailable(mContext)) {
            if (mRecognizeCallback != null) {
                mRecognizeCallback.onFail("设备不支持语音识别");
            }
            return;
        }
        if (mSpeechRecognizer == null) {
            mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(mContext);
            mSpeechRecognizer.setRecognitionListener(mRecognitionListener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "zh-CN");
        // Partial results make the recognizer call onPartialResults while the user speaks, which
        // feeds onRecognizeResult before the final text.
        intent.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true);
        mSpeechRecognizer.startListening(intent);
    }

    /**
     * 停止录音，已说的话继续识别完
     */
    public void stop() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.stopListening();
        }
    }

    /**
     * 取消识别
     */
    public void cancel() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.cancel();
        }
    }

    /**
     * 释放识别服务，之后可再次start
     */
    public void releaseData() {
        if (mSpeechRecognizer != null) {
            mSpeechRecognizer.destroy();
            mSpeechRecognizer = null;
        }
    }

    private final RecognitionListener mRecognitionListener = new RecognitionListener() {
        @Override
        public void onReadyForSpeech(Bundle params) {
            if (mRecognizeCallback != null) {
                mRecognizeCallback.onRecordStart();
            }
        }

        @Override
        public void onBeginningOfSpeech() {
            if (mRecognizeCallback != null) {
                mRecognizeCallback.onRecognizeStart();
            }
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // 系统给的音量约为 -2 到 10 dB，换算到 0 到 55
            int volume = (int) ((rmsdB + 2) * 55 / 12);
            // For example, 4 dB gives 6 × 55 / 12 = 27.5, truncated to 27, and -3 dB gives -4,
            // clamped to 0. There is no upper clamp, so 12 dB gives 64.
            if (volume < 0) {
                volume = 0;
            }
            if (mRecognizeCallback != null) {
                mRecognizeCallback.onVoiceVolume(volume);
            }
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            if (mRecognizeCallback != null) {
                mRecognizeCallback.onRecordStop();
            }
        }

        @Override
        public void onError(int error) {
            if (mRecognizeCallback == null) {
                return;
            }
            // Only a speech timeout is reported as onVoiceFlowTimeout; every other error code
            // reaches onFail with the number appended.
            if (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                mRecognizeCallback.onVoiceFlowTimeout();
            } else {
                mRecognizeCallback.onFail("语音识别失败，错误码：" + error);
            }
        }

        @Override
        public void onResults(Bundle results) {
            String text = firstResult(results);
            if (mRecognizeCallback != null) {
                // Final results always fire all three callbacks in this order, even when
                // firstResult found nothing and text is empty.
                mRecognizeCallback.onRecognizeResult(text);
                mRecognizeCallback.onSuccess(text);
                mRecognizeCallback.onRecognizeFinish();
            }
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
            String text = firstResult(partialResults);
            // Empty partials are skipped so that an earlier partial text is not overwritten with
            // nothing; text is never null here.
            if (mRecognizeCallback != null && text.length() > 0) {
                mRecognizeCallback.onRecognizeResult(text);
            }
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    };

    /**
     * Returns the first recognition hypothesis, or an empty string when the bundle, its list or
     * the first entry is missing, so callers never get null.
     */
    private static String firstResult(Bundle results) {
        ArrayList<String> list = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (list == null || list.isEmpty() || list.get(0) == null) {
            return "";
        }
        return list.get(0);
    }
}
