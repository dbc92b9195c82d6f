/*
 * Edits the user's saved stock list. init fills the parallel lists mShowCodeData and mShowNameData
 * from the codes and names intent extras. When those extras are missing, empty or start with null,
 * init instead requests data for Globe.vecFreeStock, and httpCompleted appends the returned codes
 * and names. EditListAdapter displays and edits those lists in place. On back, or action 5,
 * updateTableListEdit compares them with codes and, if they differ, writes them into
 * Globe.vecFreeStock, saves and broadcasts the change.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.DragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Vector;

public class StockAddMineListScreen extends WindowsManager {

	/**
	 * Shared with EditListAdapter, which reads and changes these lists directly; entries at the
	 * same index belong together.
	 */
	ArrayList<String> mShowCodeData = new ArrayList<String>();
	ArrayList<String> mShowNameData = new ArrayList<String>();

	EditListAdapter adapter;
	private DragListView mdDragListView;
	private String[] codes = null;
	private String[] names = null;
	private Vector<String> list;
	int mDelItemIndex;
	private String title = "";

	@Override
	public void init() {
		screenId = 1101;
		setContentView(R.layout.stockaddmine_layout);
		mdDragListView = (DragListView) findViewById(R.id.stockaddmine_listview);

		adapter = new EditListAdapter(this, this);
		mdDragListView.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		//自选股长度判断
		codes = bundle.getStringArray("codes");
		names = bundle.getStringArray("names");
		
		// Falls back to a server request if either array is missing, empty, or has a null first
		// entry.
		if(codes==null||codes.length==0||codes[0]==null||names==null||names.length==0||names[0]==null){

			list = Globe.vecFreeStock;

			// An empty or null vecFreeStock sends nothing, so the list starts empty.
			if (list != null && list.size() > 0) {

				StructRequest requestFreeStock = new StructRequest(2955);
				requestFreeStock.writeShort(107);
				requestFreeStock.writeShort(505);
				requestFreeStock.writeVector(list);

				sendRequest(new Request(new StructRequest[] { requestFreeStock }, screenId), true);
			}
		}
		

		// The extras are copied even when the request was sent too, and arrays of different
		// lengths are copied as they are.
		if (codes != null) {
			for (int i = 0; i < codes.length; i++) {
				mShowCodeData.add(codes[i]);
			}
		}

		if (names != null) {
			for (int i = 0; i < names.length; i++) {
				mShowNameData.add(names[i]);
			}
		}

		// The adapter receives these same list objects, so its edits land in this screen's fields.
		adapter.updateData(mShowCodeData, mShowNameData);
	}

	public void updateTableListEdit() {

		boolean haschangge = false;

		// codes is the baseline, taken from the extras or from the response. Example: codes {A, B}
		// with shown {B, A} differs at index 0, so the list is saved. Null baseline entries are
		// skipped in the comparison, and any change in length counts as a change.
		if (mShowCodeData.size() == codes.length) {
			for (int i = 0; i < mShowCodeData.size(); i++) {
				// 判断数据是否发生变化！！
				if (codes[i] != null && !codes[i].equals(mShowCodeData.get(i))) {
					haschangge = true;
					break;
				}
			}
		} else {
			haschangge = true;
		}

		if (haschangge) {
			// The vector is replaced wholesale with the shown codes in their displayed order;
			// names are not saved here.
			Globe.vecFreeStock.clear();
			Globe.vecFreeStock.addAll(mShowCodeData);
			Functions.saveFreeStock();
			// 发送自选股修改广播
			DzhApplication.getAppInstance().getStockRecordMgr()
					.sendMyStockChangedBroadcast();

		}
	}

	public void delAll() {
		// Dialog 5000 asks to delete everything when rows remain; dialog 5001 reports that the
		// list is empty.
		if (adapter.getCount() > 0) {
			showDialog(5000);
		} else {
			showDialog(5001);
		}

	}

	@Override
	protected Dialog onCreateDialog(int id) {

		AlertDialog dialog = null;

		// Any id other than 5000 and 5001 gets the single-item delete confirmation.
		if (id == 5000) {
			title = getString(R.string.delAllminestock);
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setMessage(title)
					.setPositiveButton(R.string.confirm,
							new StockAddMineDeleteAllClick(this))
					.setNegativeButton(R.string.cancel,
							new StockAddMineCancelClick(this)).create();

		} else if (id == 5001) {
			title = getString(R.string.hasnoneminestock);
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setMessage(title)
					.setPositiveButton(R.string.confirm,
							new StockAddMineNeutralClick(this)).create();
		} else {
			title = getString(R.string.delete_minestock);
			dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.alert_dialog_icon)
					.setMessage(title)
					.setPositiveButton(R.string.confirm,
							new StockAddMineDeleteItemClick(this))
					.setNegativeButton(R.string.cancel,
							new StockAddMineDismissClick(this)).create();
		}

		return dialog;

	}

	public void httpCompleted(Response response) {
		try {

			byte[] sData = response.getData(2955);
			if (sData != null) {
				StructResponse ret = new StructResponse(sData);

				// Four header shorts are read; the loop below runs list.size() times and does not
				// use numCodes.
				int typeCodes = ret.readShort();
				int kindCodes = ret.readShort();
				int caseCodes = ret.readShort();
				int numCodes = ret.readShort();

				// These arrays become the baseline that updateTableListEdit compares against.
				codes = new String[list.size()];
				names = new String[list.size()];

				// Each record has a fixed sequence of fields, and every one is read, even unused
				// ones, so the next record's strings start at the right offset.
				for (int i = 0; i < list.size(); i++) {
					codes[i] = ret.readString();
					names[i] = ret.readString();
					ret.readByte();
					ret.readByte();
					ret.readInt();
					int nowValue = ret.readInt();
					int riseDown = ret.readInt();
					int oldValue = ret.readInt();
					ret.readInt();
					ret.readInt();

					ret.readShort();
					int total = ret.readInt();
					ret.readShort();
					ret.readShort();

					ret.readShortWithSign();
					ret.readShortWithSign();
					ret.readByte();
					ret.readIntWithSign();
					ret.readIntWithSign();

				}
				// Parsed entries are appended after anything already copied from the extras.
				for (int i = 0; i < codes.length; i++) {
					mShowCodeData.add(codes[i]);
				}
				for (int i = 0; i < names.length; i++) {
					mShowNameData.add(names[i]);
				}
				adapter.updateData(mShowCodeData, mShowNameData);
			}

		} catch (Exception e) {

			// Parse errors are only printed, and the lists keep whatever they held before.
			e.printStackTrace();
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back saves any changes before finishing, and search opens SearchStockScreen. False is
		// returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			updateTableListEdit();

			finish();

		} else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			changeTo(SearchStockScreen.class);
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public void httpException(Exception e) {

	}

	public void update() {

	}

	public void doActionWidth(int action) {
		// Action 4 prompts to delete all, 5 saves changes, and 16 finishes without calling
		// updateTableListEdit; other values are ignored.
		if (action == 4) {
			delAll();
		} else if (action == 5) {
			updateTableListEdit();
		} else if (action == 16) {
			finish();
		}
	}

	@Override
	public void destroy() {

	}

	@Override
	public void clean() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int itemId) {

	}
}
