/*
 * Shows where a doctor's certification review stands, picked by an int status from the launching
 * intent (2 in review, 3 rejected, 5 approved) and a doctor type (0 or 1) that switches between
 * two sets of title and notice strings. onCreate reads both extras, starts loadData only for the
 * rejected state, then initView paints the step icons, texts and button for that status. The
 * network reply later writes the rejection reason into tvBottom. The button, the toolbar back
 * arrow and the hardware back key all branch on the same status, and every exit path that logs out
 * closes the screen only after logout succeeds. The request's subscription is kept so onDestroy
 * can cancel it.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.ReqCertificationFilesList;
import cn.elbefen.sso.model.RespCertificationFiles;
import cn.elbefen.sso.model.RespCertificationFilesList;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.uikit.BaseActivity;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CertificationStatusActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = CertificationStatusActivity.class.getSimpleName();

    /**
     * 审核状态 2 审核中 3 审核失败 5 审核完成
     */
    private int checkedStatus = 2;

    /**
     * Taken from the first entry of the fetched list; it is only used to build the bottom notice
     * text.
     */
    private String refusedReason;

    /**
     * Captured in onSubscribe so onDestroy can cancel a request that is still running.
     */
    private Disposable certDisposable;

    /**
     * Held as a field because the asynchronous reply in loadData writes to it after initView has
     * run.
     */
    private TextView tvBottom;

    /**
     * 医生类型 0 西医 1 中医
     */
    private int doctorType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_status);
        // FLAG_TRANSLUCENT_STATUS is only available from API 19 (KitKat), so older devices keep
        // the normal status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            /* 透明状态栏 */
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // A missing extra gives 0, so the type-0 strings are used by default.
        doctorType = getIntent().getIntExtra("EXTRA_DOCTOR_TYPE", 0);
        Intent intent = getIntent();
        if (null != intent && intent.hasExtra("extra_status_certification")) {
            // Without this extra, checkedStatus keeps its initial 2 and the in-review layout is
            // shown.
            checkedStatus = intent.getIntExtra("extra_status_certification", 1);
            if (3 == checkedStatus) {//如果这个页面是失败才需要加载数据
                loadData();
            }
        }
        initView();
    }

    private void initView() {
        // A doctorType other than 0 or 1 leaves the title as the layout or base class set it.
        if(doctorType == 0){
            setTitle(getString(R.string.sso_view_certification));
        }
        if(doctorType == 1){
            setTitle(getString(R.string.sso_view_certification_medicine));
        }
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        TextView tvCheck = (TextView) findViewById(R.id.tv_check);
        ImageView ivCheck = (ImageView) findViewById(R.id.iv_check);
        ImageView ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        TextView tvFinish = (TextView) findViewById(R.id.tv_finish);
        ImageView ivFinish = (ImageView) findViewById(R.id.iv_finish);
        TextView tvTop = (TextView) findViewById(R.id.tv_top);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        Button btnGo = (Button) findViewById(R.id.btn_go);
        btnGo.setOnClickListener(this);
        // Status 3 turns the last step red and shows the button, status 5 turns both steps green,
        // and status 2 only sets the top text; any other value keeps the layout defaults.
        if (3 == checkedStatus) {
            tvFinish.setText(R.string.sso_cer_file_check_failed);
            tvFinish.setTextColor(getResources().getColor(R.color.red_failed));
            if(doctorType == 0){
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_failed));
            }else{
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_failed_medicine));
            }
            btnGo.setText(R.string.sso_cer_status_btn_failed);
            // Only this branch sets visibility, so in the other states the button shows or hides
            // as the layout declares it.
            btnGo.setVisibility(View.VISIBLE);
        } else if (5 == checkedStatus) {
            tvCheck.setText(R.string.sso_cer_file_check_success);
            tvCheck.setTextColor(getResources().getColor(R.color.green));
            ivCheck.setImageResource(R.drawable.icon_success_green);
            ivArrowRight.setImageResource(R.drawable.arrow_long_green);
            tvFinish.setText(R.string.sso_cer_file_check_finish);
            tvFinish.setTextColor(getResources().getColor(R.color.green));
            ivFinish.setImageResource(R.drawable.icon_success_green);
            if(doctorType == 0){
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_success));
            }else{
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_success_medicine));
            }
            tvBottom.setText(R.string.sso_cer_status_notice_bottom_success);

            btnGo.setText(R.string.sso_cer_status_btn_success);
        } else if (2 == checkedStatus) {
            if(doctorType == 0){
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_doing));
            }else{
                tvTop.setText(getString(R.string.sso_cer_status_notice_top_doing_medicine));
            }
        }
    }

    private void loadData() {
        final LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        // The request object is serialised to JSON with Gson and sent as a UTF-8 JSON body.
        ReqCertificationFilesList reqCertificationFilesList = new ReqCertificationFilesList(1, 2);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(reqCertificationFilesList));

        CertificationNetFetcher certificationNetFetcher = new CertificationNetFetcher();
        certificationNetFetcher.getCertDoctorByApp(body).subscribe(new Observer<FetcherResponse<RespCertificationFilesList>>() {
            @Override
            public void onSubscribe(Disposable d) {
                certDisposable = d;
            }

            @Override
            public void onNext(FetcherResponse<RespCertificationFilesList> result) {
                if(null != result){
                    // Code 0 means success; only the first list entry is read, and an empty or
                    // null list leaves tvBottom as the layout set it.
                    if(0 == result.code){
                        if(null != result.data && null != result.data.getResultList() && result.data.getResultList().size() > 0){
                            RespCertificationFiles data = result.data.getResultList().get(0);
                            if(null != data){
                                refusedReason = data.getRefusedReason();
                                // A null or empty reason still writes the fixed "原因及建议：" prefix
                                // with nothing after it.
                                tvBottom.setText("原因及建议：" + (TextUtils.isEmpty(refusedReason)?"":refusedReason));
                            }
                        }
                    }else{
                        errorToast(result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // The loading dialog is closed only here and in onComplete, never in onNext.
                loading.dismiss();
                errorToast(e.getMessage());
            }

            @Override
            public void onComplete() {
                loading.dismiss();
            }
        });
    }

    /**
     * Logs and shows the server or exception message; a null or empty message is not logged and
     * shows the generic "请求失败！" text instead.
     */
    private void errorToast(String errMsg){
        if(!TextUtils.isEmpty(errMsg)){
            Log.e(TAG, errMsg);
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(this, "请求失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_go) {
            if (2 == checkedStatus) {
                logoutAndFinish();
            } else if (3 == checkedStatus) {
                Intent intent = new Intent(CertificationStatusActivity.this, CertificationActivity.class);
                intent.putExtra("DOCOTR_MEDICINE",doctorType);
                // Passes the doctor type and status 3 on to CertificationActivity, then finishes
                // so this screen leaves the back stack.
                intent.putExtra("extra_status_certification",3);
                startActivity(intent);
                finish();
            } else if (5 == checkedStatus) {
                Intent intent = new Intent(CertificationStatusActivity.this, CertificationFilesActivity.class);
                // In the approved state the files screen opens on top and this screen stays
                // underneath.
                startActivity(intent);
            }
        } else if (v.getId() == R.id.toolbar_back) {
            logoutAndFinish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callbacks do not touch views of a destroyed activity.
        if (null != certDisposable && !certDisposable.isDisposed()) {
            certDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key (returning true) stops the default finish, so leaving waits for
        // logoutAndFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutAndFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Finishes only in onSuccess; if logout fails, the error callback is empty and the screen
     * stays open with no message.
     */
    public void logoutAndFinish() {
        SsoNetUtil.logout(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

            }
        });
    }
}
