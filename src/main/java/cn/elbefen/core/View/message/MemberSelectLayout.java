package cn.elbefen.core.View.message;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.elbefen.core.Adapter.message.AdaterIhcMemberSelect;
import cn.elbefen.core.R;
import cn.elbefen.core.View.message.viewmodel.TeamSelectModel;
import cn.elbefen.core.mvvm.TeamIhcSelectBinding;
import cn.elbefen.core.netmodel.message.request.addTeamRequest;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 转让队长， 发送视屏选人
 */
public class MemberSelectLayout extends BaseFrameLayout {
    /**
     * Created in initWidget. setType and searchDoctorName skip their work while it is null, but
     * setOffset and setOffsetAuto do not.
     */
    private TeamSelectModel mTeamSelectModel;
    /**
     * IhcMemberEnum
     * 0 MEMBER_INSERT 添加成员  1 MEMBER_DELETE 移除成员  2 MEMBER_MANAGER 队长管理权转让
     */
    public int memberType;
    /**
     * memberType starts at 0 and is updated by setType only once the model exists.
     */
    public MemberSelectLayout(@NonNull Context context) {
        super(context);
    }

    public MemberSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        // The binding attaches the layout to this view, and the model and adapter reach the layout
        // through data binding.
        TeamIhcSelectBinding mTeamIhcSelectBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_member_select,  this, true);
        AdaterIhcMemberSelect mAdaterIhcMemberSelect = new AdaterIhcMemberSelect(getContext());
        mTeamSelectModel = new TeamSelectModel();
        mTeamIhcSelectBinding.setMTeamSelectModel(mTeamSelectModel);
        mTeamIhcSelectBinding.setMAdaterIhcMemberSelect(mAdaterIhcMemberSelect);
    }

    /**
     * Builds one request for every mode. MEMBER_GROUP_INVATE (4) takes the account list from the
     * invite selection, and every other type takes it from the normal selection.
     */
    public addTeamRequest addTeam() {
        addTeamRequest maddTeamRequest = new addTeamRequest();
        maddTeamRequest.setTeamManageId(mTeamSelectModel.getTeamId());
        maddTeamRequest.setGroupId(mTeamSelectModel.getGroupId());
        if (memberType == IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()) {
            maddTeamRequest.setImAccountInfoList(mTeamSelectModel.getSelectInvateTeam());
        } else {
            maddTeamRequest.setImAccountInfoList(mTeamSelectModel.getSelectTeam());
        }
        // The new captain is always the first entry of the normal selection, whatever memberType
        // is. It is set only when that selection is non-empty.
        if (mTeamSelectModel.getSelectTeam().size() > 0) {
            maddTeamRequest.setNewCaptainId(mTeamSelectModel.getSelectTeam().get(0).getMemberId());
        }
        maddTeamRequest.setCurrentCaptainId(mTeamSelectModel.getDoctorId());
        return maddTeamRequest;
    }

    /**
     * 类型判断
     * 0 MEMBER_INSERT 添加成员
     * 1 MEMBER_DELETE 移除成员
     * 2 MEMBER_MANAGER 队长管理权转让
     * 3 MEMBER_GROUP_VIDEO 选择成员
     * 4 MEMBER_GROUP_INVATE 邀请成员
     * @param memberType
     * @param groupId
     */
    public void setType(int memberType, String groupId) {
        // Before initWidget has run, the call is dropped and memberType keeps its old value.
        if (mTeamSelectModel != null) {
            this.memberType = memberType;
            mTeamSelectModel.setType(memberType, groupId);
        }
    }

    public void searchDoctorName(String doctorName) {
        if (mTeamSelectModel != null) {
            mTeamSelectModel.searchDoctorName(doctorName);
        }
    }

    public void setOffset(){
        mTeamSelectModel.setOffset();
    }
    public void setOffsetAuto(){
        mTeamSelectModel.setOffsetAuto();
    }
}
