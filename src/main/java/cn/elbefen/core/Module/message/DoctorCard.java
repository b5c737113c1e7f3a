package cn.elbefen.core.Module.message;

import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.util.Log;
import android.view.View;

import cn.elbefen.core.BR;

/**
 * Bindable row model for one doctor in a selectable list. Each setter updates its field and
 * notifies data binding. dataStatisticsOpen serves as the selected flag: onClickItem flips it, and
 * DoctorCardViewModel.getDoctorList collects the rows where it is true.
 */
public class DoctorCard extends BaseObservable{
    public boolean dataStatisticsOpen;

    public String docAccountId;

    @Bindable
    public String getDocAccountId() {
        return docAccountId;
    }

    public void setDocAccountId(String docAccountId) {
        this.docAccountId = docAccountId;
        notifyPropertyChanged(BR.docAccountId);
    }

    public String id;

    @Bindable
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        notifyPropertyChanged(BR.id);
    }

    @Bindable
    public boolean isDataStatisticsOpen() {
        return dataStatisticsOpen;
    }

    public void setDataStatisticsOpen(boolean dataStatisticsOpen) {
        this.dataStatisticsOpen = dataStatisticsOpen;
        notifyPropertyChanged(BR.dataStatisticsOpen);
    }

    /**
     * Placeholder name shown until setDoctorName is called.
     */
    public String doctorName ="测试";
    @Bindable
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
        notifyPropertyChanged(BR.doctorName);
    }
    public void  onClickItem(View v){
        Log.d("被点击了","点击事件的发生");
        // Flip, then set: it is setDataStatisticsOpen that fires the binding notification, so the
        // bare assignment alone would not redraw the row.
        dataStatisticsOpen=!dataStatisticsOpen;
        setDataStatisticsOpen(dataStatisticsOpen);
    }
}
