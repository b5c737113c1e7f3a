/*
 * Shows a doctor's submitted certification data as read-only. onCreate binds the text and image
 * views and calls loadData. loadData shows a loading indicator, posts a JSON body asking for page
 * 1 with size 2 and subscribes to the response. On code 0, the first entry of the result list goes
 * to setData, which fills three text fields and hands each document image to showFile. Any other
 * code or a failed request ends in errorToast.
 */
package cn.elbefen.sso.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.ReqCertificationFilesList;
import cn.elbefen.sso.model.RespCertificationFiles;
import cn.elbefen.sso.model.RespCertificationFilesList;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.uikit.BaseActivity;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 认证资料: 审核通过后查看提交的资料(只读)。数据取认证列表的第一条, 与 CertificationStatusActivity 相同。
 */
public class CertificationFilesActivity extends BaseActivity {

    private TextView tv_files_name, tv_files_id_card, tv_files_introduce;
    private ImageView iv_files_header, iv_files_id_front, iv_files_id_reserve,
            iv_files_qualification, iv_files_license, iv_files_badge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_files);
        setTitle(getString(R.string.sso_cer_files_title));
        tv_files_name = (TextView) findViewById(R.id.tv_files_name);
        tv_files_id_card = (TextView) findViewById(R.id.tv_files_id_card);
        tv_files_introduce = (TextView) findViewById(R.id.tv_files_introduce);
        iv_files_header = (ImageView) findViewById(R.id.iv_files_header);
        iv_files_id_front = (ImageView) findViewById(R.id.iv_files_id_front);
        iv_files_id_reserve = (ImageView) findViewById(R.id.iv_files_id_reserve);
        iv_files_qualification = (ImageView) findViewById(R.id.iv_files_qualification);
        iv_files_license = (ImageView) findViewById(R.id.iv_files_license);
        iv_files_badge = (ImageView) findViewById(R.id.iv_files_badge);
        loadData();
    }

    private void loadData() {
        // Final so both onError and onComplete inside the anonymous observer can dismiss it.
        final LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        // Gson turns the request into {"pageNum":1,"pageSize":2}; only the first entry of the
        // answer is used.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(new ReqCertificationFilesList(1, 2)));
        new CertificationNetFetcher().getCertDoctorByApp(body).subscribe(new Observer<FetcherResponse<RespCertificationFilesList>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FetcherResponse<RespCertificationFilesList> result) {
                // A null response is ignored and the views keep what the layout shows.
                if (result != null) {
                    // Code 0 is success; with a null or empty result list nothing is shown and no
                    // message appears.
                    if (result.code == 0) {
                        if (result.data != null && result.data.getResultList() != null && result.data.getResultList().size() > 0) {
                            setData(result.data.getResultList().get(0));
                        }
                    } else {
                        // Any non-zero code shows the server's errmsg, or the generic text when
                        // that is empty.
                        errorToast(result.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Dismissed here as well because an RxJava Observer receives either onError or
                // onComplete, not both.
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
     * Text fields are set straight from the response; images load only for non-empty values, so
     * missing ones leave their views as they are.
     */
    private void setData(RespCertificationFiles data) {
        tv_files_name.setText(data.getName());
        tv_files_id_card.setText(data.getIdCard());
        tv_files_introduce.setText(data.getIntroduce());
        if (!TextUtils.isEmpty(data.getAvatarPic())) {
            LoadImageUtils.LoadImageInRoundingRadius(iv_files_header, data.getAvatarPic(), 4, R.drawable.bg_round_corner_gray);
        }
        // The ID card list holds both sides: index 0 fills the front view and index 1 the back
        // view, while every other document uses only its first entry.
        showFile(iv_files_id_front, data.getIdCardFile(), 0, R.drawable.idcard_front_def);
        showFile(iv_files_id_reserve, data.getIdCardFile(), 1, R.drawable.idcard_reserve_def);
        showFile(iv_files_qualification, data.getCertFile(), 0, R.drawable.qualification_doctor_def);
        showFile(iv_files_license, data.getPracFile(), 0, R.drawable.qualification_doctor_def);
        showFile(iv_files_badge, data.getBreastpieceFile(), 0, R.drawable.badge_def);
    }

    /**
     * Loads files[index] only if the list exists, is long enough and the value is non-empty.
     * Example: an ID card list of size 1 loads the front, and leaves the back view untouched
     * because 1 > 1 is false. defaultRes goes to LoadImageUtils along with the value.
     */
    private void showFile(ImageView imageView, List<RespCertificationFiles.FileInfo> files, int index, int defaultRes) {
        if (files != null && files.size() > index && !TextUtils.isEmpty(files.get(index).getValue())) {
            LoadImageUtils.LoadImageInRoundingRadius(imageView, files.get(index).getValue(), 4, defaultRes);
        }
    }

    /**
     * Falls back to the fixed "请求失败！" text when the message is null or empty, so an error never
     * shows a blank toast.
     */
    private void errorToast(String errMsg) {
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请求失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
