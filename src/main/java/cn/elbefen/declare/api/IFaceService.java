/*
 * Starts face recognition for a name and ID number, reporting through IBaseCallBack.
 */
package cn.elbefen.declare.api;

import android.app.Activity;

import cn.elbefen.declare.base.IBaseCallBack;

/**
 * 人脸识别
 */
public interface IFaceService {

    void gotoFace(Activity activity, String name, String idNumber, IBaseCallBack mIBaseCallBack);
}
