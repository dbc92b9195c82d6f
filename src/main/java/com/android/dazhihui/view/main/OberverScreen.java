/*
 * Screen that loads one discussion topic and its comments from a URL given in the intent. It shows
 * the topic's user, summary and end time in text views and lists the comments in a
 * NoScrollListView. Each onResume reads the "url" extra and sends request 904; httpCompleted
 * parses the JSON reply into mTopic and mCommentList, which the adapter shares, and updateView
 * then refreshes the views.
 */
package com.android.dazhihui.view.main;

import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.CommentAdapter;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.vo.YdgcVo;
import com.android.dazhihui.widget.CustomImageHeader;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OberverScreen extends WindowsManager{
	
	CustomImageHeader mHeader;
	TextView mName;
	TextView mContent;
	TextView mTime;
	NoScrollListView mListView;
	CommentAdapter mAdapter;
	ArrayList<YdgcVo> mCommentList;
	YdgcVo mTopic;
	String mUrl;
	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int id) {

	}

	@Override
	public void init() {
		setContentView(R.layout.observer_screen);
		attachComponent();
		// Screen id 3050 goes with each request built in requestUrl.
		setScreenId(3050);
	}

	@Override
	public void update() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void httpCompleted(Response response) {
		// Only replies to request 904 are handled; others are ignored.
		if(response.getCommId() == 904){
			byte[] 	data = response.getData();
			if(data!=null){
				try {
					String str = new String(data, "UTF-8");
					JSONArray array = new JSONArray(str);
					// Takes the first element's "data" array; if that array is empty or absent,
					// the current topic and comments stay as they were.
					JSONObject topObj = array.optJSONObject(0);
					JSONArray dataArr = topObj.optJSONArray("data");
					if(dataArr ==null || dataArr.length()==0){
						return;
					}
					// Element 0 is the topic and the rest are comments, so a three-element array
					// gives one topic and two comments.
					JSONObject obj = dataArr.optJSONObject(0);
					mTopic.fromJSON(obj);
					// Clearing and refilling the same list the adapter holds keeps the adapter in
					// step with it.
					mCommentList.clear();
					for(int i=1;i<dataArr.length();i++){
						obj = dataArr.optJSONObject(i);
						mCommentList.add(new YdgcVo().fromJSON(obj));
					}
					updateView();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void httpException(Exception exception) {

	}
	
	private void attachComponent() {   
		mHeader = (CustomImageHeader) this.findViewById(R.id.header);
		mName = (TextView) this.findViewById(R.id.title);
		mContent = (TextView) this.findViewById(R.id.content);
		mTime = (TextView) this.findViewById(R.id.time);
		mListView = (NoScrollListView) this.findViewById(R.id.comment_list);

		mTopic = new YdgcVo();
		mCommentList = new ArrayList<YdgcVo>();
		mAdapter = new CommentAdapter(this, mCommentList);
		mListView.setAdapter(mAdapter);
		
        mHeader.setOnHeaderButtonClickListener(new ChildClickCloseListener(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The URL is read again on every resume, so returning to the screen requests the topic
		// again.
		mUrl = getIntent().getStringExtra("url");
		requestUrl();
		
	}
	
	private void requestUrl() {
		Request r = new Request(mUrl, 904, this.screenId);
		sendRequest(r, false);
	}

	private void updateView() {
		mName.setText(mTopic.getUser());
		mContent.setText(mTopic.getSummary());
		mTime.setText(mTopic.getGroupEnd());
		mAdapter.notifyDataSetChanged();
	}
}
