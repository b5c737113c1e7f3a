/*
 * Shows the group chat of a live video stream and the recommendations pushed into it. onCreate
 * reads the stream name, live ID and VideoHistory from the arguments. onCreateView then inflates
 * the views, registers this fragment as the chat layout's shop listener and calls setDate to give
 * that layout a group ChatInfo. When the chat layout reports a system message, timerStart either
 * sets a video advert on the doctor detail view or shows a product bar for ten seconds.
 */
package cn.elbefen.core.Fragment.video;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Module.Adapter.VideoHistory;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.video.MyVideoOnLineChatLayout;
import cn.elbefen.core.View.home.video.live.ShowDoctorDetailLayput;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.SystemCusTomMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.msgData;

public class ChatVideoFragment extends Fragment implements MyVideoOnLineChatLayout.OnSystemShopListener {
    private String streamName ="";
    private String liveID="";
    private MyVideoOnLineChatLayout myvideo_chat_layput ;
    /**
     * Static, so every instance of this fragment shares one listener, and it stays set after the
     * fragment is gone.
     */
    private static OnFragmentShopListener mOnFragmentShopListener;
    private LinearLayout  ll_video_shop_lauout ;
    private ImageView iv_chat_shopping;
    private TextView tv_chat_shop_name;
    private CountDownTimer timer;
    private VideoHistory mVideoHistory;
    /**
     * These are the Bundle keys that onCreate reads. onCreate uses equal string literals, so a key
     * renamed here must also be renamed there.
     */
    public static final String VIDEOHISTORY="mVideoHistory";
    public  static final String STREAMNAME= "streamName";
    public  static final String LIVEID= "liveID";
    private ShowDoctorDetailLayput mShowDoctorDetailLayput;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns null when no Bundle was set, so the fragment must be created with
        // arguments.
        streamName =getArguments().getString("streamName");
        liveID=getArguments().getString("liveID");
        mVideoHistory = (VideoHistory)getArguments().getSerializable("mVideoHistory");
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes of the root view in the layout file are not
        // applied.
        View view = inflater.inflate(R.layout.fragment_chat_video_line,null);
        myvideo_chat_layput=  view.findViewById(R.id.myvideo_chat_layput);
        ll_video_shop_lauout= view.findViewById(R.id.ll_video_shop_lauout);
        iv_chat_shopping= view.findViewById(R.id.iv_chat_shopping);
        tv_chat_shop_name= view.findViewById(R.id.tv_chat_shop_name);
        mShowDoctorDetailLayput= view.findViewById(R.id.mShowDoctorDetailLayput);
        // Without this registration, product messages from the chat layout never reach
        // onSystemShop.
        myvideo_chat_layput.setmOnSystemShopListener(this);
        setDate();
        return view;
    }
    /**
     * Needs liveID and streamName from onCreate and myvideo_chat_layput from onCreateView. The
     * live ID serves both as the group conversation id and as a separate argument.
     */
    public void setDate(){
        ChatInfo chatInfo = new ChatInfo();
        chatInfo.setType(TIMConversationType.Group);
        chatInfo.setId(liveID);
        chatInfo.setChatName(streamName);
        myvideo_chat_layput.setmChatInfo(chatInfo,liveID,mVideoHistory);
    }
    /**
     * 接收到 商品信息
     * @param mSystemCusTomMessage
     */
    @Override
    public void onSystemShop(SystemCusTomMessage mSystemCusTomMessage) {
        timerStart(mSystemCusTomMessage);
    }

    /**
     * This is static and is not tied to any instance.
     */
    public static void setmOnSystemShopListener(OnFragmentShopListener mOnFragment) {
        mOnFragmentShopListener=mOnFragment;
    }

    /**
     * 展示商品和广告位
     * @param mSystemCusTomMessage
     */
    private void timerStart(SystemCusTomMessage mSystemCusTomMessage) {
        Log.d("onVpChatVideoShop9", ""+mSystemCusTomMessage);
        // recommendType picks the branch: 2 shows a video advert, 1 shows a product, and any other
        // value changes nothing on screen.
        msgData mmsgData =mSystemCusTomMessage.msgData;
        if(mmsgData.recommendType==2){//视频广告位
            mShowDoctorDetailLayput.setVideoImage(mmsgData.propagandaUrl);
        }else if(mmsgData.recommendType==1) {//商品
            // A product that arrives while an older one is showing ends the old timer first. For
            // example, product A at 0 s and product B at 4 s: without the cancel, A's timer would
            // hide the bar at 10 s, while B expects it to stay until 14 s.
            if(timer!=null){
                timer.onFinish();
                timer.cancel();
                timer=null;
            }
            // Runs 10000 ms with a tick every 1000 ms. Each tick sets the bar to VISIBLE again,
            // and onFinish hides it.
            timer  = new CountDownTimer(10000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (ll_video_shop_lauout != null) {
                        ll_video_shop_lauout.setVisibility(View.VISIBLE);
                    }
                }
                @Override
                public void onFinish() {
                    if (ll_video_shop_lauout != null) {
                        ll_video_shop_lauout.setVisibility(View.GONE);
                    }
                }
            }.start();
            // The bar is shown and filled at once instead of waiting for the first tick. The goods
            // picture is loaded with the value 8 and the bg_video_list drawable, and the name is
            // set if its view exists.
            if (ll_video_shop_lauout != null && mSystemCusTomMessage != null && mSystemCusTomMessage.msgData != null) {
                ll_video_shop_lauout.setVisibility(View.VISIBLE);
                LoadImageUtils.LoadImageInRadius(iv_chat_shopping, mSystemCusTomMessage.msgData.goodsPicture, 8, R.drawable.bg_video_list);
                if (tv_chat_shop_name != null) {
                    tv_chat_shop_name.setText(mSystemCusTomMessage.msgData.goodsName);
                }
            }
        }
    }

    /**
     * Callback type for the static product listener, carrying the same message that onSystemShop
     * receives.
     */
    public interface OnFragmentShopListener{
        void onFragmentShop(SystemCusTomMessage mSystemCusTomMessage);
    }
}
