/*
 * Serializable record of one stock's quote as shown on the main screen. Its fields are public and
 * also reachable through getters and setters. decode fills code, name, precision, zs, latest value
 * and cje from a StructResponse in a fixed read order; all other values are set by callers.
 * Derived getters format price, change and rate through Drawer and pick colours by comparing
 * zxData with zs. When both of those are zero, the getters treat the record as having no data and
 * return placeholder text or grey.
 */
package com.android.dazhihui.vo;

import android.text.Html;
import android.text.Spanned;

import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;

import java.io.Serializable;

/**
 * 主屏幕股票信息
 */
public class MainStockVo implements Serializable {
	/**
	 * getColor uses these three for a latest value above, below or equal to zs.
	 */
	public static final int INIT_COLOR = 0xFF7C8794;
	public static final int UP_COLOR = 0xFFEF3939;
	public static final int DOWN_COLOR = 0xFF4CA92A;
	
	public String stockName;
	public String cfgName;
	public String stockCode;
	public String cfgZf; //设定涨幅
	public String fiveZf; //5日涨幅
	public String bkZf; //板块涨幅
	public String fundFlow; //资金流向
	public String hs; //换手（柱状图显示）
	public String hsl; //换手率
	public String je; //金额（柱状图显示）
	public String cfgZx; //设定最新
 	
	public int cje; //成交额
	public int zhangCount; //涨
	public int dieCount; //跌
	public int pingCount; //平
	public int liuru, liuch; //净流入，流出
	/**
	 * getColor, getZf, getZd and the flag bitmaps in MainScreenStockVo all compare these two; both
	 * zero means no quote yet.
	 */
	public int zs, zxData; //昨结，最新价
	/**
	 * Passed to Drawer.formatPrice and Drawer.formatDelta as the precision of zxData and zs.
	 */
	public int decl; //精度
	public int bkColor; //板块颜色
	
	public int fundFlowColor; //资金流向颜色
	public int hsColor; //换手颜色
	public int hslColor; //换手率颜色
	public int jeColor; //金额颜色
	public int fiveColor; //5日颜色
	 
	public int type;
	public boolean isLoanable;
	
	public static int getUpColor() {
		return UP_COLOR;
	}
	
	public static int getDownColor() {
		return DOWN_COLOR;
	}
	
	/**
	 * For example, zxData 1050 and zs 1000 give UP_COLOR, and 990 against 1000 gives DOWN_COLOR.
	 * Equal non-zero values give INIT_COLOR, and both zero give grey.
	 */
	public int getColor() {
		if(zxData == 0 && zs == 0){
			return 0xFF888888; //灰色
		}
		int color = zxData > zs ? UP_COLOR : zxData < zs ? DOWN_COLOR : INIT_COLOR;
		return color;
	}
	
	/**
	 * The reads must follow the response layout exactly: two strings, a byte, a skipped byte, then
	 * six ints of which the second, fourth and fifth are skipped. The fields are assigned only
	 * after all the reads.
	 */
	public void decode(StructResponse data) {
		String stkCode = data.readString();
		String stkName = data.readString();
		int decl = data.readByte();
		data.readByte();
		int zs = data.readInt();
		data.readInt();
		int zjData = data.readInt();
		data.readInt();
		data.readInt();
		int cje = data.readInt();
		
		stockCode = stkCode;
		stockName = stkName;
		this.decl = decl;
		this.zs = zs;
		this.zxData = zjData;
		this.cje = cje;
	}
	
	public String getStockName() {
		return stockName;
	}
	
	public String getStockCode() {
		// Returns the code with surrounding whitespace removed.
		return stockCode.trim();
	}
	
	/**
	 * Sum of the up, down and flat counts; for example, 10 + 5 + 2 gives 17.
	 */
	public int getAllCount() {
		return zhangCount+dieCount+pingCount;
	}
	
	public int getDieCount() {
		return dieCount;
	}

	/**
	 * Both values go through Drawer.parseLongWithSign before subtracting. A positive difference
	 * gives red, a negative one green and zero white.
	 */
	public int getLiuColor() {
		long diff = Drawer.parseLongWithSign(liuru) - Drawer.parseLongWithSign(liuch);
		int liuColor = diff>0 ? 0xFFFF0000 : 
			diff<0 ? 0xFF00FF00 : 0xFFFFFFFF;
		return liuColor;
	}
	
	/**
	 * Both zero returns a fixed "0.00%"; otherwise Drawer.formatRate works out the change of
	 * zxData against zs.
	 */
	public String getZf() {
		if (zxData == 0 && zs == 0) {
			return "0.00%";
		} else {
			return Drawer.formatRate(zxData, zs);
		}
	}
	
	public String getZx() {
		if (zxData == 0 && zs == 0) {
			return "0000.00";
		} else {
			return Drawer.formatPrice(zxData, decl);
		}
	}
	
	public String getZd() {
		if (zxData == 0 && zs == 0) {
			return "00.00";
		} else {
			return Drawer.formatDelta(zxData, zs, decl);
		}
	}
	
	public String getJe() {
		return je;
	}
	
	public String getHs() {
		return hs;
	}
	
