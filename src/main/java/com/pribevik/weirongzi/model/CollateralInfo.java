/*
 * Holds one row of collateral data as a mutable, serializable bean. Eleven String fields are
 * filled together by the full constructor or one at a time through setters. A boolean, two doubles
 * and an int change only through their setters. No method parses, checks or derives anything, and
 * each getter returns the field as last stored, so numeric-looking values such as close_price stay
 * text that callers convert themselves.
 */
package com.pribevik.weirongzi.model;

import java.io.Serializable;

public class CollateralInfo implements Serializable {
	/**
	 * Fixed at 1L, so adding or removing fields does not shift the stream identifier the way a
	 * computed default would; an incompatible field change therefore needs this number changed by
	 * hand.
	 */
	private static final long serialVersionUID = 1L;

	private String gt_business_type;
	private String exchange_type;
	private String stock_account;
	private String stock_code;
	private String stock_name;
	private String close_price;
	private String enable_share;
	private String market_value;
	private String csfc_assure_ratio;
	private String gt_conver_mktvalue;
	private String stock_type;
    /**
     * These explicit initial values equal Java's defaults, so every new instance starts unselected
     * with 0.0 distribution amounts; neither constructor assigns selected, distribution_num,
     * distribution_money or flag1.
     */
    private boolean selected=false;
    private double distribution_num=0,distribution_money=0;
    
    /**
     * Starts at 0 and changes only through setFlag1.
     */
    private int flag1;

	public CollateralInfo() {

	}

	/**
	 * All eleven parameters are Strings assigned by position, so swapping two arguments, for
	 * example stock_code and stock_name, compiles and stores each value in the other's field; null
	 * arguments are stored as given.
	 */
	public CollateralInfo(String gt_business_type, String exchange_type,
			String stock_account, String stock_code, String stock_name,
			String close_price, String enable_share, String market_value,
			String csfc_assure_ratio, String gt_conver_mktvalue,
			String stock_type) {
		super();
		this.gt_business_type = gt_business_type;
		this.exchange_type = exchange_type;
		this.stock_account = stock_account;
		this.stock_code = stock_code;
		this.stock_name = stock_name;
		this.close_price = close_price;
		this.enable_share = enable_share;
		this.market_value = market_value;
		this.csfc_assure_ratio = csfc_assure_ratio;
		this.gt_conver_mktvalue = gt_conver_mktvalue;
		this.stock_type = stock_type;
	}

	public String getClose_price() {
		return close_price;
	}

	public String getCsfc_assure_ratio() {
		return csfc_assure_ratio;
	}

	/**
	 * These two values are doubles rather than text, so a value such as 0.1 is held only
	 * approximately in binary, and totals built by adding several of them can carry small rounding
	 * differences.
	 */
	public double getDistribution_money() {
		return distribution_money;
	}

	public double getDistribution_num() {
		return distribution_num;
	}

	public String getEnable_share() {
		return enable_share;
	}

	public String getExchange_type() {
		return exchange_type;
	}

	public int getFlag1() {
		return flag1;
	}

	public String getGt_business_type() {
		return gt_business_type;
	}

	public String getGt_conver_mktvalue() {
		return gt_conver_mktvalue;
	}

	public String getMarket_value() {
		return market_value;
	}

	public boolean getSelected() {
		return selected;
	}

	public String getStock_account() {
		return stock_account;
	}

	public String getStock_code() {
		return stock_code;
	}

	public String getStock_name() {
		return stock_name;
	}

	public String getStock_type() {
		return stock_type;
	}

	/**
	 * Setters store the argument with no trimming, parsing or null check; an empty or null
	 * close_price is kept and returned unchanged by the getter.
	 */
	public void setClose_price(String close_price) {
		this.close_price = close_price;
	}

	public void setCsfc_assure_ratio(String csfc_assure_ratio) {
		this.csfc_assure_ratio = csfc_assure_ratio;
	}

	public void setDistribution_money(double distribution_money) {
		this.distribution_money = distribution_money;
	}

	public void setDistribution_num(double distribution_num) {
		this.distribution_num = distribution_num;
	}

	public void setEnable_share(String enable_share) {
		this.enable_share = enable_share;
	}

	public void setExchange_type(String exchange_type) {
		this.exchange_type = exchange_type;
	}

	public void setFlag1(int flag1) {
		this.flag1 = flag1;
	}

	public void setGt_business_type(String gt_business_type) {
		this.gt_business_type = gt_business_type;
	}

	public void setGt_conver_mktvalue(String gt_conver_mktvalue) {
		this.gt_conver_mktvalue = gt_conver_mktvalue;
	}

	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setStock_account(String stock_account) {
		this.stock_account = stock_account;
	}

	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}

	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}

	public void setStock_type(String stock_type) {
		this.stock_type = stock_type;
	}

}
