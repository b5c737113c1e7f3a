/*
 * Binds a voice message stored as JSON in the message's extra payload: it sizes the bubble by clip
 * length, shows the length in seconds and plays the clip from its url on tap. layoutVariableViews
 * first arranges the icon and text for the sender's side and clears the old text and click
 * handler. It then parses the payload into AcdioCustomContent. Playback goes through the shared
 * AudioPlayer singleton, so tapping any voice message while a clip is playing stops that clip
 * instead of starting another. The icon switches to an animation when playback starts and is
 * posted back to its static drawable when playback completes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.AcdioCustomContent;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.AudioContent;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class MessageCustomAudioHolder extends MessageCustomHolder {

    /**
     * These are the bubble width bounds in pixels, converted from dp once when the class loads.
     */
    private static final int AUDIO_MIN_WIDTH = ScreenUtil.getPxByDp(60);
    private static final int AUDIO_MAX_WIDTH = ScreenUtil.getPxByDp(250);

    private TextView audioTimeText;

    private ImageView audioPlayImage;

    private LinearLayout audioContentView;

    public MessageCustomAudioHolder(View itemView) {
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
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // For the user's own messages, the row sits at the right edge with a 25 px margin; for
        // others, it sits at the left. The icon is moved to index 1 or 0 of the row to match. It
        // is removed first because a recycled holder may already hold it at the other index, and
        // Android's addView throws for a child that still has a parent.
        if (msg.isSelf()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.rightMargin = 25;
            audioPlayImage.setImageResource(R.drawable.voice_self_msg_playing_3);
            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage, 1);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin = 25;
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
            audioContentView.removeView(audioPlayImage);
            audioContentView.addView(audioPlayImage, 0);
        }
        audioContentView.setLayoutParams(params);
        // The text and handler are cleared before parsing, so a recycled holder shows no old
        // duration or handler if the payload cannot be read; parse exceptions are caught and
        // ignored below.
        audioTimeText.setText("");
        msgContentFrame.setOnClickListener(null);
        try {
            Log.d("地图的数据结构爱是", "" + msg);
            AcdioCustomContent mAcdioCustomContent = new AcdioCustomContent();
            mAcdioCustomContent = GsonUtil.GsonToBean(msg.getExtra().toString(), AcdioCustomContent.class);
            if (mAcdioCustomContent!=null&&mAcdioCustomContent.content!=null) {
                final AudioContent mAudioContent=mAcdioCustomContent.content;
                if (mAudioContent != null) {
                    ViewGroup.LayoutParams parmas = msgContentFrame.getLayoutParams();
                    // The width grows by 6 dp per second above 60 dp and is capped at 250 dp. For
                    // example, 10 seconds gives 60 + 60 = 120 dp, while 40 seconds gives 60 + 240
                    // = 300 dp, which is cut to 250 dp.
                    parmas.width = AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp(mAudioContent.second * 6);
                    if (parmas.width > AUDIO_MAX_WIDTH) {
                        parmas.width = AUDIO_MAX_WIDTH;
                    }
                    msgContentFrame.setLayoutParams(parmas);
                    // Two apostrophes follow the number of seconds, so a 10-second clip is shown
                    // as 10''.
                    audioTimeText.setText(mAudioContent.second + "''");

                    msgContentFrame.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            // This checks whatever clip the singleton is playing, not only this
                            // message's clip.
                            if (AudioPlayer.getInstance().isPlayingRecord()) {
                                AudioPlayer.getInstance().stopPlayRecord();
                            } else {
                                if (msg.isSelf()){
                                    audioPlayImage.setImageResource(R.drawable.play_self_voice_message);
                                }
                                else {
                                    audioPlayImage.setImageResource(R.drawable.play_voice_message);
                                }
                                Log.d("当前点击的音频",""+String.valueOf(msg));
                                // The cast relies on the play drawables set just above being
                                // animation drawables.
                                final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                                animationDrawable.start();
                                AudioPlayer.getInstance().playRecord(mAudioContent.url, new AudioPlayer.AudioPlayCallback() {
                                    @Override
                                    public void playComplete() {
                                        // The reset is posted to the icon view so the drawable
                                        // changes run on that view's UI thread.
                                        audioPlayImage.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                animationDrawable.stop();
                                                if (msg.isSelf()) {
                                                    audioPlayImage.setImageResource(R.drawable.voice_self_msg_playing_3);
                                                } else {
                                                    audioPlayImage.setImageResource(R.drawable.voice_msg_playing_3);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }catch (Exception e){

        }


    }
}
