// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, base of the elements a message holds.
package com.tencent.imsdk;

public class TIMElem {
}
