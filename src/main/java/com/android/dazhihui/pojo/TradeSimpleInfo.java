/*
 * Carries one trade or order row and moves between Android components as a Parcelable. The row has
 * stock name and code, price, quantity, direction, date, time, status and order number as strings,
 * plus flags for whether the order can be cancelled and whether it is selected. writeToParcel
 * writes nine strings and then two bytes, and the Parcel constructor reads them back in the same
 * order.
 */
package com.android.dazhihui.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class TradeSimpleInfo implements Parcelable {
    /**
     * 股票名称
     */
    private String stockName;
    /**
     * 股票代码
     */
    private String stockCode;
    /**
     * 价格
     */
    private String price;
    /**
     * 数量
     */
    private String quantity;
    /**
     * 买卖方向
     */
    private String direction;
    /**
     * 成交/委托时间
     */
    private String dealTime;
    /**
     * 成交/委托日期
     */
    private String dealDate;
    /**
     * 委托状态
     */
    private String status;
    /**
     * 委托编号
     */
    private String orderNo;
    /**
     * 是否可以撤单
     */
    private boolean cancelable;

    /**
     * 是否已选择
     */
    private boolean selected;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Leaves every string null and both flags false, so a new row is neither cancellable nor
     * selected.
     */
    public TradeSimpleInfo() {
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDealDate() {
        return dealDate;
    }

    public void setDealDate(String dealDate) {
        this.dealDate = dealDate;
    }

    public String getDealTime() {
        return dealTime;
    }

    public void setDealTime(String dealTime) {
        this.dealTime = dealTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * selected is separate state from cancelable; setting one never changes the other.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor line for line. Adding a string here without
        // adding it there in the same place shifts every later read into the wrong field.
        dest.writeString(this.stockName);
        dest.writeString(this.stockCode);
        dest.writeString(this.price);
        dest.writeString(this.quantity);
        dest.writeString(this.direction);
        dest.writeString(this.dealTime);
        dest.writeString(this.dealDate);
        dest.writeString(this.status);
        dest.writeString(this.orderNo);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(cancelable ? (byte) 1 : (byte) 0);
        dest.writeByte(selected ? (byte) 1 : (byte) 0);
    }

    /**
     * Package-private, so only code in this package can call it. It reads values in the exact
     * order writeToParcel wrote them.
     */
    TradeSimpleInfo(Parcel in) {
        this.stockName = in.readString();
        this.stockCode = in.readString();
        this.price = in.readString();
        this.quantity = in.readString();
        this.direction = in.readString();
        this.dealTime = in.readString();
        this.dealDate = in.readString();
        this.status = in.readString();
        this.orderNo = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        this.cancelable = in.readByte() != 0;
        this.selected = in.readByte() != 0;
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds TradeSimpleInfo objects
     * from a Parcel.
     */
    public static Parcelable.Creator<TradeSimpleInfo> CREATOR = new TradeSimpleInfoCreator();
}
