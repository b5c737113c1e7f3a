/*
 * Shows a reorderable list of chat function cells: one cell per ChatRoomType, with no extra
 * trailing cell. addRest replaces the contents. onBindViewHolder sets each cell's label and picks
 * its icon using the same inquiryType comparisons against ChatFunctionEnum name types, and a tap
 * passes the whole ChatRoomType to OnItemChatClickListener. itemMove reorders the backing list by
 * adjacent swaps, tells the RecyclerView to animate the move, and then hands the reordered list to
 * OnMoveFinishListener. itemMove has package access, so whatever drives the moves must be in this
 * package.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.ChatFunctionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AdapterChatRoomSetting extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Order here is the displayed order; itemMove permutes it in place and addRest refills this
     * same instance.
     */
    private List<ChatRoomType> mChatRoomTypeList = new ArrayList<>();
    private Context mContext;
    private OnItemChatClickListener mOnItemChatClickListener;

    /**
     * Clears and refills the adapter's own list, then redraws every cell; later changes to the
     * caller's list are not seen here.
     */
    public void addRest(List<ChatRoomType> chatRoomTypeList) {
        this.mChatRoomTypeList.clear();
        this.mChatRoomTypeList.addAll(chatRoomTypeList);
        notifyDataSetChanged();
    }

    public AdapterChatRoomSetting(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the layout params come from the
        // RecyclerView, which attaches the view itself.
        ChatViewHolder mChatViewHolder = new ChatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_room_setting, parent, false));
        return mChatViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ChatViewHolder mChatViewHolder = (ChatViewHolder) holder;
        if (mChatViewHolder != null) {
            // getItemCount equals the list size, so every position RecyclerView binds indexes an
            // existing entry.
            final ChatRoomType mChatRoomType = mChatRoomTypeList.get(position);

            // A null entry returns before the label, click handler or icon are set.
            if (mChatRoomType == null) {
                return;
            }

            mChatViewHolder.tv_chat_room_setting.setText(mChatRoomType.nameInquiry);

            // The handler captures the entry object bound here, not a position, so a tap reports
            // the entry that was shown even after itemMove has shifted indexes.
            mChatViewHolder.ll_chat_room_Setting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemChatClickListener != null) {
                        mOnItemChatClickListener.onChatItem(mChatRoomType);
                    }
                }
            });



                // Cleared first so an inquiryType that matches none of the checks shows no icon
                // instead of a recycled one.
                mChatViewHolder.iv_chat_room_setting.setImageDrawable(null);
                // Every check runs in turn because these are plain ifs; if two constants had the
                // same name type, the last match would set the icon.
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.WRITE_CASE.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_writingmedicalrecords);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.OPEN_RECIPE.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_prescribing);
                }
                // OPEN_RECIPE_SP reuses the OPEN_RECIPE icon, and VIDEO_SONSULT below reuses the
                // VIDEO_INQUIRY one.
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.OPEN_RECIPE_SP.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_prescribing);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_INQUIRY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_video);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_SONSULT.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_video);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_INQUIRY_GROUP.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.video_call_phone);
                }


                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.QUICK_REPLY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.quick_reply);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.RECOMMEND_SHOP.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_shopping);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.ADD_VISIT.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_follow);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.PRE_INQUIRY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_preconsultation);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.SAFEGUARD_PLAN.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_securityprogram);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COMPLETE_INQUIRY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_finishteletext);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LENGTHEN_INQUIRY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_lengtheninquiry);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COLLECT.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_favourite);
                }
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.IHC_PLAN.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_ihc_plan);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.RECODE_VIDEO.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_picture);
                }

                // LOCAL_VIDEO shares the icon used for RECODE_VIDEO.
                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LOCAL_VIDEO.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_more_picture);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LOCATION_MAP.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.im_locaiton_map);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.ic_icon_collect_photo_video);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.SEND_ESSAY.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.send_essasy);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COMBO.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.combo);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LONG_MEET.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.long_meet);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.DOCTOR_CARD.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.chat_item_doctor_card);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.CALL_PHONE.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.call_phone);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.QUESTION_ENTER.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.question_enter);
                }

                if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.INQUIRY_REMIND.getNameType())) {
                    mChatViewHolder.iv_chat_room_setting.setImageResource(R.drawable.inquiry_remind);
                }







        }
    }

    /**
     * Moves one entry from fromPosition to toPosition by swapping neighbours step by step, so the
     * entries in between each shift one place. Downward example: [A,B,C,D,E] from 1 to 4 swaps
     * (1,2), (2,3), (3,4) and gives [A,C,D,E,B]. Upward example: [A,B,C,D] from 3 to 0 swaps
     * (3,2), (2,1), (1,0) and gives [D,A,B,C]. When both positions are equal, neither loop runs,
     * but the notification and listener call still happen.
     */
    void itemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) { //向下拖动
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mChatRoomTypeList, i, i + 1);
            }
        } else { //向上拖动
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mChatRoomTypeList, i, i - 1);
            }
        }
        // One move notification is enough because the swaps together amount to a single removal
        // and reinsertion. It is sent after the list is updated, so later binds read the new
        // order.
        notifyItemMoved(fromPosition, toPosition);

        // Fires on every itemMove call and hands over the adapter's own list, not a copy, so
        // changes the listener makes to it change what the adapter shows.
        if (mOnMoveFinishListener != null) {
            mOnMoveFinishListener.onMoveFinish(mChatRoomTypeList);
        }
    }

    @Override
    public int getItemCount() {
        // No extra cell here, unlike AdapterChatRoom; an empty list shows nothing.
        return mChatRoomTypeList.size();
    }


    /**
     * Caches the label, icon and clickable container lookups made once per inflated view.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chat_room_setting;
        ImageView iv_chat_room_setting;
        LinearLayout ll_chat_room_Setting;



        public ChatViewHolder(View itemView) {
            super(itemView);
            tv_chat_room_setting = itemView.findViewById(R.id.tv_chat_room_setting);
            iv_chat_room_setting = itemView.findViewById(R.id.iv_chat_room_setting);
            ll_chat_room_Setting = itemView.findViewById(R.id.ll_chat_room_Setting);
        }
    }

    /**
     * Optional; when null, reordering still happens but nothing is told about it.
     */
    private OnMoveFinishListener mOnMoveFinishListener;

    public void setOnMoveFinishListener(OnMoveFinishListener onMoveFinishListener) {
        this.mOnMoveFinishListener = onMoveFinishListener;
    }

    public interface OnMoveFinishListener {
        /**
         * Receives the full list in its new order.
         */
        void onMoveFinish(List<ChatRoomType> chatRoomTypeList);
    }
    public void setOnItemChatClickListener(OnItemChatClickListener onItemChatClickListener) {
        this.mOnItemChatClickListener = onItemChatClickListener;
    }

    public interface OnItemChatClickListener {
        /**
         * Receives the tapped ChatRoomType object itself, not its position or inquiryType.
         */
        void onChatItem(ChatRoomType chatRoomType);
    }

}
