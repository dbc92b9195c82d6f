package com.android.dazhihui.pojo;

/**
 * One stock of the index contribution list: code, name, rise rate text and contribution points.
 */
public class ContributeItem {

	private String mCode;
	private String mName;
	private String mRise;
	private String mContr;

	public ContributeItem(String code, String name, String rise, String contr) {
		mCode = code;
		mName = name;
		mRise = rise;
		mContr = contr;
	}

	public String getCode() {
		return mCode;
	}

	public String getName() {
		return mName;
	}

	public String getRise() {
		return mRise;
	}

	public String getContr() {
		return mContr;
	}
}
