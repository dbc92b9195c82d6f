/*
 * Holds one stock row (code, name and five int fields). getZf and getZx turn the raw ints into
 * display strings through Drawer, and backUp copies the row.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.util.Drawer;

public class HotStockVo {
	private String code;
	private String name;
	private int gzd;
	private int zf;
	private int zx;
	private int decl;
	private int close;
	
	/**
	 * Copies all seven fields into a new object. The strings are shared, which is harmless because
	 * String is immutable, so a later setter on either copy leaves the other unchanged.
	 */
	public HotStockVo backUp() {
		HotStockVo backUp = new HotStockVo();
		backUp.setCode(code);
		backUp.setName(name);
		backUp.setGzd(gzd);
		backUp.setZf(zf);
		backUp.setZx(zx);
		backUp.setDecl(decl);
		backUp.setClose(close);
		return backUp;
	}
	
	public int getClose() {
		return close;
	}

	public String getCode() {
		return code;
	}

	public int getColor() {
		return Drawer.getColor(zf);
	}

	public int getDecl() {
		return decl;
	}

	public int getGzd() {
		return gzd;
	}

	public String getName() {
		return name;
	}

	public String getZf() {
		// zf is divided by 100 before formatting: zf 1234 passes 12.34 with 2 decimals, and "%" is
		// appended.
		return Drawer.formatNumberWithDecimal((float) zf / 100f, 2) + "%";
	}

	public String getZx() {
		return Drawer.formatPrice(zx, decl);
	}
	
	public void setClose(int close) {
		this.close = close;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setDecl(int decl) {
		this.decl = decl;
	}

	public void setGzd(int gzd) {
		this.gzd = gzd;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setZf(int zf) {
		this.zf = zf;
	}

	public void setZx(int zx) {
		this.zx = zx;
	}
}
