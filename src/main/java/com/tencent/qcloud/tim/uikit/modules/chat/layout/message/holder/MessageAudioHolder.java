/*
 * Shows a voice message. The bubble width grows with the clip's length in seconds, which is read
 * from the first element of the underlying message. A tap on the bubble goes through the shared
 * AudioPlayer singleton: if any clip is playing, the tap only stops it; otherwise it starts an
 * animated icon and plays the local data path. When playback completes, the icon is reset to its
 * still frame on the UI thread.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.imsdk.TIMSoundElem;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

/**
 * 语音消息：气泡宽度随时长变化，点击播放，再点停止
 */
public class MessageAudioHolder extends MessageCustomHolder {

    /**
     * The bubble width is bounded by these two px values, computed once when the class loads.
     */
    private static final int AUDIO_MIN_WIDTH = ScreenUtil.getPxByDp(60);
    private static final int AUDIO_MAX_WIDTH = ScreenUtil.getPxByDp(250);

    private TextView audioTimeText;
    private ImageView audioPlayImage;
    private LinearLayout audioContentView;

    public MessageAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_audio;
    }

    @Override
    public void initVariableViews() {
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioContentView = rootView.findViewById(R.id.audio_content_ll);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);
        // 自己的消息图标在时长右边，对方的在左边
        audioContentView.removeView(audioPlayImage);
        audioContentView.addView(audioPlayImage, msg.isSelf() ? 1 : 0);
        // Resets to the still frame, because a recycled holder may still show another message's
        // animation.
        audioPlayImage.setImageResource(msg.isSelf() ? R.drawable.voice_self_msg_playing_3 : R.drawable.voice_msg_playing_3);

        // The duration stays 0 unless the first element is a TIMSoundElem; then the bubble keeps
        // the minimum width and the text reads 0''.
        long duration = 0;
        if (msg.getTIMMessage() != null && msg.getTIMMessage().getElementCount() > 0
                && msg.getTIMMessage().getElement(0) instanceof TIMSoundElem) {
            duration = ((TIMSoundElem) msg.getTIMMessage().getElement(0)).getDuration();
        }
        ViewGroup.LayoutParams params = msgContentFrame.getLayoutParams();
        // The cast binds to duration before the multiply, so each second adds 6 dp. A 10-second
        // clip gets the px of 60 dp plus the px of 60 dp. At 32 seconds, 192 dp exceeds the 190 dp
        // gap, so the width is capped at the px of 250 dp.
        params.width = Math.min(AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp((int) duration * 6), AUDIO_MAX_WIDTH);
        msgContentFrame.setLayoutParams(params);
        // Seconds followed by two apostrophes, e.g. 10''.
        audioTimeText.setText(duration + "''");

        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is on the player as a whole, not on this message, so tapping any voice
                // bubble while a clip plays only stops it.
                if (AudioPlayer.getInstance().isPlayingRecord()) {
                    AudioPlayer.getInstance().stopPlayRecord();
                    return;
                }
                audioPlayImage.setImageResource(msg.isSelf() ? R.drawable.play_self_voice_message : R.drawable.play_voice_message);
                // Both play drawables must be animation-list resources, or this cast throws.
                final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                animationDrawable.start();
                AudioPlayer.getInstance().playRecord(msg.getDataPath(), new AudioPlayer.AudioPlayCallback() {
                    @Override
                    public void playComplete() {
                        // Posting to the view makes the stop and image reset run on the UI thread.
                        audioPlayImage.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                audioPlayImage.setImageResource(msg.isSelf() ? R.drawable.voice_self_msg_playing_3 : R.drawable.voice_msg_playing_3);
                            }
                        });
                    }
                });
            }
        });
    }
}
