/*
 * Reports a single clip, "onehour.mp3", to the inherited mOnNetCallback in a new one-entry list
 * each time onGetTime runs.
 */
package cn.elbefen.framework.play.impl;

import cn.elbefen.framework.entity.OnLineVideoTime;
import cn.elbefen.framework.play.service.OnVideoTimeService;

import java.util.ArrayList;
import java.util.List;

public class OnVideoTime60MinuteImpl extends OnVideoTimeService {
    @Override
    public void onGetTime() {
        List<OnLineVideoTime> mOnLineVideoTimeList = new ArrayList<>();
        OnLineVideoTime mOnLineVideoTime = new OnLineVideoTime();
        mOnLineVideoTime.fileName = "onehour.mp3";
        mOnLineVideoTimeList.add(mOnLineVideoTime);

        // A missing callback turns the call into a no-op.
        if(mOnNetCallback != null){
            mOnNetCallback.onSuccess(mOnLineVideoTimeList);
        }
    }
}
