package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of the market tree (MarketManager): a named market list. id is the list number sent
 * in the 2955 request; a menu (isMenu) has child markets under its name instead, currentChild
 * being the one shown; hasStockList means the list is a fixed set of codes
 * (MarketManager.getStockCodeList). type is the stock type of the list's codes when the server
 * gave one (futures lists from record 2981). Screens pass it in bundles as "market_vo".
 */
public class MarketVo implements Parcelable {
	public static final Parcelable.Creator CREATOR = new MarketVoCreator();

	private final String name;
	private final boolean isMenu;
	private final boolean hasStockList;
	private final int id;
	private int currentChild;
	int type;

	public MarketVo(String name, boolean isMenu, boolean hasStockList, int id) {
		this.name = name;
		this.isMenu = isMenu;
		this.hasStockList = hasStockList;
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public int getType() {
		return type;
	}

	public boolean isMenu() {
		return isMenu;
	}

	public boolean hasStockList() {
		return hasStockList;
	}

	public int getCurrentChild() {
		return currentChild;
	}

	public MarketVo setCurrentChild(int currentChild) {
		this.currentChild = currentChild;
		return this;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** Written in the order MarketVoCreator reads: name, both flags, id, current child, type. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeBooleanArray(new boolean[] { isMenu, hasStockList });
		dest.writeInt(id);
		dest.writeInt(currentChild);
		dest.writeInt(type);
	}
}