	/**
	 * A non-zero cje is widened with Drawer.parseLong and multiplied by 10000 as a long before
	 * formatting. Zero returns a fixed placeholder.
	 */
	public String getCje() {
		if(cje == 0){
			return "0000\u4ebf";
		}else{
			return Functions.formatNumString(Drawer.parseLong(cje)*10000L);
		}
	}
	
	public String getHsl() {
		return hsl;
	}
	
	/**
	 * Formats the absolute difference of the decoded inflow and outflow, then wraps it in an HTML
	 * font tag. The tag is red when inflow is larger, green when outflow is larger and white when
	 * they are equal, the same rule as getLiuColor.
	 */
	public Spanned getLiuCountInfo() {
		long difNum = Math.abs(Drawer.parseLongWithSign(liuru) - Drawer.parseLongWithSign(liuch));
		String liuCount = Functions.formatNumString2(difNum);
		Spanned str = (Drawer.parseLongWithSign(liuru)>Drawer.parseLongWithSign(liuch) ? 
				Html.fromHtml("<font color=\"#ff0000\">"+liuCount.substring(0,liuCount.length())+"</font>") :
					Drawer.parseLongWithSign(liuru)<Drawer.parseLongWithSign(liuch) ? 
							Html.fromHtml("<font color=\"#00ff00\">"+liuCount.substring(0,liuCount.length())+"</font>") :
							Html.fromHtml("<font color=\"#ffffff\">"+liuCount.substring(0,liuCount.length())+"</font>"));
		return str;
	}
	
	/**
	 * Same magnitude as getLiuCountInfo, without colour markup.
	 */
	public String getLiuCountStr() {
		long difNum = Math.abs(Drawer.parseLongWithSign(liuru) - Drawer.parseLongWithSign(liuch));
		return Functions.formatNumString2(difNum);
	}
	
	public void setFiveColor(int fiveColor) {
		this.fiveColor = fiveColor;
	}
	
	public int getFiveColor() {
		return fiveColor;
	}
	
	public void setCfgZf(String cfgZf) {
		this.cfgZf = cfgZf;
	}

	public void setHsColor(int hsColor) {
		this.hsColor = hsColor;
	}
	
	public int getHsColor() {
		return hsColor;
	}
	
	public void setPingCount(int pingCount) {
		this.pingCount = pingCount;
	}
	
	public void setZxData(int zxData) {
		this.zxData = zxData;
	}
	
	public void setZs(int zs) {
		this.zs = zs;
	}
	
	public void setDieCount(int dieCount) {
		this.dieCount = dieCount;
	}
	
	public void setDecl(int decl) {
		this.decl = decl;
	}
	
	public void setStockName(String stockName) {
		this.stockName = stockName;
	}
	
	public void setStockCode(String stockCode) {
		this.stockCode = stockCode ;
	}
	
	public void setHs(String hs) {
		this.hs = hs;
	}
	
	public void setCje(int cje) {
		this.cje = cje;
	}
	
	public void setHsl(String hsl) {
		this.hsl = hsl;
	}
	
	public void setJe(String je) {
		this.je = je;
	}
	
	public void setLiuInfo(int sumLiuru, int sumLiuchu) {
		liuru = sumLiuru;
		liuch = sumLiuchu;
	}
	
	public void setCfgZx(String cfgZx) {
		this.cfgZx = cfgZx;
	}
	
	public String getCfgName() {
		return cfgName;
	}
	
	public void setCfgName(String cfgName) {
		this.cfgName = cfgName;
	}
	
	public String getCfgZf() {
		return cfgZf;
	}
	
	public String getCfgZx() {
		return cfgZx;
	}
	
	public String getFiveZf() {
		return fiveZf;
	}
	
	public void setFiveZf(String fiveZf) {
		this.fiveZf = fiveZf;
	}
	
	public int getBkColor() {
		return bkColor;
	}
	
	public void setBkColor(int bkColor) {
		this.bkColor = bkColor;
	}
	
	public String getBkZf() {
		return bkZf;
	}
	
	public void setBkZf(String bkZf) {
		this.bkZf = bkZf;
	}
	
	public void setFundFlow(String fundFlow) {
		this.fundFlow = fundFlow;
	}
	
	public int getFundFlowColor() {
		return fundFlowColor;
	}
	
	public String getFundFlow() {
		return fundFlow;
	}
	
	public void setFundFlowColor(int fundFlowColor) {
		this.fundFlowColor = fundFlowColor;
	}
	
	public void setJeColor(int jeColor) {
		this.jeColor = jeColor;
	}
	
	public int getJeColor() {
		return jeColor;
	}
	
	public void setHslColor(int hslColor) {
		this.hslColor = hslColor; 
	}
	
	public int getHslColor() {
		return hslColor;
	}
	
	public void setZhangCount(int zhangCount) {
		this.zhangCount = zhangCount;
	}
	
	public int getZhangCount() {
		return zhangCount;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}

	public boolean isLoanable() {
		return isLoanable;
	}

	public void setLoanable(boolean isLoanable) {
		this.isLoanable = isLoanable;
	}

	/** Code and list number of the sector (板块) this entry stands for, in the sector lists. */
	public String moduleCode;
	public int module_id;

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public int getModule_id() {
		return module_id;
	}

	public void setModule_id(int module_id) {
		this.module_id = module_id;
	}
	
}
