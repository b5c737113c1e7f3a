/*
 * Lets the user pick members for the group action chosen by the MEMBER_TYPE extra (insert, delete,
 * manager change or group video), then confirms and runs it. onCreate reads the three extras
 * before initWidget, because initWidget hands memberType and groupId to MemberSelectLayout. The
 * right button builds a confirmation text from the current selection. On confirm, addDeleteUpdate
 * passes the selection to the service the factory returns for memberType. The back icon and the
 * hardware Back key do the same three things: they restore the video flag for the group video
 * type, post a ShowAgainEvent and finish.
 */
package cn.elbefen.core.Activity.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.core.View.dialog.SureQuickDialog;
import cn.elbefen.core.View.message.IhcMemberEnum;
import cn.elbefen.core.View.message.MemberSelectLayout;
import cn.elbefen.core.View.message.member.SearchDoctorMessageLayout;
import cn.elbefen.core.View.message.member.serrvice.OnCallback;
import cn.elbefen.core.View.message.member.serrvice.OnMemberMessageFacory;
import cn.elbefen.core.View.message.member.serrvice.OnMemberService;
import cn.elbefen.declare.api.IGroupService;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.ShowAgainEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.uikit.BaseActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.ugckit.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 成员操作
 */
public class MemberIhcSelectActivity extends BaseActivity {

    public static final String MEMBER_TYPE = "MEMBER_TYPE";
    public static final String MEMBER_TITLE = "MEMBER_TITLE";
    public static final String GROUPID = "groupId";

    /**
     * Defaults to 0 when the extra is absent. The IhcMemberEnum comparisons on this value decide
     * the prompt text, the back handling and which service runs.
     */
    private int memberType;

    public String title;
    public String groupId;

