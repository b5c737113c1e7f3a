/*
 * Shows the full phone list under first-letter headers, with a search-box header row above it and
 * a side index bar that jumps to a letter and tracks the current one. initWidget inflates the
 * layout, adds the header, wires the adapter and both listeners, then calls getdate once. getdate
 * asks the telephone-list service for data with no filter. It then marks the first item of each
 * run of equal first letters, fills the adapter, and builds the index as '+' followed by those
 * letters. Because of the header row, list positions are one higher than adapter positions, and
 * both listeners convert between the two.
 */
package cn.elbefen.core.View.mine.telephonelist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.core.Adapter.mine.AdapterTelephoneList;
import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.declare.view.WaveSideBarView;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;

public class MineTelephoneLayout extends BaseFrameLayout {
    /**
     * Holds the letter-marked items from the reply, and both listeners read from it by adapter
     * position.
     */
    private AdapterTelephoneList mAdapterTelephoneList;
    private WaveSideBarView member_pattient_side_bar;
    private ListView lv_memeber_divide_groups;
    private TextView tv_member_search;
    private LoadStatusView load_status_view;

    public MineTelephoneLayout(@NonNull Context context) {
        super(context);
    }

    public MineTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_mine_phone, this);
        member_pattient_side_bar = (WaveSideBarView) findViewById(R.id.member_pattient_side_bar);
        lv_memeber_divide_groups = (ListView) findViewById(R.id.lv_memeber_divide_groups);
        tv_member_search = (TextView) findViewById(R.id.tv_member_search);
        load_status_view =  findViewById(R.id.load_status_view);
        // The header takes list position 0 and shifts every adapter item down by one. It is added
        // before setAdapter, which older Android versions require for header views.
        lv_memeber_divide_groups.addHeaderView(new SearchDoctorLayout(getContext()));
        mAdapterTelephoneList = new AdapterTelephoneList(getContext());
        lv_memeber_divide_groups.setAdapter(mAdapterTelephoneList);
        // Index taps select list rows, so adapter indexes found here are shifted by one for the
        // header.
        member_pattient_side_bar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String letter) {
                // '+' stands for the header row and shows no letter overlay.
                if (!letter.equals("+")) {
                    tv_member_search.setText(letter);
                    tv_member_search.setVisibility(VISIBLE);
                }
                for (int i = 0; i < mAdapterTelephoneList.getCount(); i++) {
                    TelephoneItem mTelephoneItem = (TelephoneItem) mAdapterTelephoneList.getItem(i);
                    // '+' scrolls to list position 0, the search header. This check sits inside
                    // the loop, so it only runs when the adapter holds at least one item.
                    if (letter.equals("+")){
                        lv_memeber_divide_groups.setSelection(0);
                    }
                    // A match at adapter index i selects list row i + 1 to skip the header. For
                    // example, the first 'B' at adapter index 2 selects row 3.
                    if (mTelephoneItem.getFirstLetter().equals(letter)) {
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
        // Highlights the top row's letter only during touch scroll or fling, leaving the index
        // listener's highlight alone when idle.
        lv_memeber_divide_groups.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int indexPostion = 0;
            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Remembered so onScroll can tell user dragging and flinging from other scroll
                // callbacks.
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts the header row. For example, firstVisibleItem 4 reads
                // the letter of adapter item 3, and 0 to 1 both read item 0.
                indexPostion = firstVisibleItem - 1;
                // The clamp lets the header row still highlight the first item's letter instead of
                // being skipped by the >= 0 check below.
                if (indexPostion < 0) {
                    indexPostion = 0;
                }
                // Skips an empty list or a position past the adapter's end, so getItem only gets a
                // valid index.
                if (mAdapterTelephoneList.getCount() != 0 && indexPostion < mAdapterTelephoneList.getCount()) {
                    if ((scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING) && indexPostion >= 0) {
                        TelephoneItem mTelephoneItem = (TelephoneItem) mAdapterTelephoneList.getItem(indexPostion);
                        member_pattient_side_bar.setCurrentPositon(mTelephoneItem.getFirstLetter());
                    }
                }

            }
        });
        // Loads the list once. This layout has no text input, so there is no reload on typing.
        getdate();
    }

    /**
     * Requests the whole list. Nothing is sent if the factory returns no service for the
     * telephone-list type.
     */
    public void getdate() {
        OnNetWorkService mOnNetWorkService = OnMineFacory.getChatService(OnMineEnum.MINE_TELEPHONE_LIST.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Letters are marked per run of adjacent equal first letters, so groups line
                    // up only when items arrive ordered by first letter.
                    List<TelephoneItem> mTelephoneItemList = (List<TelephoneItem>) data;
                    List<TelephoneItem> mTelephoneItemListFinal = new ArrayList<>();
                    String everyName = "";
                    for (int i = 0; i < mTelephoneItemList.size(); i++) {
                        TelephoneItem mTelephoneItem = mTelephoneItemList.get(i);
                        // The first item always starts a group and gets its own letter.
                        if (i == 0) {
                            everyName = mTelephoneItem.getFirstLetter();
                            mTelephoneItem.setLetter(everyName);
                        }
                        // Worked example: first letters A, A, B, C, C give letters A, '', B, C,
                        // ''.
                        if (!everyName.equals(mTelephoneItem.getFirstLetter())) {
                            everyName = mTelephoneItem.getFirstLetter();
                            mTelephoneItem.setLetter(everyName);
                        } else {
                            // The i != 0 check keeps the first item's letter, just set above, from
                            // being blanked.
                            if (i != 0) {
                                mTelephoneItem.setLetter("");
                            }
                        }
                        mTelephoneItemListFinal.add(mTelephoneItem);
                    }
                    mAdapterTelephoneList.addrest(mTelephoneItemListFinal);
                    List<String> sortList = new ArrayList<>();
                    // '+' leads the index so its first entry maps to the header row handled in
                    // onSelectIndexItem. For the example above, the bar shows +, A, B, C.
                    sortList.add("+");
                    for (TelephoneItem mTelephoneItem : mTelephoneItemListFinal) {
                        if (!Textviews.isNull(mTelephoneItem.getLetter())) {
                            sortList.add(mTelephoneItem.getLetter());
                        }
                    }
                    member_pattient_side_bar.setList(sortList);
                    // An empty reply hides the list and shows the empty view. A non-empty reply
                    // does the reverse.
                    if (mTelephoneItemListFinal.size()==0){
                        load_status_view.setVisibility(VISIBLE);
                        load_status_view.showEmptyViewIfNeeded();
                        lv_memeber_divide_groups.setVisibility(GONE);
                    }
                    if (mTelephoneItemListFinal.size()>0){
                        load_status_view.setVisibility(GONE);
                        load_status_view.hideAllStatusView();
                        lv_memeber_divide_groups.setVisibility(VISIBLE);
                    }

                }

                @Override
                public void onFail(String message) {

                }
            });
            // A bare Object is passed as the request, carrying no filter fields. The callback is
            // set before this call, so the reply reaches it.
            mOnNetWorkService.onRequest(new Object());
        }
    }


}
