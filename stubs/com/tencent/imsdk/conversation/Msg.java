// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, base of a message record parsed from JSON (the app's subclass adds the fields).
package com.tencent.imsdk.conversation;

public class Msg {
}
