/*
 * Builds the binary request for command 2955, writing each constructor argument in a fixed order
 * and width (shorts and bytes, or a string array), so the receiver must read them in the same
 * sequence.
 */
package com.android.dazhihui.vo.market;

import com.android.dazhihui.net.StructRequest;

public class Market2955Request extends StructRequest {
	static final int COMMAND_ID=2955;
	
	public Market2955Request(int flag,int market , int maxCount, int pageSize, int sortType,
			int sortOrder) {
		super(COMMAND_ID);
		
		writeShort(flag);
		writeShort(market);
		writeByte(maxCount);
		writeByte(pageSize);
		writeShort(sortType);
		writeShort(sortOrder);
	}
	
	
	public Market2955Request(int flag,int field , String []stocks) {
		super(COMMAND_ID);
		
		writeShort(flag);
		writeShort(field);
		writeStrings(stocks);
	}

}
