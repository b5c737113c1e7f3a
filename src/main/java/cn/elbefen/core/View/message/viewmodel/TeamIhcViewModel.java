/*
 * Data-binding view model for one group's member grid. Setting the group id stores it in the
 * logged-in user's info and fetches the team list, which becomes TeamIhc items, plus two trailing
 * marker entries when the response's outside-doctor flag is not 1. It also keeps the current
 * user's name within the group, opens a dialog to change it, sends the change and then reloads the
 * list. The groupId field is read by every request and launch, so setGroupId must run before
 * setName or onTeamLeaderMakeOver. Network callbacks write back through notifying setters so bound
 * views refresh.
 */
package cn.elbefen.core.View.message.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.Module.message.TeamIhc;
import cn.elbefen.core.View.dialog.UpdateGroupMyselfNameDialog;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.setNickNameRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeamIhcViewModel extends BaseObservable {
    /**
     * Starts empty so bindings get a non-null list before the first load; getDate clears and
     * refills this same instance.
     */
    private List<TeamIhc> teamIhc = new ArrayList<>();
    private String groupId;
    private String doctorId;
    private String nickName;
    /**
     * Filled from the team list response on every successful load that carries a member list.
     */
    private int isLeader;

    /**
     * Set only from outside and never notified; getDate decides on marker entries from the
     * response flag, not from this field.
     */
    private int isOutsideDoctor;


    public TeamIhcViewModel() {
    }

    @Bindable
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
        notifyPropertyChanged(BR.nickName);
    }

    public int getIsOutsideDoctor() {
        return isOutsideDoctor;
    }

    public void setIsOutsideDoctor(int isOutsideDoctor) {
        this.isOutsideDoctor = isOutsideDoctor;
    }

    @Bindable
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
        notifyPropertyChanged(BR.doctorId);
    }

    @Bindable
    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
        notifyPropertyChanged(BR.isLeader);
    }

    @Bindable
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
        notifyPropertyChanged(BR.groupId);
        // Each assignment, even of the same id, triggers a fresh team list request.
        getDate();
    }

    @Bindable
    public List<TeamIhc> getTeamIhc() {
        return teamIhc;
    }

    public void setTeamIhc(List<TeamIhc> teamIhc) {
        this.teamIhc = teamIhc;
        notifyPropertyChanged(BR.teamIhc);
    }

    public void onTeamLeaderMakeOver(View views) {
        // Passes the MEMBER_MANAGER type, its description and the current groupId, so the group
        // must already be set.
        new MemberIhcSelectActivity.Builder(ApplicationImpl.getAppContext())
                .launch(IhcMemberEnum.MEMBER_MANAGER.getMemberType(), IhcMemberEnum.MEMBER_MANAGER.getDesc(),groupId);
    }

    public void setName(View view){
        // The dialog opens prefilled with the nickName last taken from the team list.
        UpdateGroupMyselfNameDialog mUpdateGroupMyselfNameDialog = new UpdateGroupMyselfNameDialog(view.getContext(), nickName);
        if (mUpdateGroupMyselfNameDialog != null && !mUpdateGroupMyselfNameDialog.isShowing()){
            mUpdateGroupMyselfNameDialog.setOnDeleteListener(new UpdateGroupMyselfNameDialog.OnButtomSureDeleteListener() {
                @Override
                public void onCancle() {

                }

                @Override
                public void onSure(String names, int flags) {
                    // Confirming forwards the entered name and flag to the request overload;
                    // cancelling does nothing.
                    setName(names,flags);
                }
            });
            mUpdateGroupMyselfNameDialog.show();
        }
    }

    /**
     * Builds the rename request from the current groupId and the logged-in user's account and
     * doctor ids; flag is sent unchanged as operationType.
     */
    public void setName(String name,int flag){
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        setNickNameRequest msetNickNameRequest = new setNickNameRequest();
        msetNickNameRequest.groupId = groupId;
        msetNickNameRequest.nickName = name;
        msetNickNameRequest.doctorAccountId = mUserInfo.docAccountId;
        msetNickNameRequest.doctorId = mUserInfo.doctorId;
        msetNickNameRequest.operationType = flag;
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_UPDATE_SELF_NAME.getNameType());
        // When the factory returns no service, nothing is sent and the user gets no feedback.
        if (mOnNetWorkService !=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object o) {
                    UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    // Cached nicknames are dropped so they are not reused; the reload below then
                    // sets nickName from the server's reply.
                    mUserInfo.nickNameMap.clear();
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                    ToastUtil.toastLongMessage("设置成功");
                   getDate();
                }

                @Override
                public void onFail(String s) {
                    // Shows the failure text exactly as the service returns it.
                    ToastUtil.toastLongMessage(s);
                }
            });
            mOnNetWorkService.onRequest(msetNickNameRequest);
        }
    }

    public void  getDate(){
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // Stores the group id in the shared user info before the request, so other readers of that
        // info see the group being loaded.
        mUserInfo.groupId = groupId;
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType());
        if (mOnNetWorkService != null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object o) {
                    TeamPlan mTeamPlan = (TeamPlan) o;
                    if (mTeamPlan !=null){
                        List<TeamPlan.MemberInfo> memberInfoList = mTeamPlan.memberInfoList;
                        if(memberInfoList !=null){
                            // The leader flag is only refreshed when the reply has a member list;
                            // a null plan or list leaves all state unchanged.
                            setIsLeader(mTeamPlan.getIsLeader());
                            // Clears the existing items in place because the bound list is this
                            // same instance.
                            teamIhc.clear();
                            for (TeamPlan.MemberInfo mMemberInfo : memberInfoList){
                                TeamIhc mTeamIhc = new TeamIhc();
                                mTeamIhc.setImAccountId(mMemberInfo.getImAccountId());
                                mTeamIhc.setThcDoctorId(mMemberInfo.getThcDoctorId());
                                // A non-empty nickname wins; otherwise the name joins the title
                                // and member name, so title "A" and name "B" give "A-B".
                                if (!Textviews.isNull(mMemberInfo.getNickName())){
                                    mTeamIhc.setName(mMemberInfo.getNickName());
                                }else {
                                    mTeamIhc.setName(mMemberInfo.getSkillsTitle2Name() + "-" + mMemberInfo.getMemberName());
                                }
                                mTeamIhc.setPatientId(mMemberInfo.getPatientId());
                                mTeamIhc.setImageUrl(mMemberInfo.getProfilePhoto());
                                mTeamIhc.setGroupId(groupId);
                                teamIhc.add(mTeamIhc);

                                // Picks out the current user by comparing IM account id with
                                // docAccountId, using the user info read when getDate started.
                                if(mMemberInfo.getImAccountId().equals(mUserInfo.docAccountId)){
                                    if (!Textviews.isNull(mMemberInfo.getNickName())){
                                        setNickName(mMemberInfo.getNickName());
                                    }else{
                                        setNickName(mMemberInfo.getSkillsTitle2Name() + "-" + mMemberInfo.getMemberName());
                                    }
                                }
                            }
                            // For any flag other than 1, two marker items are appended, told apart
                            // only by an image url of "+" or "-" and an empty name.
                            if(mTeamPlan.getIsOutsideDoctor() !=1){
                                TeamIhc addMemberEntry = new TeamIhc();
                                addMemberEntry.setName("");
                                addMemberEntry.setImageUrl("+");
                                addMemberEntry.setGroupId(groupId);
                                teamIhc.add(addMemberEntry);

                                TeamIhc removeMemberEntry = new TeamIhc();
                                removeMemberEntry.setName("");
                                removeMemberEntry.setImageUrl("-");
                                removeMemberEntry.setGroupId(groupId);
                                teamIhc.add(removeMemberEntry);
                            }
                            // Passing the same instance back only fires the teamIhc change
                            // notification.
                            setTeamIhc(teamIhc);
                        }
                    }
                }

                @Override
                public void onFail(String s) {
                    // Load failures show the returned message and leave the previous items in
                    // place.
                    ToastUtil.toastLongMessage(s);
                }
            });
            // The team list is a GET keyed only by the group id.
            mOnNetWorkService.onRequestGet(groupId);
        }
    }
}
