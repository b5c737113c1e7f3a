/*
 * Sorts custom chat message payloads by their JSON "type" field and turns each one into a display
 * decision, a display-type code, a send-side MessageType or the preview text for the conversation
 * list. Nearly every method first parses the payload into MessageCustomInfo. The payload is either
 * a raw String or the string form of a MessageInfo's extra. The method then branches on its type
 * against the constants below, and for some types it parses the same JSON again into a richer bean
 * (SystemCustomInfo, SystemNoticeInfo, LiveCustomInfo and others) to reach nested fields. The
 * class keeps no mutable state, so its static methods can be called in any order. Most methods
 * catch every exception and fall back to a default, but getCumtomMessage, getCustomMessageType and
 * getSendCustomMessageType let exceptions reach the caller.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.Article;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.GoodsInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.LiveCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.MedicalRecordsInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.OcrCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.PreConsultationInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.QuestionRemindInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SecurityProgramInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.customholder.module.SystemNoticeInfo;
import com.tencent.qcloud.tim.uikit.modules.info.MessageCustomInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * Holds only static helpers and string constants; nothing here depends on an instance.
 */
public class MessageCustomUtil {
    /**
     * Each constant is the exact value of the payload's "type" field, and matching is
     * case-sensitive equality, both in String switches and in equals calls. A name does not always
     * match its value: MESSAGE_RECOMMEND_MALL is "GOODS", MESSAGE_SECURITYPROGRAM is
     * "ENSUREPLANTJ" and MESSAGE_CUSTOM_TW_FORWARD is "FORWARD", so search by value when tracing a
     * payload. Changing a value changes matching in every method at once.
     */
    public static final String MESSAGE_CUSTOTMS_TTYPE = "IHC";//健康管理
    public static final String MESSAGE_OCR = "OCR"; //电子病历OCR
    public static final String SURVEY_FORM = "SURVEY_FORM";
    public static final String MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY = "LIVE_STATUS_NOTIFY";//直播状态通知
    public static final String MESSAGE_CUSTOM_TW_SUPPORT_PLAN ="SUPPORT_PLAN"; //价值医疗
    public static final String MESSAGE_CUSTOM_TW_QUESTION = "TW_QUESTION"; //问诊
    public static final String MESSAGE_CUSTOM_TW_WAIT_FOR_ACCEPT = "TW_WAIT_FOR_ACCEPT"; //待接诊
    public static final String MESSAGE_CUSTOM_SYS_PLAIN = "SYS_PLAIN"; //系统消息
    public static final String MESSAGE_CUSTOM_TW_RPLIST = "TW_RPLIST"; //处方清单
    public static final String MESSAGE_CUSTOM_TW_FORWARD = "FORWARD"; //处方审核失败
    public static final String MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH = "TW_WAIT_FOR_FINISH"; //待完成
    public static final String MESSAGE_CUSTOM_TW_STATUS_CHANGED = "TW_STATUS_CHANGED"; //问诊状态变化
    public static final String MESSAGE_CASE_ADVICE = "CASE_ADVICE";//病历建议
    public static final String MESSAGE_PLAN_TASK = "PLAN_TASK";//计划任务
    public static final String MESSAGE_COUNSEL_SUMMARY = "COUNSEL_SUMMARY";//问诊小结
    public static final String MESSAGE_DOCTOR_LOCATION = "DOCTOR_LOCATION";//定位
    public static final String MESSAGE_RECOMMEND_MALL = "GOODS";//商城
    public static final String MESSAGE_QUICK_REPLY = "QUICK_REPLY";//快捷回复
    public static final String MESSAGE_FILE = "FILE";//文件
    public static final String MESSAGE_CUSTOM_VIDEO = "CUSTOM_VIDEO";//视频
    public static final String MESSAGE_CUSTOM_AUDIO = "CUSTOM_AUDIO";//音频
    public static final String MESSAGE_CUSTOM_ARTICLE = "ARTICLE";//文章
    public static final String MESSAGE_MEDICALRECORDS = "MEDICAL_RECORDS";//电子病历
    public static final String MESSAGE_PRECONSULTATIONL = "PRECONSULTATION";//预问诊
    public static final String MESSAGE_SECURITYPROGRAM = "ENSUREPLANTJ";//保障计划推荐
    public static final String MESSAGE_CARD = "CARD";//医生名片
    public static final String MESSAGE_MEETING_SERVICE = "MEETING_SERVICE";//远程会诊
    public static final String MESSAGE_TW_CHANGE_VISIT = "TW_CHANGE_VISIT";//双向转诊
    public static final String MESSAGE_SYS_NOTICE = "SYS_NOTICE";//系统通知
    /**
     * 是否是需要处理的自定义消息
     *
     * @param data
     * @return
     */
    public static boolean isNeedCustomMessage(String data) {
        // The result starts false and becomes true only in a matching case, so unknown types, a
        // show value other than 1 and any exception all give false.
        boolean isNeed = false;
        // A null or unparseable data string, a null type (a switch on a null String throws
        // NullPointerException) or a missing nested content or info object all throw inside this
        // try and end as false.
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            // The first parse only needs show and type; beans for specific types are parsed from
            // the same string further down, and only where a nested field must be read.
            messageCustomInfo = GsonUtil.GsonToBean(data, MessageCustomInfo.class);

            // Only payloads whose show equals 1 go further; for example, show 0 returns false
            // whatever the type.
            if (1 == messageCustomInfo.show) {
                // Unlike isNeedShowCustomMessage, this list accepts TW_STATUS_CHANGED without
                // looking at its status and also accepts TW_CHANGE_VISIT, so a new type has to be
                // placed in both lists on purpose.
                switch (messageCustomInfo.type) {
                    case MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY:
                    case MESSAGE_CUSTOM_TW_QUESTION:
                    case MESSAGE_CUSTOM_TW_SUPPORT_PLAN:
                    case MESSAGE_CUSTOM_TW_RPLIST:
                    case MESSAGE_CUSTOM_TW_STATUS_CHANGED:
                    case MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH:
                    case MESSAGE_CUSTOM_TW_FORWARD:
                    case MESSAGE_OCR:
                    case MESSAGE_RECOMMEND_MALL:
                    case MESSAGE_PRECONSULTATIONL:
                    case MESSAGE_SECURITYPROGRAM:
                    case MESSAGE_MEDICALRECORDS:
                    case MESSAGE_DOCTOR_LOCATION:
                    case MESSAGE_CUSTOTMS_TTYPE:
                    case MESSAGE_QUICK_REPLY:
                    case MESSAGE_CUSTOM_VIDEO:
                    case MESSAGE_CUSTOM_AUDIO:
                    case MESSAGE_CUSTOM_ARTICLE:
                    case MESSAGE_COUNSEL_SUMMARY:
                    case MESSAGE_PLAN_TASK:
                    case MESSAGE_CASE_ADVICE:
                    case MESSAGE_MEETING_SERVICE:
                    case MESSAGE_CARD:
                    case MESSAGE_FILE:
                    case SURVEY_FORM:
                    case MESSAGE_TW_CHANGE_VISIT:
                        isNeed = true;
                        break;
                    // WAIT_FOR_ACCEPT and SYS_PLAIN count only when content.info.doctor holds a
                    // non-empty string; TextUtils.isEmpty treats null and "" alike, and a missing
                    // content or info object throws and ends as false.
                    case MESSAGE_CUSTOM_TW_WAIT_FOR_ACCEPT:
                    case MESSAGE_CUSTOM_SYS_PLAIN:
                        SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
                        systemCustomInfo = GsonUtil.GsonToBean(data, SystemCustomInfo.class);
                        if (!TextUtils.isEmpty(systemCustomInfo.content.info.doctor)) {
                            isNeed = true;
                        }
                        break;
                    // SYS_NOTICE is nested one level deeper: the text sits at
                    // content.info.doctor.content, and a missing doctor object throws and gives
                    // false.
                    case MESSAGE_SYS_NOTICE:
                        SystemNoticeInfo systemNoticeInfo = new SystemNoticeInfo();
                        systemNoticeInfo = GsonUtil.GsonToBean(data, SystemNoticeInfo.class);
                        if (!TextUtils.isEmpty(systemNoticeInfo.content.info.doctor.content)) {
                            isNeed = true;
                        }
                        break;
                }
            }
        } catch (Exception e) {

        }
        return isNeed;
    }

    /**
     * 是否需要显示该自定义消息
     *
     * @param data
     * @return
     */
    public static boolean isNeedShowCustomMessage(String data) {
        // Unlike isNeedCustomMessage, this method rejects null or empty data before any parsing.
        boolean isNeed = false;
        if (TextUtils.isEmpty(data)) {
            isNeed = false;
        } else {
            try {
                MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
                messageCustomInfo = GsonUtil.GsonToBean(data, MessageCustomInfo.class);
                // The same show == 1 gate as isNeedCustomMessage: any other show value hides the
                // message.
                if (1 == messageCustomInfo.show) {
                    // TW_CHANGE_VISIT is not listed here, so it falls through the switch and stays
                    // hidden even though isNeedCustomMessage accepts it.
                    switch (messageCustomInfo.type) {
                        case MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY:
                        case MESSAGE_CUSTOM_TW_QUESTION:
                        case MESSAGE_CUSTOM_TW_SUPPORT_PLAN:
                        case MESSAGE_CUSTOM_TW_RPLIST:
                        case MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH:
                        case MESSAGE_CUSTOM_TW_FORWARD:
                        case MESSAGE_OCR:
                        case MESSAGE_RECOMMEND_MALL:
                        case MESSAGE_PRECONSULTATIONL:
                        case MESSAGE_SECURITYPROGRAM:
                        case MESSAGE_MEDICALRECORDS:
                        case MESSAGE_DOCTOR_LOCATION:
                        case MESSAGE_CUSTOTMS_TTYPE:
                        case MESSAGE_QUICK_REPLY:
                        case MESSAGE_CUSTOM_VIDEO:
                        case MESSAGE_CUSTOM_AUDIO:
                        case MESSAGE_CUSTOM_ARTICLE:
                        case MESSAGE_COUNSEL_SUMMARY:
                        case MESSAGE_PLAN_TASK:
                        case MESSAGE_CASE_ADVICE:
                        case MESSAGE_MEETING_SERVICE:
                        case MESSAGE_CARD:
                        case MESSAGE_FILE:
                        case SURVEY_FORM:
                            isNeed = true;
                            break;
                        case MESSAGE_CUSTOM_TW_WAIT_FOR_ACCEPT:
                        case MESSAGE_CUSTOM_SYS_PLAIN:
                            SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
                            systemCustomInfo = GsonUtil.GsonToBean(data, SystemCustomInfo.class);
                            if (!TextUtils.isEmpty(systemCustomInfo.content.info.doctor)) {
                                isNeed = true;
                            }
                            break;
                        // TW_STATUS_CHANGED is parsed as SystemCustomInfo so that its numeric
                        // content.status can be read.
                        case MESSAGE_CUSTOM_TW_STATUS_CHANGED:
                            SystemCustomInfo twStatusChangeInfo = new SystemCustomInfo();
                            twStatusChangeInfo = GsonUtil.GsonToBean(data, SystemCustomInfo.class);
                            // Every status is shown except 2, 3, 5 and 6; for example, status 4 is
                            // shown and status 5 is hidden. Statuses 3, 5 and 6 are also the ones
                            // isQuestionFinishCustomMessage reports as finished.
                            if (2 == twStatusChangeInfo.content.status || 3 == twStatusChangeInfo.content.status || 5 == twStatusChangeInfo.content.status || 6 == twStatusChangeInfo.content.status) {
                                isNeed = false;
                            } else {
                                isNeed = true;
                            }
                            break;
                        case MESSAGE_SYS_NOTICE:
                            SystemNoticeInfo systemNoticeInfo = new SystemNoticeInfo();
                            systemNoticeInfo = GsonUtil.GsonToBean(data, SystemNoticeInfo.class);
                            if (!TextUtils.isEmpty(systemNoticeInfo.content.info.doctor.content)) {
                                isNeed = true;
                            }
                            break;
                    }
                }
            } catch (Exception e) {
                // The failure direction is reversed here: any exception while parsing or reading
                // fields makes a non-empty payload visible, whereas isNeedCustomMessage returns
                // false for the same input.
                isNeed = true;
            }
        }
        return isNeed;
    }

    public static String getCumtomMessage(MessageInfo msg) {
        // There is no try block, so a null extra throws NullPointerException here and a parse
        // failure also reaches the caller.
        String customData = msg.getExtra().toString();
        MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
        messageCustomInfo = GsonUtil.GsonToBean(customData, MessageCustomInfo.class);
        return messageCustomInfo.type;
    }

    /**
     * 自定义消息类型对应的展示类型
     *
     * @param msg
     * @return
     */
    public static int getCustomMessageType(MessageInfo msg) {
        // The method starts from the message's own msgType, so an unknown custom type keeps that
        // value and each known type replaces it with a fixed display code.
        int msgType = msg.getMsgType();
        String customData = msg.getExtra().toString();
        MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
        messageCustomInfo = GsonUtil.GsonToBean(customData, MessageCustomInfo.class);
        String customtype = messageCustomInfo.type;
        Log.d("预问诊", "预计问诊的时间" + customtype);
        // There is no try block: a null type makes this switch throw NullPointerException. Types
        // that share a code share a display type; for example, "TW_QUESTION", "IHC" and
        // "SUPPORT_PLAN" all give 8194. A type that needs its own display must therefore get a
        // code of its own.
        switch (customtype) {
            case MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY:
                msgType = 8193;
                break;
            case MESSAGE_CUSTOM_TW_QUESTION:
            case MESSAGE_CUSTOTMS_TTYPE:
            case MESSAGE_CUSTOM_TW_SUPPORT_PLAN:
                msgType = 8194;
                break;
            case MESSAGE_CUSTOM_SYS_PLAIN:
                msgType = 8195;
                break;
            case MESSAGE_CUSTOM_TW_RPLIST:
                msgType = 8196;
                break;
            case MESSAGE_CUSTOM_TW_STATUS_CHANGED:
                msgType = 8198;
                break;
            case MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH:
                msgType = 8199;
                break;
            case MESSAGE_CUSTOM_TW_WAIT_FOR_ACCEPT:
                msgType = 8197;
                break;
            case MESSAGE_CUSTOM_TW_FORWARD:
                msgType = 8200;
                break;
            case MESSAGE_SYS_NOTICE:
                msgType = 8201;
                break;
            case MESSAGE_OCR:
                msgType = 8208;
                break;
            case MESSAGE_RECOMMEND_MALL:
                msgType = 8209;
                break;
            case MESSAGE_PRECONSULTATIONL:
                msgType = 8210;
                break;
            case MESSAGE_SECURITYPROGRAM:
                msgType = 8211;
                break;
            case MESSAGE_MEDICALRECORDS:
                msgType = 8212;
                break;
            case MESSAGE_DOCTOR_LOCATION:
                msgType = 8213;
                break;
            case MESSAGE_QUICK_REPLY:
                msgType = 8214;
                break;
            case MESSAGE_CUSTOM_VIDEO:
                msgType = 8215;
                break;
            case MESSAGE_CUSTOM_AUDIO:
                msgType = 8216;
                break;
            case MESSAGE_CUSTOM_ARTICLE:
                msgType = 8217;
                break;
            case MESSAGE_COUNSEL_SUMMARY:
                msgType = 8224;
                break;
            case MESSAGE_PLAN_TASK:
                msgType = 8225;
                break;
            case MESSAGE_CASE_ADVICE:
                msgType = 8226;
                break;
            case MESSAGE_MEETING_SERVICE:
                msgType = 8227;
                break;
            case MESSAGE_CARD:
                msgType = 8228;
                break;
            case MESSAGE_FILE:
                msgType = 8230;
                break;
            case SURVEY_FORM:
                msgType = 8231;
                break;
            case MESSAGE_TW_CHANGE_VISIT:
                msgType = 8232;
                break;
        }
        return msgType;
    }

    /**
     * 发送消息时对应的消息类型
     * 0：文本，32：图片，48：语音，128：自定义消息
     *
     * @param msg
     * @return
     */
    public static MessageType getSendCustomMessageType(MessageInfo msg) {
        // The default MessageType built here is returned for a custom type with no case below and
        // for any msgType other than text, image, audio or custom.
        MessageType mMessageEnum = new MessageType();
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_TEXT) {
            // For text, the extra's string form is used as the name in place of a fixed enum name,
            // paired with the MESSAGE_TEXT type.
            MessageType messageType = new MessageType(msg.getExtra().toString(), MessageEnum.MESSAGE_TEXT.getNameType());
            return messageType;
        } else if (MessageInfo.MSG_TYPE_IMAGE == msg.getMsgType()) {
            // Image and audio messages ignore the extra and use the fixed name and type from their
            // enum entries.
            MessageType messageType = new MessageType(MessageEnum.MESSAGE_IMAGE.getName(), MessageEnum.MESSAGE_IMAGE.getNameType());
            return messageType;
        } else if (MessageInfo.MSG_TYPE_AUDIO == msg.getMsgType()) {
            mMessageEnum = new MessageType(MessageEnum.MESSAGE_VOICE.getName(), MessageEnum.MESSAGE_VOICE.getNameType());
            return mMessageEnum;
        } else if (MessageInfo.MSG_TYPE_CUSTOM == msg.getMsgType()) {
            // Custom messages are parsed with no try block, so bad JSON or a null type (which
            // makes the switch below throw) reaches the caller.
            String customData = msg.getExtra().toString();
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(customData, MessageCustomInfo.class);
            String customtype = messageCustomInfo.type;
            // Only the types listed here get a send-side entry; types such as TW_QUESTION,
            // SYS_PLAIN, OCR, QUICK_REPLY or TW_CHANGE_VISIT fall through and return the default
            // MessageType.
            switch (customtype) {
                case MESSAGE_RECOMMEND_MALL:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_SHOP.getName(), MessageEnum.MESSAGE_SHOP.getNameType());
                    break;
                case MESSAGE_PRECONSULTATIONL:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_PRO.getName(), MessageEnum.MESSAGE_PRO.getNameType());
                    break;
                case MESSAGE_SECURITYPROGRAM:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_SP.getName(), MessageEnum.MESSAGE_SP.getNameType());
                    break;
                case MESSAGE_MEDICALRECORDS:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_CASE.getName(), MessageEnum.MESSAGE_CASE.getNameType());
                    break;
                case MESSAGE_DOCTOR_LOCATION:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_LOCATION.getName(), MessageEnum.MESSAGE_LOCATION.getNameType());
                    break;
                case MESSAGE_CUSTOM_VIDEO:
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_VIDEO.getName(), MessageEnum.MESSAGE_VIDEO.getNameType());
                    break;
                case MESSAGE_CUSTOM_AUDIO:
                    mMessageEnum = new MessageType(MessageEnum.CUSTOM_AUDIO.getName(), MessageEnum.CUSTOM_AUDIO.getNameType());
                    break;
                case MESSAGE_CUSTOM_ARTICLE:
                    mMessageEnum = new MessageType(MessageEnum.ARTICLE.getName(), MessageEnum.ARTICLE.getNameType());
                    break;
                case MESSAGE_COUNSEL_SUMMARY: //问诊小结
                    mMessageEnum = new MessageType(MessageEnum.CUSTOM_COUNSEL_SUMMARY.getName(), MessageEnum.CUSTOM_COUNSEL_SUMMARY.getNameType());
                    break;
                case MESSAGE_PLAN_TASK: //计划任务
                    mMessageEnum = new MessageType(MessageEnum.CUSTOM_PLAN_TASK.getName(), MessageEnum.CUSTOM_PLAN_TASK.getNameType());
                    break;
                case MESSAGE_CASE_ADVICE: //病历建议
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_CASE_ADVICE.getName(), MessageEnum.MESSAGE_CASE_ADVICE.getNameType());
                    break;
                case MESSAGE_MEETING_SERVICE: //远程会诊
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_MEETING_SERVICE.getName(), MessageEnum.MESSAGE_MEETING_SERVICE.getNameType());
                    break;
                case MESSAGE_CARD: //医生名片
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_CARD.getName(), MessageEnum.MESSAGE_CARD.getNameType());
                    break;
                case MESSAGE_FILE: //文件
                    mMessageEnum = new MessageType(MessageEnum.MESSAGE_FILE.getName(), MessageEnum.MESSAGE_FILE.getNameType());
                    break;
                case SURVEY_FORM: //问卷
                    mMessageEnum = new MessageType(MessageEnum.SURVEY_FORM.getName(), MessageEnum.SURVEY_FORM.getNameType());
                    break;
            }
            return mMessageEnum;
        } else {
            return mMessageEnum;
        }
    }

    /**
     * 判断当前的消息是否是直播状态变化
     *
     * @param data
     * @return
     */
    public static boolean isStatusChangeCustomMessage(String data) {
        boolean res = false;
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(data, MessageCustomInfo.class);
            // The type is compared first, so content is read only for LIVE_STATUS_NOTIFY; a null
            // type, or that type with no content or content.type, throws and ends as false.
            if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY) && messageCustomInfo.content.type.equals("status_change")) {
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 判断当前的消息是否是问诊
     *
     * @param data
     * @return
     */
    public static boolean isQuestionCustomMessage(String data) {
        boolean res = false;
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(data, MessageCustomInfo.class);
            // Three types count as a consultation: TW_QUESTION, SUPPORT_PLAN and IHC. These are
            // the same three that getCustomMessageType maps to 8194.
            if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_QUESTION) || messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_SUPPORT_PLAN)||messageCustomInfo.type.equals(MESSAGE_CUSTOTMS_TTYPE)) {
                res = true;
            } else {
                res = false;
            }
        } catch (Exception e) {
        }
        return res;
    }
    /**
     * 判断当前的消息是否是问诊结束
     *
     * @param data
     * @return
     */
    public static boolean isQuestionFinishCustomMessage(String data) {
        boolean res = false;
        try {
            SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
            // The payload is parsed straight into SystemCustomInfo, because both type and a
            // numeric content.status are needed.
            systemCustomInfo = GsonUtil.GsonToBean(data, SystemCustomInfo.class);
            if (systemCustomInfo.type.equals(MessageCustomUtil.MESSAGE_CUSTOM_TW_STATUS_CHANGED)) {
                // Statuses 3, 5 and 6 count as finished. Any other status, any other type and any
                // parse failure give false; deleteGroup accepts only 3 and 5.
                if (3 == systemCustomInfo.content.status || 5 == systemCustomInfo.content.status || 6 == systemCustomInfo.content.status) {
                    res = true;
                } else {
                    res = false;
                }
            }
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * 会话列表中自定义消息的展示内容
     *
     * @param msg
     */
    public static String getContentFromCustomMessageWithConversation(MessageInfo msg) {
        // The preview starts as "" and is replaced by a type-specific label, a field from the
        // payload or, as a fallback, the raw extra string.
        String messageContent = "";
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCustomInfo.class);
            // Because && binds tighter than ||, content.type is checked only for
            // LIVE_STATUS_NOTIFY, while TW_STATUS_CHANGED, SYS_PLAIN and WAIT_FOR_FINISH match on
            // type alone. All four show content.info.doctor as it is, with no empty check. A
            // LIVE_STATUS_NOTIFY whose content.type is not "status_change" matches no branch and
            // previews as the raw extra.
            if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY) && messageCustomInfo.content.type.equals("status_change") || messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_STATUS_CHANGED) || messageCustomInfo.type.equals(MESSAGE_CUSTOM_SYS_PLAIN) || messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH)) {
                SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
                systemCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemCustomInfo.class);
                messageContent = systemCustomInfo.content.info.doctor;
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_QUESTION)) {
                // The default label is set before the id is checked, so a null content or id keeps
                // "[图文问诊]".
                messageContent = "[图文问诊]";

                if (messageCustomInfo.content != null && messageCustomInfo.content.id != null) {
                    //ZX=图文咨询 F=视频问诊 G=图文问诊 DW=电话问诊 DZ=电话咨询
                    if (messageCustomInfo.content.id.contains("ZX")) {
                        messageContent = "[图文咨询]";
                    }
                    if (messageCustomInfo.content.id.contains("F")) {
                        messageContent = "[视频问诊]";
                    }
                    if (messageCustomInfo.content.id.contains("G")) {
                        messageContent = "[图文问诊]";
                    }
                    if (messageCustomInfo.content.id.contains("DW")) {
                        messageContent = "[电话问诊]";
                    }
                    if (messageCustomInfo.content.id.contains("DZ")) {
                        messageContent = "[电话咨询]";
                    }
                    Log.d("当期内容是2", "=======" + messageContent);
                }
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_SUPPORT_PLAN)) {
                messageContent = "[价值医疗]";
            } else if(messageCustomInfo.type.equals(MESSAGE_CUSTOTMS_TTYPE)){
                messageContent = "[健康管理]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_RPLIST)) {
                messageContent = "[处方清单]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_FORWARD)) {
                messageContent = "[处方审核失败]";
            } else if (messageCustomInfo.type.equals(MESSAGE_DOCTOR_LOCATION)) {
                messageContent = "[地图位置]";
            } else if (messageCustomInfo.type.equals(MESSAGE_QUICK_REPLY)) {
                messageContent = "[快捷咨询]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_VIDEO)) {
                messageContent = "[视频]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_AUDIO)) {
                messageContent = "[音频]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_WAIT_FOR_ACCEPT)) {
                QuestionRemindInfo questionRemindInfo = new QuestionRemindInfo();
                // WAIT_FOR_ACCEPT is read through QuestionRemindInfo here, while the visibility
                // checks read it through SystemCustomInfo; both paths take the text from
                // content.info.doctor.
                questionRemindInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), QuestionRemindInfo.class);
                messageContent = questionRemindInfo.content.info.doctor;
            } else if (messageCustomInfo.type.equals(MESSAGE_SYS_NOTICE)) {
                SystemNoticeInfo systemNoticeInfo = new SystemNoticeInfo();
                // SYS_NOTICE previews content.info.doctor.content, the same nested field that the
                // visibility checks require to be non-empty.
                systemNoticeInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemNoticeInfo.class);
                messageContent = systemNoticeInfo.content.info.doctor.content;
            } else if (messageCustomInfo.type.equals(MESSAGE_OCR)) {  //OCR
                // The branches for OCR, GOODS, PRECONSULTATION, ENSUREPLANTJ, MEDICAL_RECORDS and
                // ARTICLE each parse the payload again into their own bean and preview a single
                // field: recordName, goodsName, questionName, setMealName or title. A missing
                // content object throws and lands in the catch below.
                OcrCustomInfo ocrCustomInfo = new OcrCustomInfo();
                ocrCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), OcrCustomInfo.class);
                messageContent = ocrCustomInfo.content.recordName;
            } else if (messageCustomInfo.type.equals(MESSAGE_RECOMMEND_MALL)) {  //商城
                GoodsInfo goodsInfo = new GoodsInfo();
                goodsInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), GoodsInfo.class);
                messageContent = goodsInfo.content.goodsName;
            } else if (messageCustomInfo.type.equals(MESSAGE_PRECONSULTATIONL)) {  //预问诊
                PreConsultationInfo preConsultationInfo = new PreConsultationInfo();
                preConsultationInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), PreConsultationInfo.class);
                messageContent = preConsultationInfo.content.questionName;
            } else if (messageCustomInfo.type.equals(MESSAGE_SECURITYPROGRAM)) {  //保障计划推荐
                SecurityProgramInfo securityProgramInfo = new SecurityProgramInfo();
                securityProgramInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SecurityProgramInfo.class);
                messageContent = securityProgramInfo.content.setMealName;
            } else if (messageCustomInfo.type.equals(MESSAGE_MEDICALRECORDS)) {  //电子病历
                MedicalRecordsInfo medicalRecordsInfo = new MedicalRecordsInfo();
                medicalRecordsInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), MedicalRecordsInfo.class);
                messageContent = medicalRecordsInfo.content.title;
            } else if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_ARTICLE)) {  //文章
                Article mArticle = new Article();
                mArticle = GsonUtil.GsonToBean(msg.getExtra().toString(), Article.class);
                messageContent = mArticle.content.title;
            } else if (messageCustomInfo.type.equals(MESSAGE_COUNSEL_SUMMARY)) {  //问诊小结
                messageContent = "[问诊小结]";
            } else if (messageCustomInfo.type.equals(MESSAGE_PLAN_TASK)) {  //计划任务
                messageContent = "[计划任务]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CASE_ADVICE)) {  //写病历
                messageContent = "[写病历]";
            } else if (messageCustomInfo.type.equals(MESSAGE_MEETING_SERVICE)) {  //远程会诊
                messageContent = "[远程会诊]";
            } else if (messageCustomInfo.type.equals(MESSAGE_CARD)) {  //医生名片
                messageContent = "[医生名片]";
            } else if (messageCustomInfo.type.equals(MESSAGE_FILE)) {  //文件
                messageContent = "[文件]";
            } else if (messageCustomInfo.type.equals(SURVEY_FORM)) {  //问卷
                messageContent = "[问卷/调查表]";
            } else if (messageCustomInfo.type.equals(MESSAGE_TW_CHANGE_VISIT)) {  //双向转诊
                messageContent = "[双向转诊]";
            } else {
                // Types not listed above preview as the raw JSON string of the extra.
                messageContent = msg.getExtra().toString();
            }
        } catch (Exception e) {
            // On any failure the preview falls back to the extra's string form when msg and its
            // extra are both non-null; otherwise it stays at whatever was set before the
            // exception, "" at first. String concatenation turns a null msg into "null" in the log
            // line, so logging does not throw.
            if (msg != null) {
                if (msg.getExtra() != null) {
                    messageContent = msg.getExtra().toString();
                }
            }
            Log.d("当前的消息是", messageContent + "======" + msg);
        }
        return messageContent;
    }

    /**
     * Returns true only when one of the four system-style types (matched with the same && / ||
     * grouping as the preview method) carries content.status 5 or 3. Any other status returns
     * false at once, and other types, parse failures and missing fields fall through to the final
     * false. A status 6, which isQuestionFinishCustomMessage counts as finished, gives false here.
     */
    public static boolean deleteGroup(MessageInfo msg, String groupId) {
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCustomInfo.class);
            if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY) && messageCustomInfo.content.type.equals("status_change") || messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_STATUS_CHANGED) || messageCustomInfo.type.equals(MESSAGE_CUSTOM_SYS_PLAIN) || messageCustomInfo.type.equals(MESSAGE_CUSTOM_TW_WAIT_FOR_FINISH)) {
                SystemCustomInfo systemCustomInfo = new SystemCustomInfo();
                systemCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), SystemCustomInfo.class);
                String doctor = systemCustomInfo.content.info.doctor;
                Log.d("当前收到的删除群id8", systemCustomInfo.content.status + "====" + groupId);
                if (systemCustomInfo.content.status == 5 || systemCustomInfo.content.status == 3) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * 是否是系统通知的信息
     *
     * @param msg
     * @return
     */
    public static boolean isSystemNoticeInfo(MessageInfo msg) {
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            // A null extra makes toString throw; that, bad JSON or a null type is caught and gives
            // false, so only a parsed type equal to "SYS_NOTICE" returns true.
            messageCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCustomInfo.class);
            if (messageCustomInfo.type.equals(MESSAGE_SYS_NOTICE)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 通用角标模块
     *
     * @param unRead
     * @return
     */
    public static String getCommonUnRead(int unRead) {
        // Counts up to 99 are shown as digits and anything larger becomes "···": 5 gives "5", 99
        // gives "99" and 100 gives "···". Zero and negative counts pass through unchanged, for
        // example -1 gives "-1".
        String unReadNumber = String.valueOf(unRead);
        if (unRead > 99) {
            unReadNumber = "···";
        }
        return unReadNumber;
    }

    /**
     * 从直播状态变化消息中取资源id
     *
     * @param msg
     * @return
     */
    public static String getResourceIDFromStatusChangeCustomMessage(MessageInfo msg) {
        // Returns "" for any other type, for a null msg or extra and for any parse failure.
        try {
            MessageCustomInfo messageCustomInfo = new MessageCustomInfo();
            messageCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), MessageCustomInfo.class);
            // Matches the same LIVE_STATUS_NOTIFY status changes that isStatusChangeCustomMessage
            // accepts.
            if (messageCustomInfo.type.equals(MESSAGE_CUSTOM_LIVE_STATUS_NOTIFY) && messageCustomInfo.content.type.equals("status_change")) {
                // The payload is parsed again as LiveCustomInfo because resource exists only on
                // that bean; content.resource is returned as it is, with no empty check.
                LiveCustomInfo liveCustomInfo = new LiveCustomInfo();
                liveCustomInfo = GsonUtil.GsonToBean(msg.getExtra().toString(), LiveCustomInfo.class);
                return liveCustomInfo.content.resource;
            }
        } catch (Exception e) {

        }
        return "";
    }
}
