/*
 * Inflates the "mine" settings panel into this FrameLayout, sends every row's taps to one click
 * handler, and opens the matching screen or starts logout when a row is tapped. All three
 * constructors run initViews, so the child views exist and their listeners are set before the view
 * is attached anywhere. initViews reads the logged-in user once and hides some rows based on the
 * doctor type. The panel therefore shows the user as of construction and is not refreshed if the
 * login changes later. onClick picks its action from the tapped view's id.
 */
package cn.elbefen.core.View.setting;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.elbefen.core.Activity.AboutActivity;
import cn.elbefen.core.Activity.AccountBindActivity;
import cn.elbefen.core.Activity.BusinessSettingsActivity;
import cn.elbefen.core.Activity.WorkSettingActivity;
import cn.elbefen.core.Activity.mine.PushSettttingActivitty;
import cn.elbefen.core.R;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.AgreeActivity;
import cn.elbefen.sso.Activity.ChangePwdActivity;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.NewIntentUtils;

/**
 * Desc ：我的~设置
 */
public class MineSettingLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Logout row, kept as a field so the logout callbacks can re-enable it or leave it disabled.
     */
    private TextView view_exit;
    private TextView view_mine_about;
    private TextView view_mine_password_setting;
    /**
     * Container row that is hidden for doctor type 2; it gets no click listener here.
     */
    private RelativeLayout rl_swtich;
    private View view_mine_update_version;  //版本号更新;
    private View view_mine_quick_reply_setting; //快捷回复设置;
    private View view_mine_business_settings;   //业务设置;
    private View view_mine_accout_bind; //账户绑定;

    private View view_word_not_work_setting;    //非工作时间

    private View view_mine_business_push;   //业务推送管理;

    public MineSettingLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public MineSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MineSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout's children directly under it, which is
     * what lets the findViewById calls below find them. Each id used here must exist in
     * layout_mine_setting, or the setOnClickListener call that follows it throws a
     * NullPointerException.
     */
    private void initViews() {
        inflate(getContext(), R.layout.layout_mine_setting, this);
        view_mine_about = (TextView) findViewById(R.id.view_mine_about);
        view_mine_password_setting = (TextView) findViewById(R.id.view_mine_password_setting);
        view_mine_about.setOnClickListener(this);
        view_mine_password_setting.setOnClickListener(this);
        rl_swtich = (RelativeLayout) findViewById(R.id.rl_swtich);
        view_exit = (TextView) findViewById(R.id.view_exit);
        view_exit.setOnClickListener(this);
            view_mine_update_version = findViewById(R.id.view_mine_update_version);

            view_mine_quick_reply_setting = findViewById(R.id.view_mine_quick_reply_setting);
            view_mine_quick_reply_setting.setOnClickListener(this);
            view_mine_business_settings = findViewById(R.id.view_mine_business_settings);
            view_mine_business_settings.setOnClickListener(this);
            view_mine_accout_bind = findViewById(R.id.view_mine_accout_bind);
            view_mine_accout_bind.setOnClickListener(this);

        view_word_not_work_setting = findViewById(R.id.view_word_not_work_setting);
        view_word_not_work_setting.setOnClickListener(this);

        // The version row is wired after the others; the order makes no difference because every
        // row shares this one handler.
        view_mine_update_version.setOnClickListener(this);


        view_mine_business_push = findViewById(R.id.view_mine_business_push);
        view_mine_business_push.setOnClickListener(this);
        // The protocol row is not kept in a field; onClick recognises it by its id alone.
        findViewById(R.id.view_mine_protocol).setOnClickListener(this);


        // Reads the current user from the login service, so a logged-in user must be available
        // when the panel is constructed.
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // The empty-string check comes first, so Integer.valueOf is reached only for a non-empty
        // doctorType. When the value parses to 2, the switch row and the account binding and
        // business settings rows are hidden, while about, password, quick reply, non-work time,
        // version, push, protocol and exit stay visible.
        if (!mUserInfo.doctorType.equals("") && Integer.valueOf(mUserInfo.doctorType) == 2) {
            rl_swtich.setVisibility(View.GONE);
            view_mine_accout_bind.setVisibility(View.GONE);
            view_mine_business_settings.setVisibility(View.GONE);
        }
    }


    /**
     * 点击事件 入口
     */

    @Override
    public void onClick(View view) {
        // Every branch runs only when NewIntentUtils.canNewIntent() returns true; otherwise the
        // tap is dropped without feedback. Each row has its own id, so at most one branch below
        // fires per tap, whether it sits in the else-if chain or in one of the separate if blocks.
        if(NewIntentUtils.canNewIntent()){
            if (R.id.view_mine_about == view.getId()) {
                Intent intent = new Intent(getContext(), AboutActivity.class);
                getContext().startActivity(intent);
            } else if (R.id.view_mine_password_setting == view.getId()) {
                Intent intent = new Intent(getContext(), ChangePwdActivity.class);
                getContext().startActivity(intent);
            } else if (R.id.view_exit == view.getId()) {
                // Disabling the exit row before the asynchronous logout stops repeated taps from
                // sending more logout requests while one is still pending.
                view_exit.setClickable(false);
                SsoNetUtil.logout(getContext(), new IBaseCallBack() {
                    // On success the hosting activity is finished, so the context must be a
                    // BaseActivity for the cast to hold. The exit row stays disabled because the
                    // screen is closing.
                    @Override
                    public void onSuccess(Object o) {

                        ((BaseActivity) getContext()).finish();
                    }
                    // On failure the row becomes clickable again so the user can retry.
                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        view_exit.setClickable(true);
                    }
                });

            } else if (R.id.view_mine_protocol == view.getId()) {
                Intent intent = new Intent(getContext(), AgreeActivity.class);
                // The "type" extra tells AgreeActivity which agreement to show, using its
                // APP_SETTING_AGREE constant.
                intent.putExtra("type", AgreeActivity.APP_SETTING_AGREE);
                getContext().startActivity(intent);
            }
            if (R.id.view_mine_business_settings == view.getId()) {
                Intent intent = new Intent(getContext(), BusinessSettingsActivity.class);
                getContext().startActivity(intent);
            }
            if (view.getId() == R.id.view_mine_quick_reply_setting) {
                // The router string is a path handed to WebViewActivity.
                String extendUrl = "/fastReply/home?everJK=r8vac4o1ajb";
                // Quick reply settings open as a web page: WebViewActivity receives the path in
                // its "router" extra.
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                getContext().startActivity(intent);
            }
            if (view.getId() == R.id.view_mine_accout_bind) {
                // These screens are started through their own Builder, which takes the context and
                // launches the activity.
                new AccountBindActivity.Builder(getContext()).launch();
            }
            if (view.getId() == R.id.view_word_not_work_setting) {
                new WorkSettingActivity.Builder(getContext()).launch();
            }
            if (view.getId() == R.id.view_mine_update_version) {
                // Version information uses the same WebViewActivity "router" mechanism as quick
                // reply, with a different path.
                String extendUrl = "/version/index";
                Intent intent = new Intent(getContext(), WebViewActivity.class);
                intent.putExtra("router", extendUrl);
                getContext().startActivity(intent);
            }
            if (view.getId() == R.id.view_mine_business_push) {
                new PushSettttingActivitty.Builder(getContext()).launch();
            }
        }



    }

}
