/*
 * Collects a doctor's or pharmacist's certification application (name, ID number, introduction,
 * avatar and uploaded document images) and submits it after a face check. The industry type from
 * the launching intent decides which upload slots appear, and an optional status extra makes
 * initData prefill the form from the server through setData. Each upload slot opens
 * FilesPushActivity with its own request code, and onActivityResult stores the returned file ids
 * in the fileId fields and in the per-category lists that certification later turns into arrays.
 * Text changes, upload results and the agreement checkbox all lead to refreshBtnState, which sets
 * whether the commit button responds. Pressing it runs checkCommit, then onFace, and only a
 * successful face check reaches certification, which posts the request and on success moves to the
 * status screen.
 */
package cn.elbefen.sso.Activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.data.NotifyEvent;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.declare.util.Textviews;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.FaceTime;
import cn.elbefen.sso.model.ReqCertification;
import cn.elbefen.sso.model.ReqCertificationFilesList;
import cn.elbefen.sso.model.RespCertificationFiles;
import cn.elbefen.sso.model.RespCertificationFilesList;
import cn.elbefen.sso.model.register.PushImageModel;
import cn.elbefen.sso.net.certification.CertificationNetFetcher;
import cn.elbefen.sso.netmodel.factory.OnLoginEnum;
import cn.elbefen.sso.netmodel.factory.OnLoginFacory;
import cn.elbefen.sso.utils.ImgUtil;
import cn.elbefen.sso.utils.LoadingUtil;
import cn.elbefen.sso.utils.PhotoUploadUtils;
import cn.elbefen.sso.utils.SsoNetUtil;
import cn.elbefen.sso.view.CameraSelectPop;
import cn.elbefen.sso.view.RegisterAgreementLayout;
import cn.elbefen.sso.view.certification.PushImageLayout;
import cn.elbefen.uikit.utils.CommonUtil;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 认证中心
 */
public class CertificationActivity extends AppCompatActivity implements View.OnClickListener, TextWatcher, RegisterAgreementLayout.OnClickCheckListener {

    /**
     * Tag for the Log.e messages written by the load, upload and image-picker paths.
     */
    private static final String TAG = CertificationActivity.class.getSimpleName();
    /**
     * Status taken from "extra_status_certification"; initData fetches account data for 1 and the
     * first certification record for 3, and fetches nothing for other values.
     */
    private int cerStatus;

    /**
     * Tappable containers for each upload slot; license and badge are hidden when doctor_type is
     * 1.
     */
    private RelativeLayout layoutPushIp, layoutPushQualification, layoutPushLicense, layoutPushBadge;
    /**
     * Preview images. refreshBtnState reads the visibility of the ID-card front and qualification
     * previews as the sign that those files exist, so setData and onActivityResult must keep
     * making them VISIBLE.
     */
    private ImageView ivPushIpFront, ivPushIpReserve, ivPushQualification, ivPushLicense, ivPushBadge;
    private TextView text_push_qualification;
    /**
     * etIp holds the ID-card number that checkCommit requires to be 18 characters; etDes holds the
     * introduction.
     */
    private EditText etName, etIp, etDes;
    /**
     * ivAdd is the marker over the avatar and is hidden once an avatar is shown; the two clean
     * icons empty the name and ID fields.
     */
    private ImageView ivHeader, ivCleanName, ivCleanIp, ivAdd;
    private Button btnCommit;
    private RegisterAgreementLayout certtification_agreement;
    /**
     * Supplies the PushImageModel whose signature item, when shown, adds a required signature file
     * id.
     */
    private PushImageLayout mPushImageLayout;

    /**
     * 传入医生行业类型的 Intent 键
     */
    public static final String DOCOTR_MEDICINE = "DOCOTR_MEDICINE";

    /**
     * 医生行业值
     */
    private int doctor_type = 0;
    /**
     * 图片名
     */
    private String imgName;
    /**
     * 弹窗
     */
    private CameraSelectPop pop;
    /**
     * 头像资源ID
     */
    private String avatarPic = "";
    /**
     * Current file id per slot, passed back to FilesPushActivity so it can show what was already
     * uploaded.
     */
    private String fileIdFront, fileIdReserve;
    private String fileIdQualification, fileIdLicense, fileIdBadge;

