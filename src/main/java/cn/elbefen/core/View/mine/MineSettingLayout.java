/*
 * Settings list of the "mine" page. It wires five clickable entries plus a telephone toggle
 * sub-layout. setWidget decides which entries are visible from the login state and the user's
 * doctorType, and it runs at construction and again from MineLayout.onResume. When logged in it
 * also asks the telephone layout to reload its state. onClick opens the matching screen, but only
 * after both certification checks from CerigincatUtils pass.
 */
package cn.elbefen.core.View.mine;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.elbefen.core.Activity.FavouriteListActivity;
import cn.elbefen.core.Activity.MyInvitationActivity;
import cn.elbefen.core.Activity.VideoHistoryListActivity;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.CerigincatUtils;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.SYConfStorage;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;

/**
 * 
 * <p/>
 * 文件描述：我的列表 - 设置
 * <p/>
 */
public class MineSettingLayout extends FrameLayout implements View.OnClickListener{

    private View view_mine_cumulative_order;
    private RelativeLayout view_mine_hiestory_play;
    private RelativeLayout view_mine_shop_recommend;
    private View view_mine_my_invitation;
    private View view_mine_my_favourite;
    /**
     * Telephone toggle. setWidget refreshes it only while a user is logged in.
     */
    private MineTelephoneLayout mine_telephone;

    public MineSettingLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public MineSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public MineSettingLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    private void initWidget(Context context){
        inflate(context, R.layout.layout_setting_list_mine,this);
        view_mine_cumulative_order = findViewById(R.id.view_mine_cumulative_order);
        view_mine_cumulative_order.setOnClickListener(this);
        view_mine_my_invitation = findViewById(R.id.view_mine_my_invitation);
        view_mine_my_invitation.setOnClickListener(this);
        view_mine_my_favourite = findViewById(R.id.view_mine_my_favourite);
        view_mine_my_favourite.setOnClickListener(this);
        view_mine_hiestory_play = (RelativeLayout) findViewById(R.id.view_mine_hiestory_play);
        view_mine_hiestory_play.setOnClickListener(this);
        view_mine_shop_recommend = (RelativeLayout) findViewById(R.id.view_mine_shop_recommend);
        view_mine_shop_recommend.setOnClickListener(this);
        mine_telephone=(MineTelephoneLayout)findViewById(R.id.mine_telephone);
        // The first visibility pass happens during construction, before any resume.
        setWidget();
    }

    public void setWidget(){
        UserInfo mUserInfo= (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // doctorType is parsed only when logged in; logged out it is 0. Integer.valueOf throws
        // NumberFormatException for a non-numeric value, and it fails on a null string, e.g. "1"
        // becomes 1 but "" throws.
        int doctorType= ApplicationImpl.isLogin() ? Integer.valueOf(mUserInfo.doctorType) : 0;
        // All five entries must be found. If any is missing, nothing below runs, including the
        // telephone refresh.
        if(view_mine_cumulative_order != null){
            if(view_mine_my_invitation!=null){
                if(view_mine_my_favourite!=null){
                    if(view_mine_hiestory_play!=null){
                        if(view_mine_shop_recommend!=null){
                            // Logged out, every entry is hidden.
                            if(ApplicationImpl.isLogin() == false){
                                view_mine_cumulative_order.setVisibility(View.GONE);
                                view_mine_my_invitation.setVisibility(View.GONE);
                                view_mine_my_favourite.setVisibility(View.GONE);
                                view_mine_hiestory_play.setVisibility(View.GONE);
                                view_mine_shop_recommend.setVisibility(View.GONE);
                            }else {
                                // doctorType 1 hides only the cumulative-order entry and shows the
                                // other four.
                                if(doctorType==1){
                                    view_mine_cumulative_order.setVisibility(View.GONE);
                                    view_mine_my_invitation.setVisibility(View.VISIBLE);
                                    view_mine_my_favourite.setVisibility(View.VISIBLE);
                                    view_mine_hiestory_play.setVisibility(View.VISIBLE);
                                    view_mine_shop_recommend.setVisibility(View.VISIBLE);
                                }
                                // doctorType 2 hides all five. Any other value, such as 0 or 3,
                                // leaves each entry's visibility as it was from the layout or the
                                // previous pass.
                                if(doctorType==2){
                                    view_mine_cumulative_order.setVisibility(View.GONE);
                                    view_mine_my_invitation.setVisibility(View.GONE);
                                    view_mine_my_favourite.setVisibility(View.GONE);
                                    view_mine_hiestory_play.setVisibility(View.GONE);
                                    view_mine_shop_recommend.setVisibility(View.GONE);
                                }
                                // Runs for any doctorType once logged in, so the telephone state
                                // reloads on every resume.
                                if(mine_telephone!=null){
                                    mine_telephone.getDate();                                  
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both certification checks must return true; otherwise every click in this list is
        // silently ignored.
        if(CerigincatUtils.isCerigincationing(getContext())&&CerigincatUtils.isCertificationPass(getContext())){
            // The ids are distinct, so at most one of these independent if blocks matches a given
            // view.
            if (R.id.view_mine_hiestory_play == v.getId()) {
                new VideoHistoryListActivity.Builder(getContext()).launch();
            }
            if (R.id.view_mine_shop_recommend == v.getId()) {
                // The token read from SYConfStorage, defaulting to an empty string, is appended as
                // the shopId query value of the router path given to WebViewActivity.
                String token= SYConfStorage.getString("token", "");
                Intent mIntent=new Intent(getContext(), WebViewActivity.class);
                mIntent.putExtra("router", "/goods/index?shopId="+token);
                getContext().startActivity(mIntent);
            }
            if (R.id.view_mine_my_favourite == v.getId()) {
                Intent mIntent = new Intent(getContext(), FavouriteListActivity.class);
                mIntent.putExtra("type", 2);
                getContext().startActivity(mIntent);
            }
            if (R.id.view_mine_my_invitation == v.getId()) {
                Intent mIntent = new Intent(getContext(), MyInvitationActivity.class);
                getContext().startActivity(mIntent);
            }
        }

    }
}
