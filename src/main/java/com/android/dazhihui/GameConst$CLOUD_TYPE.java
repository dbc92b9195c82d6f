/*
 * String codes "0" to "3" for the cloud types, kept as strings, not ints.
 */
package com.android.dazhihui;

public interface GameConst$CLOUD_TYPE {
	String OPTION		= "1";
	String SPOT			= "0";
	String ASTOCK			= "2";
	String HSTOCK	= "3";
}
