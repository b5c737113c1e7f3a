/*
 * A FrameLayout that shows a list of checkable status filters and reports which ones are checked.
 * A loader method (getIHCDate, getTHCDate, getWaitList or getWaitDate, or setModelThc choosing
 * between the first two) clears the shared item list, refills it with every item preselected, and
 * hands it to the adapter. Tapping a row flips that item's flag, redraws the list and, when a
 * listener is set, sends the status codes of all checked items. Rows only appear after a loader
 * has run, so call one before the view is expected to show anything.
 */
package cn.elbefen.core.View.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import cn.elbefen.core.Adapter.AdapterHomeIhcSelect;
import cn.elbefen.core.Module.Adapter.IHCItemSelect;
import cn.elbefen.core.R;

import java.util.ArrayList;
import java.util.List;

public class HomePageFooterIHCSelectLayout extends FrameLayout {
    /**
     * Receives the whole item list through addrest after every load and every tap, so the rows
     * always mirror mHomeIHCEnunList.
     */
    private AdapterHomeIhcSelect mAdapterHomeIhcSelect;
    /**
     * Found inside the inflated layout; row positions from its click callback index directly into
     * mHomeIHCEnunList.
     */
    private HomeListView home_page_ihc_select;
    /**
     * Backing list shared by the loaders and the click handler. Each loader clears and rebuilds
     * it, which discards any earlier check state.
     */
    private List<IHCItemSelect> mHomeIHCEnunList = new ArrayList<>();
    /**
     * Scratch buffer reused on each click. It is cleared before refilling so statuses from an
     * earlier tap do not carry over.
     */
    private List<Integer> mStatusList = new ArrayList<>();

    /**
     * Optional; while null, taps still toggle and redraw rows but nothing is reported.
     */
    private OnSelectListener mOnSelectListener;

