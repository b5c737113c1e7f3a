/*
 * Static information screen shown when the user's hospital cannot be found; it only sets a layout
 * and a title, and its nested Builder starts it with an Intent carrying no extras.
 */
package cn.elbefen.sso.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.elbefen.sso.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 搜不到所在医院时的说明页
 */
public class NoHotelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_hotel);
        setTitle(getString(R.string.sso_no_hotel_title));
    }

    /**
     * launch is the only way in, since build is private; the screen reads nothing from the Intent.
     */
    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        private Intent build() {
            return new Intent(mContext, NoHotelActivity.class);
        }

        public void launch() {
            mContext.startActivity(build());
        }
    }
}
