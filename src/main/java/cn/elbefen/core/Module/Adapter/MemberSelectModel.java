/*
 * Holds one selectable team-member row for data binding. Most setters notify through BR ids so
 * bound views refresh, but memberId, imAccountId and isLeader are plain fields with no
 * notification. Both click handlers pass the toggled value to setSelectModel. In delete mode that
 * method rejects members that fail the isOutsideDoctor, isLeader or isPatientIm checks, showing a
 * toast, and it stores the new value only while selectEnable is false.
 */
package cn.elbefen.core.Module.Adapter;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;
import android.widget.CompoundButton;

import cn.elbefen.core.BR;
import cn.elbefen.core.View.message.IhcMemberEnum;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class MemberSelectModel extends BaseObservable {

    private String memberId, imAccountId;
    private boolean selectModel = false, selectEnable;
    /**
     * Integer flags compared against 1 in setSelectModel: for a deletion to proceed,
     * isOutsideDoctor must be 1 and neither isLeader nor isPatientIm may be 1.
     */
    private int memberType, isOutsideDoctor, isPatientIm, isLeader;
    private String doctorPhoto, doctorName, doctorLevel, skillsTitle2Name;


    @Bindable
    public String getSkillsTitle2Name() {
        return skillsTitle2Name;
    }

    public void setSkillsTitle2Name(String skillsTitle2Name) {
        this.skillsTitle2Name = skillsTitle2Name;
        notifyPropertyChanged(BR.skillsTitle2Name);
    }

    @Bindable
    public int getIsPatientIm() {
        return isPatientIm;
    }

    public void setIsPatientIm(int isPatientIm) {
        this.isPatientIm = isPatientIm;
        notifyPropertyChanged(BR.isPatientIm);
    }


    @Bindable
    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
        notifyPropertyChanged(BR.memberType);
    }

    @Bindable
    public int getIsOutsideDoctor() {
        return isOutsideDoctor;
    }

    public void setIsOutsideDoctor(int isOutsideDoctor) {
        this.isOutsideDoctor = isOutsideDoctor;
        notifyPropertyChanged(BR.isOutsideDoctor);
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

    @Bindable
    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
        notifyPropertyChanged(BR.doctorPhoto);
    }

    @Bindable
    public boolean isSelectEnable() {
        return selectEnable;
    }

    public void setSelectEnable(boolean selectEnable) {
        this.selectEnable = selectEnable;
        notifyPropertyChanged(BR.selectEnable);
    }

    @Bindable
    public String getDoctorLevel() {
        return doctorLevel;
    }

    public void setDoctorLevel(String doctorLevel) {
        this.doctorLevel = doctorLevel;
        notifyPropertyChanged(BR.doctorLevel);
    }

    @Bindable
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        notifyPropertyChanged(BR.doctorName);
    }

    @Bindable
    public boolean isSelectModel() {
        return selectModel;
    }

    public void setSelectModel(boolean selectModel) {
        // The guards apply only when memberType matches MEMBER_DELETE. They run in the order
        // outside-doctor, leader, patient, and the first failing check shows a long toast and
        // returns without touching selectModel.
        if (memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()) {
            if (getIsOutsideDoctor() != 1) {
                ToastUtil.toastLongMessage("不是外援不能删除");
                return;
            }
            if (getIsLeader() == 1) {
                ToastUtil.toastLongMessage("队长不能删除");
                return;
            }
            if (getIsPatientIm() == 1) {
                ToastUtil.toastLongMessage("患者不能删除");
                return;
            }
        }
        // When selectEnable is true, every change is blocked. For example, with selectEnable false
        // and selectModel false, a tap stores true and notifies BR.selectModel.
        if (!isSelectEnable()) {
            this.selectModel = selectModel;
            notifyPropertyChanged(BR.selectModel);
        }
    }

    /**
     * Ignores isChecked and toggles the stored flag, so checkbox and row taps share the same
     * guards. If a guard rejects the change, the field keeps its old value.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        setSelectModel(!selectModel);
    }

    public void onClickItem(View view) {
        setSelectModel(!selectModel);
    }
}