    /**
     * Each constructor ends in initWidget, so the view is wired the same way whether it is built
     * in code or inflated from XML.
     */
    public HomePageFooterIHCSelectLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public HomePageFooterIHCSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public HomePageFooterIHCSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Inflates the layout, attaches an adapter that starts empty and installs the click handler;
     * the list stays blank until a loader fills mHomeIHCEnunList.
     */
    private void initWidget(Context context) {
        // Passing this as the root attaches the layout as a child, which is why findViewById on
        // this view can find the list right after.
        inflate(context, R.layout.layout_home_page_ihc_select, this);

        this.home_page_ihc_select = (HomeListView) findViewById(R.id.home_page_ihc_select);

        mAdapterHomeIhcSelect = new AdapterHomeIhcSelect(getContext());

        home_page_ihc_select.setAdapter(mAdapterHomeIhcSelect);

        this.home_page_ihc_select.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles by position, which is only correct while the adapter shows items in the
                // same order as mHomeIHCEnunList; it does, since it is always given that list.
                mHomeIHCEnunList.get(position).setSelect(!mHomeIHCEnunList.get(position).isSelect());
                // Re-sends the full list so the tapped row is redrawn with its new check state.
                mAdapterHomeIhcSelect.addrest(mHomeIHCEnunList);

                // The selection is gathered only when someone is listening, so with no listener
                // the loop is skipped.
                if (mOnSelectListener != null) {
                    mStatusList.clear();
                    for (IHCItemSelect mIHCItemSelect : mHomeIHCEnunList) {
                        if (mIHCItemSelect.isSelect()) {
                            mStatusList.add(mIHCItemSelect.getStatus());
                        }
                    }
                    // Example: after getIHCDate all three items are checked; tapping row 0
                    // unchecks it, so the array holds the second and third items' statuses in list
                    // order. If every item is unchecked the listener gets a zero-length array, not
                    // null.
                    Integer[] statuses = new Integer[mStatusList.size()];
                    // Because the array is sized to the list, toArray fills it in place and
                    // returns that same array.
                    mOnSelectListener.onItemSelect(mStatusList.toArray(statuses));
                }
            }
        });

    }

    /**
     * Replaces any earlier listener; passing null stops reporting without affecting toggling.
     */
    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    /**
     * true loads the eight-item list from getTHCDate, false the three-item list from getIHCDate.
     * Either way all items come back checked and earlier choices are lost.
     */
    public void setModelThc(boolean isThc) {
        if (isThc) {
            getTHCDate();
        } else {
            getIHCDate();
        }
    }

    /**
     * Called after each tap with the statuses of the checked items in list order; the array may be
     * empty.
     */
    public interface OnSelectListener {
        void onItemSelect(Integer[] statuse);
    }

    /**
     * Builds three items, all checked, with status and text taken from HomeIHCEnun. Like the other
     * loaders it does not call the listener, so the caller is not told that the selection was
     * reset.
     */
    public void getIHCDate() {
        mHomeIHCEnunList.clear();

        IHCItemSelect mIHCItemSelect = new IHCItemSelect();
        // Status is the value the listener receives; desc is the text the adapter can show for the
        // row.
        mIHCItemSelect.setStatus(HomeIHCEnun.HOME_WAIT_EXECUTE.getExecuteStatuse());
        mIHCItemSelect.setSelect(true);
        mIHCItemSelect.setDesc(HomeIHCEnun.HOME_WAIT_EXECUTE.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelect);

        IHCItemSelect mIHCItemSelectExecuteing = new IHCItemSelect();
        mIHCItemSelectExecuteing.setStatus(HomeIHCEnun.HOME_EXECUTEING.getExecuteStatuse());
        mIHCItemSelectExecuteing.setSelect(true);
        mIHCItemSelectExecuteing.setDesc(HomeIHCEnun.HOME_EXECUTEING.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectExecuteing);

        IHCItemSelect mIHCItemSelectComplete = new IHCItemSelect();
        mIHCItemSelectComplete.setStatus(HomeIHCEnun.HOME_EXECUTE_COMPLETE.getExecuteStatuse());
        mIHCItemSelectComplete.setSelect(true);
        mIHCItemSelectComplete.setDesc(HomeIHCEnun.HOME_EXECUTE_COMPLETE.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectComplete);

        // Hands over the rebuilt list; without this call the rows would keep showing the previous
        // items while taps index into the new list.
        mAdapterHomeIhcSelect.addrest(mHomeIHCEnunList);
    }


    /**
     * Builds eight items, all checked, in this order: image, video, online, hospital, telephone
     * consultation, telephone consult, fast consultation, consult video.
     */
    public void getTHCDate() {
        mHomeIHCEnunList.clear();

        IHCItemSelect mIHCItemSelectImage = new IHCItemSelect();
        mIHCItemSelectImage.setStatus(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectImage.setSelect(true);
        mIHCItemSelectImage.setDesc(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectImage);

        IHCItemSelect mIHCItemSelectVideo = new IHCItemSelect();
        mIHCItemSelectVideo.setStatus(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuse());
        mIHCItemSelectVideo.setSelect(true);
        mIHCItemSelectVideo.setDesc(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideo);

        IHCItemSelect mIHCItemSelectOnline = new IHCItemSelect();
        mIHCItemSelectOnline.setStatus(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectOnline.setSelect(true);
        mIHCItemSelectOnline.setDesc(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectOnline);

        // The hospital entry appears only in this loader; getWaitList and getWaitDate leave it
        // out.
        IHCItemSelect mIHCItemSelectHosptail = new IHCItemSelect();
        mIHCItemSelectHosptail.setStatus(HomeIHCEnun.HOME_HOSPTAIL_INQUIRY.getExecuteStatuse());
        mIHCItemSelectHosptail.setSelect(true);
        mIHCItemSelectHosptail.setDesc(HomeIHCEnun.HOME_HOSPTAIL_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectHosptail);

        IHCItemSelect mIHCItemSelectTelephoneInquiry = new IHCItemSelect();
        mIHCItemSelectTelephoneInquiry.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuse());
        mIHCItemSelectTelephoneInquiry.setSelect(true);
        mIHCItemSelectTelephoneInquiry.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneInquiry);

        IHCItemSelect mIHCItemSelectTelephoneConsult = new IHCItemSelect();
        mIHCItemSelectTelephoneConsult.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuse());
        mIHCItemSelectTelephoneConsult.setSelect(true);
        mIHCItemSelectTelephoneConsult.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneConsult);

        IHCItemSelect mIHCItemSelectFastInquiry = new IHCItemSelect();
        mIHCItemSelectFastInquiry.setStatus(HomeIHCEnun.HOME_FAST_CONSULTATION.getExecuteStatuse());
        mIHCItemSelectFastInquiry.setSelect(true);
        mIHCItemSelectFastInquiry.setDesc(HomeIHCEnun.HOME_FAST_CONSULTATION.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectFastInquiry);

        IHCItemSelect mIHCItemSelectVideoConsult = new IHCItemSelect();
        mIHCItemSelectVideoConsult.setStatus(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuse());
        mIHCItemSelectVideoConsult.setSelect(true);
        mIHCItemSelectVideoConsult.setDesc(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideoConsult);

        // After this the adapter and the backing list hold the same eight items in the same order,
        // which the click handler relies on.
        mAdapterHomeIhcSelect.addrest(mHomeIHCEnunList);
    }


    /**
     * Same as getTHCDate without the hospital entry, giving seven items, all checked.
     */
    public void getWaitList() {
        mHomeIHCEnunList.clear();

        IHCItemSelect mIHCItemSelectImage = new IHCItemSelect();
        mIHCItemSelectImage.setStatus(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectImage.setSelect(true);
        mIHCItemSelectImage.setDesc(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectImage);

        IHCItemSelect mIHCItemSelectVideo = new IHCItemSelect();
        mIHCItemSelectVideo.setStatus(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuse());
        mIHCItemSelectVideo.setSelect(true);
        mIHCItemSelectVideo.setDesc(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideo);

        IHCItemSelect mIHCItemSelectOnline = new IHCItemSelect();
        mIHCItemSelectOnline.setStatus(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectOnline.setSelect(true);
        mIHCItemSelectOnline.setDesc(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectOnline);

        IHCItemSelect mIHCItemSelectTelephoneInquiry = new IHCItemSelect();
        mIHCItemSelectTelephoneInquiry.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuse());
        mIHCItemSelectTelephoneInquiry.setSelect(true);
        mIHCItemSelectTelephoneInquiry.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneInquiry);

        IHCItemSelect mIHCItemSelectTelephoneConsult = new IHCItemSelect();
        mIHCItemSelectTelephoneConsult.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuse());
        mIHCItemSelectTelephoneConsult.setSelect(true);
        mIHCItemSelectTelephoneConsult.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneConsult);

        // The fast-consultation entry is what separates this seven-item list from the six-item
        // list in getWaitDate.
        IHCItemSelect mIHCItemSelectFastInquiry = new IHCItemSelect();
        mIHCItemSelectFastInquiry.setStatus(HomeIHCEnun.HOME_FAST_CONSULTATION.getExecuteStatuse());
        mIHCItemSelectFastInquiry.setSelect(true);
        mIHCItemSelectFastInquiry.setDesc(HomeIHCEnun.HOME_FAST_CONSULTATION.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectFastInquiry);

        IHCItemSelect mIHCItemSelectVideoConsult = new IHCItemSelect();
        mIHCItemSelectVideoConsult.setStatus(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuse());
        mIHCItemSelectVideoConsult.setSelect(true);
        mIHCItemSelectVideoConsult.setDesc(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideoConsult);

        // Replaces whatever rows were shown, so any earlier toggles are dropped from the display
        // as well as from the backing list.
        mAdapterHomeIhcSelect.addrest(mHomeIHCEnunList);
    }

    /**
     * Same as getWaitList without the fast-consultation entry, giving six items, all checked:
     * image, video, online, telephone consultation, telephone consult, consult video.
     */
    public void getWaitDate() {
        mHomeIHCEnunList.clear();

        IHCItemSelect mIHCItemSelectImage = new IHCItemSelect();
        mIHCItemSelectImage.setStatus(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectImage.setSelect(true);
        mIHCItemSelectImage.setDesc(HomeIHCEnun.HOME_IMAGE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectImage);

        IHCItemSelect mIHCItemSelectVideo = new IHCItemSelect();
        mIHCItemSelectVideo.setStatus(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuse());
        mIHCItemSelectVideo.setSelect(true);
        mIHCItemSelectVideo.setDesc(HomeIHCEnun.HOME_VIDEO_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideo);

        IHCItemSelect mIHCItemSelectOnline = new IHCItemSelect();
        mIHCItemSelectOnline.setStatus(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuse());
        mIHCItemSelectOnline.setSelect(true);
        mIHCItemSelectOnline.setDesc(HomeIHCEnun.HOME_ONLINE_INQUIRY.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectOnline);

        IHCItemSelect mIHCItemSelectTelephoneInquiry = new IHCItemSelect();
        mIHCItemSelectTelephoneInquiry.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuse());
        mIHCItemSelectTelephoneInquiry.setSelect(true);
        mIHCItemSelectTelephoneInquiry.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULTATION.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneInquiry);

        IHCItemSelect mIHCItemSelectTelephoneConsult = new IHCItemSelect();
        mIHCItemSelectTelephoneConsult.setStatus(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuse());
        mIHCItemSelectTelephoneConsult.setSelect(true);
        mIHCItemSelectTelephoneConsult.setDesc(HomeIHCEnun.HOME_TELEPHONE_CONSULT.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectTelephoneConsult);

        IHCItemSelect mIHCItemSelectVideoConsult = new IHCItemSelect();
        mIHCItemSelectVideoConsult.setStatus(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuse());
        mIHCItemSelectVideoConsult.setSelect(true);
        mIHCItemSelectVideoConsult.setDesc(HomeIHCEnun.HOME_CONSULT_VIDEO.getExecuteStatuseDesc());
        mHomeIHCEnunList.add(mIHCItemSelectVideoConsult);

        // As with the other loaders, no listener call follows, so the owner keeps its last
        // reported selection until the next tap.
        mAdapterHomeIhcSelect.addrest(mHomeIHCEnunList);
    }

}
