/*
 * Filters conversation lists down to the current tenant's group chats. An id qualifies when it
 * contains the tenant id followed by one of eleven type codes (eight literal, three from
 * GroupIDTypeEnum), or when it contains "admin"; getAllowGroup applies this test to one
 * conversation. getTenantConversation and getTenantConversationFail apply the test to a list and
 * fetch details for the qualifying ids through TIMGroupManager. They keep conversations whose
 * group is "admin" or has more than one member, delivering the kept list through
 * IBaseCallBack.onSuccess from the SDK callback. getTenantConversation can instead fall back to
 * loadMessage, which triggers ConversationManagerKit.loadConversationFail.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.util.Log;

import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;

import java.util.ArrayList;
import java.util.List;

// 过滤掉不相关的聊天
public class ConversationProviderUtil {

    /**
     * Returns true when the conversation id contains one of the tenant markers or "admin", and
     * false for a null conversation or null id. Matching uses contains, not a prefix test: with
     * tenantId "T1", the id "xT1G7" qualifies.
     */
    public static boolean getAllowGroup(ConversationInfo conversationInfo){
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        // Each marker is the current tenant id followed by a type code. The tenant id is read from
        // the login service on every call, so a change of login is picked up.
        String headG = tenantId + "G";
        String headF = tenantId + "F";
        String headZT = tenantId + "ZT";
        String headYZ = tenantId + "YZ";
        String headZX = tenantId + "ZX";
        String headSP = tenantId + "SP";
        String headIHC = tenantId + "IC";
        String headPH = tenantId + "PH";
        String headSZ = tenantId + GroupIDTypeEnum.VIDEO_CONSULT.getGroupIdType();
        String headDW = tenantId + GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType();
        String headDZ = tenantId + GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType();
        boolean isDefaultSession = false;
        if (conversationInfo == null) {
            return false;
        }else if(conversationInfo.getId() == null){
          return false;
        }else if (conversationInfo.getId().contains(headG)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headF)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headZT)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headYZ)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headZX)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headSP)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headIHC)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headPH)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headDW)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headDZ)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains(headSZ)) {
            isDefaultSession = true;
        } else if (conversationInfo.getId().contains("admin")) {
            isDefaultSession = true;
        }
        if (isDefaultSession) {
            Log.d("列表判断的类型是","===="+conversationInfo.getId());
            return true;
        } else {
            return false;
        }
    }

    /**
     * Narrows dataSource to live tenant group chats and hands the result to baseCallBack.onSuccess
     * asynchronously from the group-info callback. The same id test as getAllowGroup selects which
     * ids are queried, and null entries and null ids are skipped.
     */
    public static void getTenantConversation(List<ConversationInfo> dataSource, IBaseCallBack baseCallBack) {
        // The markers are rebuilt here exactly as in getAllowGroup, so a new type code must be
        // added in all three methods to stay consistent.
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        String headG = tenantId + "G";
        String headF = tenantId + "F";
        String headZT = tenantId + "ZT";
        String headYZ = tenantId + "YZ";
        String headZX = tenantId + "ZX";
        String headSP = tenantId + "SP";
        String headIHC = tenantId + "IC";
        String headPH = tenantId + "PH";
        String headSZ = tenantId + GroupIDTypeEnum.VIDEO_CONSULT.getGroupIdType();
        String headDW = tenantId + GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType();
        String headDZ = tenantId + GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType();
        List<String> groupIdList = new ArrayList<>();
        for (ConversationInfo conversation : dataSource) {
            boolean isDefaultSession = false;
            if (conversation == null) {
                continue;
            }else if(conversation.getId() == null){
                continue;
            }else if (conversation.getId().contains(headG)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headF)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headZT)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headYZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headZX)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headSP)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headIHC)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headPH)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headDW)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headDZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headSZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains("admin")) {
                isDefaultSession = true;
            }
            if (isDefaultSession) {
                groupIdList.add(conversation.getId());
                Log.d("肯定是这里的长度出了问题",groupIdList.size()+"===="+dataSource.size()+"====="+conversation.getId());
            }
        }
        Log.d("肯定是这里的长度出了问题1",groupIdList.size()+"===="+dataSource.size());
        // Details for all selected ids are fetched in one request, and the outcome arrives in
        // exactly one of the two callbacks.
        TIMGroupManager.getInstance().getGroupInfo(groupIdList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int i, String s) {
                // On error the work passes to loadMessage, and baseCallBack is not called on this
                // path.
                loadMessage(dataSource, baseCallBack);
            }

            @Override
            public void onSuccess(final List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                // The SDK's local conversation list supplies unread counts and takes part in the
                // fallback test below.
                List<TIMConversation>  TIMConversations = TIMManager.getInstance().getConversationList();
                Log.d("当前的列表长度17",TIMConversations.size()+"=="+groupIdList.size()+"====="+dataSource.size());
                // Filtering is skipped, and loadMessage runs instead, when exactly one group came
                // back or dataSource has exactly one entry, and the local list does not hold
                // exactly one conversation. Example: 1 result with 5 local conversations falls
                // back, while 1 result with 1 local conversation is filtered normally.
                if((timGroupDetailInfoResults.size() == 1 || dataSource.size() == 1) && TIMConversations.size() != 1 ){
                    loadMessage(dataSource, baseCallBack);
                }else {
                    List<ConversationInfo> dataSourceNew = new ArrayList<>();

                    // Output keeps dataSource order; a conversation is added once per matching
                    // result, so it appears once as long as group ids in the results are distinct.
                    for (ConversationInfo conversationInfo : dataSource) {
                        for (int i = 0; i < timGroupDetailInfoResults.size(); i++) {
                            TIMGroupDetailInfo info = timGroupDetailInfoResults.get(i);
                            Log.d("当前的列表长度未读消息2", conversationInfo.getId() + "==" + info.getGroupId() + "=====");
                            // A group is kept only if its id is "admin" or it has more than one
                            // member, so one-member groups drop out.
                            if (info.getGroupId().equals("admin") || (info.getMemberNum() > 1) ) {
                                if (conversationInfo.getId().equals(info.getGroupId())) {
                                    // 没有最后一条消息时，从会话中补上最后消息和未读数
                                    if(conversationInfo.getLastMessage() == null){
                                        for(TIMConversation mTIMConversation: TIMConversations){
                                            if(mTIMConversation.getPeer().equals(conversationInfo.getId())){
                                                // The last message comes from the group details,
                                                // converted by MessageInfoUtil, while the unread
                                                // count comes from the local conversation whose peer
                                                // equals the id; with no such conversation neither
                                                // is set.
                                                MessageInfo mMessageInfo = MessageInfoUtil.TIMMessage2MessageInfo(info.getLastMsg(),true);
                                                conversationInfo.setLastMessage(mMessageInfo);
                                                conversationInfo.setUnRead((int)mTIMConversation.getUnreadMessageNum());
                                            }
                                        }
                                    }
                                    dataSourceNew.add(conversationInfo);
                                    Log.d("当前的列表长度未读消息3", conversationInfo.getId() + "==" + info.getGroupId() + "=====" + conversationInfo);
                                }
                            }
                        }
                    }
                    Log.d("当前的列表长度1", dataSourceNew.size()+"==");
                    // dataSourceNew may be empty and is passed on all the same.
                    baseCallBack.onSuccess(dataSourceNew);
                }
            }
        });
    }

    /**
     * Uses dataSource only for logging and never calls baseCallBack; it asks
     * ConversationManagerKit.loadConversationFail to reload, with a callback that ignores both
     * outcomes.
     */
    private static void loadMessage(List<ConversationInfo> dataSource, IBaseCallBack baseCallBack){
        Log.d("当前的列表长度16", dataSource.size()+"==");
        ConversationManagerKit.getInstance().loadConversationFail(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }

    // 获取指定id的讨论组信息
    public static void getTenantConversationFail(List<ConversationInfo> dataSource, final IBaseCallBack baseCallBack) {
        // Same id selection and member filter as getTenantConversation, but without the
        // single-result fallback and without filling in missing last messages or unread counts. On
        // error nothing is reported, so baseCallBack is called only on success.
        String tenantId = ((UserInfo)ApplicationImpl.getIApplication().getLoginService().getUserInfo()).tenantId;
        String headG = tenantId + "G";
        String headF = tenantId + "F";
        String headZT = tenantId + "ZT";
        String headYZ = tenantId + "YZ";
        String headZX = tenantId + "ZX";
        String headSP = tenantId + "SP";
        String headIHC = tenantId + "IC";
        String headPH = tenantId + "PH";
        String headSZ = tenantId + GroupIDTypeEnum.VIDEO_CONSULT.getGroupIdType();
        String headDW = tenantId + GroupIDTypeEnum.TELEPHONE_INQUIRY.getGroupIdType();
        String headDZ = tenantId + GroupIDTypeEnum.TELEPHONE_CONSULT.getGroupIdType();

        List<String> groupIdList = new ArrayList<>();
        for (ConversationInfo conversation : dataSource) {
            boolean isDefaultSession = false;
            if (conversation == null) {
                continue;
            }else if(conversation.getId() == null){
                continue;
            }else if (conversation.getId().contains(headG)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headF)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headZT)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headYZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headZX)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headSP)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headIHC)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headPH)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headDW)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headDZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains(headSZ)) {
                isDefaultSession = true;
            } else if (conversation.getId().contains("admin")) {
                isDefaultSession = true;
            }
            if (isDefaultSession) {
                groupIdList.add(conversation.getId());
            }
        }
        // The request is made even when no id qualified, and the result order of dataSource is
        // kept below as in getTenantConversation.
        TIMGroupManager.getInstance().getGroupInfo(groupIdList, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(final List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                List<ConversationInfo> dataSourceNew = new ArrayList<>();
                for (ConversationInfo conversationInfo : dataSource) {
                    for (int i = 0; i < timGroupDetailInfoResults.size(); i++) {
                        TIMGroupDetailInfo info = timGroupDetailInfoResults.get(i);
                        Log.d("当前的列表长度未读消息2", conversationInfo.getId() + "==" + info.getGroupId() + "=====");
                        if (info.getGroupId().equals("admin") || info.getMemberNum() > 1) {
                            if (conversationInfo.getId().equals(info.getGroupId())) {
                                dataSourceNew.add(conversationInfo);
                            }
                        }
                    }
                }
                Log.d("当前的列表长度1", dataSourceNew.size()+"==");
                baseCallBack.onSuccess(dataSourceNew);
            }
        });
    }
}
