/*
 * Search screen that shows one of two layouts depending on the OPEN_FROM extra.
 * SEARCH_FROM_TEXLETEXT shows the patient search; any other value, including a missing extra,
 * shows the common search. The static startActivity helper puts the origin into that extra and
 * adds FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity.
 */
package cn.elbefen.core.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.core.View.search.SearchCommonLayout;
import cn.elbefen.core.View.search.SearchPatientLayout;
import cn.elbefen.uikit.BaseActivity;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity {
    public static String SEARCH_FROM_TEXLETEXT = "SEARCH_FROM_TEXLETEXT";
    public static String OPEN_FROM = "OPEN_FROM";
    public static String OPEN_FROM_TYPE = "OPEN_FROM_TYPE";
    private String mOpenFrom = "";
    private int mIhcType = 0;
    private SearchCommonLayout mSearchCommonLayout;
    private SearchPatientLayout mSearchPatientLayout;

    public static void startActivity(Context context, String from) {
        Intent startPushlive = new Intent();
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            startPushlive.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        startPushlive.putExtra(OPEN_FROM, from);

        startPushlive.setClass(context, SearchActivity.class);
        context.startActivity(startPushlive);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mOpenFrom = getIntent().getStringExtra(OPEN_FROM);
        mIhcType = getIntent().getIntExtra(OPEN_FROM_TYPE, 0);
        // A missing extra becomes "", so the equals check below cannot fail on null.
        mOpenFrom = TextUtils.isEmpty(mOpenFrom) ? "" : mOpenFrom;
        mSearchCommonLayout = (SearchCommonLayout) findViewById(R.id.SearchCommonLayout);
        mSearchPatientLayout = (SearchPatientLayout) findViewById(R.id.SearchPatientLayout);
        if (mOpenFrom.equals(SEARCH_FROM_TEXLETEXT)) {
            mSearchCommonLayout.setVisibility(View.GONE);
            mSearchPatientLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchCommonLayout.setVisibility(View.VISIBLE);
            mSearchPatientLayout.setVisibility(View.GONE);
        }


    }
}
