/*
 * Holds one entry of an account list and converts its account-type and asset-property codes
 * between an old and a new code scheme, chosen by apiSource being "new" or "old". Two static maps
 * convert type codes in each direction, and the asset getters swap property 7 and 1.
 * getAccountCodeInfo turns the old-scheme codes into a Chinese label.
 */
package com.android.dazhihui.view.login;

import java.util.HashMap;

/**
 * 账户列表上的解析对象
 */
public class AccountModel
{
	private String MOBILE; //手机号
	private String ACCT_TYPE; //账户类型
	private String ACCT_CODE; //账号 
	private String CUACCT_CODE; //资金账户
	private String CUST_CODE; //客户代码
	private String ASSET_PROP; //资产属性
	private String USER_CODE; //用户代码
	private String BRANCH_NAME; //营业部名
	private String BRANCH_NO; //营业部代码
	private String BRANCH_NO_OUT; //出金营业部代码
	private String MAIN_FLAG;
	private String SOCKET_PWD; //socket密码
	private String apiSource;

	//新旧修改后的账户类型
	public static final HashMap<String,String> TYPE_NEW_TO_OLD = new HashMap<String, String>();
	/**
	 * The unnamed block below is an instance initializer. It runs on every construction and puts
	 * the same pairs in again, so both static maps stay empty until the first AccountModel is
	 * created.
	 */
	public static final HashMap<String,String> TYPE_OLD_TO_NEW = new HashMap<String, String>();
	{
		TYPE_NEW_TO_OLD.put("1", "0");
		TYPE_NEW_TO_OLD.put("5", "1");
		TYPE_NEW_TO_OLD.put("A", "3");
		TYPE_NEW_TO_OLD.put("B", "5");
		TYPE_NEW_TO_OLD.put("a", "2");
		TYPE_NEW_TO_OLD.put("b", "4");
		TYPE_NEW_TO_OLD.put("0", "6");
		TYPE_NEW_TO_OLD.put("2", "7");
		
		TYPE_OLD_TO_NEW.put("0", "1");
		TYPE_OLD_TO_NEW.put("1", "5");
		TYPE_OLD_TO_NEW.put("3", "A");
		TYPE_OLD_TO_NEW.put("5", "B");
		TYPE_OLD_TO_NEW.put("2", "a");
		TYPE_OLD_TO_NEW.put("4", "b");
		TYPE_OLD_TO_NEW.put("6", "0");
		TYPE_OLD_TO_NEW.put("7", "2");
	}
	
	public String getApiSource() {
		return apiSource;
	}

	public void setApiSource(String apiSource) {
		this.apiSource = apiSource;
	}

	public String getMOBILE() {
		return MOBILE;
	}
	public void setMOBILE(String mOBILE) {
		MOBILE = mOBILE;
	}

	public String getACCT_TYPE() {
		// Null becomes "" only in this getter; the code-conversion getters read the field
		// directly.
		return ACCT_TYPE==null?"":ACCT_TYPE;
	}
	/**返回旧的帐号类型**/
	public String getOldAccountType() {
		// Converts only when apiSource is "new", so "A" gives "3". A code missing from the map
		// yields null, and any other source returns the field unchanged.
		return "new".equals(getApiSource()) ? TYPE_NEW_TO_OLD.get(ACCT_TYPE) : ACCT_TYPE;
	}
	/**返回新的帐号类型**/
	public String getNewAccountType() {
		// Mirror of the old-type getter: with apiSource "old", "0" gives "1".
		return "old".equals(getApiSource()) ? TYPE_OLD_TO_NEW.get(ACCT_TYPE) : ACCT_TYPE;
	}
	public void setACCT_TYPE(String aCCT_TYPE) {
		ACCT_TYPE = aCCT_TYPE;
	}

	public String getACCT_CODE() {
		return ACCT_CODE;
	}
	public void setACCT_CODE(String aCCT_CODE) {
		ACCT_CODE = aCCT_CODE;
	}

	public String getCUACCT_CODE() {
		return CUACCT_CODE;
	}
	public void setCUACCT_CODE(String cUACCT_CODE) {
		CUACCT_CODE = cUACCT_CODE;
	}

	public String getCUST_CODE() {
		return CUST_CODE;
	}
	public void setCUST_CODE(String cUST_CODE) {
		CUST_CODE = cUST_CODE;
	}

	public String getASSET_PROP() {
		return ASSET_PROP;
	}
	public void setASSET_PROP(String aSSET_PROP) {
		ASSET_PROP = aSSET_PROP;
	}
	/**旧的资产属性**/
	public String getOldAssetProp() {
		// Only the new-scheme value 7 is rewritten, to the old value 1; every other value passes
		// through unchanged.
		return "new".equals(getApiSource()) && "7".equals(ASSET_PROP) ? "1" : ASSET_PROP;
	}
	/**新的资产属性**/
	public String getNewAssetProp() {
		return "old".equals(getApiSource()) && "1".equals(ASSET_PROP) ? "7" : ASSET_PROP;
	}
	public String getUSER_CODE() {
		return USER_CODE;
	}
	public void setUSER_CODE(String uSER_CODE) {
		USER_CODE = uSER_CODE;
	}

	public String getBRANCH_NAME() {
		return BRANCH_NAME;
	}
	public void setBRANCH_NAME(String bRANCH_NAME) {
		BRANCH_NAME = bRANCH_NAME;
	}

	public String getBRANCH_NO() {
		return BRANCH_NO;
	}
	public void setBRANCH_NO(String bRANCH_NO) {
		BRANCH_NO = bRANCH_NO;
	}

	public String getBRANCH_NO_OUT() {
		return BRANCH_NO_OUT;
	}
	public void setBRANCH_NO_OUT(String bRANCH_NO_OUT) {
		BRANCH_NO_OUT = bRANCH_NO_OUT;
	}

	public String getMAIN_FLAG() {
		return MAIN_FLAG;
	}
	public void setMAIN_FLAG(String mAIN_FLAG) {
		MAIN_FLAG = mAIN_FLAG;
	}

	public String getSOCKET_PWD() {
		return SOCKET_PWD;
	}
	public void setSOCKET_PWD(String sOCKET_PWD) {
		SOCKET_PWD = sOCKET_PWD;
	}
	
	public String getAccountCodeInfo()
	{
		String andInfo="";
		try 
		{
			// A null or non-numeric old type makes parseInt throw, and the catch below then leaves
			// andInfo as "". For example, with apiSource "new", ACCT_TYPE "A" maps to "3" and the
			// switch picks 股东账户.
			Integer aInt = Integer.parseInt(getOldAccountType());
			String assetProp = getOldAssetProp().trim();

			switch (aInt)
			{
				case 2:
				case 3:
				case 5:
				case 4:
				{
					andInfo+="股东账户";
					break;
				}
				case 0:
				{
					andInfo+="资金";
					break;
				}
				case 6:
				{
					andInfo+="一户通";
					break;
				}
				case 7:
				{
					andInfo+="身份证";
					break;
				}
				case 1:
				{
					andInfo+="客户号";
					break;
				}
				default:
				{
					andInfo+="其他";
				}

			}
			// Credit replaces the type label rather than adding to it. With ASSET_PROP "7" from a
			// "new" source the old value is "1", so the result is 信用.
			if("1".equals(assetProp))//1代表信用帐号
			{
				andInfo = "信用";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return andInfo;
	}
	
}
