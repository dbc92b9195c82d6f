package com.android.dazhihui.util;

/**
 * 玩法子类型常量
 *
 */
public class RequestFactory$SubType {
	/**
	 * Sub-type codes are ints, unlike the string service codes, and each value must stay unique.
	 */
	final RequestFactory factory;
	public RequestFactory$SubType(RequestFactory factory)
	{
		this.factory = factory;
	}
	
	/**足彩胜负彩**/
	public static final int ZC_SFC = 101;
	/**北单让球胜平负**/
	public static final int BD_RQSPF = 111;
	/**竞彩篮球让分胜负**/
	public static final int JCLQ_RFSF = 132;
	/**竞彩足球让球胜平负**/
	public static final int JCZQ_RQSPF = 121;
	/**竞彩足球混投**/
	public static final int JCZQ_HT = 127;
	
	
}
