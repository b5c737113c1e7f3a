package cn.elbefen.core.Module.message;

import com.tencent.imsdk.TIMElem;

/**
 * Tencent IM element subclass that carries a MsgData payload in its data field.
 */
public class TIMElemCumsom extends TIMElem {

    public MsgData data;
}
