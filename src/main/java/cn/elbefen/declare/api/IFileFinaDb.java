package cn.elbefen.declare.api;

import java.util.List;

/**
 * 下载文件记录的本地存储
 */
public interface IFileFinaDb {

    <T> void save(T t);

    /**
     * 按文件地址查询
     */
    <T> List<T> findByType(String type);

    <T> List<T> findByAll();
}
