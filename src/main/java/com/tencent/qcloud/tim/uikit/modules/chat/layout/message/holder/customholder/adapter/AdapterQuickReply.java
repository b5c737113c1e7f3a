/*
 * Backs an expandable list of quick-reply groups, where each group's children are the reply
 * entries the user can tap. `addRest` replaces the whole data set and triggers a redraw. Group
 * rows are bound from `QuickReplyItemList` and child rows from each item's `quickReplyEntities`.
 * Tapping a child first notifies the optional send listener and then posts a text event on the
 * default EventBus. If the entry carries a non-empty `fileId`, it also downloads the image and
 * posts a second event with the saved uri.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyEntitie;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyItem;
import com.tencent.qcloud.tim.uikit.utils.ChatQuickReplyUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdapterQuickReply extends BaseExpandableListAdapter {
    /**
     * Public and read directly by the adapter callbacks. `addRest` copies elements into this list,
     * so later changes to the caller's list object do not show here until `addRest` runs again.
     */
    public List<QuickReplyItem> QuickReplyItemList = new ArrayList<>();
    private Context context;

    public AdapterQuickReply(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so passing this adapter's own list leaves it empty.
     */
    public void addRest(List<QuickReplyItem> QuickReplyItemList) {
        this.QuickReplyItemList.clear();
        this.QuickReplyItemList.addAll(QuickReplyItemList);
        notifyDataSetChanged();
    }

    /**
     * The last item of the list is never shown as a group. Both branches return size minus one,
     * whatever that item's type is, and an empty list gives zero.
     */
    @Override
    public int getGroupCount() {
        if (QuickReplyItemList.size() > 0) {
            if (QuickReplyItemList.get(QuickReplyItemList.size() - 1).type == 0) {
                return QuickReplyItemList.size() - 1;
            }
        }
        return Math.max(QuickReplyItemList.size() - 1, 0);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Children are the entities of the group at that position, so a group with an empty entity
        // list shows no children.
        return QuickReplyItemList.get(groupPosition).quickReplyEntities.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return QuickReplyItemList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return QuickReplyItemList.get(groupPosition).quickReplyEntities.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are just positions, and child ids are the index within their group, so
        // children of different groups share ids.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Uses the holder pattern: a fresh row inflates the layout and caches its views in the
        // tag, while a recycled row reads them back from the tag.
        ViewHolderFirst mViewHolderFirst = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_quick_reply_first, null);
            mViewHolderFirst = new ViewHolderFirst();
            mViewHolderFirst.iv_quick_reply_first = convertView.findViewById(R.id.iv_quick_reply_first);
            mViewHolderFirst.tv_quick_reply_first = convertView.findViewById(R.id.tv_quick_reply_first);
            mViewHolderFirst.iv_quick_reply_return = (ImageView) convertView.findViewById(R.id.iv_quick_reply_return);
            convertView.setTag(mViewHolderFirst);
        } else {
            mViewHolderFirst = (ViewHolderFirst) convertView.getTag();
        }
        QuickReplyItem mQuickReplyItem = QuickReplyItemList.get(groupPosition);
        // Type 0 hides both the leading icon and the expand arrow, and type 1 shows both.
        if (mQuickReplyItem.type == 0) {
            mViewHolderFirst.iv_quick_reply_first.setVisibility(View.GONE);
            mViewHolderFirst.iv_quick_reply_return.setVisibility(View.GONE);
        }
        if (mQuickReplyItem.type == 1) {
            mViewHolderFirst.iv_quick_reply_first.setVisibility(View.VISIBLE);
            mViewHolderFirst.iv_quick_reply_return.setVisibility(View.VISIBLE);
        }
        mViewHolderFirst.tv_quick_reply_first.setText(mQuickReplyItem.groupName);
        // The arrow image tracks the expanded state on every bind, so a recycled row never keeps
        // the previous group's arrow.
        if (isExpanded) {
            mViewHolderFirst.iv_quick_reply_return.setImageResource(R.drawable.chat_room_quick_reply_open);
        } else {
            mViewHolderFirst.iv_quick_reply_return.setImageResource(R.drawable.chat_room_quick_reply_no_open);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild mViewHolderChild = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_item_quick_reply_sencod, null);
            mViewHolderChild = new ViewHolderChild();
            mViewHolderChild.tv_quick_reply_child = convertView.findViewById(R.id.tv_quick_reply_child);
            convertView.setTag(mViewHolderChild);
        } else {
            mViewHolderChild = (ViewHolderChild) convertView.getTag();
        }
        QuickReplyItem mQuickReplyItem = QuickReplyItemList.get(groupPosition);
        // Captured as final so the click handler below sends the entry that was bound, not
        // whatever is at this position at click time.
        final QuickReplyEntitie mQuickReplyEntitie = mQuickReplyItem.quickReplyEntities.get(childPosition);
        mViewHolderChild.tv_quick_reply_child.setText(mQuickReplyEntitie.content);
        // A new listener is set on every bind, which replaces the one left on a recycled row.
        mViewHolderChild.tv_quick_reply_child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the text event is posted.
                if (mOnItemChatSendMessageListener != null) {
                    mOnItemChatSendMessageListener.onChatSendMessage();
                }
                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_QUICK_REPLY_TEXT", mQuickReplyEntitie.content));
                // A null or empty `fileId` means text only. For example, an entry with content and
                // a `fileId` yields the text event at once and the image event only after the save
                // succeeds.
                if (mQuickReplyEntitie.fileId != null) {
                    if (!mQuickReplyEntitie.fileId.equals("")) {
                        // The download URL comes from `CommonUtil.getImageUrl(fileId)`, and the
                        // `fileId` itself is passed alongside it.
                        ChatQuickReplyUtils.downImage(context, CommonUtil.getImageUrl(mQuickReplyEntitie.fileId), mQuickReplyEntitie.fileId, new ChatQuickReplyUtils.OnSaveSuccessListener() {
                            @Override
                            public void onSaveSuccess(String uri) {
                                EventBus.getDefault().post(new NotifyEvent("MSG_TYPE_QUICK_REPLY_IMAGE", uri));
                            }
                        });
                    }
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ViewHolderFirst {
        ImageView iv_quick_reply_first;
        TextView tv_quick_reply_first;
        ImageView iv_quick_reply_return;
    }

    class ViewHolderChild {
        TextView tv_quick_reply_child;
    }

    /**
     * Notified on each child tap, before any EventBus event for that tap.
     */
    public interface OnItemChatSendMessageListener {
        public void onChatSendMessage();
    }

    private OnItemChatSendMessageListener mOnItemChatSendMessageListener;

    public void setOnItemChatSendMessageListener(OnItemChatSendMessageListener mOnItemChatSendMessageListener) {
        this.mOnItemChatSendMessageListener = mOnItemChatSendMessageListener;
    }
}
