/*
 * Coordinates one batch of ad picture downloads. run starts one AdvLoadThread per list entry, and
 * each thread calls loadOver with its link and position. The synchronized callback collects the
 * entries and counts them. When the count reaches the list size, it writes a JSON summary through
 * AdvFileSaveUtil. It then posts a LoadOverTask so the listener runs on the thread that created
 * this manager.
 */
package com.android.dazhihui.service;

import android.content.Context;
import android.os.Handler;

import com.android.dazhihui.listener.AdvLoadOverListener;
import com.android.dazhihui.listener.AdvTypeLoadOverListener;
import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.JSONData;
import com.android.dazhihui.vo.JSONObData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThreadManager extends Thread implements AdvLoadOverListener{

	private Context context;
	private List<AdverPice> dataList;
	private int count;
	/**
	 * Bound to the Looper of the thread that constructs the manager, so that thread must have a
	 * Looper.
	 */
	private Handler handler = new Handler();
	int type;
	AdvTypeLoadOverListener listener;
	
	private JSONData data;
	private List<JSONObData> listData;
	
	public ThreadManager(Context context, List<AdverPice> dataList, int version, int type, AdvTypeLoadOverListener listener) {
		this.context = context;
		this.dataList = dataList;
		this.type = type;
		this.count = 0;
		this.listener = listener;
		data = new JSONData();
		data.setVersion(version);
		listData = new ArrayList<JSONObData>();
	}
	
	@Override
	public synchronized void loadOver(String herf, int index) {
		JSONObData objData = new JSONObData();
		objData.setIndex(index);
		objData.setUrl(herf);
		// Entries are added in completion order, not list order; index keeps each entry's original
		// position.
		listData.add(objData);
		count++;
		
		// A download that fails never calls back, so count stays below the list size and neither
		// the summary nor the listener fires.
		if(count == dataList.size())
		{
			// With no listener, the JSON summary is not saved either.
			if(listener != null)
			{
				data.setList(listData);
				saveJSONData();
				handler.post(new LoadOverTask(this));
			}
		}
	}
	
	@Override
	public void run() {
		// A null or empty list returns at once, and no completion callback ever follows.
		if(dataList == null || dataList.size() == 0)
			return;
		for(int i= 0; i< dataList.size(); i++)
		{
			AdverPice piceData = dataList.get(i);
			AdvLoadThread advLoadThread = new AdvLoadThread(piceData.getAdvInfoUrl(), piceData.getAdvHrefUrl(),type, i, context, this);
			advLoadThread.start();
		}
	}
	
	public void saveJSONData(){
		JSONArray array = new JSONArray();
		JSONObject jd = new JSONObject();
		try {
			// length equals count, the number of downloads that finished; for example,
			// [{"length":2,"version":3,"data":[{"index":1,"href":"..."},{"index":0,"href":"..."}]}].
			jd.put("length", count);
			jd.put("version", data.getVersion());
			JSONArray array1 = new JSONArray();
			JSONObject jdd;
			for(int i=0; i<listData.size(); i++)
			{
				jdd = new JSONObject();
				jdd.put("index", listData.get(i).getIndex());
				jdd.put("href", listData.get(i).getUrl());
				array1.put(jdd);
			}
			jd.putOpt("data", array1);
			array.put(jd);
			
			AdvFileSaveUtil.saveJson(array.toString().trim(), type, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 开始获取图片
	 */
	public void startLoad()
	{
		// Starts run on a new thread; a Thread can be started only once, so each batch needs a new
		// manager.
		this.start();
	}

}
