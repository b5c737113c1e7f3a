/*
 * Supplies a five-page pager of inquiry-list fragments, each carrying the selected date and a type
 * code in its arguments. Each created fragment goes into a list that every adapter instance
 * shares. The date-taking constructor removes those fragments from the fragment manager and
 * empties the list, so a new date does not reuse pages built for the old one.
 */
package cn.elbefen.core.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import cn.elbefen.core.Fragment.inquiry.ImageInquiryFragment;

import com.tencent.qcloud.tim.uikit.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeInquityAdapter extends FragmentPagerAdapter {

    /**
     * Static, so it outlives each adapter; only the date-taking constructor empties it.
     */
    private static List<Fragment> fragmentList = new ArrayList<>();

    public static final String SELECT_DATE = "select_Date";
    public static final String SELECT_TYPE = "select_type";
    private String selectDate;

    private int inquityType = 0;

    public HomeInquityAdapter(FragmentManager fm) {
        super(fm);
    }

    public HomeInquityAdapter(FragmentManager fm, String date) {
        super(fm);
        this.selectDate = date;
        if (fragmentList != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : fragmentList) {
                ft.remove(f);
            }
            ft.commit();
            // Runs the removals now, so the list can be cleared before the pager asks for new
            // items.
            fm.executePendingTransactions();
            fragmentList.clear();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Pages map to type codes 0, 5, 7, 6 and 1 in order; for example, position 2 yields a
        // bundle with select_type 7. The field keeps the last code set, so it only means something
        // within this call.
        if (position == 0) {
            inquityType = 0;//全部
        }
        if (position == 1) {
            inquityType = 5;
        }

        if (position == 2) {
            inquityType = 7;
        }

        if (position == 3) {
            inquityType = 6;
        }

        if (position == 4) {
            inquityType = 1;
        }
        // A missing or empty date falls back to today and is stored, so later pages get the same
        // date.
        if (selectDate == null || selectDate.equals("")) {
            selectDate = TimeUtil.getTodyYearMonthDay();
        }
        ImageInquiryFragment fragment = new ImageInquiryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SELECT_DATE, selectDate);
        bundle.putInt(SELECT_TYPE, inquityType);
        fragment.setArguments(bundle);
        fragmentList.add(fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
