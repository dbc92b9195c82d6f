/*
 * Plain holder for one user's account balances, set and read only through its setters and getters,
 * with no parsing or checks.
 */
package com.android.dazhihui.vo;

public class ZhBeanVo {
	private int userId;
	private String userName;
	/**
	 * The bean amounts, available and frozen, are strings while the cowry amounts are ints. The
	 * bean values need parsing before any arithmetic.
	 */
	private String beanQuantity;// 可用优币
	private int cowryQuantity;// 可用优贝X
	private String freezingBean;// 冻结优币
	private int freezingCowry;// 冻结优贝X
	/**
	 * Unlike beanQuantity, this count is a double. The two are set separately and nothing here
	 * keeps them in step.
	 */
	private double kybeancount;
	private String successfulcount;

	
	public String getBeanQuantity() {
		return beanQuantity;
	}
	public int getCowryQuantity() {
		return cowryQuantity;
	}
	public String getFreezingBean() {
		return freezingBean;
	}
	public int getFreezingCowry() {
		return freezingCowry;
	}
	public double getKybeancount() {
		return kybeancount;
	}
	public String getSuccessfulcount() {
		return successfulcount;
	}
	public int getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setBeanQuantity(String beanQuantity) {
		this.beanQuantity = beanQuantity;
	}
	public void setCowryQuantity(int cowryQuantity) {
		this.cowryQuantity = cowryQuantity;
	}
	public void setFreezingBean(String freezingBean) {
		this.freezingBean = freezingBean;
	}
	public void setFreezingCowry(int freezingCowry) {
		this.freezingCowry = freezingCowry;
	}
	public void setKybeancount(double kybeancount) {
		this.kybeancount = kybeancount;
	}
	public void setSuccessfulcount(String successfulcount) {
		this.successfulcount = successfulcount;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
}
