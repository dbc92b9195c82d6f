/*
 * Parses a JSON reply whose BizData array holds ZhbItem records, returning them as a list and
 * recording the array length in num; num is not reset when BizData is missing.
 */
package com.android.dazhihui.pojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZhbInfo {

	public int num = 0;

	public ArrayList<ZhbItem> decode(String str) {
		ArrayList<ZhbItem> list = new ArrayList<ZhbItem>();

		// Any exception stops parsing silently; items decoded before it are still returned, and
		// malformed input gives an empty list.
		try {
			JSONObject json = new JSONObject(str);
			if (!json.isNull("BizData")) {
				JSONArray array = json.optJSONArray("BizData");
				num =  array.length();
				if(array != null && array.length() > 0){
					for (int i = 0; i < array.length(); i++) {
						JSONObject mJson = array.getJSONObject(i);
						ZhbItem item = new ZhbItem();
						item.decodeJson(mJson);
						list.add(item);
					}
				}
			}
		} catch (Exception e) {
			
		}

		return list;
	}

	public static class ZhbItem {
		private String mUserName;
		private String mCreateDate;
		private String mUserId;
		private int mOperType;
		private double mCoinQuan;
		private String mReason;
		
		/**
		 * Missing keys fall back to the org.json defaults: empty strings, 0 for OperateType and
		 * NaN for CoinQuantity.
		 */
		public void decodeJson(JSONObject json){
			mUserName = json.optString("UserName");
			mOperType = json.optInt("OperateType");
			mCoinQuan = json.optDouble("CoinQuantity");
			mReason = json.optString("Reason");
			mCreateDate = json.optString("CreateDate");
		}
		public double getBeanQuan() {
			return mCoinQuan;
		}
		public String getDate() {
			return mCreateDate;
		}
		public int getOperType() {
			return mOperType;
		}
		public String getReason() {
			return mReason;
		}
	}
}
