/*
 * Builds the home page footer, in which a title bar switches between two modes, THC and IHC, each
 * with a filter panel and a list panel. initWidget inflates the layout, finds the child views,
 * wires listeners and then opens in THC mode. Clicks on the title bar store the chosen mode in the
 * logged-in user's isThcOpen flag and refresh that mode's filter panel. Each filter panel passes
 * its selected statuses and dates to its own list panel, and the THC list reports a count back to
 * the title bar. getDate lets callers refresh both filter panels.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.HomeFooterInquityLayout;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import java.util.List;

public class HomePageFooter extends FrameLayout {
    /**
     * The title bar that sends the mode clicks and the mode-hidden events, and shows the THC
     * count.
     */
    private HomePageFooterIHCTitleLayout home_footer_title_thc_ihc;
    //接诊中会话
    private HomePageFooterLayout home_footer_videoInquiry;

    //接诊已预约
    private HomeIHCFooterLayout home_ihc_footer_layout;
    //远程接診
    private HomePageFooterIHCLayout home_page_footer_ihc_layout;


    /**
     * THC list panel; it receives dates from home_footer_videoInquiry and sends its count to the
     * title bar.
     */
    private HomeFooterInquityLayout home_video_inquity_layout;


    public HomePageFooter(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageFooter(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageFooter(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        // The layout must be inflated before the findViewById calls below can find these children.
        inflate(context, R.layout.layout_home_page_footer_buttom, this);
        home_footer_title_thc_ihc = findViewById(R.id.home_footer_title_thc_ihc);
        home_footer_videoInquiry = findViewById(R.id.home_footer_videoInquiry);

        home_ihc_footer_layout = findViewById(R.id.home_ihc_footer_layout);
        home_page_footer_ihc_layout = findViewById(R.id.home_page_footer_ihc_layout);

        home_video_inquity_layout = findViewById(R.id.home_video_inquity_layout);

        // Listeners are wired before applyStartMode applies the starting mode.
        setWidgetListener();
        applyStartMode();
    }

    private void setWidgetListener() {
        home_footer_title_thc_ihc.setOnItemThcListener(new HomePageFooterIHCTitleLayout.OnItemThcListener() {
            @Override
            public void onThcClick() {
                // The mode is written back with setUserInfo, so later reads of the user info see
                // the chosen mode.
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                mUserInfo.isThcOpen = true;
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                if (home_footer_videoInquiry != null) {
                    home_footer_videoInquiry.setShow();
                }
            }
        });

        home_footer_title_thc_ihc.setmOnItemIhcListener(new HomePageFooterIHCTitleLayout.OnItemIhcListener() {
            @Override
            public void onIhcClick() {
                UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                mUserInfo.isThcOpen = false;
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                if (home_ihc_footer_layout != null) {
                    home_ihc_footer_layout.setShow();
                }
            }
        });

        // Hiding THC also hides both IHC panels. Hiding IHC makes both IHC panels visible and
        // hides the THC filter panel.
        home_footer_title_thc_ihc.setOnThcIhcSelectListener(new HomePageFooterIHCTitleLayout.OnThcIhcSelectListener() {
            @Override
            public void OnThcGone() {
                if (home_footer_videoInquiry != null) {
                    home_footer_videoInquiry.setThcHind();
                    home_ihc_footer_layout.setVisibility(GONE);
                    home_page_footer_ihc_layout.setVisibility(GONE);
                }
            }

            @Override
            public void OnIhcGone() {
                if (home_ihc_footer_layout != null) {
                    home_ihc_footer_layout.setIhcSelectGONE();
                    home_footer_videoInquiry.setVisibility(GONE);
                    home_ihc_footer_layout.setVisibility(VISIBLE);
                    home_page_footer_ihc_layout.setVisibility(VISIBLE);
                }
            }
        });
        // The user info is read once; if it is null, none of the forwarding listeners below are
        // registered, and the filter panels pass nothing on.
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {
            home_video_inquity_layout.setOnThcCountListener(new HomeFooterInquityLayout.OnThcCountListener() {
                @Override
                public void onCount(int count) {
                    // The flag is read from the object captured above each time a count arrives,
                    // so counts reach the title bar only while that object has isThcOpen true.
                    if (userInfo.isThcOpen) {
                        if (home_footer_title_thc_ihc != null) {
                            home_footer_title_thc_ihc.setFooterCount(count);
                        }
                    }
                }
            });

            home_ihc_footer_layout.setOnHomeIhcSelectListener(new HomeIHCFooterLayout.OnHomeIhcSelectListener() {
                @Override
                public void onNoHomeList() {
                    if (home_page_footer_ihc_layout != null) {
                        home_page_footer_ihc_layout.setHomeNoList();
                    }
                }

                @Override
                public void onSelectDateNoTeam(Integer[] statuses, String SelectstartDate, String SelectendDate) {
                    //我的接诊
                    if (home_page_footer_ihc_layout != null) {
                        // Personal appointments: statuses and the date range go to the IHC list
                        // with no doctor filter.
                        home_page_footer_ihc_layout.setSelectDate(statuses, SelectstartDate, SelectendDate);
                    }
                }

                @Override
                public void onSelectDateTeam(Integer[] statuses, String SelectstartDate, String SelectendDate, List<String> doctorIdList) {
                    //团队接诊
                    if (home_page_footer_ihc_layout != null) {
                        // Team appointments: the same values go on together with the doctor id
                        // list.
                        home_page_footer_ihc_layout.setSelectDateForDoctors(statuses, SelectstartDate, SelectendDate, doctorIdList);
                    }
                }
            });
            home_footer_videoInquiry.setOnThcSelectListener(new HomePageFooterLayout.OnThcSelectListener() {
                @Override
                public void onSetDate(Integer[] videoType, String selectDate, int[] appointmentStates, int[] statisticsTHCStates) {
                    if (home_video_inquity_layout != null) {
                        // The THC filter's video types, date and the two state arrays are passed
                        // on to the list unchanged.
                        home_video_inquity_layout.setDate(videoType, selectDate, appointmentStates, statisticsTHCStates);
                    }
                }

                @Override
                public void onHomeNoList() {
                    if (home_video_inquity_layout != null) {
                        home_video_inquity_layout.setNoHomeList();
                    }
                }

            });
        }
    }

    /**
     * Called from outside to refresh: the THC filter runs onResume and the IHC filter reloads by
     * doctor id, and both happen only when the THC filter panel was found.
     */
    public void getDate() {
        if (home_footer_videoInquiry != null) {
            if (home_footer_videoInquiry != null) {
                home_footer_videoInquiry.onResume();
            }
            if (home_ihc_footer_layout != null) {
                home_ihc_footer_layout.getByDoctorId();
            }
        }
    }

    /**
     * Returns without any change if the title bar or either filter panel is missing. Otherwise it
     * sets the title bar to THC, shows the THC filter and hides both IHC panels. The visibility of
     * the THC list is not changed here.
     */
    private void showThcMode() {
        if (home_footer_title_thc_ihc == null || home_footer_videoInquiry == null || home_ihc_footer_layout == null) {
            return;
        }
        home_footer_title_thc_ihc.setThcModel();
        home_footer_videoInquiry.setVisibility(VISIBLE);
        home_ihc_footer_layout.setVisibility(GONE);
        home_page_footer_ihc_layout.setVisibility(GONE);
    }



    /**
     * The start mode is always THC, applied after the listeners are in place.
     */
    private void applyStartMode() {
        showThcMode();
    }
}
