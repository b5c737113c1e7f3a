/*
 * Fetches the team plan for a group id through MeetingNetFetcher.getTeamPlan, using mObject as the
 * id, and forwards the reply to the inherited callback.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceGroupIdByTeamImpl extends OnNetWorkService {

    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // Only a non-null String starts a request. Any other input is ignored silently, so the
        // caller gets neither onSuccess nor onFail.
        if (mObject != null && mObject instanceof String) {
            String groupId = (String) mObject;
            MeetingNetFetcher fetcher = new MeetingNetFetcher();
            fetcher.getTeamPlan(groupId).subscribe(new BaseObserver<TeamPlan>() {
                @Override
                protected void onSuccess(Object data) {
                    // The callback may be absent, in which case the reply is dropped.
                    if (mOnNetCallback != null) {
                        mOnNetCallback.onSuccess(data);
                    }
                }

                @Override
                protected void onFail(String msg) {
                    if (mOnNetCallback != null) {
                        mOnNetCallback.onFail(msg);
                    }
                }
            });
        }
    }
}
