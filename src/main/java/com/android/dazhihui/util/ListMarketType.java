/*
 * Holds one selectable list of market entries parsed from a JSON config array, while the nested
 * Util class fetches, merges, stores and reads that config. Responses with comm id 950 or 953 are
 * merged with the stored config, or a bundled asset file when nothing is stored, and saved back
 * under the domestic or world storage key. The getListMarkType methods later read the stored
 * string, fall back to the same asset files, and pick the array keyed by the item name of the
 * calling screen or fragment. ListMarketType objects are built from that array.
 */
package com.android.dazhihui.util;

import android.content.res.AssetManager;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.Level2RankingScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.WorldMarketScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.main.CashRankingFragment;
import com.android.dazhihui.view.main.CommonFuturesFragment;
import com.android.dazhihui.view.main.DDEFragment;
import com.android.dazhihui.view.main.GlobalMarketFragment;
import com.android.dazhihui.view.main.HKMarketFragment;
import com.android.dazhihui.view.main.StageStaticFragment;
import com.android.dazhihui.view.main.StageStaticScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListMarketType {
	private String[] names;
	private int[] requestIds;
	private int[] screenIds;
	private String[] stockNames;
	private String[] stockCodes;
	private int initSelectedIndex;
	
	public ListMarketType() {
		super();
	}

	/**
	 * With objType 0 each entry fills names, requestIds and screenIds. Any other value fills
	 * stockNames and stockCodes instead, and names keeps only null elements. A missing "name",
	 * "type" or "state" key throws JSONException.
	 */
	public ListMarketType(JSONArray jsonArray, int objType) throws JSONException {
		super();
		names = new String[jsonArray.length()];
		if(objType == 0){
			requestIds = new int[names.length];
			screenIds = new int[names.length];
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				names[i] = obj.getString("name");
				requestIds[i] = obj.getInt("type");
				// Screen ids are offset from the request type, e.g. type 5 gives screen id 20005.
				screenIds[i] = 20000 + requestIds[i];
				// No break here, so the last entry with a positive state wins. If no entry has
				// one, the index stays at its default 0.
				if(obj.getInt("state") > 0 ){
					initSelectedIndex = i;
				}
			}
		} else {
			stockNames = new String[jsonArray.length()];
			stockCodes = new String[jsonArray.length()];
			for(int i = 0; i < jsonArray.length(); i++){
				JSONObject obj = jsonArray.getJSONObject(i);
				stockNames[i] = obj.getString("name");
				// In this branch "type" is read as a string code rather than an int.
				stockCodes[i] = obj.getString("type");
				if(obj.getInt("state") > 0 ){
					initSelectedIndex = i;
				}
			}
		}
	}

	public int getInitSelectedIndex() {
		return initSelectedIndex;
	}

	public String[] getNames() {
		return names;
	}

	public int[] getRequestIds() {
		return requestIds;
	}

	public int[] getScreenIds() {
		return screenIds;
	}

	public String[] getStockCodes() {
		return stockCodes;
	}

	public String[] getStockNames() {
		return stockNames;
	}

	public void setInitSelectedIndex(int initSelectedIndex) {
		this.initSelectedIndex = initSelectedIndex;
	}

	public void setNames(String[] names) {
		this.names = names;
	}

	public void setRequestIds(int[] requestIds) {
		this.requestIds = requestIds;
	}

	public void setScreenIds(int[] screenIds) {
		this.screenIds = screenIds;
	}

	public void setStockCodes(String[] stockCodes) {
		this.stockCodes = stockCodes;
	}

	public void setStockNames(String[] stockNames) {
		this.stockNames = stockNames;
	}

	public static class Util {
		public static final String URL = "http://mnews.market.example/wap/data/bkinfo.json";
		public static final String WorldMarketURL = "http://10.15.108.157/wap/data/scfl.json";

		/**
		 * Only comm ids 950 (domestic list) and 953 (world list) are handled, and a null payload
		 * is ignored. A JSON or IO failure during the merge leaves the stored value as it was, but
		 * the adapter is still closed.
		 */
		public static void HandleResponseListConfig(Response response, WindowsManager windowsManager) {
			if (response.getCommId() == 950) {// 950通讯号
				byte[] data = response.getData();
				String t = null;
				if (data != null) {
					try {
						t = new String(data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					RmsAdapter rmsAdapter = RmsAdapter.get();
					try {
						// Merging against the stored copy keeps local entries whose "vs" has not
						// changed before the result overwrites the stored config.
						String AnalysisJson = AnalysisJson(t, rmsAdapter, windowsManager, 0);
						rmsAdapter.put("LIST_MARKET_TYPE_CONFIG", AnalysisJson);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					rmsAdapter.close();
				}
			} else if(response.getCommId() == 953){
				byte[] data = response.getData();
				String t = null;
				if (data != null) {
					try {
						t = new String(data, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					RmsAdapter rmsAdapter = RmsAdapter.get();
					String AnalysisJson2 = "";
					try {
						AnalysisJson2 = AnalysisJson(t, rmsAdapter, windowsManager, 1);
						rmsAdapter.put("LIST_WORLD_MARKET_TYPE_CONFIG", AnalysisJson2);
						System.out.println("=====ts: " + AnalysisJson2);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					rmsAdapter.close();
				}
			}
		}

		/**
		 * Merges the received list config with the locally stored one: entries whose
		 * "type" and "vs" match are replaced by the local entry.
		 */
		private static String AnalysisJson(String json, RmsAdapter rmsAdapter, WindowsManager windowsManager, int type) throws JSONException, IOException {
			JSONArray localJson;
			JSONArray jsonArray;
			// Both stored configs are read before the adapter is closed, because only one of them
			// is needed depending on type.
			String listConfig = rmsAdapter.getString("LIST_MARKET_TYPE_CONFIG"); 
			String worldListConfig = rmsAdapter.getString("LIST_WORLD_MARKET_TYPE_CONFIG"); 
			rmsAdapter.close();
			if(type == 0){
				// An empty or missing stored config falls back to the asset shipped with the app,
				// so the first merge always has a local baseline.
				if(listConfig == null || listConfig.length() == 0){
					listConfig = getFromAssets(windowsManager.getAssets(), "market_type.txt");
				}
				localJson = new JSONArray(listConfig);
			} else if(type == 1){
				if(worldListConfig == null || worldListConfig.length() == 0){
					worldListConfig = getFromAssets(windowsManager.getAssets(), "world_market_type.txt");
				}
				localJson = new JSONArray(worldListConfig);
			} else {
				localJson = null;
			}
			jsonArray = new JSONArray(json);
			
			// In the domestic config only the first element of each "data" array is merged; other
			// elements pass through as received. In the world config "data" is the object itself.
			JSONObject data1;
			JSONObject data2;
			if (type == 1) {
				data1 = localJson.getJSONObject(0).getJSONObject("data");
				data2 = jsonArray.getJSONObject(0).getJSONObject("data");
			} else {
				data1 = localJson.getJSONObject(0).getJSONArray("data").getJSONObject(0);
				data2 = jsonArray.getJSONObject(0).getJSONArray("data").getJSONObject(0);
			}
			// Keys present only in the received data keep their received arrays untouched. Keys
			// present only locally are dropped, since the result is built from the received JSON.
			JSONArray names = data2.names();
			for (int i = 0; i < names.length(); i++) {
				String key = names.getString(i);
				JSONArray jsonArray2 = data2.getJSONArray(key);
				if (data1.has(key)) {
					JSONArray jsonArray3 = data1.getJSONArray(key);
					// For each local entry the search stops at the first received entry with the
					// same "type", whether or not "vs" matches. For example, local {type "1", vs
					// 2} replaces a received {type "1", vs 2}, but a received {type "1", vs 3} is
					// kept.
					for (int j = 0; j < jsonArray3.length(); j++) {
						JSONObject jsonObject = jsonArray3.getJSONObject(j);
						for (int k = 0; k < jsonArray2.length(); k++) {
							JSONObject jsonObject2 = jsonArray2.getJSONObject(k);
							if(!jsonObject.getString("type").equals(jsonObject2.getString("type"))){
								continue;
							}
							if(jsonObject2.getInt("vs") == jsonObject.getInt("vs") ){
								jsonArray2.put(k, jsonObject);
							}
							break;
						}
					}
				}
			}
			// The replacements were written into jsonArray in place through data2, so the whole
			// received array, now carrying the merged entries, is returned.
			return jsonArray.toString();
		}

		/**
		 * Always posts to the world market address with comm id 953, the id
		 * HandleResponseListConfig stores under the world key. The type argument is only passed on
		 * to the Request.
		 */
		public static void RequestListConfig(WindowsManager windowsManager, int type) {
			windowsManager.sendRequest(new Request(WorldMarketURL, 953, type), false);
		}

		/**
		 * Lines are concatenated without separators and decoded with the platform default charset,
		 * and an empty file gives "". The underlying stream is closed in the finally block even
		 * when reading fails.
		 */
		public static String getFromAssets(AssetManager asset, String fname) throws IOException {
			InputStream in = asset.open(fname);
			try {
			InputStreamReader reader = new InputStreamReader(in);
			BufferedReader br = new BufferedReader(reader);

			String line = "";
			String Result = "";
			while ((line = br.readLine()) != null) {
				Result += line;
			}
			return Result;
			} finally {
				in.close();
			}
		}

		/**
		 * Maps the screen class to its key in the domestic config. Two static screens share one
		 * key, and an unmatched screen yields "", which makes getListMarkType return null.
		 */
		public static String getItemName(WindowsManager windowsManager) {
			String name = "";
			if(windowsManager instanceof CashRankingScreen){
				name = "zdph";
			} else if(windowsManager instanceof StockListScreen){
				name = "dpzs";
			} else if(windowsManager instanceof Level2RankingScreen){
				name = "ddejc";
			} else if(windowsManager instanceof PartstaticScreen || windowsManager instanceof StageStaticScreen){
				name = "jdtj";
			} else if(windowsManager instanceof HKMarketScreen){
				name = "gghq";
			} else if(windowsManager instanceof WorldMarketScreen){
				name = "whsc";
			}
			return name;
		}
		
		/**
		 * Fixed fragment types get fixed keys. GlobalMarketFragment and CommonFuturesFragment
		 * choose by market code, e.g. 4102 gives "gw", and any unlisted code leaves "".
		 */
		public static String getItemName(BaseFragment fragment, int marketType) {
			String name = "";
			if(fragment instanceof CashRankingFragment){
				name = "zdph";
			} else if(fragment instanceof DDEFragment){
				name = "ddejc";
			} else if(fragment instanceof HKMarketFragment){
				name = "gghq";
			} else if(fragment instanceof StageStaticFragment){
				name = "jdtj";
			} else {
				if (fragment instanceof GlobalMarketFragment) {
					switch (marketType) {
					case 10001:
						name = "cyzs";
						break;
					case 10002:
						name = "ytzs";
						break;
					case 10003:
						name = "omzs";
						break;
					}
				}
				if (fragment instanceof CommonFuturesFragment) {
					switch (marketType) {
					case 4101:
						name = "gn";
						break;
					case 4102:
						name = "gw";
						break;
					}
				}
			}
			return name;
		}

		/**
		 * Reads the domestic config, or the asset when none is stored, and takes the first element
		 * of the first object's "data" array. Returns null for an unmatched screen. A key absent
		 * from the config throws JSONException.
		 */
		public static ListMarketType getListMarkType(RmsAdapter adapter, WindowsManager windowsManager) throws IOException, JSONException{
			String itemName = getItemName(windowsManager);
			String listStr = adapter.getString("LIST_MARKET_TYPE_CONFIG");
			adapter.close();
			
			if(listStr == null || listStr.length() == 0){
				listStr = getFromAssets(windowsManager.getAssets(), "market_type.txt");
			}
			JSONArray jsonArray = new JSONArray(listStr);
			JSONObject jsonObject = jsonArray.getJSONObject(0).getJSONArray("data").getJSONObject(0);
			ListMarketType listMarkType = null;
			if(!"".equals(itemName)){
				JSONArray jsonArray2 = jsonObject.getJSONArray(itemName);
				listMarkType = new ListMarketType(jsonArray2, 0);
			}
			return listMarkType;
		}
		
		/**
		 * Obtains its own adapter, delegates, and closes the adapter afterwards.
		 */
		public static ListMarketType getListMarketType(WindowsManager windowsManager) throws IOException, JSONException {
			RmsAdapter rmsAdapter = RmsAdapter.get();
			ListMarketType listMarkType = Util.getListMarkType(rmsAdapter, windowsManager);
			rmsAdapter.close();
			return listMarkType;
		}

		/**
		 * The typeIndex argument, not marketType, selects the item name. marketType chooses the
		 * stored source, the JSON shape and the constructor's objType, so world lists fill
		 * stockNames and stockCodes.
		 */
		public static ListMarketType getListMarkType(RmsAdapter adapter, WindowsManager windowsManager,
				BaseFragment fragment, int marketType, int typeIndex) throws IOException,
				JSONException {
			String itemName = getItemName(fragment, typeIndex);
			String listStr = "";
			// For a marketType other than 0 or 1 nothing is read and listStr stays "". The world
			// asset is then loaded below.
			if (marketType == 0) {
				listStr = adapter.getString("LIST_MARKET_TYPE_CONFIG");
			} else if (marketType == 1) {
				listStr = adapter.getString("LIST_WORLD_MARKET_TYPE_CONFIG"); // 全球指数
			}
			adapter.close();
			
			if (listStr == null || listStr.length() == 0) {
				if (marketType == 0) {
					listStr = getFromAssets(windowsManager.getAssets(), "market_type.txt");
				} else {
					listStr = getFromAssets(windowsManager.getAssets(), "world_market_type.txt");
				}
			}
			JSONArray jsonArray = new JSONArray(listStr);
			JSONObject jsonObject;
			// Domestic configs wrap the keyed object in a "data" array, while world configs hold
			// it directly as the "data" object.
			if (marketType == 0) {
				jsonObject = jsonArray.getJSONObject(0).getJSONArray("data").getJSONObject(0);
			} else {
				jsonObject = jsonArray.getJSONObject(0).getJSONObject("data");
			}
			ListMarketType listMarkType = null;
			if (!"".equals(itemName)) {
				JSONArray jsonArray2 = jsonObject.getJSONArray(itemName);
				listMarkType = new ListMarketType(jsonArray2, marketType);
			}
			return listMarkType;
		}
	}
	
}
