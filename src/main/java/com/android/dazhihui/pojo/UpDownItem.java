/*
 * Mutable record of a code, a name and a rate, all strings; the no-argument constructor leaves all
 * three null until the setters fill them.
 */
package com.android.dazhihui.pojo;

public class UpDownItem {
	private String mCode = null;
	private String mName = null;
	private String mRate = null;
	
	public UpDownItem() {
	}
	
	public UpDownItem(String code, String name, String rate){
		mCode = code;
		mName = name;
		mRate = rate;
	}
	
	public String getCode(){
		return mCode;
	}
	public String getName(){
		return mName;
	}
	public String getRate(){
		return mRate;
	}
	public void setCode(String code){
		mCode = code;
	}
	public void setName(String name){
		mName = name;
	}
	public void setRate(String rate){
		mRate = rate;
	}

}
