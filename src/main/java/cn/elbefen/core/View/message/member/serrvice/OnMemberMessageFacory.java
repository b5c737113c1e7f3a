/*
 * Maps a member-operation type number to a new OnMemberService instance. getChatService compares
 * the number with each IhcMemberEnum constant's memberType and creates the matching implementation
 * by reflection through createIRequest, so each call yields a fresh object. An unknown number or a
 * reflection failure gives null, which callers must check before setting a callback or executing.
 */
package cn.elbefen.core.View.message.member.serrvice;

import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.View.message.member.impl.OnMemberServiceAddMemberImpl;
import cn.elbefen.core.View.message.member.impl.OnMemberServiceDeleteMemberImpl;
import cn.elbefen.core.View.message.member.impl.OnMemberServiceGraoupVideoInvateImpl;
import cn.elbefen.core.View.message.member.impl.OnMemberServiceGraoupVideoMemberImpl;
import cn.elbefen.core.View.message.member.impl.OnMemberServiceUpdateMemberImpl;

/**
 * 按 IhcMemberEnum 的 memberType 创建对应的成员操作
 */
public class OnMemberMessageFacory {

    /**
     * 用无参构造方法反射创建，失败时打印并返回 null
     */
    private static OnMemberService createIRequest(Class clazz) {
        OnMemberService mOnMemberService = null;
        try {
            // Class.forName looks the class up again by name. newInstance requires an accessible
            // no-argument constructor, and an exception thrown by that constructor is not caught
            // here.
            mOnMemberService = (OnMemberService) Class.forName(clazz.getName()).newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return mOnMemberService;
    }

    /**
     * 没有对应的 memberType 时返回 null
     */
    public static OnMemberService getChatService(int memberType) {
        OnMemberService mOnMemberService = null;
        // These are separate ifs, not else-if. If two constants shared a memberType, the later
        // match would replace the earlier instance.
        if (memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()) {
            mOnMemberService = createIRequest(OnMemberServiceAddMemberImpl.class);
        }
        if (memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()) {
            mOnMemberService = createIRequest(OnMemberServiceDeleteMemberImpl.class);
        }
        if (memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()) {
            mOnMemberService = createIRequest(OnMemberServiceUpdateMemberImpl.class);
        }
        if (memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()) {
            mOnMemberService = createIRequest(OnMemberServiceGraoupVideoMemberImpl.class);
        }
        if (memberType == IhcMemberEnum.MEMBER_GROUP_INVATE.getMemberType()) {
            mOnMemberService = createIRequest(OnMemberServiceGraoupVideoInvateImpl.class);
        }
        return mOnMemberService;
    }
}
