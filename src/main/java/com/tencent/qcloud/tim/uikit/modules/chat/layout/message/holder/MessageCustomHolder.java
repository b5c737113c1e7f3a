/*
 * Base view holder for a chat message item. The constructor finds the shared views, inflates the
 * subclass's content layout into the bubble frame and calls initVariableViews. On bind,
 * layoutViews delegates to layoutVariableViews; each subclass first calls layoutViewsEX and then
 * fills its own content. layoutViewsEX reads styling (font sizes, bubbles, avatar size and radius)
 * from the adapter's MessageLayout and decides time visibility, side, name, sending state and
 * listeners. setAdapter must be called before binding, and onItemClickListener may be left null.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.UserIconView;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageListAdapter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

/**
 * 消息项的基类。通用部分（时间、头像、昵称、气泡、发送状态）来自 message_adapter_item_content，
 * 子类的内容布局（getVariableLayout）放进气泡 msgContentFrame。
 * 子类在 layoutVariableViews 里先调 layoutViewsEX 排好通用部分，再填自己的内容。
 */
public abstract class MessageCustomHolder extends RecyclerView.ViewHolder {

    // 相邻两条消息相隔超过这么久（毫秒）才显示时间
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    public View rootView;
    public TextView chatTimeText;
    public UserIconView leftUserIcon;
    public UserIconView rightUserIcon;
    public TextView usernameText;
    public FrameLayout msgContentFrame;
    public TextView msgBodyText;
    public ProgressBar sendingProgress;
    public ImageView statusImage;
    /**
     * Assigned from outside the class; every use checks it for null first.
     */
    public MessageLayout.OnItemClickListener onItemClickListener;

    /**
     * It must be set before layoutViewsEX runs, which dereferences it at once.
     */
    protected MessageListAdapter mAdapter;
    private LinearLayout msgContentLinear;

    public MessageCustomHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        chatTimeText = itemView.findViewById(R.id.message_top_time_tv);
        leftUserIcon = itemView.findViewById(R.id.left_user_icon_view);
        rightUserIcon = itemView.findViewById(R.id.right_user_icon_view);
        usernameText = itemView.findViewById(R.id.user_name_tv);
        msgContentLinear = itemView.findViewById(R.id.msg_content_ll);
        msgContentFrame = itemView.findViewById(R.id.msg_content_fl);
        sendingProgress = itemView.findViewById(R.id.message_sending_pb);
        statusImage = itemView.findViewById(R.id.message_status_iv);
        // Runs inside the base constructor, before subclass field initializers. Subclass fields
        // assigned in initVariableViews must therefore have no initializer, or the initializer
        // overwrites them with their declared value.
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame);
        initVariableViews();
    }

    public void setAdapter(MessageListAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 气泡里的内容布局
     */
    public abstract int getVariableLayout();

    /**
     * 取内容布局里的视图；默认取消息文字
     */
    public void initVariableViews() {
        // Subclasses that override this leave msgBodyText null.
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
    }

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void layoutViews(MessageInfo msg, int position) {
        layoutVariableViews(msg, position);
    }

    /**
     * 排好通用部分：时间、头像、昵称、气泡、发送状态与点击
     *
     * @param position 列表位置（第 0 项是列表头）
     */
    public void layoutViewsEX(final MessageInfo msg, final int position) {
        // Styling comes from the MessageLayout held by the adapter, so a change there applies to
        // the next bind.
        MessageLayout properties = mAdapter.getMessageLayout();

        // When getItem yields null for the previous position, the time is always shown.
        MessageInfo previous = mAdapter.getItem(position - 1);
        // The abs makes order irrelevant. For times of 1000 s and 1200 s the gap is 200,000 ms,
        // which is not above 300,000, so the time is hidden. For 1000 s and 1400 s the gap is
        // 400,000 ms, so it is shown.
        if (previous == null || Math.abs(toMillis(msg.getMsgTime()) - toMillis(previous.getMsgTime())) > SHOW_TIME_INTERVAL) {
            chatTimeText.setVisibility(View.VISIBLE);
            chatTimeText.setText(TimeUtil.getStandardTime(toMillis(msg.getMsgTime())));
            chatTimeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, properties.getChatTimeFontSize());
            chatTimeText.setBackground(copyOf(properties.getChatTimeBubble()));
        } else {
            chatTimeText.setVisibility(View.GONE);
        }

        // Index 0 is the width and index 1 the height, both in dp.
        int[] avatarSize = properties.getAvatarSize();
        int avatarRadius = ScreenUtil.getPxByDp(properties.getAvatarRadius());
        // Both icons are sized and bound even though one gets hidden, so a recycled holder that
        // switches sides needs no extra setup.
        for (UserIconView icon : new UserIconView[]{leftUserIcon, rightUserIcon}) {
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            params.width = ScreenUtil.getPxByDp(avatarSize[0]);
            params.height = ScreenUtil.getPxByDp(avatarSize[1]);
            icon.setLayoutParams(params);
            icon.setRadius(avatarRadius);
            icon.setDefaultImageResId(properties.getAvatar());
            icon.invokeInformation(msg);
        }

        if (msg.isSelf()) {
            leftUserIcon.setVisibility(View.GONE);
            rightUserIcon.setVisibility(View.VISIBLE);
            usernameText.setVisibility(View.GONE);
            msgContentLinear.setGravity(Gravity.END);
            msgContentFrame.setBackground(copyOf(properties.getRightBubble()));
        } else {
            leftUserIcon.setVisibility(View.VISIBLE);
            rightUserIcon.setVisibility(View.GONE);
            usernameText.setVisibility(View.VISIBLE);
            usernameText.setText(msg.getFromUser());
            msgContentLinear.setGravity(Gravity.START);
            msgContentFrame.setBackground(copyOf(properties.getLeftBubble()));
        }
        usernameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, properties.getNameFontSize());
        usernameText.setTextColor(properties.getNameFontColor());

        // Any status other than sending or send-failed hides both indicators.
        sendingProgress.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SENDING ? View.VISIBLE : View.GONE);
        statusImage.setVisibility(msg.getStatus() == MessageInfo.MSG_STATUS_SEND_FAIL ? View.VISIBLE : View.GONE);

        // Returning true consumes the long press even without a listener, so no click follows it.
        msgContentFrame.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onMessageLongClick(v, position, msg);
                }
                return true;
            }
        });
        // One listener serves both icons, since only one is visible at a time.
        View.OnClickListener iconClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onUserIconClick(v, position, msg);
                }
            }
        };
        leftUserIcon.setOnClickListener(iconClick);
        rightUserIcon.setOnClickListener(iconClick);
    }

    /**
     * 两侧头像都不显示
     */
    public void setUserIconGone() {
        leftUserIcon.setVisibility(View.GONE);
        rightUserIcon.setVisibility(View.GONE);
    }

    // 每个消息项用自己的一份背景，同一个 Drawable 不能同时给多个视图
    private static Drawable copyOf(Drawable drawable) {
        // Without a constant state the original drawable is returned and stays shared.
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        // newDrawable makes a new instance, and mutate gives it its own state, so bounds or tint
        // changes on one item do not reach the others.
        return drawable.getConstantState().newDrawable().mutate();
    }

    // 消息时间多为秒，本地追加的消息用毫秒
    private static long toMillis(long msgTime) {
        // Values below 100,000,000,000 are taken as seconds: 5,000,000,000 becomes
        // 5,000,000,000,000. Larger values are taken as milliseconds and returned unchanged.
        return msgTime < 100000000000L ? msgTime * 1000 : msgTime;
    }
}
