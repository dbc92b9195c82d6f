/*
 * Wraps a MainStockVo and forwards almost every getter and setter to it. The only logic of its own
 * depends on an Android Context: the up and down bitmaps and the net inflow or outflow label. The
 * Context is transient, so after deserialization setContext must be called before getStockFlag,
 * getStockFlag2 or getLiuType. Without it those calls dereference a null context. The wrapped
 * record can be swapped through setMainStockItem, and every later forwarded call then acts on the
 * new record.
 */
package com.android.dazhihui.vo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;

import com.android.dazhihui.net.StructResponse;
import com.obravan.dazhihui.R;

import java.io.Serializable;

public class MainScreenStockVo implements Serializable{
	/**
	 * This field is not serialized; it is null after deserialization until setContext supplies
	 * one.
	 */
	private transient Context context;
	/**
	 * Every data accessor reads or writes this record. The constructors create it and
	 * setMainStockItem ignores null, so it stays non-null.
	 */
	private MainStockVo mStkVo = null;
	
	public MainScreenStockVo(Context ctx){
		this.context = ctx;
		mStkVo = new MainStockVo();
	}
	
	public MainScreenStockVo(Context ctx, String stkName, String stkCode){
		this.context = ctx;
		mStkVo = new MainStockVo();
		mStkVo.setStockName(stkName);
		mStkVo.setStockCode(stkCode);
	}
	
	public void setContext(Context ctx) {
		this.context = ctx;
	}
	
	/**
	 * Fills the wrapped record from the binary response; see MainStockVo.decode for the read
	 * order.
	 */
	public void decode(StructResponse data) {
		mStkVo.decode(data);
	}
	
	public void setStockName(String stockName) {
		mStkVo.setStockName(stockName);
	}
	
	public String getStockName() {
		return mStkVo.getStockName();
	}
	
	public void setHslColor(int hslColor) {
		mStkVo.setHslColor(hslColor);
	}
	
	public int getHslColor() {
		return mStkVo.getHslColor();
	}

	public int getColor() {
		return mStkVo.getColor();
	}
	
	public int getAllCount() {
		return mStkVo.getAllCount();
	}
	
	public int getDieCount() {
		return mStkVo.getDieCount();
	}

	public void setLiuInfo(int sumLiuru, int sumLiuchu) {
		mStkVo.setLiuInfo(sumLiuru, sumLiuchu);
	}

	public static int getUpColor() {
		return MainStockVo.getUpColor();
	}
	
	public static int getDownColor() {
		return MainStockVo.getDownColor();
	}
	
	public void setJeColor(int jeColor) {
		mStkVo.setJeColor(jeColor);
	}

	public int getJeColor() {
		return mStkVo.getJeColor();
	}
	
	public void setStockCode(String stockCode) {
		mStkVo.setStockCode(stockCode);
	}

	public String getStockCode() {
		return mStkVo.getStockCode();
	}
	
	public void setDieCount(int dieCount) {
		mStkVo.setDieCount(dieCount);
	}

	public void setPingCount(int pingCount) {
		mStkVo.setPingCount(pingCount);
	}

	public void setZxData(int zxData) {
		mStkVo.setZxData(zxData);
	}

	public void setZs(int zs) {
		mStkVo.setZs(zs);
	}

	public void setDecl(int decl) {
		mStkVo.setDecl(decl);
	}

	public String getZd() {
		return mStkVo.getZd();
	}
	
	public void setFiveColor(int fiveColor) {
		mStkVo.setFiveColor(fiveColor);
	}

	public int getFiveColor() {
		return mStkVo.getFiveColor();
	}

	public void setCfgZf(String cfgZf) {
		mStkVo.setCfgZf(cfgZf);
	}

	public void setHsColor(int hsColor) {
		mStkVo.setHsColor(hsColor);
	}

	public int getHsColor() {
		return mStkVo.getHsColor();
	}

