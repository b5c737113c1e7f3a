/*
 * Keeps conversation-list entries (MessageListModel) in a shared FinalDb instance made on the
 * first getInstance call; later calls ignore their argument. findByType loads every stored row and
 * keeps those whose group id equals the argument. update writes a changed entry back.
 */
package cn.elbefen.sysdk.Service;

import cn.elbefen.core.Module.Adapter.MessageListModel;
import cn.elbefen.declare.api.IApplication;
import cn.elbefen.declare.api.iAppMessageListDb;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

/**
 * 会话列表的本地记录（MessageListModel），保存在 FinalDb 文件 "MessageList.db"
 */
public class AppMessageListDbService implements iAppMessageListDb {
    private static AppMessageListDbService mAppMessageListDbService = null;
    private FinalDb db;

    private AppMessageListDbService(IApplication mApp) {
        db = FinalDb.create(mApp.getApplication(), "MessageList.db");
    }

    public static AppMessageListDbService getInstance(IApplication mApp) {
        if (mAppMessageListDbService == null) {
            mAppMessageListDbService = new AppMessageListDbService(mApp);
        }
        return mAppMessageListDbService;
    }

    @Override
    public <T> List<T> findByType(String groupId) {
        List<MessageListModel> list = new ArrayList<>();
        for (MessageListModel mMessageListModel : db.findAll(MessageListModel.class)) {
            // A null groupId yields an empty list; rows with a different group id are skipped.
            if (groupId != null && groupId.equals(mMessageListModel.getGroupId())) {
                list.add(mMessageListModel);
            }
        }
        // The cast is unchecked; the elements are MessageListModel.
        return (List<T>) list;
    }

    @Override
    public <T> void update(T t) {
        db.update(t);
    }
}
