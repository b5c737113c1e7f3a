/*
 * Adapter that keeps messages in a list sorted by time and maps them onto RecyclerView positions
 * shifted by one for a leading header. Each insert goes through insertByTime, and each notify call
 * adds 1 to the data index to get the adapter position; getItem reverses that. getItemViewType
 * picks a view type from the message type, or for custom messages from MessageCustomUtil, and
 * checks hasCustomHolder so that onCreateViewHolder only gets custom types it has a case for.
 * onCreateViewHolder inflates one shared item container into the matching holder, and
 * onBindViewHolder gives the holder the layout's current click listener and its message.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageAudioHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageImageHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageTextHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomArticleHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomAudioHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomCaseHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomDoctorCardHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomFileHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomLiveHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomLongMeetHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomMap;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomNoItem;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomPreConsultationHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomQuetionEnterHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomQuickReply;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomRecommendMallHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomSecurityProgramHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomSummaryHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomSysPlainContentHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomSystemNoticetHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomTaskHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomTeletextDetailsHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomTeletextForWardHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomTeletextTwRplistHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomTwChangeVisitHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomVideoSend;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.MessageCustomWaitForAcceptHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把消息变成列表项。第 0 项是列表头，消息从第 1 项开始，按时间先后排列。
 * 文本、图片、语音各有一种消息项；自定义消息按 MessageCustomUtil.getCustomMessageType 的展示类型
 * 选用为它写的消息项，不该显示的自定义消息用空项，没有专用消息项的类型按文本显示。
 */
