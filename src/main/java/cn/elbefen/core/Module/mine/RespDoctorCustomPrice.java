/*
 * Read-only response: the fields are private and have no setters, so only reflection can fill
 * them. Any value absent from the data stays 0 for numbers and null for strings.
 */
package cn.elbefen.core.Module.mine;

/**
 * 医生的服务价格: 当前价格、可自定义的最高价、是否允许自定义(对患者)以及所属机构和科室
 */
public class RespDoctorCustomPrice {
    private double price;
    private double customPriceMax;
    private int allowCustom;//2 不显示统计, 1 显示但不可点
    private int allowCustomPatient;//1 允许对患者单独定价
    private String orgId;
    private String departmentCode;

    public double getPrice() {
        return price;
    }

    public double getCustomPriceMax() {
        return customPriceMax;
    }

    public int getAllowCustom() {
        return allowCustom;
    }

    public int getAllowCustomPatient() {
        return allowCustomPatient;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getDepartmentCode() {
        return departmentCode;
    }
}
