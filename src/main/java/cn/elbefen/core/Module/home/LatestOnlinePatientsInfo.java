package cn.elbefen.core.Module.home;

/**
 * 最近的在线患者
 */
public class LatestOnlinePatientsInfo {
}
