/*
 * Holds one stock's quote as ready-formatted strings and ARGB colour ints, filled either with
 * placeholders by the name-and-code constructor or by decode from a StructResponse. Decode reads a
 * fixed binary layout, passes nType to Drawer's formatters, picks colours by comparing prices with
 * the close, and stores results through the setters, except the high and low prices and their
 * colours, which it assigns directly. The getters then serve these precomputed values.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;

import java.io.Serializable;

public class MyStockInfo implements Serializable{
	// 股票代号
	private String code;
	// 名称
	private String name;
	private int type;
	// 成交量 
	private String cjl;
	// 涨跌幅
	private String zf;
	// 最新价
	private String zxj;
	
	// 涨跌额
	private String zd; 
	// 颜色
	private int color;
	// 最高价、最低价及其颜色
	private String zgj;
	private String zdj;
	private int zgjColor;
	private int zdjColor;
	// 融资融券标志
	private boolean loan;
	
	private int gonggao;
	
	public MyStockInfo(){
		
	}
	public MyStockInfo(String sname,String scode) {
		name = sname;
		code = scode;
		type = 0;
		zxj = "00.00";
		zf = "0.00%";
		// This placeholder colour differs from the flat colour 0xff7c8794 that decode picks.
		color = 0xff888888;
		zgj = zdj = "00.00";
		zgjColor = zdjColor = 0xff888888;
		loan = false;
		gonggao = 0;
	}

	public void decode(StructResponse packet) {
		String sCode = packet.readString();
		setCode(sCode);
		
		String sName = packet.readString();
		setName(sName);
		
		// Fields are read strictly in wire order; the discarded reads skip unused values, and
		// dropping any of them would shift every later field. nType goes to the price formatters,
		// while the second byte becomes the type field.
		int nType = packet.readByte();
		int type = packet.readByte();
		int close = packet.readInt();	// 昨收
		packet.readInt();
		int now = packet.readInt();		// 当前
		int high = packet.readInt();	// 最高
		int low = packet.readInt();		// 最低
		packet.readInt();
		packet.readShort();
		int vol = packet.readInt();		// 成交量
		int flag = packet.readByte();
		// Only bit 0 of this byte is the loan flag.
		boolean bLoan = (packet.readByte() & 0x01) == 1;
		
		int color;
		// A zero price on either side counts as no change. Example: close 1000, now 1050 gives 50,
		// a rise, so 0xffe63737.
		if (now != 0 && close != 0)
			color = now - close;
		else
			color = 0;
		if (color == 0)
			color = 0xff7c8794;
		else if (color > 0)
			color = 0xffe63737;
		else if (color < 0)
			color = 0xff4ca92a;
		
		setGonggao(flag);
		setLoan(bLoan);
		setColor(color);
		
		String zxj = Drawer.formatPrice(now, nType);
		setZxj(zxj);
		zgj = Drawer.formatPrice(high, nType);
		zdj = Drawer.formatPrice(low, nType);
		zgjColor = priceColor(high, close);
		zdjColor = priceColor(low, close);
		
		// Example: formatRate4 returning 1.23 becomes +1.23%, -0.50 becomes -0.50%, 0.00 becomes
		// 0.00%, and -- stays as is.
		String zf = Drawer.formatRate4(now, close);
		if (zf.equals("--")) {
		} else if (zf.contains("-") || zf.equals("0.00")) {
			zf += "%";
		} else if (!zf.equals("-")) {
			zf = "+" +zf + "%";
		}
		
		String updown = Drawer.formatDelta2(now, close, nType);
		setZd(updown);
		setZf(zf);
				
		// Volume goes through Drawer.parseLong and then Functions.formatNumString3 before being
		// stored as text.
		String xsCounting = String.valueOf(Drawer.parseLong(vol));
		xsCounting = Functions.formatNumString3(xsCounting);
		setCjl(xsCounting);
		setType(type);
	}
	public String getCjl() {
		return cjl;
	}

	public String getCode() {
		return code;
	}

	public int getColor() {
		return color;
	}

	public int getGonggao() {
		return gonggao;
	}

	public String getName() {
		return name;
	}


	public int getType() {
		return type;
	}

	public String getZd() {
		return zd;
	}
	
	public String getZf() {
		return zf;
	}
	public String getZgj() {
		return zgj;
	}

	public int getZgjColor() {
		return zgjColor;
	}

	public String getZdj() {
		return zdj;
	}

	public int getZdjColor() {
		return zdjColor;
	}

	/** Same rise/fall/flat colours as decode uses for the latest price. */
	private static int priceColor(int price, int close) {
		if (price == 0 || close == 0 || price == close)
			return 0xff7c8794;
		return price > close ? 0xffe63737 : 0xff4ca92a;
	}

	public String getZxj() {
		return zxj;
	}
	public boolean isLoan() {
		return loan;
	}
	public void setCjl(String cjl) {
		this.cjl = cjl;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public void setGonggao(int gonggao) {
		this.gonggao = gonggao;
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
	public void setZd(String zd) {
		this.zd = zd;
	}
	
	public void setZf(String zf) {
		this.zf = zf;
	}
	public void setZxj(String zxj) {
		this.zxj = zxj;
	}

}
