/*
 * RecyclerView that shows the chat messages in a vertical LinearLayoutManager. It holds the look
 * shared by message items (bubbles, font sizes and colours, avatar settings) and the click,
 * load-more and custom-draw listeners, all exposed through getters. MessageListAdapter copies the
 * click listener into each holder when it binds it, which is why setting a new click listener
 * rebinds the list. When a scroll comes to rest at the top, the OnLoadMoreHandler is asked for
 * older messages. showItemPopMenu builds a long-press menu for each message type: copy is handled
 * here, and every other choice is posted to EventBus as a NotifyEvent with a string key and the
 * message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import cn.elbefen.declare.data.NotifyEvent;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息列表：显示 MessageListAdapter 的消息，保存消息项的样式（气泡、字号、颜色、头像），
 * 滑到顶部时请求更早的消息，长按菜单把消息交给聊天页的各项处理。
 */
public class MessageLayout extends RecyclerView {

    private OnItemClickListener mOnItemClickListener;
    /**
     * May be null, in which case reaching the top requests nothing.
     */
    private OnLoadMoreHandler mHandler;
    private IOnCustomMessageDrawListener mOnCustomMessageDrawListener;

    private Drawable mLeftBubble;
    private Drawable mRightBubble;
    /**
     * init creates no default for it, so it stays null until set.
     */
    private Drawable mChatTimeBubble;
    private int mChatContextFontSize;
    private int mLeftChatContentFontColor;
    private int mRightChatContentFontColor;
    private int mChatTimeFontSize;
    private int mNameFontSize;
    private int mNameFontColor;
    /**
     * init never assigns it, so it keeps Java's default of 0.
     */
    private int mAvatar;
    private int mAvatarRadius;
    /**
     * A width and height pair at index 0 and 1; init sets {40, 40}.
     */
    private int[] mAvatarSize;

