/*
 * Holds a file path and a sending flag: start stores the path and sets the flag, and stop clears
 * both.
 */
package cn.elbefen.framework.trtc.CustomVideo;

/**
 * 自定义采集：从视频文件读取画面送给 SDK。通话中自定义采集固定关闭，
 * 这里只记录采集的文件和是否在采集。
 */
public class SendCustomVideoData {

    private String mVideoFile;
    private boolean mSending = false;

    public void start(String videoFile) {
        mVideoFile = videoFile;
        mSending = true;
    }

    public void stop() {
        mSending = false;
        mVideoFile = null;
    }
}
