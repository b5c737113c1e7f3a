// Stand-in for the Tencent UGC video editing SDK (a video encoder; not runnable here): the result
// type of TXVideoEditer.generateVideo.
package com.tencent.ugc;

public class TXVideoEditConstants {

    public static class TXGenerateResult {
        /** 0: the output file was written; otherwise an error code, with descMsg saying why. */
        public int retCode;
        public String descMsg;
    }
}
