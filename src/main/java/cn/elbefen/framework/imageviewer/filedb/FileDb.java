/*
 * Row type for the download record table, keyed by an annotated integer. The key has only a
 * getter; the other columns have only setters.
 */
package cn.elbefen.framework.imageviewer.filedb;

import net.tsz.afinal.annotation.sqlite.Id;

/**
 * 下载文件的记录（afinal表，FileDb.db），按url查；id同时用作下载通知的id
 */
public class FileDb {
    @Id
    private int id;
    private String name;
    private String url;
    private int size;

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
