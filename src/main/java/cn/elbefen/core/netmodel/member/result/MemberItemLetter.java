/*
 * Plain record: an order string plus two ints that default to 0.
 */
package cn.elbefen.core.netmodel.member.result;

// 私人会员列表
public class MemberItemLetter {

    public String orderNum;
    public int offset;
    public int number;
}
