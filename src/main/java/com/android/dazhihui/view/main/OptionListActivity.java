/*
 * Builds its view in code inside init: a title line for the underlying, then a plain list,
 * followed by one 2955 request for the market given in option_type. httpCompleted rebuilds three
 * parallel lists of codes, names and types together with the adapter's text rows, replacing what
 * was there before. A tap on a row puts every contract into Globe.stockVos and opens the minute
 * screen at that index.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.MinuteScreen;

import java.util.ArrayList;

/**
 * The option contracts of one option market ("option_type": 20559 or 20297) opened from a row of
 * that market's table: the row's underlying on top (tapping it opens its minute screen), then the
 * market's contracts from 2955, each opening its own minute screen.
 */
public class OptionListActivity extends WindowsManager {
	String stockCode;
	String stockName;
	private int mOptionType;
	/**
	 * mCodes, mNames and mTypes are parallel and indexed like the adapter rows, so they must be
	 * cleared and filled together.
	 */
	private final ArrayList<String> mCodes = new ArrayList<String>();
	private final ArrayList<String> mNames = new ArrayList<String>();
	private final ArrayList<Integer> mTypes = new ArrayList<Integer>();
	private ArrayAdapter<String> mAdapter;

	@Override
	public void init() {
		// screenId is set first because the contract request below is built with it.
		screenId = 20559;
		Bundle extras = getIntent().getExtras();
		// The stock_vo and option_type extras must both be present.
		StockVo underlying = extras.getParcelable("stock_vo");
		stockCode = underlying.getCode();
		stockName = underlying.getName();
		mOptionType = extras.getInt("option_type");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(this);
		// If BUNDLE_OPTION_TITLE is missing, the concatenation shows the text null before the
		// name.
		title.setText(extras.getString("BUNDLE_OPTION_TITLE") + "  " + stockName);
		title.setTextColor(Color.WHITE);
		title.setPadding(24, 24, 24, 24);
		title.setOnClickListener(new OptionMinuteClickListener(this));
		root.addView(title);
		ListView list = new ListView(this);
		mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The contracts become the minute screen's list to step through, as the tables do.
				Globe.stockVos.clear();
				// Example: with contracts A, B and C and a tap on B, stockVos becomes A, B, C and
				// stockCodeArrayIndex becomes 1.
				for (int i = 0; i < mCodes.size(); i++) {
					Globe.stockVos.add(new StockVo(mNames.get(i), mCodes.get(i), mTypes.get(i), false));
				}
				Globe.stockCodeArrayIndex = position;
				Intent intent = new Intent(OptionListActivity.this, MinuteScreen.class);
				intent.putExtra("stock_vo", Globe.stockVos.get(position));
				startActivity(intent);
			}
		});
		root.addView(list);
		setContentView(root);
		StructRequest contracts = new StructRequest(2955);
		// Only this first short varies with option_type; the rest of the request body is fixed.
		contracts.writeShort(mOptionType);
		contracts.writeShort(0);
		contracts.writeByte(0);
		contracts.writeByte(0);
		contracts.writeShort(0);
		contracts.writeShort(50);
		// The first load is sent with its show flag true.
		sendRequest(new Request(contracts, screenId), true);
	}

	/** Rows as TableLayout2955 reads them: code, name, decimals, type, close, open, price, high, low, amount. */
	@Override
	public void httpCompleted(Response response) {
		byte[] data = response.getData(2955);
		if (data == null) {
			return;
		}
		StructResponse reply = new StructResponse(data);
		// Three header shorts are skipped, and the fourth is the row count.
		reply.readShort();
		reply.readShort();
		reply.readShort();
		int count = reply.readShort();
		// Old rows are cleared before decoding, so each reply replaces the list, and a count of 0
		// leaves it empty.
		mCodes.clear();
		mNames.clear();
		mTypes.clear();
		mAdapter.clear();
		for (int i = 0; i < count; i++) {
			String code = reply.readString();
			String name = reply.readString();
			// All ten fields of a row must be read, even the skipped ints, to stay aligned;
			// decimals and close are used only for the shown text.
			int decimals = reply.readByte();
			int type = reply.readByte();
			int close = reply.readInt();
			reply.readInt();
			int price = reply.readInt();
			reply.readInt();
			reply.readInt();
			reply.readInt();
			mCodes.add(code);
			mNames.add(name);
			mTypes.add(type);
			// The row text is the name, the price formatted with the row's decimals and the rate
			// of price against close. ArrayAdapter.add notifies the list by itself.
			mAdapter.add(name + "  " + Drawer.formatPrice(price, decimals) + "  " + Drawer.formatRate4(price, close));
		}
	}
}
