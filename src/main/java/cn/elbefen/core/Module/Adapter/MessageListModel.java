/*
 * Backs one conversation row in the message list through data binding and also acts as the stored
 * record, keyed by id. Setting groupId picks the row's icon from tenant-prefixed type codes, and
 * setting titleUrl splits it into the image list. A row tap runs gotoChat, which asks a chat-room
 * service chosen by groupId for chat info. On success it opens ChatRoomActivity and clears the
 * unread count in the stored record and in this object. isClicking stays true until that request
 * ends, so repeated taps are ignored in the meantime.
 */
package cn.elbefen.core.Module.Adapter;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.Activity.ChatRoomActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.chatRoom.service.OnChatPatientListener;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomFactory;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.api.iAppMessageListDb;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.GroupIDTypeEnum;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.sqlite.Id;

public class MessageListModel extends BaseObservable {
    private int deleteStatus;
    private List<String> imageTitleUrl = new ArrayList<>();
    private String messageTitle;
    private String lastMessage;
    private String titleNameIm;
    private String groupId;
    /**
     * resourId starts at this module's image-inquiry drawable and keeps it until setBgResouce or
     * setResourId replaces it.
     */
    private int unReadNumber, resourId = R.drawable.bgt_home_iamge_inquiry;
    /**
     * afinal ORM annotation marking id as the primary key when these rows are stored in its SQLite
     * tables.
     */
    @Id
    private int id;
    private String titleUrl, messageUpdateTime;
    private long timetimestamp;
    /**
     * Set by onClickItem and cleared on every exit of gotoChat: no service found, onSuccess, or
     * onFail.
     */
    private boolean isClicking = false;

