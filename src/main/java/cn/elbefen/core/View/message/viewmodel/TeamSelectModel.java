/*
 * Backs a member-picker screen as a data-binding observable that holds one list of
 * MemberSelectModel rows and rebuilds it from network replies. setType records the mode and group,
 * then either pages through a doctor search (insert mode, via getDate then searchDoctor) or loads
 * the group's whole team and filters it per mode (loadTeamMembers). searchDoctorName, setOffset
 * and setOffsetAuto rerun the same paths with a new name or page, sharing offset, searchName and
 * totalCount, so setType must run first to set memberType and groupId. getSelectTeam and
 * getSelectInvateTeam then turn the marked rows into aCCountTeam entries.
 */
package cn.elbefen.core.View.message.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.BR;
import cn.elbefen.core.Module.Adapter.MemberSelectModel;
import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.Module.message.DoctorCardList;
import cn.elbefen.core.Module.message.DoctorCareBody;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.aCCountTeam;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamSelectModel extends BaseObservable {

    /**
     * The one list instance used by every load path. It is cleared only when offset is 0 and
     * otherwise appended to, then republished through setMemberSelectModelLList.
     */
    private List<MemberSelectModel> memberSelectModelLList = new ArrayList<>();
    /**
     * Set from the teamId of each team-list reply, in both loadTeamMembers and getDate.
     */
    private String teamId;
    /**
     * Mode compared against IhcMemberEnum values. It stays 0 until setType runs, and every load
     * and search method branches on it.
     */
    private int memberType;
    /**
     * Page size sent with each doctor search, and also the step setOffsetAuto adds to offset.
     */
    private int pagesize = 20;
    /**
     * Start index of the next doctor search page. setType, setOffset and searchDoctorName reset it
     * to 0, which makes the next reply replace the list instead of appending to it.
     */
    private int offset = 0;
    private String groupId;
    /**
     * Name from the last insert-mode search, reused by setOffsetAuto so later pages continue the
     * same query. Empty means no filter.
     */
    private String searchName = "";
    /**
     * Compared with the list size to decide whether to page. In insert mode it holds the server's
     * hit total; in the team-list modes it holds the raw team size, counted before filtering.
     */
    private int totalCount;
    /**
     * Only loadTeamMembers sets this, from the team reply; getDate leaves it unchanged.
     */
    private String doctorId;
    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    /**
     * Bindable, so views bound to it read the list again whenever BR.memberSelectModelLList is
     * notified.
     */
    @Bindable
    public List<MemberSelectModel> getMemberSelectModelLList() {
        return memberSelectModelLList;
    }

    public void setMemberSelectModelLList(List<MemberSelectModel> memberSelectModelLList) {
        this.memberSelectModelLList = memberSelectModelLList;
        // The load callbacks pass back the same list object they mutated, so this notification is
        // what makes bound views redraw.
        notifyPropertyChanged(BR.memberSelectModelLList);
    }

    /**
     * Builds one aCCountTeam per row whose selectModel is true and selectEnable is false, in list
     * order. Rows with selectEnable true, such as accounts found in joinList or already in the
     * team, are skipped. If no row qualifies, it returns an empty list.
     */
    public List<aCCountTeam> getSelectInvateTeam() {
        List<aCCountTeam> mList = new ArrayList<>();
        for (MemberSelectModel mMemberSelectModel:memberSelectModelLList){
            if(!mMemberSelectModel.isSelectEnable()&&mMemberSelectModel.isSelectModel()){
                aCCountTeam maCCountTeam = new aCCountTeam();
                maCCountTeam.setImAccountId(mMemberSelectModel.getImAccountId());
                maCCountTeam.setImAccountName(mMemberSelectModel.getDoctorName());
                maCCountTeam.setMemberId(mMemberSelectModel.getMemberId());
                maCCountTeam.setIsLeader(mMemberSelectModel.getIsLeader());
                maCCountTeam.setSkillName2(mMemberSelectModel.getSkillsTitle2Name());
                if(mMemberSelectModel.getSkillsTitle2Name().contains("\u5c81")){
                    maCCountTeam.setPatient(true);
                }
                mList.add(maCCountTeam);
            }
        }
        return mList;
    }

    /**
     * Uses the same filter and field mapping as getSelectInvateTeam: a row is taken only when
     * selectModel is true and selectEnable is false.
     */
    public List<aCCountTeam> getSelectTeam() {
        List<aCCountTeam> mList = new ArrayList<>();
        for (MemberSelectModel mMemberSelectModel:memberSelectModelLList){
            if(!mMemberSelectModel.isSelectEnable()&&mMemberSelectModel.isSelectModel()){
                aCCountTeam maCCountTeam = new aCCountTeam();
                maCCountTeam.setImAccountId(mMemberSelectModel.getImAccountId());
                maCCountTeam.setImAccountName(mMemberSelectModel.getDoctorName());
                maCCountTeam.setMemberId(mMemberSelectModel.getMemberId());
                maCCountTeam.setIsLeader(mMemberSelectModel.getIsLeader());
                maCCountTeam.setSkillName2(mMemberSelectModel.getSkillsTitle2Name());
                if(mMemberSelectModel.getSkillsTitle2Name().contains("\u5c81")){
                    maCCountTeam.setPatient(true);
                }

                mList.add(maCCountTeam);
            }
        }
        return mList;
    }
    /**
     * In insert mode, clears the search name and reloads page 0 with no filter. The other modes
     * have no paging, so nothing happens for them.
     */
    public void setOffset(){
        if(memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()){
            this.offset = 0;
            this.searchName = "";
            getDate(groupId,"");
        }

    }
    public void setOffsetAuto(){
        // Paging stops once the list holds totalCount entries. Each call in insert mode moves the
        // offset by pagesize, so it goes 0, 20, 40, and asks for the name last searched. The other
        // modes load the whole team at offset 0.
        if(totalCount != memberSelectModelLList.size()) {
            if (memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()) {
                this.offset += pagesize;
                getDate(groupId, searchName);
            }
        }
    }
    /**
     * Read once when the object is built. The patient rows in loadTeamMembers check this
     * instance's joinList, while the member branches fetch the login user again for each member.
     */
    private UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
    //按操作类型加载成员列表
    public void setType(int memberType,String groupId){
        this.memberType = memberType;
        this.groupId = groupId;
        if(memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()){
            this.offset = 0;
            getDate(groupId,"");
        }
        if(memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()){
            loadTeamMembers(groupId,"");
        }
        if(memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()){
            loadTeamMembers(groupId,"");
        }

        if(memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()){
            loadTeamMembers(groupId,"");
        }

        if(memberType == IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()){
            loadTeamMembers(groupId,"");
        }
    }

    /**
     * Loads the group's team and keeps members according to memberType. An empty doctorName, as
     * tested by Textviews.isNull, means no name filter. Otherwise a member is kept only if its
     * name contains doctorName.
     */
    public void loadTeamMembers(String groupId, String doctorName) {
        // A service is fetched from the factory on every call. If the factory returns null, the
        // method returns without sending a request or showing a message.
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType());
        if(mOnNetWorkService!=null){
            // The callback is registered before the GET is sent. It closes over doctorName for
            // filtering.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    TeamPlan mTeamPlan = (TeamPlan) data;
                    if(mTeamPlan!=null){
                        List<TeamPlan.MemberInfo> memberInfoList = mTeamPlan.memberInfoList;
                        if(memberInfoList!=null){
                            setTeamId(mTeamPlan.teamId);
                            setDoctorId(mTeamPlan.getDoctorId());
                            // totalCount takes the full team size, counted before the mode and
                            // name filters drop rows.
                            totalCount = memberInfoList.size();
                            // The list is replaced only while offset is 0. Otherwise new rows are
                            // appended to what is already there.
                            if(offset == 0){
                                memberSelectModelLList.clear();
                            }
                            for (TeamPlan.MemberInfo mMemberInfo :memberInfoList){
                                if(Textviews.isNull(doctorName)||mMemberInfo.getMemberName().contains(doctorName)){
                                    MemberSelectModel mMemberSelectModel = new MemberSelectModel();
                                    mMemberSelectModel.setDoctorName(mMemberInfo.getMemberName());
                                    mMemberSelectModel.setDoctorLevel(mMemberInfo.getSkillsTitle2Name());
                                    mMemberSelectModel.setDoctorPhoto(mMemberInfo.getProfilePhoto());
                                    mMemberSelectModel.setImAccountId(mMemberInfo.getImAccountId());
                                    mMemberSelectModel.setMemberId(mMemberInfo.getMemberId());
                                    mMemberSelectModel.setIsLeader(mMemberInfo.getIsLeader());
                                    mMemberSelectModel.setIsOutsideDoctor(mMemberInfo.getIsOutsideDoctor());
                                    mMemberSelectModel.setMemberType(memberType);
                                    mMemberSelectModel.setIsPatientIm(mMemberInfo.getIsPatientIm());
                                    mMemberSelectModel.setSkillsTitle2Name(mMemberInfo.getSkillsTitle2Name());
                                    // Manager mode keeps a row only when isOutsideDoctor and
                                    // isPatientIm are both not 1. For example, (0,0) is kept and
                                    // (1,0) is dropped.
                                    if(memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()){
                                        if(mMemberInfo.getIsOutsideDoctor()!=1&&mMemberInfo.getIsPatientIm()!=1) {
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }
                                    // Delete mode keeps only outside doctors, that is
                                    // isOutsideDoctor == 1, and still excludes rows with
                                    // isPatientIm == 1.
                                    if(memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()){
                                        if(mMemberInfo.getIsOutsideDoctor()==1&&mMemberInfo.getIsPatientIm()!=1) {
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }

                                    // Video mode drops the row whose IM account equals the
                                    // logged-in docAccountId and keeps every other member that
                                    // passed the name filter.
                                    if(memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()){
                                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                        if(!mMemberSelectModel.getImAccountId().equals(mUserInfo.docAccountId)) {
                                            if(mMemberSelectModel.getImAccountId().equals(mUserInfo.docAccountId)){
                                                mMemberSelectModel.setSelectModel(true);
                                                mMemberSelectModel.setSelectEnable(false);
                                            }
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }

                                    // Invite mode also drops the logged-in account. A row whose IM
                                    // account appears in joinList is marked selected with
                                    // selectEnable true, so getSelectTeam skips it.
                                    if(memberType == IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()){
                                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                                        if(!mMemberSelectModel.getImAccountId().equals(mUserInfo.docAccountId)) {
                                            for (String mDoctorAccount:mUserInfo.joinList){
                                                if(mDoctorAccount.equals(mMemberSelectModel.getImAccountId())){
                                                    mMemberSelectModel.setSelectModel(true);
                                                    mMemberSelectModel.setSelectEnable(true);
                                                }
                                            }
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }
                                }
                            }
                            // Only the first patientList entry is used, and only in invite and
                            // video modes. The other modes ignore patientList.
                            List<TeamPlan.MemberInfo> patientList = mTeamPlan.patientList;
                            MemberSelectModel mMemberSelectModel;
                            if(memberType ==IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()){

                                if(patientList!=null&&patientList.size()>0){
                                    TeamPlan.MemberInfo mMemberInfo  = patientList.get(0);
                                    mMemberSelectModel = new MemberSelectModel();
                                    mMemberSelectModel.setDoctorName(mMemberInfo.getMemberName());
                                    mMemberSelectModel.setDoctorPhoto(mMemberInfo.getProfilePhoto());
                                    mMemberSelectModel.setImAccountId(mMemberInfo.getImAccountId());
                                    mMemberSelectModel.setMemberId(mMemberInfo.getMemberId());
                                    mMemberSelectModel.setIsLeader(mMemberInfo.getIsLeader());
                                    mMemberSelectModel.setIsOutsideDoctor(mMemberInfo.getIsOutsideDoctor());
                                    mMemberSelectModel.setMemberType(memberType);
                                    mMemberSelectModel.setIsPatientIm(mMemberInfo.getIsPatientIm());
                                    String sex = mMemberInfo.getSex().equals("1")?" \u7537 ":" \u5973 ";
                                    String  age = sex +mMemberInfo.getAge()+"\u5c81 ";
                                    mMemberSelectModel.setDoctorLevel(age);
                                    mMemberSelectModel.setSkillsTitle2Name(age);
                                    // Checks the joinList of the field read at construction. If
                                    // the patient is in it, the row gets selectModel and
                                    // selectEnable both true and getSelectTeam skips it. Otherwise
                                    // it gets selectModel true and selectEnable false, so it is
                                    // returned.
                                    boolean isHas =false;
                                    for (String mDoctorAccount:mUserInfo.joinList){
                                        if(mDoctorAccount.equals(mMemberSelectModel.getImAccountId())){
                                            isHas = true;
                                        }
                                    }
                                    if(isHas){
                                        mMemberSelectModel.setSelectModel(true);
                                        mMemberSelectModel.setSelectEnable(true);
                                    }else{
                                        mMemberSelectModel.setSelectEnable(false);
                                        mMemberSelectModel.setSelectModel(true);
                                    }
                                    // The patient row obeys the same name filter as members. An
                                    // empty doctorName keeps it; otherwise its name must contain
                                    // doctorName.
                                    if(!Textviews.isNull(doctorName)) {
                                        if (mMemberInfo.getMemberName().contains(doctorName)) {
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }else{
                                        memberSelectModelLList.add(mMemberSelectModel);
                                    }
                                }
                            }

                            if(memberType ==IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()){

                                if(patientList!=null&&patientList.size()>0){
                                    TeamPlan.MemberInfo mMemberInfo  = patientList.get(0);
                                    mMemberSelectModel = new MemberSelectModel();
                                    mMemberSelectModel.setDoctorName(mMemberInfo.getMemberName());
                                    mMemberSelectModel.setDoctorPhoto(mMemberInfo.getProfilePhoto());
                                    mMemberSelectModel.setImAccountId(mMemberInfo.getImAccountId());
                                    mMemberSelectModel.setMemberId(mMemberInfo.getMemberId());
                                    mMemberSelectModel.setIsLeader(mMemberInfo.getIsLeader());
                                    mMemberSelectModel.setIsOutsideDoctor(mMemberInfo.getIsOutsideDoctor());
                                    mMemberSelectModel.setMemberType(memberType);
                                    mMemberSelectModel.setIsPatientIm(mMemberInfo.getIsPatientIm());
                                    // Video mode always marks the patient row as selected with
                                    // selectEnable false, so getSelectTeam includes it whenever it
                                    // passes the name filter.
                                    mMemberSelectModel.setSelectEnable(false);
                                    mMemberSelectModel.setSelectModel(true);
                                    String sex = mMemberInfo.getSex().equals("1")?" \u7537 ":" \u5973 ";
                                    String  age = sex +mMemberInfo.getAge()+"\u5c81 ";
                                    mMemberSelectModel.setDoctorLevel(age);
                                    mMemberSelectModel.setSkillsTitle2Name(age);
                                    if(!Textviews.isNull(doctorName)) {
                                        if (mMemberInfo.getMemberName().contains(doctorName)) {
                                            memberSelectModelLList.add(mMemberSelectModel);
                                        }
                                    }else{
                                        memberSelectModelLList.add(mMemberSelectModel);
                                    }
                                }
                            }
                            // Publishes the rebuilt list so bound views refresh.
                            setMemberSelectModelLList(memberSelectModelLList);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    // Shows the server message as a long toast and leaves the list unchanged.
                    ToastUtil.toastLongMessage(message);
                }
            });
            mOnNetWorkService.onRequestGet(groupId);
        }
    }

    /**
     * First step of insert-mode loading. It fetches the group's team only to learn who is already
     * a member, then hands that list and the name to searchDoctor, which fills the rows. It does
     * nothing if the factory returns no service.
     */
    public void getDate(String groupId, final String doctorName) {
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType());
        if(mOnNetWorkService!=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    TeamPlan mTeamPlan = (TeamPlan) data;
                    if(mTeamPlan!=null){
                        List<TeamPlan.MemberInfo> memberInfoList = mTeamPlan.memberInfoList;
                        if(memberInfoList!=null){
                            // Only teamId is updated here. totalCount and the rows are left to
                            // searchDoctor.
                            setTeamId(mTeamPlan.teamId);
                            searchDoctor(memberInfoList,doctorName);
                        }
                    }
                }

                @Override
                public void onFail(String message) {
                    ToastUtil.toastLongMessage(message);
                }
            });
            mOnNetWorkService.onRequestGet(groupId);
        }
    }

    /**
     * Sends one page request built from offset, pagesize and name to the doctor search service,
     * then turns each result into a row. offset is read when the request is built and read again
     * in the callback to decide whether to clear the list.
     */
    public  void searchDoctor(List<TeamPlan.MemberInfo> memberInfoList,String doctorName){
        TeamSelectRequest mTeamSelectRequest = new TeamSelectRequest();
        mTeamSelectRequest.setOffset(offset);
        mTeamSelectRequest.setPagesize(pagesize);
        mTeamSelectRequest.setName(doctorName);
        // Keyed by IM account id, so each search result can be checked against team membership
        // with one lookup. Duplicate team accounts collapse to one key.
        final Map<String,String> doctorMap = new HashMap<>();
        for (TeamPlan.MemberInfo mMemberInfo:memberInfoList){
            doctorMap.put(mMemberInfo.getImAccountId(),mMemberInfo.getImAccountId());
        }
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_SEARCH_DOCTOR.getNameType());
        if(mOnNetWorkService!=null){
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    DoctorCardList mDoctorCardList = (DoctorCardList) data;
                    if(mDoctorCardList!=null){
                        // The server's total hit count, which setOffsetAuto compares with the list
                        // size to stop paging. For example, a total of 45 with pagesize 20 stops
                        // after offsets 0, 20 and 40 have brought in 45 rows.
                        totalCount = mDoctorCardList.totalCount;

                        List<DoctorCareBody> resultList = mDoctorCardList.resultList;
                        if(resultList!=null){
                            // Page 0 replaces the list. Later pages append, so rows from offsets 0
                            // and 20 sit together in one list.
                            if(offset == 0){
                                memberSelectModelLList.clear();
                            }
                            for (DoctorCareBody mDoctorCareBody :resultList){
                                MemberSelectModel mMemberSelectModel = new MemberSelectModel();
                                mMemberSelectModel.setDoctorName(mDoctorCareBody.name);
                                mMemberSelectModel.setDoctorLevel(mDoctorCareBody.skillsTitle2Name);
                                mMemberSelectModel.setDoctorPhoto(mDoctorCareBody.faceUrl);
                                mMemberSelectModel.setImAccountId(mDoctorCareBody.docAccountId);
                                mMemberSelectModel.setIsOutsideDoctor(mDoctorCareBody.isOutsideDoctor);
                                mMemberSelectModel.setSkillsTitle2Name(mDoctorCareBody.skillsTitle2Name);
                                // A result whose account is already in the team is marked selected
                                // with selectEnable true, so getSelectTeam skips it. Other results
                                // keep the flags MemberSelectModel is created with.
                                if(doctorMap.get(mDoctorCareBody.docAccountId)!=null){
                                    mMemberSelectModel.setSelectModel(true);
                                    mMemberSelectModel.setSelectEnable(true);
                                }
                                memberSelectModelLList.add(mMemberSelectModel);
                            }
                            setMemberSelectModelLList(memberSelectModelLList);
                        }
                    }
                }

                // On failure, the list and totalCount stay as they were and no message is shown.
                @Override
                public void onFail(String message) {

                }
            });
            // The request object is sent through onRequest, while the team-list calls pass only
            // groupId to onRequestGet.
            mOnNetWorkService.onRequest(mTeamSelectRequest);
        }
    }

    /**
     * Reruns the current mode's load with a name filter. Only insert mode resets offset to 0 and
     * stores the name in searchName for later pages. The team-list modes fetch the full team again
     * and keep rows whose member name contains doctorName.
     */
    public void searchDoctorName(String doctorName) {
        if(memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()){
            this.offset = 0;
            this.searchName = doctorName;
            getDate(groupId,doctorName);
        }
        if(memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()){
            loadTeamMembers(groupId,doctorName);
        }
        if(memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()){
            loadTeamMembers(groupId,doctorName);
        }

        if(memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()){
            loadTeamMembers(groupId,doctorName);
        }
        if(memberType == IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()){
            loadTeamMembers(groupId,doctorName);
        }
    }
}
