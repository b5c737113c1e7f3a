/*
 * Lets the user pick patients from the full member list and add them to one group, reusing the
 * member-patient layout with a single title header and a load-status view. setGroupId must come
 * first: it stores the group id, passes the id and name to the title header, and starts getdate.
 * getdate gives the list and group id to the adapter, builds the side-bar index, and shows the
 * empty, error or list state. The side bar and the scroll listener map between letters and rows
 * with a fixed one-row header offset. onClickComplete sends the selected patient ids to the
 * add-group service and finishes the host Activity on success.
 */
package cn.elbefen.core.View.member;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Adapter.AdapteraddMemberList;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.netmodel.member.request.MemberAddGroupRequest;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.declare.view.WaveSideBarView;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class MemberaddGroupLayout extends BaseFrameLayout {
    private WaveSideBarView member_pattient_side_bar;
    private ListView lv_memeber_divide_groups;
    private TextView tv_member_search;
    private LoadStatusView load_status_viewl;
    private AdapteraddMemberList mAdapteraddMemberList;
    /**
     * Target group, read by getdate for the adapter and by onClickComplete for the request; it
     * stays null until setGroupId is called.
     */
    private String groupId;
    private MemberaddGroupTitleLayout mMemberGroupTitleLayout;

    /**
     * Needs initWidget to have run, since the title header is created there; each call also starts
     * a new fetch.
     */
    public void setGroupId(String groupId, String groupName) {
        this.groupId = groupId;
        mMemberGroupTitleLayout.setGroupId(groupId);
        mMemberGroupTitleLayout.setGroupName(groupName);
        getdate();
    }

    public MemberaddGroupLayout(@NonNull Context context) {
        super(context);
    }

    public MemberaddGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberaddGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_member_patient, this);
        member_pattient_side_bar = (WaveSideBarView) findViewById(R.id.member_pattient_side_bar);
        lv_memeber_divide_groups = (ListView) findViewById(R.id.lv_memeber_divide_groups);
        tv_member_search = (TextView) findViewById(R.id.tv_member_search);
        load_status_viewl = (LoadStatusView) findViewById(R.id.load_status_view);
        mAdapteraddMemberList = new AdapteraddMemberList(getContext());
        lv_memeber_divide_groups.setAdapter(mAdapteraddMemberList);
        mMemberGroupTitleLayout = new MemberaddGroupTitleLayout(getContext());
        // The only header, so member rows start at list position 1.
        lv_memeber_divide_groups.addHeaderView(mMemberGroupTitleLayout);
        member_pattient_side_bar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // Only "+" is a non-letter action here; this screen has no collect-header jump.
                if (!letter.equals("+")) {
                    tv_member_search.setText(letter);
                    tv_member_search.setVisibility(VISIBLE);
                }
                // The "+" jump sits inside the loop, so it moves the list only when the adapter
                // has items.
                for (int i = 0; i < mAdapteraddMemberList.getCount(); i++) {
                    MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapteraddMemberList.getItem(i);
                    if (letter.equals("+")) {
                        lv_memeber_divide_groups.setSelection(0);
                    }
                    // The first matching letter wins: a match at item 3 selects row 4.
                    if (letter.equals(mMemberPersionItem.letter)) {
                        // +1 skips the title header
                        lv_memeber_divide_groups.setSelection(i + 1);
                        member_pattient_side_bar.setCurrentPositon(letter);
                        break;
                    }
                }
            }

            @Override
            public void onSelectCance() {
                tv_member_search.setVisibility(GONE);
            }
        });
        lv_memeber_divide_groups.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int indexPostion = 0;
            // The side bar follows scrolling only while this holds a fling or touch-scroll state.
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Subtracts the one header row and clamps at 0: first visible row 0 gives -1 and
                // then 0, while row 4 gives item 3.
                indexPostion = firstVisibleItem - 1;
                if (indexPostion < 0) {
                    indexPostion = 0;
                }
                // Skips an empty adapter and any index past the last item.
                if (mAdapteraddMemberList.getCount() != 0 && indexPostion < mAdapteraddMemberList.getCount()) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        if (indexPostion >= 0) {
                            MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapteraddMemberList.getItem(indexPostion);
                            // The highlight follows letterEvery, while jumps match on letter.
                            member_pattient_side_bar.setCurrentPositon(mMemberPersionItem.letterEvery);
                        }
                    }
                }
            }
        });

        // Retry from the status view re-runs getdate.
        load_status_viewl.setCallBack(new LoadStatusView.CallBack() {
            @Override
            public void onLoadStatusRefresh() {
                getdate();
            }
        });
    }

    public void getdate() {
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_list.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object object) {
                    final List<MemberPersionItem> mMemberPersionItemList = (List<MemberPersionItem>) object;
                    // The adapter receives the list together with the current groupId before the
                    // index is built.
                    mAdapteraddMemberList.addrest(mMemberPersionItemList, groupId);
                    // Index is "+" and then each letter that Textviews.isNull does not reject, in
                    // list order; for example, items A, B give [+, A, B].
                    List<String> sortList = new ArrayList<>();
                    sortList.add("+");
                    for (MemberPersionItem mMemberPersionItem : mMemberPersionItemList) {
                        if (!Textviews.isNull(mMemberPersionItem.letter)) {
                            sortList.add(mMemberPersionItem.letter);
                        }
                    }
                    member_pattient_side_bar.setList(sortList);
                    // An empty list shows the status view's empty state and leaves the ListView's
                    // visibility unchanged; a non-empty list hides the status view and shows the
                    // ListView.
                    if (mMemberPersionItemList.size() == 0) {
                        load_status_viewl.showEmptyViewIfNeeded();
                        load_status_viewl.setVisibility(VISIBLE);
                    }
                    if (mMemberPersionItemList.size() > 0) {
                        load_status_viewl.hideAllStatusView();
                        load_status_viewl.setVisibility(GONE);
                        lv_memeber_divide_groups.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onFail() {
                    // On failure the error view is shown, and its refresh callback retries the
                    // fetch.
                    load_status_viewl.showErrorViewIfNeeded();
                    load_status_viewl.setVisibility(VISIBLE);
                }

                @Override
                public void onToastMessage(String msg) {
                }
            });
            mOnPresentService
                    .onApply(null);
        }

    }

    /**
     * Collects the patientId of every row whose isSelctModel is 1, in adapter order. If none are
     * selected, a toast asks the user to choose patients and nothing is sent.
     */
    public void onClickComplete() {
        final List<String> selectList = new ArrayList<>();
        if (mAdapteraddMemberList != null) {
            for (int i = 0; i < mAdapteraddMemberList.getCount(); i++) {
                MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapteraddMemberList.getItem(i);
                if (mMemberPersionItem.isSelctModel == 1) {
                    selectList.add(mMemberPersionItem.patientId);
                }
            }

            if (selectList.size() == 0) {
                Toast.makeText(getContext(), "请选择需要添加的患者", Toast.LENGTH_LONG).show();
            } else {
                // The request carries the groupId set by setGroupId and the selected ids.
                MemberAddGroupRequest mMemberAddGroupRequest = new MemberAddGroupRequest();
                mMemberAddGroupRequest.groupId = groupId;
                mMemberAddGroupRequest.patientIds = selectList;
                OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_ADD_GROUP.getNameType());
                if (mOnPresentService != null) {
                    mOnPresentService.setOnPreCallback(new OnPreCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // Success closes the screen; the cast requires the view's context to
                            // be an Activity.
                            Activity mActivity = (Activity) getContext();
                            mActivity.finish();
                        }

                        @Override
                        public void onFail() {

                        }

                        @Override
                        public void onToastMessage(String msg) {
                            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
                        }
                    });
                    mOnPresentService
                            .onApply(mMemberAddGroupRequest);
                }
            }
        }
    }

}
