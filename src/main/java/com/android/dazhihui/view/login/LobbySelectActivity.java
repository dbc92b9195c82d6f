/*
 * Lets the user pick a branch by province, by tapping or by searching, and hands the choice back
 * as the activity result. init builds a fixed province list, starts a background thread that reads
 * branch JSON and attaches each branch to its province, and starts a location request. The
 * location callback and the branch-loaded message each bump pendingCount, and whichever of the two
 * lands second calls matchLocatedCity to preselect the province that matches the located city.
 * Showing a province's branches sets up one adapter and one click handler that the detail list and
 * the search result list share. Tapping a branch returns its value and text with RESULT_OK and
 * closes the screen.
 */
package com.android.dazhihui.view.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.addrselector.adapter.AddressAdapter;
import com.android.dazhihui.view.addrselector.adapter.BranchAdapter;
import com.android.dazhihui.view.addrselector.adapter.ProvinceAdapter;
import com.android.dazhihui.view.addrselector.model.Branch;
import com.android.dazhihui.view.addrselector.model.Province;
import com.android.dazhihui.view.addrselector.view.ClearEditText;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.pribevik.app.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class LobbySelectActivity extends WindowsManager {
	
	@Override
	public void init() {
		// initViews must run before the listeners below, because they read locationLayout,
		// chooseModeLayout and searchResultList.
		setContentView(R.layout.login_lobby_select_activity); 
		initViews();
		// loadCities fills cities and provinceNames before the ProvinceAdapter below is built, and
		// the loader thread matches JSON names against these same Province objects.
		loadCities();
		new BranchListLoader().start();
		BDLocationListener listener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Only the city string is kept; a null city makes matchLocatedCity find no
				// province.
				locatedCity = location.getCity();
				 // Stopped after the first fix so the 1000 ms scan span set in configureLocation
				 // does not keep delivering locations; nulling the field also makes destroy skip
				 // it.
				 if (locationClient != null && locationClient.isStarted()) {
					 locationClient.stop();
					 locationClient = null;
				 }
				 synchronized(pendingCount) {
					 // Two events must both arrive, this location fix and the branch-loaded
					 // message in handler; whichever brings the count to 2 runs the match, so
					 // either order works.
					 pendingCount++;
					 if(pendingCount == 2) {
						 matchLocatedCity();
					 }
				 }
			}
		};
		locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		locationClient.registerLocationListener(listener);    //注册监听函数
		configureLocation();
		locationClient.start();
		provinceList = (ListView) findViewById(R.id.lv_lobby_province);
		provinceAdapter = new ProvinceAdapter(this, provinceNames);
		provinceList.setAdapter(provinceAdapter);
		provinceList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		provinceList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				provinceAdapter.setSelectedPosition(position);
				provinceAdapter.notifyDataSetChanged();
				// The row position indexes cities directly, which holds because provinceNames was
				// built from cities in the same order.
				showDistricts(cities.get(position));
			}
		});
		searchBox = (ClearEditText) findViewById(R.id.login_search_box);
		searchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (searchResultList == null) {
					return;
				}
				int len = s.length();

				// An empty query brings back the location and browse panels and drops any filter,
				// for example after deleting the last character.
				if (len == 0) {
					searchResultList.setVisibility(View.INVISIBLE);
					searchResultList.clearTextFilter();
					locationLayout.setVisibility(View.VISIBLE);
					chooseModeLayout.setVisibility(View.VISIBLE);
				} else {
					searchResultList.setVisibility(View.VISIBLE);
					locationLayout.setVisibility(View.INVISIBLE);
					chooseModeLayout.setVisibility(View.INVISIBLE);
					// Before any province has been shown detailAdapter is null, so the result list
					// becomes visible but nothing is filtered.
					if (detailAdapter != null) {
						detailAdapter.getFilter().filter(s);
					}
				}
			}
		});
	}
	
	private void initViews() {
		locationLayout = (LinearLayout) findViewById(R.id.layout_lobby_location);
		chooseModeLayout = (LinearLayout) findViewById(R.id.layout_listview_choose_mode);
		searchResultList = (ListView) findViewById(R.id.lv_lobby_search_result);
		provinceText = (TextView) findViewById(R.id.tv_lobby_province);
		hintText = (TextView) findViewById(R.id.tv_lobby_hint);
		// matchLocatedCity replaces this text once both async steps have finished.
		hintText.setText("GPS定位中...");
		cancelButton = (Button) findViewById(R.id.btn_lobby_cancel);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void update() {}

	@Override
	public void clean() {}

	@Override
	public void destroy() {
		if (locationClient != null) {
			locationClient.stop();
			locationClient = null;
		}
	}

	public void showDistricts(Province provinceInfo) {
		// Each call builds a new adapter; detailNames and detailValues are parallel, so index i in
		// both comes from the same Branch.
		final ArrayList<Branch> districtItems = provinceInfo.getBranches();
		ArrayList<String> detailNameList = new ArrayList<String>();
		ArrayList<String> detailValueList = new ArrayList<String>();
		
		for (Branch districtInfo : districtItems) {
			detailNameList.add(districtInfo.getText());
			detailValueList.add(districtInfo.getValue());
		}
		detailNames = new String[detailNameList.size()];
		detailNameList.toArray(detailNames);
		detailValues = new String[detailValueList.size()];
		detailValueList.toArray(detailValues);
		
		detailList = (ListView) findViewById(R.id.lv_lobby_detail_addr);
		detailAdapter = new BranchAdapter(this, detailNames, detailValues);
		detailList.setAdapter(detailAdapter);
		detailList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		detailList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int postion, long id) {
				// The row id, cast to int, indexes this province's branch list, so BranchAdapter's
				// item ids must be positions in the unfiltered list even while a search filter
				// hides rows.
				Branch district = districtItems.get((int) id);
				selectedCode = district.getValue();
				detailAdapter.notifyDataSetChanged();
				Intent data = new Intent();
				data.putExtra("nodeCode", selectedCode);
				data.putExtra("nodeText", district.getText());
				// The caller receives the branch value as nodeCode and its text as nodeText.
				data.putExtra("showLobbyCity", "1");
				LobbySelectActivity.this.setResult(RESULT_OK, data);
				LobbySelectActivity.this.finish();
			}
        });
		// Sharing the adapter means a search only narrows the branches of the province shown last,
		// and a hit returns the same result as a tap in the detail list.
		searchResultList.setAdapter(detailAdapter);
		searchResultList.setOnItemClickListener(detailList.getOnItemClickListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key-down counts. While search results are showing, Back clears the query,
		// which also fires onTextChanged's empty-text reset, and restores the panels instead of
		// leaving.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (searchResultList != null && searchResultList.getVisibility() == View.VISIBLE) {
				if (!TextUtils.isEmpty(searchBox.getText())) {
					searchBox.setText("");
				}
				searchResultList.setVisibility(View.INVISIBLE);
				locationLayout.setVisibility(View.VISIBLE);
				chooseModeLayout.setVisibility(View.VISIBLE);
			} else {
				finish();
			}
		}
		// Returns false in every case, so the key event is never reported as consumed.
		return false;
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {}

	@Override
	public void onOptionMenuSelect(int id) {} 

	@Override
	public void httpCompleted(NetResponse response) {}

	@Override
	public void httpException(Exception exception) {}
	
	private void loadCities() {
		// Every province gets 0 as its first argument; the second is the letter shown before the
		// name, and "*" marks an entry that follows another with the same letter.
		Province ah = new Province(0, "A", "安徽");
		Province bj = new Province(0, "B", "北京");
		Province cq = new Province(0, "C", "重庆");
		Province fj = new Province(0, "F", "福建");
		Province gg = new Province(0, "G", "甘肃");
		Province gz = new Province(0, "*", "贵州");
		Province gx = new Province(0, "*", "广西");
		Province gd = new Province(0, "*", "广东");
		Province hainan = new Province(0, "H", "海南");
		Province hljs = new Province(0, "*", "黑龙江");
		Province hb = new Province(0, "*", "河北");
		Province hn = new Province(0, "*", "河南");
		Province hubei = new Province(0, "*", "湖北");
		Province hunan = new Province(0, "*", "湖南");
		Province jx = new Province(0, "J", "江西");
		Province js = new Province(0, "*", "江苏");
		Province jl = new Province(0, "*", "吉林");
		Province ln = new Province(0, "L", "辽宁");
		Province nmg = new Province(0, "N", "内蒙古");
		Province nx = new Province(0, "*", "宁夏");
		Province qh = new Province(0, "Q", "青海");
		Province sd = new Province(0, "S", "山东");
		Province sh = new Province(0, "*", "上海");
		Province shanxi = new Province(0, "*", "山西");
		Province sx = new Province(0, "*", "陕西");
		Province sc = new Province(0, "*", "四川");
		Province tj = new Province(0, "T", "天津");
		Province xj = new Province(0, "X", "新疆");
		Province yn = new Province(0, "Y", "云南");
		Province zj = new Province(0, "Z", "浙江");

		// The add order, not the declaration order, fixes positions: 广东, 广西 and 贵州 land at 5, 6
		// and 7, and 陕西 comes before 山西. List clicks and selectedIndex use these indices.
		cities.add(ah);
		cities.add(bj);
		cities.add(cq);
		cities.add(fj);
		cities.add(gg);
		cities.add(gd);
		cities.add(gx);
		cities.add(gz);
		cities.add(hainan);
		cities.add(hljs);
		cities.add(hb);
		cities.add(hn);
		cities.add(hubei);
		cities.add(hunan);
		cities.add(jx);
		cities.add(js);
		cities.add(jl);
		cities.add(ln);
		cities.add(nmg);
		cities.add(nx);
		cities.add(qh);
		cities.add(sd);
		cities.add(sh);
		cities.add(sx);
		cities.add(shanxi);
		cities.add(sc);
		cities.add(tj);
		cities.add(xj);
		cities.add(yn);
		cities.add(zj);
		
		ArrayList<String> provinceList = new ArrayList<String>();
		 for (Province city : cities) {
			 // Each row text is the letter plus the name, for example "A安徽" or "*广东".
			 provinceList.add(city.getInitial() + city.getName());
		 }
		 provinceNames = new String[provinceList.size()];
		 provinceList.toArray(provinceNames);
	}
	
	private void parseBranchJson(String text) {
		try {
			ArrayList<Branch> cityBranches = new ArrayList<Branch>();
			// The text must be an array whose element 0 holds "root", a list of objects with
			// "name" and a "node" array whose items have "text", "value" and "unique"; any missing
			// key throws.
			JSONArray list = new JSONArray(text);
			JSONObject obj = list.getJSONObject(0);
			JSONArray rootNode = obj.getJSONArray("root");
			 JSONObject nameList[] = new JSONObject[rootNode.length()];
			 for (int i = 0; i < rootNode.length(); i++) {
				 nameList[i] = rootNode.getJSONObject(i);
				 String cityName = nameList[i].getString("name");
				 JSONArray districts = nameList[i].getJSONArray("node");
				 
				 for (int n = 0; n < cities.size(); n++) {
					 // Names must match a province exactly; unmatched entries are skipped, and
					 // break stops at the first match.
					 if (cityName.equals(cities.get(n).getName())) {
						 for(int k = 0; k < districts.length(); k++){
							 Branch district = new Branch(districts.getJSONObject(k).getString("text"),
									 districts.getJSONObject(k).getString("value"),
									 districts.getJSONObject(k).getString("unique"));
							 cityBranches.add(district);
							 cities.get(n).addBranch(district);
						 }
						 break;
					 }
				 }
			 }
			 
			 // what 2 is the handler's branch-loaded signal, so the counter and the match run on
			 // the handler's thread and not on the loader thread.
			 Message msg = new Message();
			 msg.what = 2;
			 msg.obj = cityBranches;
			 handler.sendMessage(msg);
		 } catch (Exception e) {
			e.printStackTrace();
		 }	
	}
	
	 private String readAssetText(String filePath) {
		 StringBuilder builder = new StringBuilder();
		 BufferedReader reader = null;
		 try {
			 reader = new BufferedReader(new InputStreamReader(getAssets().open(filePath)));
			 String line = reader.readLine();
			 while (line != null) {
				 // Lines are joined with no separator, which JSON tolerates; after an IOException
				 // the text read so far is returned, possibly empty.
				 builder.append(line);
				 line = reader.readLine();
			 }
		 } catch (IOException e) {
			e.printStackTrace();
		 } finally {
			 if (reader != null) {
				 try {
					 reader.close();
				 } catch (Exception e) {}
			 }
		 }
		 return builder.toString();
	}
	
	/**
	 * Each province's first two characters are compared with the start of locatedCity: "北京市"
	 * matches 北京, and "黑龙江省" matches through 黑龙. Every name has at least two characters, so
	 * substring(0,2) cannot throw.
	 */
	final void matchLocatedCity() {
		hintText.setText("GPS定位");
		for (int i = 0; i < cities.size(); i++) {
			Province province = cities.get(i);
			if (locatedCity != null && locatedCity.startsWith(province.getName().substring(0,2))) {
				provinceText.setText(province.getName());
		        selectedIndex = i;
		        if (autoSelected == false) { 
			        // The scroll is posted so it runs after the list has laid out its rows.
			        provinceList.post(new Runnable() {
			        	@Override
			        	public void run() {
			        		provinceList.smoothScrollToPosition(selectedIndex);
			        	}
				    });
				    provinceAdapter.setSelectedPosition(selectedIndex);
					provinceAdapter.notifyDataSetChanged();
		        	showDistricts(province);
		        }
			}
		}
	}
	
	String locatedCity;
	String selectedCode; 
	private ListView detailList;
	BranchAdapter detailAdapter;
	ListView searchResultList;
	ProvinceAdapter provinceAdapter;
	AddressAdapter addressPicker;
	ClearEditText searchBox;
	LinearLayout locationLayout;
	LinearLayout chooseModeLayout;
	ListView provinceList;
	private TextView provinceText;
	private TextView hintText;
	private Button cancelButton;
	Integer pendingCount = 0;                      //地址信息定位异步计数
	Boolean autoSelected = false;
	/**
	 * Stays -1 until a located city matches a province.
	 */
	int selectedIndex = -1;
	private String[] provinceNames;
	private String[] detailNames;
	private String[] detailValues;
	ArrayList<Branch> districts = new ArrayList<Branch>();
	/**
	 * Indices line up with provinceNames and with the province list rows.
	 */
	ArrayList<Province> cities = new ArrayList<Province>();
	//百度定位Client
	public LocationClient locationClient = null;
	/**
	 * Created along with the activity, so it handles messages on the main thread; only what 2 is
	 * acted on.
	 */
	@SuppressLint("HandlerLeak") Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2) {//营业部列表载入成功
				synchronized(pendingCount) {
					pendingCount++;
					if(pendingCount == 2) {
						matchLocatedCity();
					}
				}
			}
		}
	};

	//设置定位参数 
	 private void configureLocation(){ 
		 LocationClientOption option = new LocationClientOption();
		 option.setScanSpan(1000);  //定位请求间隔(毫秒)
		 option.setAddrType("all");  //设置是否返回地址信息（默认返回经纬度）
		 option.setOpenGps(true);  //设置是否使用gps
		 locationClient.setLocOption(option); //保存定位信息
	}

	class BranchListLoader extends Thread{
		@Override
		public void run() {
			 File branchFile = new File(getFilesDir() + File.separator + "branch" + File.separator +"branchList.json");
			 String text = null;
			 // The copy in the app's files directory is used when it exists as a regular file;
			 // otherwise the bundled asset is read.
			 if(branchFile.exists() && !branchFile.isDirectory()) {
				 text = readFile(branchFile);
			 }else {
				 text = readAssetText("lobby_select_json.txt");
			 }
			 parseBranchJson(text);
		}
	}
	
	/**
	 * A missing file yields an empty string, which parseBranchJson then fails to parse.
	 */
	private String readFile(File file){
		Scanner sc=null;
		StringBuilder builder=new StringBuilder();
		try {
			sc = new Scanner(file);
			while (sc.hasNextLine()) { 
				builder.append(sc.nextLine());
			}
		} catch (FileNotFoundException e) {
		}finally{
			if (sc != null) {
				sc.close();
			}
		}
		String content=builder.toString();
		return content;
	}
	
}
