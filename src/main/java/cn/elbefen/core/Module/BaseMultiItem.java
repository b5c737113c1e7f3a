/*
 * A row model for a multi-type list of the chad adapter library. Each instance pairs an item type
 * code with one payload. Every constructor sets the type and exactly one of the six payload
 * fields, and the other five stay null. getItemType supplies the code a multi-type adapter uses to
 * pick a row layout, and callers then read the getter that matches that code.
 */
package cn.elbefen.core.Module;

import android.support.annotation.IntDef;

import cn.elbefen.core.Module.Video.VideoCardInfo;
import cn.elbefen.core.Module.home.LatestOnlinePatientsInfo;
import cn.elbefen.core.Module.invitation.DocInvitationDocHisInfo;
import cn.elbefen.core.Module.invitation.DocInvitationPatientHisInfo;
import cn.elbefen.core.Module.teletext.TeletextOrderInfo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 *  我的患者--各种类型
 */
public class BaseMultiItem implements MultiItemEntity {
    // 在线患者
    public static final int CARD_ONLINE_PATIENTS = 1;
    // 图文问诊单号
    public static final int CARD_TELETEXT_ORDER_NUM = 2;
    // 我的患者-普通卡片
    public static final int CARD_MYPATIENTS_COMMON = 3;
    //邀请医生
    public static final int CARD_INVITATION_DOC = 4;
    //邀请患者
    public static final int CARD_INVITATION_PATIENT = 5;
    // 我的患者
    public static final int CARD_MYPATIENTS_FORM_MYPATIENT = 8;
    //视频会话
    public static final int CARD_VIDEO_CARD = 10;
    /**
     * This constant is not in ItemType. Its value 2 equals CARD_TELETEXT_ORDER_NUM, so used as an
     * item type it would be read as a teletext order row.
     */
    public static final int LINE_VIDEO_CARD_NUM = 2;

    /**
     * With CLASS retention the allowed set is checked only by lint at build time. At runtime any
     * int is accepted.
     */
    @IntDef({CARD_ONLINE_PATIENTS, CARD_TELETEXT_ORDER_NUM, CARD_MYPATIENTS_COMMON,
            CARD_INVITATION_DOC,  CARD_INVITATION_PATIENT,
            CARD_MYPATIENTS_FORM_MYPATIENT,CARD_VIDEO_CARD})
    @Retention(RetentionPolicy.CLASS)
    public @interface ItemType {
    }

    @ItemType
    private int mItemType;

    /**
     * The explicit null matches the default that the other payload fields get anyway.
     */
    private CardInfo mCardInfo = null;//----------------------我的患者基本字段
    private LatestOnlinePatientsInfo mLatestOnlinePatientsInfo;//-----------最近的在线患者
    private TeletextOrderInfo mTeletextOrderInfo;//-----------------------图文问诊单号
    private DocInvitationDocHisInfo mDocInvitationDocHisInfo;//-----------------邀请医生信息
    private DocInvitationPatientHisInfo mDocInvitationPatientHisInfo;//---------邀请患者信息
    private VideoCardInfo mVideoCardInfo;//---------视频列表
    /**
     * The overload is chosen by the compile-time type of the second argument. A bare null literal
     * matches several overloads and does not compile.
     */
    public BaseMultiItem(@ItemType int itemType, CardInfo cardInfo){
        mItemType = itemType;
        mCardInfo = cardInfo;
    }
    /**
     * Nothing ties the type code to the payload class. For example, new
     * BaseMultiItem(CARD_ONLINE_PATIENTS, videoCardInfo) compiles, and getLatestOnlinePatientsInfo
     * then returns null.
     */
    public BaseMultiItem(@ItemType int itemType, VideoCardInfo cardInfo){
        mItemType = itemType;
        mVideoCardInfo = cardInfo;
    }


    public BaseMultiItem(@ItemType int itemType, LatestOnlinePatientsInfo latestOnlinePatientsInfo){
        mItemType = itemType;
        mLatestOnlinePatientsInfo = latestOnlinePatientsInfo;
    }

    public BaseMultiItem(@ItemType int itemType, DocInvitationDocHisInfo docInvitationDocHisInfo){
        mItemType = itemType;
        mDocInvitationDocHisInfo = docInvitationDocHisInfo;
    }


    public BaseMultiItem(@ItemType int itemType, DocInvitationPatientHisInfo docInvitationPatientHisInfo){
        mItemType = itemType;
        mDocInvitationPatientHisInfo = docInvitationPatientHisInfo;
    }

    public BaseMultiItem(@ItemType int itemType, TeletextOrderInfo teletextCardInfo){
        mItemType = itemType;
        mTeletextOrderInfo = teletextCardInfo;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    public CardInfo getCardInfo() {
        return mCardInfo;
    }

    public LatestOnlinePatientsInfo getLatestOnlinePatientsInfo() {
        return mLatestOnlinePatientsInfo;
    }

    /**
     * Returns mTeletextOrderInfo even though the getter's name differs from the field's.
     */
    public TeletextOrderInfo getTeletextCardInfo() {
        return mTeletextOrderInfo;
    }

    public DocInvitationDocHisInfo getDocInvitationDocHisInfo() {
        return mDocInvitationDocHisInfo;
    }

    public DocInvitationPatientHisInfo getDocInvitationPatientHisInfo() {
        return mDocInvitationPatientHisInfo;
    }
    public VideoCardInfo getVideoCardInfo() {
        return mVideoCardInfo;
    }
}
