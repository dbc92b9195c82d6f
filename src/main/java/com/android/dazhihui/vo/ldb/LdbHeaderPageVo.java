package com.android.dazhihui.vo.ldb;

/**
 * Page header with no initializers and no setters. Any field not written some other way reads as
 * null.
 */
public class LdbHeaderPageVo {
	private String service;
	private String type;
	private String error;
	private String prev;
	private String next;
	private String stocktype;
	private String usertype;
	private String stockcolor;
	private String usercolor;
	private String keyName;
	/**
	 * @return the keyName
	 */
	public String getKeyName() {
		return keyName;
	}
	/**
	 * @return the error
	 */
	public String getError() {
		return error;
	}
	/**
	 * @return the next
	 */
	public String getNext() {
		return next;
	}
	/**
	 * @return the prev
	 */
	public String getPrev() {
		return prev;
	}
	/**
	 * @return the service
	 */
	public String getService() {
		return service;
	}
	/**
	 * @return the stockcolor
	 */
	public String getStockcolor() {
		return stockcolor;
	}
	/**
	 * @return the stocktype
	 */
	public String getStocktype() {
		return stocktype;
	}
	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}
	/**
	 * @return the usercolor
	 */
	public String getUsercolor() {
		return usercolor;
	}
	/**
	 * @return the usertype
	 */
	public String getUsertype() {
		return usertype;
	}
   
}
