package com.android.dazhihui.vo;

import java.util.List;

/**
 * The saved advert set: the config version it came from and its loaded pictures.
 */
public class JSONData {
	private int version;
	private List<JSONObData> list;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public void setList(List<JSONObData> list) {
		this.list = list;
	}
}
