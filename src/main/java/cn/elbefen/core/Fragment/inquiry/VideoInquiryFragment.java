/*
 * Shows a video inquiry list filtered by appointment state. The state comes from the arguments
 * Bundle, which must be set before the fragment is attached because onActivityCreated reads it
 * without a null check. The chat type and the list of appointment states for the chosen category
 * are pushed into the layout once the activity exists, and again each time the fragment is
 * un-hidden.
 */
package cn.elbefen.core.Fragment.inquiry;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.inquiry.OnLineLookInquityLayout;

public class VideoInquiryFragment extends Fragment {
    public  static  final  String VIDEOTYPE="videoType";//当前所属的状态分类
    public  static  final  String ISONLINECONSUL="isOnlineConsul";
    public static  final  String  CHAT_TYPE="chattype";
    private OnLineLookInquityLayout video_inquiry_Layout;
    /**
     * These defaults are overwritten in onActivityCreated. Bundle.getInt returns 0 for an absent
     * key, so a missing VIDEOTYPE means category 0, which is all states.
     */
    private  int videoType=5;
    private  boolean isOnlineConsul=false;
    private int chattype=7;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         View view=inflater.inflate(R.layout.fragment_video_inquiry,null);
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoType=getArguments().getInt(VIDEOTYPE);
        isOnlineConsul=getArguments().getBoolean(ISONLINECONSUL);
        chattype=getArguments().getInt(CHAT_TYPE);
        // Runs after onCreateView has returned the inflated root, so getView() is non-null here.
        video_inquiry_Layout = (OnLineLookInquityLayout) getView().findViewById(R.id.video_inquiry_Layout);
        if(video_inquiry_Layout!=null){
            setAppointment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    //隐藏状态调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (video_inquiry_Layout != null) {
               setAppointment();
            }
        }
    }
    // 按分类筛选预约状态, 0 为全部状态
    public void setAppointment(){
        // Maps the category to the states passed to setOnline. Example: videoType 3 calls
        // setOnline(chattype, {3}), and videoType 0 passes {-1,1,2,3,4}. Any other value,
        // including the default 5, leaves the layout unconfigured.
        if(videoType==0){
            int [] appointmentStates={-1,1,2,3,4};
            video_inquiry_Layout.setOnline(chattype,appointmentStates);
        }
        if(videoType==1){
            int [] appointmentStates={1};
            video_inquiry_Layout.setOnline(chattype,appointmentStates);
        }
        if(videoType==2){
            int [] appointmentStates={2};
            video_inquiry_Layout.setOnline(chattype,appointmentStates);
        }
        if(videoType==3){
            int [] appointmentStates={3};
            video_inquiry_Layout.setOnline(chattype,appointmentStates);
        }
        if(videoType==4){
            int [] appointmentStates={4};
            video_inquiry_Layout.setOnline(chattype,appointmentStates);
        }
    }


}
