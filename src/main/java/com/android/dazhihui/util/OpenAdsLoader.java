/*
 * Handles network replies for the opening picture, keyed by the screen id SENDER_ID. httpCompleted
 * passes matching replies to HandleResponse. Reply 951 carries a JSON picture list: AnalysisJson
 * picks one entry for this screen and network, compares it with the stored config and may call
 * RequestPicture. The merged list is then saved under OPEN_ADS_PICTURE_CONFIG. Reply 952 is the
 * picture requested with that command id, and its bytes are stored under OPEN_ADS_PICTURE. The
 * isWifi flag is shared state, and CheckNetworkState must refresh it before the selection loop
 * reads it.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenAdsLoader {
	public static final String SOFT_ALIAS = "dzhcg";
	private static final int SENDER_ID = 30102;
	public static final String URL = "http://mnews.example/wap/data/mobile/openimg.json";
	public static final int PLATFORM = 1;
	/**
	 * Written by CheckNetworkState and read by the selection loop in AnalysisJson.
	 */
	private static boolean isWifi = false;

	/**
	 * Command 952 with SENDER_ID routes the reply back through httpCompleted to the picture-saving
	 * branch of HandleResponse.
	 */
	public static void RequestPicture(String url) {
		Request request = new Request(url, 952, SENDER_ID);
		BaseThread.getInstance().getNetWork().sendMarketRequest(request, false);
	}

	public static void RequestListConfig() {
	}

	public static String AnalysisJson(String jsonStr, RmsAdapter mAdapter) throws IOException, JSONException {
		String strPic = mAdapter.getString("OPEN_ADS_PICTURE_CONFIG");
		mAdapter.close();
		JSONArray list = null;
		// With no stored config, the new list is compared with itself. Every entry then matches,
		// isUpdate stays false, and a download happens only if no picture bytes are stored yet.
		if (strPic == null) {
			AssetManager assetManager = DzhApplication.getAppInstance().getAssets();
			Util.getFromAssets(assetManager, "open_ads.txt");
			JSONArray jsonArray = new JSONArray(jsonStr);
			list = jsonArray.getJSONObject(0).getJSONArray("data").getJSONObject(0).getJSONArray(SOFT_ALIAS);
		} else {
			JSONArray jsonArray = new JSONArray(strPic);
			list = jsonArray;
		}

		JSONArray pictureList = new JSONArray(jsonStr);
		JSONArray pictureAll = pictureList.getJSONObject(0).getJSONArray("data").getJSONObject(0)
				.getJSONArray(SOFT_ALIAS);

		int index = -1;
		JSONObject o = null;

		int mScreenLong = Math.min(Globe.ScreenWidth, Globe.ScreenHeight);
		int mScreenShort = Math.max(Globe.ScreenWidth, Globe.ScreenHeight);
		float mDiffValue = Float.MAX_VALUE;	//差值
		int mDiffLength = Integer.MAX_VALUE;//宽差+高差

		// mRatio is the larger screen side divided by the smaller. For example, 720x1280 gives
		// about 1.778.
		float mRatio = (1.0F * mScreenShort/ mScreenLong);	//比例
		isWifi = false;		//网络类型，是否wifi
		CheckNetworkState();
		for(int i = 0; i < pictureAll.length(); i++){
			JSONObject item = pictureAll.getJSONObject(i);

			//先判断有没有当前平台类型
			JSONArray itemArray = item.getJSONArray("plat");
			boolean isContained = false;
			for(int j = 0; j < itemArray.length(); j++){
				if(itemArray.getInt(j) == PLATFORM){
					isContained = true;
					break;
				}
			}

			//该名称对应的图片服务器上并没有配置平台
			if(!isContained){
				continue;
			}

			// Each "pi" value has the form width*height. Off wifi, the entry whose height/width
			// ratio is closest to mRatio wins, and a tie goes to the smaller summed side
			// difference. For example, "640*1136" has ratio 1.775, a difference of 0.003 and a
			// length difference of 80 + 144 = 224 on a 720x1280 screen.
			String itemSize = item.getString("pi");
			String[] temp = itemSize.split("\\*");
			if(!isWifi){
				float itemRatio = (1.0F*Integer.parseInt(temp[1])/Integer.parseInt(temp[0]));
				float diffValue = Math.abs(itemRatio-mRatio);
				int diffLength = Math.abs(mScreenLong-Integer.parseInt(temp[0]))+Math.abs(mScreenShort-Integer.parseInt(temp[1]));
				if(diffValue < mDiffValue || (diffValue == mDiffValue && diffLength < mDiffLength)){
					mDiffValue = diffValue;
					mDiffLength = diffLength;
					o = item;
					index = i;
				}
			}else{
				// On wifi, the first entry 640 wide is taken. If there is none, the last entry
				// that lists the platform is kept.
				if(Integer.parseInt(temp[0]) == 640){
					//当640时不再判断直接使用
					o = item;
					index = i;
					break;
				}
				o = item;
				index = i;
			}
		}

		// Re-reading the entry makes o the same instance that the next loop fetches at that index,
		// so the identity test below can match it.
		o = pictureAll.getJSONObject(index);

		//检查当前使用的图片在本地配置中是否存在
		boolean isUpdate = false;
		for(int i = 0; i < pictureAll.length(); i++){
			JSONObject entity = pictureAll.getJSONObject(i);
			boolean entityExist = false;
			for(int j = 0; j < list.length(); j++){
				JSONObject item = list.getJSONObject(j);
				//以名称相同且版本号相同为相同图片
				if(entity.getString("pi").equals(item.getString("pi")) && entity.getInt("vs") == item.getInt("vs")){
					//不需要更新
					pictureAll.put(i, item);
					entityExist = true;
				}
			}
			if(entity == o){
				isUpdate =  entityExist ? false : true;
			}
		}

		// Downloads when the chosen entry is new or changed, or when no picture bytes have been
		// saved yet.
		if(isUpdate || mAdapter.getByteArray("OPEN_ADS_PICTURE") == null){
			RequestPicture(o.getString("url"));
		}
		mAdapter.close();
		return pictureAll.toString();
	}

	public static void CheckNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) DzhApplication.getAppInstance().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// 没有对应网络类型的设备上getNetworkInfo返回null
		NetworkInfo wifiInfo = cm.getNetworkInfo(1);
		// Type 1 is ConnectivityManager.TYPE_WIFI. A wifi network that is still connecting counts
		// as wifi here.
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;
		if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
			isWifi = true;
		} else {
			isWifi = false;
		}
	}

	public static void HandleResponse(Response resp) {
		int e = resp.getCommId();
		// When the JSON cannot be parsed, the error is only printed and the stored config stays
		// unchanged.
		if (e == 951) {
			byte[] nbytes = resp.getData();
			if (nbytes != null) {
				String jsonStr = new String(nbytes);
				RmsAdapter mAdapter = RmsAdapter.get();
				try {
					// 分析返回的JSON
					String list = AnalysisJson(jsonStr, mAdapter);
					// 保存分析后的配置列表
					if (list != null)
						mAdapter.put("OPEN_ADS_PICTURE_CONFIG", list);
				} catch (JSONException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				mAdapter.close();
			}
		} else if (e == 952) {
			// 获得的图片存入本地
			byte[] nbytes = resp.getData();
			// Replies with no data are ignored, so the earlier picture stays stored.
			if (nbytes != null) {
				RmsAdapter mAdapter = RmsAdapter.get();
				mAdapter.put("OPEN_ADS_PICTURE", nbytes);
				mAdapter.close();
			}
		}

	}

	public static void httpCompleted(Response resp) {
		int mid = resp.getScreenId();
		if (mid == SENDER_ID) {
			HandleResponse(resp);
		}
	}
}
