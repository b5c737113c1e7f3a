/*
 * Observable flag for whether data statistics are open. The setter fires BR.dataStatisticsOpen so
 * that bound views re-read isDataStatisticsOpen.
 */
package cn.elbefen.core.Module.home;

import android.databinding.BaseObservable;
import android.databinding.Bindable;

import cn.elbefen.core.BR;

public class HomeShow  extends BaseObservable {
    /**
     * Writing this public field directly skips the change notification, so bound views will not
     * refresh.
     */
    public boolean dataStatisticsOpen;

    @Bindable
    public boolean isDataStatisticsOpen() {
        return dataStatisticsOpen;
    }

    public void setDataStatisticsOpen(boolean dataStatisticsOpen) {
        this.dataStatisticsOpen = dataStatisticsOpen;
        notifyPropertyChanged(BR.dataStatisticsOpen);
    }
}
