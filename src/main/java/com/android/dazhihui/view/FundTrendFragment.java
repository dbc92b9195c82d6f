package com.android.dazhihui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.FundLineView;

/**
 * Net value trend page of FundScreen (the fragment form of FundTrend): 2310 gives the fund and the
 * number of series, 2311 the series drawn by the line view. The line's index changes go to the
 * activity when it listens for them.
 */
public class FundTrendFragment extends BaseFragment {
	Activity mActivity;
	private FundLineView mLineView;
	private String stockCode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLineView = new FundLineView(getActivity());
		mLineView.setOnChangeListener(new FundTrendLineListener(this));
		stockCode = getParams().getString("code");
		return mLineView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestDataAfterShow();
	}

	@Override
	public void clearDataBeforeShow() {
		stockCode = getParams().getString("code");
	}

	@Override
	public void requestDataAfterShow() {
		StructRequest[] request = { new StructRequest(2310), new StructRequest(2311) };
		request[0].writeString(stockCode);
		request[1].writeString(stockCode);
		sendRequest(new Request(request, getScreenId()), true);
	}

	@Override
	public void httpCompleted(Response response) {
		byte[] jjqs = response.getData(2310);
		if (jjqs != null) {
			StructResponse r = new StructResponse(jjqs);
			r.readString();
			r.readString();
			r.readByte();
			int count = r.readByte();
			byte[] jzzs = response.getData(2311);
			if (jzzs != null) {
				mLineView.setData(jzzs, (byte) count);
			}
		}
	}
}
