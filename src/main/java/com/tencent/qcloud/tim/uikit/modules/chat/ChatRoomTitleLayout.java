/*
 * Shows a chat-room header with the patient's visit time, avatar, name, sex/age text and an
 * inquiry-type badge, and reports taps on its title row. Each constructor inflates the layout and
 * looks up the child views through initWidget, which leaves the whole header GONE. setPaitentTime
 * is the only method here that makes the header visible, so if a caller only calls
 * setTitleMessage, it fills views that stay hidden. setTitleMessage picks the badge label and
 * background from the inquiry-type codes. Taps on the title row reach whatever listener was
 * registered with setOnClickPatientListener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.utils.GroupIDTypeEnum;

/**
 * 聊天室头布局
 */
public class ChatRoomTitleLayout extends FrameLayout implements View.OnClickListener {

    private TextView tv_chat_room_title_name;
    private TextView tv_chat_room_title_person_time;
    private TextView tv_chat_room_title_inquiry_type;
    private TextView tv_chat_room_title_sex_age_brithday;

    private ImageView iv_chat_room_title_head;

    private LinearLayout ll_chat_room_title;

    public ChatRoomTitleLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public ChatRoomTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public ChatRoomTitleLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * All three constructors share this method. The lookups must come after inflate, because the
     * child views only exist once the layout is attached to this frame. Only the title row gets
     * this view as its click listener, so taps elsewhere in the header do nothing.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_chat_room_title, this);
        setVisibility(View.GONE);
        iv_chat_room_title_head = findViewById(R.id.iv_chat_room_title_head);
        tv_chat_room_title_person_time = findViewById(R.id.tv_chat_room_title_person_time);
        tv_chat_room_title_inquiry_type = findViewById(R.id.tv_chat_room_title_inquiry_type);
        tv_chat_room_title_name = findViewById(R.id.tv_chat_room_title_name);
        tv_chat_room_title_sex_age_brithday = findViewById(R.id.tv_chat_room_title_sex_age_brithday);
        ll_chat_room_title = findViewById(R.id.ll_chat_room_title);
        ll_chat_room_title.setOnClickListener(this);
    }

    /**
     * Two spaces are appended to a non-null time as padding; a null time shows as an empty string.
     * The avatar is loaded with corner radius 50, with the patient head drawable as its
     * placeholder.
     */
    public void setPaitentTime(String PatientTime,String headUrl){
        // If the layout has no time view, the header stays hidden and no avatar is loaded.
        if (tv_chat_room_title_person_time!=null) {
            setVisibility(View.VISIBLE);
            tv_chat_room_title_person_time.setText(PatientTime==null?"":PatientTime+"  ");
            LoadImageUtils.LoadImageInRadius(iv_chat_room_title_head, headUrl, 50, R.drawable.chat_room_patient_head);
        }
    }

    /**
     * subType here is only compared with the code "8" and is not displayed. PatientType must
     * be non-null whenever subType is not "8".
     */
    public void setTitleMessage(String headUrl,String PatientName,String PatientType,String PatientSexAge,String subType){

        // All five views must have been found; otherwise nothing is updated.
        if (iv_chat_room_title_head!=null&&tv_chat_room_title_person_time!=null&&tv_chat_room_title_inquiry_type!=null&&tv_chat_room_title_name!=null&&tv_chat_room_title_sex_age_brithday!=null) {
            tv_chat_room_title_name.setText(PatientName);
            // This is reset to visible on every call because the SP, IC and PH branches below hide
            // it, and the header keeps that state between calls.
            tv_chat_room_title_person_time.setVisibility(View.VISIBLE);
            tv_chat_room_title_sex_age_brithday.setText(PatientSexAge);

            // The login user info supplies labels only for the F and G types, but it is read here
            // before the branch, even when subType is "8".
            UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

            String nameTitle = "";
            // Code "8" overrides the type, and PatientType is not inspected at all in this case.
            if (subType!=null&&subType.equals("8")){
                //判定是否为极速问诊
                nameTitle = "极速问诊";
                tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bg_button_quick_inquiry);
            }else {
                // The checks are independent ifs that test for substrings, so when PatientType
                // contains several codes the last match wins. For "FG", both the F and G blocks
                // run and the G label and background remain. If no code matches, the label stays
                // empty and the badge keeps whatever background an earlier call set.
                if (PatientType.contains("F")) {
                    nameTitle = mUserInfo.mVideoName;
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_video_inquiry_complete_status);
                }
                if (PatientType.contains("G")) {
                    nameTitle = mUserInfo.mImageName;
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_iamge_inquiry);
                }
                if (PatientType.contains("ZX")) {
                    nameTitle = GroupIDTypeEnum.IMAGE_CONSULT.getName();
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_image_consult);
                }
                if (PatientType.contains("SP")) {
                    nameTitle = "价值医疗";
                    tv_chat_room_title_person_time.setVisibility(View.GONE);
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bg_button_health_manage);
                }
                if (PatientType.contains("IC")) {
                    nameTitle = "健康管理";
                    tv_chat_room_title_person_time.setVisibility(View.GONE);
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bg_button_ihe);
                }
                if (PatientType.contains("PH")) {
                    nameTitle = "公共卫生";
                    tv_chat_room_title_person_time.setVisibility(View.GONE);
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_common_health);
                }
                // The enum's group-id codes are matched the same way after the fixed codes, so a
                // match here replaces any earlier one.
                if (PatientType.contains(GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType())) {
                    nameTitle = GroupIDTypeEnum.TELEPHONE_INQUIRY.getName();
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_inquiry);
                }
                if (PatientType.contains(GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType())) {
                    nameTitle = GroupIDTypeEnum.TELEPHONE_CONSULT.getName();
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_telephone_consult);
                }
                if (PatientType.contains(GroupIDTypeEnum.VIDEO_CONSULT.getGroupIdType())) {
                    nameTitle = GroupIDTypeEnum.VIDEO_CONSULT.getName();
                    tv_chat_room_title_inquiry_type.setBackgroundResource(R.drawable.bgt_home_online_video_consult);
                }
            }
                // This is set once after all the branches, so only the final choice is shown.
                tv_chat_room_title_inquiry_type.setText(nameTitle);
        }
    }

    @Override
    public void onClick(View v) {
        // Nothing happens until a listener has been registered.
        if (getContext()!=null&&mOnClickPatientListener!=null) {
            mOnClickPatientListener.onClikcPatient();
        }
    }


    /**
     * This is null until setOnClickPatientListener is called, and each later call replaces the
     * previous listener.
     */
    private OnClickPatientListener mOnClickPatientListener;


    public interface OnClickPatientListener{
        void onClikcPatient();
    }

    public void setOnClickPatientListener(OnClickPatientListener mOnClickPatientListener) {
        this.mOnClickPatientListener = mOnClickPatientListener;
    }
}
