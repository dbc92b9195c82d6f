/*
 * Groups request constants into three nested holder classes: an encryption flag, service
 * identifiers kept as strings, and play subtype codes kept as ints. Each nested class stores a
 * RequestFactory passed to its constructor, but its constants are static, so callers read them
 * through the class name without making an instance.
 */
package com.android.dazhihui.util;

public class RequestFactory {

	public static class EncryptedType {
		final RequestFactory factory;
		public EncryptedType(RequestFactory factory)
		{
			this.factory = factory;
		}
	
		/**未加密**/
		public static final String NOT_SECRET = "0";
		/**加密**/
		public static final String SECRET = "1";
	}

	/**
	 * 服务标识常量
	 *
	 */
	public static class ServiceId {
		final RequestFactory factory;
		public ServiceId(RequestFactory factory)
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
		public static final String GROUP = "208";
		/**其他**/
		public static final String OTHER = "209";
	
	
	}

	/**
	 * 玩法子类型常量
	 *
	 */
	public static class SubType {
		/**
		 * SubType codes are ints while ServiceId codes are strings, so the two kinds cannot be
		 * compared or mixed without a conversion.
		 */
		final RequestFactory factory;
		public SubType(RequestFactory factory)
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
}
