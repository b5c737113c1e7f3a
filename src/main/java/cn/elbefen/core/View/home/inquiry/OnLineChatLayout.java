/*
 * A frame layout that inflates a consultation screen holding a ViewPager and a row of five tab
 * titles, and keeps the highlighted title in step with the pager's current page. The constructors
 * only inflate the layout and attach click listeners. onResume must then be called to set
 * chatType, install the adapter and page listener, and choose the first page. For the QUICKINQUIRY
 * chat type, the first two tabs are hidden and every pager index maps to the title two places
 * further on, both when pages change and when titles are clicked. A selected title gets a larger
 * text size and a visible underline view.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elbefen.core.Adapter.OnlineConsulAdapter;
import cn.elbefen.core.R;

public class OnLineChatLayout extends FrameLayout implements View.OnClickListener {
    private ViewPager vp_home_page_footer;//切换页面的ViewPage
    /**
     * Each title TextView is paired with a "_buttom" view that setTitleStatus makes visible only
     * under the selected title.
     */
    private TextView tv_home_page_footer_all, tv_home_page_footer_all_buttom;//全部标题
    private TextView tv_home_page_footer_iamge, tv_home_page_footer_image_buttom;
    private TextView tv_home_page_footer_online_consult, tv_home_page_footer_online_consult_buttom;
    private TextView tv_home_page_footer_video, tv_home_page_footer_video_buttom;
    private TextView tv_home_page_footer_hospital_registration, tv_home_page_footer_hospital_registration_buttom;

    /**
     * Passed to TextView.setTextSize(float), which reads the value in sp.
     */
    private int SELECTED_TITLE_SIZE = 18, UNSELECTED_TITLE_SIZE = 14;
    /**
     * Rebuilt on every onResume call with the chatType given there.
     */
    private OnlineConsulAdapter mHomeInquityAdapter;
    /**
     * Set by onResume and read by onClick to decide whether title clicks use shifted page indexes.
     */
    public int chatType;

    /**
     * Only onResume changes its visibility, making it visible when chatType is ORDER_MANANGE.
     */
    private SearchDoctorPatttientLayout online_search_manage;

    /**
     * All three constructors do the same setup through initWidget, so inflation happens however
     * the view is created.
     */
    public OnLineChatLayout(@NonNull Context context) {
        super(context);
        initWidget(context);

    }

    public OnLineChatLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public OnLineChatLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Inflates the layout with this view as parent, so the findViewById calls below search the
     * freshly added children. The casts depend on the view types declared in that layout.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_online_consul, this);
        online_search_manage = (SearchDoctorPatttientLayout) findViewById(R.id.online_search_manage);

        vp_home_page_footer = (ViewPager) findViewById(R.id.vp_home_page_footer);
        tv_home_page_footer_all = (TextView) findViewById(R.id.tv_home_page_footer_all);
        tv_home_page_footer_all_buttom = (TextView) findViewById(R.id.tv_home_page_footer_all_buttom);

        tv_home_page_footer_iamge = (TextView) findViewById(R.id.tv_home_page_footer_iamge);
        tv_home_page_footer_image_buttom = (TextView) findViewById(R.id.tv_home_page_footer_image_buttom);

        tv_home_page_footer_online_consult = (TextView) findViewById(R.id.tv_home_page_footer_online_consult);
        tv_home_page_footer_online_consult_buttom = (TextView) findViewById(R.id.tv_home_page_footer_online_consult_buttom);

        tv_home_page_footer_video = (TextView) findViewById(R.id.tv_home_page_footer_video);
        tv_home_page_footer_video_buttom = (TextView) findViewById(R.id.tv_home_page_footer_video_buttom);

        tv_home_page_footer_hospital_registration = (TextView) findViewById(R.id.tv_home_page_footer_hospital_registration);
        tv_home_page_footer_hospital_registration_buttom = (TextView) findViewById(R.id.tv_home_page_footer_hospital_registration_buttom);


        // Only the five title TextViews are clickable here, and they all route to onClick.
        tv_home_page_footer_all.setOnClickListener(this);
        tv_home_page_footer_iamge.setOnClickListener(this);
        tv_home_page_footer_online_consult.setOnClickListener(this);
        tv_home_page_footer_video.setOnClickListener(this);
        tv_home_page_footer_hospital_registration.setOnClickListener(this);
    }

    /**
     * positionSelect is a pager index, not a title index. In QUICKINQUIRY mode page 0 is the
     * online consult title (title 2).
     */
    public void onResume(final int chatType, int positionSelect) {
        this.chatType = chatType;
        // Guards the case where the layout has no pager with this id, which would otherwise cause
        // a failure further on.
        if (vp_home_page_footer != null) {
            if (chatType == OnChatModel.ORDER_MANANGE.getNameType()) {//订单管理
                online_search_manage.setVisibility(View.VISIBLE);
            }
            try {
                // Assumes the hosting context is a FragmentActivity. A ClassCastException or any
                // other exception in this block is caught below and ignored, leaving the pager
                // without an adapter.
                FragmentManager mFragmentManager = ((FragmentActivity) getContext()).getSupportFragmentManager();
                if (mFragmentManager != null) {
                    // Passes chatType so the adapter can decide which pages it supplies for this
                    // mode.
                    mHomeInquityAdapter = new OnlineConsulAdapter(mFragmentManager, chatType);//适配器的初始化
                    vp_home_page_footer.setAdapter(mHomeInquityAdapter);//初始化Viewpage的adapter
                    // Hides the containers of the "all" and "image" titles, widens the online
                    // consult container to weight 1.3 and relabels it. Pages then map to titles as
                    // 0→2, 1→3, 2→4.
                    if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {//快问快答隐藏前两个标签，页码从标签2开始对应
                        // The highlight is set explicitly because the page listener only reports
                        // selection when the current item changes. If positionSelect equals the
                        // page already shown, no callback updates the titles.
                        setTitleStatus(2);
                        findViewById(R.id.ll_home_page_footer_all).setVisibility(View.GONE);
                        findViewById(R.id.ll_home_page_footer_iamge).setVisibility(View.GONE);
                        // The cast requires the container's parent to be a LinearLayout, and the
                        // weight only takes effect there.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) findViewById(R.id.ll_home_page_footer_online_consult).getLayoutParams();
                        params.weight = 1.3f;
                        findViewById(R.id.ll_home_page_footer_online_consult).setLayoutParams(params);
                        tv_home_page_footer_online_consult.setText("抢单列表");
                    } else {
                        setTitleStatus(0);
                    }
                    // setOnPageChangeListener replaces any earlier listener, so repeated onResume
                    // calls do not pile up callbacks.
                    vp_home_page_footer.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Uses the chatType captured from this onResume call, not the field.
                            if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {//快问快答隐藏前两个标签，页码从标签2开始对应
                                setTitleStatus(position + 2);
                            } else {
                                setTitleStatus(position);
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Done after the listener is attached, so a change of page fires
                    // onPageSelected and moves the highlight. For example, in the default mode
                    // positionSelect 3 highlights the video title.
                    vp_home_page_footer.setCurrentItem(positionSelect);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * @param position 选中的标签：0-全部 1-图文 2-在线咨询 3-视频 4-门诊挂号
     */
    private void setTitleStatus(int position) {
        // Exactly one title gets the selected size and a VISIBLE underline. The rest get the
        // unselected size and INVISIBLE, which keeps their space so the row does not shift. Values
        // outside 0 to 4 leave every title unchanged.
        switch (position) {
            case 0:
                tv_home_page_footer_all.setTextSize(SELECTED_TITLE_SIZE);
                tv_home_page_footer_all_buttom.setVisibility(View.VISIBLE);

                tv_home_page_footer_iamge.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_image_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_online_consult.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_online_consult_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_video.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_video_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_hospital_registration.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_hospital_registration_buttom.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_home_page_footer_all.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_all_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_iamge.setTextSize(SELECTED_TITLE_SIZE);
                tv_home_page_footer_image_buttom.setVisibility(View.VISIBLE);

                tv_home_page_footer_online_consult.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_online_consult_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_video.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_video_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_hospital_registration.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_hospital_registration_buttom.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_home_page_footer_all.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_all_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_iamge.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_image_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_online_consult.setTextSize(SELECTED_TITLE_SIZE);
                tv_home_page_footer_online_consult_buttom.setVisibility(View.VISIBLE);

                tv_home_page_footer_video.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_video_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_hospital_registration.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_hospital_registration_buttom.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_home_page_footer_all.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_all_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_iamge.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_image_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_online_consult.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_online_consult_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_video.setTextSize(SELECTED_TITLE_SIZE);
                tv_home_page_footer_video_buttom.setVisibility(View.VISIBLE);

                tv_home_page_footer_hospital_registration.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_hospital_registration_buttom.setVisibility(View.INVISIBLE);
                break;
            case 4:
                tv_home_page_footer_all.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_all_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_iamge.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_image_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_online_consult.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_online_consult_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_video.setTextSize(UNSELECTED_TITLE_SIZE);
                tv_home_page_footer_video_buttom.setVisibility(View.INVISIBLE);

                tv_home_page_footer_hospital_registration.setTextSize(SELECTED_TITLE_SIZE);
                tv_home_page_footer_hospital_registration_buttom.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // Inverse of the page listener's mapping. In QUICKINQUIRY mode the pager index is the
        // title index minus two.
        if (view.getId() == R.id.tv_home_page_footer_all) {
            vp_home_page_footer.setCurrentItem(0);
        }
        if (view.getId() == R.id.tv_home_page_footer_iamge) {
            vp_home_page_footer.setCurrentItem(1);
        }

        // Online consult is title 2. It is page 0 in QUICKINQUIRY mode, where it heads the visible
        // tabs, and page 2 otherwise.
        if (view.getId() == R.id.tv_home_page_footer_online_consult) {
            if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {
                vp_home_page_footer.setCurrentItem(0);
            } else {
                vp_home_page_footer.setCurrentItem(2);
            }
        }

        // Video is title 3, so it is page 1 in QUICKINQUIRY mode and page 3 otherwise.
        if (view.getId() == R.id.tv_home_page_footer_video) {
            if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {

                vp_home_page_footer.setCurrentItem(1);
            } else {
                vp_home_page_footer.setCurrentItem(3);
            }
        }

        // Registration is title 4, so it is page 2 in QUICKINQUIRY mode and page 4 otherwise.
        if (view.getId() == R.id.tv_home_page_footer_hospital_registration) {
            if (chatType == OnChatModel.QUICKINQUIRY.getNameType()) {
                vp_home_page_footer.setCurrentItem(2);
            } else {
                vp_home_page_footer.setCurrentItem(4);
            }
        }
    }
}
