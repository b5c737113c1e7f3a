/*
 * A search bar view that inflates its own layout and passes every edit of the input field to an
 * optional OnTextChangListener. The first time Textviews.isNull returns false for the text, it
 * shows the cancel and clear controls. Cancel notifies the listener, hides both controls and
 * empties the field. Clear only empties the field. Each listener call checks for null, so the
 * listener may be set at any time or never.
 */
package cn.elbefen.core.View.message.member;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elbefen.core.R;
import cn.elbefen.declare.util.Textviews;

public class SearchDoctorMessageLayout extends FrameLayout implements View.OnClickListener {

    private TextView txt_search__doctor_cancel;
    /**
     * Optional receiver of edits and cancel taps; while null, both are silently dropped.
     */
    private OnTextChangListener mOnTextChangListener;
    private ImageView search__doctor_clear;
    private EditText txt_search_doctor_input;

    public SearchDoctorMessageLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchDoctorMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchDoctorMessageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * All three constructors call this, so the child views exist before any click or text event
     * can arrive; inflate attaches the layout to this FrameLayout, so findViewById searches inside
     * it.
     */
    private void initWidget(Context context) {
        inflate(context, R.layout.layout_search_doctor_message, this);
        txt_search__doctor_cancel = findViewById(R.id.txt_search__doctor_cancel);
        search__doctor_clear=findViewById(R.id.search__doctor_clear);
        txt_search_doctor_input=findViewById(R.id.txt_search_doctor_input);
        txt_search__doctor_cancel.setOnClickListener(this);
        search__doctor_clear.setOnClickListener(this);
        txt_search_doctor_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change, including the empty string written by cancel or clear, so
                // listeners receive onChang("") after those taps.
                if (mOnTextChangListener!=null){
                    mOnTextChangListener.onChang(s.toString());
                }
                //显示隐藏

                if (!Textviews.isNull(s.toString())){
                    onClickSearch();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 点击搜索
     */
    public void onClickSearch() {
        // Also reachable from outside, letting a host reveal the controls without any typed text.
        txt_search__doctor_cancel.setVisibility(VISIBLE);
        search__doctor_clear.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Order matters: onCancle runs first, then both controls hide, then setText("") triggers
        // onTextChanged, so the listener next gets onChang("") and the controls stay hidden.
        if (v.getId() == R.id.txt_search__doctor_cancel) {
            if (mOnTextChangListener!=null){
                mOnTextChangListener.onCancle();
            }
            txt_search__doctor_cancel.setVisibility(GONE);
            search__doctor_clear.setVisibility(GONE);
            txt_search_doctor_input.setText("");
        }
        // Clear keeps both controls visible; the resulting onChang("") still reaches the listener.
        if (v.getId()==R.id.search__doctor_clear){
            txt_search_doctor_input.setText("");
        }
    }

    public void setOnTextChangListener(OnTextChangListener onTextChangListener) {
        mOnTextChangListener = onTextChangListener;
    }

    /**
     * Implemented by the host to react to the cancel tap and to each text change.
     */
    public interface OnTextChangListener {
        void onCancle();

        void onChang(String text);
    }
}
