/*
 * Member list for one group: a ListView with a MemberGroupTitleLayout header, a letter side bar
 * that jumps through the list, and a load-status view for empty and error states. setGroupId
 * passes the id to the header and adapter, then loads. Every reload (adapter request, status-view
 * retry) goes through getdate, which fetches members for the stored groupId through a presenter
 * service, refills the adapter and rebuilds the side-bar letters. Touch or fling scrolling moves
 * the side-bar highlight to the first visible member's letter. setGroupId must follow initWidget
 * because it uses the header and adapter created there.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.core.Adapter.AdapterMemberGroupList;
import cn.elbefen.core.R;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.declare.view.WaveSideBarView;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的分组布局
 */

public class MemberGroupLayout extends BaseFrameLayout {
    private TextView tv_member_search;
    private WaveSideBarView member_pattient_side_bar;
    private ListView lv_memeber_divide_groups;
    private AdapterMemberGroupList mAdapterMemberList;
    private LoadStatusView load_status_viewl;
    /**
     * The group whose members getdate requests; null until setGroupId is called.
     */
    private String groupId;
    private MemberGroupTitleLayout mMemberGroupTitleLayout;

    public MemberGroupLayout(@NonNull Context context) {
        super(context);
    }

    public MemberGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }


    public MemberGroupLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGroupId(String groupId, String groupName) {
        this.groupId = groupId;
        mMemberGroupTitleLayout.setGroupId(groupId);
        mMemberGroupTitleLayout.setGroupName(groupName);
        mAdapterMemberList.setGroupId(groupId);
        getdate();
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_member_patient, this);
        member_pattient_side_bar = (WaveSideBarView) findViewById(R.id.member_pattient_side_bar);
        lv_memeber_divide_groups = (ListView) findViewById(R.id.lv_memeber_divide_groups);
        tv_member_search = (TextView) findViewById(R.id.tv_member_search);
        load_status_viewl = (LoadStatusView) findViewById(R.id.load_status_view);
        mAdapterMemberList = new AdapterMemberGroupList(getContext());
        lv_memeber_divide_groups.setAdapter(mAdapterMemberList);
        mMemberGroupTitleLayout = new MemberGroupTitleLayout(getContext());
        // The header takes list position 0, so adapter item i sits at list position i + 1. The
        // side-bar jump and scroll code below depend on this offset.
        lv_memeber_divide_groups.addHeaderView(mMemberGroupTitleLayout);
        //手指抬起，字母对应的分类消失。
        member_pattient_side_bar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // "+" is the side bar's top entry. It jumps to the header and shows no letter
                // bubble.
                if (!letter.equals("+")) {
                    tv_member_search.setText(letter);
                    tv_member_search.setVisibility(View.VISIBLE);
                }

                // Scans for the first member whose letter matches. For example, if item 4 is the
                // first "C", the list selects position 5 (after the header) and the bar marks C.
                // For "+", setSelection(0) runs on each pass; with an empty adapter nothing moves.
                for (int i = 0; i < mAdapterMemberList.getCount(); i++) {
                    MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapterMemberList.getItem(i);
                    if (letter.equals("+")) {
                        lv_memeber_divide_groups.setSelection(0);
                    }
                    if (letter.equals(mMemberPersionItem.letter)) {
                        lv_memeber_divide_groups.setSelection(i + 1);
                        member_pattient_side_bar.setCurrentPositon(letter);
                        break;
                    }
                }
            }

            @Override
            public void onSelectCance() {
                tv_member_search.setVisibility(View.GONE);
            }
        });

        lv_memeber_divide_groups.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The last reported scroll state, so onScroll updates the bar only during touch
            // scrolling or flinging.
            private int scrollState;
            private int indexPostion = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Converts the first visible list position to an adapter index by removing the
                // header, clamping the header itself to 0. For example, first visible position 6
                // reads item 5.
                indexPostion = firstVisibleItem - 1;
                if (indexPostion < 0) {
                    indexPostion = 0;
                }
                // Skips the update when the adapter is empty, when the index is past its end, or
                // when the list is idle.
                if (mAdapterMemberList.getCount() != 0 && indexPostion < mAdapterMemberList.getCount() && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                ) && indexPostion >= 0) {
                    MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapterMemberList.getItem(indexPostion);
                    // Highlights the item's letterEvery value in the bar.
                    member_pattient_side_bar.setCurrentPositon(mMemberPersionItem.letterEvery);
                }
            }
        });

        // When the adapter asks for data through onLoad, the same request runs again for the
        // current groupId.
        mAdapterMemberList.setOnLoadListener(new AdapterMemberGroupList.OnLoadListener() {
            @Override
            public void onLoad() {
                getdate();
            }
        });

        // A retry from the status view reruns the request.
        load_status_viewl.setCallBack(new LoadStatusView.CallBack() {
            @Override
            public void onLoadStatusRefresh() {
                getdate();
            }
        });

    }


    /**
     * Gets a fresh presenter service from the factory on each call, attaches the callback and
     * applies it to groupId. If the factory returns null, no request is made and the views keep
     * their state.
     */
    private void getdate() {
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_list.getNameType());
        if (mOnPresentService != null) {
            mOnPresentService.setOnPreCallback(new OnPreCallback<Object>() {
                @Override
                public void onToastMessage(String message) {
                }

                @Override
                public void onSuccess(Object mObject) {
                    // The result is cast to a member list and passed to the adapter's addrest.
                    List<MemberPersionItem> mMemberPersionItemList = (List<MemberPersionItem>) mObject;
                    mAdapterMemberList.addrest(mMemberPersionItemList);
                    // Rebuilds the side-bar entries: "+" first, then each member's letter that
                    // Textviews.isNull does not reject, in list order. Duplicates are not removed
                    // here.
                    List<String> sortList = new ArrayList<>();
                    sortList.add("+");
                    for (MemberPersionItem mMemberPersionItem : mMemberPersionItemList) {
                        if (!Textviews.isNull(mMemberPersionItem.letter)) {
                            sortList.add(mMemberPersionItem.letter);
                        }
                    }
                    member_pattient_side_bar.setList(sortList);
                    // An empty result shows the status view's empty state. A non-empty result
                    // hides the status view, shows the list and sets the header count to the
                    // number returned; for example, 12 members give a count of 12.
                    if (mMemberPersionItemList.size() == 0) {
                        load_status_viewl.showEmptyViewIfNeeded();
                        load_status_viewl.setVisibility(View.VISIBLE);
                    }
                    if (mMemberPersionItemList.size() > 0) {
                        load_status_viewl.showEmptyViewIfNeeded();
                        load_status_viewl.setVisibility(View.GONE);
                        lv_memeber_divide_groups.setVisibility(View.VISIBLE);
                        mMemberGroupTitleLayout.setCount(mMemberPersionItemList.size());
                    }
                }

                @Override
                public void onFail() {
                    // A failure shows the error state and leaves the adapter's earlier contents as
                    // they are.
                    load_status_viewl.showErrorViewIfNeeded();
                    load_status_viewl.setVisibility(View.VISIBLE);
                }
            });
            mOnPresentService.onApply(groupId);
        }
    }
}
