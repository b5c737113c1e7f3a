/*
 * Shows a list of chat function cells in a RecyclerView: one cell per ChatRoomType, plus one
 * trailing cell that is always added after them. A caller loads entries with addRest, which
 * replaces the contents and redraws every cell, and registers an OnItemChatListener to hear taps.
 * onBindViewHolder gives a regular cell its nameInquiry label and an icon chosen by comparing its
 * inquiryType with ChatFunctionEnum name types; the trailing cell gets a fixed icon and no text. A
 * tap on a regular cell reports that entry's inquiryType string, and a tap on the trailing cell
 * calls onNewActivity instead.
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
import java.util.List;

public class AdapterChatRoom extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Entries behind the regular cells; only addRest changes it, by clearing and refilling this
     * same instance.
     */
    private List<ChatRoomType> mChatRoomTypeList= new ArrayList<>();
    private Context mContext;
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnItemChatListener mOnItemChatListener;

    /**
     * Replaces all entries and redraws every cell; the elements are copied into the adapter's own
     * list, so later changes to the caller's list are not seen here. For example, passing 3
     * entries makes getItemCount return 4.
     */
    public void addRest(List<ChatRoomType> chatRoomTypeList) {
        this.mChatRoomTypeList.clear();
        this.mChatRoomTypeList.addAll(chatRoomTypeList);
        notifyDataSetChanged();
    }

    public AdapterChatRoom(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the item gets the parent's layout
        // params and RecyclerView attaches the view itself.
        ChatViewHolder mChatViewHolder = new ChatViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_chat_room, parent, false));
        return mChatViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Every holder comes from onCreateViewHolder, so the cast always yields a ChatViewHolder.
        ChatViewHolder mChatViewHolder = (ChatViewHolder) holder;
        if (mChatViewHolder != null) {

            // The click handler is set again on each bind because holders are recycled across
            // positions; the listener field is read at tap time, so a listener registered after
            // binding still receives taps.
            mChatViewHolder.ll_chat_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemChatListener != null) {
                        // Position equal to the list size is the trailing cell: with 3 entries,
                        // positions 0 to 2 map to entries and position 3 is the trailing cell.
                        if (position == mChatRoomTypeList.size()) {
                            mOnItemChatListener.onNewActivity();
                        } else {
                            mOnItemChatListener.onItemChat(mChatRoomTypeList.get(position).inquiryType);//获取类型
                        }
                    }
                }
            });

            // the last item is the "more" entry
            if (mChatRoomTypeList.size() == position) {
                // The text is cleared so a label left from a recycled regular cell does not show
                // on the trailing cell.
                mChatViewHolder.iv_chat_room.setImageResource(R.drawable.chat_more);
                mChatViewHolder.tv_chat_room.setText("");
            } else {
                ChatRoomType mChatRoomType = mChatRoomTypeList.get(position);
                // A null entry skips both the label and the icon updates.
                if (mChatRoomType != null) {
                    mChatViewHolder.tv_chat_room.setText(mChatRoomType.nameInquiry);
                    // Clearing the icon first means an inquiryType that matches none of the checks
                    // below shows no icon rather than one left by a recycled cell.
                    mChatViewHolder.iv_chat_room.setImageDrawable(null);
                    // These are separate ifs, not else-ifs, so every check runs on each bind; if
                    // two constants had the same name type, the later setImageResource would be
                    // the one shown.
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.WRITE_CASE.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_writingmedicalrecords);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.OPEN_RECIPE.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_prescribing);
                    }
                    // OPEN_RECIPE_SP uses the same icon as OPEN_RECIPE.
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.OPEN_RECIPE_SP.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_prescribing);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_INQUIRY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_video);
                    }

                    // VIDEO_SONSULT shares the icon set for VIDEO_INQUIRY, while
                    // VIDEO_INQUIRY_GROUP below gets its own.
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_SONSULT.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_video);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.VIDEO_INQUIRY_GROUP.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.video_call_phone);
                    }


                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.QUICK_REPLY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.quick_reply);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.RECOMMEND_SHOP.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_shopping);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.ADD_VISIT.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_follow);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.PRE_INQUIRY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_preconsultation);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.SAFEGUARD_PLAN.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_securityprogram);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COMPLETE_INQUIRY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_finishteletext);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LENGTHEN_INQUIRY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_lengtheninquiry);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COLLECT.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_favourite);
                    }
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.IHC_PLAN.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_ihc_plan);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.RECODE_VIDEO.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_picture);
                    }

                    // LOCAL_VIDEO and RECODE_VIDEO share one icon.
                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LOCAL_VIDEO.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_more_picture);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LOCATION_MAP.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.im_locaiton_map);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COLLECT_PHOEO_VIDEO.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.ic_icon_collect_photo_video);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.SEND_ESSAY.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.send_essasy);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.COMBO.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.combo);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.LONG_MEET.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.long_meet);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.DOCTOR_CARD.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.chat_item_doctor_card);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.CALL_PHONE.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.call_phone);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.QUESTION_ENTER.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.question_enter);
                    }

                    if (mChatRoomType.inquiryType.equals(ChatFunctionEnum.INQUIRY_REMIND.getNameType())) {
                        mChatViewHolder.iv_chat_room.setImageResource(R.drawable.inquiry_remind);
                    }
                }

            }


        }


    }

    /**
     * The count is one higher than the number of entries, to make room for the trailing cell; an
     * empty list still shows that one cell.
     */
    @Override
    public int getItemCount() {
        //默认加上更多
        return mChatRoomTypeList.size()+1;
    }


    /**
     * Can be set before or after binding, since the click handler reads this field only when a tap
     * happens.
     */
    public void setOnItemChatListener(OnItemChatListener onItemChatListener) {
        this.mOnItemChatListener = onItemChatListener;
    }

    /**
     * onItemChat receives the tapped entry's inquiryType; onNewActivity takes no argument and is
     * called only for the trailing cell.
     */
    public interface OnItemChatListener {

        void onItemChat(String inquiryType);

        void onNewActivity();
    }


    /**
     * Looks up the label, icon and clickable container once per inflated view, so binds reuse the
     * lookups.
     */
    class ChatViewHolder extends RecyclerView.ViewHolder {

        TextView tv_chat_room;
        ImageView iv_chat_room;
        LinearLayout ll_chat_item;

        public ChatViewHolder(View itemView) {
            super(itemView);
            tv_chat_room = itemView.findViewById(R.id.tv_chat_room);
            iv_chat_room = itemView.findViewById(R.id.iv_chat_room);
            ll_chat_item = itemView.findViewById(R.id.ll_chat_item);
        }
    }


}
