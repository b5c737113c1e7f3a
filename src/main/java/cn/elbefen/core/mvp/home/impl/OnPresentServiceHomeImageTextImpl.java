/*
 * Requests the current doctor's image-text count for the current month up to today, and passes the
 * raw result, or the failure, on to the presenter callback. Nothing is sent when no user is logged
 * in.
 */
package cn.elbefen.core.mvp.home.impl;

import cn.elbefen.core.Net.Request.GetHomeVideoRequest;
import cn.elbefen.core.netmodel.home.factory.OnHomeEnum;
import cn.elbefen.core.netmodel.home.factory.OnHomeFacory;
import cn.elbefen.declare.data.ApplicationImpl;
import cn.elbefen.declare.module.UserInfo;
import cn.elbefen.declare.mvp.OnPresentService;
import cn.elbefen.declare.net.OnNetCallback;
import cn.elbefen.declare.net.OnNetWorkService;

import java.util.Calendar;

public class OnPresentServiceHomeImageTextImpl extends OnPresentService {
    @Override
    public void onApply(Object mObject) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to get the calendar month.
        int month = calendar.get(Calendar.MONTH) + 1;
        int Year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        UserInfo userInfo = (UserInfo) ApplicationImpl.getIApplication().getLoginService().getUserInfo();
        if (userInfo != null) {
            // The range starts on the first of the month and ends today, both written as
            // year-month-day with zero padding. On the ninth day of the third month of year Y,
            // this gives Y-03-01 and Y-03-09.
            String monthYearStart = Year + "-" + String.format("%02d", month) + "-" + "01";
            String monthYearEnd = Year + "-" + String.format("%02d", month) + "-" + String.format("%02d", day);
            // The first constructor argument is passed as null; the doctor id is taken from the
            // cached user without an emptiness check.
            GetHomeVideoRequest request = new GetHomeVideoRequest(null, userInfo.doctorId, monthYearStart, monthYearEnd);
            OnNetWorkService mvOnNetWorkService = OnHomeFacory.getChatService(OnHomeEnum.HOME_TEXT_IMAGE_COUNT.getNameType());
            if (mvOnNetWorkService != null) {
                mvOnNetWorkService.setOnNetCallback(new OnNetCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        if (mOnPreCallback != null) {
                            mOnPreCallback.onSuccess(object);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        // On failure the callback gets a toast message and then onFail.
                        if (mOnPreCallback != null) {
                            mOnPreCallback.onToastMessage(message);
                            mOnPreCallback.onFail();
                        }
                    }

                });
                mvOnNetWorkService.onRequest(request);
            }
        }
    }
}