    public MessageLayout(Context context) {
        super(context);
        init();
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MessageLayout(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // The bubbles are built in code from colour resources through bubble(), each one a
        // GradientDrawable with 6 dp corners.
        mLeftBubble = bubble(R.color.kit_bubble_other);
        mRightBubble = bubble(R.color.kit_bubble_self);
        // Defaults: 15 for message text, 12 for time and names; radius 4.
        mChatContextFontSize = 15;
        mLeftChatContentFontColor = getResources().getColor(R.color.kit_chat_text_other);
        mRightChatContentFontColor = getResources().getColor(R.color.kit_chat_text_self);
        mChatTimeFontSize = 12;
        mNameFontSize = 12;
        mNameFontColor = getResources().getColor(R.color.kit_chat_name);
        mAvatarRadius = 4;
        mAvatarSize = new int[]{40, 40};
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false once the list cannot move further up. Because
                // the check runs only at SCROLL_STATE_IDLE, each drag or fling that ends at the
                // top requests once, and each later stop there requests again, so the handler must
                // cope with repeat calls.
                if (newState == SCROLL_STATE_IDLE && !canScrollVertically(-1) && mHandler != null) {
                    mHandler.loadMore();
                }
            }
        });
    }

    private Drawable bubble(int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getResources().getColor(colorRes));
        // ScreenUtil.getPxByDp turns the 6 dp radius into pixels for the current screen.
        drawable.setCornerRadius(ScreenUtil.getPxByDp(6));
        return drawable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        // All items are rebound because onBindViewHolder copies the listener into each holder;
        // without this, holders already bound would keep the old listener.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public OnItemClickListener getOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setLoadMoreMessageHandler(OnLoadMoreHandler handler) {
        mHandler = handler;
    }

    public void setOnCustomMessageDrawListener(IOnCustomMessageDrawListener listener) {
        mOnCustomMessageDrawListener = listener;
    }

    public IOnCustomMessageDrawListener getOnCustomMessageDrawListener() {
        return mOnCustomMessageDrawListener;
    }

    public void scrollToEnd() {
        // The last adapter position includes the header: with 3 messages the count is 4 and
        // position 3 is shown; with only the header it scrolls to 0.
        if (getAdapter() != null && getAdapter().getItemCount() > 0) {
            scrollToPosition(getAdapter().getItemCount() - 1);
        }
    }

    /**
     * 长按消息的菜单。文本：复制、加入快捷回复；图片：上传报告、上传影像资料、病历识别；
     * 视频：上传影像资料。除复制外都以事件交给聊天页处理。
     *
     * @param index 消息在数据中的序号（不含列表头）
     */
    public void showItemPopMenu(int index, final MessageInfo msg, View view) {
        // A null message or anchor view shows no menu.
        if (msg == null || view == null) {
            return;
        }
        // The menu is anchored to the pressed item view and built per message type; any other type
        // returns before the menu is shown.
        PopupMenu popupMenu = new PopupMenu(getContext(), view);
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            popupMenu.getMenu().add(0, R.id.kit_menu_copy, 0, R.string.kit_menu_copy);
            popupMenu.getMenu().add(0, R.id.kit_menu_add_quick_reply, 1, R.string.kit_menu_add_quick_reply);
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_IMAGE) {
            popupMenu.getMenu().add(0, R.id.kit_menu_upload_report, 0, R.string.kit_menu_upload_report);
            popupMenu.getMenu().add(0, R.id.kit_menu_upload_video_image, 1, R.string.kit_menu_upload_video_image);
            popupMenu.getMenu().add(0, R.id.kit_menu_ocr, 2, R.string.kit_menu_ocr);
        } else if (msg.getMsgType() == MessageInfo.MSG_TYPE_CUSTOM && msg.getExtra() != null && msg.getExtra().toString().contains("CUSTOM_VIDEO")) {
            popupMenu.getMenu().add(0, R.id.kit_menu_upload_video_image, 0, R.string.kit_menu_upload_video_image);
        } else {
            return;
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.kit_menu_copy) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the string form of the extra as plain text with the label "message".
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", msg.getExtra().toString()));
                    ToastUtil.toastShortMessage("已复制");
                } else if (id == R.id.kit_menu_add_quick_reply) {
                    // The choices below are not handled here. Each one posts a NotifyEvent with a
                    // fixed key and the message to the default EventBus, where subscribers act on
                    // it.
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_ADD_QUICK_REPLY", msg));
                } else if (id == R.id.kit_menu_upload_report) {
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_UPLOAD_REPORT_IMAGE", msg));
                } else if (id == R.id.kit_menu_upload_video_image) {
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_UPLOAD_VIDEO_IMAGE", msg));
                } else if (id == R.id.kit_menu_ocr) {
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_ORC", msg));
                }
                // Returning true marks every click as consumed, including ids not matched above.
                return true;
            }
        });
        popupMenu.show();
    }

    public Drawable getLeftBubble() {
        return mLeftBubble;
    }

    public void setLeftBubble(Drawable bubble) {
        // The style setters only store the value; unlike setOnItemClickListener, they trigger no
        // rebind or redraw.
        mLeftBubble = bubble;
    }

    public Drawable getRightBubble() {
        return mRightBubble;
    }

    public void setRightBubble(Drawable bubble) {
        mRightBubble = bubble;
    }

    public Drawable getChatTimeBubble() {
        return mChatTimeBubble;
    }

    public void setChatTimeBubble(Drawable bubble) {
        mChatTimeBubble = bubble;
    }

    /**
     * 消息文字字号（sp）
     */
    public int getChatContextFontSize() {
        return mChatContextFontSize;
    }

    public void setChatContextFontSize(int size) {
        mChatContextFontSize = size;
    }

    public int getLeftChatContentFontColor() {
        return mLeftChatContentFontColor;
    }

    public void setLeftChatContentFontColor(int color) {
        mLeftChatContentFontColor = color;
    }

    public int getRightChatContentFontColor() {
        return mRightChatContentFontColor;
    }

    public void setRightChatContentFontColor(int color) {
        mRightChatContentFontColor = color;
    }

    public int getChatTimeFontSize() {
        return mChatTimeFontSize;
    }

    public void setChatTimeFontSize(int size) {
        mChatTimeFontSize = size;
    }

    public int getNameFontSize() {
        return mNameFontSize;
    }

    public void setNameFontSize(int size) {
        mNameFontSize = size;
    }

    public int getNameFontColor() {
        return mNameFontColor;
    }

    public void setNameFontColor(int color) {
        mNameFontColor = color;
    }

    /**
     * 所有消息共用的默认头像，0 表示按消息方向选择
     */
    public int getAvatar() {
        return mAvatar;
    }

    public void setAvatar(int resId) {
        mAvatar = resId;
    }

    /**
     * 头像圆角（dp）
     */
    public int getAvatarRadius() {
        return mAvatarRadius;
    }

    public void setAvatarRadius(int radius) {
        mAvatarRadius = radius;
    }

    /**
     * 头像宽高（dp）
     */
    public int[] getAvatarSize() {
        // Returns the stored array itself, so changing its entries changes the size that later
        // reads see.
        return mAvatarSize;
    }

    public void setAvatarSize(int[] size) {
        mAvatarSize = size;
    }

    /**
     * 消息项的点击与长按，以及消息项需要的会话信息
     */
    public interface OnItemClickListener {

        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);

        void onMessageHolderClick(View view, int position, MessageInfo messageInfo);

        /**
         * 视频上传结束，消息内容已换成上传结果，需要发出
         */
        void onVideoUploaded(MessageInfo info);

        /**
         * 消息内容已变，只需更新列表
         */
        void onMessageUpdateLocal(MessageInfo info);

        ChatInfo getChatInfo();
    }

    /**
     * 滑到顶部，需要更早的消息
     */
    public interface OnLoadMoreHandler {
        void loadMore();
    }
}
