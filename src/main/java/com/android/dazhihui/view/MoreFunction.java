/*
 * Shows the function catalogue as one titled grid per section, filled from JSON that is cached on
 * disk and refreshed from the network. onCreateView builds the grids and their adapters, and
 * onActivityCreated then parses any cached JSON into them and sends request 968. httpCompleted
 * compares the response's version string with the cached key, and only on a new version does it
 * re-parse, replace the cache and save it. columnInitLists, adapter and functionGridView share one
 * index per section, in functiontitle order.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.SaveTheDataUtil;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多--功能大全
 * **/
public class MoreFunction extends BaseFragment implements OnClickListener,TitleCreator{
	private LinearLayout bodyLinearLayout;
	private GridView[] functionGridView;
	private MoreFunctionAdapter[] adapter;
	/**
	 * One item list per section, added in initView and refilled in place by parsingDate, then
	 * passed to the adapter at the same index.
	 */
	private List<List<ItemInfo>> columnInitLists= new ArrayList<List<ItemInfo>>();
	private String[] functiontitle = {"行情资讯","交易功能"};
	private View mRootView;
	Context mContext;
	private CustomHeader mHeadTitle;
	RequestQueue mRequestQueue;
	List<ItemInfo> myData;
	/**
	 * Maps a version string to the JSON text of its data object. This is the map read from and
	 * saved to moreFunctionDate.txt, and httpCompleted leaves exactly one entry in it.
	 */
	private Map<String, String> cacheDate = new LinkedHashMap<String, String>();
	/**
	 * Needs initView to have run, because parsingDate writes into columnInitLists and adapter.
	 * Cached entries are parsed in key order, so a later one overwrites earlier lists, and a bad
	 * entry is only logged. The request is sent whether or not a cache was found.
	 */
	private void initData(){
		LinkedHashMap<String, String> map = (LinkedHashMap<String, String>) SaveTheDataUtil.readData(getActivity(), "/moreFunctionDate.txt");
		if (map != null) {
			cacheDate.clear();
			cacheDate.putAll(map);
			Set<String> keys = cacheDate.keySet();
			for (String key : keys) {
				JSONObject obj;
				try {
					obj = new JSONObject(cacheDate.get(key));
					parsingDate(obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		String url = "http://203.0.113.10/json/wml/json/config/funlist_android.json";
		requestByUrl(url, 968);
	};

	/**
	 * Inflates one block per title with its header text and a grid bound to a new, empty adapter,
	 * and adds it at index i so the sections follow title order.
	 */
	private void initView(){
		mRequestQueue = Volley.newRequestQueue(getActivity());
		bodyLinearLayout = (LinearLayout) mRootView.findViewById(R.id.more_function_LinearLayout);
		functionGridView = new GridView[functiontitle.length];
		adapter = new MoreFunctionAdapter[functiontitle.length];
		//数据初始化
		for(int i =0;i<functiontitle.length;i++){
			RelativeLayout view  = (RelativeLayout) LayoutInflater.from(this
					.getActivity()).inflate(R.layout.more_function_f,
							null);
			TextView mFunTitle = (TextView) view.findViewById(R.id.more_function_title);
			mFunTitle.setText(functiontitle[i]);
			functionGridView[i] = (GridView) view.findViewById(R.id.home_function_item_grid);
			List<ItemInfo> columnItem = new ArrayList<ItemInfo>();
			columnInitLists.add(columnItem);
			adapter[i] = new MoreFunctionAdapter(this);
			functionGridView[i].setAdapter(adapter[i]);
			bodyLinearLayout.addView(view, i);
		}
	}
	
	/**
	 * Expects one array per title, where each element holds all seven string fields. A missing key
	 * or field throws and ends the loop. Earlier sections keep their new items, the failing
	 * section's list stays cleared or partly filled without being passed to its adapter again, and
	 * later sections are untouched.
	 */
	private void parsingDate(JSONObject obj){
		try {
			for (int i = 0; i < functiontitle.length; i++) {
				JSONArray changeArray = obj.getJSONArray(functiontitle[i]);
				columnInitLists.get(i).clear();
				for (int j = 0; j < changeArray.length(); j++) {
					JSONObject child =changeArray.getJSONObject(j);
					ItemInfo itemInfo = new ItemInfo();
					itemInfo.setCompversion(child.getString("compversion"));
					itemInfo.setSgamer(child.getString("sgamer"));
					itemInfo.setFunname(child.getString("funname"));
					itemInfo.setLinkurl(child.getString("linkurl"));
					itemInfo.setImgurl(child.getString("imgurl"));
					itemInfo.setLinktype(child.getString("linktype"));
					itemInfo.setFunid(child.getString("funid"));
					columnInitLists.get(i).add(itemInfo);
				}
				adapter[i].setItems(columnInitLists.get(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private void requestByUrl(String url, int commId) {
		
		Request request = new Request(url, commId, getScreenId());
		sendRequest(request, true);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.more_function, null);
		this.initView();
		return mRootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mContext = this.getActivity();
		this.initData();
		Functions.statisticsUserAction("", 1219);
	}

	@Override
	public void onClick(View v) {}
	@Override
	public void clearDataBeforeShow() {}
	
	/**
	 * Only request 968 is handled. The UTF-8 body is cut to start at the first '[', so any prefix
	 * before the array is dropped. With no '[', substring throws and the error is only logged. The
	 * first element must carry a header with error and vs strings, plus a data object.
	 */
	@Override 
	public void httpCompleted(Response response){
		int commId = response.getCommId();
		Functions.Log(">>>> commId ："+commId);
		if(commId == 968){
			try {
				byte[] responseByte = response.getData();
				String strResponse = new String(responseByte,"utf-8");
				int position = strResponse.indexOf("[");
				strResponse = strResponse.substring(position);
				JSONArray array = new JSONArray(strResponse);
				JSONObject obj = array.getJSONObject(0);
				JSONObject webHead = obj.getJSONObject("header");
				webHead.getString("error");
				String vs = webHead.getString("vs");
				// the cached data is already this version
				if (cacheDate.size() > 0) {
					Set<String> keys = cacheDate.keySet();
					for (String key : keys) {
						if (vs.equals(key)) {
							return;
						}
					}
				}
				// Reached only for a new version. For example, if the cache holds key "3" and vs
				// is "4", the data is shown, the cache is emptied, "4" is stored as its only
				// entry, and the map is saved.
				JSONObject jsonObject = obj.getJSONObject("data");
				parsingDate(jsonObject);
				cacheDate.clear();
				cacheDate.put(vs, jsonObject.toString());
				SaveTheDataUtil.saveData(getActivity(), "/moreFunctionDate.txt", (LinkedHashMap) cacheDate);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void httpException(Exception e) {
		super.httpException(e);
	}
	@Override
	public void getTitle(CustomHeader title) {
		mHeadTitle = title;
	}

	@Override
	public void createTitleObj(Context context, TitleObjects obj) {
		obj.style = 40;
		obj.mTitle = "更多";
	}
	
	@Override
	public void requestDataAfterShow() {
		// Redraws each section from its adapter's current items, which relies on initView having
		// created the adapter array.
		for(MoreFunctionAdapter adapter : adapter){
			adapter.notifyDataSetChanged();
		}
	}
	
}
