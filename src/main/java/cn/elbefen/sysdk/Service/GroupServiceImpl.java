/*
 * Keeps two in-memory caches for group chats: bitmaps keyed by path, held in an LRU bounded by
 * heap size, and one ChatInfo per group id. getMember returns the cached ChatInfo when there is
 * one. Otherwise it asks a chat-room service chosen by OnChatRoomFactory, names the group, caches
 * the result and passes it to the caller's callback. addMapGroup registers a group with a null
 * entry, which getMember treats as a miss. Init builds the one shared instance on its first call,
 * and getInstance returns null until then.
 */
package cn.elbefen.sysdk.Service;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.util.Log;

import cn.elbefen.core.View.home.chatRoom.service.OnChatPatientListener;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomFactory;
import cn.elbefen.core.View.home.chatRoom.service.OnChatRoomTypeService;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.IGroupService;
import cn.elbefen.declare.base.IBaseCallBack;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;

import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.HashMap;
import java.util.Map;

public class GroupServiceImpl implements IGroupService {
    private static GroupServiceImpl mGroupServiceImpl = null;
    private IApplication mApp = null;
    /**
     * Capacity is an eighth of the VM's maximum heap in bytes, and sizeOf weighs each entry by its
     * pixel bytes, so eviction is by memory and not by entry count; with a 256 MB heap limit,
     * least-recently-used bitmaps are dropped once about 32 MB are held.
     */
    private LruCache<String, Bitmap> groupBitmap = new LruCache<String, Bitmap>((int) (Runtime.getRuntime()
            .maxMemory() / 8)) {

        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            // Must be in the same unit as the capacity (bytes); returning 1 here would turn the
            // limit into a count of bitmaps.
            return bitmap.getByteCount();
        }
    };
    private Map<String, ChatInfo> mChatInfoMap = new HashMap<>();

    private GroupServiceImpl(IApplication mApp) {
        this.mApp = mApp;
    }

    @Override
    public Bitmap getBitMap(String path) {
        return groupBitmap.get(path);
    }

    @Override
    public void addBitMap(String path, Bitmap bitmap) {
        groupBitmap.put(path, bitmap);
    }

    @Override
    public void addMapGroup(String groupId) {
        if (mChatInfoMap != null) {
            // A null value counts as unresolved in getMember, so the next lookup fetches; if the
            // group already had a ChatInfo, this discards it and forces a refetch.
            mChatInfoMap.put(groupId, null);
        }
    }


    public static GroupServiceImpl Init(IApplication mApp) {
        if (mGroupServiceImpl == null) {
            // Only the first call's application is kept; later Init calls return the existing
            // instance and ignore their argument.
            mGroupServiceImpl = new GroupServiceImpl(mApp);
        }
        return getInstance();
    }

    public static GroupServiceImpl getInstance() {
        return mGroupServiceImpl;
    }

    @Override
    public void getMember(Context context, String groupId, IBaseCallBack mIBaseCallBack, int index) {
        Log.d("当前的名字", String.valueOf(mChatInfoMap.get(groupId)) + "====" + groupId);
        // On a cache hit the callback runs synchronously, and the stored object takes the index
        // of this call.
        if (mChatInfoMap.get(groupId) != null) {
            ChatInfo mChatInfo = mChatInfoMap.get(groupId);
            mChatInfo.index = index;
            if (mIBaseCallBack != null) {
                mIBaseCallBack.onSuccess(mChatInfo);
            }
        } else {
            // If the factory returns no service for this id, nothing happens and the callback is
            // never called.
            OnChatRoomTypeService mOnChatRoomTypeService = OnChatRoomFactory.getMessageListService(groupId);
            if (mOnChatRoomTypeService != null) {
                mOnChatRoomTypeService.setOnChatPatientListener(new OnChatPatientListener() {
                    @Override
                    public void onSuccess(ChatInfo mChatInfo) {
                        if (mChatInfo != null) {
                            Log.d("当前的名字", mChatInfo.getChatName() + "====" + mChatInfo.getId());
                            UserInfo mUserInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
                            // subType 8 gets a fixed name; otherwise the name comes from the
                            // login's UserInfo, and an id containing both "G" and "F" ends up with
                            // the video name because that check runs second; an id with neither
                            // keeps its name.
                            if (mChatInfo.subType == 8) {
                                mChatInfo.setGroupName("极速问诊");
                            } else {
                                if (groupId.contains("G")) {
                                    mChatInfo.setGroupName(mUserInfo.mImageName);
                                }
                                if (groupId.contains("F")) {
                                    mChatInfo.setGroupName(mUserInfo.mVideoName);
                                }
                                Log.d("当前的名字1", mChatInfo.getGroupName() + "====" + mChatInfo.getId());
                            }
                            // Cached only after renaming, so later cache hits return the renamed
                            // object; a null ChatInfo is neither cached nor reported.
                            mChatInfoMap.put(groupId, mChatInfo);
                            mChatInfo.index = index;
                            if (mIBaseCallBack != null)
                                mIBaseCallBack.onSuccess(mChatInfo);
                        }
                    }

                    @Override
                    public void onFail() {
                        if (mIBaseCallBack != null)
                            mIBaseCallBack.onError("", -1, "");
                    }
                });
                // The listener has to be set before this call, because the result is delivered
                // only through it.
                mOnChatRoomTypeService.getChatInfo(groupId);
            }
        }
    }
}
