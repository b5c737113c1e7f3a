/*
 * Renders a doctor card inside a chat message through data binding. initWidget inflates the bound
 * layout and binds it to one RespDoctorInfo that the view keeps for its whole lifetime. setResp
 * copies fields from an incoming RespDoctorInfo into that bound instance, so the layout refreshes
 * through its setters. The tag text goes straight to a FlowLayout. initWidget must have run before
 * setResp, because setResp dereferences both the bound model and the flow layout.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.customview;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.declare.view.FlowLayout;
import cn.elbefen.uikit.BaseFrameLayout;

import com.tencent.qcloud.tim.uikit.DoctorCardItemBinding;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.RespDoctorInfo;

public class ChatItemDoctorCardLayout extends BaseFrameLayout {

    private FlowLayout fl_home_title_tag;

    private RespDoctorInfo mRespDoctorInfo;

    public ChatItemDoctorCardLayout(@NonNull Context context) {
        super(context);
    }

    public ChatItemDoctorCardLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatItemDoctorCardLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // The last argument true attaches the inflated binding root to this frame as a child.
        DoctorCardItemBinding mDoctorCardItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_item_doctor_card_layout, this,true);

        // The bound instance is created once, and setResp mutates it rather than replacing it, so
        // the binding keeps observing the same object.
        mRespDoctorInfo = new RespDoctorInfo();

        mDoctorCardItemBinding.setMRespDoctorInfo(mRespDoctorInfo);

        fl_home_title_tag = (FlowLayout) this.findViewById(R.id.fl_mine_title_tag);

    }

    public void setResp(RespDoctorInfo info){

        // The incoming doctorName is shown through the name property of the bound model.
        mRespDoctorInfo.setName(info.getDoctorName());
        // Java string concatenation turns a null part into the text "null", so a title of "Chief"
        // with no subject shows "Chief|null".
        mRespDoctorInfo.setDoctorDesignation(info.skillsTitle2Name +"|"+  info.ihStaffSubjectName);
        mRespDoctorInfo.setPhoto(info.photo);
        mRespDoctorInfo.setDoctorDesc(info.infoRemark);

        fl_home_title_tag.addMineListView(info.infoText);

    }
}
