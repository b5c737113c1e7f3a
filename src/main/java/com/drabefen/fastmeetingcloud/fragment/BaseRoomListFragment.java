/*
 * Base fragment for a meeting-room list that launches rooms from list clicks or resumes one after
 * an abnormal exit. Subclasses supply isUserLoginNormal. checkGcAndCrashLogin checks in turn that
 * the host activity is alive, that the login is normal, and that the last room exit was marked
 * normal; otherwise it re-enters that room. Every launch goes through startEnterRoom, which needs
 * network, starts LoadingActivity for a result with request code 1, and caches the room's node id.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.callback.NoRepeatItemClickListener;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.util.MeetingUtils;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.WriteLoginParamUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.NetUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;

public abstract class BaseRoomListFragment extends Fragment {

    private static final String TAG = "BaseRoomListF";


    /**
     * 判断用户是否是正常登陆
     */
    protected abstract boolean isUserLoginNormal();


    /**
     * 点击条目时判断是否是异常退出
     * 异常退出：直接进入会议室  正常退出：启动会议室
     */
    protected boolean checkGcAndCrashLogin() {
        // Returns true only when the activity is alive, the login is normal and no crashed room
        // was resumed.
        boolean isEnterRoom = false;
        // The cast assumes the host is a RoomListActivity; any other host throws
        // ClassCastException.
        RoomListActivity roomListActivity = (RoomListActivity) getActivity();
        if (roomListActivity == null || roomListActivity.isFinishing()) {
            return (isEnterRoom);
        }
        if (!isUserLoginNormal()) {
            // 判断用户是否是正常登陆
            ToastUtils.shortToast(getActivity(), R.string.login_again);
            // Records a normal exit before leaving the list, then asks the activity to exit.
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);
            roomListActivity.exitRoomList(true);
            return (isEnterRoom);
        }

        isEnterRoom = checkCrashLogin();

        return (isEnterRoom);
    }


    /**
     *  判断用户是否是异常退出
     */
    private boolean checkCrashLogin() {
        // true means no pending room; false means the last room was reopened here.
        boolean checkResult = true;
        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        Logger.info(getClass().getSimpleName(), "checkCrashLogin(), loginParam.exitNormalOnMeetingRoom = " + loginParam.exitNormalOnMeetingRoom);
        if (!loginParam.exitNormalOnMeetingRoom) {
            
            //告诉native端退出会议时是正常退出
            WriteLoginParamUtils.setNormalExitToCacheAndLocal(true);

            //启动会议室
            String nodeId = MeetingUtils.getRoomNodeId(loginParam.loginRoomID);
            // The normal-exit flag is written first, then the room saved in the login param is
            // reopened with the node id looked up for it.
            startEnterRoom(loginParam.loginRoomID, nodeId);

            checkResult = false;
        }
        return (checkResult);
    }

    /**
     * 启动会议室
     * @param roomId 会议室的id
     */
    protected void startEnterRoom(long roomId, String roomNodeId) {
        // Without network only a toast is shown; no activity starts and nothing is cached.
        if (!NetUtils.isNetworkAvailable()) {
            ToastUtils.shortToast(getActivity().getString(R.string.netError));
            return;
        }

        Intent intent = new Intent(getActivity(), LoadingActivity.class);
        intent.setAction("INTENT_ACTION_ROOM_LIST");
        intent.putExtra("roomId", roomId);

        // A null node id leaves the extra off the intent and the cache untouched.
        if (roomNodeId != null) {
            Logger.info(TAG, "roomNodeId = " + roomNodeId);
            intent.putExtra("roomNodeId", roomNodeId);
            MeetingUtils.setRoomNodeIdByRoomId(roomId, roomNodeId);
        }

        startActivityForResult(intent, 1);
        getActivity().overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }


    /**
     * 会议室列表条目点击事件
     */
    protected class RoomListItemOnclick extends NoRepeatItemClickListener {

        @Override
        public void onNoRepeatItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
            try {
                // A non-MeetingRoomInfo item or a null adapter is caught below and shown as an
                // unknown-error toast.
                MeetingRoomInfo info = (MeetingRoomInfo) parent.getAdapter().getItem(position);
                long roomId = info.getRoomId();
                String nodeId = info.getRoomNodeId();
                startEnterRoom(roomId, nodeId);
            } catch (Exception e) {
                // 捕获转换异常等
                e.printStackTrace();
                ToastUtils.shortToast(getActivity(), R.string.uknowError);
            }
        }
    }
}
