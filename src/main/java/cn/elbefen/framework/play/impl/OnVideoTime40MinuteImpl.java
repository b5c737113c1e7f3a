package cn.elbefen.framework.play.impl;

import cn.elbefen.framework.entity.OnLineVideoTime;
import cn.elbefen.framework.play.service.OnVideoTimeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports two clips in list order, "pretimecommon40.mp3" first and "aftertime.mp3" second;
 * swapping the adds swaps what the callback receives.
 */
public class OnVideoTime40MinuteImpl extends OnVideoTimeService {
    @Override
    public void onGetTime() {
        List<OnLineVideoTime> mOnLineVideoTimeList = new ArrayList<>();
        OnLineVideoTime mOnLineVideoTime = new OnLineVideoTime();
        mOnLineVideoTime.fileName = "pretimecommon40.mp3";
        mOnLineVideoTimeList.add(mOnLineVideoTime);

        OnLineVideoTime mOnLineVideoTime1 = new OnLineVideoTime();
        mOnLineVideoTime1.fileName = "aftertime.mp3";
        mOnLineVideoTimeList.add(mOnLineVideoTime1);

        // With no callback set, the list is built and dropped; each call makes a new list.
        if(mOnNetCallback != null){
            mOnNetCallback.onSuccess(mOnLineVideoTimeList);
        }
    }
}
