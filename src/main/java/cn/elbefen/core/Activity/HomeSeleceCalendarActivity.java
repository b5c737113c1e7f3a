/*
 * Shows a calendar and marks the date handed in under CURRENT_TIME. The selection is applied in
 * onResume rather than onCreate, so every return to the screen sets the calendar back to that
 * launch value. The Builder starts the screen with the date.
 */
package cn.elbefen.core.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.core.View.calendar.CalendarLayout;
import cn.elbefen.uikit.BaseActivity;

public class HomeSeleceCalendarActivity extends BaseActivity {

    public static final  String CURRENT_TIME = "CURRENT_TIME";
    private CalendarLayout layout_calendar;
    /**
     * The "" default is replaced in onCreate by the extra, which is null when the launcher did not
     * set it.
     */
    private String selectTime = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_select_calendar);
        selectTime = getIntent().getStringExtra(CURRENT_TIME);
        layout_calendar = (CalendarLayout) findViewById(R.id.layout_calendar);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against the layout lacking the calendar view; without it the selection step is
        // skipped.
        if(layout_calendar != null){
            layout_calendar.setSelect(selectTime);
        }
    }


    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;

        }


        /**
         * Puts the given date string under CURRENT_TIME, the key onCreate reads back.
         */
        private Intent build(String dateTile) {
            Intent intent = new Intent(mContext, HomeSeleceCalendarActivity.class);
            intent.putExtra(CURRENT_TIME, dateTile);
            return intent;
        }

        public void launch(String dateTile) {
            mContext.startActivity(build(dateTile));
        }
    }
}
