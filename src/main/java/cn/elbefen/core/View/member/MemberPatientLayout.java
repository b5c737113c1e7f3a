/*
 * Shows the member list in a ListView under three headers (search, divide-group, collect), with a
 * letter side bar that jumps the list and follows its scrolling. getdate asks the member-list
 * service for data and, on success, hands the list to a listener on the collect header. That
 * header's onNoList or onList callback then builds the side-bar index, removes or re-adds the
 * collect header, and fills the adapter. The adapter's load callback re-runs getdate. The header
 * count (three with the collect header, two without) sets the row offsets that both list listeners
 * use.
 */
package cn.elbefen.core.View.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.core.Adapter.AdapterMemberList;
import cn.elbefen.core.R;
import cn.elbefen.core.View.home.mypatient.SearchMyPatientLayout;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberEnum;
import cn.elbefen.core.mvp.message.factory.OnPresenterMemberFacory;
import cn.elbefen.core.netmodel.member.result.MemberPersionItem;
import cn.elbefen.declare.mvp.OnPreCallback;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.declare.view.WaveSideBarView;
import cn.elbefen.uikit.BaseFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class MemberPatientLayout extends BaseFrameLayout {
    private WaveSideBarView member_pattient_side_bar;
    private ListView lv_memeber_divide_groups;
    private TextView tv_member_search;
    private AdapterMemberList mAdapterMemberList;
    /**
     * Kept as a field so that the same collect header instance can be removed and added back;
     * while it is present, the list shows it at row 2.
     */
    private MemberCollectLayout mMemberCollectLayout;

    public MemberPatientLayout(@NonNull Context context) {
        super(context);
    }

    public MemberPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemberPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_member_patient, this);
        member_pattient_side_bar = (WaveSideBarView) findViewById(R.id.member_pattient_side_bar);
        lv_memeber_divide_groups = (ListView) findViewById(R.id.lv_memeber_divide_groups);
        tv_member_search = (TextView) findViewById(R.id.tv_member_search);
        mAdapterMemberList = new AdapterMemberList(getContext());
        lv_memeber_divide_groups.setAdapter(mAdapterMemberList);
        // Header order fixes the rows: search at 0, divide group at 1, collect header at 2, so
        // member rows start at the header count.
        lv_memeber_divide_groups.addHeaderView(new SearchMyPatientLayout(getContext()));
        lv_memeber_divide_groups.addHeaderView(new MemberDivideGroupLayout(getContext()));
        mMemberCollectLayout = new MemberCollectLayout(getContext());
        lv_memeber_divide_groups.addHeaderView(mMemberCollectLayout);
        member_pattient_side_bar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String letter) {
                // "+" and "-" are side-bar actions, not letters, so only real letters show in the
                // overlay text.
                if (!letter.equals("+") && !letter.equals("-")) {
                    tv_member_search.setText(letter);
                    tv_member_search.setVisibility(VISIBLE);
                }
                // The "+" and "-" jumps sit inside this loop, so they move the list only when the
                // adapter has at least one item.
                for (int i = 0; i < mAdapterMemberList.getCount(); i++) {
                    MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapterMemberList.getItem(i);
                    // "+" jumps to the top, "-" to the collect header
                    if (letter.equals("+")) {
                        lv_memeber_divide_groups.setSelection(0);
                    }
                    if (letter.equals("-")) {
                        lv_memeber_divide_groups.setSelection(2);
                    }
                    // Jumps to the first item whose letter matches, offset by the headers: with
                    // three headers, a match at item 4 selects row 7. The break stops at that
                    // first match.
                    if (letter.equals(mMemberPersionItem.letter)) {
                        int count = lv_memeber_divide_groups.getHeaderViewsCount();
                        lv_memeber_divide_groups.setSelection(i + count);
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
            // Last state reported by onScrollStateChanged; onScroll moves the side bar only while
            // this is a fling or a touch scroll, so row changes made while idle leave the
            // highlight as set.
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Map the first visible row to an adapter position past the header rows
                indexPostion = firstVisibleItem - lv_memeber_divide_groups.getHeaderViewsCount();
                // Rows inside the header area clamp to item 0: with three headers, first visible
                // row 1 gives -2 and then 0, while row 5 gives item 2.
                if (indexPostion < 0) {
                    indexPostion = 0;
                }
                // Skips an empty adapter and any index past the last item.
                if (mAdapterMemberList.getCount() != 0 && indexPostion < mAdapterMemberList.getCount()) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        if (indexPostion >= 0) {
                            MemberPersionItem mMemberPersionItem = (MemberPersionItem) mAdapterMemberList.getItem(indexPostion);
                            // The highlight follows letterEvery, while side-bar jumps match on
                            // letter.
                            member_pattient_side_bar.setCurrentPositon(mMemberPersionItem.letterEvery);
                        }
                    }
                }
            }
        });


        // The adapter's load callback starts a fresh fetch through getdate.
        mAdapterMemberList.setOnLoadListener(new AdapterMemberList.OnLoadListener() {
            @Override
            public void onLoad() {
                getdate();
            }
        });
    }

    /**
     * Passes the adapter an empty list; the header views and the side-bar index are left as they
     * are.
     */
    public void clearList() {
        mAdapterMemberList.addrest(new ArrayList());
    }

    public void toggleCollectHeader() {
        // A count of two means only the search and divide-group headers are present, so the
        // collect header is added back; any other count removes it.
        if (lv_memeber_divide_groups.getHeaderViewsCount() == 2) {
            lv_memeber_divide_groups.addHeaderView(mMemberCollectLayout);
        } else {
            lv_memeber_divide_groups.removeHeaderView(mMemberCollectLayout);
        }
    }

    public void getdate() {
        // The member-list service comes from the factory by name type; if none is returned,
        // nothing is fetched and no callback runs.
        OnPresentService mOnPresentService = OnPresenterMemberFacory.getChatService(OnPresenterMemberEnum.MEMBER_list.getNameType());
        if (mOnPresentService != null) {
            // The callback is installed before onApply is called, and onApply gets null, so the
            // fetch sends no request object.
            mOnPresentService.setOnPreCallback(new OnPreCallback() {
                @Override
                public void onSuccess(Object object) {
                    final List<MemberPersionItem> mMemberPersionItemList = (List<MemberPersionItem>) object;
                    // A null result is ignored. Otherwise the list is held in a final local for
                    // the listener, and nothing reaches the adapter until the collect header calls
                    // onNoList or onList.
                    if (mMemberPersionItemList != null) {
                        mMemberCollectLayout.setOnMemberListListener(new MemberCollectLayout.OnMemberListListener() {
                            @Override
                            public void onNoList() {
                                // Index without the collect jump: "+" and then each letter that
                                // Textviews.isNull does not reject, in list order. For example,
                                // items A, (none), B give [+, A, B], and repeated letters stay
                                // repeated.
                                List<String> sortList = new ArrayList<>();
                                sortList.add("+");
                                for (MemberPersionItem mMemberPersionItem : mMemberPersionItemList) {
                                    if (!Textviews.isNull(mMemberPersionItem.letter)) {
                                        sortList.add(mMemberPersionItem.letter);
                                    }
                                }
                                member_pattient_side_bar.setList(sortList);
                                if (mMemberCollectLayout != null) {
                                    lv_memeber_divide_groups.removeHeaderView(mMemberCollectLayout);
                                }
                                mAdapterMemberList.addrest(mMemberPersionItemList);
                            }

                            @Override
                            public void onList() {
                                List<String> sortList = new ArrayList<>();
                                sortList.add("+");
                                // Index with the collect jump added: items A, B give [+, -, A, B].
                                sortList.add("-");
                                for (MemberPersionItem mMemberPersionItem : mMemberPersionItemList) {
                                    if (!Textviews.isNull(mMemberPersionItem.letter)) {
                                        sortList.add(mMemberPersionItem.letter);
                                    }
                                }
                                member_pattient_side_bar.setList(sortList);
                                // Adds the collect header only when it is missing, so repeated
                                // loads do not add it twice.
                                if (lv_memeber_divide_groups.getHeaderViewsCount() == 2) {
                                    lv_memeber_divide_groups.addHeaderView(mMemberCollectLayout);
                                }
                                mAdapterMemberList.addrest(mMemberPersionItemList);
                            }
                        });
                        // Called directly once the listener is set; the list and index are filled
                        // only when the collect header then calls onNoList or onList.
                        mMemberCollectLayout.onAttachedToWindow();
                    }
                }

                @Override
                public void onFail() {
                }

                @Override
                public void onToastMessage(String msg) {
                }
            });
            mOnPresentService
                    .onApply(null);
        }

    }

}