    /**
     * Lists that certification converts to request arrays. Each is replaced by a new list rather
     * than appended to, so a re-upload overwrites the previous id instead of adding a second one.
     */
    private List<String> idCardFileList = new ArrayList<>();
    private List<String> certFileList = new ArrayList<>();
    private List<String> pracFileList = new ArrayList<>();
    private List<String> badgeFileList = new ArrayList<>();
    /**
     * 是否勾选同意RegisterAgreementLayout协议
     */
    private boolean isChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Read before initView, which branches on it. It is also stored through
        // ApplicationImpl.setApplyType and defaults to 0 (doctor) when the extra is absent.
        doctor_type = getIntent().getIntExtra(DOCOTR_MEDICINE, 0);
        ApplicationImpl.setApplyType(doctor_type);
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, hence the version guard.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);// 状态栏透明
        }
        initView();
        // Prefill runs only when the status extra is present; without it the form starts empty.
        if (getIntent() != null && getIntent().hasExtra("extra_status_certification")) {
            cerStatus = getIntent().getIntExtra("extra_status_certification", 1);
            initData();
        }
    }

    /**
     * Binds views and listeners before adjusting titles, because the doctor_type branches use
     * layoutPushBadge and layoutPushLicense, which findView assigns.
     */
    private void initView() {
        mPushImageLayout = (PushImageLayout) findViewById(R.id.mPushImageLayout);
        text_push_qualification = (TextView) findViewById(R.id.text_push_qualification);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        findView();
        setListener();

        // Only the values 0 and 1 are handled; any other type keeps the layout's default texts and
        // shows all slots.
        if (doctor_type == 0) {
            //医生
            setTitle(getString(R.string.sso_view_certification));
            ((TextView) findViewById(R.id.toolbar_center_title)).setText(R.string.sso_view_certification);
        }
        if (doctor_type == 1) {
            //医药师
            text_push_qualification.setText(getString(R.string.sso_cer_push_qualification_medicine));//文字说明变换
            // Hidden slots also drop out of the submit requirement, since refreshBtnState demands
            // only the ID front and the qualification image.
            layoutPushBadge.setVisibility(View.GONE);//胸牌
            layoutPushLicense.setVisibility(View.GONE);//执业证书
            ((TextView) findViewById(R.id.toolbar_center_title)).setText(R.string.sso_view_certification_medicine);
        }

    }

    private void initData() {
        // A new loading dialog per call, captured by the observer so that onError or onComplete
        // closes it.
        final LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        CertificationNetFetcher certificationNetFetcher = new CertificationNetFetcher();
        if (cerStatus == 1) {
            certificationNetFetcher.getDocAccountByApp().subscribe(new Observer<FetcherResponse<RespCertificationFiles>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(FetcherResponse<RespCertificationFiles> result) {
                    // A null result leaves the form untouched; a non-zero code shows errmsg
                    // through errorToast.
                    if (result != null) {
                        if (result.code == 0) {
                            //成功
                            setData(result.data);
                        } else {
                            errorToast(result.errmsg);
                        }
                    }
                }

                // Both onError and onComplete dismiss the dialog, because an RxJava Observer
                // receives only one of the two terminal events.
                @Override
                public void onError(Throwable e) {
                    errorToast(e.getMessage());
                    loading.dismiss();
                }

                @Override
                public void onComplete() {
                    // The loading dialog is dismissed on completion or on error.
                    loading.dismiss();
                }
            });
        } else if (cerStatus == 3) {
            // Sends ReqCertificationFilesList(1, 2) as a JSON body. Only the first entry of the
            // returned list fills the form, and an empty or missing list leaves it as is.
            ReqCertificationFilesList reqCertificationFilesList = new ReqCertificationFilesList(1, 2);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(reqCertificationFilesList));
            certificationNetFetcher.getCertDoctorByApp(body).subscribe(new Observer<FetcherResponse<RespCertificationFilesList>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(FetcherResponse<RespCertificationFilesList> result) {
                    if (result != null) {
                        if (result.code == 0) {
                            //成功
                            if (result.data != null && result.data.getResultList() != null && result.data.getResultList().size() > 0) {
                                setData(result.data.getResultList().get(0));
                            }
                        } else {
                            errorToast(result.errmsg);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    errorToast(e.getMessage());
                    loading.dismiss();
                }

                @Override
                public void onComplete() {
                    loading.dismiss();
                }
            });
        }


    }

    /**
     * Copies only non-empty server values into the form, so an empty field in the response keeps
     * what is already there. For each document category, the first entry's getValue() is treated
     * as the file id: it is shown through LoadImageUtils and put in the matching list. The ID card
     * alone also reads a second entry as the reverse side.
     */
    private void setData(RespCertificationFiles data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getName())) {
                etName.setText(data.getName());
            }

            if (!TextUtils.isEmpty(data.getIdCard())) {
                etIp.setText(data.getIdCard());
            }

            if (!TextUtils.isEmpty(data.getIntroduce())) {
                etDes.setText(data.getIntroduce());
            }

            if (!TextUtils.isEmpty(data.getAvatarPic())) {
                // Keeping the server avatar id means a submit without a new photo sends the
                // existing avatar.
                avatarPic = data.getAvatarPic();
                LoadImageUtils.LoadImageInRoundingRadius(ivHeader, data.getAvatarPic(), 4, R.drawable.bg_round_corner_gray);
                ivAdd.setVisibility(View.INVISIBLE);
            }

            if (data.getIdCardFile() != null && data.getIdCardFile().size() > 0) {
                // The list is reset before the front id is checked. If the front value is empty
                // but a second entry exists, the list ends up holding only the reverse id.
                idCardFileList = new ArrayList<>();
                fileIdFront = data.getIdCardFile().get(0).getValue();
                if (!TextUtils.isEmpty(fileIdFront)) {
                    ivPushIpFront.setVisibility(View.VISIBLE);

                    String url = ApplicationImpl.getGlobalFilePath() + fileIdFront;
                    Log.e(TAG, url);
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushIpFront, fileIdFront, 4, R.drawable.idcard_front_def);
                    idCardFileList.add(fileIdFront);
                }
                // With a single entry only the front is restored, and fileIdReserve keeps its
                // earlier value.
                if (data.getIdCardFile().size() > 1) {
                    fileIdReserve = data.getIdCardFile().get(1).getValue();
                    if (!TextUtils.isEmpty(fileIdReserve)) {
                        ivPushIpReserve.setVisibility(View.VISIBLE);
                        LoadImageUtils.LoadImageInRoundingRadius(ivPushIpReserve, fileIdReserve, 4, R.drawable.idcard_reserve_def);
                        idCardFileList.add(fileIdReserve);
                    }
                }
            }

            // Unlike the ID card, certFileList is replaced only when the id is non-empty, so an
            // empty value keeps the previous list.
            if (data.getCertFile() != null && data.getCertFile().size() > 0) {
                fileIdQualification = data.getCertFile().get(0).getValue();
                if (!TextUtils.isEmpty(fileIdQualification)) {
                    ivPushQualification.setVisibility(View.VISIBLE);
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushQualification, fileIdQualification, 4, R.drawable.qualification_doctor_def);
                    certFileList = new ArrayList<>();
                    certFileList.add(fileIdQualification);
                }
            }

            if (data.getPracFile() != null && data.getPracFile().size() > 0) {
                fileIdLicense = data.getPracFile().get(0).getValue();
                if (!TextUtils.isEmpty(fileIdLicense)) {
                    ivPushLicense.setVisibility(View.VISIBLE);
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushLicense, fileIdLicense, 4, R.drawable.qualification_doctor_def);
                    pracFileList = new ArrayList<>();
                    pracFileList.add(fileIdLicense);
                }
            }

            if (data.getBreastpieceFile() != null && data.getBreastpieceFile().size() > 0) {
                fileIdBadge = data.getBreastpieceFile().get(0).getValue();
                if (!TextUtils.isEmpty(fileIdBadge)) {
                    ivPushBadge.setVisibility(View.VISIBLE);
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushBadge, fileIdBadge, 4, R.drawable.badge_def);
                    badgeFileList = new ArrayList<>();
                    badgeFileList.add(fileIdBadge);
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each upload slot passes its request code (4097 to 4100) and its
        // current ids. The commit branch only fires once refreshBtnState has made the button
        // clickable.
        int id = v.getId();
        if (id == R.id.toolbar_back) {
            // The toolbar back button logs out instead of simply closing; see logoutAndFinish.
            this.logoutAndFinish();
        } else if (id == R.id.iv_clean_name) {
            etName.setText("");
        } else if (id == R.id.iv_clean_ip) {
            etIp.setText("");
        } else if (id == R.id.iv_header) {
            // imgName names the file the avatar bitmap is written to; the camera permission path
            // reuses it.
            imgName = "image_header";
            // Only the popup is created here; camera and gallery results come back in
            // onActivityResult under ImgUtil's request codes.
            pop = new CameraSelectPop(this, imgName);
        } else if (id == R.id.layout_push_ip) {
            // 4097 is the only slot with two images, so both the front and the reverse ids are
            // sent.
            startPushFilesActivity(4097, fileIdFront, fileIdReserve);
        } else if (id == R.id.layout_push_qualification) {
            startPushFilesActivity(4098, fileIdQualification, null);
        } else if (id == R.id.layout_push_license) {
            startPushFilesActivity(4099, fileIdLicense, null);
        } else if (id == R.id.layout_push_badge) {
            startPushFilesActivity(4100, fileIdBadge, null);
        } else if (id == R.id.btn_commit) {
            // checkCommit returns null when the input passes, otherwise the message shown in a
            // centered toast.
            String msg = checkCommit();
            if (msg == null) {
                onFace();
            } else {
                Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Runs the face-recognition service from OnLoginFacory with the ID number and name; the other
     * two FaceTime arguments are empty strings. Its success callback is what calls certification,
     * so no application is sent unless this check passes, and a failure toasts the service's
     * message. If the factory returns null, the press does nothing.
     */
    public void onFace() {
        // Sets the static CommonUtil.activity to this screen before the request is made.
        CommonUtil.activity = this;
        FaceTime mFaceTime = new FaceTime(etIp.getText().toString(), etName.getText().toString(), "", "");
        OnNetWorkService mOnNetWorkService = OnLoginFacory.getChatService(OnLoginEnum.CERTIFITION_FACE_DISCERN.getNameType());

        if (mOnNetWorkService != null) {
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    certification();
                }

                @Override
                public void onFail(String message) {
                    Toast.makeText(CertificationActivity.this, message, Toast.LENGTH_LONG).show();
                }
            });

            mOnNetWorkService.onRequest(mFaceTime);
        }

    }

    /**
     * 认证
     */
    private void certification() {
        if (idCardFileList == null) {
            Toast.makeText(this, "请重新上传图片", Toast.LENGTH_SHORT).show();
            return;
        }
        // Each list becomes an array. An empty list gives a zero-length array: a pharmacist with
        // no license upload sends pracFile as [].
        String[] idCardFile = new String[idCardFileList.size()];
        idCardFileList.toArray(idCardFile);

        String[] certFile = new String[certFileList.size()];
        certFileList.toArray(certFile);

        String[] pracFile = new String[pracFileList.size()];
        pracFileList.toArray(pracFile);

        // The badge array stays null when no badge was uploaded. Gson leaves null fields out of
        // the JSON by default, so the key is absent rather than an empty array.
        String[] breastpieceFile = null;
        if (badgeFileList != null && badgeFileList.size() > 0) {
            breastpieceFile = new String[badgeFileList.size()];
            badgeFileList.toArray(breastpieceFile);
        }
        final LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        ReqCertification reqCertification = new ReqCertification(etName.getText().toString(), etIp.getText()
                .toString(), etDes.getText().toString(), avatarPic, idCardFile, certFile, pracFile, breastpieceFile);
        // applyType carries the industry type from the intent (0 or 1) into the request.
        reqCertification.applyType = doctor_type;

        PushImageModel mPushImageModel = mPushImageLayout.getPushImageModel();
        // The signature id is added only when the signature item is shown, matching the extra
        // requirement in refreshBtnState.
        if (mPushImageModel.isShowItem()) {
            reqCertification.handWriteSign = mPushImageModel.getFileSignatureId();
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson()
                .toJson(reqCertification));
        CertificationNetFetcher certificationNetFetcher = new CertificationNetFetcher();
        certificationNetFetcher.certification(body).subscribe(new Observer<FetcherResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(FetcherResponse<String> data) {
                if (data != null) {
                    // On code 0 the status screen opens with status 2 and the industry type,
                    // MSG_USER_CERTIFICATION_SUCCESS is posted on the default EventBus, and this
                    // screen finishes.
                    if (data.code == 0) {
                        //成功
                        Intent intent;
                        intent = new Intent(CertificationActivity.this, CertificationStatusActivity.class);
                        intent.putExtra("extra_status_certification", 2);
                        intent.putExtra("EXTRA_DOCTOR_TYPE", doctor_type);
                        startActivity(intent);
                        EventBus.getDefault().post(new NotifyEvent("MSG_USER_CERTIFICATION_SUCCESS", ""));
                        finish();
                    } else {
                        errorToast(data.errmsg);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                errorToast(e.getMessage());
                loading.dismiss();
            }

            @Override
            public void onComplete() {
                loading.dismiss();
            }
        });
    }

    /**
     * 弹吐司
     */
    private void errorToast(String errMsg) {
        // A null or empty message falls back to a fixed failure text, so every error path still
        // shows a toast.
        if (!TextUtils.isEmpty(errMsg)) {
            Log.e(TAG, errMsg);
            Toast.makeText(CertificationActivity.this, errMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(CertificationActivity.this, "认证失败！", Toast.LENGTH_SHORT).show();
        }
    }

    private String checkCommit() {
        // Only the length is checked: any 18-character entry passes, while 17 or 19 characters
        // return the error. Digits and checksum are not validated.
        if (etIp.getText().length() != 18) {
            return "请输入正确的身份证号";
        }
        return null;
    }

    private void refreshBtnState() {

        // Disables the button first, then re-enables it only when all of these hold: name and ID
        // are non-empty, the ID-front and qualification previews are not GONE, the agreement is
        // checked, and the signature item is either hidden or has a file id. It runs after every
        // text change, upload result and checkbox toggle, so any new requirement belongs here.
        PushImageModel mPushImageModel = mPushImageLayout.getPushImageModel();
        boolean isShow = mPushImageModel.isShowItem();
        //prepare default state
        changeBtnState(false);

        if (!Textviews.isNull(etName.getText().toString())
                && !Textviews.isNull(etIp.getText().toString())
                && ivPushIpFront.getVisibility() != View.GONE
                && ivPushQualification.getVisibility() != View.GONE
                && isChecked
                && (!isShow || (isShow && !Textviews.isNull(mPushImageModel.getFileSignatureId())))) {
            changeBtnState(true);
        }
    }

    private void changeBtnState(boolean state) {
        // Both flags move together: clickable decides whether presses reach onClick, and selected
        // is the view state set alongside it.
        btnCommit.setClickable(state);
        btnCommit.setSelected(state);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 is the upload-screen convention, with request codes 4097 to 4101 selecting
        // the slot. This branch is tested first, so the camera and gallery branches are reached
        // only with other result codes.
        if (resultCode == 1) {
            if (requestCode == 4097) {
                // Previews become visible before the extras are checked, so refreshBtnState counts
                // the slot as filled whenever this result arrives with code 1.
                ivPushIpFront.setVisibility(View.VISIBLE);
                ivPushIpReserve.setVisibility(View.VISIBLE);
                // Both ids must be present. The list is rebuilt with the front first and the
                // reverse second, the same order setData reads.
                if (data.hasExtra("extra_file_id_top") && data.hasExtra("extra_file_id_bottom")) {
                    fileIdFront = data.getStringExtra("extra_file_id_top");
                    fileIdReserve = data.getStringExtra("extra_file_id_bottom");

                    LoadImageUtils.LoadImageInRoundingRadius(ivPushIpFront, fileIdFront, 4, R.drawable.idcard_front_def);
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushIpReserve, fileIdReserve, 4, R.drawable.idcard_reserve_def);

                    idCardFileList = new ArrayList<>();
                    idCardFileList.add(fileIdFront);
                    idCardFileList.add(fileIdReserve);
                }
            } else if (requestCode == 4098) {
                ivPushQualification.setVisibility(View.VISIBLE);
                if (data.hasExtra("extra_file_id_top")) {
                    fileIdQualification = data.getStringExtra("extra_file_id_top");
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushQualification, fileIdQualification, 4, R.drawable.qualification_doctor_def);
                    certFileList = new ArrayList<>();
                    certFileList.add(fileIdQualification);
                }
            } else if (requestCode == 4099) {
                ivPushLicense.setVisibility(View.VISIBLE);
                if (data.hasExtra("extra_file_id_top")) {
                    fileIdLicense = data.getStringExtra("extra_file_id_top");
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushLicense, fileIdLicense, 4, R.drawable.qualification_doctor_def);
                    pracFileList = new ArrayList<>();
                    pracFileList.add(fileIdLicense);
                }
            } else if (requestCode == 4100) {
                ivPushBadge.setVisibility(View.VISIBLE);
                if (data.hasExtra("extra_file_id_top")) {
                    fileIdBadge = data.getStringExtra("extra_file_id_top");
                    LoadImageUtils.LoadImageInRoundingRadius(ivPushBadge, fileIdBadge, 4, R.drawable.badge_def);
                    badgeFileList = new ArrayList<>();
                    badgeFileList.add(fileIdBadge);
                }
            } else if (requestCode == 4101) {
                // 4101 only updates the signature file id in the PushImageLayout model; no preview
                // changes here.
                if (data.hasExtra("extra_file_id_top")) {
                    String fileIdSignature = data.getStringExtra("extra_file_id_top");
                    PushImageModel mPushImageModel = mPushImageLayout.getPushImageModel();
                    mPushImageModel.setFileSignatureId(fileIdSignature);
                }

            }
            // Re-evaluated after every upload result, because the required previews or the
            // signature may now be present.
            refreshBtnState();
        } else if (requestCode == ImgUtil.REQUEST_CODE_CAMERA) {
            // Camera results need RESULT_OK and a non-null static ImgUtil.pictureUri. The decoded
            // bitmap is shown as the avatar, written to a file named imgName and uploaded.
            if (resultCode == RESULT_OK && ImgUtil.pictureUri != null) {
                Bitmap bitmap = ImgUtil.getBitmapFormUri(this, ImgUtil.pictureUri, 8);
                ivHeader.setImageBitmap(bitmap);
                ivAdd.setVisibility(View.INVISIBLE);
                filesPush(ImgUtil.bitmapToFile(bitmap, imgName));
            } else {
                Log.e(TAG, "camera data is null~~~");
            }
        } else if (requestCode == ImgUtil.REQUEST_CODE_GALLERY) {
            // Gallery results are accepted whenever data is non-null, whatever the resultCode. The
            // chosen image goes through the same decode, preview and upload steps as the camera.
            if (data != null) {
                Uri uri = data.getData();
                Bitmap bitmap = ImgUtil.getBitmapFormUri(this, uri, 8);
                ivHeader.setImageBitmap(bitmap);
                ivAdd.setVisibility(View.INVISIBLE);
                filesPush(ImgUtil.bitmapToFile(bitmap, imgName));
            } else {
                Log.e(TAG, "gallery data is null~~~");
            }
        }
    }

    /**
     * Uploads the avatar file through PhotoUploadUtils; on success the returned value becomes
     * avatarPic, the id certification sends. The preview is set before the upload, so on failure
     * the new picture shows while avatarPic keeps its earlier value.
     */
    private void filesPush(File file) {
        final LoadingUtil loading = new LoadingUtil(this);
        loading.show();
        PhotoUploadUtils.pushFile(file, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                avatarPic = (String) data;
                if (loading != null) {
                    loading.dismiss();
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                errorToast(errMsg);
                if (loading != null) {
                    loading.dismiss();
                }
            }
        });
    }

    /**
     * The request code also goes in as the "extra_push_files" mode, so FilesPushActivity knows
     * which slot it serves, and the same code returns to onActivityResult. Only 4097 adds a bottom
     * id. For example, tapping the qualification slot sends 4098 with fileIdQualification, which
     * is null until an upload or prefill sets it.
     */
    private void startPushFilesActivity(int code, String fileIdTop, String fileIdBottom) {
        Intent intent = new Intent(this, FilesPushActivity.class);
        intent.putExtra("extra_push_files", code);
        intent.putExtra("extra_file_id_top", fileIdTop);
        intent.putExtra("EXTRA_DOCTOR_TYPE", doctor_type);
        if (code == 4097) {
            intent.putExtra("extra_file_id_bottom", fileIdBottom);
        }
        startActivityForResult(intent, code);
    }

    private void findView() {
        // Must run before setListener and the doctor_type branches, which use these fields. It
        // also registers this activity as the agreement's check listener.
        layoutPushIp = (RelativeLayout) findViewById(R.id.layout_push_ip);
        layoutPushQualification = (RelativeLayout) findViewById(R.id.layout_push_qualification);
        layoutPushLicense = (RelativeLayout) findViewById(R.id.layout_push_license);
        layoutPushBadge = (RelativeLayout) findViewById(R.id.layout_push_badge);

        ivPushIpFront = (ImageView) findViewById(R.id.iv_push_ip_front);
        ivPushIpReserve = (ImageView) findViewById(R.id.iv_push_ip_reserve);
        ivPushQualification = (ImageView) findViewById(R.id.iv_push_qualification);
        ivPushLicense = (ImageView) findViewById(R.id.iv_push_license);
        ivPushBadge = (ImageView) findViewById(R.id.iv_push_badge);

        etName = (EditText) findViewById(R.id.et_name);
        etIp = (EditText) findViewById(R.id.et_ip);
        etDes = (EditText) findViewById(R.id.et_des);
        ivHeader = (ImageView) findViewById(R.id.iv_header);
        ivCleanName = (ImageView) findViewById(R.id.iv_clean_name);
        ivCleanIp = (ImageView) findViewById(R.id.iv_clean_ip);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        ivAdd = (ImageView) findViewById(R.id.iv_add);
        certtification_agreement = (RegisterAgreementLayout) findViewById(R.id.certtification_agreement);
        certtification_agreement.setOnClickCheckListener(this);
    }

    private void setListener() {
        btnCommit.setOnClickListener(this);
        // The button starts unclickable; refreshBtnState is what turns it on.
        btnCommit.setClickable(false);
        layoutPushIp.setOnClickListener(this);
        layoutPushQualification.setOnClickListener(this);
        layoutPushLicense.setOnClickListener(this);
        layoutPushBadge.setOnClickListener(this);

        ivHeader.setOnClickListener(this);
        ivCleanName.setOnClickListener(this);
        ivCleanIp.setOnClickListener(this);

        // One watcher serves all three fields, so afterTextChanged tells them apart by focus.
        etName.addTextChangedListener(this);
        etIp.addTextChangedListener(this);
        etDes.addTextChangedListener(this);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 200 continues to the gallery and 300 to the camera once permission is granted. A
        // denial shows a toast, and any other code does nothing.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ImgUtil.selectGallery(CertificationActivity.this);
                } else {
                    //没有读取相册的权限
                    Toast.makeText(CertificationActivity.this, "未获取到读取相册权限", Toast.LENGTH_SHORT).show();
                }
                break;
            case 300:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // imgName is set by the avatar click and gives the captured photo its file
                    // name.
                    ImgUtil.selectCamera(CertificationActivity.this, imgName);
                } else {
                    //没有相机权限
                    Toast.makeText(CertificationActivity.this, "未获取到相机权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The changed field is inferred from the focused view, so text set while another view has
        // focus does not update the clear icons. The button state is refreshed in every case.
        View focus = getCurrentFocus();
        if (focus != null) {
            if (focus.getId() == R.id.et_name) {
                if (s.length() > 0) {
                    ivCleanName.setVisibility(View.VISIBLE);
                } else {
                    ivCleanName.setVisibility(View.GONE);
                }
            } else if (focus.getId() == R.id.et_ip) {
                if (s.length() > 0) {
                    ivCleanIp.setVisibility(View.VISIBLE);
                } else {
                    ivCleanIp.setVisibility(View.GONE);
                }
            } else if (focus.getId() == R.id.et_des) {

            }
        }
        refreshBtnState();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        // The back key is consumed (returns true) and leads to logout instead of the default
        // finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logoutAndFinish();
            b = true;
        } else {
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }

    public void logoutAndFinish() {
        // Finishes only in the success callback of the server logout. On error nothing happens and
        // the screen stays open, so both back paths depend on this call succeeding.
        SsoNetUtil.logoutFromServer(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                finish();
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });

    }


    @Override
    public void onClickCheck(boolean isCheck) {
        // Stores the agreement state that refreshBtnState requires, then re-evaluates the button.
        isChecked = isCheck;
        refreshBtnState();
    }
}
