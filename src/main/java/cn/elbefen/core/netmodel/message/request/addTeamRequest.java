/*
 * Fields are private and set through setters, and any left unset stay null. Only groupId and
 * imAccountInfoList have getters; teamManageId, newCaptainId and currentCaptainId cannot be read
 * back through this class's own methods.
 */
package cn.elbefen.core.netmodel.message.request;

import java.util.List;

/**
 * 团队成员的添加、移除、队长转让和群视频选人共用的请求
 */
public class addTeamRequest {
    private String teamManageId;
    private String groupId;
    private List<aCCountTeam> imAccountInfoList;
    private String newCaptainId;
    private String currentCaptainId;

    public void setTeamManageId(String teamManageId) {
        this.teamManageId = teamManageId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<aCCountTeam> getImAccountInfoList() {
        return imAccountInfoList;
    }

    /**
     * The list is stored as given, not copied, so later changes to it by the caller show through.
     */
    public void setImAccountInfoList(List<aCCountTeam> imAccountInfoList) {
        this.imAccountInfoList = imAccountInfoList;
    }

    public void setNewCaptainId(String newCaptainId) {
        this.newCaptainId = newCaptainId;
    }

    public void setCurrentCaptainId(String currentCaptainId) {
        this.currentCaptainId = currentCaptainId;
    }
}
