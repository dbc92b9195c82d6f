/*
 * Plain holder for one phone-recharge history entry, used only through getters and setters. All
 * seven values are strings with no parsing, checks or defaults, so each getter returns null until
 * its setter has run.
 */
package com.android.dazhihui.trade.phonerecharge.model;

public class RechargeHistoryModel {
    private String phone;
    private String  date;
    private String  month;
    private String  status;
    private String  position_str;
    /**
     * Kept apart from price. The class never relates or converts the two, so any sum or comparison
     * is left to the caller.
     */
    private String  rechargeSum;
    private String price;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition_str() {
        return position_str;
    }

    public void setPosition_str(String position_str) {
        this.position_str = position_str;
    }

    public String getRechargeSum() {
        return rechargeSum;
    }

    public void setRechargeSum(String rechargeSum) {
        this.rechargeSum = rechargeSum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
