/*
 * A holding of the asset detail reply, held as plain strings with get/set pairs. Values are not
 * parsed or checked, so null or empty reply fields stay as they are. Callers fill each field from
 * a reply row through the setters and read back only what their screen shows. Numbers, rates and
 * dates keep the reply's own text and format, so any arithmetic or display formatting is left to
 * the caller.
 */
package com.android.dazhihui.trade.fund.model;

/**
 * One holding of the wealth-management asset detail reply (ASSET_DETAIL rows): fund or product
 * name and code, market/asset value, money type, expected and expiry rates, shares, cost, NAV and
 * its date, business amount/balance, income, product tag (2 fund, 3 demand, 4 fixed, 5 high end)
 * and the buy, end and next-open dates. Values are kept as the reply's strings.
 */
public class FundAssetItem {
    /**
     * Display name of the fund or product; together with fundCode it identifies the holding in a
     * list.
     */
    private String fundName;
    private String fundCode;
    /**
     * Market value as the reply's text; it is separate from assetValue, and the two are set and
     * read independently.
     */
    private String marketValue;
    private String moneyType;
    private String expectedRevenueRate;
    private String expireRate;
    private String enableShares;
    private String currentShare;
    private String costPrice;
    private String nav;
    private String navDate;
    private String businessAmount;
    private String businessBalance;
    private String incomeBalance;
    /**
     * Product tag as text, such as "2" for a fund; no check limits it to the four known tags.
     */
    private String prodTag;
    /**
     * The buy, end and next-open dates keep the reply's own date format; nothing here parses or
     * compares them.
     */
    private String buyDate;
    private String endDate;
    private String nextOpenDate;
    private String assetValue;

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getFundCode() {
        return fundCode;
    }

    public void setFundCode(String fundCode) {
        this.fundCode = fundCode;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getExpectedRevenueRate() {
        return expectedRevenueRate;
    }

    public void setExpectedRevenueRate(String expectedRevenueRate) {
        this.expectedRevenueRate = expectedRevenueRate;
    }

    public void setExpireRate(String expireRate) {
        this.expireRate = expireRate;
    }

    public void setEnableShares(String enableShares) {
        this.enableShares = enableShares;
    }

    public void setCurrentShare(String currentShare) {
        this.currentShare = currentShare;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public void setNav(String nav) {
        this.nav = nav;
    }

    public void setNavDate(String navDate) {
        this.navDate = navDate;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

    public void setBusinessBalance(String businessBalance) {
        this.businessBalance = businessBalance;
    }

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(String incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public void setProdTag(String prodTag) {
        this.prodTag = prodTag;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNextOpenDate(String nextOpenDate) {
        this.nextOpenDate = nextOpenDate;
    }

    public String getAssetValue() {
        return assetValue;
    }

    public void setAssetValue(String assetValue) {
        this.assetValue = assetValue;
    }
}
