/*
 * Base for one team-member operation, holding the callback that subclasses report through. The
 * callback stays null until setOnCallback is called.
 */
package cn.elbefen.core.View.message.member.serrvice;

import cn.elbefen.core.netmodel.message.request.addTeamRequest;

/**
 * 团队成员的一种操作（添加、移除、队长转让、群视频、邀请）；由 OnMemberMessageFacory 创建
 */
public abstract class OnMemberService {

    protected OnCallback mOnCallback;

    public void setOnCallback(OnCallback mOnCallback) {
        this.mOnCallback = mOnCallback;
    }

    public abstract void onExecute(addTeamRequest maddTeamRequest);
}
