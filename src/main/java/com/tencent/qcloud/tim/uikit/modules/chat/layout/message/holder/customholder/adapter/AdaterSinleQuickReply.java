/*
 * Shows a flat list of single quick-reply entries, each row holding the reply text. `addRest`
 * swaps in a new list and refreshes. Tapping a row posts the reply text on the default EventBus
 * and then notifies the optional listener. When the entry has a non-empty `fileId`, it downloads
 * the image and posts a second event with the saved uri once the save succeeds.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyEntitie;
import com.tencent.qcloud.tim.uikit.utils.ChatQuickReplyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdaterSinleQuickReply extends BaseAdapter {
    private Context context;
    private List<QuickReplyEntitie> quickReplyEntitiesList = new ArrayList<>();

    public AdaterSinleQuickReply(Context context) {
        this.context = context;
    }

    /**
     * Copies elements into the adapter's own list. Passing that same list empties it because clear
     * runs first.
     */
    public void addRest(List<QuickReplyEntitie> quickReplyEntitiesList) {
        this.quickReplyEntitiesList.clear();
        this.quickReplyEntitiesList.addAll(quickReplyEntitiesList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quickReplyEntitiesList.size();
    }

    @Override
    public Object getItem(int position) {
        return quickReplyEntitiesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Holder pattern: a fresh row inflates and tags its holder, and a recycled row reads the
        // holder from its tag.
        final ChatViewHolder mChatViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_quick_reply_single, null);
            mChatViewHolder = new ChatViewHolder();
            mChatViewHolder.tv_quick_reply_child_single = (TextView) convertView.findViewById(R.id.tv_quick_reply_child_single);
            convertView.setTag(mChatViewHolder);
        } else {
            mChatViewHolder = (ChatViewHolder) convertView.getTag();
        }
        mChatViewHolder.tv_quick_reply_child_single.setText(quickReplyEntitiesList.get(position).content);
        // Rebound on every `getView`, so a recycled row's old click handler is replaced.
        mChatViewHolder.tv_quick_reply_child_single.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler holds only the position and reads the list at click time. If
                // `addRest` has since shortened the list below that position, the click does
                // nothing. Otherwise it acts on whatever entry now sits there.
                if (position < quickReplyEntitiesList.size()) {
                    // Here the text event is posted before the listener is called.
                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_QUICK_REPLY_TEXT", quickReplyEntitiesList.get(position).content));
                    if (mOnChatSingleListener != null) {
                        mOnChatSingleListener.onChatSingle();
                    }
                    // A null or empty `fileId` stops after the text event.
                    if (quickReplyEntitiesList.get(position).fileId != null) {
                        if (!quickReplyEntitiesList.get(position).fileId.equals("")) {
                            // The URL is built from the `fileId` by `CommonUtil.getImageUrl`, and
                            // the `fileId` is also passed. The image event is posted only from the
                            // success callback.
                            ChatQuickReplyUtils.downImage(context, CommonUtil.getImageUrl((quickReplyEntitiesList.get(position).fileId)), quickReplyEntitiesList.get(position).fileId, new ChatQuickReplyUtils.OnSaveSuccessListener() {
                                @Override
                                public void onSaveSuccess(String uri) {
                                    EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_QUICK_REPLY_IMAGE", uri));
                                }
                            });
                        }
                    }
                }
            }
        });
        return convertView;
    }

    class ChatViewHolder {
        TextView tv_quick_reply_child_single;
    }

    /**
     * Called once per handled tap, after the text event and before any image download starts.
     */
    public interface OnChatSingleListener {
        public void onChatSingle();
    }

    private OnChatSingleListener mOnChatSingleListener;

    public void setOnChatSingleListener(OnChatSingleListener mOnChatSingleListener) {
        this.mOnChatSingleListener = mOnChatSingleListener;
    }
}
