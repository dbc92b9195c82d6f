/*
 * Plain mutable value holder of five string fields and two int fields, each with a matching getter
 * and setter, with no validation or logic.
 */
package com.android.dazhihui.silver.vo;

public class HomeAdvVo
{

	private String	itemid;
	private String	name;
	private String	mAdlink;
	private String	mAdinfo;
	/**
	 * The int fields default to 0 when never set, so a 0 read back cannot be told apart from an
	 * unset value; the strings default to null.
	 */
	private int		mCountId;
	private int		mPlat;
	private String	mVs;

	public String getItemid() {
		return itemid;
	}

	public String getName() {
		return name;
	}

	public String getmAdinfo() {
		return mAdinfo;
	}

	public String getmAdlink() {
		return mAdlink;
	}

	public int getmCountId() {
		return mCountId;
	}

	public int getmPlat() {
		return mPlat;
	}

	public String getmVs() {
		return mVs;
	}

	public void setItemid(String itemid) {
		this.itemid = itemid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setmAdinfo(String mAdinfo) {
		this.mAdinfo = mAdinfo;
	}

	public void setmAdlink(String mAdlink) {
		this.mAdlink = mAdlink;
	}

	public void setmCountId(int mCountId) {
		this.mCountId = mCountId;
	}

	public void setmPlat(int mPlat) {
		this.mPlat = mPlat;
	}

	public void setmVs(String mVs) {
		this.mVs = mVs;
	}

}
