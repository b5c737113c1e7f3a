/*
 * Shows a bottom-anchored, non-cancelable dialog for one quick inquiry, fills it from a detail
 * request and lets the user refuse it, open the patient record or claim ("rob") it. initView binds
 * the views and starts getDate. getDate's success callback stores the loaded QuickDetail in
 * mQuickDetailAll and its name in patientName, and the later tap handlers read those two fields.
 * So a tap on the body before the detail arrives does nothing, and the confirmation text then has
 * an empty name. Tapping rob closes this dialog and hands off to a SureQuickDialog, which sends
 * the rob request with the same id.
 */
package cn.elbefen.core.View.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.core.Module.message.QuickDetail;
import cn.elbefen.core.R;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.QuickDetailRequest;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;
import cn.elbefen.framework.webview.WebViewActivity;
import cn.elbefen.uikit.adapter.CardNewImageAdapter;
import cn.elbefen.uikit.entity.ImageApp;
import cn.elbefen.uikit.utils.LoadImageUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuickInquiryDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView tv_dialog_refuse;
    private TextView tv_dialog_rob;
    private TextView tv_dialog_detail;
    private RecyclerView image_recyclerView;
    private TextView tv_dialog_discrib;
    private TextView tv_dialog_phone;
    private TextView tv_dialog_age;
    private TextView tv_dialog_name;
    private ImageView iv_dialog_head;
    /**
     * Public field; getDate reads it through initView, and the confirmation callback in getRob
     * reads it again when sending the rob request.
     */
    public String quickInquiryId;
    private RelativeLayout ll_all_quick_dialog;
    /**
     * Null until the detail request succeeds; the body click handler checks it, so nothing opens
     * before data has arrived.
     */
    private QuickDetail mQuickDetailAll;
    /**
     * Set together with mQuickDetailAll on success; while it is null, getRob shows the
     * confirmation with an empty name.
     */
    public String patientName;


    /**
     * The id is kept in quickInquiryId and used twice: to load the detail in initView and to send the rob
     * request in getRob.
     */
    public QuickInquiryDialog(Context context, String id) {
        super(context, R.style.QuickDialog);
        mContext = context;
        this.quickInquiryId = id;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_quick_quiry);
        // Zero decor padding plus the full display width makes the content span the screen from
        // edge to edge, and BOTTOM gravity anchors it there.
        getWindow().getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = mContext.getResources().getDisplayMetrics().widthPixels;
        getWindow().setAttributes(attributes);
        // Back press and outside touches do not close it; within this class only refuse, rob and
        // opening the record dismiss it.
        setCancelable(false);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // Must run after setContentView, because findViewById resolves against that layout.
        initView();
    }

    private void initView() {

        tv_dialog_refuse = findViewById(R.id.tv_dialog_refuse);
        tv_dialog_rob = findViewById(R.id.tv_dialog_rob);
        tv_dialog_detail = findViewById(R.id.tv_dialog_detail);
        image_recyclerView = findViewById(R.id.image_recyclerView);

        tv_dialog_discrib = findViewById(R.id.tv_dialog_discrib);
        tv_dialog_phone = findViewById(R.id.tv_dialog_phone);
        tv_dialog_age = findViewById(R.id.tv_dialog_age);
        tv_dialog_name = findViewById(R.id.tv_dialog_name);
        iv_dialog_head = findViewById(R.id.iv_dialog_head);
        ll_all_quick_dialog = findViewById(R.id.ll_all_quick_dialog);

        tv_dialog_refuse.setOnClickListener(this);
        tv_dialog_rob.setOnClickListener(this);

        // The request is answered later through a callback, and the views it fills are already
        // bound above, so the callback can write into them.
        getDate(quickInquiryId);

        ll_all_quick_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("当前的问题是", mQuickDetailAll + "==");
                if (mQuickDetailAll != null) {
                    getPaintDetail(mQuickDetailAll);
                }
            }
        });
    }


    /**
     * Builds a route for the patient record page, opens it in WebViewActivity and then closes this
     * dialog. It needs the logged-in user's doctorId; with no user info nothing happens and the
     * dialog stays open.
     */
    public void getPaintDetail(QuickDetail mQuickDetail) {

        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();

        if (userInfo != null) {

            // Overwrites visitType on the stored detail object itself, so the route's visitType
            // and isOrderManage both carry 8, and later reads of mQuickDetailAll see 8 too.
            mQuickDetail.visitType = "8";
            // Placeholders fill in order: selectType is fixed to 1, orderNo to an empty string,
            // and id takes appointmentId.
            String router = String.format("/mypatient/recordsdetail?visitNumber=%s&everJK=4p3yhv3kbgr&patientId=%s&selectType=%s&orgId=%s&orderNo=%s&visitType=%s&id=%s&doctorId=%s&isFirstEnter=1&isOrderManage=%s",
                    mQuickDetail.visitNumber, mQuickDetail.patientId, 1, mQuickDetail.orgId, "",
                    mQuickDetail.visitType, mQuickDetail.appointmentId, userInfo.doctorId, mQuickDetail.visitType);
            Log.d("当前的问题是", router + "==");
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("router", router);
            intent.putExtra("INTENT_EXTRA_KEY_HOME_IS_VIDEO_TEXT", 2);
            getContext().startActivity(intent);

            // Dismissed only after the activity is started, so the dialog does not vanish unless
            // the record actually opens.
            dismiss();
        }

    }

    //实例化数据
    public void getDate(String id) {
        // Sends a detail request for the id through the service the factory returns for
        // MESSAGE_QUICK_DETAIL; if the factory returns null, no request is sent and the dialog
        // keeps the layout's defaults.
        QuickDetailRequest mQuickDetailRequest = new QuickDetailRequest();
        mQuickDetailRequest.id = id;
        OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_QUICK_DETAIL.getNameType());
        if (mOnNetWorkService != null) {
            // The callback is set before onRequest so the reply has a receiver.
            mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                @Override
                public void onSuccess(Object data) {
                    // Assumes the service delivers a QuickDetail; any other type throws
                    // ClassCastException here.
                    QuickDetail mQuickDetail = (QuickDetail) data;
                    mQuickDetailAll = mQuickDetail;
                    patientName = mQuickDetail.patientName;
                    tv_dialog_name.setText(mQuickDetail.patientName);
                    tv_dialog_phone.setText(mQuickDetail.patientPhone);
                    // sex 1 gives the 男 prefix and 2 gives 女; any other value leaves the line
                    // empty even when age is known. For example, sex 2 with age 30 gives "女  30",
                    // and a null age gives just "女  ".
                    String age_sex = "";
                    if (mQuickDetail.sex == 1) {
                        age_sex = "男  " + (mQuickDetail.age == null ? "" : mQuickDetail.age);
                    }

                    if (mQuickDetail.sex == 2) {
                        age_sex = "女  " + (mQuickDetail.age == null ? "" : mQuickDetail.age);
                    }

                    tv_dialog_age.setText(age_sex);
                    tv_dialog_discrib.setText(mQuickDetail.appDesc);

                    // images holds a JSON string that is parsed into ImageItem objects; null hides
                    // the grid. A parse that yields null is replaced by an empty list, so the grid
                    // is then shown with no items.
                    if (mQuickDetail.images != null) {
                        Gson gson = new Gson();

                        Type type = new TypeToken<ArrayList<QuickDetail.ImageItem>>() {
                        }.getType();
                        List<QuickDetail.ImageItem> imagesList = gson.fromJson(mQuickDetail.images, type);
                        if (imagesList == null) {
                            imagesList = new ArrayList<QuickDetail.ImageItem>();
                        }

                        image_recyclerView.setVisibility(View.VISIBLE);
                        CardNewImageAdapter adapter = new CardNewImageAdapter();
                        // Four columns, matching the cap of four images below, so at most one row
                        // appears.
                        image_recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
                        image_recyclerView.setAdapter(adapter);
                        // Nested scrolling is turned off so the grid does not scroll on its own
                        // inside the dialog.
                        image_recyclerView.setNestedScrollingEnabled(false);
                        image_recyclerView.setFocusableInTouchMode(false);
                        image_recyclerView.requestFocus();
                        imageList = new ArrayList<ImageApp>();
                        // Caps the count at four: 6 parsed images give the first 4, and 2 give 2.
                        int size = imagesList.size() <= 4 ? imagesList.size() : 4;
                        for (int i = 0; i < size; i++) {
                            ImageApp mImageApp = new ImageApp();
                            mImageApp.mediaType = imagesList.get(i).mediaType;
                            mImageApp.name = imagesList.get(i).name;
                            mImageApp.size = imagesList.get(i).size;
                            mImageApp.url = imagesList.get(i).url;
                            imageList.add(mImageApp);
                        }

                        adapter.addData(imageList);
                    } else {
                        image_recyclerView.setVisibility(View.GONE);
                    }

                    // Radius 0 and the default patient-head drawable are passed with the header
                    // URL.
                    LoadImageUtils.LoadImageInRadius(iv_dialog_head, mQuickDetail.header, 0, R.drawable.chat_room_patient_head);
                }

                @Override
                public void onFail(String s) {
                    // On failure only a toast is shown; the fields keep their layout defaults and
                    // mQuickDetailAll stays null.
                    Toast.makeText(mContext, s, Toast.LENGTH_LONG).show();
                }
            });
            mOnNetWorkService.onRequest(mQuickDetailRequest);
        }
    }

    /**
     * Rebuilt on each successful detail load and handed to the grid adapter.
     */
    private ArrayList<ImageApp> imageList;


    //抢诊
    public void getRob() {
        // Closes this dialog first, then asks for confirmation; the rob request is sent only from
        // onSure.
        dismiss();
        SureQuickDialog mSureQuickDialog = new SureQuickDialog(mContext, "是否为患者" + (patientName == null ? "" : patientName) + "看诊");
        mSureQuickDialog.setOnDeleteListener(new SureQuickDialog.OnButtomSureDeleteListener() {
            @Override
            public void onSure() {
                QuickDetailRequest mQuickDetailRequest = new QuickDetailRequest();
                mQuickDetailRequest.id = quickInquiryId;
                // Same id as the detail request, sent to the service registered for
                // MESSAGE_QUICK_ROB; a null service means nothing is sent.
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_QUICK_ROB.getNameType());
                if (mOnNetWorkService != null) {
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            // SureQuickDialog has already dismissed itself before calling onSure,
                            // so this only repeats the close.
                            mSureQuickDialog.dismiss();
                        }

                        @Override
                        public void onFail(String s) {
                            Toast.makeText(getContext(), s, Toast.LENGTH_LONG).show();
                            dismiss();
                        }
                    });
                    mOnNetWorkService.onRequest(mQuickDetailRequest);
                }

            }

            @Override
            public void onCancle() {
                mSureQuickDialog.dismiss();
            }
        });

        if (!mSureQuickDialog.isShowing()) {
            mSureQuickDialog.show();
        }

    }


    @Override
    public void onClick(View v) {
        // Separate checks on the view id; refuse just closes, rob goes through the confirmation
        // flow.
        if (v.getId() == R.id.tv_dialog_refuse) {
            dismiss();
        }
        if (v.getId() == R.id.tv_dialog_rob) {
            getRob();
        }
    }
}
