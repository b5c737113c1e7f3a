/*
 * Declares an empty type with no fields or methods.
 */
package cn.elbefen.core.Net.quickreply;

public class QuickReplyRequest {
}
