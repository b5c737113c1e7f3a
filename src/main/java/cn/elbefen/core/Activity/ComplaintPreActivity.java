/*
 * Entry screen for complaints, titled with the patient name from the "name" extra. Tapping the
 * complaint row opens ComplaintActivity and finishes this screen, so going back from the complaint
 * form skips it; the back icon simply closes it.
 */
package cn.elbefen.core.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

public class ComplaintPreActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_pre);
        Intent mIntent = getIntent();
        // If the "name" extra is missing, Java string concatenation prints "null" after the
        // prefix.
        setTitle("就诊人："+mIntent.getStringExtra("name"));
        addLefticon(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });
        findViewById(R.id.rl_complaint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ComplaintPreActivity.this,ComplaintActivity.class));
                finish();
            }
        });
    }
}
