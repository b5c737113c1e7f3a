/*
 * Looks up the current doctor's service items by doctorId and hands the raw list to the callback.
 * It then copies the first item's departmentCode into the logged-in UserInfo as deptId and writes
 * that user back through the login service. The result therefore changes shared login state as
 * well as reaching the callback.
 */
package cn.elbefen.core.netmodel.home.impl;

import android.util.Log;

import cn.elbefen.core.Module.meeting.HomeMineInfo;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.List;

/**
 * 获取当前医生所在科室
 */
public class OnNetWorkServiceDeptId extends OnNetWorkService {
    @Override
    public void onRequest(Object mObject){
        super.onRequest(mObject);
        // doctorId is read once, here, to build the request.
        UserInfo mUserInfo =(UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        MeetingNetFetcher mMeetingNetFetcher = new MeetingNetFetcher();
        mMeetingNetFetcher.getServiceItem(mUserInfo.doctorId).subscribe(new BaseObserver<List<HomeMineInfo>>() {
            @Override
            protected void onSuccess(Object data) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onSuccess(data);
                }
                // A null or empty list has already gone to the callback above, but it leaves
                // deptId unchanged.
                List<HomeMineInfo> mHomeMineInfoList=(List<HomeMineInfo>)data;
                if(mHomeMineInfoList==null || mHomeMineInfoList.size()==0 ) return;
                HomeMineInfo mHomeMineInfo= mHomeMineInfoList.get(0);
                // The user is read again at response time. Only index 0 counts: a list of three
                // items sets deptId from the first item alone.
                UserInfo mUserInfo =(UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                mUserInfo.deptId= mHomeMineInfo.departmentCode;
                // Writing the user back through setUserInfo keeps the new deptId in the login
                // service for later readers.
                ApplicationImpl.getIApplication().getLoginService().setUserInfo(mUserInfo);
                Log.d("当前的对象信息",data.toString());
            }

            @Override
            protected void onFail(String message) {
                if (mOnNetCallback!=null){
                    mOnNetCallback.onFail(message);
                }
            }
        });
    }
}
