/*
 * Carries one trading strategy record between Android components as a Parcelable: its identity,
 * stock, timing, order, price, fee and note values. Apart from the enabled flag, every value is a
 * string, and the accessors do no parsing or checking. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because the parcel carries no field names. CREATOR is
 * how the platform rebuilds an instance from that stream.
 */
package com.android.dazhihui.trade.strategy;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.math.BigDecimal;

/**
 * 功能：策略信息
 */
public class StrategyInfo implements Parcelable {

    // 策略
    private String strategyName;
    private String strategyId;

    // 证券
    private String stockCode;
    private String stockName;

    // 创建时间
    private String createTime;
    /**
     * Creation and update times are strings in whatever format the caller sets. No parsing or
     * ordering check is done on them.
     */
    private String updateTime;

    // 是否可用
    private boolean enabled;

    // 下单时间
    private String startTime;
    /**
     * Start and end of the order window are never compared, so an end before the start is stored
     * as given.
     */
    private String endTime;

    // =========================
    // 买卖
    // =========================
    // 卖出价格
    private String sellPrice;
    //买入价格
    private String buyPrice;
    /**
     * Quantity and profit are strings too, so no arithmetic happens here. An unset value stays
     * null rather than zero.
     */
    private String quantity;
    private String profit;

    // =========================
    // 状态 / 操作
    // =========================
    private String  status;   // 状态

    // 备注
    private String remark;

    // =========================
// 下单方向 / 时间 / 账户
// =========================
    private String account;              // 账号

    private String market;               // 市场 / 交易所

    private String direction;            // 买卖方向（买入 / 卖出）

    private String orderType;            // 限价方式

    private String validDays; // 有效期

    private String unitPrice; // 委托单价
    // =========================
    // 价格
    // =========================
    private String limitPrice;
    private String stopPrice; // 止损价格
    private String targetPrice; // 目标价格
    /**
     * Current and cost prices carry no unit in the code. Like the other prices, they are stored
     * exactly as given.
     */
    private String currentPrice;
    private String costPrice;

    // =========================
    // 金额 / 费用
    // =========================
    private String amount;               // 买卖金额
    private String commission;           // 佣金
    private String tax;                  // 印花税

    // =========================
    // 备注 / 操作人
    // =========================
    private String note;                 // 备注
    private String operator;             // 操作人
    /**
     * Like commission, tax, note and operator, branch has a setter but no getter in this class. It
     * is still written to and read from the parcel, in the last position.
     */
    private String branch;

    /**
     * Leaves every string null and enabled false. writeString accepts null, so such an instance
     * still parcels and unparcels intact.
     */
    public StrategyInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: 31 strings and one byte.
     * Adding, removing or reordering a field on one side alone shifts every later value into the
     * wrong field, with no error raised.
     */
    public StrategyInfo(Parcel in) {
        strategyName = in.readString();
        strategyId = in.readString();
        stockCode = in.readString();
        stockName = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        // Only the byte 1 gives true. writeToParcel writes 1 for true and 0 for false, so a round
        // trip keeps the flag; any other byte reads as false.
        enabled = in.readByte() == 1;
        startTime = in.readString();
        endTime = in.readString();
        sellPrice = in.readString();
        buyPrice = in.readString();
        quantity = in.readString();
        profit = in.readString();
        status = in.readString();
        remark = in.readString();
        account = in.readString();
        market = in.readString();
        direction = in.readString();
        orderType = in.readString();
        validDays = in.readString();
        unitPrice = in.readString();
        limitPrice = in.readString();
        stopPrice = in.readString();
        targetPrice = in.readString();
        currentPrice = in.readString();
        costPrice = in.readString();
        amount = in.readString();
        commission = in.readString();
        tax = in.readString();
        note = in.readString();
        operator = in.readString();
        branch = in.readString();
    }

    /**
     * The platform finds this static field by the name CREATOR when it rebuilds a StrategyInfo
     * from a parcel or bundle. newArray returns an array of nulls of the requested size.
     */
    public static Creator<StrategyInfo> CREATOR = new Creator<StrategyInfo>() {
        @Override
        public StrategyInfo createFromParcel(Parcel in) {
            return new StrategyInfo(in);
        }

        @Override
        public StrategyInfo[] newArray(int size) {
            return new StrategyInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors, which fits because only strings
        // and a byte are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(strategyName);
        parcel.writeString(strategyId);
        parcel.writeString(stockCode);
        parcel.writeString(stockName);
        parcel.writeString(createTime);
        parcel.writeString(updateTime);
        // Written as one byte so the constructor can read it back with readByte at this same
        // position.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(startTime);
        parcel.writeString(endTime);
        parcel.writeString(sellPrice);
        parcel.writeString(buyPrice);
        parcel.writeString(quantity);
        parcel.writeString(profit);
        parcel.writeString(status);
        parcel.writeString(remark);
        parcel.writeString(account);
        parcel.writeString(market);
        parcel.writeString(direction);
        parcel.writeString(orderType);
        parcel.writeString(validDays);
        parcel.writeString(unitPrice);
        parcel.writeString(limitPrice);
        parcel.writeString(stopPrice);
        parcel.writeString(targetPrice);
        parcel.writeString(currentPrice);
        parcel.writeString(costPrice);
        parcel.writeString(amount);
        parcel.writeString(commission);
        parcel.writeString(tax);
        parcel.writeString(note);
        parcel.writeString(operator);
        // Last value written, and the constructor reads branch last too. Any new field goes after
        // this line and after its matching read.
        parcel.writeString(branch);
    }

    /**
     * The accessors read and write fields directly with no check. A change made after
     * writeToParcel does not reach a parcel already written, because writeString copies the
     * characters into it.
     */
    public String getStrategyName() {
        return strategyName;
    }

    public void setStrategyName(String strategyName) {
        this.strategyName = strategyName;
    }

    public String getStrategyId() {
        return strategyId;
    }

    public void setStrategyId(String strategyId) {
        this.strategyId = strategyId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getProfit() {
        return profit;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getValidDays() {
        return validDays;
    }

    public void setValidDays(String validDays) {
        this.validDays = validDays;
    }

    public String getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(String limitPrice) {
        this.limitPrice = limitPrice;
    }

    public String getStopPrice() {
        return stopPrice;
    }

    public void setStopPrice(String stopPrice) {
        this.stopPrice = stopPrice;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * The fee, note, operator and branch setters have no matching getters here, so these values
     * leave the object only through writeToParcel.
     */
    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    /**
     * unitPrice sits between validDays and limitPrice in the parcel order, even though its
     * accessors come last.
     */
    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    private String parseDecimal(String amount) {
        if (TextUtils.isEmpty(amount)) {return "0";}
        BigDecimal bigDecimal = new BigDecimal(amount);
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {return "0";}
        BigDecimal result;
        if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            result = bigDecimal.divide(new BigDecimal(1000),2,BigDecimal.ROUND_DOWN);
        } else  {
            result = bigDecimal.divide(new BigDecimal(-1000),2,BigDecimal.ROUND_UP);
        }
        return result.toString();
    }

    private String formatDecimal(String amount){
        if (TextUtils.isEmpty(amount)) {return "0";}
        BigDecimal bigDecimal = new BigDecimal(amount);
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {return "0";}
        BigDecimal result;
        if (bigDecimal.compareTo(BigDecimal.ZERO) > 0) {
            result = bigDecimal.multiply(new BigDecimal(1000));
        } else  {
            result = bigDecimal.multiply(new BigDecimal(-1000));
        }
        return result.toString();
    }
}
