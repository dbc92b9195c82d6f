/*
 * Loads a stock list as JSON, then its quotes through the inherited 2955 table request.
 * requestStockCodes sends comm id 998 to a fixed URL; the reply's header must report error "0",
 * then each entry's code goes into mStockCodes and its code, name and sszt into itemList before
 * requestTableData(true) runs. A later 2955 reply is decoded, column 3 is overwritten with each
 * item's sszt, and the table is filled.
 */
package com.android.dazhihui.view.main;

import android.widget.Toast;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.vo.DZLHItem;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DZLHFragment extends TableLayout2955Fragment {
	ArrayList<DZLHItem> itemList;

	/**
	 * Row i of the decoded table is paired with itemList entry i, so the 2955 reply must follow
	 * the JSON list and match its order and count.
	 */
	@Override
	public void httpCompleted(Response response) {
		mTableLayout.setItemNum(0);
		try {
			if (response.getCommId() == 998) {

				byte[] data = response.getData();
				if (data != null) {
					String resultStr = new String(data, "utf-8");
					JSONObject headObject = new JSONArray(resultStr).getJSONObject(0).getJSONObject("header");
					// Any header error other than "0" shows a load error and returns before the
					// list is touched.
					if (headObject != null && !"0".equals(headObject.getString("error"))) {
						Toast.makeText(getActivity(), getResources().getString(R.string.data_Loading_error), 1000).show();
						return;
					}
					JSONArray objArray = new JSONArray(resultStr).getJSONObject(0).getJSONArray("data");
					if (objArray != null) {
						if (itemList == null)
							itemList = new ArrayList<DZLHItem>();
						itemList.clear();
						if (mStockCodes == null)
							mStockCodes = new Vector<String>();
						mStockCodes.clear();
						for (int i = 0; i < objArray.length(); i++) {
							JSONObject obj = objArray.getJSONObject(i);
							String stockcode = obj.getString("stockcode");
							String stockname = obj.getString("stockname");
							String sszt = obj.getString("sszt");
							mStockCodes.add(stockcode);
							DZLHItem item = new DZLHItem(stockcode, stockname, sszt);
							itemList.add(item);
						}
                        requestTableData(true);
					} else {
						Toast.makeText(getActivity(), getResources().getString(R.string.data_Loading_error), 1000).show();
					}
				}
			}
			byte[] _2955_data = response.getData(2955);
			if (_2955_data != null) {
				decodeTableData(response);
				for (int i = 0; i < itemList.size(); i++) {
					_data[i][3] = itemList.get(i).getSszt();
					_colors[i][3] = 0xffff9c00;
				}
				inflateData();
			}
		} catch (Exception e) {
			mTableLayout.forceSend(false);
			e.printStackTrace();
		}
	}
	
	private final String URL = "http://mnews.example/wap/data/gold/jygz.json";

	@Override
	protected void requestStockCodes() {
		sendRequest(new Request(URL, 998, fragmentId), false);
	}
}
