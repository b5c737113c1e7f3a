/*
 * Holds a userSig and imAccount pair as two plain public strings.
 */
package cn.elbefen.core.Module.IM;

public class MeetIm {
     public String userSig;
     public String imAccount;
}
