/*
 * Plays one voice clip at a time through a single shared MediaPlayer, which starts itself once
 * asynchronous preparation finishes. A clip can end by completion, a player error, a setup
 * exception or a new playRecord call. Each of these runs stopPlayRecord, which releases the player
 * and fires the pending callback once.
 */
package com.tencent.qcloud.tim.uikit.component;

import android.media.MediaPlayer;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 语音播放，同一时刻只放一段；播完或被停止时回调 playComplete
 */
public class AudioPlayer {

    private static final AudioPlayer sInstance = new AudioPlayer();

    private MediaPlayer mPlayer;
    private AudioPlayCallback mPlayCallback;

    public static AudioPlayer getInstance() {
        return sInstance;
    }

    /**
     * 播放本地文件或网络地址；正在播放的先停止
     */
    public void playRecord(String filePath, AudioPlayCallback callback) {
        // Stopping first releases any earlier player and fires the earlier clip's callback before
        // the new one replaces it.
        stopPlayRecord();
        mPlayCallback = callback;
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayRecord();
                }
            });
            mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    ToastUtil.toastShortMessage("语音播放失败");
                    stopPlayRecord();
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mPlayer.prepareAsync();
        } catch (Exception e) {
            ToastUtil.toastShortMessage("语音播放失败");
            stopPlayRecord();
        }
    }

    public void stopPlayRecord() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (mPlayCallback != null) {
            // The field is cleared before the call, so a callback that starts or stops playback
            // again cannot fire twice.
            AudioPlayCallback callback = mPlayCallback;
            mPlayCallback = null;
            callback.playComplete();
        }
    }

    /**
     * 已开始还未结束的播放（包括正在缓冲的）都算在播放
     */
    public boolean isPlayingRecord() {
        return mPlayer != null;
    }

    public interface AudioPlayCallback {
        void playComplete();
    }
}
