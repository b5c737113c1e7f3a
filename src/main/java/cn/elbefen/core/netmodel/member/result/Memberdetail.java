/*
 * Result wrapper: total count plus patient items, list starting empty.
 */
package cn.elbefen.core.netmodel.member.result;

import java.util.ArrayList;
import java.util.List;

// 会员数据
 public class Memberdetail {
    public int totalCount;
   public List<MemberPersionItem> resultList = new ArrayList<>();
}
