/*
 * Holds one global switch value as a string, which getValue returns unchanged.
 */
package cn.elbefen.core.Module.meeting;

/**
 * 全局配置的开关值
 */
public class HstSwitchInfo {
    public String value;

    public String getValue() {
        return value;
    }
}
