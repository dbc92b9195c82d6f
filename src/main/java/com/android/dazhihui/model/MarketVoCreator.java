package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

class MarketVoCreator implements Parcelable.Creator {
	MarketVoCreator() {
	}

	/**
	 * Reads in write order: name, a two-element boolean array, id, current child, then type. The
	 * array length must equal the length written.
	 */
	public MarketVo createMarketVo(Parcel source) {
		String name = source.readString();
		boolean[] values = new boolean[2];
		source.readBooleanArray(values);
		
		int id = source.readInt();
		int groupId = source.readInt();
		
		MarketVo marketVo = new MarketVo(name, values[0], values[1], id);
		marketVo.setCurrentChild(groupId);
		marketVo.type = source.readInt();
		return marketVo;
	}

	public MarketVo[] newMarketVoArray(int size) {
		return new MarketVo[size];
	}

	public MarketVo createFromParcel(Parcel source) {
		return createMarketVo(source);
	}

	public MarketVo[] newArray(int size) {
		return newMarketVoArray(size);
	}
}
