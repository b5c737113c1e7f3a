/*
 * A bottom bar of four toggle buttons (image-text, telephone, video, quick) that chooses which
 * inquiry chat types are wanted. modelType holds the chosen types, and initWidget starts with all
 * four chosen and every button styled as selected. Each click flips one button's style and map
 * entry, then turns the set into an int array for the listener: onSelect when at least one type is
 * chosen, onNoList when none is. A button's state is read back from its ImageView's selected flag,
 * so its style and map entry must always change together.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.InquiryTypeEnun;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

//这个是点击问诊类型的底部布局
public class OnLineButtomLayout extends FrameLayout implements View.OnClickListener {

    private LinearLayout ll_quick_buttom_chat;
    private ImageView iv_quick_buttom_chat;
    private TextView tv_quick_buttom_chat;

    private LinearLayout ll_online_buttom_chat;
    private ImageView iv_online_buttom_chat;
    private TextView tv_online_buttom_chat;


    private LinearLayout ll_online_buttom_video;
    private ImageView iv_online_buttom_video;
    private TextView tv_online_buttom_video;


    private LinearLayout ll_online_buttom_text;
    private ImageView iv_online_buttom_text;
    private TextView tv_online_buttom_text;
    /**
     * Keys equal values, so the map works as a set without duplicates. HashMap order is not fixed,
     * so neither is the order of the array sent to the listener.
     */
    private Map<Integer, Integer> modelType = new HashMap<>();

    private OnSelectInquiryModelListener mOnSelectInquiryModelListener;

    public OnLineButtomLayout(@NonNull Context context) {
        super(context);
        // FrameLayout has no initWidget hook, so each constructor calls it directly.
        initWidget(context);
    }

    public OnLineButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnLineButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }


    public void initWidget(Context context) {
        inflate(context, R.layout.layout_online_buttom, this);
        ll_online_buttom_text = this.findViewById(R.id.ll_online_buttom_text);
        iv_online_buttom_text = this.findViewById(R.id.iv_online_buttom_text);
        tv_online_buttom_text = this.findViewById(R.id.tv_online_buttom_text);

        ll_online_buttom_chat = this.findViewById(R.id.ll_online_buttom_chat);
        iv_online_buttom_chat = this.findViewById(R.id.iv_online_buttom_chat);
        tv_online_buttom_chat = this.findViewById(R.id.tv_online_buttom_chat);


        ll_online_buttom_video = this.findViewById(R.id.ll_online_buttom_video);
        iv_online_buttom_video = this.findViewById(R.id.iv_online_buttom_video);
        tv_online_buttom_video = this.findViewById(R.id.tv_online_buttom_video);


        ll_quick_buttom_chat = this.findViewById(R.id.ll_quick_buttom_chat);
        iv_quick_buttom_chat = this.findViewById(R.id.iv_quick_buttom_chat);
        tv_quick_buttom_chat = this.findViewById(R.id.tv_quick_buttom_chat);

        ll_online_buttom_text.setOnClickListener(this);
        ll_online_buttom_chat.setOnClickListener(this);
        ll_online_buttom_video.setOnClickListener(this);
        ll_quick_buttom_chat.setOnClickListener(this);

        // All four types start chosen, matching the selected styles below. The listener is not
        // called here; the host first hears of the selection on the first click.
        modelType.put(InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.IMAGE_INQUIRY.getChatType());
        modelType.put(InquiryTypeEnun.VIDEO_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType());
        modelType.put(InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType());
        modelType.put(InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.FAST_CONSULTATION.getChatType());


        setSelectStyle(ll_online_buttom_text, iv_online_buttom_text, R.drawable.bgt_inline_iamge_inquiry,  tv_online_buttom_text);
        setSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, R.drawable.bgt_home_video_inquiry_chat_status,  tv_online_buttom_chat);
        setSelectStyle(ll_online_buttom_video, iv_online_buttom_video, R.drawable.bgt_home_video_inquiry_select,  tv_online_buttom_video);
        setSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, R.drawable.bgt_home_quick_inquiry_select,  tv_quick_buttom_chat);

    }

    /**
     * 未选中样式
     */
    public void setNoSelectStyle(LinearLayout mLinearLayout, ImageView mImageView, TextView mTextView) {
        // Nothing changes if any view is null. The cleared selected flag is what onClick later
        // reads as off, so the button's next tap selects it again.
        if (mLinearLayout == null || mImageView == null || mTextView == null) return;
        mLinearLayout.setBackgroundResource(R.drawable.bg_online_look_chat);
        mImageView.setSelected(false);
        mTextView.setTextColor(Color.parseColor("#FF000000"));
        mTextView.setAlpha(0.25f);

    }

    /**
     * 设置选中样式
     */
    public void setSelectStyle(LinearLayout mLinearLayout, ImageView mImageView, int deawable, TextView textView) {
        // Each button passes its own background drawable, so it keeps its own on-colour. The
        // selected flag set last is what onClick reads as on.
        if (mLinearLayout == null || mImageView == null || textView == null) return;
        textView.setTextColor(Color.WHITE);
        textView.setAlpha(1f);
        mLinearLayout.setBackgroundResource(deawable);
        mImageView.setSelected(true);
    }


    @Override
    public void onClick(View v) {
        OnChatModel.IMAGEINQUIRY.getNameType();
        if (v.getId() == R.id.ll_online_buttom_text) {//图文
            int videoType = InquiryTypeEnun.IMAGE_INQUIRY.getChatType();
            // A selected button removes its type and dims; an unselected one adds its type back
            // and is restyled with the same drawable that initWidget used.
            if (iv_online_buttom_text.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_online_buttom_text, iv_online_buttom_text, tv_online_buttom_text);
            } else if (!iv_online_buttom_text.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_online_buttom_text, iv_online_buttom_text, R.drawable.bgt_inline_iamge_inquiry, tv_online_buttom_text);
            }
        }
        if (v.getId() == R.id.ll_online_buttom_chat) {//电话
            int videoType = InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType();
            if (iv_online_buttom_chat.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, tv_online_buttom_chat);
            } else if (!iv_online_buttom_chat.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, R.drawable.bgt_home_video_inquiry_chat_status, tv_online_buttom_chat);
            }
        }
        if (v.getId() == R.id.ll_online_buttom_video) {//视频
            int videoType = InquiryTypeEnun.VIDEO_INQUIRY.getChatType();
            if (iv_online_buttom_video.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_online_buttom_video, iv_online_buttom_video, tv_online_buttom_video);
            } else if (!iv_online_buttom_video.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_online_buttom_video, iv_online_buttom_video, R.drawable.bgt_home_video_inquiry_select, tv_online_buttom_video);

            }
        }

        // The quick button toggles FAST_CONSULTATION in the same way as the other three buttons.
        if (v.getId() == R.id.ll_quick_buttom_chat) {//快速
            int videoType = InquiryTypeEnun.FAST_CONSULTATION.getChatType();
            if (iv_quick_buttom_chat.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, tv_quick_buttom_chat);
            } else if (!iv_quick_buttom_chat.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, R.drawable.bgt_home_quick_inquiry_select, tv_quick_buttom_chat);
            }
        }

        // Copies the map's values into an int[]. Example: with only image-text and video chosen,
        // the array holds those two chat types in HashMap order.
        Collection<Integer> valueCollection = modelType.values();
        Integer[] valueArray = new Integer[valueCollection.size()];
        valueArray= modelType.values().toArray(valueArray);
        Log.d("当前选中的类型是", valueArray.length + "====");
        int[] ids_int = new int[valueArray.length];
        for (int i = 0; i < valueArray.length; i++) {
            ids_int[i] = valueArray[i];
        }
        if (mOnSelectInquiryModelListener != null) {
            // Turning off the last chosen button sends onNoList, never an empty array.
            if (ids_int.length == 0) {
                mOnSelectInquiryModelListener.onNoList();
            } else {
                if (mOnSelectInquiryModelListener != null) {
                    mOnSelectInquiryModelListener.onSelect(ids_int);
                }
            }

        }
    }

    //设置禁止点击快速咨询
    public void setQuickNoClick(){
        // Hiding the quick button leaves its type in modelType if it was chosen, so that type is
        // still reported on the next click.
        ll_quick_buttom_chat.setVisibility(View.GONE);
    }

    //设置允许点击快速咨询
    public void  setQuickClick(){
        ll_quick_buttom_chat.setVisibility(View.VISIBLE);
    }


    /**
     * Only one listener is kept; a new one replaces the old, and null stops all reports.
     */
    public void setOnSelectInquiryModelListener(OnSelectInquiryModelListener mOnSelectInquiryModelListener) {
        this.mOnSelectInquiryModelListener = mOnSelectInquiryModelListener;
    }

    /**
     * onSelect receives the full current set after each click, not just the button that changed.
     */
    public interface OnSelectInquiryModelListener {
        void onSelect(int[] selectType);//选中一个可以传递
        void onNoList();//取消选中的时候

    }

}
