/*
 * Shows home navigation entries in a ViewPager, with one indicator dot per page. getDate asks the
 * presenter factory for the HOME_NAVIGATION service, registers this view as its callback and
 * starts the request. onSuccess builds a fresh pager adapter from the host activity's support
 * FragmentManager, feeds it the item list and rebuilds the dots. The presenter drives visibility
 * through HideHome and showHome, and reports messages as toasts.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.elbefen.core.Adapter.HomeNagationVpAdater;
import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeEnum;
import cn.elbefen.core.mvp.home.factory.OnPresenterHomeFacory;
import cn.elbefen.core.mvp.home.service.OnPreSenterHomeService;
import cn.elbefen.declare.mvp.OnPresentService;

import java.util.List;

public class HomePageNavigationVpLayout extends FrameLayout implements OnPreSenterHomeService {
    private ViewPager home_page_natigation_vp;
    private HomeNagationVpAdater mHomeNagationVpAdater;
    private FragmentManager mFragmentManager;

    private LinearLayout ll_home_indicator;// 指示器容器
    /**
     * Dot views, one per page; setRadio fills the array and setImageBackground recolours it. It
     * stays null until a list with more than one page has been shown.
     */
    private ImageView[] tips;// 指示器数组

    public HomePageNavigationVpLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageNavigationVpLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageNavigationVpLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context) {
        inflate(context, R.layout.layout_home_page_nagation_vp, this);
        home_page_natigation_vp = (ViewPager) findViewById(R.id.home_page_natigation_vp);
        ll_home_indicator = (LinearLayout) findViewById(R.id.ll_home_indicator);
        // The hosting Context must be a FragmentActivity; any other context makes this cast throw
        // during construction.
        mFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
        if (mFragmentManager == null) {
        }
    }


    @Override
    public void HideHome() {
        setVisibility(GONE);
    }

    @Override
    public void showHome() {
        setVisibility(VISIBLE);
    }

    @Override
    public void onSuccess(Object mObject) {
        // A new adapter replaces the previous one on every successful load.
        mHomeNagationVpAdater = new HomeNagationVpAdater(mFragmentManager, getContext());
        home_page_natigation_vp.setAdapter(mHomeNagationVpAdater);
        home_page_natigation_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setImageBackground(position);//设置图标的点的位置
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置第一页的位置
        if (home_page_natigation_vp != null) {
            home_page_natigation_vp.setCurrentItem(0);
        }

        // Unchecked cast: the presenter must deliver a List of HomeNavigationItem, or this line
        // throws.
        List<HomeNavigationItem> mHomeNavigationItemList = (List<HomeNavigationItem>) mObject;


        mHomeNagationVpAdater.addrest(mHomeNavigationItemList);

        setRadio(mHomeNavigationItemList);
    }

    @Override
    public void onFail() {

    }

    @Override
    public void onToastMessage(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 获取数据
     */
    public void getDate() {
        // Drops the old adapter reference before the request; onSuccess creates the replacement.
        // If the factory returns no service, nothing is requested and the view stays as it was.
        mHomeNagationVpAdater = null;
        OnPresentService mOnPresentService = OnPresenterHomeFacory.getChatService(OnPresenterHomeEnum.HOME_NAVIGATION.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(this);
            mOnPresentService.onApply(new Object());
        }
    }

    /**
     * Clears the old dots and adds one dot per 8-item page; with exactly one page, no dots are
     * added.
     */
    private void setRadio(List<HomeNavigationItem> mHomeNavigationItemList) {
        ll_home_indicator.removeAllViews();

        // Example: 17 items give 17 / 8 = 2 pages with remainder 1, so 3 pages; 16 items give
        // exactly 2. With 0 items the page count is 0, which still passes the check below, so tips
        // becomes an empty array and no dots are added.
        int page = mHomeNavigationItemList.size() / 8;//8个为一个ITem页
        if (mHomeNavigationItemList.size() % 8 > 0) {//余数大于0，添加一页进去
            page += 1;
        }
        if (page != 1) {//只有一页时不显示指示器，否则设置指示器的个数和背景
            tips = new ImageView[page];
            for (int j = 0; j < page; j++) {
                ImageView imageview = new ImageView(getContext());
                //设置每一个游标的长宽
                imageview.setLayoutParams(new ViewGroup.LayoutParams(10, 10));

                tips[j] = imageview;
                // Dot 0 starts selected, matching the pager's current item of 0.
                if (j == 0) {
                    tips[j].setBackgroundResource(R.drawable.activity_item_select);
                } else {
                    tips[j].setBackgroundResource(R.drawable.activity_item_no_select);
                }

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layoutParams.leftMargin = 10;
                layoutParams.rightMargin = 10;

                ll_home_indicator.addView(imageview, layoutParams);
            }
        }
    }

    /**
     * 设置当前被选中的
     *
     * @param selectItems 设置当前的位置
     */
    private void setImageBackground(int selectItems) {
        // Highlights only the dot whose index equals the selected page and clears the rest; for
        // example, selecting page 1 of 3 lights tips[1]. With no dots, or a single dot, it does
        // nothing.
        if (tips != null) {
            if (tips.length == 1) {
                return;
            }
            for (int i = 0; i < tips.length; i++) {
                if (i == selectItems) {
                    tips[i].setBackgroundResource(R.drawable.activity_item_select);
                } else {
                    tips[i].setBackgroundResource(R.drawable.activity_item_no_select);
                }
            }
        }
    }
}
