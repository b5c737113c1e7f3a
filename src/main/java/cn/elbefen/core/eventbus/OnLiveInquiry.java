/*
 * Event object that carries a waiting count and an inquiry type. The only constructor sets both
 * fields, so the field defaults of 0 and 5 are always overwritten. The fields are public and have
 * setters, so receivers can change them after the event is posted.
 */
package cn.elbefen.core.eventbus;

public class OnLiveInquiry {
    public int mWiatCount = 0;
    public int inquiryType = 5;


    public OnLiveInquiry(int mWiatCount, int inquiryType) {
        this.mWiatCount = mWiatCount;
        this.inquiryType = inquiryType;
    }

    public int getmWiatCount() {
        return mWiatCount;
    }

    public void setmWiatCount(int mWiatCount) {
        this.mWiatCount = mWiatCount;
    }

    public int getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(int inquiryType) {
        this.inquiryType = inquiryType;
    }

    @Override
    public String toString() {
        return "OnLiveInquiry{" +
                "mWiatCount=" + mWiatCount +
                ", inquiryType=" + inquiryType +
                '}';
    }
}
