/*
 * Compact quote record of code, name, type, latest price, change rate, colour and loan flag,
 * either set to placeholders by the name-and-code constructor or read by decode from a
 * StructResponse. Decode formats the price with Drawer, takes the colour from Drawer.getColor and
 * stores everything through the setters.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;

import java.io.Serializable;

public class StockInfo implements Serializable{
	// 股票代号
	private String code;
	// 名称
	private String name;
	private int type;
	// 最新价
	private String zxj;
	// 涨跌幅
	private String zf;
	// 颜色
	private int color;
	// 融资融券标志，“1”表示有融资融券
	private boolean loan;

	public StockInfo() {

	}

	public StockInfo(String sname, String scode) {
		name = sname;
		code = scode;
		type = 0;
		zxj = "00.00";
		zf = "0.00%";
		color = 0xff888888;
		loan = false;
	}

	public void decode(StructResponse packet) {
		String sCode = packet.readString();
		setCode(sCode);

		String sName = packet.readString();
		setName(sName);

		// Wire order: code, name, nType byte, type byte, close, one skipped int, now, three
		// skipped ints, then the loan byte; the skips must stay so later fields line up.
		int nType = packet.readByte();
		int type = packet.readByte();
		int close = packet.readInt(); // 昨收
		packet.readInt();
		int now = packet.readInt(); // 当前
		packet.readInt();
		packet.readInt();
		packet.readInt();
		boolean bLoan = (packet.readByte() & 0x01) == 1;

		int color = Drawer.getColor(now, close);

		setLoan(bLoan);
		setColor(color);

		String zxj = Drawer.formatPrice(now, nType);
		setZxj(zxj);

		// Same sign handling as MyStockInfo: 2.10 becomes +2.10%, while negative rates get only a
		// trailing %.
		String zf = Drawer.formatRate4(now, close);
		if (zf.equals("--")) {
		} else if (zf.contains("-") || zf.equals("0.00")) {
			zf += "%";
		} else if (!zf.equals("-")) {
			zf = "+" + zf + "%";
		}

		setZf(zf);
		setType(type);
	}

	public String getCode() {
		return code;
	}

	public int getColor() {
		return color;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getZf() {
		return zf;
	}

	public String getZxj() {
		return zxj;
	}

	public boolean isLoan() {
		return loan;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setLoan(boolean loan) {
		this.loan = loan;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setZf(String zf) {
		this.zf = zf;
	}

	public void setZxj(String zxj) {
		this.zxj = zxj;
	}
}
