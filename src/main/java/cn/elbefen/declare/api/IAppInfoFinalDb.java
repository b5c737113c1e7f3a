package cn.elbefen.declare.api;

import java.util.List;

/**
 * 聊天室功能项（ChatRoomType）的本地存储
 */
public interface IAppInfoFinalDb {

    <T> void save(T t);

    <T> void update(T t);

    /**
     * 按聊天类型查询，按保存的位置排序
     */
    <T> List<T> findByType(String type);

    /**
     * 按聊天类型查询，不排序
     */
    <T> List<T> findByTypeTwo(String type);
}
