package com.android.dazhihui.vo.ldb;

/**
 * A stock of the expert-answer data ("stocks" array), filled by Gson from the keys scode and
 * sname. Missing keys keep the empty-string defaults callers test for.
 */
public class LdbStocksVo {

	private String scode = "";
	private String sname = "";

	public String getScode() {
		return scode;
	}

	public String getSname() {
		return sname;
	}
}
