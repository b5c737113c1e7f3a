/*
 * Bottom bar of four toggle buttons tied to the ONLINE_SONSULT, TELEPHONE_CONSULT,
 * FAST_CONSULTATION and CONSULT_VIDEO inquiry types, letting the user switch each type on or off.
 * Each button's image selected flag and its entry in modelType are kept in step: a click flips
 * both, and the image flag decides which way the flip goes. All four start selected. After every
 * click the selected type codes are copied into an int array and sent to the listener, or onNoList
 * is called when nothing is left selected.
 */
package cn.elbefen.core.View.home.consult;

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
import cn.elbefen.core.View.home.inquiry.OnChatModel;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class OnLineConsultButtomLayout extends FrameLayout implements View.OnClickListener {

    /**
     * Each button is a layout, image and text triple; the image's selected flag records whether
     * that button's type is chosen.
     */
    private ImageView iv_quick_buttom_chat;
    private TextView tv_quick_buttom_chat;
    private LinearLayout ll_quick_buttom_chat;

    private ImageView iv_online_buttom_text;
    private TextView tv_online_buttom_text;
    private LinearLayout ll_online_buttom_text;

    private ImageView iv_online_buttom_chat;
    private TextView tv_online_buttom_chat;
    private LinearLayout ll_online_buttom_chat;
    private LinearLayout ll_online_buttom_video_consult;
    private TextView tv_online_buttom_video_consult;
    private ImageView iv_online_video_text_consult;

    /**
     * Every constructor ends in initWidget, so the layout is inflated and all types are
     * preselected however the view is created.
     */
    public OnLineConsultButtomLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public OnLineConsultButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnLineConsultButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Runs once per instance from the constructors: it inflates the layout into this view, wires
     * the clicks, and fills modelType before applying the selected style, so the map and the
     * images agree from the start.
     */
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_online_consult_buttom, this);
        ll_online_buttom_text = findViewById(R.id.ll_online_buttom_text_consult);
        iv_online_buttom_text = findViewById(R.id.iv_online_buttom_text_consult);
        tv_online_buttom_text = findViewById(R.id.tv_online_buttom_text_consult);
        ll_online_buttom_chat = findViewById(R.id.ll_online_buttom_chat_consult);
        iv_online_buttom_chat = findViewById(R.id.iv_online_buttom_chat_consult);
        tv_online_buttom_chat = findViewById(R.id.tv_online_buttom_chat_consult);
        ll_quick_buttom_chat = findViewById(R.id.ll_quick_buttom_chat_consult);
        iv_quick_buttom_chat = findViewById(R.id.iv_quick_buttom_chat_consult);
        tv_quick_buttom_chat = findViewById(R.id.tv_quick_buttom_chat_consult);
        ll_online_buttom_video_consult = findViewById(R.id.ll_online_buttom_video_consult);
        tv_online_buttom_video_consult = findViewById(R.id.tv_online_buttom_video_consult);
        iv_online_video_text_consult = findViewById(R.id.iv_online_video_text_consult);

        ll_online_buttom_text.setOnClickListener(this);
        ll_online_buttom_chat.setOnClickListener(this);
        ll_quick_buttom_chat.setOnClickListener(this);
        ll_online_buttom_video_consult.setOnClickListener(this);

        // The map is used as a set of type codes, with each key mapping to itself; putting an
        // existing code again changes nothing.
        modelType.put(InquiryTypeEnun.ONLINE_SONSULT.getChatType(), InquiryTypeEnun.ONLINE_SONSULT.getChatType());
        modelType.put(InquiryTypeEnun.TELEPHONE_CONSULT.getChatType(), InquiryTypeEnun.TELEPHONE_CONSULT.getChatType());
        modelType.put(InquiryTypeEnun.FAST_CONSULTATION.getChatType(), InquiryTypeEnun.FAST_CONSULTATION.getChatType());
        modelType.put(InquiryTypeEnun.CONSULT_VIDEO.getChatType(), InquiryTypeEnun.CONSULT_VIDEO.getChatType());

        setSelectStyle(ll_online_buttom_text, iv_online_buttom_text, R.drawable.bgt_inline_iamge_consult, tv_online_buttom_text);
        setSelectStyle(ll_online_buttom_video_consult, iv_online_video_text_consult, R.drawable.bgt_inline_video_consult, tv_online_buttom_video_consult);
        setSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, R.drawable.bgt_home_phone_consult, tv_online_buttom_chat);
        setSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, R.drawable.bgt_home_quick_inquiry_select, tv_quick_buttom_chat);
    }


    /**
     * Deselected look: the shared bg_online_look_chat background, the image unselected, and black
     * text at 25% opacity. Returns quietly if any view is null.
     */
    public void setNoSelectStyle(LinearLayout nottomLayout, ImageView notImage, TextView noSelectTextView) {
        if (nottomLayout == null || notImage == null || noSelectTextView == null) {
            return;
        }
        nottomLayout.setBackgroundResource(R.drawable.bg_online_look_chat);
        notImage.setSelected(false);
        noSelectTextView.setTextColor(Color.parseColor("#FF000000"));
        noSelectTextView.setAlpha(0.25f);
    }

    /**
     * Selected look: the button's own background drawable id, the image selected, and white text
     * at full opacity. The image's selected flag is what onClick later reads as the toggle state.
     */
    public void setSelectStyle(LinearLayout nottomLayout, ImageView imageselect, int id, TextView selectTextView) {
        if (nottomLayout == null || imageselect == null || selectTextView == null) {
            return;
        }
        selectTextView.setTextColor(Color.WHITE);
        selectTextView.setAlpha(1);
        nottomLayout.setBackgroundResource(id);
        imageselect.setSelected(true);
    }

    private OnSelectInquiryModelListener mOnSelectInquiryModelListener;

    /**
     * Only the branch whose layout id matches the clicked view runs; the reporting step below runs
     * after every click.
     */
    @Override
    public void onClick(View v) {
        int videoType;
        int quickType;
        int videoTypeConsult;
        OnChatModel.IMAGEINQUIRY.getNameType();
        if (v.getId() == R.id.ll_online_buttom_text_consult) {
            videoType = InquiryTypeEnun.ONLINE_SONSULT.getChatType();
            if (iv_online_buttom_text.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_online_buttom_text, iv_online_buttom_text, tv_online_buttom_text);

            } else if (!iv_online_buttom_text.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_online_buttom_text, iv_online_buttom_text, R.drawable.bgt_inline_iamge_consult, tv_online_buttom_text);
            }
        }

        if (v.getId() == R.id.ll_online_buttom_chat_consult) {
            videoType = InquiryTypeEnun.TELEPHONE_CONSULT.getChatType();
            if (iv_online_buttom_chat.isSelected()) {
                modelType.remove(videoType);
                setNoSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, tv_online_buttom_chat);

            } else if (!iv_online_buttom_chat.isSelected()) {
                modelType.put(videoType, videoType);
                setSelectStyle(ll_online_buttom_chat, iv_online_buttom_chat, R.drawable.bgt_home_phone_consult, tv_online_buttom_chat);
            }
        }

        if (v.getId() == R.id.ll_quick_buttom_chat_consult) {
            quickType = InquiryTypeEnun.FAST_CONSULTATION.getChatType();
            if (iv_quick_buttom_chat.isSelected()) {
                modelType.remove(quickType);
                setNoSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, tv_quick_buttom_chat);

            } else if (!iv_quick_buttom_chat.isSelected()) {
                modelType.put(quickType, quickType);
                setSelectStyle(ll_quick_buttom_chat, iv_quick_buttom_chat, R.drawable.bgt_home_quick_inquiry_select, tv_quick_buttom_chat);
            }
        }

        if (v.getId() == R.id.ll_online_buttom_video_consult) {
            videoTypeConsult = InquiryTypeEnun.CONSULT_VIDEO.getChatType();
            if (iv_online_video_text_consult.isSelected()) {
                modelType.remove(videoTypeConsult);
                setNoSelectStyle(ll_online_buttom_video_consult, iv_online_video_text_consult, tv_online_buttom_video_consult);

            } else if (!iv_online_video_text_consult.isSelected()) {
                modelType.put(videoTypeConsult, videoTypeConsult);
                setSelectStyle(ll_online_buttom_video_consult, iv_online_video_text_consult, R.drawable.bgt_inline_video_consult, tv_online_buttom_video_consult);
            }
        }
        // Builds the report from the map's values, so the array order follows HashMap iteration,
        // not click order. For example, clicking the phone button right after creation removes its
        // code, and the array then holds only the other codes.
        Collection<Integer> values = modelType.values();
        Integer[] ids = new Integer[values.size()];
        modelType.values().toArray(ids);
        Log.d("当前选中的类型是", ids.length + "====");
        int[] ids_int = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            ids_int[i] = ids[i];
        }

        // With no listener the toggle still happens but nothing is reported. An empty selection
        // goes to onNoList, never to onSelect with a zero-length array.
        if (mOnSelectInquiryModelListener != null) {
            if (ids_int.length == 0) {
                mOnSelectInquiryModelListener.onNoList();
            }else if(mOnSelectInquiryModelListener!=null) {
                mOnSelectInquiryModelListener.onSelect(ids_int);
            }
        }
    }


    /**
     * Keyed by InquiryTypeEnun chat-type code; holds exactly the codes whose buttons are currently
     * shown as selected.
     */
    private Map<Integer, Integer> modelType = new HashMap<>();

    /**
     * onSelect receives a new array on every click that leaves something selected; onNoList fires
     * when the last selected type is cleared.
     */
    public interface OnSelectInquiryModelListener {
        void onSelect(int[] modelType);

        void onNoList();
    }

    /**
     * Only hides the quick button; its code stays in modelType if it was selected, so it is still
     * reported in later onSelect calls.
     */
    public void setNoShowQuick() {
        ll_quick_buttom_chat.setVisibility(View.GONE);
    }

    public void setShowQuick() {
        ll_quick_buttom_chat.setVisibility(View.VISIBLE);
    }

    /**
     * Setting the listener reports nothing by itself; the initial all-selected state reaches it
     * only with the first click.
     */
    public void setOnSelectInquiryModelListener(OnSelectInquiryModelListener mOnSelectInquiryModelListener) {
        this.mOnSelectInquiryModelListener = mOnSelectInquiryModelListener;
    }
}
