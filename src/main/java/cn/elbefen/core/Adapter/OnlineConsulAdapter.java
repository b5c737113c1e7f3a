/*
 * Supplies the pages of a consultation ViewPager. Each page is a new VideoInquiryFragment whose
 * arguments carry the page's tab value, the chat mode and a flag marked true. In the QUICKINQUIRY
 * mode there are three pages, mapped to tab values 2 to 4; any other mode has five pages with
 * values 0 to 4.
 */
package cn.elbefen.core.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.elbefen.core.Fragment.inquiry.VideoInquiryFragment;
import cn.elbefen.core.View.home.inquiry.OnChatModel;

/**
 * 在线咨询ViewPage
 */
public class OnlineConsulAdapter extends FragmentPagerAdapter {

    /**
     * Working value rewritten in each getItem call; a position outside 0 to 4 would keep the value
     * from the previous call.
     */
    private int inquityType = 0;
    /**
     * Stays 7 when the one-argument constructor is used.
     */
    private int chatType = 7;

    public OnlineConsulAdapter(FragmentManager fm) {
        super(fm);

    }

    public OnlineConsulAdapter(FragmentManager fm, int chatType) {
        super(fm);
        this.chatType = chatType;

    }


    @Override
    public Fragment getItem(int position) {

        if (position == 0) {
            inquityType = 0;
        }
        if (position == 1) {
            inquityType = 1;
        }
        if (position == 2) {
            inquityType = 2;
        }

        if (position == 3) {
            inquityType = 3;
        }
        if (position == 4) {
            inquityType = 4;
        }
        // Shifts the tab values for the three QUICKINQUIRY pages, for example page 1 becomes 3
        // instead of 1, matching the count of 3 in getCount.
        if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {
            if (position == 0) {
                inquityType = 2;
            }
            if (position == 1) {
                inquityType = 3;
            }
            if (position == 2) {
                inquityType = 4;
            }
        }


        VideoInquiryFragment fragPage1 = new VideoInquiryFragment();
        final Bundle bundle = new Bundle();

        bundle.putInt("videoType", inquityType);
        bundle.putInt("chattype", chatType);
        bundle.putBoolean("isOnlineConsul", true);

        fragPage1.setArguments(bundle);
        return fragPage1;
    }

    @Override
    public int getCount() {
        int num = 5;
        if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {//极速问诊
            num = 3;
        }
        return num;
    }
}
