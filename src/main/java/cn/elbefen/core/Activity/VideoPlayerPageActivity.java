/*
 * Pages through a list of videos from the intent, with one VideoView per page, and plays only the
 * selected page. Each page is tagged with its position so that playVideo and pauseVideo can find
 * that page's VideoView inside the ViewPager. The page-change listener pauses the old position and
 * starts the new one, with mCurrentPosition as the shared record of which page is playing. Pages
 * the pager drops stop playback in destroyItem.
 */
package cn.elbefen.core.Activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 翻页播放一组短视频：extra VIDEO_CARD_LIST_INFO 是视频列表，VIDEO_CARD_LIST_INFO_CURRENT_POS 是先播放的那条。
 * 只播放当前页，翻页时前一条暂停。
 */
public class VideoPlayerPageActivity extends BaseActivity {

    public static final String VIDEO_CARD_LIST_INFO = "VIDEO_CARD_LIST_INFO";
    public static final String VIDEO_CARD_LIST_INFO_CURRENT_POS = "VIDEO_CARD_LIST_INFO_CURRENT_POS";

    private ViewPager vp_video_player;
    private List<VideoCardInfo> mVideoCardInfoList = new ArrayList<>();
    /**
     * The page that should be playing. onPageSelected reads it as the page to pause before
     * overwriting it.
     */
    private int mCurrentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_page);
        setTitle("视频");
        // A missing extra leaves the pager with no pages.
        List<VideoCardInfo> list = (List<VideoCardInfo>) getIntent().getSerializableExtra(VIDEO_CARD_LIST_INFO);
        if (list != null) {
            mVideoCardInfoList.addAll(list);
        }
        mCurrentPosition = getIntent().getIntExtra(VIDEO_CARD_LIST_INFO_CURRENT_POS, 0);
        vp_video_player = (ViewPager) findViewById(R.id.vp_video_player);
        vp_video_player.setAdapter(new VideoPagerAdapter());
        vp_video_player.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pausing rather than stopping lets the earlier video resume where it was if the
                // user swipes back while the pager still keeps that page.
                pauseVideo(mCurrentPosition);
                mCurrentPosition = position;
                playVideo(position);
            }
        });
        vp_video_player.setCurrentItem(mCurrentPosition, false);
        // The first page is laid out after this; start it then.
        vp_video_player.post(new Runnable() {
            @Override
            public void run() {
                playVideo(mCurrentPosition);
            }
        });
    }

    private VideoView findVideoView(int position) {
        // The Integer tag set in instantiateItem is matched here by the boxed position. A page the
        // pager has not built, or has destroyed, gives null, and the callers then do nothing.
        View page = vp_video_player.findViewWithTag(position);
        return page == null ? null : (VideoView) page.findViewById(R.id.video_view);
    }

    private void playVideo(int position) {
        VideoView videoView = findVideoView(position);
        if (videoView != null) {
            videoView.start();
        }
    }

    private void pauseVideo(int position) {
        VideoView videoView = findVideoView(position);
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the current page needs pausing, since no other page is ever started.
        pauseVideo(mCurrentPosition);
    }

    /**
     * Builds each page from mVideoCardInfoList and tags it with its position.
     */
    private class VideoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mVideoCardInfoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's view is its own key object, as returned from instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            VideoCardInfo videoCardInfo = mVideoCardInfoList.get(position);
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_video_player_page, container, false);
            // findVideoView searches by this tag, so it must be exactly the position.
            page.setTag(position);
            ((TextView) page.findViewById(R.id.tv_video_name)).setText(videoCardInfo.name);
            ((TextView) page.findViewById(R.id.tv_video_mark)).setText(videoCardInfo.mark);
            VideoView videoView = (VideoView) page.findViewById(R.id.video_view);
            // Only the URI is set here. Pages built ahead of the current one stay idle until
            // playVideo runs for them.
            if (!TextUtils.isEmpty(videoCardInfo.url)) {
                videoView.setVideoURI(Uri.parse(videoCardInfo.url));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View page = (View) object;
            ((VideoView) page.findViewById(R.id.video_view)).stopPlayback();
            container.removeView(page);
        }
    }
}
