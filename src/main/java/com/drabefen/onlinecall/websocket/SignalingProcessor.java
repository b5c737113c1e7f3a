/*
 * Builds JSON signaling commands for groups, calls, the enshrine and unenshrine lists,
 * authentication, heartbeat and user state, and hands each one as a string to the IWriter together
 * with an optional callback. Every method creates a fresh JSONObject whose CmdId field holds a
 * command number, fills it from the arguments, and calls writer.send with a second numeric code.
 * In most methods that code is the CmdId plus one; doForceAuth and reportCurrentUserState are the
 * exceptions. Besides the writer and the token holder no state is kept, so the methods can be
 * called in any order, although doAuth checks the token at call time.
 */
package com.drabefen.onlinecall.websocket;

import android.text.TextUtils;

import com.drabefen.onlinecall.bean.OnlineUserInfo;
import com.drabefen.onlinecall.bean.ResponseGroupInfo;
import com.drabefen.onlinecall.requestapi.IBossInfoHolder;
import com.drabefen.onlinecall.utils.TerminalTypeUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignalingProcessor {

    /**
     * Receives every command this class builds, along with the caller's callback.
     */
    private IWriter writer;
    /**
     * Supplies the token that doAuth and doForceAuth put in TokenId, read fresh on each call.
     */
    private IBossInfoHolder bossInfoHolder;

    /**
     * Key names shared by several commands, so one spelling is used everywhere they appear.
     */
    private static final String TO_USER_ID = "ToUserId";
    private static final String USER_ID = "UserId";
    private static final String GROUP_ID = "GroupId";
    private static final String MEMBER_LIST = "MemberList";
    private static final String CALL_OUT_TYPE = "CalloutType";

    /**
     * Package-private, so only classes in the websocket package can create one.
     */
    SignalingProcessor(IWriter writer, IBossInfoHolder bossInfoHolder) {
        this.writer = writer;
        this.bossInfoHolder = bossInfoHolder;
    }

    /**
     * The heartbeat body holds nothing but its CmdId.
     */
    void writerHeartbeatReq(SignalCallback<String> callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CmdId", 50300);
        } catch (JSONException e) {
            // A JSONException is only printed, and the object built so far is still sent; every
            // method below handles it the same way.
            e.printStackTrace();
        }
        writer.send(50301, jsonObject.toString(), callback);
    }

    /**
     * MemberList gets one {UserId} object per user, holding the string id, in list order and with
     * duplicates kept. An empty list sends an empty array, and a null list throws at the loop.
     */
    public void createGroup(String groupName, int groupType, List<OnlineUserInfo> onlineUserInfoList, SignalCallback<String> callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50100);
            jsonObj.put("GroupName", groupName);
            jsonObj.put("GroupType", groupType);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                jsonObject1.put(USER_ID, onlineUserInfo.getStrUserId());
                jsonArray.put(jsonObject1);
            }
            jsonObj.put(MEMBER_LIST, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50101, jsonObj.toString(), callback);
    }

    /**
     * Sends the caller's group version under the key GroupVsersion, spelled exactly as written
     * there.
     */
    @SuppressWarnings("unchecked")
    public void getAllGroup(int groupVersionId, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50102);
            jsonObj.put("GroupVsersion", groupVersionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50103, jsonObj.toString(), callback);
    }

    /**
     * The top-level UserId is the numeric userId, while each MemberList entry carries the member's
     * string id from getStrUserId.
     */
    @SuppressWarnings("unchecked")
    public void addGroupMember(long userId, long groupId, List<OnlineUserInfo> onlineUserInfoList, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50104);
            jsonObj.put(USER_ID, userId);
            jsonObj.put(GROUP_ID, groupId);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                jsonObject1.put(USER_ID, onlineUserInfo.getStrUserId());
                jsonArray.put(jsonObject1);
            }
            jsonObj.put(MEMBER_LIST, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50105, jsonObj.toString(), callback);
    }

    /**
     * Sends the acting user, the target group and the new name in one flat object, with no list.
     */
    @SuppressWarnings("unchecked")
    public void renameGroup(long userId, long groupId, String groupName, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50106);
            jsonObj.put(USER_ID, userId);
            jsonObj.put(GROUP_ID, groupId);
            jsonObj.put("GroupName", groupName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50107, jsonObj.toString(), callback);
    }

    /**
     * Builds MemberList the same way as addGroupMember; only the CmdId and the send code differ.
     */
    @SuppressWarnings("unchecked")
    public void deleteGroupMember(long userId, long groupId, List<OnlineUserInfo> onlineUserInfoList, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50108);
            jsonObj.put(USER_ID, userId);
            jsonObj.put(GROUP_ID, groupId);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                jsonObject1.put(USER_ID, onlineUserInfo.getStrUserId());
                jsonArray.put(jsonObject1);
            }
            jsonObj.put(MEMBER_LIST, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50109, jsonObj.toString(), callback);
    }

    /**
     * Identifies the group only by userId and groupId; no member list is sent.
     */
    @SuppressWarnings("unchecked")
    public void deleteGroup(long userId, long groupId, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50110);
            jsonObj.put(USER_ID, userId);
            jsonObj.put(GROUP_ID, groupId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50111, jsonObj.toString(), callback);
    }

    /**
     * callType picks what goes in each entry's ToUserId: 0 uses the string user id, 1 uses the
     * cornet string, and any other value puts the number 0. For example, callType 1 with two users
     * gives two entries holding their cornets, each tagged with the same calloutType.
     */
    public void createCall(int callType, long roomId, int calloutType, List<OnlineUserInfo> onlineUserInfoList, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50203);
            jsonObj.put("RequestType", callType);
            jsonObj.put("RoomId", roomId);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                switch (callType) {
                    case 0:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserId());
                        break;
                    case 1:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserCornet());
                        break;
                    default:
                        jsonObject1.put(TO_USER_ID, 0);
                        break;
                }
                // A null phone number is replaced by an empty string, so every entry gets a Tel
                // value.
                String phoneNum = onlineUserInfo.getStrUserPhoneNum();
                if (phoneNum == null) {
                    phoneNum = "";
                }
                jsonObject1.put("Tel", phoneNum);
                jsonObject1.put(CALL_OUT_TYPE, calloutType);
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("CalloutList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50204, jsonObj.toString(), callback);
    }

    /**
     * Builds CalloutList the same way as createCall, but with no RoomId and no per-entry
     * CalloutType.
     */
    public void cancelCall(int callType, List<OnlineUserInfo> onlineUserInfoList, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50212);
            jsonObj.put("RequestType", callType);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                switch (callType) {
                    case 0:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserId());
                        break;
                    case 1:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserCornet());
                        break;
                    default:
                        jsonObject1.put(TO_USER_ID, 0);
                        break;
                }
                String phoneNum = onlineUserInfo.getStrUserPhoneNum();
                if (phoneNum == null) {
                    phoneNum = "";
                }
                jsonObject1.put("Tel", phoneNum);
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("CalloutList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50213, jsonObj.toString(), callback);
    }

    /**
     * Unlike createCall, CalloutType sits once at the top level, receiveId goes into FromUserId,
     * and the list is sent under CalloutModifyList.
     */
    public void exchangeCallType(long receiveId, int calloutType, int callType, List<OnlineUserInfo> onlineUserInfoList, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50208);
            jsonObj.put("FromUserId", receiveId);
            jsonObj.put(CALL_OUT_TYPE, calloutType);
            jsonObj.put("RequestType", callType);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                switch (callType) {
                    case 0:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserId());
                        break;
                    case 1:
                        jsonObject1.put(TO_USER_ID, onlineUserInfo.getStrUserCornet());
                        break;
                    default:
                        jsonObject1.put(TO_USER_ID, 0);
                        break;
                }
                String phoneNum = onlineUserInfo.getStrUserPhoneNum();
                if (phoneNum == null) {
                    phoneNum = "";
                }
                jsonObject1.put("Tel", phoneNum);
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("CalloutModifyList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50209, jsonObj.toString(), callback);
    }

    /**
     * The request body holds only its CmdId; the callback receives whatever the writer delivers.
     */
    @SuppressWarnings("unchecked")
    public void getAllOlineContract(SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50112);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50113, jsonObj.toString(), callback);
    }

    /**
     * visibleValue goes into AllowCheck unchanged, with no range check.
     */
    public void setPhoneNumVisible(int visibleValue, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50216);
            jsonObj.put("AllowCheck", visibleValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50217, jsonObj.toString(), callback);
    }

    /**
     * callType is written under CalloutType here, not under RequestType as in the call-list
     * methods.
     */
    public void responseCall(int result, long fromUserId, long toUserId, int callType, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50205);
            jsonObj.put("Result", result);
            jsonObj.put("FromUserId", fromUserId);
            jsonObj.put(TO_USER_ID, toUserId);
            jsonObj.put(CALL_OUT_TYPE, callType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50206, jsonObj.toString(), callback);
    }

    /**
     * If the token is null or empty, the callback, when given, gets onFailure(-1) and nothing is
     * sent. Otherwise the terminal type and the token go out with CmdId 50000.
     */
    public void doAuth(SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        if (TextUtils.isEmpty(bossInfoHolder.bossTokenHolder())) {
            if (callback != null) {
                callback.onFailure(-1);
            }

        } else {
            try {
                jsonObj.put("CmdId", 50000);
                jsonObj.put("TerminalType", TerminalTypeUtils.getCurrentTerminalType());
                jsonObj.put("TokenId", bossInfoHolder.bossTokenHolder());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            writer.send(50001, jsonObj.toString(), callback);

        }
    }

    /**
     * Skips the empty-token check that doAuth makes. It uses its own CmdId but passes the same
     * send code, 50001, as doAuth.
     */
    public void doForceAuth(SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50002);
            jsonObj.put("TerminalType", TerminalTypeUtils.getCurrentTerminalType());
            jsonObj.put("TokenId", bossInfoHolder.bossTokenHolder());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50001, jsonObj.toString(), callback);
    }

    /**
     * Passes a null callback, so no result is delivered back to the caller.
     */
    protected void reportUserState(int userState) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50200);
            jsonObj.put("UserState", userState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50201, jsonObj.toString(), null);
    }

    /**
     * Uses 50211 both as CmdId and as the send code, and passes no callback.
     */
    public void reportCurrentUserState(int userState) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50211);
            jsonObj.put("UserState", userState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50211, jsonObj.toString(), null);
    }

    /**
     * GroupIdList holds one {GroupId} object per group, in list order; an empty list sends an
     * empty array.
     */
    public void enshrineGroup(List<ResponseGroupInfo.GroupsBean> groupsBeans, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50114);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (ResponseGroupInfo.GroupsBean groupsBean : groupsBeans) {
                jsonObject1 = new JSONObject();
                jsonObject1.put(GROUP_ID, groupsBean.getGroupId());
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("GroupIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50115, jsonObj.toString(), callback);
    }

    /**
     * Builds GroupIdList the same way as enshrineGroup; only the CmdId and the send code differ.
     */
    public void unenshrineGroup(List<ResponseGroupInfo.GroupsBean> groupsBeans, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50116);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (ResponseGroupInfo.GroupsBean groupsBean : groupsBeans) {
                jsonObject1 = new JSONObject();
                jsonObject1.put(GROUP_ID, groupsBean.getGroupId());
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("GroupIdList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50117, jsonObj.toString(), callback);
    }

    /**
     * The request body holds only its CmdId.
     */
    public void requestEnshrineContract(SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50118);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50119, jsonObj.toString(), callback);
    }

    /**
     * idType picks the UserId value as in createCall (0 string id, 1 cornet, otherwise 0) and is
     * also written under IdType. isUnContact is copied into every entry, and the list goes under
     * ConllectionList.
     */
    public void enshrineContract(List<OnlineUserInfo> onlineUserInfoList, int idType, int isUnContact, SignalCallback callback) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50120);
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                switch (idType) {
                    case 0:
                        jsonObject1.put(USER_ID, onlineUserInfo.getStrUserId());
                        break;
                    case 1:
                        jsonObject1.put(USER_ID, onlineUserInfo.getStrUserCornet());
                        break;
                    default:
                        jsonObject1.put(USER_ID, 0);
                        break;
                }
                jsonObject1.put("IdType", idType);
                String phoneNum = onlineUserInfo.getStrUserPhoneNum();
                if (phoneNum == null) {
                    phoneNum = "";
                }
                jsonObject1.put("Tel", phoneNum);
                jsonObject1.put("IsUnContact", isUnContact);
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("ConllectionList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50121, jsonObj.toString(), callback);
    }

    /**
     * Builds the same entries as enshrineContract but without IsUnContact, using its own CmdId and
     * send code.
     */
    public void unenshrineContract(List<OnlineUserInfo> onlineUserInfoList, int idType, SignalCallback callback) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("CmdId", 50122);
            JSONObject jsonObject1;
            for (OnlineUserInfo onlineUserInfo : onlineUserInfoList) {
                jsonObject1 = new JSONObject();
                switch (idType) {
                    case 0:
                        jsonObject1.put(USER_ID, onlineUserInfo.getStrUserId());
                        break;
                    case 1:
                        jsonObject1.put(USER_ID, onlineUserInfo.getStrUserCornet());
                        break;
                    default:
                        jsonObject1.put(USER_ID, 0);
                        break;
                }
                jsonObject1.put("IdType", idType);
                String phoneNum = onlineUserInfo.getStrUserPhoneNum();
                if (phoneNum == null) {
                    phoneNum = "";
                }
                jsonObject1.put("Tel", phoneNum);
                jsonArray.put(jsonObject1);
            }
            jsonObj.put("ConllectionList", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        writer.send(50123, jsonObj.toString(), callback);
    }

}
