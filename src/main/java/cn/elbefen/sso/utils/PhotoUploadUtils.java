/*
 * Sends media to the backend through two static helpers. pushFile uploads a raw file as a
 * multipart part and reports the fileId that comes back. uploadPhoto posts a JSON array holding
 * one metadata record that points at already uploaded media. Both subscribe to an RxJava
 * observable from a net fetcher and pass the result to an optional IBaseCallBack. A response
 * counts as success only when it is non-null, has code 0 and has non-null data; anything else, or
 * a stream error, becomes onError with code -1.
 */
package cn.elbefen.sso.utils;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.data.FetcherHostIDResponse;
import cn.elbefen.declare.data.FetcherResponse;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.util.MultiUploadUtil;
import cn.elbefen.sso.model.PhotoUploadRequestt;
import cn.elbefen.sso.model.RespFilesPush;
import cn.elbefen.sso.net.filesPush.FilesPushNetFetcher;
import cn.elbefen.sso.net.filesPush.GlobalFilesPushNetFetcher;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 图片上传,文件上传辅助类
 */

public class PhotoUploadUtils {

    public static void uploadPhoto(String teamId,int duration,String mConvertPath, String videoPath, String groupId, String patientId, int seq, final IBaseCallBack mIBaseCallBack) {

        // The logged-in user supplies the creator, tenant and, in most cases, doctor ids; with no
        // user, the error branch at the end reports "user info is null".
        UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (mUserInfo != null) {
            PhotoUploadRequestt request = new PhotoUploadRequestt();
            request.setCoverUrl(mConvertPath);
            request.setMediaUrl(videoPath);
			// groupId must be non-null here; groups containing "SP" or "IC" take the doctor id
			// from teamId, and all others use the current user's.
			if(groupId.contains("SP") || groupId.contains("IC")){
                request.setDoctorId(teamId);
            }else{
                request.setDoctorId(mUserInfo.doctorId);
            }

            request.setDuration(duration);
            request.setBusinessId(groupId);
            // The creator is always the logged-in user, even when the doctor id came from teamId.
            request.setCreatorId(mUserInfo.doctorId);
            // With no cover path the media type is 1; with a cover, as for a video, it is 3.
            request.setMediaType(mConvertPath == null ? 1 : 3);
            request.setTenantId(mUserInfo.tenantId);
            request.setGroupId(groupId);
            request.setPatientId(patientId);
            request.setSeq(seq);

            // The request body is a JSON array, so the single record is wrapped in a one-element
            // list.
            List<PhotoUploadRequestt> requesttList = new ArrayList<>();
            requesttList.add(request);

            Gson gson = new Gson();
            String strrequest = gson.toJson(requesttList);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), strrequest);
            FilesPushNetFetcher filesPushNetFetcher = new FilesPushNetFetcher();
            filesPushNetFetcher.save(body).subscribe(new Observer<FetcherResponse<Object>>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FetcherResponse<Object> response) {
                    // On success the raw data object is passed on unchanged to the callback.
                    if (response != null && response.code == 0 && response.data != null) {
                        if (mIBaseCallBack != null) {
                            mIBaseCallBack.onSuccess(response.data);
                        }
                    } else if (mIBaseCallBack != null) {
                        mIBaseCallBack.onError("", -1, "upload failed");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (mIBaseCallBack != null) {
                        // Uses toString, so the message includes the exception class; pushFile
                        // reports getMessage instead, which can be null.
                        mIBaseCallBack.onError("", -1, e.toString());
                    }
                }

                @Override
                public void onComplete() {

                }

            });

        } else if (mIBaseCallBack != null) {
            mIBaseCallBack.onError("", -1, "user info is null");
        }
    }

    /**
     * 视频文件转成返回fieldId
     * @param file
     * @param mIBaseCallBack
     */
    public static void pushFile(final File file, final IBaseCallBack mIBaseCallBack) {
        // A null file sends no request and reports an error with an empty message.
        if (file == null) {
            if (mIBaseCallBack != null) {
                mIBaseCallBack.onError("", -1, "");
            }
            return;
        }
        // The part carries the file content together with its file name.
        MultipartBody.Part body = MultiUploadUtil.fileToMultipartBodyPart(file);   //MultipartBody.Part is used to send also the actual file name
        GlobalFilesPushNetFetcher filesPushNetFetcher = new GlobalFilesPushNetFetcher();
        filesPushNetFetcher.filesPush(body).subscribe(new Observer<FetcherHostIDResponse<RespFilesPush>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FetcherHostIDResponse<RespFilesPush> response) {
                // A body without data, for example code 0 with a null data field, is reported as
                // "file push failed".
                if (response != null && response.code == 0 && response.data != null) {//response.data.fileId代表返回的fileId
                    String fileId = response.data.fileId;
                    if (mIBaseCallBack != null) {
                        mIBaseCallBack.onSuccess(fileId);
                    }
                } else if (mIBaseCallBack != null) {
                    mIBaseCallBack.onError("", -1, "file push failed");
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mIBaseCallBack != null) {
                    mIBaseCallBack.onError("", -1, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
