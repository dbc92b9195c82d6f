/*
 * Serializable pair of a name and a checked flag; only the flag can be changed through its
 * methods.
 */
package com.pribevik.xingubao.model;

import java.io.Serializable;

/**
 * 融资申请中可勾选的一项（资金来源或担保品类型）及其勾选状态。
 */
public class CheckedSource implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private boolean checked;

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
