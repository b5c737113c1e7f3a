/*
 * Shows a phone list filtered by the text in a search box, grouped under first-letter headers,
 * with a side index bar that jumps to a letter and tracks the current one. initWidget wires the
 * views, adapter, index listener and scroll listener, then runs getdate once and again on every
 * text change. getdate sends the trimmed input as the request name to the telephone-list service.
 * On success it marks the first item of each run of equal first letters, fills the adapter,
 * rebuilds the index bar from those letters and switches between the list and the empty view.
 * Cancel finishes the hosting activity, and clear empties the input, which starts a new search.
 */
package cn.elbefen.core.View.mine.telephonelist;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.elbefen.core.Adapter.mine.AdapterTelephoneList;
import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.my.factory.OnMineEnum;
import cn.elbefen.core.netmodel.my.factory.OnMineFacory;
import cn.elbefen.core.netmodel.my.request.MineSearchDoctorRequest;
import cn.elbefen.core.netmodel.my.result.TelephoneItem;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.declare.view.WaveSideBarView;
import cn.elbefen.uikit.BaseFrameLayout;
import cn.elbefen.uikit.loadstatus.LoadStatusView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MineSearchTelephoneLayout extends BaseFrameLayout {
    private EditText txt_search_doctor_input;
    private TextView txt_search__doctor_cancel;
    private ImageView search__doctor_clear;
    /**
     * Holds the letter-marked items from the latest reply, and both listeners read items from it
     * by position.
     */
    private AdapterTelephoneList mAdapterTelephoneList;
    private WaveSideBarView member_pattient_side_bar;
    private ListView lv_memeber_divide_groups;
    /**
     * Large letter overlay shown while a letter on the index bar is selected.
     */
    private TextView tv_member_search;
    /**
     * Empty-state view shown in place of the list when a reply holds no items.
     */
    private LoadStatusView load_status_view;

    public MineSearchTelephoneLayout(@NonNull Context context) {
        super(context);
    }

    public MineSearchTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MineSearchTelephoneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initWidget(Context context) {
        inflate(context, R.layout.layout_mine_search_phone,this);
        txt_search_doctor_input = (EditText) findViewById(R.id.txt_search_doctor_input);
        txt_search__doctor_cancel = findViewById(R.id.txt_search__doctor_cancel);
        search__doctor_clear = findViewById(R.id.search__doctor_clear);
        load_status_view = findViewById(R.id.load_status_view);
        // Both buttons route to this layout's own onClick.
        search__doctor_clear.setOnClickListener(this);
        txt_search__doctor_cancel.setOnClickListener(this);
        member_pattient_side_bar = (WaveSideBarView) findViewById(R.id.member_pattient_side_bar);
        lv_memeber_divide_groups = (ListView) findViewById(R.id.lv_memeber_divide_groups);
        tv_member_search = (TextView) findViewById(R.id.tv_member_search);
        mAdapterTelephoneList = new AdapterTelephoneList(getContext());
        lv_memeber_divide_groups.setAdapter(mAdapterTelephoneList);
        // This list has no header, so adapter position i is also list position i and can be passed
        // straight to setSelection.
        member_pattient_side_bar.setOnSelectIndexItemListener(new WaveSideBarView.OnSelectIndexItemListener() {

            @Override
            public void onSelectIndexItem(String letter) {
                // A '+' entry shows no letter overlay.
                if(!letter.equals("+")){
                    tv_member_search.setText(letter);
                    tv_member_search.setVisibility(VISIBLE);
                }
                // Linear scan that stops at the first item whose first letter matches. For
                // example, letter 'C' with items A, A, C, C selects position 2. If nothing
                // matches, the list does not move.
                for (int i = 0; i < mAdapterTelephoneList.getCount(); i++) {
                    TelephoneItem mTelephoneItem = (TelephoneItem) mAdapterTelephoneList.getItem(i);
                    if (mTelephoneItem.getFirstLetter().equals(letter)) {
                        lv_memeber_divide_groups.setSelection(i);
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
        // Keeps the highlighted index letter in step with the top row, but only while the scroll
        // state is touch scroll or fling. In the idle state the highlight stays as the index
        // listener set it.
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
                // No header view is added here, so the first visible row is the adapter item
                // read. For example, firstVisibleItem 5 uses item 5.
                indexPostion = firstVisibleItem;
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
        // Initial load with whatever text the input holds, run before the watcher is attached.
        getdate();
        txt_search_doctor_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, including clearing the box, issues a fresh request through
                // getdate.
                getdate();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The input is made focusable and focused first, so the keyboard shown below targets it.
        txt_search_doctor_input.setFocusable(true);
        txt_search_doctor_input.setFocusableInTouchMode(true);
        txt_search_doctor_input.requestFocus();
        // Shows the keyboard after a 200 ms delay on a one-shot timer. The task cancels its own
        // timer after running once, which lets the timer thread end.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                InputMethodManager inputManager =
                        (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(txt_search_doctor_input, 0);
                timer.cancel();
            }
        }, 200);
    }
    /**
     * Builds a search request from the trimmed input, so '  Li ' is sent as 'Li'. Nothing is sent
     * if the factory returns no service for the telephone-list type.
     */
    public void getdate() {
        MineSearchDoctorRequest mMineSearchDoctorRequest = new MineSearchDoctorRequest();
        String name = txt_search_doctor_input.getText().toString().trim();
        mMineSearchDoctorRequest.name = name;
        OnNetWorkService mOnNetWorkService = OnMineFacory.getChatService(OnMineEnum.MINE_TELEPHONE_LIST.getNameType());
        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Letters are marked per run of adjacent equal first letters, so headers and
                    // index entries line up with the groups only when items arrive ordered by
                    // first letter.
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
                        // Worked example: first letters A, A, B, B, B, C give letters A, '', B,
                        // '', '', C.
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
                    // Index entries are the non-empty letters, one per group, so the example above
                    // gives A, B, C.
                    List<String> sortList = new ArrayList<>();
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
            // The callback is set before the request is sent, so the reply reaches this call's
            // handler.
            mOnNetWorkService.onRequest(mMineSearchDoctorRequest);
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Casts the layout's context to Activity and finishes it, closing the search screen.
        if (v.getId() == R.id.txt_search__doctor_cancel) {
            ((Activity) getContext()).finish();
        }
        if (v.getId() == R.id.search__doctor_clear) {
            // Setting empty text fires the watcher, which reloads with an empty name.
            txt_search_doctor_input.setText("");
        }
    }
}
