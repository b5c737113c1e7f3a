/*
 * Result wrapper: a total count and entries, with the list starting empty.
 */
package cn.elbefen.core.netmodel.member.result;

import java.util.ArrayList;
import java.util.List;

// 会员列表

 public class MemberLIstLetter  {
     public int totalCount;

   public   List<MemberItemLetter> resultList = new ArrayList<>();
}
