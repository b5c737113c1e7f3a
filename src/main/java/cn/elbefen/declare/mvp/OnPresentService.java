/*
 * setOnPreCallback must come before onApply, since mOnPreCallback starts as null and subclasses
 * report through it.
 */
package cn.elbefen.declare.mvp;

/**
 * Presenter 的基类。工厂用反射创建子类，所以子类需有无参构造。
 */
public abstract class OnPresentService {

    protected OnPreCallback mOnPreCallback;

    /**
     * 执行业务，结果通过 mOnPreCallback 返回
     */
    public abstract void onApply(Object mObject);

    public void setOnPreCallback(OnPreCallback mOnPreCallback) {
        this.mOnPreCallback = mOnPreCallback;
    }
}
