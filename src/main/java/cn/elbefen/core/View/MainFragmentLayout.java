package cn.elbefen.core.View;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Fragment.Home.HomePageFragment;
import cn.elbefen.core.Fragment.Message.ConversationPageFragment;
import cn.elbefen.core.Fragment.Mine.MinePageFragment;
import cn.elbefen.core.Fragment.member.MemberPageFragment;
import cn.elbefen.core.R;
import cn.elbefen.sso.utils.AppCorrelationNetUtil;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IResourceService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.data.SwitchFragmentEvent;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.trtc.TRTCFloatingVideoService;

import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;
import com.tencent.qcloud.tim.uikit.utils.MessageCustomUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom tab bar that keeps four page fragments in R.id.mian_fragment and switches them by number:
 * 1 home, 2 message, 3 mine, 4 member. The context must be a FragmentActivity, because of the cast
 * in initViews.
 */
public class MainFragmentLayout extends LinearLayout implements View.OnClickListener {
    private FrameLayout fm_home;
    private FrameLayout fm_message;
    private FrameLayout fm_mine;
    private ImageView home_tab_img;
    private ImageView tab_message_img;
    private ImageView mine_tab_img;
    private TextView home_tab_name;
    private TextView tab_message_name;
    private TextView mine_tab_name;
    private UnreadCountTextView message_point;
    private HomePageFragment mHomePageFragment;
    private ConversationPageFragment mConversationPageFragment;
    private MinePageFragment mMinePageFragment;
    private MemberPageFragment mMemberPageFragment;

    private FragmentManager fragmentmanager;
    private FragmentTransaction fragmenttransaction;
    private IApplication mIApplication;
    private IResourceService mIResourceService;
    private Context mContext;
    private LinearLayout ll_home_buttom;
    private FrameLayout fm_member;
    private ImageView member_tab_img;

    /**
     * Every call begins a new transaction. A number outside 1 to 4 begins one but never commits
     * it. All four fragments are created together, so the null check on home covers them all.
     */
    public void sWithchFragment(int select) {
        fragmenttransaction = fragmentmanager.beginTransaction();
        if (mHomePageFragment == null) {
            mHomePageFragment = new HomePageFragment();
            mConversationPageFragment = new ConversationPageFragment();
            mMinePageFragment = new MinePageFragment();
            mMemberPageFragment = new MemberPageFragment();
        }
        switch (select) {
            case 1:
                if (!mHomePageFragment.isAdded()) {
                    // The first switch to home adds all four pages at once and hides three, so
                    // later switches to tabs 2 to 4 take the show branch. Only home gets a tag
                    // here.
                    fragmenttransaction.add(R.id.mian_fragment, mHomePageFragment, "mainFragment")
                            .add(R.id.mian_fragment, mConversationPageFragment)
                            .add(R.id.mian_fragment, mMinePageFragment)
                            .add(R.id.mian_fragment, mMemberPageFragment)
                            .hide(mConversationPageFragment)
                            .hide(mMinePageFragment)
                            .hide(mMemberPageFragment)
                            .commit();
                } else {
                    fragmenttransaction.hide(mConversationPageFragment)
                            .hide(mMemberPageFragment)
                            .hide(mMinePageFragment)
                            .show(mHomePageFragment)
                            .commit();
                }
                home_tab_img.setSelected(true);
                tab_message_img.setSelected(false);
                mine_tab_img.setSelected(false);
                member_tab_img.setSelected(false);
                break;

            case 2:
                // The add branch runs when home was never the first page, for example when
                // doctorType "2" opens on the message tab. Pages that have not been added yet stay
                // unadded until their tab is chosen.
                if (!mConversationPageFragment.isAdded()) {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMemberPageFragment)
                            .hide(mMinePageFragment)
                            .add(R.id.mian_fragment, mConversationPageFragment, "advertisFragment")
                            .show(mConversationPageFragment)
                            .commit();
                } else {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMemberPageFragment)
                            .hide(mMinePageFragment)
                            .show(mConversationPageFragment)
                            .commit();
                }
                home_tab_img.setSelected(false);
                tab_message_img.setSelected(true);
                mine_tab_img.setSelected(false);
                member_tab_img.setSelected(false);
                // Posted on every switch to the message tab, including repeated taps on the same
                // tab.
                EventBus.getDefault().post(new NotifyEvent("MSG_USER_LOGIN_IM_LOGIN", ""));
                break;

