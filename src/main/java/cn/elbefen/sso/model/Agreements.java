package cn.elbefen.sso.model;

import java.io.Serializable;

/**
 * 协议: 名称和文件地址(相对全局文件路径)。作为 Intent extra 传给 AgreeActivity, 所以可序列化。
 */
public class Agreements implements Serializable {
    public String name;
    public String url;
}
