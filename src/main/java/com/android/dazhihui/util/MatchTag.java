/*
 * A named counter tag that starts selected with count zero. add increments and returns itself for
 * chaining, and setSelect toggles selection.
 */
package com.android.dazhihui.util;

public class MatchTag {
	public String name;
	public int count;
	public boolean isSelected;
	
	public MatchTag(String name){
		this.name = name;
		this.count = 0;
		this.isSelected = true;
	}
	
	public MatchTag add(){
		this.count++;
		return this;
	}

	public void setSelect(){
		isSelected = !isSelected;
	}
}
