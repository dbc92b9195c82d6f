/*
 * Inflates a fixed menu of stock-list entries and registers this fragment as the click listener
 * for nine of its views. The views are looked up in onActivityCreated instead of onCreateView.
 * This works because Android calls onActivityCreated after onCreateView, and init depends on the
 * view field that onCreateView sets. The data hooks and onClick have empty bodies, so a tap
 * reaches onClick and returns without doing anything.
 */
package com.android.dazhihui.view.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.obravan.dazhihui.R;

public class MineStockMenuFragment extends BaseFragment implements
		View.OnClickListener {
	private View wdzxView; // 我的自选
	private View zxllView; // 自选浏览
	private View zxzxView; // 自选资讯
	private View zxyqView;
	private View zxhdView;
	private View zxzjlView; // 自选资金流
	private View zxddeView; // 自选大单额
	private View zxjdtjView; // 自选阶段统计
	private View zxbjView; // 自选预警报警
	private View view;

	/**
	 * 初始化界面
	 */
	private void init() {
		wdzxView = view.findViewById(R.id.menu_wdzx);
		zxllView = view.findViewById(R.id.menu_zxll);
		zxzxView = view.findViewById(R.id.menu_zxzx);
		zxyqView = view.findViewById(R.id.menu_zxyq);
		zxhdView = view.findViewById(R.id.menu_zxhd);
		zxzjlView = view.findViewById(R.id.menu_zxzjl);
		zxddeView = view.findViewById(R.id.menu_zxdde);
		zxjdtjView = view.findViewById(R.id.menu_zxjdtj);
		zxbjView = view.findViewById(R.id.menu_zxbj);

		wdzxView.setOnClickListener(this);
		zxllView.setOnClickListener(this);
		zxzxView.setOnClickListener(this);
		zxyqView.setOnClickListener(this);
		zxhdView.setOnClickListener(this);
		zxzjlView.setOnClickListener(this);
		zxddeView.setOnClickListener(this);
		zxjdtjView.setOnClickListener(this);
		zxbjView.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with a null parent, so layout params on its root element are not
		// applied against the container.
		view = inflater.inflate(R.layout.mine_stock_left_menu, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Calling init any earlier would fail with a NullPointerException, because view is only
		// set in onCreateView.
		init();
	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void requestDataAfterShow() {

	}

	@Override
	public void httpCompleted(Response response) {

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
