/*
 * Shows the detail of one topic. init reads the url, title and star rating from the launching
 * intent, binds the header views and the list, and requests the url as command 943. httpCompleted
 * decodes the UTF-8 body into mDataVo, fills the header title and summary, hands the item list to
 * the adapter and scrolls back to the top. requestByUrl creates mDataVo before sending, so the
 * response has an object to decode into.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.vo.JpMornPostTopicVo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;

/**
 * Description: 异动主题详情
 */
public class MorningPostDetailScreen extends WindowsManager implements TitleCreator{
	private static final String sTAG = "MorningPostDetailScreen";
	private CustomHeader mTitle;
	private String url = null;
	
	private TextView topicTitle;
	private NoScrollListView mThemeContentList;
	private MorningPostDetailAdapter mThemeListAdapter;
	private JpMornPostTopicVo mDataVo;
	private CustomScrollView scroll;
	//异动主题头内容
	private TextView headTitle;
	private TextView headSummary;
	private RatingBar headStar;
	private String starNum;
	
	private String topical;
	
	
	/**
	 * Must run after init has read the intent extras, because it shows topical and parses starNum
	 * into the rating bar. A missing or non-numeric starnum extra therefore throws here.
	 */
	private void findAllComponent() {
		scroll = (CustomScrollView) findViewById(R.id.scroll_container);
		scroll.setFillViewport(true);
		headTitle = (TextView) findViewById(R.id.morningpostdetail_title);
		headStar = (RatingBar) findViewById(R.id.morningpostdetail_ratingbar);
		headSummary = (TextView) findViewById(R.id.morningpostdetail_content);
		topicTitle = (TextView) findViewById(R.id.theme_title);
		topicTitle.setText("");
		topicTitle.setText(topical);
		headStar.setRating(Float.parseFloat(starNum));
		mThemeContentList = (NoScrollListView) findViewById(R.id.theme_list);
		mTitle = (CustomHeader) findViewById(R.id.morningdetail_upbar);
		mTitle.create(this, this);
	}

	@Override
	public void clean() {
	}

	@Override
	public void createTitleObj(Context context, TitleObjects title) {
		title.style = 8744;
		title.mTitle = "异动主题";
		title.isTitleChangedAuto = false;
		title.mListener = new MorningPostDetailHeaderListener(this);
	}

	@Override
	public void destroy() {
	}

	@Override
	public void getTitle(CustomHeader title) {
		mTitle = title;
	}

	@Override
	public void httpCompleted(Response response) {
		// Bytes are taken only for command 943. decode is expected to fill the title, summary and
		// item list before the header and list are refreshed from mDataVo.
		byte[] responseByte = null;
		int commId = response.getCommId();
		if (commId == 943) {
			responseByte = response.getData();
		}
		try {		
			String str = new String(responseByte,"utf-8");
			mDataVo.decode(str);
			setHeaderWidgetData();
			mThemeListAdapter.setItems(mDataVo.getDataList());
			scroll.scrollTo(0, 0);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}		
	}

	@Override
	public void httpException(Exception response) {
	}

	@Override
	public void init() {		
		setContentView(R.layout.morningpostdetail_layout0);
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			topical = intent.getStringExtra("title");
			starNum = intent.getStringExtra("starnum");
		}
		findAllComponent();
		initData();
	}
	
	final void initData() {
		// The adapter is bound to the list before the request goes out, so httpCompleted can pass
		// items to it.
		mThemeListAdapter = new MorningPostDetailAdapter(this);
		mThemeContentList.setAdapter(mThemeListAdapter);
		requestByUrl(url, 943, true);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}

	@Override
	public void update() {
	}
	
	/**
	 * Public, and passes its progress flag to sendRequest. It also makes sure mDataVo exists
	 * before the request is sent.
	 */
	public void requestByUrl(String url, int commId, boolean progress) {
		if (mDataVo == null) {
			mDataVo = new JpMornPostTopicVo();
		}
		Request request = new Request(url, commId, screenId);
		sendRequest(request, progress);
	}
	
	/**
	 * 设置异动主题头数据
	 */
	private void setHeaderWidgetData() {
		// The leading spaces indent the title by two characters and the summary by eight.
		headTitle.setText("  " + mDataVo.getTitle());
		headSummary.setText("        " + mDataVo.getSummary());
	}
}
