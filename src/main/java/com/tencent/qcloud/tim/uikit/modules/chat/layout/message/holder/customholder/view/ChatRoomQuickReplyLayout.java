/*
 * Panel of quick-reply entries with two lists: an expandable grouped list and a flat list. A
 * load-status view replaces both lists when there is no data. getDate rebuilds both adapters,
 * fills the grouped list with every item and fills the flat list from the last item only. A pick
 * in either adapter is forwarded to a single OnRemoveMessageListener, which is read at callback
 * time, so it can be registered before or after data arrives.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter.AdapterQuickReply;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.adapter.AdaterSinleQuickReply;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.quickreply.QuickReplyItem;

import java.util.List;

public class ChatRoomQuickReplyLayout extends FrameLayout {

    private ChatExpandableListView expandableListView_chat_room_quick_reply;
    private AdapterQuickReply mAdapterQuickReply;
    private LoadStatusView mLoadStatusView;
    private OnRemoveMessageListener mOnRemoveMessageListener;
    private ChatListView chatListView_chat_room_quick_reply;
    private AdaterSinleQuickReply mAdaterSinleQuickReply;


    public ChatRoomQuickReplyLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public ChatRoomQuickReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatRoomQuickReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // With a null context nothing is inflated and the view fields stay null.
        if (context != null) {

            inflate(context, R.layout.layout_chat_room_quick_reply, this);
            initList();
        }
    }

    private void initList() {
        mLoadStatusView = findViewById(R.id.mLoadStatusView);
        expandableListView_chat_room_quick_reply = findViewById(R.id.expandableListView_chat_room_quick_reply);
        chatListView_chat_room_quick_reply = findViewById(R.id.chatListView_chat_room_quick_reply);
        // Passing null removes the default expand and collapse arrow from each group.
        expandableListView_chat_room_quick_reply.setGroupIndicator(null);
        mAdapterQuickReply = new AdapterQuickReply(getContext());
        mAdaterSinleQuickReply = new AdaterSinleQuickReply(getContext());
        chatListView_chat_room_quick_reply.setAdapter(mAdaterSinleQuickReply);
        expandableListView_chat_room_quick_reply.setAdapter(mAdapterQuickReply);
        // Both adapters route their send events to the same removal listener, and the null check
        // lets events pass silently when no listener is set.
        mAdapterQuickReply.setOnItemChatSendMessageListener(new AdapterQuickReply.OnItemChatSendMessageListener() {
            @Override
            public void onChatSendMessage() {
                if (mOnRemoveMessageListener != null) {
                    mOnRemoveMessageListener.onRemoveMessage();
                }
            }
        });
        // Keep only one group expanded at a time
        expandableListView_chat_room_quick_reply.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding one group collapses all the others. With three groups, expanding group
                // 1 collapses groups 0 and 2.
                int count = expandableListView_chat_room_quick_reply.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < count; i++) {
                    if (groupPosition != i) {
                        expandableListView_chat_room_quick_reply.collapseGroup(i);
                    }
                }
            }
        });
        mAdaterSinleQuickReply.setOnChatSingleListener(new AdaterSinleQuickReply.OnChatSingleListener() {
            @Override
            public void onChatSingle() {
                if (mOnRemoveMessageListener != null) {
                    mOnRemoveMessageListener.onRemoveMessage();
                }
            }
        });
    }

    public void getDate(List<QuickReplyItem> resultList) {
        // Each call re-runs initList, which creates new adapters and re-registers every listener,
        // so the data is loaded into fresh adapters.
        initList();
        if (mAdapterQuickReply != null) {

            // A null or empty result shows the empty state and hides both lists.
            if (resultList == null || resultList.size() == 0) {
                mLoadStatusView.setVisibility(View.VISIBLE);
                mLoadStatusView.showEmptyViewIfNeeded();
                expandableListView_chat_room_quick_reply.setVisibility(View.GONE);
                chatListView_chat_room_quick_reply.setVisibility(View.GONE);
            } else {
                mLoadStatusView.setVisibility(View.GONE);
                expandableListView_chat_room_quick_reply.setVisibility(View.VISIBLE);
                chatListView_chat_room_quick_reply.setVisibility(View.VISIBLE);
                // The grouped list receives the whole result.
                mAdapterQuickReply.addRest(resultList);
                if (resultList != null && resultList.size() != 0) {
                    // The flat list receives only the last item's entries, and only when that
                    // item's type is not 1. With three items whose last has type 2, its
                    // quickReplyEntities fill the flat list; if the last item has type 1, the flat
                    // list keeps its fresh, empty adapter.
                    if (resultList.get(resultList.size() - 1).type != 1) {
                        mAdaterSinleQuickReply.addRest(resultList.get(resultList.size() - 1).quickReplyEntities);
                    }
                }
            }
        }
    }

    public void setOnRemoveMessageListener(OnRemoveMessageListener mOnRemoveMessageListener) {
        this.mOnRemoveMessageListener = mOnRemoveMessageListener;
    }

    /**
     * Implemented by the host to react when a quick reply is chosen from either list.
     */
    public interface OnRemoveMessageListener {

        void onRemoveMessage();
    }


}
