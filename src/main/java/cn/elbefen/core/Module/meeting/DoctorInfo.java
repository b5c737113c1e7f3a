package cn.elbefen.core.Module.meeting;

/**
 * 按ID查到的医护人员及账号信息
 */
public class DoctorInfo {
}
