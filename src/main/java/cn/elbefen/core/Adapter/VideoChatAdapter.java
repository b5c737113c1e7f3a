/*
 * Supplies a two-page pager: page 0 is a chat fragment that receives the stream name, live ID and
 * history record as arguments, and every other position gets an empty fragment. The adapter
 * registers itself as the chat fragment's shop callback and forwards each shop message to the
 * listener set through setmOnAdapterShopListener, dropping the message when none is set.
 */
package cn.elbefen.core.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.elbefen.core.Fragment.video.ChatVideoFragment;
import cn.elbefen.core.Fragment.video.EmptVideoFragment;
import cn.elbefen.core.Module.Adapter.VideoHistory;

import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;

public class VideoChatAdapter extends FragmentPagerAdapter implements ChatVideoFragment.OnFragmentShopListener {

    private String streamName = "";
    private String liveID = "";
    private VideoHistory mVideoHistory;

    private OnAdapterShopListener mOnAdapterShopListener;



    /**
     * With this constructor the stream name and live ID stay empty strings and the history record
     * stays null, so page 0 receives those values as its arguments.
     */
    public VideoChatAdapter(FragmentManager fm) {
        super(fm);
    }

    public VideoChatAdapter(FragmentManager fm, String streamName, String liveID, VideoHistory videoHistory) {
        super(fm);
        this.streamName = streamName;
        this.liveID = liveID;
        this.mVideoHistory = videoHistory;
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment;
        if (position == 0) {
            ChatVideoFragment chatUserFragment = new ChatVideoFragment();
            fragment = chatUserFragment;
            Bundle bundle = new Bundle();
            bundle.putString("liveID", liveID);
            bundle.putSerializable("mVideoHistory", mVideoHistory);
            bundle.putString("streamName", streamName);
            chatUserFragment.setArguments(bundle);
            // The setter is called on the fragment class, not on the new instance, so the adapter
            // that most recently built page 0 is the one that receives shop callbacks.
            ChatVideoFragment.setmOnSystemShopListener(this);
        } else {
            EmptVideoFragment emptFragment = new EmptVideoFragment();
            fragment = emptFragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Fixed at two, matching the two branches of getItem.
        return 2;
    }

    @Override
    public void onFragmentShop(SystemCusTomMessage mSystemCusTomMessage) {
        // A message that arrives before any listener is set is dropped, not queued.
        if (mOnAdapterShopListener != null)
            mOnAdapterShopListener.onAdapterShop(mSystemCusTomMessage);
    }

    public interface OnAdapterShopListener {
        void onAdapterShop(SystemCusTomMessage mSystemCusTomMessage);
    }

    public void setmOnAdapterShopListener(OnAdapterShopListener listener) {
        mOnAdapterShopListener = listener;
    }

}
