/*
 * Adapts a list of TRTCNewVideoView items for a list-style view. addrest replaces the list and
 * asks for a redraw, and getView inflates or reuses a row that holds a TRTCNewVideoView. The count
 * and items come from mTRTCNewVideoViewList, which is public, so callers can also read or change
 * it directly.
 */
package cn.elbefen.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.elbefen.framework.R;
import cn.elbefen.framework.entity.MeetUserId;
import cn.elbefen.framework.trtc.TRTCNewVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    public List<TRTCNewVideoView> mTRTCNewVideoViewList = new ArrayList<>();
    private List<MeetUserId> mMeetUserId = new ArrayList<>();
    private Context context;


    public VideoAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears and refills the list before notifying, so the adapter's list is never the same object
     * as the argument.
     */
    public void addrest(List<TRTCNewVideoView> mTRTCNewVideoViewList) {
        this.mTRTCNewVideoViewList.clear();
        this.mTRTCNewVideoViewList.addAll(mTRTCNewVideoViewList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.mTRTCNewVideoViewList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mTRTCNewVideoViewList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHodler mVideoViewHodler;
        if (convertView == null) {
            // The row is inflated with no parent, so layout params from the XML root are not
            // applied to it.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_video_item, null);
            mVideoViewHodler = new VideoViewHodler();
            mVideoViewHodler.trtc_video = (TRTCNewVideoView) convertView.findViewById(R.id.trtc_video);
            convertView.setTag(mVideoViewHodler);
        } else {
            mVideoViewHodler = (VideoViewHodler) convertView.getTag();
        }
        mVideoViewHodler.trtc_video = mTRTCNewVideoViewList.get(position);
        return convertView;
    }

    class VideoViewHodler {
        TRTCNewVideoView trtc_video;
    }
}
