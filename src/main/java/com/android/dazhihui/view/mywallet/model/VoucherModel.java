/*
 * Holds one voucher entry as plain string fields plus an int view type that picks how the entry is
 * drawn as a row. Each field has a matching getter and setter that store and return the value with
 * no checks, so null or non-numeric text passes through unchanged and any parsing of counts,
 * amounts or dates falls to the caller. The constructor sets the view type to VIEW_NORMAL, and
 * toString writes out every field with its value.
 */
package com.android.dazhihui.view.mywallet.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 卡券Model
 *         
 */    
public class VoucherModel{
    
    private String outWalletCode;	//源钱包编码
    private String walletCode; 	//钱包编码
    private String serialId; 	//序列编码
    private String activityCode;	//活动编码
    /**
     * Count and amount are both kept as text, so a caller must parse them before adding or
     * comparing, and a null or malformed value is stored as given.
     */
    private String walletNum; 	//钱包币数量
    private String walletAmount; 	//钱包币金额
    private String walletName;	//钱包名称
    private String walletUnit;		//单位
    private String beginDate; 	//生效日期
    private String endDate;	//截止日期
    private String walletIconUrl; 	//钱包图标
    private String walletUseUrl; 	//钱包使用说明
    private String getType; 	//领取方式
    private String remark; 	//描述
    private String surplusNum; 	//剩余数量
    
    /**
     * setViewType accepts any int, so code that switches on this value must also handle numbers
     * outside the range -1 to 2.
     */
    private int viewType;      //显示类型
    public static final int VIEW_DEFAULT = -1;//默认无显示
	public static final int VIEW_HEAD = 0;    //显示header
	public static final int VIEW_NORMAL = 1;  //显示一般红包信息
	public static final int VIEW_LEVEL2 = 2;  //显示二级样式红包信息
	/**
	 * Equals the number of non-negative view constants: 0, 1 and 2. VIEW_DEFAULT, at -1, is not
	 * counted, so if these values index a range from 0 to TYPE_COUNT - 1, the value -1 falls
	 * outside it.
	 */
	public static final int TYPE_COUNT = 3;

    static {
        // Runs once when the class is first loaded, before any instance is built, and passes the
        // fixed list of ints to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{12743, 12744, 12745, 12746, 12747, 12748, 12749, 12750, 12751, 12752, 12753, 12754,
                12755, 12756, 12757, 12758, 12759, 12760, 12761, 12762, 12763, 12764, 12765, 12766, 12767, 12768, 12769,
                12770, 12771, 12772, 12773, 12774, 12775, 12776});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
	
	/**
	 * Without this line an int field starts at 0, which is VIEW_HEAD; setting 1 here makes a new
	 * entry draw as a normal row until setViewType says otherwise.
	 */
	public VoucherModel(){
		viewType = VIEW_NORMAL;
	}
	
    public String getOutWalletCode() {
        return outWalletCode;
    }
    
    public void setOutWalletCode(String outWalletCode) {
        this.outWalletCode = outWalletCode;
    }
    public String getWalletCode() {
        return walletCode;
    }
    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }
    public String getSerialId() {
        return serialId;
    }
    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
    public String getActivityCode() {
        return activityCode;
    }
    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
    public String getWalletNum() {
        return walletNum;
    }
    public void setWalletNum(String walletNum) {
        this.walletNum = walletNum;
    }
    public String getWalletAmount() {
        return walletAmount;
    }
    public void setWalletAmount(String walletAmount) {
        this.walletAmount = walletAmount;
    }
    public String getWalletName() {
        return walletName;
    }
    public void setWalletName(String walletName) {
        this.walletName = walletName;
    }
    public String getWalletUnit() {
        return walletUnit;
    }
    public void setWalletUnit(String walletUnit) {
        this.walletUnit = walletUnit;
    }
    public String getBeginDate() {
        return beginDate;
    }
    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }
    public String getEndDate() {
        return endDate;
    }
    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }
    public String getWalletIconUrl() {
        return walletIconUrl;
    }
    public void setWalletIconUrl(String walletIconUrl) {
        this.walletIconUrl = walletIconUrl;
    }
    public String getWalletUseUrl() {
        return walletUseUrl;
    }
    public void setWalletUseUrl(String walletUseUrl) {
        this.walletUseUrl = walletUseUrl;
    }
    public String getGetType() {
        return getType;
    }
    public void setGetType(String getType) {
        this.getType = getType;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String remark) {
        this.remark = remark;
    }
    public String getSurplusNum() {
        return surplusNum;
    }
    public void setSurplusNum(String surplusNum) {
        this.surplusNum = surplusNum;
    }
    public int getViewType() {
        return viewType;
    }
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public String toString() {
        // Puts each string field in single quotes and writes a null field as the text null, so an
        // unset name shows as walletName='null'; viewType is written as a bare number.
        return "VoucherModel{" +
                "outWalletCode='" + outWalletCode + '\'' +
                ", walletCode='" + walletCode + '\'' +
                ", serialId='" + serialId + '\'' +
                ", activityCode='" + activityCode + '\'' +
                ", walletNum='" + walletNum + '\'' +
                ", walletAmount='" + walletAmount + '\'' +
                ", walletName='" + walletName + '\'' +
                ", walletUnit='" + walletUnit + '\'' +
                ", beginDate='" + beginDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", walletIconUrl='" + walletIconUrl + '\'' +
                ", walletUseUrl='" + walletUseUrl + '\'' +
                ", getType='" + getType + '\'' +
                ", remark='" + remark + '\'' +
                ", surplusNum='" + surplusNum + '\'' +
                ", viewType=" + viewType +
                '}';
    }

}