    private SearchDoctorMessageLayout mSearchDoctorMessageLayout;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MemberSelectLayout mMemberSelectLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_ihc_select);

        memberType = getIntent().getIntExtra(MEMBER_TYPE, 0);
        title = getIntent().getStringExtra(MEMBER_TITLE);
        groupId = getIntent().getStringExtra(GROUPID);

        setTitle(title);
        initWidget();


        addRightBtn("完成", -1, R.drawable.bg_message_select, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts empty, so a memberType that matches none of the four checks gives a
                // prompt with no leading verb. The checks are independent ifs; MANAGER and
                // GROUP_VIDEO both give the same text.
                String title = "";
                if (memberType == IhcMemberEnum.MEMBER_INSERT.getMemberType()) {
                    title = "确定添加";
                }
                if (memberType == IhcMemberEnum.MEMBER_DELETE.getMemberType()) {
                    title = "确定删除";
                }
                if (memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()) {
                    title = "确定选择";
                }
                if (memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()) {
                    title = "确定选择";
                }
                // An empty selection only shows a toast and opens no dialog. addTeam() is called
                // anew for each read here, and again in addDeleteUpdate.
                if (mMemberSelectLayout.addTeam().getImAccountInfoList().size() == 0) {
                    ToastUtil.toastLongMessage("请选择");
                } else {
                    // Only the first selected entry is named. For example,
                    // "确定添加" + name + "-" + skill.
                    title = title
                            + mMemberSelectLayout.addTeam().getImAccountInfoList().get(0).getImAccountName()
                            + "-"
                            + mMemberSelectLayout.addTeam().getImAccountInfoList().get(0).getSkillName2();
                    // Several picks append a count. For example, three picks under MEMBER_DELETE
                    // give "确定删除" + first name + "-" + skill + "等3位医生?". A single pick ends with
                    // "为新群主?" for MEMBER_MANAGER and with "?" for any other type.
                    if (mMemberSelectLayout.addTeam().getImAccountInfoList().size() > 1) {
                        title = title + "等" + mMemberSelectLayout.addTeam().getImAccountInfoList().size() + "位医生?";
                    } else {
                        if (memberType == IhcMemberEnum.MEMBER_MANAGER.getMemberType()) {
                            title = title + "为新群主?";
                        } else {
                            title = title + "?";
                        }
                    }
                    SureQuickDialog mSureQuickDialog = new SureQuickDialog(MemberIhcSelectActivity.this, title);
                    // Cancel does nothing and leaves the screen open; only onSure moves on, by
                    // calling addDeleteUpdate.
                    mSureQuickDialog.setOnDeleteListener(new SureQuickDialog.OnButtomSureDeleteListener() {
                        @Override
                        public void onCancle() {

                        }

                        @Override
                        public void onSure() {
                            addDeleteUpdate();
                        }
                    });
                    if (!mSureQuickDialog.isShowing()) {
                        mSureQuickDialog.show();
                    }
                }
            }
        });

        addLefticon(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // For group video, the stored login user is fetched, isAllowVideoLine is set to
                // true and the user is written back before leaving. onKeyDown repeats these exact
                // steps for the hardware Back key.
                if (memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()) {


                    UserInfo mUserinfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                    mUserinfo.isAllowVideoLine = true;
                    ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserinfo);

                }

                // Posted on the default EventBus for every member type, before finish().
                EventBus.getDefault().post(new ShowAgainEvent());
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors the back icon handler. The key event is still passed on to super.onKeyDown
        // afterwards, so finish() here runs before the base handling.
        if (keyCode == event.KEYCODE_BACK) {

            if (memberType == IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()) {

                UserInfo mUserinfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                mUserinfo.isAllowVideoLine = true;
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserinfo);

            }

            EventBus.getDefault().post(new ShowAgainEvent());


            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Takes the service for memberType from the factory. If it returns null, nothing runs and the
     * screen stays open. Otherwise the callback is set before onExecute, so the result has a place
     * to go.
     */
    public void addDeleteUpdate() {
        OnMemberService mOnMemberService = OnMemberMessageFacory.getChatService(memberType);
        if (mOnMemberService != null) {
            mOnMemberService.setOnCallback(new OnCallback() {
                @Override
                public void onSuccess() {
                    // On success the screen closes. Except for group video, groupId is then passed
                    // to addMapGroup, but only when the group service exists. onFail is empty, so
                    // a failure leaves the screen open with no message.
                    finish();
                    if (memberType != IhcMemberEnum.MEMBER_GROUP_VIDEO.getMemberType()) {

                        IGroupService mIGroupService = ApplicationImpl.getIApplication().getIGroupService();
                        if (mIGroupService != null) {
                            mIGroupService.addMapGroup(groupId);
                        }
                    }
                }

                @Override
                public void onFail(String message) {

                }
            });

            mOnMemberService.onExecute(mMemberSelectLayout.addTeam());
        }
    }


    /**
     * Finds the three views and wires them. Pull-to-refresh and a search cancel both call
     * setOffset, load-more calls setOffsetAuto, and each text change goes to searchDoctorName.
     */
    private void initWidget() {
        mSearchDoctorMessageLayout = findViewById(R.id.mSearchDoctorMessageLayout);
        mMemberSelectLayout = findViewById(R.id.mMemberSelectLayout);
        mMemberSelectLayout.setType(memberType, groupId);

        mSmartRefreshLayout = findViewById(R.id.mSmartRefreshLayout);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(this));

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@android.support.annotation.NonNull RefreshLayout refreshlayout) {

                mMemberSelectLayout.setOffset();
                // finishRefresh is called straight after setOffset rather than from a callback, so
                // the header closes at once.
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(@android.support.annotation.NonNull RefreshLayout refreshlayout) {
                mMemberSelectLayout.setOffsetAuto();
                // The same pattern applies here: the footer is closed right after setOffsetAuto is
                // called.
                mSmartRefreshLayout.finishLoadMore();
            }
        });

        mSearchDoctorMessageLayout.setOnTextChangListener(new SearchDoctorMessageLayout.OnTextChangListener() {
            @Override
            public void onChang(String message) {
                mMemberSelectLayout.searchDoctorName(message);
            }

            @Override
            public void onCancle() {
                mMemberSelectLayout.setOffset();
            }
        });
    }

    /**
     * Writes the three extras that onCreate reads. Launches with FLAG_ACTIVITY_NEW_TASK, since
     * most callers pass the application context.
     */
    public static class Builder {

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * All three extras are written even when title or groupId is null; onCreate then reads
         * null for them.
         */
        private Intent build(int type, String title, String groupId) {
            Intent intent = new Intent(mContext, MemberIhcSelectActivity.class);
            intent.putExtra(MEMBER_TYPE, type);
            intent.putExtra(MEMBER_TITLE, title);
            intent.putExtra(GROUPID, groupId);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        }

        public void launch(int type, String title, String groupId) {
            mContext.startActivity(build(type, title, groupId));
        }

    }
}
