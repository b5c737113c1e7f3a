/*
 * Adds selected accounts to a group. onExecute checks that the request carries a non-empty account
 * list and shows a "select members to add" toast if it does not. It then gets the add-member
 * service from OnMessageFacory, attaches a callback and sends the request unchanged. Results go to
 * the callback inherited from OnMemberService, and failures are also toasted.
 */
package cn.elbefen.core.View.message.member.impl;

import cn.elbefen.core.View.message.member.serrvice.OnMemberService;
import cn.elbefen.core.netmodel.message.factory.OnMessageEnum;
import cn.elbefen.core.netmodel.message.factory.OnMessageFacory;
import cn.elbefen.core.netmodel.message.request.addTeamRequest;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import com.tencent.qcloud.ugckit.utils.ToastUtil;

public class OnMemberServiceAddMemberImpl extends OnMemberService {

    @Override
    public void onExecute(addTeamRequest maddTeamRequest) {
        // A null request returns without a toast or callback.
        if (maddTeamRequest != null) {
            if (maddTeamRequest.getImAccountInfoList() == null) {
                ToastUtil.toastLongMessage("请选择需要添加的成员");
            } else if (maddTeamRequest.getImAccountInfoList().size() == 0) {
                ToastUtil.toastLongMessage("请选择需要添加的成员");
            } else {
                OnNetWorkService mOnNetWorkService = OnMessageFacory.getChatService(OnMessageEnum.MESSAGE_GROUP_ADD_MEMBER.getNameType());
                // If the factory has no service for this type, nothing is sent and no callback
                // fires.
                if (mOnNetWorkService != null) {
                    // The callback is registered before onRequest, so the response always has a
                    // receiver.
                    mOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            if (mOnCallback != null) {
                                mOnCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            // Failures are shown to the user and then forwarded with the same
                            // message.
                            ToastUtil.toastLongMessage(message);
                            if (mOnCallback != null) {
                                mOnCallback.onFail(message);
                            }
                        }
                    });
                    mOnNetWorkService.onRequest(maddTeamRequest);
                }
            }
        }
    }
}
