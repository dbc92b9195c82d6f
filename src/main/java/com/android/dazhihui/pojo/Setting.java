/*
 * Mutable entry pairing a name with two flags: canExpends, set by the two-argument constructor,
 * and isExtends, which starts false and changes only through setExtends.
 */
package com.android.dazhihui.pojo;

public class Setting {
	private String mName;
	private boolean canExpends;
	private boolean isExtends;
	
	public Setting(){
		
	}
	public Setting(String name, boolean b){
		mName = name;
		canExpends = b;
	}
	
	public String getName() {
		return mName;
	}
	public boolean isCanExpends() {
		return canExpends;
	}
	public boolean isExtends() {
		return isExtends;
	}
	public void setCanExpends(boolean canExpends) {
		this.canExpends = canExpends;
	}
	public void setExtends(boolean isExtends) {
		this.isExtends = isExtends;
	}
	public void setName(String name) {
		mName = name;
	}

}
