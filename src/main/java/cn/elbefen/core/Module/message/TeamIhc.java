/*
 * Bindable model for one tile in a team member grid. Only name and imageUrl notify data binding
 * when set. groupId, patientId, thcDoctorId and imAccountId are plain properties that bound views
 * do not observe. imageUrl doubles as a marker that onClickMember checks to choose between insert
 * and delete mode, always for this tile's groupId.
 */
package cn.elbefen.core.Module.message;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.Activity.message.MemberIhcSelectActivity;
import cn.elbefen.core.BR;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.declare.data.ApplicationImpl;

public class TeamIhc extends BaseObservable {
    private  String name;
    private  String imageUrl;
    private  String patientId;
    private String thcDoctorId;
    private String imAccountId;
    private String groupId;

    /**
     * No change notification here. groupId must be set before the tile is clicked, because
     * onClickMember reads it directly at click time.
     */
    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }


    public String getThcDoctorId() {
        return thcDoctorId;
    }

    public void setThcDoctorId(String thcDoctorId) {
        this.thcDoctorId = thcDoctorId;
    }

    public String getImAccountId() {
        return imAccountId;
    }

    public void setImAccountId(String imAccountId) {
        this.imAccountId = imAccountId;
    }



    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    @Bindable
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(BR.name);
    }

    @Bindable
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        notifyPropertyChanged(BR.imageUrl);
    }


    // "+" and "-" items open the member add / remove screen
    public void onClickMember(View view){
        // Starts the selection screen from the application context, not from an Activity. Any
        // other imageUrl, including null, does nothing, because equals is called on the literal.
        if ("+".equals(imageUrl)){
            new MemberIhcSelectActivity.Builder(ApplicationImpl.getAppContext()).launch(IhcMemberEnum.MEMBER_INSERT.getMemberType(),IhcMemberEnum.MEMBER_INSERT.getDesc(),groupId);
        }
        // A separate if rather than else-if. Only one branch can ever run, since imageUrl cannot
        // equal both literals.
        if ("-".equals(imageUrl)){
            new MemberIhcSelectActivity.Builder(ApplicationImpl.getAppContext()).launch(IhcMemberEnum.MEMBER_DELETE.getMemberType(),IhcMemberEnum.MEMBER_DELETE.getDesc(),groupId);

        }



    }





}
