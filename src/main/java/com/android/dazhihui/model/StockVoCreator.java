/*
 * Rebuilds a StockVo by reading name, code, type and the one-element loanable array in the order
 * writeToParcel wrote them; the typed methods back the Creator ones.
 */
package com.android.dazhihui.model;

import android.os.Parcel;
import android.os.Parcelable;

class StockVoCreator implements Parcelable.Creator {
	StockVoCreator() {
	}

	public StockVo createStockVo(Parcel source) {
		String name = source.readString();
		String code = source.readString();
		int type = source.readInt();
		boolean[] values = new boolean[1];
		source.readBooleanArray(values);
		
		// Uses the four-argument constructor, so the value strings and cost price stay null.
		StockVo stockVo = new StockVo(name, code, type, values[0]);
		return stockVo;
	}

	public StockVo[] newStockVoArray(int size) {
		return new StockVo[size];
	}

	public StockVo createFromParcel(Parcel source) {
		return createStockVo(source);
	}

	public StockVo[] newArray(int size) {
		return newStockVoArray(size);
	}
}