            case 3:
                if (!mMinePageFragment.isAdded()) {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMemberPageFragment)
                            .hide(mConversationPageFragment)
                            .add(R.id.mian_fragment, mMinePageFragment, "applayFragment")
                            .show(mMinePageFragment)
                            .commit();
                } else {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMemberPageFragment)
                            .hide(mConversationPageFragment)
                            .show(mMinePageFragment)
                            .commit();
                }
                home_tab_img.setSelected(false);
                tab_message_img.setSelected(false);
                mine_tab_img.setSelected(true);
                member_tab_img.setSelected(false);
                break;

            case 4:
                if (!mMemberPageFragment.isAdded()) {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMinePageFragment)
                            .hide(mConversationPageFragment)
                            .add(R.id.mian_fragment, mMemberPageFragment, "mMemberPageFragment")
                            .show(mMemberPageFragment)
                            .commit();
                } else {
                    fragmenttransaction.hide(mHomePageFragment)
                            .hide(mMinePageFragment)
                            .hide(mConversationPageFragment)
                            .show(mMemberPageFragment)
                            .commit();
                }
                home_tab_img.setSelected(false);
                tab_message_img.setSelected(false);
                mine_tab_img.setSelected(false);
                member_tab_img.setSelected(true);
                break;
        }
    }

    public MainFragmentLayout(Context context) {
        super(context);
        initViews(context);
    }

    public MainFragmentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MainFragmentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Order matters. User info must be restored before initData reads doctorType, and
     * fragmentmanager must be set before initData calls sWithchFragment.
     */
    public void initViews(Context context) {
        mContext = context;
        getSharedPreferencesLogin();
        mIApplication = (IApplication) context.getApplicationContext();
        mIResourceService = mIApplication.getResourceService();
        // The file URL arrives asynchronously and is stored globally. Errors are ignored, so the
        // global path keeps whatever value it had before.
        AppCorrelationNetUtil.getFileUrl(getContext(), new IBaseCallBack() {
            @Override
            public void onSuccess(Object object) {
                ApplicationImpl.setGlobalFilePath(((String) object));
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });


        inflate(getContext(), R.layout.layout_mainfragment, this);
        fm_home = ((FrameLayout) findViewById(R.id.fm_home));
        fm_message = ((FrameLayout) findViewById(R.id.fm_message));
        fm_mine = ((FrameLayout) findViewById(R.id.fm_mine));

        home_tab_img = ((ImageView) findViewById(R.id.home_tab_img));
        tab_message_img = ((ImageView) findViewById(R.id.tab_message_img));
        mine_tab_img = ((ImageView) findViewById(R.id.mine_tab_img));

        home_tab_name = ((TextView) findViewById(R.id.home_tab_name));
        tab_message_name = ((TextView) findViewById(R.id.tab_message_name));
        mine_tab_name = ((TextView) findViewById(R.id.mine_tab_name));

        ll_home_buttom = (LinearLayout) findViewById(R.id.ll_home_buttom);


        message_point = ((UnreadCountTextView) findViewById(R.id.message_point));

        fm_member = ((FrameLayout) findViewById(R.id.fm_member));
        member_tab_img = ((ImageView) findViewById(R.id.member_tab_img));

        fm_home.setOnClickListener(this);
        fm_message.setOnClickListener(this);
        fm_mine.setOnClickListener(this);
        fm_member.setOnClickListener(this);
        fragmentmanager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        initData();


    }

    /**
     * Type "1" shows all four tabs with weight sum 4 and opens home. Type "2" hides home and
     * member, uses weight sum 2 and opens messages. Any other value selects no page.
     */
    public void initData() {
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        if ("1".equals(mUserInfo.doctorType)) {
            fm_home.setVisibility(View.VISIBLE);
            fm_member.setVisibility(VISIBLE);
            ll_home_buttom.setWeightSum(4);
            sWithchFragment(1);
        }
        if ("2".equals(mUserInfo.doctorType)) {
            fm_home.setVisibility(View.GONE);
            fm_member.setVisibility(GONE);
            ll_home_buttom.setWeightSum(2);
            sWithchFragment(2);
        }
    }


    /**
     * Rebuilds the logged-in user's info from the stored configuration.
     */
    private void getSharedPreferencesLogin() {
        String displayName = SYConfStorage.getString("KEY_SDK_SY_USER_DISPLAYNAME", "");
        String docAccountId = SYConfStorage.getString("KEY_SDK_SY_USER_DOCTORACCOUNTID", "");
        String tenantId = SYConfStorage.getString("KEY_SDK_SY_TENANTID", "");
        String tenantName = SYConfStorage.getString("KEY_SDK_SY_TENANTNAME", "");
        String doctorId = SYConfStorage.getString("KEY_SDK_SY_USER_DOCTORID", "");
        String token = SYConfStorage.getString("KEY_SDK_SY_USER_TOKEN", "");
        String imSig = SYConfStorage.getString("KEY_SDK_SY_USER_IMSIG", "");
        String liveSig = SYConfStorage.getString("KEY_SDK_SY_USER_LIVESIG", "");
        // doctorType falls back to "1", the four-tab layout, while the other fields fall back to
        // an empty string.
        String doctorType = SYConfStorage.getString("KEY_SDK_SY_USER_DOCTORTYPE", "1");


        UserInfo user = new UserInfo();
        user.displayName = displayName;
        user.docAccountId = docAccountId;
        user.tenantId = tenantId;
        user.tenantName = tenantName;
        user.doctorId = doctorId;
        user.token = token;
        user.imSig = imSig;
        user.liveSig = liveSig;
        user.doctorType = doctorType;
        // Replaces the login service's user every time this view is constructed.
        ApplicationImpl.getIApplication().getLoginService().setUserInfo(user);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so the view receives events only while
        // it is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        // Detaching also un-initializes ApplicationImpl and stops the floating video service, so
        // removing this view ends more than the view itself.
        ApplicationImpl.unInit();
        getContext().stopService(new Intent(getContext(), TRTCFloatingVideoService.class));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fm_home) {
            sWithchFragment(1);
        }
        if (v.getId() == R.id.fm_message) {

            sWithchFragment(2);
        }
        if (v.getId() == R.id.fm_mine) {

            sWithchFragment(3);
        }
        if (v.getId() == R.id.fm_member) {

            sWithchFragment(4);
        }
    }

    /**
     * Runs on the main thread because it commits fragment transactions and updates tab views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragmentEvent(SwitchFragmentEvent message) {
        int fragmentId = message.fragmentId;
        sWithchFragment(fragmentId);
    }


    /**
     * No threadMode is set, so EventBus uses its default POSTING mode, and this runs on the
     * poster's thread whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(NotifyEvent notify) {
        if ("MSG_REGISTER_SCROLL_TO_HOME".equals(notify.getMsg())) {
            sWithchFragment(1);
        }
        if ("MSG_SWITHC_HOME_TO_MESSAGE".equals(notify.getMsg())) {
            sWithchFragment(2);
        }
        if ("MSG_IM_MESSAGE_UPDATE_UNREAD".equals(notify.getMsg()) && notify.getContext() instanceof Integer) {
            // Only Integer payloads get here. A count above 0 shows the badge, formatted by
            // getCommonUnRead, and 0 or a negative count hides it.
            int unreadNum = (int) notify.getContext();
            if (unreadNum > 0) {
                if (message_point != null) {
                    message_point.setVisibility(View.VISIBLE);
                    message_point.setText(MessageCustomUtil.getCommonUnRead(unreadNum));
                }

            } else {
                if (message_point != null)
                    message_point.setVisibility(View.GONE);
            }

        }

    }

}
