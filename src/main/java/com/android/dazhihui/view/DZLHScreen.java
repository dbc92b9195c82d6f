/*
 * Lists items from a JSON feed and shows live quotes for them through the inherited 2955 table.
 * requestStockCodes fetches the JSON as request 998. httpCompleted parses it into itemList and
 * mStockCodes, then calls requestTableData. When the 2955 reply arrives, decodeTableData fills
 * _data and _colors, and column 3 is overwritten with each item's sszt before inflateData.
 */
package com.android.dazhihui.view;

import android.widget.Toast;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.vo.DZLHItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZLHScreen extends TableLayout2955Activity {

	private final String URL = "http://mnews.news.example/wap/data/gold/jygz.json";
	
	ArrayList<DZLHItem> itemList;
	
	@Override
	public void httpCompleted(Response response) {
		// Hides the table's load item on every reply.
		mTableLayout.setItemNum(0);//隐藏加载项
		try {
			int comId = response.getCommId();
			if(comId == 998){
				byte[] bytes = response.getData();
				if(bytes != null){
					String data  = new String(bytes, "utf-8");
					JSONArray jsonArray = new JSONArray(data);
					//获取请求返回的头信息
					JSONObject headerObject = jsonArray.getJSONObject(0).getJSONObject("header");
					if(headerObject != null){
						String error = headerObject.getString("error");//返回信息
						// Any error value other than "0" shows a toast and stops.
						if(!"0".equals(error)){
							Toast.makeText(this, getResources().getString(R.string.data_Loading_error),1000).show();
							return;
						}
					}
					JSONArray contentArray = jsonArray.getJSONObject(0).getJSONArray("data");
					if(contentArray != null){
						if(itemList == null){
							itemList = new ArrayList<DZLHItem>();
						}
						// Both lists are cleared and refilled together so that row i of the quotes
						// matches item i.
						itemList.clear();
						if(mStockCodes == null){
							mStockCodes = new Vector<String>();
						}
						mStockCodes.clear();
						for (int i = 0; i < contentArray.length(); i++) {
							JSONObject item = contentArray.getJSONObject(i);
							String stockCode = item.getString("stockcode");
							String stockName = item.getString("stockname");
							String sszt = item.getString("sszt");
							/**
							 * 用来请求数据的代码集合
							 */
							mStockCodes.add(stockCode);
							DZLHItem dzlhItem = new DZLHItem(stockCode, stockName, sszt);
							itemList.add(dzlhItem);
						}
						/**
						 * 获取行情
						 */
						requestTableData(true);
					}else{
						Toast.makeText(this, getResources().getString(R.string.data_Loading_error),1000).show();
					}
				}
			}
			
			// The same response is also checked for a 2955 payload, independent of the 998 branch.
			byte[] data_2955 = response.getData(2955);
			if(data_2955 != null){
				decodeTableData(response);
				for (int i = 0; i < itemList.size(); i++) {
					// Relies on quote rows arriving in the same order as mStockCodes.
					_data[i][3] = itemList.get(i).getSszt();
					_colors[i][3] = -25600;
				}
				inflateData();
			}
		} catch (Exception e) {
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}
	
	@Override
	protected void requestStockCodes() {
		sendRequest(new Request(URL, 998, screenId),false);
	}
}
