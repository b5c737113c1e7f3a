/*
 * Runs a face identity check for the logged-in doctor. It fetches the doctor's staff record,
 * validates the card number and name, and lets the user pick a method in ApproveDialog. It then
 * requests a verification session, opens its URL in H5Activity and later queries the outcome. The
 * static fields are shared by every call: isShowType sends results either to a web page as an
 * 'onFaceVerify' JavaScript event (0) or to mFaceSuccessListener (any other value), and id carries
 * the session bizId from getFace to getFaceTtile.
 */
package cn.elbefen.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import cn.elbefen.core.Module.mine.RespDoctorInfoList;
import cn.elbefen.core.Net.Request.DocStaffListRequest;
import cn.elbefen.core.Net.TitanDoctor.TitanDoctorFetcher;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherFaceResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.SwitchUtils;
import cn.elbefen.framework.activity.H5Activity;
import cn.elbefen.framework.entity.Face;
import cn.elbefen.framework.entity.FaceSucdess;
import cn.elbefen.framework.entity.FaceTime;
import cn.elbefen.framework.entity.FaceTimeW;
import cn.elbefen.framework.view.ApproveDialog;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FraceTimeUtils {
    /**
     * Used to post the dialog-time result '2' event to mWebView; only the WebView overload of
     * getList sets it.
     */
    private static Handler mHandler;
    private static WebView mWebView;
    private static IBaseCallBack mFaceSuccessListener;
    /**
     * 0 selects the web-page path and any other value selects the listener path; because the field
     * is static, the last call to getList or setOnFaceListener decides it for every later result.
     */
    private static int isShowType = 0;
        /**
         * Listener-path entry: stores the listener and type, then requests the single staff record
         * for the logged-in user's doctorId. Only the first record's card number and name go on to
         * the dialog; a null list does nothing and an empty one shows a toast.
         */
        public static void getList(Activity context, int isType, IBaseCallBack mFaceListener) {
            mFaceSuccessListener = mFaceListener;
            isShowType = isType;
            UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
            DocStaffListRequest request = new DocStaffListRequest();
            request.idList.add(userInfo.doctorId);
            getStaffRecordVoInfoForService(context, request, new IBaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    RespDoctorInfoList mRespDoctorInfoList = (RespDoctorInfoList) data;
                    if (mRespDoctorInfoList != null) {
                        if (mRespDoctorInfoList.size() > 0) {
                            Log.d("onEventMainThread", mRespDoctorInfoList.get(0).name + "===" + mRespDoctorInfoList.get(0).cardNumber);
                            switchPayTencent(mRespDoctorInfoList.get(0).cardNumber, mRespDoctorInfoList.get(0).name, context);
                        }
                        if (mRespDoctorInfoList.size() == 0) {
                            Toast.makeText(context, "服务器没有返回用户信息", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                @Override
                public void onError(String module, int errCode, String errMsg) {
                    Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                }
            });
        }
    /**
     * Sets where outcomes are reported without starting a check, for flows where getFace and
     * getFaceTtile are started from elsewhere.
     */
    public static void setOnFaceListener(IBaseCallBack mFaceListener, int isType) {
        mFaceSuccessListener = mFaceListener;
        isShowType = isType;
    }
        /**
         * Web-page entry: does the same lookup as the listener overload but keeps the WebView and
         * Handler that the isShowType 0 branches use later; mFaceSuccessListener keeps whatever
         * value was set before.
         */
        public static void getList(Activity context, final WebView webView, final Handler handler, final int isType) {
                mWebView = webView;
                mHandler = handler;
                isShowType = isType;
                UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                DocStaffListRequest request = new DocStaffListRequest();
                request.idList.add(userInfo.doctorId);
                getStaffRecordVoInfoForService(context, request, new IBaseCallBack() {
                    @Override
                    public void onSuccess(Object value) {
                        RespDoctorInfoList list = (RespDoctorInfoList) value;
                        if (list.size() > 0) {
                            Log.d("onEventMainThread", list.get(0).name + "===" + list.get(0).cardNumber);
                            Log.d("onEventMainThread1", list.get(0).cardName + "===" + list.get(0).cardNumber);
                            switchPayTencent(list.get(0).cardNumber, list.get(0).name, context);
                        }
                        if (list.size() == 0) {
                            Toast.makeText(context, "服务器没有返回用户信息", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(String module, int errCode, String errMsg) {
                        Toast.makeText(context, errMsg, Toast.LENGTH_LONG).show();
                    }
                });

            }
        /**
         * 校验身份证号和姓名后弹出认证方式选择框
         */
        public static void switchPayTencent(final String cardNumber, final String name, final Activity context) {
            // The checks run in order: non-empty card number, a length of exactly 18 characters,
            // then a non-empty name. The first failure shows a toast and no dialog opens; only the
            // length is checked, not the characters.
            if (cardNumber != null && !cardNumber.equals("")) {
                if (cardNumber.length() != 18) {
                    Toast.makeText(context, "身份证号码长度不对，必须为18位", Toast.LENGTH_LONG).show();
                } else {
                    if (name != null && !name.equals("")) {
                        // On each of the three dialog outcomes, when isShowType is 0, result '2'
                        // is first sent to the web page through mHandler; the two method choices
                        // then call getFace with different request objects.
                        ApproveDialog mApproveDialog = new ApproveDialog(context);
                        mApproveDialog.setOnDeleteListener(new ApproveDialog.OnButtomSureDeleteListener() {
                            @Override
                            public void onSuccessWeiChat() {
                                if (isShowType == 0) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", null);
                                        }
                                    });
                                }
                                // FaceTimeW is passed where a FaceTime is expected; Gson's toJson
                                // serializes by runtime class, so FaceTimeW's own fields are
                                // included in the JSON body.
                                getFace(new FaceTimeW(cardNumber, name, "FACE_TECENT_CLOUD_H5", "www.baidu.com", "app"), context);
                            }

                            @Override
                            public void onSuccessAlipay() {
                                if (isShowType == 0) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", null);
                                        }
                                    });
                                }
                                String returnUrl;
                                // With SwitchUtils.isCommon() a fixed return address is used;
                                // otherwise the app's package name becomes the host, followed by
                                // /realBack.
                                if (SwitchUtils.isCommon()) {
                                    returnUrl = "face://app.example/realBack";
                                } else {
                                    returnUrl = "face://" + ApplicationImpl.getIApplication().getAppInfoService().getPackage() + "/realBack";
                                }
                                getFace(new FaceTime(cardNumber, name, "FACE_ZHIMA_XY", returnUrl), context);
                            }

                            @Override
                            public void onCancle() {
                                if (isShowType == 0) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'2'})()", null);
                                        }
                                    });
                                }
                            }
                        });
                        // Skips showing the dialog when the Activity is finishing, since a window
                        // cannot be attached to a finishing Activity, and when the dialog is
                        // already visible.
                        if (!context.isFinishing() && !mApproveDialog.isShowing())
                            mApproveDialog.show();
                    } else {
                        Toast.makeText(context, "姓名不能为空", Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Toast.makeText(context, "身份证号码不能为空", Toast.LENGTH_LONG).show();
            }
        }
        /**
         * Holds bizId from the latest code-0 getFace response; getFaceTtile queries with it, so
         * the status query must follow a successful getFace, and a newer session replaces the
         * previous one.
         */
        public static String id = "";

        /**
         * Only code 0 with non-null data stores the bizId and opens H5Activity on data.url. Other
         * codes and null data are dropped without notice. Errors show a toast and report failure.
         */
        public static void getFace(FaceTime request, final Context context) {
            Gson gson = new Gson();
            // The request is serialized with Gson and sent as a UTF-8 JSON body.
            String strrequest = gson.toJson(request);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            ThcCoreFaceFetcher fetcher = new ThcCoreFaceFetcher();
            fetcher.getFace(body).subscribe(new Observer<FetcherResponse<Face>>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(FetcherResponse<Face> result) {
                    if (result != null) {
                        switch (result.code) {
                            case 0:
                                if (result.data != null) {
                                    id = result.data.bizId;
                                    Intent intent = new Intent(context, H5Activity.class);
                                    intent.putExtra("url", result.data.url);
                                    context.startActivity(intent);

                                }

                                break;
                            default:
                                break;

                        }

                    }

                }

                @Override
                public void onError(Throwable e) {
                    // On a transport error the toast shows the exception text, and failure (result
                    // '0') goes to the web page or to the listener, depending on isShowType.
                    Toast.makeText(context, e.toString(), Toast.LENGTH_LONG).show();
                    if (isShowType == 0 && mWebView != null) {
                        mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'0'})()", null);
                    }
                    if (isShowType != 0 && mFaceSuccessListener != null) {
                        mFaceSuccessListener.onError("", 0, e.toString());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }

        private OnCaseH5Listener mOnCaseH5Listener;

        public void setOnCaseH5Listener(OnCaseH5Listener mOnCaseH5Listener) {
            this.mOnCaseH5Listener = mOnCaseH5Listener;
        }

        public interface OnCaseH5Listener {
            public void onFaceSuccess();

            public void onFaceFail();
        }

       /**
        * Queries the status of the session stored in id. Whenever data is present, mIBaseCallBack
        * gets onSuccess("") whether or not the check passed, and it gets onError only on a
        * transport error. The pass or fail result goes only to the web page or to
        * mFaceSuccessListener; null data triggers no callback.
        */
       public static void getFaceTtile(final Context context,final IBaseCallBack mIBaseCallBack) {
            ThcCoreFaceFetcher fetcher = new ThcCoreFaceFetcher();
            fetcher.getFaceStatus(id).subscribe(new Observer<FetcherFaceResponse<FaceSucdess>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherFaceResponse<FaceSucdess> object) {
                    if (object.data != null) {
                        FaceSucdess mFaceSucdess = object.data;
                        // With mFaceSucdess non-null, this holds unless status is 2 and similarity
                        // is null. For example, status 2 with a similarity set enters here and,
                        // not being 1, reports failure, the same result the else branch gives.
                        if ((mFaceSucdess != null && (mFaceSucdess == null || mFaceSucdess.status != 2 || mFaceSucdess.similarity != null))) {
                            // Only status 1 reports success: result '1' to the web page, or
                            // onSuccess("") to the listener.
                            if (mFaceSucdess.status == 1) {
                                if (mIBaseCallBack != null) {
                                    mIBaseCallBack.onSuccess("");
                                }
                                if (isShowType == 0) {
                                    // mWebView is used here without a null check, so the web path
                                    // expects the WebView overload of getList to have run first.
                                    mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'1'})()", null);
                                }
                                if (isShowType != 0 && mFaceSuccessListener != null) {
                                    mFaceSuccessListener.onSuccess("");
                                }
                            } else {
                                if (mIBaseCallBack != null) {
                                    mIBaseCallBack.onSuccess("");
                                }
                                if (isShowType == 0) {
                                    mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'0'})()", null);
                                }
                                if (isShowType != 0 && mFaceSuccessListener != null) {
                                    mFaceSuccessListener.onError("", 0, "");
                                }
                            }
                        } else {
                            if (mIBaseCallBack != null) {
                                mIBaseCallBack.onSuccess("");
                            }
                            if (isShowType == 0) {
                                mWebView.evaluateJavascript("window.JSBridge.utils.createEvent('onFaceVerify',false,false,{'result':'0'})()", null);
                            }
                            if (isShowType != 0 && mFaceSuccessListener != null) {
                                mFaceSuccessListener.onError("", 0, "");
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mIBaseCallBack != null) {
                        mIBaseCallBack.onError("", 0, e.toString());
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }

    /**
     * Code 0 with non-null data calls onSuccess, and any other code calls onError with errmsg.
     * A transport error calls onError with the error text. Code 0 with null data or a null
     * response calls neither, so the caller gets no answer.
     */
    public static void getStaffRecordVoInfoForService(Context context, DocStaffListRequest request, final IBaseCallBack baseCallBack) {
        Gson gson = new Gson();
        String req = gson.toJson(request);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), req);
        TitanDoctorFetcher fetcher = new TitanDoctorFetcher();
        // The record list reaches the callback as a plain Object; both getList overloads cast it
        // back to RespDoctorInfoList.
        fetcher.getStaffRecordVoInfoForService(body).subscribe(new Observer<FetcherResponse<RespDoctorInfoList>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherResponse<RespDoctorInfoList> result) {
                if (result != null) {
                    switch (result.code) {
                        case 0:
                            if (result.data != null) {
                                baseCallBack.onSuccess(result.data);
                            }
                            break;
                        default:
                            // errmsg is passed through unchanged; in this method the module
                            // argument is always empty and errCode is always 0, including in
                            // onError below.
                            baseCallBack.onError("", 0, result.errmsg);
                            break;
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                baseCallBack.onError("", 0, e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
