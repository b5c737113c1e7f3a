/*
 * Plain data holder for a team record: ids, names, photos, the patient, purchaser and patientIm
 * snapshots, and two lists of MemberInfo. Most fields are public and are read or written directly;
 * isLeader, isOutsideDoctor and doctorId are private and go through their accessors. The nested
 * types are non-static inner classes, so each instance is bound to an enclosing TeamPlan. The
 * lists start empty, so code reading a freshly built plan can iterate them without a null check.
 */
package cn.elbefen.core.Module.IM;

import java.util.ArrayList;
import java.util.List;

public class TeamPlan {

    /**
     * Non-static, so code outside TeamPlan creates one as plan.new PatientIm(). It carries the
     * same seven String fields as Purchaser, all null until assigned.
     */
    public class PatientIm {
        public String age;
        public String birthday;
        public String patientId;
        public String patientName;
        public String patientPhoto;
        public String sex;
        public String visitNumber;
    }

    /**
     * Has the same fields as PatientIm but is a distinct type, so moving values between the two
     * means copying them field by field.
     */
    public class Purchaser {
        public String age;
        public String birthday;
        public String patientId;
        public String patientName;
        public String patientPhoto;
        public String sex;
        public String visitNumber;
    }

    /**
     * Has Purchaser's fields minus visitNumber: six Strings, all null until assigned.
     */
    public class Patient {
        public String age;
        public String birthday;
        public String patientId;
        public String patientName;
        public String patientPhoto;
        public String sex;
    }
    /**
     * Unlike the other nested types, its fields are private behind getters and setters. The int
     * flags isPatientIm, isOutsideDoctor and isLeader read 0 until set.
     */
    public class MemberInfo{

        private String age;
        private String sex;
        private String nickName;
        private int isPatientIm;
        private int isOutsideDoctor;
        private String memberId;
        private String skillsTitle2Name;
        private String memberName;
        private String profilePhoto;
        private String thcDoctorId;
        private String imAccountId;
        private String patientId;
        private int isLeader;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public int getIsPatientIm() {
            return isPatientIm;
        }

        public void setIsPatientIm(int isPatientIm) {
            this.isPatientIm = isPatientIm;
        }

        public int getIsOutsideDoctor() {
            return isOutsideDoctor;
        }

        public void setIsOutsideDoctor(int isOutsideDoctor) {
            this.isOutsideDoctor = isOutsideDoctor;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getSkillsTitle2Name() {
            return skillsTitle2Name;
        }

        public void setSkillsTitle2Name(String skillsTitle2Name) {
            this.skillsTitle2Name = skillsTitle2Name;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getProfilePhoto() {
            return profilePhoto;
        }

        public void setProfilePhoto(String profilePhoto) {
            this.profilePhoto = profilePhoto;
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

        public int getIsLeader() {
            return isLeader;
        }

        public void setIsLeader(int isLeader) {
            this.isLeader = isLeader;
        }
    }

    /**
     * Private with accessors, unlike most fields below; the ints start at 0 and doctorId starts at
     * null.
     */
    private int isLeader;
    private int isOutsideDoctor;
    private String doctorId;
    public String groupName;
    /**
     * Starts as an empty list, not null; assigning the field replaces the list outright.
     */
    public List<String> doctorPhotos = new ArrayList<>();
    public  String teamId;
    /**
     * patient, purchaser and patientIm stay null until assigned, so readers must check them before
     * dereferencing.
     */
    public Patient patient;
    public Purchaser purchaser;
    public String id;
    public String name;
    public String orderId;
    public PatientIm patientIm;
    /**
     * Both lists hold MemberInfo and both start empty. Nothing in this class keeps them in step or
     * stops one member from appearing in both.
     */
    public List<MemberInfo> memberInfoList = new ArrayList<>();
    public List<MemberInfo> patientList = new ArrayList<>();

    public int getIsLeader() {
        return isLeader;
    }

    public void setIsLeader(int isLeader) {
        this.isLeader = isLeader;
    }

    public int getIsOutsideDoctor() {
        return isOutsideDoctor;
    }

    public void setIsOutsideDoctor(int isOutsideDoctor) {
        this.isOutsideDoctor = isOutsideDoctor;

    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
