/*
 * Builds a new presenter for a type string. It checks whether the string contains each
 * OnPresenterMemberEnum key, then creates the matching OnPresentService subclass by reflection.
 * The caller gets a fresh instance each time, with no caching, and must attach its own callback
 * before calling onApply.
 */
package cn.elbefen.core.mvp.message.factory;

import cn.elbefen.core.mvp.message.impl.OnPresentChatComplaintImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceAddMemberGroupImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceDeleteGroupMemberImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceIhcSPImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceMemberLIstImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceMemberdetailImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceSearchPatientPlanImpl;
import cn.elbefen.core.mvp.message.impl.OnPresentServiceVideoImageStatusImpl;
import cn.elbefen.declare.mvp.OnPresentService;

public class OnPresenterMemberFacory {


    /**
     * 创建Presenter
     */
    private static OnPresentService createIRequest(Class c) {
        // If any checked reflection failure occurs, this stays null and the failure is only
        // printed, so callers see the same null as for an unknown type.
        OnPresentService mOnPresenterCallback = null;
        try {
            // Class.forName on the class's own name resolves the same class. newInstance needs an
            // accessible no-argument constructor; otherwise InstantiationException or
            // IllegalAccessException is caught below.
            mOnPresenterCallback = (OnPresentService) Class.forName(c.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnPresenterCallback;
    }

    /**
     * A null type, or one that contains no known key, returns null. Each call builds a new
     * presenter instance.
     */
    public static OnPresentService getChatService(String type) {
        if (type == null) {
            return null;
        }
        OnPresentService mOnPresentService = null;
        // These checks are independent ifs, not else-ifs: when a type contains several keys,
        // the last matching check wins. contains is case-sensitive, so "MEMBER_list" does not
        // match "MESSAGE_IHC_SP_LIST".
        if (type.contains(OnPresenterMemberEnum.MESSAGE_IHC_SP_LIST.getNameType())) {
            //会员模块获取IHCSP列表
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceIhcSPImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MESSAGE_SEARCH_PLAN.getNameType())) {
            //查询本计划当前有效会员列表
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceSearchPatientPlanImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MESSAGE_VIDEO_IMAGE_STATUS.getNameType())) {
            //图文和视频问诊状态
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceVideoImageStatusImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MEMBER_list.getNameType())) {
            //获取当前所有字母患者的个数
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceMemberLIstImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MEMBER_DETAIL.getNameType())) {
            //获取会员详情
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceMemberdetailImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MEMBER_ADD_GROUP.getNameType())) {
            //添加患者到组
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceAddMemberGroupImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.MEMBER_DELETE_GROUP_MEMBER.getNameType())) {
            //删除群组里面的会员
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentServiceDeleteGroupMemberImpl.class);
        }
        if (type.contains(OnPresenterMemberEnum.CHAT_COMPLAINT_P.getNameType())) {
            //聊天投诉
            mOnPresentService = OnPresenterMemberFacory.createIRequest(OnPresentChatComplaintImpl.class);
        }
        // This is the instance from the last check that matched, or null if no key matched.
        return mOnPresentService;
    }
}
