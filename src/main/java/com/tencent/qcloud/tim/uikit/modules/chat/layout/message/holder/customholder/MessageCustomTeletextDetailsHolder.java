/*
 * Binds a patient or plan card for a chat message. The message extra is parsed as JSON into
 * QuestionCustomInfo, and the card is filled according to its type. SUPPORT_PLAN and IHC cards
 * show the patient's name, the phone formatted by CommonUtil.getPhone, age, birthday and a plan or
 * item name, with the badge, wait row, images and diagnosis views hidden. Any other type with a
 * content.id shows the full card. That card has a badge whose title and background come from
 * substrings of the id and the logged-in user's subType, a wait or in-progress line built by
 * getDateTimeDifference, and a three-column image grid.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.adapter.CardImageAdapter;
import cn.elbefen.uikit.adapter.CardNewImageAdapter;
import cn.elbefen.uikit.entity.ImageApp;
import cn.elbefen.uikit.utils.CommonUtil;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageCustomHolder;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.GroupIDTypeEnum;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageCustomTeletextDetailsHolder extends MessageCustomHolder {

    private TextView card_type,
            card_txt_name;
    private TextView card_txt_description_info, card_txt_diagnostic_data, card_txt_description;
    private TextView tv_need_inquiry_time;
    private TextView card_txt_age;
    private TextView card_txt_phone;
    private TextView card_txt_birthday;
    private RelativeLayout ll_need_inquiry_time, rl_card_type;

    public MessageCustomTeletextDetailsHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_custom_item_teletextdetails;
    }

    @Override
    public void initVariableViews() {
        card_txt_name = (TextView) rootView.findViewById(R.id.card_txt_name);
        card_type = (TextView) rootView.findViewById(R.id.card_type);
        card_txt_age = (TextView) rootView.findViewById(R.id.card_txt_age);
        card_txt_phone = (TextView) rootView.findViewById(R.id.card_txt_phone);
        card_txt_birthday = (TextView) rootView.findViewById(R.id.card_txt_birthday);

        card_txt_description_info = (TextView) rootView.findViewById(R.id.card_txt_description_info);
        card_txt_diagnostic_data = (TextView) rootView.findViewById(R.id.card_txt_diagnostic_data);
        card_txt_description = (TextView) rootView.findViewById(R.id.card_txt_description);
        rl_card_type = rootView.findViewById(R.id.rl_card_type);
        ll_need_inquiry_time = rootView.findViewById(R.id.ll_need_inquiry_time);
        tv_need_inquiry_time = (TextView) rootView.findViewById(R.id.tv_need_inquiry_time);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        super.layoutViewsEX(msg, position);

        try {
            QuestionCustomInfo questionInfo = new QuestionCustomInfo();
            questionInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), QuestionCustomInfo.class);
            // Binding proceeds only when parsing yields content and a click listener is already
            // set. Otherwise the views keep whatever the layout or a previous bind left.
            if (questionInfo != null && questionInfo.content != null) {
                if (onItemClickListener != null) {
                    msgContentFrame.setBackground(null);
                    // The type is compared by calling equals on the field, so a payload without a
                    // type throws here and goes to the catch.
                    if (questionInfo.type.equals("SUPPORT_PLAN")) {
                        card_type.setText("价值医疗");
                        card_type.setVisibility(View.GONE);
                        rl_card_type.setVisibility(View.GONE);
                        ll_need_inquiry_time.setVisibility(View.GONE);
                        card_txt_name.setText(questionInfo.content.patientName);
                        // This branch and the IHC branch set the same views. The only difference
                        // is that SUPPORT_PLAN reads supperPlanName for the description line and
                        // IHC reads name.
                        card_txt_phone.setText(CommonUtil.getPhone(questionInfo.content.patientMobile));
                        card_txt_age.setText(questionInfo.content.patientAge);
                        card_txt_birthday.setText(questionInfo.content.patientBirthday);
                        card_txt_description_info.setText(questionInfo.content.supperPlanName);
                        // The image grid is looked up by id on each bind rather than being kept in
                        // a field.
                        rootView.findViewById(R.id.image_recyclerView).setVisibility(View.GONE);
                        card_txt_description.setVisibility(View.GONE);
                        card_txt_diagnostic_data.setVisibility(View.GONE);
                    } else if (questionInfo.type.equals("IHC")) {
                        card_type.setText("健康管理");
                        card_type.setVisibility(View.GONE);
                        rl_card_type.setVisibility(View.GONE);
                        ll_need_inquiry_time.setVisibility(View.GONE);
                        card_txt_name.setText(questionInfo.content.patientName);
                        card_txt_phone.setText(CommonUtil.getPhone(questionInfo.content.patientMobile));
                        card_txt_age.setText(questionInfo.content.patientAge);
                        card_txt_birthday.setText(questionInfo.content.patientBirthday);
                        card_txt_description_info.setText(questionInfo.content.name);
                        rootView.findViewById(R.id.image_recyclerView).setVisibility(View.GONE);
                        card_txt_description.setVisibility(View.GONE);
                        card_txt_diagnostic_data.setVisibility(View.GONE);
                        if (questionInfo.content.sex == null) {
                        }
                    } else {
                        // The full card is built only when content.id is present. Without it,
                        // nothing further is set for this message.
                        if (questionInfo.content.id != null) {
                            card_type.setVisibility(View.VISIBLE);
                            rl_card_type.setVisibility(View.VISIBLE);
                            // These views are made visible again because a reused holder may have
                            // hidden them in a plan branch.
                            ll_need_inquiry_time.setVisibility(View.VISIBLE);
                            card_txt_description.setVisibility(View.VISIBLE);
                            card_txt_diagnostic_data.setVisibility(View.VISIBLE);
                            // The wait state, createTime and subType come from the logged-in user
                            // rather than from the message. Every full card bound at the same
                            // moment therefore shows the same status line.
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            // isWaitStatus selects either the elapsed time since the user's
                            // createTime or a fixed in-progress label. The two checks are
                            // exclusive, so exactly one text is set.
                            if (mUserInfo.isWaitStatus) {
                                tv_need_inquiry_time.setText("等待： " + getDateTimeDifference(mUserInfo.createTime));
                            }
                            if (!mUserInfo.isWaitStatus) {
                                tv_need_inquiry_time.setText("状态：问诊中 ");
                            }
                            String nameTitle = "";
                            // subType 8 sets the quick-inquiry title and background no matter what
                            // the id contains.
                            if (mUserInfo.subType == 8) {
                                nameTitle = "极速问诊";
                                rl_card_type.setBackgroundResource(R.drawable.bg_button_quick_inquiry);
                            }else{
                                // The id checks are not exclusive. Each matching substring
                                // overwrites nameTitle and the background, so the last match in
                                // this order wins. For example, an id containing both "IC" and
                                // "PH" ends with the "PH" title and background. An id that matches
                                // none leaves nameTitle empty and the background unchanged.
                                if (questionInfo.content.id.contains("F")) {
                                    nameTitle = mUserInfo.mVideoName;
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_video_inquiry_complete_status);
                                }
                                if (questionInfo.content.id.contains("G")) {
                                    nameTitle = mUserInfo.mImageName;
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_iamge_inquiry);
                                }
                                if (questionInfo.content.id.contains("ZX")) {
                                    nameTitle = GroupIDTypeEnum.IMAGE_CONSULT.getName();
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_online_image_consult);
                                }
                                // For the consult and telephone types, GroupIDTypeEnum supplies
                                // both the id substring and the title. The other checks use
                                // literal substrings and titles.
                                if (questionInfo.content.id.contains(GroupIDTypeEnum.VIDEO_CONSULT.getGroupIdType())) {
                                    nameTitle = GroupIDTypeEnum.VIDEO_CONSULT.getName();
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_online_video_consult);
                                }
                                if (questionInfo.content.id.contains("IC")) {
                                    nameTitle = "价值医疗";
                                    rl_card_type.setBackgroundResource(R.drawable.bg_button_health_manage);
                                }
                                if (questionInfo.content.id.contains("PH")) {
                                    nameTitle = "公共卫生";
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_common_health);
                                }
                                if (questionInfo.content.id.contains(GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType())) {
                                    nameTitle = GroupIDTypeEnum.TELEPHONE_INQUIRY.getName();
                                    rl_card_type.setBackgroundResource(R.drawable.bg_button_telephone_inquiry);
                                }
                                if (questionInfo.content.id.contains(GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType())) {
                                    nameTitle = GroupIDTypeEnum.TELEPHONE_CONSULT.getName();
                                    rl_card_type.setBackgroundResource(R.drawable.bgt_home_telephone_consult);
                                }
                                if(mUserInfo.subType==8) {
                                    nameTitle = "极速问诊";
                                    rl_card_type.setBackgroundResource(R.drawable.bg_button_quick_inquiry);
                                }
                            }

                            // Patient fields come from content.info.patientInfo here, while the
                            // plan branches read them from content directly. Without info or
                            // patientInfo, the badge text and all patient texts stay as they were.
                            if (questionInfo.content.info != null && questionInfo.content.info.patientInfo != null) {
                                card_type.setText(nameTitle);
                                card_txt_name.setText(questionInfo.content.info.patientInfo.name);
                                card_txt_phone.setText(CommonUtil.getPhone(questionInfo.content.info.patientInfo.mobile));
                                card_txt_age.setText(questionInfo.content.info.patientInfo.ageShowText);
                                card_txt_birthday.setText(questionInfo.content.info.patientInfo.birthday);
                                card_txt_description_info.setText(questionInfo.content.info.question);
                                // The legacy image field is a single string that is split on
                                // commas into a list.
                                ArrayList<String> list = CommonUtil.stringToArrayList(questionInfo.content.info.images, ",");
                                List<ImageApp> mImageAppList = questionInfo.content.apptImages;
                                RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.image_recyclerView);
                                Log.d("当前长度是", list.size() + "====" + mImageAppList.size());
                                // apptImages takes precedence over the legacy list, which is used
                                // only when apptImages is empty. For example, images "a,b" with
                                // one apptImages entry shows that one entry, "a,b" with no entries
                                // shows two cells, and both empty hides the grid. A null
                                // apptImages throws at the log call above and ends binding.
                                if (list.size() > 0 && mImageAppList.size() == 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    CardImageAdapter adapter = new CardImageAdapter();
                                    // A new adapter and a three-column GridLayoutManager are
                                    // created on every bind instead of reusing the previous ones.
                                    recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
                                    recyclerView.setAdapter(adapter);
                                    //不滑动
                                    recyclerView.setNestedScrollingEnabled(false);
                                    recyclerView.setFocusableInTouchMode(false);
                                    recyclerView.requestFocus();
                                    adapter.addData(list);
                                } else if (mImageAppList.size() > 0) {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    CardNewImageAdapter adapter = new CardNewImageAdapter();
                                    recyclerView.setLayoutManager(new GridLayoutManager(rootView.getContext(), 3));
                                    recyclerView.setAdapter(adapter);
                                    //不滑动
                                    recyclerView.setNestedScrollingEnabled(false);
                                    recyclerView.setFocusableInTouchMode(false);
                                    recyclerView.requestFocus();
                                    adapter.addData(mImageAppList);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is logged, and the card stays partly bound.
            Log.d("当前的异常是", e.toString());

        }
    }

    /**
     * Formats the time elapsed since stime, which is parsed as yyyy-MM-dd HH:mm:ss in the default
     * time zone, as days, hours and minutes with the unit labels appended. It returns an empty
     * string when stime cannot be parsed or is not earlier than now, because difference is set to
     * "" before parsing.
     */
    public String getDateTimeDifference(String stime) {
        String difference = null;
        try {
            difference = "";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d1 = formatter.parse(stime);
            Date d2 = new Date();
            if (d2.getTime() > d1.getTime()) {
                long diff = d2.getTime() - d1.getTime();
                // count the minute that has already started
                diff = diff + 60 * 1000;
                // Example: 1 h 59 min 30 s elapsed is 7,170,000 ms. Adding 60,000 gives 7,230,000
                // ms, which is 0 days, 2 hours and 0 minutes, shown as "2小时0分钟".
                long diffDays = diff / (24 * 60 * 60 * 1000);
                long diffHours = (diff - diffDays * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
                long diffMinutes = (diff - diffDays * (24 * 60 * 60 * 1000) - diffHours * (60 * 60 * 1000)) / (60 * 1000);
                // Only leading zero units are dropped. A lower unit that is zero is still shown,
                // so one day and three minutes reads with "0小时" in the middle.
                if (diffDays > 0) {
                    difference = diffDays + "天" + diffHours + "小时" + diffMinutes + "分钟";
                } else if (diffHours > 0) {
                    difference = diffHours + "小时" + diffMinutes + "分钟";
                } else {
                    difference = diffMinutes + "分钟";
                }
            }
        } catch (ParseException pe) {
        }
        return difference;
    }

}
