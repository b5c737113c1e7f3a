/*
 * Subclasses build a clip list in onGetTime and hand it to mOnNetCallback, so setOnNetCallback
 * must be called first.
 */
package cn.elbefen.framework.play.service;

import cn.elbefen.declare.net.OnNetCallback;

/**
 * 通话时长提醒：每个实现在 onGetTime 里把该分钟要播放的语音片段列表交给 mOnNetCallback。
 */
public abstract class OnVideoTimeService {

    protected OnNetCallback mOnNetCallback;

    public abstract void onGetTime();

    public void setOnNetCallback(OnNetCallback mOnNetCallback) {
        this.mOnNetCallback = mOnNetCallback;
    }
}
