/*
 * Shows a badge with the count of unread praises and opens the praise list when tapped. The host
 * must call onResume, which calls getDateList; that requests the count and shows, updates or hides
 * tv_praise_count.
 */
package cn.elbefen.core.View.home.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.elbefen.core.Activity.MyPraiseListActivity;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.PraiseDetailListUtil;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.uikit.utils.NewIntentUtils;

/**
 * 我的视频顶部的点赞入口：显示未读的新点赞数，点击打开点赞列表
 */
public class MyVideoPraiseLayout extends FrameLayout {
    /**
     * The badge text view; getDateList decides whether it is visible and what it reads.
     */
    private TextView tv_praise_count;

    public MyVideoPraiseLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MyVideoPraiseLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MyVideoPraiseLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_my_video_praise, this);
        tv_praise_count = findViewById(R.id.tv_praise_count);
        findViewById(R.id.rl_my_video_praise).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MyPraiseListActivity only when NewIntentUtils.canNewIntent allows it.
                if (NewIntentUtils.canNewIntent()) {
                    new MyPraiseListActivity.Builder(getContext()).launch();
                }
            }
        });
    }

    /**
     * A plain method, not a View lifecycle callback, so the host screen has to call it itself.
     */
    public void onResume() {
        getDateList();
    }

    /**
     * Loads the count of praises not read yet. The badge shows only for a count above 0; an error
     * keeps what is shown.
     */
    public void getDateList() {
        PraiseDetailListUtil.getPraiseCount(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // A payload that is not an Integer counts as 0, which hides the badge.
                int count = data instanceof Integer ? (Integer) data : 0;
                if (count > 0) {
                    // Caps the text at two digits: 150 shows "99+", 42 shows "42".
                    tv_praise_count.setText(count > 99 ? "99+" : String.valueOf(count));
                    tv_praise_count.setVisibility(VISIBLE);
                } else {
                    tv_praise_count.setVisibility(GONE);
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
