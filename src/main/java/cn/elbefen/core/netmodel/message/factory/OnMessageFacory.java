/*
 * Maps a message type string to a new network service object. getChatService tests the string
 * against the name type of each OnMessageEnum constant in turn, and for each one it contains it
 * builds the matching OnNetWorkService subclass through createIRequest. createIRequest creates a
 * fresh instance by reflection, so no state is shared between calls. The factory only picks and
 * creates the service; callers drive it themselves and must treat null as either no match or a
 * failed creation.
 */
package cn.elbefen.core.netmodel.message.factory;

import cn.elbefen.core.netmodel.message.impl.OnNetChatComplaintImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceAddTTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceAvgTimeMonthImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceBindImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceCounseDetailImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceCreateVideoTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceDeleteTTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceGetMyphoneImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceGetPhonePackageImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceGroupIdByTeamImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceGroupIdByTeamListImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceIHCSPListImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceImageHaveImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceInvateVideoTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceOpenCaseIsAllowImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceOpenRecipeSpImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceQuickDetailImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceQuickRobImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceSearchDoctorImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceSearchPatientPlanImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceSendDoctorToPatientmpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceSingleVideoIsHaveImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceSingleVideoTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceTTeamNameImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceTeamPersonImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceUpdateGroupSelfNameImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceUpdateTeamMemberImpl;
import cn.elbefen.core.netmodel.message.impl.OnNetWorkServiceVideoLengthImpl;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnMessageFacory {

    /**
     * Looks the class up by name and runs its no-argument constructor by reflection, so each class
     * passed in needs an accessible no-argument constructor. Instantiation, access and
     * class-lookup failures are printed and swallowed, leaving null as the result. The cast to
     * OnNetWorkService sits inside the try, but a ClassCastException is not among the caught
     * types, so it would reach the caller.
     */
    private static OnNetWorkService createIRequest(Class clazz) {
        // Stays null unless both construction and the cast succeed.
        OnNetWorkService mOnNetWorkService = null;
        try {
            // Class.forName resolves the name through this class's own class loader, and then
            // newInstance runs the constructor.
            mOnNetWorkService = (OnNetWorkService) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnNetWorkService;
    }

    /**
     * Returns null when type is null or matches no type name. Callers must check for null
     * before using the result.
     */
    public static OnNetWorkService getChatService(String type) {
        // Returned unchanged when no check below matches.
        OnNetWorkService mService = null;
        // A null type returns here, before any contains call could throw NullPointerException.
        if (type == null) {
            return mService;
        }
        // The checks are separate ifs with no else or return, so every one of them runs. When type
        // contains several name types, the last matching check decides the result, and the
        // instances built by earlier matches are dropped. Matching is by substring, so a type that
        // is, for example, a prefix followed by a name type still matches.
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_TEAM.getNameType())) {
            mService = createIRequest(OnNetWorkServiceGroupIdByTeamImpl.class);
        }
        // This check runs after the one above, so a type that contains both name types ends up
        // with the team list service.
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_TEAM_LIST.getNameType())) {
            mService = createIRequest(OnNetWorkServiceGroupIdByTeamListImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_IHC_SP_LIST.getNameType())) {
            mService = createIRequest(OnNetWorkServiceIHCSPListImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_SEARCH_PLAN.getNameType())) {
            mService = createIRequest(OnNetWorkServiceSearchPatientPlanImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_AVG_MPNTH_PLAN.getNameType())) {
            mService = createIRequest(OnNetWorkServiceAvgTimeMonthImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType())) {
            mService = createIRequest(OnNetWorkServiceCounseDetailImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_IS_ALLOW_OPEN_CASE.getNameType())) {
            mService = createIRequest(OnNetWorkServiceOpenCaseIsAllowImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_TEAM_COUNT.getNameType())) {
            mService = createIRequest(OnNetWorkServiceTeamPersonImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_OPEN_RECIPE_SP.getNameType())) {
            mService = createIRequest(OnNetWorkServiceOpenRecipeSpImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_IAMGE_INQUIRY.getNameType())) {
            mService = createIRequest(OnNetWorkServiceImageHaveImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_IAMGE_BIND.getNameType())) {
            mService = createIRequest(OnNetWorkServiceBindImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_QUICK_DETAIL.getNameType())) {
            mService = createIRequest(OnNetWorkServiceQuickDetailImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_QUICK_ROB.getNameType())) {
            mService = createIRequest(OnNetWorkServiceQuickRobImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_SEARCH_DOCTOR.getNameType())) {
            mService = createIRequest(OnNetWorkServiceSearchDoctorImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_SEND_DOCTOR_TO_PATIENT.getNameType())) {
            mService = createIRequest(OnNetWorkServiceSendDoctorToPatientmpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GET_MYPHONE.getNameType())) {
            mService = createIRequest(OnNetWorkServiceGetMyphoneImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GET_PHONE_INFO.getNameType())) {
            mService = createIRequest(OnNetWorkServiceGetPhonePackageImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_VIDEO_NEED_AUDIO.getNameType())) {
            mService = createIRequest(OnNetWorkServiceVideoLengthImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_TEAM_NAME.getNameType())) {
            mService = createIRequest(OnNetWorkServiceTTeamNameImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_ADD_MEMBER.getNameType())) {
            mService = createIRequest(OnNetWorkServiceAddTTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_DELETE_MEMBER.getNameType())) {
            mService = createIRequest(OnNetWorkServiceDeleteTTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_UPDATE_MEMBER.getNameType())) {
            mService = createIRequest(OnNetWorkServiceUpdateTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_CREATE_VIDEO.getNameType())) {
            mService = createIRequest(OnNetWorkServiceCreateVideoTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_INVATE_VIDEO.getNameType())) {
            mService = createIRequest(OnNetWorkServiceInvateVideoTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_UPDATE_SELF_NAME.getNameType())) {
            mService = createIRequest(OnNetWorkServiceUpdateGroupSelfNameImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_SIGLE_VIDEO.getNameType())) {
            mService = createIRequest(OnNetWorkServiceSingleVideoTeamMemberImpl.class);
        }
        if (type.contains(OnMessageEnum.MESSAGE_GROUP_IS_HAVE.getNameType())) {
            mService = createIRequest(OnNetWorkServiceSingleVideoIsHaveImpl.class);
        }
        // As the final check, a match here replaces any service chosen earlier.
        if (type.contains(OnMessageEnum.CHAT_COMPLAINT_NET.getNameType())) {
            mService = createIRequest(OnNetChatComplaintImpl.class);
        }
        // Holds the service from the last matching check, or null if nothing matched or creation
        // failed.
        return mService;
    }
}
