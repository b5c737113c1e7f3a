/*
 * Fetches extended team member info for a group ID through MeetingNetFetcher and relays the
 * outcome to the inherited mOnNetCallback. Only onRequestGet is overridden: it expects the group
 * ID as a String and subscribes a BaseObserver whose success and failure paths each forward to the
 * callback when one is set.
 */
package cn.elbefen.core.netmodel.message.impl;

import cn.elbefen.core.Module.IM.TeamPlan;
import cn.elbefen.core.Net.Metting.MeetingNetFetcher;
import cn.elbefen.declare.net.BaseObserver;
import cn.elbefen.declare.net.OnNetWorkService;

public class OnNetWorkServiceGroupIdByTeamListImpl extends OnNetWorkService {
    @Override
    public void onRequestGet(Object mObject) {
        super.onRequestGet(mObject);
        // Any argument that is not a String, null included, ends the call here, so no request is
        // made and the callback is never invoked.
        if (mObject == null || !(mObject instanceof String)) {
            return;
        }
        String groupId = (String) mObject;
        MeetingNetFetcher fetcher = new MeetingNetFetcher();
        fetcher.getTeamMemberExtendInfoByGroupId(groupId)
                .subscribe(new BaseObserver<TeamPlan>() {
                    @Override
                    protected void onSuccess(Object data) {
                        // The callback may be unset, so both paths check it for null before
                        // forwarding; with no callback attached the result goes nowhere.
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onSuccess(data);
                        }
                    }

                    @Override
                    protected void onFail(String message) {
                        if (null != mOnNetCallback) {
                            mOnNetCallback.onFail(message);
                        }
                    }
                });

    }

}