	/**
	 * Compares the latest value zxData with zs. If zxData is higher or the two are equal, the
	 * result is arrow_up; if it is lower, arrow_down. For example, 1050 against 1000 gives
	 * arrow_up. Each call decodes a new Bitmap from resources.
	 */
	public Bitmap getStockFlag2(){
		Bitmap bitmap;
		
		if(mStkVo.zxData > mStkVo.zs){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up);
		}else if(mStkVo.zxData < mStkVo.zs){
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_down);
		}else{
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.arrow_up);
		}

		return bitmap;
	}
	
	/**
	 * Same comparison as getStockFlag2, but it picks main_zhang for higher or equal and main_die
	 * for lower.
	 */
	public Bitmap getStockFlag(){
		Bitmap bitmap;
		
		if(mStkVo.zxData > mStkVo.zs){
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_zhang);
		}else if(mStkVo.zxData < mStkVo.zs){
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_die);
		}else{
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_zhang);
		}

		return bitmap;
	}

	public String getZf() {
		return mStkVo.getZf();
	}

	public String getZx() {
		return mStkVo.getZx();
	}
	
	public String getHs() {
		return mStkVo.getHs();
	}

	public String getJe() {
		return mStkVo.getJe();
	}
	
	public String getCje() {
		return mStkVo.getCje();
	}
	
	public String getHsl() {
		return mStkVo.getHsl();
	}
	
	public void setHs(String hs) {
		mStkVo.setHs(hs);
	}
	
	public void setCje(int cje) {
		mStkVo.setCje(cje);
	}
	
	public void setHsl(String hsl) {
		mStkVo.setHsl(hsl);
	}
	
	public void setJe(String je) {
		mStkVo.setJe(je);
	}
	
	/**
	 * Subtracts the raw int fields liuch from liuru. Zero or more selects the R.string.jlr text,
	 * and a negative result selects R.string.jlc. For example, 300 and 500 give -200, so jlc.
	 */
	public String getLiuType() {
		return mStkVo.liuru - mStkVo.liuch >= 0 ? 
		context.getResources().getString(R.string.jlr):context.getResources().getString(R.string.jlc);
	}
	
	public int getLiuColor() {
		return (mStkVo.getLiuColor());
	}

	public String getLiuCountStr() {
		return mStkVo.getLiuCountStr();
	}
	
	public int getFundFlowColor() {
		return mStkVo.getFundFlowColor();
	}
	
	public String getFundFlow() {
		return mStkVo.getFundFlow();
	}
	
	public void setFundFlow(String fundflow) {
		mStkVo.setFundFlow(fundflow);
	}
	
	public void setFundFlowColor(int fundFlowColor) {
		mStkVo.setFundFlowColor(fundFlowColor);
	}

	public Spanned getLiuCountInfo() {
		return mStkVo.getLiuCountInfo();
	}
	
	public void setZhangCount(int zhangCount) {
		mStkVo.setZhangCount(zhangCount);
	}

	public int getZhangCount() {
		return mStkVo.getZhangCount();
	}
	
	public void setType(int type) {
		mStkVo.setType(type);
	}

	public int getType() {
		return mStkVo.getType();
	}
	
	public void setCfgZx(String cfgZx) {
		mStkVo.setCfgZx(cfgZx);
	}

	public String getCfgZx() {
		return mStkVo.getCfgZx();
	}
	
	public String getCfgName() {
		return mStkVo.getCfgName();
	}
	
	public void setCfgName(String cfgName) {
		mStkVo.setCfgName(cfgName);
	}
	
	public String getCfgZf() {
		return mStkVo.getCfgZf();
	}
	
	public String getFiveZf() {
		return mStkVo.getFiveZf();
	}
	
	public void setFiveZf(String fiveZf) {
		mStkVo.setFiveZf(fiveZf);
	}
	
	public int getBkColor() {
		return mStkVo.getBkColor();
	}
	
	public void setBkColor(int bkColor) {
		mStkVo.setBkColor(bkColor);
	}
	
	public String getBkZf() {
		return mStkVo.getBkZf();
	}
	
	public void setBkZf(String bkZf) {
		mStkVo.setBkZf(bkZf);
	}
	
	public void setLoanable(boolean isLoanable) {
		mStkVo.setLoanable(isLoanable);
	}

	public boolean isLoanable() {
		return mStkVo.isLoanable();
	}

	/**
	 * Returns the wrapped instance itself, so changes made through it show up in this wrapper.
	 */
	public MainStockVo getMainStockItem() {
		return mStkVo;
	}

	/**
	 * A null argument is ignored and the current record is kept. A non-null one is shared, not
	 * copied, so later setters here change the caller's object too.
	 */
	public void setMainStockItem(MainStockVo item) {
		if (item != null) {
			mStkVo = item;
		}
	}

}
