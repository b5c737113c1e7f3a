/*
 * Only letter has a setter; the other six fields have getters alone and stay null unless something
 * outside this class's methods sets them.
 */
package cn.elbefen.core.netmodel.my.result;

/**
 * 电话簿里的一位医生。firstLetter 由服务端按姓名首字母给出，列表按它排序；
 * letter 是本地设置的分组标题，只有每组第一个有值
 */
public class TelephoneItem {
    private String firstLetter;
    private String letter;
    private String faceUrl;
    private String name;
    private String ihStaffSubjectName;
    private String skillsTitle2Name;
    private String mobileIh;

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getLetter() {
        return letter;
    }

    /**
     * Stores the heading exactly as given; nothing here derives it from firstLetter.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getName() {
        return name;
    }

    public String getIhStaffSubjectName() {
        return ihStaffSubjectName;
    }

    public String getSkillsTitle2Name() {
        return skillsTitle2Name;
    }

    public String getMobileIh() {
        return mobileIh;
    }
}
