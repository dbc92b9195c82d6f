/*
 * Value object for one watch-list stock: a market code, a stock code, a display order string, a
 * group number and a status of LOCAL, SERVER or DELETED. Identity through equals and hashCode
 * rests on stock code, group and market only, so the same stock in two groups is two distinct
 * objects, while changes to order or status keep it equal. The fastjson names come from the
 * annotations on the accessors, and status, getDesc and getFullCode are kept out of serialized
 * JSON. compareTo orders stocks by numeric showOrder, highest first.
 */
package com.android.dazhihui.freestock;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 自选股对象
 */
public class FreeStock implements Serializable, Comparable<FreeStock> {
    /**
     * 自选股在本地
     */
    public static final int LOCAL = 0;
    /**
     * 自选股在服务器端
     */
    public static final int SERVER = 1;
    /**
     * 自选股已被删除
     */
    public static final int DELETED = 2;
    /**
     * 股票代码
     */
    private String stockCode = "";
    /**
     * 序号，用于排序
     */
    private String showOrder = "";
    /**
     * 市场标识
     */
    private String marketCode = "";
    /**
     * 自选股组编码
     */
    private String groupNo = "";
    /**
     * 状态: 本地、服务器端或已删除
     */
    @JSONField(serialize = false)
    private int status = LOCAL;
    /**
     * 构造方法
     */
    public FreeStock() {
        // A stock built with no arguments counts as already on the server, while the other
        // constructors start LOCAL or take an explicit status.
        status = SERVER;
    }
    /**
     * 构造方法
     * @param stockCode
     * @param order
     * @param groupNo
     */
    public FreeStock(String stockCode, String order, String groupNo) {
        // The combined code needs at least three characters after trimming; a null stockCode fails
        // here with NullPointerException.
        if(stockCode.trim().length()<3){
            throw new IllegalArgumentException(stockCode + " length < 3");
        }
        // The first two characters become the market and the rest the code, so "SH600000" gives
        // market "SH" and code "600000"; unlike the other constructors, this one does not
        // uppercase the market.
        this.marketCode = stockCode.substring(0, 2).trim();
        this.stockCode = stockCode.substring(2).trim();
        this.showOrder = order;
        this.groupNo = groupNo;
        status = LOCAL;
    }
    /**
     * 构造方法
     * @param stockCode
     * @param order
     * @param marketCode
     * @param groupNo
     */
    public FreeStock(String stockCode, String order, String marketCode,
                     String groupNo) {
        // The argument order here is code, order, market, group, while the five-argument
        // constructor takes market before order; a null stockCode or marketCode throws
        // NullPointerException.
        this.stockCode = stockCode.trim();
        this.showOrder = order;
        this.marketCode = marketCode.trim().toUpperCase();
        this.groupNo = groupNo;
        status = LOCAL;
    }
    /**
     * 构造方法
     * @param stockCode
     * @param marketCode
     * @param showOrder
     * @param groupNo
     * @param status
     */
    public FreeStock(String stockCode, String marketCode, String showOrder,
                     String groupNo, int status) {
        // The status is stored as given, with no check against LOCAL, SERVER or DELETED.
        this.stockCode = stockCode.trim();
        this.showOrder = showOrder;
        this.marketCode = marketCode.trim().toUpperCase();
        this.groupNo = groupNo;
        this.status = status;
    }
    /**
     * 获取股票编码
     * @return
     */
    @JSONField(name = "STOCK_CODE")
    public String getStockCode(){
        return stockCode;
    }
    /**
     * 设置股票编码
     * @param stockCode
     */
    @JSONField(name = "STOCK_CODE")
    public void setStockCode(String stockCode){
        this.stockCode = stockCode;
    }
    /**
     * 获取排序顺序
     * @return
     */
    @JSONField(name = "SHOW_ORDER")
    public String getShowOrder(){
        return showOrder;
    }
    /**
     * 设置排序顺序
     * @param showOrder
     */

    @JSONField(name = "SHOW_ORDER")
    public void setShowOrder(String showOrder){
        this.showOrder = showOrder;
    }
    /**
     * 获取市场代码
     * @return
     */
    @JSONField(name = "MARKET_CODE")
    public String getMarketCode(){
        return marketCode;
    }
    /**
     * 设置市场代码
     * @param marketCode
     */
    @JSONField(name = "MARKET_CODE")
    public void setMarketCode(String marketCode){
        this.marketCode = marketCode;
    }
    /**
     * 获取股票代码描述
     * @return
     */
    @JSONField(serialize = false)
    public String getDesc() {
        // For market SH, code 600000 and group 1 this gives "SH600000, group : 1".
        return marketCode + stockCode + ", group : " + groupNo;
    }
    /**
     * 获取完整代码
     * @return
     */
    @JSONField(serialize = false)
    public String getFullCode(){
        return marketCode + stockCode;
    }
    /**
     * 将市场代码转为大写字母
     */
    public void marketCodeToUpper() {
        // The split constructor and setMarketCode keep the case they are given, so this is the way
        // to normalise afterwards.
        marketCode = marketCode.toUpperCase();
    }
    /**
     * 获取自选股组编码
     * @return
     */
    @JSONField(name = "GROUP_NO")
    public String getGroupNo() {
        return groupNo;
    }
    /**
     * 设置自选股组编码
     * @param groupNo
     */
    @JSONField(name = "GROUP_NO")
    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
    /**
     * 获取状态
     * @return
     */
    @JSONField(serialize = false)
    public int getStatus() {
        return status;
    }
    /**
     * 设置状态
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 转成字符串
     * @return
     */
    public String toString() {
        // Fields joined by commas with the market first, e.g. "SH,600000,3,0,1" for order 3,
        // status LOCAL and group 1.
        return marketCode + "," + stockCode + "," + showOrder + "," + status + "," + groupNo;
    }
    /**
     * 获取大写市场代码加股票代码
     *
     * @return
     */
    public String basicInfo() {
        // Only the returned string is uppercased and the field keeps its case, so market "sh" with
        // code "600000" gives "SH600000".
        return marketCode.toUpperCase() + stockCode;
    }
    /**
     * 哈希值
     * @return
     */
    @Override
    public int hashCode() {
        // Built from the same three fields that equals compares, so equal stocks hash alike; a
        // null field counts as 0 here.
        int result = stockCode != null ? stockCode.hashCode() : 0;
        result = 31 * result + (groupNo != null ? groupNo.hashCode() : 0);
        result = 31 * result + (marketCode != null ? marketCode.hashCode() : 0);
        return result;
    }

    /**
     * 重载equals方法, 当stockCode、groupNo和marketCode都相同时认为是同一个对象
     *
     * @param o
     * @return
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (o instanceof FreeStock) {
            FreeStock stock = (FreeStock) o;
            // showOrder and status are not compared, so a copy with a different order or status is
            // still equal; a null stockCode here throws NullPointerException.
            if (stockCode.equals(stock.stockCode)
                    && groupNo.equals(stock.groupNo)&&marketCode.equals(stock.marketCode)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
    /**
     * 按showOrder倒序排序, 无法解析时视为相等
     *
     * @param another
     * @return
     */
    @Override
    public int compareTo(FreeStock another) {
        // Stays 0 when either showOrder fails to parse, so such a stock compares equal to every
        // other.
        int order = 0;
        try {
            int own = Integer.parseInt(showOrder);
            // The subtraction is reversed to sort in descending order: an own order of "3" against
            // another of "5" gives 5 - 3 = 2, so this stock sorts after the one with order 5.
            order = Integer.parseInt(another.showOrder) - own;
        } catch (NumberFormatException e) {
        }
        return order;
    }
}
