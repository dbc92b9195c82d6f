/*
 * Shows a list of items downloaded as JSON and opens a comment screen for the tapped item.
 * onCreateView inflates the layout and finds the list. onActivityCreated then builds the adapter
 * over the display list of mResult, so it needs the list found in onCreateView. Both onResume and
 * requestDataAfterShow send the same request. httpCompleted decodes the reply into that same
 * mResult and asks the adapter to redraw.
 */
package com.android.dazhihui.view.sub;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.DynamicListAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.main.CommentListScreen;
import com.android.dazhihui.vo.DynamicResultVo;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.Date;

import org.json.JSONException;

public class DynamicFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	DynamicListAdapter mAdapter;
	ListView mListView;
	DynamicResultVo mResult;
	View view;
	TextView mLDB,mThird;
	
	private void attachComponents(View view) {
		// The layout's news_list view must be a NoScrollListView, or this cast throws
		// ClassCastException.
		mListView = (NoScrollListView) view.findViewById(R.id.news_list);
	
	}
	
	private void init() {
		// mResult is only created when missing, so a result already decoded survives when the view
		// is rebuilt and init runs again.
		if (mResult == null) {
			mResult = new DynamicResultVo();
		}
		
		mAdapter = new DynamicListAdapter(this.getActivity(), mResult.getDisplayList());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void clearDataBeforeShow() {
	}
	@Override
	public void httpCompleted(Response response) {
		// Only replies whose command id is 959 are handled, which is the id that requestDynamic
		// puts on its request; other replies are ignored.
		if (response.getCommId() == 959) {
			try {
				// If decoding throws JSONException, the trace is printed and the adapter is not
				// notified, so the list keeps showing its previous rows.
				mResult.decode(new String(response.getData()));
				mAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void inflateThirdButton(){
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		view = inflater.inflate(R.layout.dynamic_fragment, container, false);
		mLDB =  (TextView) view.findViewById(R.id.wodetougu);
		mLDB.setOnClickListener(new DynamicClickListener(this));
		attachComponents(view);
		return view; 
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		JsonHDItem item = mAdapter.getItem(position);
		RmsAdapter rmsAdapter = RmsAdapter.get();
		// The item's otime text is parsed into a Date, and getTime() milliseconds are divided by
		// 1000 and cast to int. For example, 1 500 000 000 000 ms is stored as 1 500 000 000
		// seconds.
		Date currentTime = Util.yyyymmddhhmmssToDate(item.getOtime());
		rmsAdapter.markItemRead(0,item.getId(), (int) (currentTime.getTime()/1000));
		
	    Bundle bundle = new Bundle();
		bundle.putSerializable("data", item);
		bundle.putString("title", "盘中直击");
		((WindowsManager)getActivity()).changeTo(CommentListScreen.class, bundle);
		// Redraws the list after the read mark has been stored, so rows can reflect it when this
		// screen is shown again.
		mAdapter.notifyDataSetChanged();
	    
	}
	
	@Override
	public void onResume() {
		super.onResume();
		requestDynamic();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestDataAfterShow() {
		requestDynamic();
	}
	
	public void requestDynamic() {
		// Command id 959 ties the reply to the check in httpCompleted, and 1000 matches the id set
		// in setProcessorId.
		Request request = new Request("http://mnews.example/wap/data/365/ydqs_index.json", 959, 1000);
		sendRequest(request, true);
	}
	
	@Override
	public void setProcessorId() {
		setFragmentId(1000);
	}
}
