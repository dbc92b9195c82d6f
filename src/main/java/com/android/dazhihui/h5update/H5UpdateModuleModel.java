/*
 * Bean for one entry in H5UpdateModel's zip list, holding a name, a url string and an int version,
 * each with a getter and setter.
 */
package com.android.dazhihui.h5update;

public class H5UpdateModuleModel {
	
	private String name;
	private String url;
	private int ver;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getVer() {
		return ver;
	}

	public void setVer(int ver) {
		this.ver = ver;
	}
}
