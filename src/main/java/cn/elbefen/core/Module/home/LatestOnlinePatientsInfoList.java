package cn.elbefen.core.Module.home;

import java.util.ArrayList;

/**
 * 最近的在线患者列表
 */
public class LatestOnlinePatientsInfoList extends ArrayList<LatestOnlinePatientsInfo> {
}
