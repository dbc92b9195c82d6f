/*
 * Result holder for command 2955, decoded from a StructResponse.
 */
package com.android.dazhihui.vo.market;

import com.android.dazhihui.net.StructResponse;

public class Market2955Result {
	
	public Market2955Result(){

	}
	
	public void decode(StructResponse sResponse) {
	}
	
}