public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative values mark the header and hidden items; they must differ from every other value
     * getItemViewType can return, or the switch in onCreateViewHolder would confuse them.
     */
    private static final int MSG_TYPE_HEADER_VIEW = -99;
    private static final int MSG_TYPE_NO_ITEM = -98;

    /**
     * Read back through getMessageLayout, and the source of the click listener on each bind.
     */
    private final MessageLayout mMessageLayout;
    /**
     * Kept in ascending getMsgTime order as long as every insert goes through insertByTime; data
     * index i is adapter position i + 1.
     */
    private final List<MessageInfo> mDataSource = new ArrayList<>();

    public MessageListAdapter(MessageLayout messageLayout) {
        mMessageLayout = messageLayout;
    }

    public MessageLayout getMessageLayout() {
        return mMessageLayout;
    }

    /**
     * 加入一批消息（如服务端取回的历史），各自按时间插到合适位置
     */
    public void setListDataSource(List<MessageInfo> messages) {
        // The list is not cleared and messages already present are not skipped, so the same batch
        // passed twice shows twice. One notifyDataSetChanged covers the whole batch.
        for (MessageInfo message : messages) {
            insertByTime(message);
        }
        notifyDataSetChanged();
    }

    /**
     * 加入一条消息，按时间插入
     */
    public void addMessage(MessageInfo message) {
        int index = insertByTime(message);
        // The +1 skips the header: a message inserted at data index 0 appears at adapter position
        // 1.
        notifyItemInserted(index + 1);
    }

    /**
     * 消息内容或状态变了，刷新它所在的项；不在列表里时加入
     */
    public void updateMessage(MessageInfo message) {
        // indexOf matches by equals, so another object only counts as present if
        // MessageInfo.equals accepts it; otherwise it is inserted as a new row.
        int index = mDataSource.indexOf(message);
        if (index < 0) {
            addMessage(message);
        } else {
            notifyItemChanged(index + 1);
        }
    }

    /**
     * 移除一条消息；同一对象不在列表里时按 IM 消息匹配
     */
    public boolean removeMessage(MessageInfo message) {
        int index = mDataSource.indexOf(message);
        // The fallback compares the wrapped IM messages by reference, which finds a different
        // MessageInfo that wraps the same IM message; the first match wins.
        if (index < 0 && message.getTIMMessage() != null) {
            for (int i = 0; i < mDataSource.size(); i++) {
                if (mDataSource.get(i).getTIMMessage() == message.getTIMMessage()) {
                    index = i;
                    break;
                }
            }
        }
        if (index < 0) {
            return false;
        }
        mDataSource.remove(index);
        notifyItemRemoved(index + 1);
        return true;
    }

    public List<MessageInfo> getDataSource() {
        // This is the live list: changes made through it bypass insertByTime and the notify calls,
        // so order and display can fall out of step.
        return mDataSource;
    }

    /**
     * 列表位置上的消息，列表头为 null
     */
    public MessageInfo getItem(int position) {
        // Positions past the data, such as 4 when there are 3 messages, also give null instead of
        // throwing.
        if (position == 0 || position > mDataSource.size()) {
            return null;
        }
        return mDataSource.get(position - 1);
    }

    // 插到最后一条不晚于它的消息之后，同一时间的保持加入顺序
    private int insertByTime(MessageInfo message) {
        // Example: times [10, 20, 30] with a new 20. Index starts at 3; 30 > 20 moves it to 2; 20
        // is not > 20, so it stops. The list becomes [10, 20, new 20, 30]. A message newer than
        // all the others costs no steps.
        int index = mDataSource.size();
        while (index > 0 && mDataSource.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        mDataSource.add(index, message);
        return index;
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the number of messages, so an empty list still shows
        // the header.
        return mDataSource.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return MSG_TYPE_HEADER_VIEW;
        }
        // The message is non-null here for every position the RecyclerView asks about, since those
        // run from 1 to size.
        MessageInfo msg = getItem(position);
        int msgType = msg.getMsgType();
        if (msgType == MessageInfo.MSG_TYPE_TEXT || msgType == MessageInfo.MSG_TYPE_IMAGE || msgType == MessageInfo.MSG_TYPE_AUDIO) {
            return msgType;
        }
        if (msgType == MessageInfo.MSG_TYPE_CUSTOM) {
            // Custom messages are first filtered by MessageCustomUtil on the string form of the
            // extra, or on null when it is absent. Hidden ones get the empty item rather than
            // leaving the data, so positions stay aligned.
            if (!MessageCustomUtil.isNeedShowCustomMessage(msg.getExtra() == null ? null : msg.getExtra().toString())) {
                return MSG_TYPE_NO_ITEM;
            }
            try {
                // A display type with no listed holder, or one that throws while being read, falls
                // through to the text item.
                int customType = MessageCustomUtil.getCustomMessageType(msg);
                if (hasCustomHolder(customType)) {
                    return customType;
                }
            } catch (Exception e) {
                // 类型读不出的自定义消息按文本显示
            }
        }
        // Every other message type, including non-custom ones not listed above, also ends up here.
        return MessageInfo.MSG_TYPE_TEXT;
    }

    // 与 onCreateViewHolder 里的自定义展示类型一一对应
    private static boolean hasCustomHolder(int customType) {
        // This must list exactly the numbered cases in onCreateViewHolder. A type missing here
        // never reaches its holder and shows as text; a type listed here but missing there gets
        // the default text holder.
        switch (customType) {
            case 8193:
            case 8194:
            case 8195:
            case 8196:
            case 8197:
            case 8198:
            case 8199:
            case 8200:
            case 8201:
            case 8208:
            case 8209:
            case 8210:
            case 8211:
            case 8213:
            case 8214:
            case 8215:
            case 8216:
            case 8217:
            case 8224:
            case 8225:
            case 8226:
            case 8227:
            case 8228:
            case 8230:
            case 8231:
            case 8232:
                return true;
            default:
                return false;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MSG_TYPE_HEADER_VIEW) {
            // The header is a plain ViewHolder, not a MessageCustomHolder, so onBindViewHolder
            // leaves it alone and it gets no adapter reference.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_header, parent, false)) {
            };
        }
        // Every message holder starts from the same content container layout, which the chosen
        // holder then fills.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_adapter_item_content, parent, false);
        MessageCustomHolder holder;
        switch (viewType) {
            case 8193: // 视频通话状态 LIVE_STATUS_NOTIFY
                holder = new MessageCustomLiveHolder(view);
                break;
            case 8194: // 问诊卡片 TW_QUESTION / IHC / SUPPORT_PLAN
                holder = new MessageCustomTeletextDetailsHolder(view);
                break;
            case 8195: // 系统消息 SYS_PLAIN
                holder = new MessageCustomSysPlainContentHolder(view);
                break;
            case 8196: // 处方清单 TW_RPLIST
                holder = new MessageCustomTeletextTwRplistHolder(view);
                break;
            case 8197: // 待接诊 TW_WAIT_FOR_ACCEPT
                // This holder and a few below also receive viewType; 8198, 8199 and 8208 share one
                // holder class, which gets the type as an argument.
                holder = new MessageCustomWaitForAcceptHolder(view, viewType);
                break;
            case 8198: // 问诊状态变化 TW_STATUS_CHANGED
            case 8199: // 待完成 TW_WAIT_FOR_FINISH
            case 8208: // 病历复印 OCR
                holder = new MessageCustomContentHolder(view, viewType);
                break;
            case 8200: // 处方审核失败 FORWARD
                holder = new MessageCustomTeletextForWardHolder(view);
                break;
            case 8201: // 系统通知 SYS_NOTICE
                holder = new MessageCustomSystemNoticetHolder(view, viewType);
                break;
            case 8209: // 商品 GOODS
                holder = new MessageCustomRecommendMallHolder(view);
                break;
            case 8210: // 预问诊 PRECONSULTATION
                holder = new MessageCustomPreConsultationHolder(view);
                break;
            case 8211: // 保障计划推荐 ENSUREPLANTJ
                holder = new MessageCustomSecurityProgramHolder(view);
                break;
            case 8213: // 定位 DOCTOR_LOCATION
                holder = new MessageCustomMap(view);
                break;
            case 8214: // 快捷回复 QUICK_REPLY
                holder = new MessageCustomQuickReply(view);
                break;
            case 8215: // 视频 CUSTOM_VIDEO
                holder = new MessageCustomVideoSend(view);
                break;
            case 8216: // 音频 CUSTOM_AUDIO
                holder = new MessageCustomAudioHolder(view);
                break;
            case 8217: // 文章 ARTICLE
                holder = new MessageCustomArticleHolder(view);
                break;
            case 8224: // 问诊小结 COUNSEL_SUMMARY
                holder = new MessageCustomSummaryHolder(view);
                break;
            case 8225: // 计划任务 PLAN_TASK
                holder = new MessageCustomTaskHolder(view);
                break;
            case 8226: // 病历建议 CASE_ADVICE
                holder = new MessageCustomCaseHolder(view);
                break;
            case 8227: // 远程会诊 MEETING_SERVICE
                holder = new MessageCustomLongMeetHolder(view);
                break;
            case 8228: // 医生名片 CARD
                holder = new MessageCustomDoctorCardHolder(view);
                break;
            case 8230: // 文件 FILE
                holder = new MessageCustomFileHolder(view);
                break;
            case 8231: // 问卷 SURVEY_FORM
                holder = new MessageCustomQuetionEnterHolder(view);
                break;
            case 8232: // 双向转诊 TW_CHANGE_VISIT
                holder = new MessageCustomTwChangeVisitHolder(view);
                break;
            // Hidden custom messages still get a holder, so each data entry keeps its row.
            case MSG_TYPE_NO_ITEM:
                holder = new MessageCustomNoItem(view);
                break;
            case MessageInfo.MSG_TYPE_IMAGE:
                holder = new MessageImageHolder(view);
                break;
            case MessageInfo.MSG_TYPE_AUDIO:
                holder = new MessageAudioHolder(view);
                break;
            // Text messages, and any view type not matched above, use the text holder.
            default:
                holder = new MessageTextHolder(view);
                break;
        }
        // Each holder gets a reference back to this adapter.
        holder.setAdapter(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MessageCustomHolder) {
            MessageCustomHolder messageHolder = (MessageCustomHolder) holder;
            // The listener is read again from the layout on every bind, so a new listener reaches
            // a holder only after it is rebound.
            messageHolder.onItemClickListener = mMessageLayout.getOnItemClickListener();
            // The adapter position is passed, which is one more than the message's index in the
            // data.
            messageHolder.layoutViews(getItem(position), position);
        }
    }
}
