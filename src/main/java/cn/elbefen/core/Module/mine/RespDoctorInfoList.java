package cn.elbefen.core.Module.mine;

import java.util.ArrayList;

/**
 * 医生信息列表
 */
public class RespDoctorInfoList extends ArrayList<RespDoctorInfo> {
}
