/*
 * Holds two fixed arrays of attribute ids, with eleven and three entries, kept as public
 * constants.
 */
package com.pribevik.weirongzi;

public final class StyleableRes {
	public static final int[] styleableAttrs = {
		0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
		0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
		0x7f010008, 0x7f010009, 0x7f01000a
	};

	public static final int[] styleableExtraAttrs = {
		0x7f01000b, 0x7f01000c, 0x7f01000d
	};

}
