/*
 * Base for network request classes, holding request state in protected fields for subclasses to
 * send. onRequest serializes an object to a JSON RequestBody, onUplaodFile builds a multipart file
 * part, and setOnNetCallback stores the callback. onRequestGet does nothing here.
 */
package cn.elbefen.declare.net;

import cn.elbefen.declare.util.MultiUploadUtil;

import com.google.gson.Gson;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract  class OnNetWorkService {
    
    protected OnNetCallback mOnNetCallback ;
 
    protected RequestBody body ;
    protected MultipartBody.Part bodyFile ;


    public void  onRequest(Object mObject){
        // A null argument leaves the body from any earlier call in place.
        if (mObject != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(mObject));
        }
    }

    public void onRequestGet(Object mObject){
    }

    /**
     * 上传文件
     * @param file
     */
    public void onUplaodFile(File file) {
        bodyFile = MultiUploadUtil.fileToMultipartBodyPart(file);
    }


    public void setOnNetCallback(OnNetCallback mOnNetCallback) {
        this.mOnNetCallback = mOnNetCallback;

    }
}
