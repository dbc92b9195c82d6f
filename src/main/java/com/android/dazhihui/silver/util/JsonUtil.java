/*
 * Parses server JSON responses into value objects for the app list, home banners, home modules and
 * version updates. Each parser expects a top-level array, reads only its first element, walks down
 * to one inner array and builds one object per entry. Optional string fields are copied only when
 * present and not blank, so an absent field leaves the object's default. Keys read with
 * getJSONArray or getString throw JSONException when missing, while opt calls yield null instead.
 */
package com.android.dazhihui.silver.util;

import com.android.dazhihui.silver.vo.HomeAdvVo;
import com.android.dazhihui.silver.vo.HomeGameVo;
import com.android.dazhihui.vo.UpdateVo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**
	 * 验证数据是否为空
	 * 
	 * @param key
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	public static boolean checkKeys(String key, JSONObject obj)
			throws JSONException {
		// A value that is blank after trimming, or the literal text "null", counts as empty; since
		// getString throws when the key is absent, a missing key raises JSONException instead of
		// returning false.
		if (obj.getString(key) == null || obj.getString(key).trim().equals("")
				|| obj.getString(key).equals("null")) {
			return false;
		}
		return true;
	}
	
	/**
	 * App页面json解析
	 * 
	 * @param response
	 * @return java.util.List<com.android.dazhihui.vo.UpdateVo>
	 * @throws org.json.JSONException
	 */
	public static List<UpdateVo> parseAppsData(String response)
			throws JSONException {
		List<UpdateVo> list = new ArrayList<UpdateVo>();
		// Path read: first array element, its data object, then the AndroidApp array.
		JSONArray array = new JSONArray(response);
		JSONObject temp = array.optJSONObject(0);
		JSONObject value = temp.optJSONObject("data");
		JSONArray array1 = value.getJSONArray("AndroidApp");
		for (int i = 0; i < array1.length(); i++) {
			UpdateVo updateVo = new UpdateVo();
			JSONObject obj = (JSONObject) array1.opt(i);
			if (obj.has("summary") && obj.getString("summary") != null
					&& !obj.getString("summary").trim().equals("")) {
				updateVo.setSummary(obj.getString("summary"));
			}
			if (obj.has("packageName") && obj.getString("packageName") != null
					&& !obj.getString("packageName").trim().equals("")) {
				updateVo.setPackageName(obj.getString("packageName"));
			}
			if (obj.has("appImgPath") && obj.getString("appImgPath") != null
					&& !obj.getString("appImgPath").trim().equals("")) {
				updateVo.setAppImgPath(obj.getString("appImgPath"));
			}
			if (obj.has("id") && obj.getString("id") != null
					&& !obj.getString("id").trim().equals("")) {
				updateVo.setId(obj.getString("id"));
			}
			if (obj.has("AppUrl") && obj.getString("AppUrl") != null
					&& !obj.getString("AppUrl").trim().equals("")) {
				updateVo.setAppUrl(obj.getString("AppUrl"));
			}
			if (obj.has("appName") && obj.getString("appName") != null
					&& !obj.getString("appName").trim().equals("")) {
				// For example "abcMarket" becomes "Market"; the name must have at least three
				// characters.
				String sring = obj.getString("appName");
				// 去掉名称的前三个字符
				updateVo.setAppName(sring.substring(3));
			}
			// Each entry is added even when none of its fields were set.
			list.add(updateVo);
		}
		return list;
	}

	/**
	 * 首页banner广告json解析
	 * 
	 * @param response
	 * @return java.util.List<com.android.dazhihui.silver.vo.HomeAdvVo>
	 * @throws org.json.JSONException
	 */
	public static List<HomeAdvVo> parseHomeAdverData(String response)
			throws JSONException {
		List<HomeAdvVo> list = new ArrayList<HomeAdvVo>();
		JSONArray array = new JSONArray(response);
		JSONObject temp = array.optJSONObject(0);
		JSONObject value = temp.optJSONObject("data");
		// Path read: first element, data, first entry of dzhycp, then that entry's Images array.
		JSONArray array1 = value.optJSONArray("dzhycp");
		JSONObject obj = array1.optJSONObject(0);
		JSONArray adverstArray = obj.optJSONArray("Images");
		for (int i = 0; i < adverstArray.length(); i++) {
			HomeAdvVo homeAdvVo = new HomeAdvVo();
			JSONObject info = adverstArray.optJSONObject(i);
			String adinfo = info.optString("adinfo");
			homeAdvVo.setmAdinfo(adinfo);
			/** 过滤出图片名字 */
			String filename = adinfo.substring(adinfo.lastIndexOf("/") + 1);
			// The name is the text after the last slash, e.g. "img/top/banner.png" gives
			// "banner.png"; with no slash lastIndexOf is -1, so the whole string is kept.
			homeAdvVo.setName(filename);
			homeAdvVo.setmAdlink(info.optString("adlink"));
			// countid falls back to 0 when absent, and itemid and vs come from the parent dzhycp
			// entry, so all banners share them.
			homeAdvVo.setmCountId(info.optInt("countid"));
			homeAdvVo.setItemid(obj.optString("itemid"));
			homeAdvVo.setmVs(obj.optString("vs"));
			list.add(homeAdvVo);
		}
		return list;
	}

	/**
	 * 首页模块json解析
	 * 
	 * @param response
	 * @return java.util.List<com.android.dazhihui.silver.vo.HomeGameVo>
	 * @throws org.json.JSONException
	 */
	public static List<HomeGameVo> parseHomeGameData(String response)
			throws JSONException {
		List<HomeGameVo> list = new ArrayList<HomeGameVo>();
		JSONArray array = new JSONArray(response);
		JSONObject temp = array.optJSONObject(0);
		// Here data is itself the array of modules, not an object that holds one.
		JSONArray array1 = temp.optJSONArray("data");
		for (int i = 0; i < array1.length(); i++) {
			HomeGameVo homeGameVo = new HomeGameVo();
			JSONObject obj = (JSONObject) array1.opt(i);
			if (obj.has("img") && obj.getString("img") != null
					&& !obj.getString("img").trim().equals("")) {
				String img = obj.getString("img");
				homeGameVo.setmImg(img);
				// The file name is the text after the last slash of img and is set only when img
				// is present.
				String filename = img.substring(img.lastIndexOf("/") + 1);
				homeGameVo.setmName(filename);
			}
			if (obj.has("title") && obj.getString("title") != null
					&& !obj.getString("title").trim().equals("")) {
				homeGameVo.setmTitle(obj.getString("title"));
			}
			if (obj.has("content") && obj.getString("content") != null
					&& !obj.getString("content").trim().equals("")) {
				homeGameVo.setmContent(obj.getString("content"));
			}
			if (obj.has("type") && obj.getString("type") != null
					&& !obj.getString("type").trim().equals("")) {
				homeGameVo.setmType(obj.getString("type"));
			}
			list.add(homeGameVo);
		}
		return list;
	}

	/**
	 * 版本更新json解析
	 * 
	 * @param response
	 * @return java.util.List<com.android.dazhihui.vo.UpdateVo>
	 * @throws org.json.JSONException
	 */
	public static List<UpdateVo> parseUpdateData(String response, String zdorsd) throws JSONException {
		List<UpdateVo> list = new ArrayList<UpdateVo>();
		JSONArray array = new JSONArray(response);
		JSONObject temp = array.optJSONObject(0);
		JSONObject value = temp.optJSONObject("data");
		// Path read: first element, data, then the CloudTradeApp array; zdorsd is copied into
		// every entry.
		JSONArray array1 = value.getJSONArray("CloudTradeApp");
		for (int i = 0; i < array1.length(); i++) {
			UpdateVo updateVo = new UpdateVo();
			JSONObject obj = (JSONObject) array1.opt(i);
			if (obj.has("plant") && obj.getString("plant") != null
					&& !obj.getString("plant").trim().equals("")) {
				updateVo.setPlant(obj.getString("plant"));
			}
			if (obj.has("summary") && obj.getString("summary") != null
					&& !obj.getString("summary").trim().equals("")) {
				updateVo.setSummary(obj.getString("summary"));
			}
			if (obj.has("forcedUpdate")
					&& obj.getString("forcedUpdate") != null
					&& !obj.getString("forcedUpdate").trim().equals("")) {
				/**强制更新*/
				String forcedUpdate = obj.getString("forcedUpdate");
				updateVo.setForcedUpdate(forcedUpdate);
				// The button text is 退出 only when zdorsd is "0" and forcedUpdate is "0" or "2";
				// every other combination gets 取消, e.g. forcedUpdate "1" always gives 取消.
				if ((forcedUpdate.equals("0") && zdorsd.equals("0"))
						|| (forcedUpdate.equals("2") && zdorsd.equals("0"))) {
					updateVo.setBtntext("退出");
				} else {
					updateVo.setBtntext("取消");
				}
			} else {
				// A missing or blank forcedUpdate defaults to "0" and leaves the button text
				// unset.
				updateVo.setForcedUpdate("0");
			}
			if (obj.has("version") && obj.getString("version") != null
					&& !obj.getString("version").trim().equals("")) {
				updateVo.setVersion(obj.getString("version"));
			}
			if (obj.has("AppUrl") && obj.getString("AppUrl") != null
					&& !obj.getString("AppUrl").trim().equals("")) {
				updateVo.setAppUrl(obj.getString("AppUrl"));
			}
			updateVo.setZdorsd(zdorsd);
			list.add(updateVo);
		}
		return list;
	}
}
