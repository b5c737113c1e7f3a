/*
 * Hosts a status filter panel that turns the chosen statuses into a callback. Each constructor
 * inflates the footer layout and wires two children: the HomePageFooterIHCSelectLayout reports
 * each selection into mStatuses, and a click on the RelativeLayout hides the panel and hands those
 * statuses to the OnWaitSelectListener. The panel starts hidden. Callers toggle it with setShow,
 * close it with setThcHind, and reach three loading methods of the select child through
 * getWiatList, getWiatAll and getThcList.
 */
package cn.elbefen.core.View.home.inquiry;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.elbefen.core.R;
import cn.elbefen.core.View.home.HomePageFooterIHCSelectLayout;

/**
 * @describe 线上待接诊的查询筛选
 */
public class OnlineWaitSelectLayout extends FrameLayout {
    /**
     * 子控件对象
     */
    private RelativeLayout rl_home_footer_thc_selectt;
    private HomePageFooterIHCSelectLayout home_footer_thc_select;

    /**
     * 监听对象
     */
    private OnWaitSelectListener mOnWaitSelectListener;



    /**
     * Every constructor calls initWidget, so the children and listeners exist whether the view is
     * built in code or from XML.
     */
    public OnlineWaitSelectLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }
    public OnlineWaitSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }
    public OnlineWaitSelectLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }
    /**
     * @describe  初始化ui组件
     */
    private void initWidget(Context context){
        // The layout is attached to this view, which is why the findViewById calls below find its
        // children.
        inflate(context, R.layout.layout_home_page_footer, this);

        //初始化组件
        home_footer_thc_select = findViewById(R.id.home_footer_thc_select);
        rl_home_footer_thc_selectt = findViewById(R.id.rl_home_footer_thc_selectt);

        //初始化组件
        home_footer_thc_select.getWaitList();

        // A selection is only recorded here; nothing reaches mOnWaitSelectListener until the
        // RelativeLayout is clicked.
        home_footer_thc_select.setOnSelectListener(new HomePageFooterIHCSelectLayout.OnSelectListener() {
            @Override
            public void onItemSelect(Integer[] statuses) {
                // Each selection replaces the previous one. The field stays null until the first
                // selection arrives.
                mStatuses = statuses;
            }
        });

        rl_home_footer_thc_selectt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding happens first, so the panel closes on every click, even when mStatuses is
                // still null and no callback is made.
                setVisibility(GONE);
                if(mStatuses!=null){
                    // An empty selection is reported through onHomeNoList instead of onSetDate
                    // with an empty array.
                    if(mStatuses.length==0){
                        if(mOnWaitSelectListener!=null){
                            mOnWaitSelectListener.onHomeNoList();
                        }
                        //全选为未就诊,将view置位gone
                        setVisibility(GONE);
                        return;
                    }
                    //看诊状态
                    int[] ary = new int[mStatuses.length];
                    // The listener takes primitive ints, so each boxed Integer is unboxed in
                    // order; for example {1, 3} becomes int[]{1, 3}.
                    for (int i = 0; i < ary.length; i++) {
                        ary[i] = mStatuses[i];
                    }
                    //回掉出去筛选数据的状态
                    if(mOnWaitSelectListener!=null){
                        mOnWaitSelectListener.onSetDate(ary);
                    }
                }
            }
        });

        // The panel stays hidden until setShow is called.
        setVisibility(GONE);

    }

    /**
     * 设置监听
     */
    public void setOnWaitSelectListener(OnWaitSelectListener onWaitSelectListener){
        mOnWaitSelectListener = onWaitSelectListener;
    }

    /**
     * Flips between VISIBLE and GONE, so two calls in a row restore the first state.
     */
    public void setShow(){
        if(getVisibility()== VISIBLE){
            setVisibility(GONE);
        }else {
            setVisibility(VISIBLE);
        }
    }
    public void setThcHind(){
        setVisibility(GONE);
    }

    public void getWiatList(){
        if(home_footer_thc_select!=null){
            home_footer_thc_select.getWaitDate();
        }
    }
    public void getWiatAll(){
        if(home_footer_thc_select!=null){
            home_footer_thc_select.getWaitList();
        }
    }
    public void getThcList(){
        if(home_footer_thc_select!=null){
            home_footer_thc_select.getTHCDate();
        }
    }

    /**
     * 状态的数据
     */
    private Integer[] mStatuses;


    /**
     * 数据回傳
     */
    public interface OnWaitSelectListener {
        void onSetDate(int[] statuses);
        void onHomeNoList();
    }
}
