/*
 * Mutable bean for one filter option, holding a boxed status code, a selected flag and a display
 * text.
 */
package cn.elbefen.core.Module.Adapter;

/**
 * 首页随访/问诊筛选项: status 为筛选的状态码, select 为是否选中, desc 为显示的名称
 */
public class IHCItemSelect {
    /**
     * Boxed, so status is null until set, and unboxing it then throws NullPointerException.
     */
    private Integer status;
    /**
     * Defaults to false, so a new option starts unselected.
     */
    private boolean select;
    private String desc;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
