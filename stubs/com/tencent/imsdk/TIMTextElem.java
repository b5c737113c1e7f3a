// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, text element.
package com.tencent.imsdk;

public class TIMTextElem extends TIMElem {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
