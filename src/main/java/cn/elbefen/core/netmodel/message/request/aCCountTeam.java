/*
 * Mutable bean for one team member, holding an IM account id and name, a member id, a leader flag,
 * a second skill name and a patient flag, all reached only through getters and setters.
 */
package cn.elbefen.core.netmodel.message.request;

public class aCCountTeam {

    private String imAccountId;
    private String imAccountName;
    /**
     * Kept as an int, not a boolean; this class gives its values no meaning, so callers decide
     * which number marks the leader.
     */
    private int isLeader;
    private String memberId;
    private String skillName2;

    /**
     * Starts false, so a member is not a patient until setPatient(true) is called; the accessors
     * follow the boolean is/set naming.
     */
    private boolean isPatient = false;

    public boolean isPatient() {
        return isPatient;
    }

    public void setPatient(boolean patient) {
        isPatient = patient;
    }

    public String getSkillName2() {
        return skillName2;
    }

    public void setSkillName2(String skillName2) {
        this.skillName2 = skillName2;
    }

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getImAccountId() {
        return imAccountId;
    }

    public void setImAccountId(String imAccountId) {
        this.imAccountId = imAccountId;
    }

    public String getImAccountName() {
        return imAccountName;
    }

    public void setImAccountName(String imAccountName) {
        this.imAccountName = imAccountName;
    }
}
