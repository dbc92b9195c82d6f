package com.android.dazhihui.pojo;

/**
 * One stock price warning as the server lists it: id, code and name, the price and daily
 * thresholds (a negative threshold means "not set"), the count fields that follow the daily
 * thresholds on the wire, the land-mine flag (1 = on) and the number of decimals of the price.
 */
public class WarningItem {
    private int mWarningId;
    private String mWarningCode;
    private String mWarningName;
    private float mOverPrice;
    private float mBelowPrice;
    private float mDayIncrease;
    private int mDayIncreaseNum;
    private float mDayFall;
    private int mDayFallNum;
    private float mDayHandOver;
    private int mDayHandOverNum;
    private int mDayLandMine;
    private int mDecimalNum;

    public int getmWarningId() { return mWarningId; }
    public void setmWarningId(int mWarningId) { this.mWarningId = mWarningId; }
    public String getmWarningCode() { return mWarningCode; }
    public void setmWarningCode(String mWarningCode) { this.mWarningCode = mWarningCode; }
    public String getmWarningName() { return mWarningName; }
    public void setmWarningName(String mWarningName) { this.mWarningName = mWarningName; }
    public float getmOverPrice() { return mOverPrice; }
    public void setmOverPrice(float mOverPrice) { this.mOverPrice = mOverPrice; }
    public float getmBelowPrice() { return mBelowPrice; }
    public void setmBelowPrice(float mBelowPrice) { this.mBelowPrice = mBelowPrice; }
    public float getmDayIncrease() { return mDayIncrease; }
    public void setmDayIncrease(float mDayIncrease) { this.mDayIncrease = mDayIncrease; }
    public int getmDayIncreaseNum() { return mDayIncreaseNum; }
    public void setmDayIncreaseNum(int mDayIncreaseNum) { this.mDayIncreaseNum = mDayIncreaseNum; }
    public float getmDayFall() { return mDayFall; }
    public void setmDayFall(float mDayFall) { this.mDayFall = mDayFall; }
    public void setmDayFallNum(int mDayFallNum) { this.mDayFallNum = mDayFallNum; }
    public float getmDayHandOver() { return mDayHandOver; }
    public void setmDayHandOver(float mDayHandOver) { this.mDayHandOver = mDayHandOver; }
    public void setmDayHandOverNum(int mDayHandOverNum) { this.mDayHandOverNum = mDayHandOverNum; }
    public int getmDayLandMine() { return mDayLandMine; }
    public void setmDayLandMine(int mDayLandMine) { this.mDayLandMine = mDayLandMine; }
    public int getmDecimalNum() { return mDecimalNum; }
    public void setmDecimalNum(int mDecimalNum) { this.mDecimalNum = mDecimalNum; }

    /**
     * A set needs a code and at least one active condition: a threshold of 0 or more, or the
     * land-mine flag. The server's empty sets are reported back for deletion.
     */
    public boolean isWarningValid() {
        return mWarningCode != null && mWarningCode.length() > 0
                && (mOverPrice >= 0 || mBelowPrice >= 0 || mDayIncrease >= 0 || mDayFall >= 0
                || mDayHandOver >= 0 || mDayLandMine == 1);
    }
}
