/*
 * Holds a reply header of eleven string fields, each starting as "". The class has getters only
 * and no code here assigns the fields after that.
 */
package com.android.dazhihui.vo.ldb;

public class LdbGetMyQuestionHeaderVo {
	private String service = "";
	private String type = "";
	private String keyName = "";
	private String error = "";
	private String currPage = "";
	private String fromId = "";
	private String toId = "";
	private String stocktype = "";
	private String usertype = "";
	private String stockcolor = "";
	private String usercolor = "";

	public String getCurrPage() {
		return currPage;
	}

	public String getError() {
		return error;
	}

	public String getFromId() {
		return fromId;
	}

	public String getKeyName() {
		return keyName;
	}

	public String getService() {
		return service;
	}

	public String getStockcolor() {
		return stockcolor;
	}

	public String getStocktype() {
		return stocktype;
	}

	public String getToId() {
		return toId;
	}

	public String getType() {
		return type;
	}

	public String getUsercolor() {
		return usercolor;
	}

	public String getUsertype() {
		return usertype;
	}

    /**
     * Joins every field with "  |" separators. Only service has a colon label, so type "1" prints
     * as "type1  |".
     */
    @Override
    public String toString() {
        return "service: " + service + "  |"
                + "type" + type + "  |"
                + "keyName" + keyName + "  |"
                + "error" + error + "  |"
                + "currPage" + currPage + "  |"
                + "fromId" + fromId + "  |"
                + "toId" + toId + "  |"
                + "stocktype" + stocktype + "  |"
                + "usertype" + usertype + "  |"
                + "stockcolor" + stockcolor + "  |"
                + "usercolor" + usercolor;
    }

}
