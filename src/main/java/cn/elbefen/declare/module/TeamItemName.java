/*
 * Plain two-string record with only the default constructor.
 */
package cn.elbefen.declare.module;

/**
 * 团队成员的职能：teamFunction 为职能编码，teamName 为职能名称
 */
public class TeamItemName {
    public String teamFunction;
    public String teamName;
}
