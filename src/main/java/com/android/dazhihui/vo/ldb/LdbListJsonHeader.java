package com.android.dazhihui.vo.ldb;

/**
 * Fields have no initializer, so unset ones return null. String concatenation in toString prints
 * them as the text "null".
 */
public class LdbListJsonHeader {
	
	private String error;
	private String service;
	private String type;
	private String keyName;
	private String prev;
	private String next;
	private String stocktype;
	private String usertype;
	private String stockcolor;
	private String usercolor;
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
	
	@Override
	public String toString() {
		// Labels are followed directly by values, e.g. type "1" prints as "type1 |".
		return "error" + error + " |\u3000"
				+ "service" + service + " | "
				+ "type" + type + " |"
				+ "keyName:" + keyName + " |"
				+ "error:" + error + " |"
				+ "prev:" + prev + " |"
				+ "next:" + next + " |"
				+ "stocktype:" + stocktype + " |"
				+ "usertype:" + usertype + " |"
				+ "stockcolor:" + stockcolor
				+ "\n";
	}

}
