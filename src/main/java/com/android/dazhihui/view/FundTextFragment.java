/*
 * Shows one block of text for a stock. Each time the fragment resumes, it sends request type 2315
 * with the stock code. It then reads a single string from block 2315 of the response, passes it
 * through Functions.formatSpecString and puts the result in the text view inside the scroll view.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.obravan.dazhihui.R;

public class FundTextFragment extends BaseFragment {
	protected String stockCode;
	protected String stockName;
	private ScrollView mScrollView;
	private TextView mTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments returns null for a fragment created without arguments, so reading code and
		// name would throw here.
		Bundle bundle = getArguments();
		stockCode = bundle.getString("code");
		stockName = bundle.getString("name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fundtext_layout, null);
		mScrollView = (ScrollView) layout.findViewById(R.id.fund_ScrollView);
		mTextView = (TextView) layout.findViewById(R.id.fund_TextView);
		return layout;
	}

	@Override
	public void onResume() {
		super.onResume();
		logicSelf();
	}

	@Override
	public void clearDataBeforeShow() {
	}

	/**
	 * Nothing is fetched here, so the text loads only through onResume.
	 */
	@Override
	public void requestDataAfterShow() {
	}

	private void logicSelf() {
		StructRequest mStructRequest = new StructRequest(2315);
		mStructRequest.writeString(stockCode);
		sendRequest(new Request(mStructRequest, this.getScreenId()), true);
		mStructRequest.close();
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] content = response.getData(2315);
			// A response without block 2315 leaves the current text unchanged, and a read error is
			// only logged.
			if (content != null) {
				StructResponse mStructResponse = new StructResponse(content);
				String text = mStructResponse.readString();
				mTextView.setText(Functions.formatSpecString(text));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
