/*
 * Bindable model of counts, names and a date string shown through data binding. Each @Bindable
 * getter gets a generated BR id, and each setter stores its value and then calls
 * notifyPropertyChanged with that id so bound views redraw. getEverDay builds a year-month label
 * from the current calendar, and onDetailList opens a web page for the detail list.
 */
package cn.elbefen.core.Module.Patient;

import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import cn.elbefen.core.BR;
import cn.elbefen.framework.webview.WebViewActivity;

import java.util.Calendar;

public class HomeVideoCountInfo extends BaseObservable {
    /**
     * These fields are public and also have notifying setters; assigning a field directly changes
     * the value without telling any observer.
     */
    public int num;
    public String dateStr;
    public int outpatientNum;
    public int consultNum;
    public int imageTextNum;
    public int videoNum;
    public int consultVideoNum;
    private String everDay;
    public String videoName;
    public String imageName;
    public int fastNum;
    private int telephoneConsultationNum;
    /**
     * Click handler for a bound view. It starts WebViewActivity from the view's own context and
     * passes the relative route /analysis/list under the "router" extra.
     */
    public void onDetailList(View view){
        String extendUrl = "/analysis/list";
        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        intent.putExtra("router", extendUrl);
        view.getContext().startActivity(intent);
    }

    @Bindable
    public int getConsultVideoNum() {
        return consultVideoNum;
    }

    public void setConsultVideoNum(int consultVideoNum) {
        this.consultVideoNum = consultVideoNum;
        notifyPropertyChanged(BR.consultVideoNum);
    }
    /**
     * Reads telephoneConsultNum, which is a separate field from telephoneConsultationNum. Each has
     * its own setter and BR id, so setting one leaves the other unchanged.
     */
    @Bindable
    public int getTelephoneConsultNum() {
        return telephoneConsultNum;
    }

    public void setTelephoneConsultationNum(int telephoneConsultationNum) {
        this.telephoneConsultationNum = telephoneConsultationNum;
        notifyPropertyChanged(BR.telephoneConsultationNum);
    }
    @Bindable
    public int getTelephoneConsultationNum() {
        return telephoneConsultationNum;
    }

    public void setTelephoneConsultNum(int telephoneConsultNum) {
        this.telephoneConsultNum = telephoneConsultNum;
        notifyPropertyChanged(BR.telephoneConsultNum);
    }
    private int telephoneConsultNum;
    @Bindable
    public int getFastNum() {
        return fastNum;
    }

    public void setFastNum(int fastNum) {
        this.fastNum = fastNum;
        notifyPropertyChanged(BR.fastNum);
    }

    @Bindable
    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
        notifyPropertyChanged(BR.imageName);
    }

    @Bindable
    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
        notifyPropertyChanged(BR.videoName);
    }


    /**
     * Rebuilds the label from the current date on every call and overwrites everDay, so a value
     * stored by setEverDay is never returned. Calendar.MONTH counts from 0, hence the +1: January
     * gives 0+1 = 1. The label is the year, then 年, then 1, then 月 and the fixed suffix.
     */
    public String getEverDay() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) +1;
        int Year=calendar.get(Calendar.YEAR);
       everDay=Year+"年"+month+"月接诊数据";
        return everDay;
    }

    public void setEverDay(String everDay) {
        this.everDay = everDay;
    }
    @Bindable
    public int getConsultNum() {
        return consultNum;
    }

    public void setConsultNum(int consultNum) {
        this.consultNum = consultNum;
        notifyPropertyChanged(BR.consultNum);
    }
    @Bindable
    public int getImageTextNum() {
        return imageTextNum;
    }

    public void setImageTextNum(int imageTextNum) {
        this.imageTextNum = imageTextNum;
        notifyPropertyChanged(BR.imageTextNum);
    }
    @Bindable
    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
        notifyPropertyChanged(BR.videoNum);
    }
    @Bindable
    public int getOutpatientNum() {
        return outpatientNum;
    }

    public void setOutpatientNum(int outpatientNum) {
        this.outpatientNum = outpatientNum;
        notifyPropertyChanged(BR.outpatientNum);
    }

    @Bindable
    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
        notifyPropertyChanged(BR.num);
    }

    @Bindable
    public String getDateStr() {
        return dateStr;
    }

    public void setDateStr(String dateStr) {
        this.dateStr = dateStr;
        notifyPropertyChanged(BR.dateStr);
    }
}
