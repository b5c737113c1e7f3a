package cn.elbefen.core.mvvm.login;

import android.databinding.BaseObservable;
import android.databinding.ObservableField;

/**
 * 会议登录页的输入状态: 手机号、验证码、发送按钮的文字和可否点击。
 * LayoutHomeLoginBinding 监听每个字段, SignInViewModel 读写它们。
 */
public class RequeryUserBean extends BaseObservable {
    //手机号
    public final ObservableField<String> username = new ObservableField<>();
    //验证码
    public final ObservableField<String> password = new ObservableField<>();
    //发送验证码按钮的文字
    public final ObservableField<String> sendCode = new ObservableField<>();
    //发送验证码按钮是否可点击
    public final ObservableField<Boolean> isSendCode = new ObservableField<>();
}
