/*
 * Combined doctor and patient search screen; onCreate only inflates
 * activity_search_doctor_patient, so the layout's views supply all behaviour.
 */
package cn.elbefen.core.Activity;

import android.os.Bundle;

import cn.elbefen.core.R;
import cn.elbefen.uikit.BaseActivity;

/**
 * 搜索医生和患者
 */
public class SearchDoctorPattientActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor_patient);
    }
}
