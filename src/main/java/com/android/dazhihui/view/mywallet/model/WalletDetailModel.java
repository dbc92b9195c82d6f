/*
 * Holds one wallet detail record as sixteen string fields, each with a getter and setter that
 * store and return the value with no checks, so null or malformed text is kept as given. Dates,
 * times, counts and balances all stay text and must be parsed by the caller before comparing or
 * adding. There is no view type and no toString override, so printing a record gives only the
 * default class name and hash text.
 */
package com.android.dazhihui.view.mywallet.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * 钱包详细信息Model
 *         
 */    
public class WalletDetailModel{
    
    private String walletCode;	//钱包编码
    private String walletType;	//钱包类型
    private String serialId; 	//序列编码
    /**
     * No format or set of allowed values is checked for this field or the four fields below it;
     * the setters store whatever string they are given.
     */
    private String useFlag; 	
    private String activityCode; 	
    private String getDate; 	
    private String useDate; 	
    private String getTime; 	
    /**
     * One string stands for either a gained or a used count; this class neither parses it nor adds
     * a sign, so telling the two apart is left to the code that reads it.
     */
    private String occurNum; 	//获取/使用钱包数
    private String walletSurplus; 	//钱包币剩余
    private String walletName;	//钱包名称
    private String walletUnit;		//单位
    private String beginDate; 	//生效日期
    private String endDate;	//截止日期
    private String getType; 	//领取方式
    private String activityName;//活动简介

    static {
        // Runs once when the class is first loaded, before any record exists, and passes the fixed
        // list of ints to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{13330, 13331, 13332, 13333, 13334, 13335, 13336, 13337, 13338, 13339, 13340, 13341,
                13342, 13343, 13344, 13345, 13346, 13347, 13348, 13349, 13350, 13351, 13352, 13353, 13354, 13355, 13356,
                13357, 13358, 13359, 13360, 13361, 13362});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
    
    /**
     * Sets nothing, so every field starts null and stays null until its setter is called.
     */
    public WalletDetailModel(){
	}
	
    public String getWalletCode() {
        return walletCode;
    }
    
    public void setWalletCode(String walletCode) {
        this.walletCode = walletCode;
    }
    public String getWalletType() {
        return walletType;
    }
    public void setWalletType(String walletType) {
        this.walletType = walletType;
    }
    public String getSerialId() {
        return serialId;
    }
    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }
    public String getUseFlag() {
        return useFlag;
    }
    public void setUseFlag(String useFlag) {
        this.useFlag = useFlag;
    }
    public String getActivityCode() {
        return activityCode;
    }
    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
    public String getGetDate() {
        return getDate;
    }
    public void setGetDate(String getDate) {
        this.getDate = getDate;
    }
    public String getUseDate() {
        return useDate;
    }
    public void setUseDate(String useDate) {
        this.useDate = useDate;
    }
    public String getGetTime() {
        return getTime;
    }
    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }
    public String getOccurNum() {
        return occurNum;
    }
    public void setOccurNum(String occurNum) {
        this.occurNum = occurNum;
    }
    public String getWalletSurplus() {
        return walletSurplus;
    }
    public void setWalletSurplus(String walletSurplus) {
        this.walletSurplus = walletSurplus;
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
    public String getGetType() {
        return getType;
    }
    public void setGetType(String getType) {
        this.getType = getType;
    }
    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

}
