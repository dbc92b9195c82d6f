package com.android.dazhihui.util;

/**
 * 服务标识常量
 *
 */
public class RequestFactory$ServiceId {
	final RequestFactory factory;
	public RequestFactory$ServiceId(RequestFactory factory)
	{
		this.factory = factory;
	}
	
	/**竞彩足球**/
	public static final String JCZQ = "200";
	/**竞彩篮球**/
	public static final String JCLQ = "202";
	/**足彩**/
	public static final String ZU_CAI = "203";
	/**北单**/
	public static final String BEI_DAN = "201";
	/**数字彩**/
	public static final String SHU_ZI = "204";
	/**乐透**/
	public static final String LE_TOU = "205";
	/**高频**/
	public static final String GAO_PIN = "206";
	/**用户信息**/
	public static final String USER = "207";
	/**
	 * Codes fill "200" to "209" with no gaps or repeats, so a new service needs a code outside
	 * that run.
	 */
	public static final String GROUP = "208";
	/**其他**/
	public static final String OTHER = "209";
	
	
}
