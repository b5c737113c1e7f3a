package cn.elbefen.framework.speech;

/**
 * 语音识别过程的回调，可能在非主线程回调
 */
public interface RecognizeCallback {

    /** 开始录音 */
    void onRecordStart();

    /** 停止录音 */
    void onRecordStop();

    /** 开始识别 */
    void onRecognizeStart();

    /** 识别结束 */
    void onRecognizeFinish();

    /** 长时间没有说话 */
    void onVoiceFlowTimeout();

    /** 音量，0到55左右 */
    void onVoiceVolume(int volume);

    /** 识别到的文字（到目前为止的全部文字，每次覆盖上一次） */
    void onRecognizeResult(String result);

    /** 识别完成的最终文字 */
    void onSuccess(String result);

    /** 识别失败 */
    void onFail(String errMsg);
}
