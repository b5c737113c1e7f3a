/*
 * Shows a searchable, paged list of inquiry records filtered by patient or doctor name, and opens
 * a tapped record's detail page in a web view. initWidget builds the views and one shared
 * InquiryRequest. After that, every text change, pull-to-refresh and load-more sets page and
 * request.offset, then calls getdate, which copies the search box into the request and fetches.
 * Each response appends to videoInquiryList, which is cleared first when page is 0, and the whole
 * list is handed to the adapter. Tapping an item looks up its group through getGroupId before
 * getPaintDetail starts the web view.
 */
package cn.elbefen.core.View.home.inquiry;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Adapter.OnLineLookAdater;
import cn.elbefen.core.Module.home.onlineinquiry.DoctorDetail;
import cn.elbefen.core.Module.home.onlineinquiry.VideoInquiry;
import cn.elbefen.core.Module.inquiry.GroupIdInquiry;
import cn.elbefen.core.Module.inquiry.InquiryEntity;
import cn.elbefen.core.Module.inquiry.InquiryRequest;
import cn.elbefen.core.R;
import cn.elbefen.core.Utils.Net.TitanDoctorNetUtil;
import cn.elbefen.core.View.home.InquiryTypeEnun;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索我的患者
 */
public class HomeSearchDoctorPatientLayout extends BaseFrameLayout implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private EditText txt_search_doctor_input;//查询输入的内容
    private TextView txt_search__doctor_cancel;//取消
    //下拉刷新
    private SwipeRefreshLayout swipe_layout;
    //分组的容器
    private RecyclerView lv_memeber_divide_groups;
    /**
     * Holds the displayed rows; its item-click and load-more callbacks both lead back into this
     * class.
     */
    private OnLineLookAdater mVideoInquityAdater;
    private ImageView search__doctor_clear;
    private LoadStatusView load_status_view;

    /**
     * A record offset, not a page index: 0, then 10, 20 and so on, since onLoadMoreRequested adds
     * 10 and copies it into request.offset.
     */
    private int page = 0;
    private InquiryRequest request;
    /**
     * Every record fetched since the last offset-0 fetch, in arrival order; the adapter is always
     * given this whole list.
     */
    private List<VideoInquiry> videoInquiryList = new ArrayList<>();
    /**
     * Server total from the last applied response; onLoadMoreRequested compares it with the list
     * size to decide whether more records remain.
     */
    private int totalCount = 0;
    /**
     * Incremented for every fetch. Only the response of the latest fetch is applied. It has no
     * initializer, which would run after the super constructor's first fetch and reset it.
     */
    private int requestSeq;

    public HomeSearchDoctorPatientLayout(@NonNull Context context) {
        super(context);
    }

    public HomeSearchDoctorPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeSearchDoctorPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_home_search_doctor_patient, this);
        txt_search_doctor_input = findViewById(R.id.txt_search_doctor_input);
        txt_search__doctor_cancel = findViewById(R.id.txt_search__doctor_cancel);
        search__doctor_clear = findViewById(R.id.search__doctor_clear);
        load_status_view = findViewById(R.id.load_status_view);
        swipe_layout = findViewById(R.id.swipe_layout);

        search__doctor_clear.setOnClickListener(this);
        txt_search__doctor_cancel.setOnClickListener(this);

        lv_memeber_divide_groups = findViewById(R.id.lv_memeber_divide_groups);

        lv_memeber_divide_groups.setLayoutManager(new LinearLayoutManager(getContext()));
        mVideoInquityAdater = new OnLineLookAdater(getContext());
        lv_memeber_divide_groups.setAdapter(mVideoInquityAdater);
        swipe_layout.setOnRefreshListener(this);


        mVideoInquityAdater.setOnLoadMoreListener(HomeSearchDoctorPatientLayout.this, lv_memeber_divide_groups);
        // The status codes and chat types are set once here; later fetches change only the
        // request's offset, name and department.
        int[] appointmentStates = new int[]{-1, 1, 2, 3, 4};//问诊状态
        int[] videoTypes = new int[]{InquiryTypeEnun.IMAGE_INQUIRY.getChatType(), InquiryTypeEnun.VIDEO_INQUIRY.getChatType(),
                InquiryTypeEnun.TELEPHONE_CONSULTATION.getChatType(),
                InquiryTypeEnun.FAST_CONSULTATION.getChatType(),
                InquiryTypeEnun.ONLINE_SONSULT.getChatType(),
                InquiryTypeEnun.CONSULT_VIDEO.getChatType(),
                InquiryTypeEnun.TELEPHONE_CONSULT.getChatType()
        };
        // The 10 is the page size and matches the step of 10 in onLoadMoreRequested.
        request = new InquiryRequest(videoTypes, page, 10, appointmentStates, "");
        request.visitTypes = videoTypes;
        request.queryDoctorInfo = true;
        // The first fetch uses the box's current text, so the list fills before anything is typed.
        getdate();

        /**
         * 查询输入框的监听
         */
        txt_search_doctor_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit restarts at offset 0 so the result replaces the list. Quick typing
                // starts overlapping fetches, and only the last one's response is applied.
                page = 0;
                if (request != null) {
                    request.offset = page;
                }
                getdate();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        //自动获取焦点
        txt_search_doctor_input.setFocusable(true);
        txt_search_doctor_input.setFocusableInTouchMode(true);
        txt_search_doctor_input.requestFocus();

        //延时弹出软键盘
        Timer timer = new Timer();
        // Runs on the Timer's own thread 200 ms after scheduling, once the requestFocus call above
        // has been made.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(txt_search_doctor_input, 0);
            }

        }, 200);


        mVideoInquityAdater.setOnItemClickListener(new OnLineLookAdater.OnItemClickListener() {
            @Override
            public void onItemClick(VideoInquiry item) {
                getChat(item);
            }
        });

    }

    /**
     * 点击item 获取群组后进入详情
     */
    public void getChat(final VideoInquiry mVideoInquiry) {
        // If the lookup returns null, nothing happens; on an error the message is shown as a long
        // toast.
        TitanDoctorNetUtil.getGroupId(mVideoInquiry.visitNumber, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                GroupIdInquiry mGroupIdInquiry = (GroupIdInquiry) data;
                if (mGroupIdInquiry != null) {
                    // Visit type 8 always opens the detail. Otherwise a record owned by the
                    // logged-in doctor needs a non-empty orderNo, or a toast blocks entry; records
                    // with no staffInfo or another doctor's id open regardless.
                    if (mVideoInquiry.visitType == 8) {
                        getPaintDetail(mVideoInquiry, mGroupIdInquiry);
                    } else {
                        DoctorDetail mDoctorDetail = mVideoInquiry.staffInfo;
                        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

                        if (mDoctorDetail != null && mDoctorDetail.id.equals(mUserInfo.doctorId)) {
                            if (mGroupIdInquiry.orderNo == null || mGroupIdInquiry.orderNo.length() == 0) {
                                ToastUtil.toastShortMessage("IM通道没有创建，目前不能进行接诊");
                            } else {
                                getPaintDetail(mVideoInquiry, mGroupIdInquiry);

                            }

                        } else {
                            getPaintDetail(mVideoInquiry, mGroupIdInquiry);

                        }
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Toast.makeText(getContext(), errMsg, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取详情信息
     */
    public void getPaintDetail(final VideoInquiry mVideoInquiry, final GroupIdInquiry mGroupIdInquiry) {
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        // With no logged-in user, the tap does nothing.
        if (userInfo != null) {
            int selectType = 1;
            // Builds a relative router path for WebViewActivity. A null orderNo becomes an empty
            // string, selectType is fixed at 1, and visitType is sent both as visitType and as
            // isOrderManage.
            String url = String.format("/mypatient/recordsdetail?visitNumber=%s&everJK=EVERJK_PLACEHOLDER&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s",
                    mVideoInquiry.visitNumber, mVideoInquiry.patientId, selectType,
                    mVideoInquiry.organId, mGroupIdInquiry.orderNo == null ? "" : mGroupIdInquiry.orderNo, mVideoInquiry.visitType,
                    mVideoInquiry.id, userInfo.doctorId, mVideoInquiry.visitType);

            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", url);
            intent.putExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT", 2);
            getContext().startActivity(intent);


        }
    }


    public void getdate() {
        if (request != null) {
            // The text is read fresh on every fetch, so refresh and load-more keep the current
            // filter; leading and trailing spaces are dropped.
            String name = txt_search_doctor_input.getText().toString().trim();
            request.patNameOrDocName = name;
            request.deptId = "";
            // The number is copied into a final local so the callback can compare it with
            // requestSeq when the response arrives.
            final int seq = ++requestSeq;
            TitanDoctorNetUtil.getVideoInquiryList(request, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (seq != requestSeq) return;
                    InquiryEntity mInquiryEntity = (InquiryEntity) data;
                    if (mInquiryEntity != null) {
                        // page is read when the response arrives, but because only the newest
                        // fetch gets here, it matches that fetch's offset. Example with 25
                        // matches: offset 0 leaves 10 records, offset 10 leaves 20, and offset 20
                        // leaves 25.
                        if (page == 0) {
                            videoInquiryList.clear();
                        }
                        totalCount = mInquiryEntity.totalCount;
                        List<VideoInquiry> videoList = mInquiryEntity.resultList;
                        videoInquiryList.addAll(videoList);


                        // The response updates the views only while all of them exist.
                        if (load_status_view == null) return;
                        if (lv_memeber_divide_groups == null) return;
                        if (load_status_view == null) return;
                        if (swipe_layout == null) return;
                        // On an empty result the adapter is not updated, so any earlier rows stay
                        // inside it while the list is hidden behind the empty state.
                        if (videoInquiryList.size() == 0) {
                            load_status_view.setVisibility(VISIBLE);
                            lv_memeber_divide_groups.setVisibility(GONE);
                            load_status_view.showEmptyViewIfNeeded();
                        }
                        if (videoInquiryList.size() > 0) {
                            // The adapter gets the accumulated list, not just this page, together
                            // with the order-manage mode.
                            mVideoInquityAdater.addRest(videoInquiryList, OnChatModel.ORDER_MANANGE.getNameType());
                            load_status_view.setVisibility(GONE);
                            lv_memeber_divide_groups.setVisibility(VISIBLE);

                        }
                        // Both indicators stop only after a non-null entity; a null entity leaves
                        // them as they were.
                        swipe_layout.setRefreshing(false);
                        mVideoInquityAdater.loadMoreComplete();
                    }
                }

                @Override
                public void onError(String module, int errCode, String errMsg) {
                    // Any failed fetch, a load-more included, hides the whole list, shows the
                    // error state and marks the load-more row as failed.
                    if (seq != requestSeq) return;
                    if (load_status_view == null) return;
                    if (lv_memeber_divide_groups == null) return;
                    if (load_status_view == null) return;
                    if (swipe_layout == null) return;

                    load_status_view.setVisibility(VISIBLE);
                    load_status_view.showErrorViewIfNeeded();
                    lv_memeber_divide_groups.setVisibility(GONE);
                    swipe_layout.setRefreshing(false);
                    mVideoInquityAdater.loadMoreFail();

                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.txt_search__doctor_cancel) {
            //点击取消，或者回退
            ((Activity) getContext()).finish();

        }

        if (v.getId() == R.id.search__doctor_clear) {
            //清空输入
            txt_search_doctor_input.setText("");

        }

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMoreRequested() {
        // Loading ends when totalCount is 0 or the list already holds totalCount records.
        // Otherwise it also ends while the list holds fewer than 10 records. Only a list of 10 or
        // more moves the offset forward by 10.
        if (totalCount != videoInquiryList.size() || totalCount <= 0) {
            if (totalCount != 0) {
                if (videoInquiryList.size() < 10) {
                    //没有数据了 不作处理
                    mVideoInquityAdater.loadMoreEnd();
                } else {
                    // Example: totalCount 25 with 10 records held fetches offset 10; with 20 held
                    // it fetches offset 20; with 25 held the first check ends loading.
                    page = page + 10;
                    if (request != null) {
                        request.offset = page;
                    }
                    getdate();
                }
            } else {
                mVideoInquityAdater.loadMoreEnd();
            }
        } else {
            mVideoInquityAdater.loadMoreEnd();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        //恢复
        page = 0;
        // A refresh restarts at offset 0 and keeps the typed text, so its response replaces the
        // list with the same filter.
        if (request != null) {
            request.offset = page;
        }
        getdate();
    }
}
