/*
 * Serializable, so instances can be put in Intent extras or Bundles. Every field is public with no
 * checks, and the ID fields tie the media to a tenant, doctor, group, patient and team.
 */
package cn.elbefen.declare.module;

import java.io.Serializable;

/**
 * 聊天或问诊中的图片、视频、文件，用于查看、下载和转存
 */
public class MessageImage implements Serializable {
    public String name;
    public int size;
    public String url;
    /**
     * 媒体类型，5 为文件（图片、视频分别为 1、3，各调用方按自己的约定取值）
     */
    public int mediaType;
    /**
     * 视频或图片的地址
     */
    public String mediaUrl;
    /**
     * 封面地址
     */
    public String coverUrl;
    /**
     * 视频时长（秒）
     */
    public int videoLeng;
    /**
     * Zero means unset, the Java default for int fields.
     */
    public int width;
    public int height;
    /**
     * IM 消息的序号
     */
    public int sep;
    public String tenantId;
    public String doctorId;
    public String creatorId;
    public String groupId;
    public String patientId;
    public String teamId;
}
