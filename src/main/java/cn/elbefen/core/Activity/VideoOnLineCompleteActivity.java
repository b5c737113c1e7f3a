/*
 * Shows the summary of a finished live broadcast from the VideoHistory extra: the doctor's face
 * and name, the title, the duration and five counters. The Builder puts the record under
 * VIDEO_HISTORY and starts the screen, and the finish button simply closes it.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.LoadImageUtils;

/**
 * 直播结束：直播标题、时长和观看、咨询、带货的统计，点完成关闭。数据是结束时的直播记录。
 */
public class VideoOnLineCompleteActivity extends BaseActivity {

    public static final String VIDEO_HISTORY = "VIDEO_HISTORY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_online_complete);
        setTitle("直播结束");
        VideoHistory mVideoHistory = (VideoHistory) getIntent().getSerializableExtra(VIDEO_HISTORY);
        // Without the record, the views keep their layout text and only the finish button works.
        if (mVideoHistory != null) {
            // The 45 is the radius passed to the rounded-image loader, with bg_video_list as the
            // fallback image.
            LoadImageUtils.LoadImageInRadius((ImageView) findViewById(R.id.iv_complete_doctor_icon), mVideoHistory.doctorFaceUrl, 45, R.drawable.bg_video_list);
            ((TextView) findViewById(R.id.tv_complete_doctor_name)).setText(mVideoHistory.doctorName);
            ((TextView) findViewById(R.id.tv_complete_title)).setText(mVideoHistory.liveTitle);
            ((TextView) findViewById(R.id.tv_complete_time)).setText(formatTime(mVideoHistory.liveTimeSecond));
            ((TextView) findViewById(R.id.tv_complete_watch)).setText(valueOf(mVideoHistory.watchNum));
            ((TextView) findViewById(R.id.tv_complete_audience)).setText(valueOf(mVideoHistory.numberOfAudience));
            ((TextView) findViewById(R.id.tv_complete_consulting)).setText(valueOf(mVideoHistory.numberOfConsulting));
            ((TextView) findViewById(R.id.tv_complete_sale_count)).setText(valueOf(mVideoHistory.saleTotalCount));
            ((TextView) findViewById(R.id.tv_complete_sale_goods)).setText(valueOf(mVideoHistory.saleGoodsNum));
        }
        findViewById(R.id.tv_complete_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A count the server left out shows as 0.
     */
    private String valueOf(Integer count) {
        // The check must come first, because String.valueOf on a null Integer resolves to the
        // Object overload and would show "null".
        return count == null ? "0" : String.valueOf(count);
    }

    /**
     * Seconds as HH:mm:ss, e.g. 3725 gives "01:02:05".
     */
    private String formatTime(long seconds) {
        // Hours are not capped at 24, so 90000 seconds gives "25:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        private Intent build(VideoHistory mVideoHistory) {
            Intent intent = new Intent(mContext, VideoOnLineCompleteActivity.class);
            intent.putExtra(VIDEO_HISTORY, mVideoHistory);
            return intent;
        }

        /**
         * The record travels as a Serializable extra and is read back the same way in onCreate.
         */
        public void launch(VideoHistory mVideoHistory) {
            mContext.startActivity(build(mVideoHistory));
        }
    }
}
