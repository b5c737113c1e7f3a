/*
 * Shows one page of home navigation entries, eight per page, taken from a list passed in the
 * arguments together with a page index. onActivityCreated reads both and finds the navigation
 * layout. onResume slices out this page's items and hands them to the layout, and an EventBus
 * message of MSG_TYPE_HOME_REFRESH_NAGATION reruns that slicing.
 */
package cn.elbefen.core.Fragment.Home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomePageNavigationLayout;
import cn.elbefen.declare.data.NotifyEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomePageNagationFragment extends Fragment{
    private List<HomeNavigationItem> mHomeNavigationItemList=new ArrayList<>();//导航的数据类
    private HomePageNavigationLayout fragment_home_page_navigation;//导航
    private int currentPosition=0;
    @Override
    @Nullable
    public View onCreateView(@NonNull  LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_home_page_nagation, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments must be set, with the list under the key HomePageNagationFragment and the page
        // index under position; a missing position reads as 0.
        mHomeNavigationItemList=(List<HomeNavigationItem>) getArguments().getSerializable("HomePageNagationFragment");
        currentPosition=getArguments().getInt("position");
        fragment_home_page_navigation=(HomePageNavigationLayout) getView().findViewById(R.id.fragment_home_page_navigation);
    }

    @Override
    public void onResume() {
        super.onResume();
        //添加数据，每页取8项
        if(mHomeNavigationItemList!=null&&mHomeNavigationItemList.size()!=0){
            // Keeps indices from currentPosition*8 up to but not including (currentPosition+1)*8.
            // For example, with 19 items, page 2 takes indices 16 to 18, so the last page can be
            // shorter.
            List<HomeNavigationItem> everyItemList=new ArrayList<>();
            for(int i=0;i<mHomeNavigationItemList.size();i++){
                if(i>=(currentPosition*8)&&i<((currentPosition+1)*8))
                    everyItemList.add(mHomeNavigationItemList.get(i));
            }
            fragment_home_page_navigation.addRest(everyItemList);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering on attach and unregistering on detach ties event delivery to the fragment's
        // attachment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Delivered on the main thread, which the view update inside onResume needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotifyEvent event){
        if(event.getMsg().equals("MSG_TYPE_HOME_REFRESH_NAGATION")){
            onResume();
        }
    }

}
