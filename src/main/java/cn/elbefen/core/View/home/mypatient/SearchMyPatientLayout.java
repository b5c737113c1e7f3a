/*
 * Shows a search bar for the patient screen, and tapping it opens SearchActivity. initWidget
 * inflates the layout and makes this view the click listener of the bar, and onClick passes that
 * click to onClickSearch. onClickSearch adds an OPEN_FROM extra that tells the search screen where
 * it was opened from.
 */
package cn.elbefen.core.View.home.mypatient;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.elbefen.core.Activity.SearchActivity;
import cn.elbefen.core.R;

public class SearchMyPatientLayout extends FrameLayout implements View.OnClickListener {

    private LinearLayout ll_mypatient_search;

    public SearchMyPatientLayout(@NonNull Context context) {
        super(context);
        initWidget(context);
    }

    public SearchMyPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWidget(context);
    }

    public SearchMyPatientLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWidget(context);
    }

    /**
     * Inflates into this view itself, so the search bar is a child of this FrameLayout.
     */
    private void initWidget(Context context){
        inflate(context, R.layout.layout_search_patient, this);
        ll_mypatient_search = findViewById(R.id.ll_mypatient_search);
        ll_mypatient_search.setOnClickListener(this);
     }

    /**
     * 搜索病人
     */
    public void onClickSearch() {
            Intent intent = new Intent(getContext(), SearchActivity.class);
            // SEARCH_FROM_TEXLETEXT is the origin tag SearchActivity reads from OPEN_FROM.
            intent.putExtra(SearchActivity.OPEN_FROM, SearchActivity.SEARCH_FROM_TEXLETEXT);
            getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the search bar has this listener set, so this id check lets just that bar's clicks
        // open the search screen.
        if (v.getId() == R.id.ll_mypatient_search) {
                onClickSearch();
        }
    }
}
