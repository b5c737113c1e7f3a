/*
 * Shows a grid of home-screen navigation entries and opens the feature behind the entry the user
 * taps. Each onResume fetches the menu through HomePageNavigationUtils.getMenu. addRest then keeps
 * only entries whose parentId matches PATIENT_MODEL, gives each an icon by menuId, and hands them
 * to the grid adapter. A tap resolves its position against homePageList, the same list given to
 * the adapter, and clickType then opens one of three things: a native activity, a WebViewActivity
 * route, or the embedded HomePageTelemedicineLayout. Taps do nothing until the menu has loaded,
 * because homePageList is empty before that.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.Toast;

import cn.elbefen.core.Activity.HospitalregistrationActivity;
import cn.elbefen.core.Activity.MyVideoListActivity;
import cn.elbefen.core.Activity.OnLineInquiryActivity;
import cn.elbefen.core.Activity.OnlineConsulActivity;
import cn.elbefen.core.Adapter.HomeNavigtionAdapter;
import cn.elbefen.core.Module.home.HomeNavigationItem;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.CerigincatUtils;
import cn.elbefen.core.Utils.Net.HomePageNavigationUtils;
import cn.elbefen.core.View.home.inquiry.OnChatModel;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.base.IViewStateChangeListener;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.net.NetConst;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.sso.Activity.LoginActivity;

import com.tencent.qcloud.tim.uikit.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePageNavigationLayout extends FrameLayout implements IViewStateChangeListener, AdapterView.OnItemClickListener {
    private GridView grd_home_page_layout;
    private HomePageTelemedicineLayout home_page_telemedicine;
    private HomeNavigtionAdapter mHomePageNavigtioinAdapter;
    /**
     * Filtered menu entries in display order; addRest clears and refills it on each reload, and
     * onItemClick indexes into it, so its order must match the grid's.
     */
    private List<HomeNavigationItem> homePageList = new ArrayList();

    public HomePageNavigationLayout(@NonNull Context context) {
        super(context);
        initUI(context);
    }

    public HomePageNavigationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initUI(context);
    }

    public HomePageNavigationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initUI(context);
    }

    /**
     * All three constructors run this, so the child views exist once construction ends;
     * home_page_telemedicine is whatever the inflated layout holds under that id.
     */
    private void initUI(Context context) {
        inflate(context, R.layout.home_page_navigtion_layout, this);
        grd_home_page_layout = (GridView) findViewById(R.id.grd_home_page_layout);
        home_page_telemedicine = (HomePageTelemedicineLayout) findViewById(R.id.home_page_telemedicine);
        mHomePageNavigtioinAdapter = new HomeNavigtionAdapter(getContext());
        grd_home_page_layout.setAdapter(mHomePageNavigtioinAdapter);
        // Registering this view as the listener routes every grid tap to onItemClick.
        grd_home_page_layout.setOnItemClickListener(this);
    }

    private void setThcModel() {

    }

    /**
     * 获取首页导航菜单
     */
    private void getList() {
        // Null data leaves the grid and visibility as they were, and an empty list hides the whole
        // view. A later non-empty list makes it VISIBLE again.
        HomePageNavigationUtils.getMenu(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: if getMenu delivered anything other than a List, this line would
                // throw ClassCastException.
                List<HomeNavigationItem> mHomeNavigationItemList = (List<HomeNavigationItem>) data;
                if (mHomeNavigationItemList != null) {
                    if (mHomeNavigationItemList.size() == 0) {//就隐藏掉
                        setVisibility(View.GONE);
                    } else {
                        setVisibility(View.VISIBLE);
                        addRest(mHomeNavigationItemList);
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }

    /**
     * Rebuilds homePageList from a fresh menu and pushes it to the adapter. Every item needs a
     * non-null parentId, and every kept item needs a non-null menuId, because equals is called on
     * both. Items whose menuId matches no branch keep whatever resid they already carried.
     */
    public void addRest(List<HomeNavigationItem> mHomeNavigationItemList) {
        homePageList.clear();
        for (HomeNavigationItem mHomeNavigationItem : mHomeNavigationItemList) {
            Log.d("当前的类型", mHomeNavigationItem.menuId + "======" + mHomeNavigationItem.name + "====" + mHomeNavigationItem.parentId);
            // Only children of the patient module are kept; for example, server items A(patient),
            // B(other), C(patient) become grid positions 0 = A and 1 = C.
            if (mHomeNavigationItem.parentId.equals(HomeNavigationEnum.PATIENT_MODEL.getNameType())) {//设置图标
                // The icon checks are independent ifs rather than else-ifs, so if two enum values
                // ever shared a name type, the later assignment would win. VIDEO_INQUIRY and
                // ONLINE_INQUIRY share one icon, and so do PRESCRIPTTION_CHECK and
                // TWO_WAY_REFERRAL.
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.TEXT_INQUIRY.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_inquiry_image;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.VIDEO_INQUIRY.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_inquiry_video;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.ONLINE_INQUIRY.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_inquiry_video;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.ONLINE_CONSULT.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_online_chat_message;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.HOSPITAL_REGISTRATION.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_hospital_registration;
                }

                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.MY_PATIENT_VIDEO.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.iv_video_item;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.FLLOW_MANAGER.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.iv_follow_up_management_item;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.SAFEGUARD_PLAN.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.iv_text_item;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.MY_PATIENT.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.iv_my_patients_item;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.MY_PATIENT.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.iv_my_patients_item;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.TASK_FEEDBACK.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.task_tickling;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.TELEMEDICINE.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_meet_inquiry;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.QUICKINQUIRY.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.quick_inquiry;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.ORC.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_orc_icon;
                }

                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.PRESCRIPTTION__LIST.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_prescription_icon;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.PRESCRIPTTION_CHECK_third.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.home_precipe_check_icon;
                }

                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.ORDER_MANAGER.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.order_manage;
                }
                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.PRESCRIPTTION_CHECK.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.prescript_self;
                }

                if (mHomeNavigationItem.menuId.equals(HomeNavigationEnum.TWO_WAY_REFERRAL.getNameType())) {
                    mHomeNavigationItem.resid = R.drawable.prescript_self;
                }


                // Added whether or not an icon was matched, so a new menuId still shows up in the
                // grid.
                homePageList.add(mHomeNavigationItem);
            }
        }
        // The adapter gets the same filtered list that onItemClick reads, which keeps tap
        // positions aligned with what is drawn.
        mHomePageNavigtioinAdapter.addRest(homePageList);
    }


    @Override
    public void onResume() {
        // This is the only caller of getList, so the menu is refetched every time the host
        // resumes.
        getList();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Guards against taps arriving before the list has loaded or after it has shrunk; for
        // example, with 3 items, position 3 fails the check 3 <= 2 and is ignored.
        if (homePageList.size() != 0) {//点击的事件
            if (position <= homePageList.size() - 1) {
                HomeNavigationItem mHomePage = homePageList.get(position);
                if (mHomePage != null) {
                    // clickType calls equals on this value, so menuId must not be null here.
                    clickType(mHomePage.menuId);
                }
            }
        }
    }

    /**
     * 点击类型
     */
    private void clickType(String type) {
        // Two CerigincatUtils checks and a network check must all pass before any entry opens. If
        // either certification check fails, the tap is silently ignored; only the no-network case
        // shows a toast.
        if (CerigincatUtils.isCerigincationing(getContext())) {//认证ing
            if (CerigincatUtils.isCertificationPass(getContext())) {//认证状态
                // The network type is compared against the literal string "无", which the line's
                // own comment marks as meaning no network.
                if (NetWorkUtils.getCurrentNetworkType(getContext()).equals("无")) {//无网络
                    Toast.makeText(getContext(), "请链接网络", Toast.LENGTH_LONG).show();
                } else {
                    // Each branch compares type with one enum's name type. A type that matches
                    // none of them does nothing.
                    if (type.equals(HomeNavigationEnum.VIDEO_INQUIRY.getNameType())) {
                        new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.VIDEOINQUIRY.getNameType());
                    }
                    if (type.equals(HomeNavigationEnum.ONLINE_INQUIRY.getNameType())) {
                        new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.ONLINEINQUIRY.getNameType());
                    }
                    if (type.equals(HomeNavigationEnum.FLLOW_MANAGER.getNameType())) {//随访管理
                        // Web entries pass a relative route in the "router" extra to
                        // WebViewActivity.
                        String extendUrl = "/follow/followpatient";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router",extendUrl);
                        getContext().startActivity(intent);
                    }
                    // This is the only entry that checks the login service itself, sending a
                    // logged-out user to LoginActivity instead.
                    if (type.equals(HomeNavigationEnum.MY_PATIENT_VIDEO.getNameType())) {//我的患者视频
                        if(!ApplicationImpl.getIApplication().getLoginService().isLogin()){
                            Intent intent=new Intent(getContext(), LoginActivity.class);
                            getContext().startActivity(intent);
                        }else{
                            Intent intent=new Intent(getContext(), MyVideoListActivity.class);
                            getContext().startActivity(intent);
                        }

                    }
                    if (type.equals(HomeNavigationEnum.SAFEGUARD_PLAN.getNameType())) {//保障方案
                        // The tenant id goes in as the orgId query value; for example, a tenant id
                        // of t1 gives "/securityprogram/manages?orgId=t1".
                        String extendUrl = String.format("/securityprogram/manages?orgId=%s", NetConst.getTenantId());
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router",extendUrl);
                        getContext().startActivity(intent);
                    }
                    if (type.equals(HomeNavigationEnum.TEXT_INQUIRY.getNameType())) {//图文问诊
                        new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.IMAGEINQUIRY.getNameType());
                    }
                    if (type.equals(HomeNavigationEnum.ONLINE_CONSULT.getNameType())) {//在线咨询
                        new OnlineConsulActivity.Builder(getContext()).launch();
                    }
                    if (type.equals(HomeNavigationEnum.HOSPITAL_REGISTRATION.getNameType())) {//医院挂号
                        new HospitalregistrationActivity.Builder(getContext()).launch();
                    }
                    if (type.equals(HomeNavigationEnum.TASK_FEEDBACK.getNameType())) {
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router","/ihc/feedbacklist");
                        getContext().startActivity(intent);
                    }

                    // Telemedicine starts no activity here; it hands off to the embedded layout's
                    // getHost chain, which resolves the host and login before opening the
                    // conference page.
                    if (type.equals(HomeNavigationEnum.TELEMEDICINE.getNameType())) {
                        // Guards against an inflated layout that lacks the home_page_telemedicine
                        // child.
                        if (home_page_telemedicine != null) {
                            home_page_telemedicine.getHost();

                        }
                    }
                    if (type.equals(HomeNavigationEnum.QUICKINQUIRY.getNameType())) {//快速问诊
                        new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.QUICKINQUIRY.getNameType());
                    }

                    if (type.equals(HomeNavigationEnum.ORC.getNameType())) {//ORC识别
                        String extendUrl = "/ocr/ocr-template?fromType=1";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }

                    if (type.equals(HomeNavigationEnum.PRESCRIPTTION__LIST.getNameType())) {//处方列表
                        String extendUrl = "/teleconference/prescription-list";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }
                    if (type.equals(HomeNavigationEnum.PRESCRIPTTION_CHECK_third.getNameType())) {//第三方审方

                        String extendUrl = "/ziang/audit-prescription";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }

                    if (type.equals(HomeNavigationEnum.PRESCRIPTTION_CHECK.getNameType())) {//处方自营审方
                        String extendUrl = "/prescribe-audit/index";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }

                    if (type.equals(HomeNavigationEnum.ORDER_MANAGER.getNameType())) {//问诊订单管理
                        new OnLineInquiryActivity.Builder(getContext()).launch(OnChatModel.ORDER_MANANGE.getNameType());
                    }

                    if (type.equals(HomeNavigationEnum.TWO_WAY_REFERRAL.getNameType())) {//双向转诊
                        String extendUrl = "/twoway/searchlist";
                        Intent intent=new Intent(getContext(), WebViewActivity.class);
                        intent.putExtra("router", extendUrl);
                        getContext().startActivity(intent);
                    }
                }
            }
        }
    }

}
