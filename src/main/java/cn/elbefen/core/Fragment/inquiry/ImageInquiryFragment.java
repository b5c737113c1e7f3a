/*
 * Shows one filtered inquiry list for a date by handing filter arrays to a footer layout view. The
 * arguments set by the adapter, and the view lookup, are read once the activity exists. onResume
 * rebuilds the filter from the stored type code and pushes it into the layout. A refresh also runs
 * when the page becomes visible in the pager and when an EventBus event with the list-refresh
 * message arrives, which is why the fragment registers on attach and unregisters on detach.
 */
package cn.elbefen.core.Fragment.inquiry;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Adapter.HomeInquityAdapter;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.HomeFooterInquityLayout;
import cn.elbefen.declare.data.NotifyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 互联网诊疗列表展示的页
 */
public class ImageInquiryFragment extends Fragment {

    private String selectDate;
    private HomeFooterInquityLayout home_video_inquity_layout;
    private int inquityType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the framework attaches the returned view to the container.
        View rootView = inflater.inflate(R.layout.fragment_image_inquiry, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keys match the adapter's constants; a missing type reads as 0, which selects the
        // all-types filter.
        selectDate = getArguments().getString(HomeInquityAdapter.SELECT_DATE);
        inquityType = getArguments().getInt(HomeInquityAdapter.SELECT_TYPE);
        home_video_inquity_layout = (HomeFooterInquityLayout) getView().findViewById(R.id.home_video_inquity_layout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Calls onResume directly, so a page selected in the pager reloads its list even though
        // the fragment's own lifecycle state has not changed.
        if (getUserVisibleHint()) {
            onResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout stays null until onActivityCreated, so a visibility or event call that
        // arrives earlier pushes nothing.
        if (home_video_inquity_layout != null) {
            // Type 0 combines video types 1, 5, 6 and 7 and is the only case with a non-empty
            // statistics state array. Type 1 keeps -2 among its appointment states, while 5, 6 and
            // 7 drop it. A code outside these five sends nothing to the layout.
            if (inquityType == 0) {
                Integer videoTypes[] = {1, 5, 6, 7};
                int appointmentStates[] = {-2, 1, 2, 3, 4, -1};
                int statisticsTHCStates[] = {-5, -3, -2, -1, 1, 2, 3, 4};
                home_video_inquity_layout.setDate(videoTypes, selectDate, appointmentStates, statisticsTHCStates);
            }
            if (inquityType == 1) {
                Integer videoTypes[] = {1};
                int appointmentStates[] = {-2, 1, 2, 3, 4, -1};
                int statisticsTHCStates[] = {};
                home_video_inquity_layout.setDate(videoTypes, selectDate, appointmentStates, statisticsTHCStates);
            }
            if (inquityType == 5) {
                Integer videoTypes[] = {5};
                int appointmentStates[] = {1, 2, 3, 4, -1};
                int statisticsTHCStates[] = {};
                home_video_inquity_layout.setDate(videoTypes, selectDate, appointmentStates, statisticsTHCStates);
            }
            if (inquityType == 6) {
                Integer videoTypes[] = {6};
                int appointmentStates[] = {1, 2, 3, 4, -1};
                int statisticsTHCStates[] = {};
                home_video_inquity_layout.setDate(videoTypes, selectDate, appointmentStates, statisticsTHCStates);
            }

            if (inquityType == 7) {
                Integer videoTypes[] = {7};
                int appointmentStates[] = {1, 2, 3, 4, -1};
                int statisticsTHCStates[] = {};
                home_video_inquity_layout.setDate(videoTypes, selectDate, appointmentStates, statisticsTHCStates);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(NotifyEvent event) {
        // Compares against the literal, so a null message simply fails the test.
        if ("MSG_HOME_FOOTER_LIST".equals(event.getMsg())) {
            onResume();
        }
    }


}
