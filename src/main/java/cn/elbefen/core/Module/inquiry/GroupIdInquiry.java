/*
 * Carries a single order number as a public field, with no logic.
 */
package cn.elbefen.core.Module.inquiry;

public class GroupIdInquiry {
  public String orderNo;
}
