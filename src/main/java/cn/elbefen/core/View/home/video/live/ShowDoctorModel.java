/*
 * Observable holder for one doctor-detail string: setDoctorDetail stores it and fires a change for
 * BR.doctorDetail, so bound views re-read getDoctorDetail.
 */
package cn.elbefen.core.View.home.video.live;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.BR;

public class ShowDoctorModel extends BaseObservable {
    private String doctorDetail;

    @Bindable
    public String getDoctorDetail() {
        return  doctorDetail;
    }

    public void setDoctorDetail(String doctorDetail) {
        this.doctorDetail = doctorDetail;
        notifyPropertyChanged(BR.doctorDetail);
    }

    /**
     * Returns true for null, an empty string or the literal text "null". For example,
     * isNull("null") is true and isNull(" ") is false.
     */
    public boolean isNull(String name) {
        if (name == null || name.equals("") || name.length() == 0 || name.equals("null")) {
            return true;
        } else {
            return false;
        }
    }
}
