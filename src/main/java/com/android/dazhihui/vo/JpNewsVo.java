/*
 * Gathers NewsVo items from several JSON shapes into one list and keeps the relative page names
 * from a reply header. decode and decodeHome append, the two-argument decode can start a fresh
 * list, decodeFavoriteData rebuilds the list from a saved map, and decodeAdvertising fills two
 * lists from the caller instead. The page getters resolve names against currentUrl, so they return
 * null until setCurrentUrl is called.
 */
package com.android.dazhihui.vo;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.INewsCompare;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JpNewsVo {
	private String firstUrl;
	private String lastUrl;
	private String nextUrl;
	private String preUrl;
	private String currentUrl;
	private String imgUrl;
	private List<NewsVo> dataList = new ArrayList<NewsVo>();

	/**
	 * For each plat entry equal to Integer 1, scanning from the end, adds one NewsVo per Images
	 * entry, also from the end, all sharing the parent's itemid. Two such entries add the images
	 * twice, and the string "1" does not match. A missing plat or Images key throws JSONException
	 * to the caller.
	 */
	private void toArrList(List<NewsVo> dataList, JSONObject jsonObj)
			throws JSONException {
		JSONArray plat = jsonObj.getJSONArray("plat");
		if (plat != null && plat.length() > 0) {
			for (int i = plat.length() - 1; i >= 0; i--) {
				Object obj = plat.get(i);
				if (obj.equals(Integer.valueOf(1))) {
					JSONArray images = jsonObj.getJSONArray("Images");
					if (images != null && images.length() > 0) {
						for (int j = images.length() - 1; j >= 0; j--) {
							JSONObject obj1 = images.getJSONObject(j);
							NewsVo data = new NewsVo();
							data.setUrl(obj1.getString("adlink"));
							data.setImgUrl(obj1.optString("adinfo"));
							data.setOrigins(obj1.optString("sgamer"));
							data.setId(jsonObj.optString("itemid"));
							dataList.add(data);
						}
					}

				}
			}
		}
	}

	public void addData(NewsVo data) {
		if (data == null)
			return;
		if (dataList == null) {
			dataList = new ArrayList<NewsVo>();
		}
		dataList.add(data);
	}

	public void clear() {
		if (dataList != null)
			dataList.clear();
	}

	/**
	 * Appends without clearing, so repeated calls accumulate items. title, otime and url are
	 * required, and a missing one stops the loop while keeping earlier items; img, source and id
	 * default to "".
	 */
	public void decode(String content) {
		try {
			int index = content.indexOf("[");
			content = content.substring(index);

			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);
			JSONArray data = jsonObj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				NewsVo newVo = new NewsVo();
				JSONObject obj = data.getJSONObject(i);
				newVo.setTitle(obj.getString("title"));
				newVo.setTime(obj.getString("otime"));
				newVo.setUrl(obj.getString("url"));
				newVo.setImgUrl(obj.optString("img"));
				newVo.setOrigins(obj.optString("source"));
				newVo.setId(obj.optString("id"));
				dataList.add(newVo);
			}

			JSONObject header = jsonObj.getJSONObject("header");
			firstUrl = header.optString("first");
			lastUrl = header.optString("last");
			preUrl = header.optString("pre");
			nextUrl = header.optString("next");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does not strip a prefix, so content must start with the JSON array. isFresh, or a null list,
	 * starts a new list; otherwise items are appended. Every item key is optional here.
	 */
	public void decode(String content, boolean isFresh) {
		try {
			if (dataList == null) {
				isFresh = true;
			}
			if (isFresh)
				dataList = new ArrayList<NewsVo>();
			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);
			JSONArray data = jsonObj.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				NewsVo newVo = new NewsVo();
				JSONObject obj = data.getJSONObject(i);
				newVo.setTitle(obj.optString("title"));
				newVo.setTime(obj.optString("otime"));
				newVo.setUrl(obj.optString("url"));
				newVo.setOrigins(obj.optString("source"));
				newVo.setContent(obj.optString("summary"));
				newVo.setId(obj.optString("id"));
				dataList.add(newVo);
			}

			JSONObject header = jsonObj.getJSONObject("header");
			firstUrl = header.optString("first");
			lastUrl = header.optString("last");
			preUrl = header.optString("pre");
			nextUrl = header.optString("next");
			imgUrl = header.optString("img");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries of data.gtja whose itemid is "201" go to zzbx_dataList, and all others go to
	 * idx_dataList. Both lists must be non-null, and an exception part way keeps what was already
	 * added.
	 */
	public void decodeAdvertising(String content, List<NewsVo> zzbx_dataList,
			List<NewsVo> idx_dataList) {
		try {
			int index = content.indexOf("[");
			content = content.substring(index);

			JSONArray json = new JSONArray(content);
			JSONObject jsonObj = json.getJSONObject(0);
			jsonObj = jsonObj.getJSONObject("data");
			JSONArray gtja = jsonObj.getJSONArray("gtja");
			for (int i = 0; i < gtja.length(); i++) {
				JSONObject obj = gtja.getJSONObject(i);
				if (obj.optString("itemid").equals("201")) {
					toArrList(zzbx_dataList, obj);
				} else {
					toArrList(idx_dataList, obj);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each map key becomes the item URL, and its value is parsed by Functions.string2HashMap.
	 * Entries that fail to parse or have empty content are skipped.
	 */
	public void decodeFavoriteData(HashMap<String, String> map) {
		if (map == null || map.size() <= 0) {
			dataList.clear();
			return;
		}
		dataList.clear();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			HashMap<String, String> contentMap = Functions
					.string2HashMap(entry.getValue());
			if (contentMap == null)
				continue;
			String content = contentMap.get("content");
			if (content == null || content.length() <= 0)
				continue;

			NewsVo newsVo = new NewsVo();
			newsVo.setUrl(entry.getKey());
			newsVo.setTitle(contentMap.get("title"));
			newsVo.setTime(contentMap.get("time"));
			newsVo.setOrigins(contentMap.get("source"));
			newsVo.setId(contentMap.get("id"));
			newsVo.setContent(content);
			dataList.add(newsVo);
		}

		// HashMap iteration order is unspecified, so only this INewsCompare sort sets the final
		// order.
		if (dataList.size() > 1) {
			Collections.sort(dataList, new INewsCompare());
		}
	}

	/**
	 * Appends one item per ggMap entry and uses the entry's summary as the title.
	 */
	public void decodeHome(JSONObject json) {
		try {
			JSONArray ggMap = json.getJSONArray("ggMap");
			for (int i = 0; i < ggMap.length(); i++) {
				NewsVo newVo = new NewsVo();
				JSONObject obj = ggMap.getJSONObject(i);
				newVo.setTitle(obj.getString("summary"));
				newVo.setTime(obj.getString("otime"));
				newVo.setUrl(obj.getString("url"));
				newVo.setImgUrl(obj.optString("img"));
				newVo.setOrigins(obj.optString("source"));
				newVo.setId(obj.optString("id"));
				dataList.add(newVo);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<NewsVo> getDataList() {
		return dataList;
	}

	/**
	 * Keeps currentUrl up to and including its last "/" and appends the page name. For example,
	 * "a/b/3.htm" with firstUrl "1.htm" gives "a/b/1.htm"; a currentUrl with no "/" gives just the
	 * name.
	 */
	public String getFirstUrl() {
		return currentUrl == null ? null : (currentUrl.substring(0,
				currentUrl.lastIndexOf("/") + 1) + firstUrl);
	}

	public String getNext() {
		return nextUrl;
	}

	public String getNextUrl() {
		return currentUrl == null ? null : (currentUrl.substring(0,
				currentUrl.lastIndexOf("/") + 1) + nextUrl);
	}

	public String getPreUrl() {
		return currentUrl == null ? null : (currentUrl.substring(0,
				currentUrl.lastIndexOf("/") + 1) + preUrl);
	}

	/**
	 * The parameter hides the field. The result is true if either string is null, or if the
	 * argument's trimmed last path segment equals the trimmed firstUrl.
	 */
	public boolean isFirst(String currentUrl) {
		return currentUrl == null
				|| firstUrl == null
				|| currentUrl.substring(currentUrl.lastIndexOf("/") + 1)
						.trim().equals(firstUrl.trim());
	}

	/**
	 * Returns false only when urlStr and lastUrl are non-null, the field currentUrl's last segment
	 * differs from lastUrl, and urlStr's last segment is not empty; for example, urlStr "a/b/"
	 * gives true. In that case the field currentUrl must be set first.
	 */
	public boolean isLast(String urlStr) {
		boolean yes = true;
		if (urlStr != null && lastUrl != null) {
			String sgip = currentUrl.substring(
					currentUrl.lastIndexOf("/") + 1).trim();
			String tmp = urlStr.substring(urlStr.lastIndexOf("/") + 1).trim();
			if (!sgip.equals(lastUrl.trim()) && !tmp.equals("")) {
				yes = false;
			}

		}
		return yes;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public void setFirstUrl(String firstUrl) {
		this.firstUrl = firstUrl;
	}

	public void setLastUrl(String lastUrl) {
		this.lastUrl = lastUrl;
	}

	public void setNextUrl(String nextUrl) {
		this.nextUrl = nextUrl;
	}

	public void setPreUrl(String preUrl) {
		this.preUrl = preUrl;
	}
}
