/*
 * Shows an agreement document as a PDF, taken either from the app's bundled assets or from a
 * server URL built at run time. onCreate reads the int extra under TYPE and an optional Agreements
 * extra. APP_LAUNCH_AGREE opens the bundled file at once; other types route on whether the user
 * has a token and whether ApplicationImpl already holds the global file path prefix. getLoginUrl
 * fetches and stores that prefix, then continues to getAgreements or getLogo, which build URLs as
 * prefix plus relative path for openPDF. The error callback of each of the three network requests
 * falls back to openLocal.
 */
package cn.elbefen.sso.Activity;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.sso.R;
import cn.elbefen.sso.model.Agreements;
import cn.elbefen.sso.model.Logo;
import cn.elbefen.sso.utils.AppCorrelationNetUtil;
import cn.elbefen.sso.utils.SsoNetUtil;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class AgreeActivity extends AppCompatActivity {

    /**
     * Key of the int extra read into type; an intent without it yields 0. Besides the two request
     * codes, openLocal and getLogo also act on the plain values 1 (user agreement) and 2 (privacy
     * agreement).
     */
    public static final String TYPE = "type";
    public static final int  APP_LAUNCH_AGREE = 1001;//获取初次启动的应用及隐私
    public static final int  APP_SETTING_AGREE = 1002;//获取设置的请求

    private TextView agreeTitle;
    private PDFView agreeContent;
    /**
     * Set once in onCreate; openLocal, getLogo and the getLoginUrl callback read it to pick title,
     * file and list index.
     */
    private int type;

    /**
     * Agreement passed under the extra "agreements"; it may be null and is read only on the
     * logged-out path.
     */
    private  Agreements mAgreements;
    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_agree_activity);
        type = getIntent().getIntExtra(TYPE,0);
        mAgreements = (Agreements) getIntent().getSerializableExtra("agreements");
        // FLAG_TRANSLUCENT_STATUS exists from API level 19, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        agreeTitle = (TextView) findViewById(R.id.tv_agree_title);
        ImageView ivBack = findViewById(R.id.toolbar_back);
        tvTitle = findViewById(R.id.toolbar_center_title);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        agreeContent = (PDFView) findViewById(R.id.pdfView_agree_content);



         //获取到最新的配置 ，然后请求最新的pdf协议 。如果任意节点异常， 请求失败， 则打开本地的pdf

        if (type == APP_LAUNCH_AGREE ) {

            // The launch code never touches the network.
            openLocal();
        } else {
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            if (TextUtils.isEmpty(userInfo.token)) {//没有登陆
                if (null != mAgreements) {
                    // The title is set here because getLoginUrl's logged-out path opens this
                    // agreement's file without setting one.
                    tvTitle.setText(TextUtils.isEmpty(mAgreements.name) ? "" : mAgreements.name);
                }
                getLoginUrl();
            } else {
                // A non-empty prefix means the file path is already known, so the agreement
                // request goes out directly; otherwise getLoginUrl fetches it first and then
                // routes to the same two methods.
                if (ApplicationImpl.getGlobalFilePath() != null && ApplicationImpl.getGlobalFilePath().length() != 0) {
                    // The settings code reads the generic agreement list; other types, such as 1
                    // or 2, read the role-specific lists.
                    if (type == APP_SETTING_AGREE ) {
                       getAgreements();
                    } else {
                        getLogo();
                    }
                } else {
                    getLoginUrl();
                }
            }
        }
    }


    /**
     * Checks run in order and a later match overwrites title and path: type 1 gives tv_agree.pdf,
     * while type 2 and both request codes give user_private_protocol.pdf, each swapped for its
     * jumei file when SwitchUtils.isJuMei() is true.
     */
    public void openLocal() {
        try {
            // Stays empty for any type other than 1, 2, APP_LAUNCH_AGREE and APP_SETTING_AGREE.
            String url = "";
            if (type == 1) {
                tvTitle.setText("用户协议");
                if (SwitchUtils.isJuMei()){
                    url="pdf/UserAgreement_jumei.pdf";
                }else{
                    url = "pdf/tv_agree.pdf";
                }
            }
            if (type == 2) {
                tvTitle.setText("隐私协议");
                if (SwitchUtils.isJuMei()){
                    url="pdf/private_policy_jumei.pdf";
                }else{
                    url = "pdf/user_private_protocol.pdf";
                }
            }

            if (type == APP_LAUNCH_AGREE || type ==  APP_SETTING_AGREE) {
                tvTitle.setText("用户及隐私协议");
                if (SwitchUtils.isJuMei()){
                    url="pdf/private_policy_jumei.pdf";
                }else{
                    url = "pdf/user_private_protocol.pdf";
                }
            }

            // Any exception here, such as an IOException for a path not in assets, is caught below
            // and ignored, so only the title changes.
            InputStream inputStream = getResources().getAssets().open(url);
            // Vertical scrolling from page 0 with double-tap on, annotations off, no password and
            // no scroll handle; load and page failures show a toast.
            agreeContent.fromStream(inputStream).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0)
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            Toast.makeText(getApplicationContext(), "打开文件失败", Toast.LENGTH_SHORT).show();
                        }
                    }).onPageError(new OnPageErrorListener() {
                @Override
                public void onPageError(int page, Throwable t) {
                    Toast.makeText(getApplicationContext(), "打开第 " + page + " 页失败", Toast.LENGTH_SHORT).show();
                }
            }).enableAnnotationRendering(false).password(null).scrollHandle(null).load();
        } catch (Exception e) {

        }

    }

    /**
     * 获取最新的协议地址
     */
    private void getAgreements() {

        // The result is cast to Logo and only the first entry of its agreements list is used; a
        // null or empty list opens the bundled file.
        SsoNetUtil.getLogo(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logo mLogo = (Logo) data;
                String url = "";
                if (null != mLogo) {
                    Agreements tempAgreements = null;
                    if (mLogo.agreements != null && mLogo.agreements.size() > 0) {
                        tempAgreements = mLogo.agreements.get(0);
                    }
                    if (tempAgreements != null) {
                        tvTitle.setText(tempAgreements.name);
                        // Prefix and relative path are joined with no separator added, so they
                        // must already fit together.
                        url = ApplicationImpl.getGlobalFilePath() + tempAgreements.url;
                        openPDF(url);
                    } else {
                        openLocal();
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                           openLocal();
            }
        });

    }

    /**
     * Opens one agreement from the list for the user's role: doctorAgreements when
     * ApplicationImpl.getApplyType() is 0, medicinerAgreements for any other value.
     */
    public void getLogo() {

        SsoNetUtil.getAppAgreementConfig(new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {
                Logo mLogo = (Logo) data;
                String url = "";
                if (null != mLogo) {
                    List<Agreements> roleAgreements = null;

                    if (ApplicationImpl.getApplyType() == 0) {
                        roleAgreements = mLogo.doctorAgreements;
                    } else {
                        roleAgreements = mLogo.medicinerAgreements;
                    }
                    Log.d("当前的url1", "" + roleAgreements);
                    // The list must hold the index read below: type 2 reads index 1 and needs two
                    // entries, any other type reads index 0. With one entry, type 2 gives 1 <= 1
                    // and opens the bundled file, type 1 gives 1 <= 0, false, and opens entry 0.
                    if (roleAgreements == null || roleAgreements.size() <= (type == 2 ? 1 : 0)) {
                        openLocal();
                    } else {
                        int index = 0;
                        if (type == 1) {
                            index = 0;
                        }
                        if (type == 2) {
                            index = 1;
                        }
                        tvTitle.setText(roleAgreements.get(index).name);
                        url = ApplicationImpl.getGlobalFilePath() + roleAgreements.get(index).url;
                        openPDF(url);
                    }
                }
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                Log.d("当前的url2", "00");
                openLocal();
            }
        });
    }

    /**
     * 打开网络上的pdf
     */
    private void openPDF(String pdfUrl) {
        // The download runs off the main thread in doInBackground; the PDFView is touched only in
        // onPostExecute, which AsyncTask runs on the main thread.
        new AsyncTask<String, Void, InputStream>() {

            @Override
            protected InputStream doInBackground(String... strings) {
                InputStream inputStream = null;
                HttpURLConnection urlConnection = null;
                try {
                    URL url = new URL(strings[0]);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoInput(true);
                    // A timeout of 10000 ms, 10 seconds, surfaces as an IOException below.
                    urlConnection.setConnectTimeout(10000);
                    urlConnection.setReadTimeout(10000);
                    urlConnection.connect();
                    // Only HTTP 200 returns a stream, and the connection stays open because that
                    // stream reads from it; other status codes disconnect and return null.
                    if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        inputStream = urlConnection.getInputStream();
                        return inputStream;
                    }
                    urlConnection.disconnect();
                } catch (MalformedURLException e) {
                    // MalformedURLException and ProtocolException are IOException subclasses, so
                    // they must be caught before IOException; the URL error occurs before any
                    // connection exists.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                    if (urlConnection != null) urlConnection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (urlConnection != null) urlConnection.disconnect();
                }
                return null;
            }

            @Override
            protected void onPostExecute(InputStream inputStream) {
                super.onPostExecute(inputStream);
                // A null stream leaves the view unchanged; openLocal is not called on this path.
                if (inputStream != null) {
                    agreeContent.fromStream(inputStream).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0)
                            .onError(new OnErrorListener() {
                                @Override
                                public void onError(Throwable t) {
                                    Toast.makeText(getApplicationContext(), "打开文件失败", Toast.LENGTH_SHORT).show();
                                }
                            }).onPageError(new OnPageErrorListener() {
                        @Override
                        public void onPageError(int page, Throwable t) {
                            Toast.makeText(getApplicationContext(), "打开第 " + page + " 页失败", Toast.LENGTH_SHORT).show();
                        }
                    }).enableAnnotationRendering(false).password(null).scrollHandle(null).load();
                }
            }
        }.execute(pdfUrl);
    }


    public void getLoginUrl() {
        AppCorrelationNetUtil.getFileUrl(this, new IBaseCallBack() {
            @Override
            public void onSuccess(Object data) {

                // Stores the prefix before any URL is built, so the calls below and later
                // screens see it.
                ApplicationImpl.setGlobalFilePath((String) data);
                // Repeats onCreate's routing with the prefix now known: no token opens the passed
                // agreement's file, or the bundled one when none was passed.
                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                if (TextUtils.isEmpty(userInfo.token)) {//没有登陆
                    if (mAgreements == null) {
                        openLocal();
                    } else {
                        String fileUrl = mAgreements.url;
                        openPDF(ApplicationImpl.getGlobalFilePath() + fileUrl);
                    }
                } else if (type == APP_SETTING_AGREE) {
                    getAgreements();
                } else {
                    getLogo();
                }
            }


            @Override
            public void onError(String module, int errCode, String errMsg) {
                          // Without a prefix no server URL can be built, so the bundled file is
                          // shown.
                          openLocal();
            }
        });
    }
}
