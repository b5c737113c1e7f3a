/*
 * Pages navigation items eight per page in a ViewPager. Each page fragment is created with the
 * whole item list and its own page index as arguments.
 */
package cn.elbefen.core.Adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.elbefen.core.Fragment.Home.HomePageNagationFragment;
import cn.elbefen.core.Module.home.HomeNavigationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeNagationVpAdater extends FragmentPagerAdapter {
    private Context context;
    /**
     * Declared as ArrayList underneath, so the Serializable cast in getItem succeeds.
     */
    private List<HomeNavigationItem> mHomeNavigationItemList = new ArrayList<>();

    public HomeNagationVpAdater(FragmentManager fm) {
        super(fm);
    }

    public HomeNagationVpAdater(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    public void addrest(List<HomeNavigationItem> mHomeNavigationItemList) {
        this.mHomeNavigationItemList.clear();
        this.mHomeNavigationItemList.addAll(mHomeNavigationItemList);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        HomePageNagationFragment mHomePageNagationFragment = new HomePageNagationFragment();
        Bundle bundle = new Bundle();
        // The whole list is passed, not a slice, so the fragment must choose its eight items from
        // position.
        bundle.putSerializable("HomePageNagationFragment", (Serializable) mHomeNavigationItemList);
        bundle.putInt("position", position);
        mHomePageNagationFragment.setArguments(bundle);
        return mHomePageNagationFragment;
    }

    @Override
    public int getCount() {
        // Ceiling division. For example, 17 items give 2, and the remainder 1 adds a page, for 3
        // pages. An empty list gives 0 pages.
        int page = mHomeNavigationItemList.size() / 8;
        if (mHomeNavigationItemList.size() % 8 > 0) {
            page++;
        }
        return page;
    }
}