    @Bindable
    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
        notifyPropertyChanged(BR.deleteStatus);
    }

    @Bindable
    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
        notifyPropertyChanged(BR.titleUrl);
        // A null titleUrl leaves imageTitleUrl untouched. Otherwise "a.png,b.png" becomes a
        // two-item list. Because String.split drops trailing empty pieces, "a.png," yields one
        // item, while "" yields a list holding one empty string.
        if (titleUrl != null) {
            String urlStr[] = titleUrl.split(",");
            List<String> urlList = new ArrayList<>();
            for (int i = 0; i < urlStr.length; i++) {
                urlList.add(urlStr[i]);
            }
            setImageTitleUrl(urlList);
        }
    }


    @Bindable
    public int getResourId() {
        // Read-time override: when messageTitle equals this exact title, the quick-inquiry
        // drawable wins over whatever resourId holds. As a result, the order of setMessageTitle
        // and setGroupId does not affect the icon.
        if (messageTitle != null && messageTitle.equals("极速问诊")) {
            return com.tencent.qcloud.tim.uikit.R.drawable.bg_button_quick_inquiry;
        }
        return resourId;
    }

    public void setResourId(int resourId) {
        this.resourId = resourId;
        notifyPropertyChanged(BR.resourId);
    }

    /**
     * Builds each type prefix as the logged-in user's tenantId plus a code and tests the prefixes
     * with contains in the order written. The first match wins, and no match leaves resourId
     * unchanged. For example, with tenantId "T" and groupId "TZX12", "TG" and "TF" are absent, so
     * "TZX" selects the online image consult drawable. groupId must be non-null, since contains is
     * called on it.
     */
    public void setBgResouce(String groupId) {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        String tenantId = mUserInfo.tenantId;
        String headG = tenantId + "G";
        String headF = tenantId + "F";
        String headZX = tenantId + "ZX";
        String headSP = tenantId + "SP";
        String headIHC = tenantId + "IC";
        String headSZ = tenantId + "SZ";
        String headPH = tenantId + "PH";
        String headDW = tenantId + GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType();
        String headDZ = tenantId + GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType();
        if (groupId.contains(headG)) {  //图文问诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_iamge_inquiry);
        } else if (groupId.contains(headF)) { //视频问诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_video_inquiry_complete_status);
        } else if (groupId.contains(headZX)) { //图文咨询  线上会诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_online_image_consult);
        } else if (groupId.contains(headSP)) { //慢病监护
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bg_button_health_manage);
        } else if (groupId.contains(headIHC)) {//ihc会诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bg_button_ihe);
        } else if (groupId.contains(headPH)) {//常规健康
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_common_health);
        } else if (groupId.contains(headDW)) {//电话问诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_telephone_inquiry);
        } else if (groupId.contains(headDZ)) {//电话咨询
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_telephone_consult);
        } else if (groupId.contains(headSZ)) {//视频咨询 线上专家门诊
            setResourId(com.tencent.qcloud.tim.uikit.R.drawable.bgt_home_online_video_consult);
        }
    }

    @Bindable
    public long getTimetimestamp() {
        return timetimestamp;
    }

    public void setTimetimestamp(long timetimestamp) {
        this.timetimestamp = timetimestamp;
        notifyPropertyChanged(BR.timetimestamp);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Bindable
    public String getMessageUpdateTime() {
        return messageUpdateTime;
    }

    public void setMessageUpdateTime(String messageUpdateTime) {
        this.messageUpdateTime = messageUpdateTime;
        notifyPropertyChanged(BR.messageUpdateTime);
    }

    @Bindable
    public List<String> getImageTitleUrl() {
        return imageTitleUrl;
    }

    /**
     * Replaces the list reference rather than copying it. The log line shows groupId, which is
     * still null if this runs before setGroupId.
     */
    public void setImageTitleUrl(List<String> imageTitleUrl) {
        this.imageTitleUrl = imageTitleUrl;
        notifyPropertyChanged(BR.imageTitleUrl);
        Log.d("当前的类似名称", imageTitleUrl + "====" + groupId);
    }


    @Bindable
    public int getUnReadNumber() {
        return unReadNumber;
    }

    public void setUnReadNumber(int unReadNumber) {
        this.unReadNumber = unReadNumber;
        notifyPropertyChanged(BR.unReadNumber);
    }

    @Bindable
    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
        notifyPropertyChanged(BR.messageTitle);
        Log.d("当前的类似名称", messageTitle + "====" + groupId);
    }

    @Bindable
    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
        notifyPropertyChanged(BR.lastMessage);
    }


    @Bindable
    public String getTitleNameIm() {
        return titleNameIm;
    }

    public void setTitleNameIm(String titleNameIm) {
        this.titleNameIm = titleNameIm;
        notifyPropertyChanged(BR.titleNameIm);
    }

    @Bindable
    public String getGroupId() {
        return groupId;
    }

    /**
     * Recomputes the icon on every change, so setting groupId is enough for the drawable to
     * follow.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
        notifyPropertyChanged(BR.groupId);
        setBgResouce(groupId);
    }

    public void gotoChat() {
        OnChatRoomTypeService mOnChatRoomTypeService = OnChatRoomFactory.getChatRoomService(groupId);
        if (mOnChatRoomTypeService != null) {
            mOnChatRoomTypeService.setOnChatPatientListener(new OnChatPatientListener() {
                @Override
                public void onSuccess(ChatInfo mChatInfo) {
                    // These checks use the bare codes, not the tenant-prefixed ones in
                    // setBgResouce. Any groupId containing IC, SP or PH therefore shows the group
                    // name as the chat name.
                    if (groupId.contains("IC") || groupId.contains("SP") || groupId.contains("PH")) {
                        mChatInfo.setChatName(mChatInfo.getGroupName());
                    }
                    mChatInfo.setPatientName(titleNameIm);
                    mChatInfo.setChartType(groupId);
                    Intent intent = new Intent();
                    intent.setClass(ApplicationImpl.getAppContext(), ChatRoomActivity.class);
                    // The activity is started from the application context, which is not an
                    // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ChatInfo", mChatInfo);
                    intent.putExtras(bundle);
                    ApplicationImpl.getAppContext().startActivity(intent);
                    // Only the first stored row for this groupId is reset and written back. When
                    // no database is available, neither that row nor this object's count is
                    // cleared.
                    iAppMessageListDb miAppMessageListDb = ApplicationImpl.getIApplication().getAppMessageListDb();
                    if (miAppMessageListDb != null) {
                        List<MessageListModel> mListModelList = miAppMessageListDb.findByType(groupId);
                        if (mListModelList.size() > 0) {
                            MessageListModel mMessageListModel = mListModelList.get(0);
                            mMessageListModel.setUnReadNumber(0);
                            miAppMessageListDb.update(mMessageListModel);
                        }
                        setUnReadNumber(0);
                    }
                    isClicking = false;
                }

                @Override
                public void onFail() {
                    isClicking = false;
                }
            });
            // The listener is attached before this request so its outcome can reach onSuccess or
            // onFail.
            mOnChatRoomTypeService.getChatInfo(groupId);
        } else {
            isClicking = false;
        }
    }


    public void onClickItem(View view) {

        // Drops taps while an earlier gotoChat request is still pending, so a second chat screen
        // is not opened.
        if (!isClicking) {
            isClicking = true;
            gotoChat();
        }
    }
}
