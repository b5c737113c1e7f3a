/*
 * Backs the participant list in the meeting screen, where each row shows a name initial, the full
 * name, the department and two icons for voice and video. addRest replaces the whole data set.
 * Each icon click flips that participant's flag in place, swaps the icon and posts a per-user
 * NotifyEvent with the new state, tagging video as type 1 and voice as type 2.
 */
package cn.elbefen.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.EveryMeetVoice;
import cn.elbefen.framework.entity.MeetUserId;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdaperMeet extends BaseAdapter {
    private List<MeetUserId> muserIdList = new ArrayList<>();
    Context context;
    public AdaperMeet(Context context) {
        this.context = context;
    }

    /**
     * Copies the given items into the adapter's own list rather than keeping the caller's list, so
     * later filtering in the caller leaves the shown rows alone until the next call.
     */
    public void addRest(List<MeetUserId> muserIdList){
        this.muserIdList.clear();
        this.muserIdList.addAll(muserIdList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.muserIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.muserIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // Rows are recycled: a new view is inflated only when none is offered, and the holder
        // stored in its tag saves repeated view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_meet, parent, false);
            mViewHolder = new ViewHolder();
            mViewHolder.tv_adater_name = (TextView) convertView.findViewById(R.id.tv_adater_name);
            mViewHolder.tv_adater_name1 = (TextView) convertView.findViewById(R.id.tv_adater_name1);
            mViewHolder.tv_adater_subject = (TextView) convertView.findViewById(R.id.tv_adater_subject);
            mViewHolder.iv_adater_voice = (ImageView) convertView.findViewById(R.id.iv_adater_voice);
            mViewHolder.iv_adater_vodeo = (ImageView) convertView.findViewById(R.id.iv_adater_vodeo);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        MeetUserId mMeetUserId = this.muserIdList.get(position);
        // Shows the first character of the name as an avatar, so "Zhao Gang" gives "Z"; an empty
        // name clears the text instead, so substring is never called on it.
        if (mMeetUserId.name.length() > 0)
            mViewHolder.tv_adater_name.setText(mMeetUserId.name.substring(0, 1));
        else
            mViewHolder.tv_adater_name.setText("");
        mViewHolder.tv_adater_name1.setText(mMeetUserId.name);
        mViewHolder.tv_adater_subject.setText(mMeetUserId.departmentName);

        // A true isVoice shows the closed-voice icon and a false one shows the open icon; video
        // works the same way below.
        if (!mMeetUserId.isVoice)
            mViewHolder.iv_adater_voice.setImageResource(R.drawable.meet_video_open_voice_item);
        else
            mViewHolder.iv_adater_voice.setImageResource(R.drawable.meet_video_close_voice_item);

        if (!mMeetUserId.isVideo)
            mViewHolder.iv_adater_vodeo.setImageResource(R.drawable.open_video_item);
        else
            mViewHolder.iv_adater_vodeo.setImageResource(R.drawable.close_video_item);

        // Listeners are set again on every bind, so a recycled row's icons act on the participant
        // now at this position.
        ViewHolder finalMViewHolder = mViewHolder;
        mViewHolder.iv_adater_vodeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EveryMeetVoice mEveryMeetVoice = new EveryMeetVoice();
                mEveryMeetVoice.userId = mMeetUserId.userId;
                // The event's isVoice field carries the new video state here: with isVideo false,
                // a click sends true, shows the closed icon and sets the flag to true.
                mEveryMeetVoice.isVoice = !mMeetUserId.isVideo;
                mEveryMeetVoice.videoTType = 1;

                if(mMeetUserId.isVideo)
                    finalMViewHolder.iv_adater_vodeo.setImageResource(R.drawable.open_video_item);
                else
                    finalMViewHolder.iv_adater_vodeo.setImageResource(R.drawable.close_video_item);

                // mMeetUserId holds the entry fetched at bind time, so after this flip the next
                // click on the same row reads the new state.
                AdaperMeet.this.muserIdList.get(position).isVideo = mMeetUserId.isVideo?false:true;
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_MEET_VOICE_EVERY", mEveryMeetVoice));
            }
        });

        ViewHolder finalMViewHolder1 = mViewHolder;
        mViewHolder.iv_adater_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EveryMeetVoice mEveryMeetVoice = new EveryMeetVoice();
                mEveryMeetVoice.userId = mMeetUserId.userId;
                // This is the same toggle as the video icon, but for voice, and it is tagged with
                // type 2.
                mEveryMeetVoice.isVoice = !mMeetUserId.isVoice;
                mEveryMeetVoice.videoTType = 2;

                if(mMeetUserId.isVoice)
                    finalMViewHolder1.iv_adater_voice.setImageResource(R.drawable.meet_video_open_voice_item);
                else
                    finalMViewHolder1.iv_adater_voice.setImageResource(R.drawable.meet_video_close_voice_item);

                AdaperMeet.this.muserIdList.get(position).isVoice = mMeetUserId.isVoice?false:true;
                EventBus.getDefault().post(new NotifyEvent("MSG_TRTC_MEET_VOICE_EVERY", mEveryMeetVoice));
            }
        });
        return convertView;
    }


    class ViewHolder {
        TextView tv_adater_name;
        TextView tv_adater_name1;
        TextView tv_adater_subject;
        ImageView iv_adater_voice;
        ImageView iv_adater_vodeo;
    }
}
