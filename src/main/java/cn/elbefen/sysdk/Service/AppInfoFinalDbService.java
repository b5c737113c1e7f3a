/*
 * Stores chat-room function entries (ChatRoomType) through FinalDb in one shared instance.
 * getInstance creates it on the first call and ignores its argument after that. save and update
 * pass objects to FinalDb unchanged. Both finders scan every stored row and filter in memory, and
 * findByType sorts the result of findByTypeTwo.
 */
package cn.elbefen.sysdk.Service;

import cn.elbefen.core.Module.message.ChatRoomType;
import cn.elbefen.declare.api.IAppInfoFinalDb;
import cn.elbefen.declare.api.IApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 聊天室功能栏的本地排序（ChatRoomType），保存在 FinalDb 文件 "AppInfo.db"
 */
public class AppInfoFinalDbService implements IAppInfoFinalDb {
    private static AppInfoFinalDbService mAppInfoFinalDbService = null;
    private FinalDb db;

    private AppInfoFinalDbService(IApplication mApp) {
        db = FinalDb.create(mApp.getApplication(), "AppInfo.db");
    }

    public static AppInfoFinalDbService getInstance(IApplication mApp) {
        if (mAppInfoFinalDbService == null) {
            mAppInfoFinalDbService = new AppInfoFinalDbService(mApp);
        }
        return mAppInfoFinalDbService;
    }

    @Override
    public <T> void save(T t) {
        db.save(t);
    }

    @Override
    public <T> void update(T t) {
        db.update(t);
    }

    /**
     * 显示用：该类型保存过的功能，按保存的位置排序
     */
    @Override
    public <T> List<T> findByType(String type) {
        List<ChatRoomType> list = findByTypeTwo(type);
        // Sorts ascending by currentPosition, so positions 3, 1, 2 come back as 1, 2, 3.
        // findByTypeTwo builds a fresh list each call, so sorting it affects no other caller's
        // result.
        Collections.sort(list, new Comparator<ChatRoomType>() {
            @Override
            public int compare(ChatRoomType o1, ChatRoomType o2) {
                return o1.currentPosition - o2.currentPosition;
            }
        });
        // The cast is unchecked; callers must treat the elements as ChatRoomType.
        return (List<T>) list;
    }

    /**
     * 匹配用：该类型保存过的功能
     */
    @Override
    public <T> List<T> findByTypeTwo(String type) {
        List<ChatRoomType> list = new ArrayList<>();
        for (ChatRoomType mChatRoomType : db.findAll(ChatRoomType.class)) {
            // Rows without a Chattype never match, and a null type matches no row.
            if (mChatRoomType.Chattype != null && mChatRoomType.Chattype.equals(type)) {
                list.add(mChatRoomType);
            }
        }
        return (List<T>) list;
    }
}
