// Stand-in for the Tencent IM SDK (not runnable here: native library and Tencent's servers): in-memory IM, voice element: the sound file's path and its duration in seconds.
package com.tencent.imsdk;

public class TIMSoundElem extends TIMElem {

    private String path;
    private long duration;

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDuration() {
        return duration;
    }
}
