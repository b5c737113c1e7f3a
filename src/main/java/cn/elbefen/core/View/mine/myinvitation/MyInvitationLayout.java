/*
 * Invitation screen with a tab strip over a ViewPager of two fragments, patient invitations and
 * doctor invitations, in that order. initViews reads the tab names from one string array, uses
 * them both as page titles and as tabs, builds the fragments, then links pager and tabs both ways.
 * MvpFrameLayout gets its presenter from createPresenter. The refresh, load-more, click and retry
 * callbacks have empty bodies.
 */
package cn.elbefen.core.View.mine.myinvitation;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import cn.elbefen.core.Fragment.BaseFragment;
import cn.elbefen.core.Fragment.Home.InvitationDoctorsFragment;
import cn.elbefen.core.Fragment.Home.InvitationPatientsFragment;
import cn.elbefen.core.R;
import cn.elbefen.framework.base.CustomTabLayout;
import cn.elbefen.framework.mvp.MvpFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyInvitationLayout extends MvpFrameLayout<MyInvitationContract.View, MyInvitationContract.Presenter> implements MyInvitationContract.View,
        SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener,
        LoadStatusView.CallBack {
    private CustomTabLayout mTabLayout;
    private ViewPager mHomePageViewPager;
    /**
     * Page titles by pager position, read by getPageTitle, so the array needs at least as many
     * names as there are fragments.
     */
    private List<String> mTabTitle = new ArrayList<>();
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    public MyInvitationLayout(Context context) {
        super(context);
        initViews();
    }

    public MyInvitationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MyInvitationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.layout_myinvitation, this);
        mTabLayout = (CustomTabLayout) findViewById(R.id.custom_tabLayout);
        mHomePageViewPager = (ViewPager) findViewById(R.id.custom_viewPager);
        String[] tabNames = getResources().getStringArray(R.array.myinvitation_tab_name);
        // Both loops walk the same array, so the pager titles and the tabs follow the same order.
        for (int i = 0; i < tabNames.length; i++) {
            mTabTitle.add(tabNames[i]);
        }
        for (int i = 0; i < tabNames.length; i++) {
            mTabLayout.addTab(tabNames[i]);
        }
        // The order here is the page order, which must match the order of names in
        // myinvitation_tab_name.
        mFragmentList.add(new InvitationPatientsFragment());
        mFragmentList.add(new InvitationDoctorsFragment());
        // The limit equals the page count of 2, so both fragments stay alive while the user
        // switches tabs.
        mHomePageViewPager.setOffscreenPageLimit(mFragmentList.size());
        // The cast requires this layout to be inflated inside a FragmentActivity; any other
        // Context throws ClassCastException.
        mHomePageViewPager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public BaseFragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitle.get(position);
            }
        });
        // Page swipes move the selection of the wrapped TabLayout, and setupWithViewPager links
        // the other way.
        mHomePageViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout.getTabLayout()));
        mTabLayout.setupWithViewPager(mHomePageViewPager);
    }

    /**
     * Called by the MvpFrameLayout base to get the presenter for this view.
     */
    @Override
    public MyInvitationContract.Presenter createPresenter() {
        return new MyInvitationPresenter();
    }

    /**
     * These interface callbacks have empty bodies, so refresh, load-more, click and retry events
     * that reach this layout have no effect.
     */
    @Override
    public void onLoadMoreRequested() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onLoadStatusRefresh() {

    }
}
