package cn.elbefen.declare.api;

import java.util.List;

/**
 * 消息列表（MessageListModel）的本地存储
 */
public interface iAppMessageListDb {

    /**
     * 按群ID查询
     */
    <T> List<T> findByType(String groupId);

    <T> void update(T t);
}
