/*
 * Controls the bottom bar of a meeting screen, where three optional rows (manage members, check
 * applications, invite) are shown or hidden by one of two methods, picked by meeting kind. Other
 * buttons in the layout are left as inflated. initWidget inflates the layout and fills the three
 * row fields, and it has to have run before either method is called.
 */
package cn.elbefen.framework.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.elbefen.framework.R;
import cn.elbefen.uikit.BaseFrameLayout;

/**
 * 会议底部按钮栏：麦克风、摄像头、切换摄像头、管理成员、查看申请、邀请。
 * 点击由会议页面（TRTCFloatingVideoActivity）按 id 处理，这里只按会议类型和身份决定显示哪些按钮。
 */
public class MeetButtomLayout extends BaseFrameLayout {

    private LinearLayout ll_manage_member;//管理成员
    private LinearLayout ll_check_apply;//查看申请
    private LinearLayout ll_invite;//邀请

    public MeetButtomLayout(@NonNull Context context) {
        super(context);
    }

    public MeetButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MeetButtomLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initWidget(Context context) {
        inflate(context, R.layout.layout_meet_buttom, this);
        ll_manage_member = findViewById(R.id.ll_manage_member);
        ll_check_apply = findViewById(R.id.ll_check_apply);
        ll_invite = findViewById(R.id.ll_invite);
    }

    /**
     * 快速会议：没有会诊申请可查看；医生（type 2）可以邀请，发起人可以管理成员
     *
     * @param isDoctor 当前用户 type 为 2
     * @param isHost   当前用户是会议发起人
     */
    public void quickMeet(boolean isDoctor, boolean isHost) {
        // Each method sets all three rows, so calling quickMeet after noQuickMeet, or the other
        // way round, fully replaces the earlier visibility.
        ll_check_apply.setVisibility(View.GONE);
        ll_invite.setVisibility(isDoctor ? View.VISIBLE : View.GONE);
        ll_manage_member.setVisibility(isHost ? View.VISIBLE : View.GONE);
    }

    /**
     * 会诊会议：除患者（type 3）外都可以查看会诊申请，成员由会诊安排，不能邀请和管理
     *
     * @param type 当前用户的会议身份
     */
    public void noQuickMeet(int type) {
        // For example, type 3 hides the applications row, while any other value, such as 1 or 2,
        // shows it.
        ll_check_apply.setVisibility(type == 3 ? View.GONE : View.VISIBLE);
        ll_invite.setVisibility(View.GONE);
        ll_manage_member.setVisibility(View.GONE);
    }
}
