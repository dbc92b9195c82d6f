package com.android.dazhihui.view;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.NewsContentVo;

import org.json.JSONArray;

/**
 * K线数据层的资讯: the item tapped in the K-line data layer (params "title", "newsDate", "url"),
 * shown in the minute screen's frame with its title and date, and its text fetched from the url
 * (903, a JSON array whose first object is the article).
 */
public class KLineDataLayFragment extends BaseFragment {
	private static final int COMM_CONTENT = 903;
	private TextView mTitleView;
	private TextView mDateView;
	private WebView mContentView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ScrollView scroll = new ScrollView(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = (int) (10 * getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		mTitleView = new TextView(getActivity());
		mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		mDateView = new TextView(getActivity());
		mDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		mContentView = new WebView(getActivity());
		mContentView.setBackgroundColor(0);
		layout.addView(mTitleView);
		layout.addView(mDateView);
		layout.addView(mContentView);
		scroll.addView(layout);
		return scroll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestDataAfterShow();
	}

	@Override
	public void clearDataBeforeShow() {
		if (mContentView != null) mContentView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
	}

	/** Shows the passed title and date, then asks for the article. */
	@Override
	public void requestDataAfterShow() {
		Bundle params = getParams();
		mTitleView.setText(params.getString("title"));
		mDateView.setText(params.getString("newsDate"));
		String url = params.getString("url");
		if (url != null && url.length() >= 5) {
			sendRequest(new Request(url, COMM_CONTENT, getScreenId()), true);
		}
	}

	@Override
	public void httpCompleted(Response response) {
		if (response.getCommId() != COMM_CONTENT || response.getData() == null) return;
		try {
			NewsContentVo vo = new NewsContentVo();
			vo.decode(new JSONArray(new String(response.getData(), "UTF-8")).getJSONObject(0));
			if (vo.getTitle() != null && vo.getTitle().length() > 0) mTitleView.setText(vo.getTitle());
			mContentView.loadDataWithBaseURL(null, vo.getContent(), "text/html", "utf-8", null);
		} catch (Exception e) {
			// A reply that does not parse leaves the page as it was.
			e.printStackTrace();
		}
	}
}
