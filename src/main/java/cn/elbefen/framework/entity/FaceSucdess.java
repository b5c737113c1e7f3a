/*
 * Result of a face check: an integer status plus the similarity as text.
 */
package cn.elbefen.framework.entity;

/**
 * 人脸认证结果
 */
public class FaceSucdess {
    public int status;          // 1 认证通过，其它为未通过
    public String similarity;   // 比对相似度，比对完成后才有
}
