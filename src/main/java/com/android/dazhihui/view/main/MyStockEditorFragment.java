/*
 * Lets the user reorder and delete the codes in Globe.vecFreeStock, the self-selected stock list.
 * On activity creation or show, the list is copied into mBackupMyStocks and every code is marked
 * unseen in mAllMyStocks. Quotes are then requested with request 2955 in pages of 50, and each
 * page carries pipe index 1003 plus its page number. httpCompleted writes each page into mCodes
 * and mNames at that page's offset and fills codes the server left out through filterMyStks. On
 * the last page it copies everything into mShowCodeData and mShowNameData, which EditListAdapter
 * shows and edits in place. On pause or before hiding, updateTableListEdit compares the edited
 * lists with mCodes and, if they differ, writes them back to Globe.vecFreeStock, saves them and
 * broadcasts the change.
 */
package com.android.dazhihui.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.MyStockChangedBroadcastReceiver;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.AlertFragmentDialog;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.DragListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * 个股编辑
 */
public class MyStockEditorFragment extends BaseFragment implements CustomHeader.TitleCreator {

	private final String sTAG = MyStockEditorFragment.class.getSimpleName();
	ArrayList<String> mShowCodeData = new ArrayList<String>();
	ArrayList<String> mShowNameData = new ArrayList<String>();

	/** 响应或构造的数据 */
	private String[] mCodes = null;
	private String[] mNames = null;
	/** 不定参数 */
	private int mStkListRange = 107, mStkListAttr = 505;

	boolean mRefreshNow = false;

	private Vector<String> mReqStkCodes;
	private int mCurrStockCount;
	private int new_beginID;
	/**
	 * This is the page expected next, and httpCompleted compares it with the pipe index to drop
	 * replies that are out of order.
	 */
	private int mCurrentMinePage = 0;

	/**
	 * This stays false until the last page is shown, and updateTableListEdit writes nothing back
	 * before then.
	 */
	private boolean mShowDataLoaded = false;

	private MyStockChangedBroadcastReceiver mMyStkChangedReceiver = new MyStockChangedBroadcastReceiver();
	private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");

	private MyStockChangedBroadcastReceiver.OnMyStockChangedListener myStockChangedListener = new MyStockEditorChangedListener(this);

	/**
	 * Holds each code's status: true once the server returned it, false if it is still missing.
	 */
	private HashMap<String, Boolean> mAllMyStocks;
	String[] mBackupMyStocks;

	int mDelItemIndex;

	private DragListView mDragListView;
	EditListAdapter mAdapter;

	public static final int ID_ACTION_DEL_ALL = 5000;
	public static final int ID_ACTION_NO_STOCKS = 5001;
	public static final int ID_ACTION_DEL_ITEM = 5002;

	private AlertFragmentDialog.OnActionPerformListener mActionListener = new MyStockAlertActionListener(this);

	private String title = "";

	public MyStockEditorFragment() {

	}


	/**
	 * 处理重复股票
	 */
	private void filterMyStks(int page, int perPage) {
		// The first pass counts non-null codes in the whole array into freshIdx and marks each one
		// true. A null anywhere sets emptySomeCode.
		int freshIdx = 0, pageIdx = page;
		boolean emptySomeCode = false;
		for (String code : mCodes) {
			if (code == null) {
				emptySomeCode = true;
			} else {
				freshIdx++;
				mAllMyStocks.put(code, true);
			}
		}

		// When the local list already has as many codes as mCodes and no slot is empty, there is
		// nothing to fill.
		if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() == mCodes.length && !emptySomeCode) {
			return;
		}

		int startPage = page * 50;
		// Page count, rounded up. For example, 100 codes give 2 pages, 101 give 3, and 0 gives 1.
		final int totalPageIdx = (Globe.MineStockSum <= 0 || (Globe.MineStockSum % 50) != 0) ? (Globe.MineStockSum / 50 + 1)
				: (Globe.MineStockSum / 50);
		final boolean isLastPage = (pageIdx + 1) == totalPageIdx; // 本页为最后一页
		final int freshStart = freshIdx;
		// The last page ends at the total count. Earlier pages end at the next multiple of 50; for
		// example, page 1 of 120 codes ends at 100.
		final int pageEnd = isLastPage ? (Globe.MineStockSum) : ((page + 1) * 50);
		for (int i = freshStart; i < pageEnd; ++i) {
			// Each slot from freshStart is filled with the next backup code of this page that the
			// server did not return.
			for (int j = startPage; j < pageEnd; ++j) {
				if (!mAllMyStocks.get(mBackupMyStocks[j])) {
					mCodes[i] = mBackupMyStocks[j];
					// Scanning resumes after the code just used, so no backup code fills two
					// slots.
					startPage = j + 1; //  下次循环重新计数
					break;
				}
			}
		}

		/** 处理排序乱的问题 */
		if (freshStart != 0) {
			// Restores local order: a code found at index 2 in the local list but sitting at i = 5
			// makes slots 2 to 4 move up to 3 to 5, and the code and name go to slot 2.
			Vector<String> vecSelfStks = Globe.vecFreeStock;
			for (int i = freshStart; i < pageEnd; ++i) {
				final String stkCode = mCodes[i];
				final int indexCode = vecSelfStks.indexOf(stkCode);
				if (indexCode != -1 && indexCode != i) {
					String code0 = stkCode;
					String name0 = mNames[i];
					for (int j = i - 1; j >= indexCode; --j) {
						mCodes[j + 1] = mCodes[j];
						mNames[j + 1] = mNames[j];
					}
					mNames[indexCode] = name0;
					mCodes[indexCode] = code0;
				}
			}
		}
	}

	final void resetValidStockState() {
		// Every code starts as not returned, and filterMyStks flips the ones present in a reply.
		mAllMyStocks = new HashMap<String, Boolean>(Globe.vecFreeStock.size());
		for (String code : Globe.vecFreeStock) {
			mAllMyStocks.put(code, false);
		}
	}

	private void sendSelfStockRequest() {
		// Stops the automatic request and resets paging, so replies are counted again from page 0.
		delAutoRequest(this.autoRequest);
		mShowDataLoaded = false;
		new_beginID = 0;
		mCurrentMinePage = 0;
		StructRequest p2 = new StructRequest(2955);
		p2.writeShort(mStkListRange);
		p2.writeShort(mStkListAttr);
		// The first page asks for up to 50 codes from index 0, with pipe index 1003.
		p2.writeVector(mReqStkCodes, 0, 50);
		Request mSelfStockReq = new Request(new StructRequest[] { p2 }, this.screenId);
		mSelfStockReq.setPipeIndex(1003);
		sendRequest(mSelfStockReq, true);
	}

	final void showFragmentDialog(int delAllId) {
		FragmentTransaction ft = this.getChildFragmentManager().beginTransaction();
		Fragment prev = this.getChildFragmentManager().findFragmentByTag("dialog");
		// Any earlier dialog with the tag is removed first, so only one alert is shown at a time.
		if (prev != null) {
			ft.remove(prev);
			ft.commit();
		}
		AlertFragmentDialog mFragmentDialog = AlertFragmentDialog.getInstance(delAllId);
		mFragmentDialog.setActor(getActionListener());
		mFragmentDialog.show(getChildFragmentManager(), "dialog");
	}

	@Override
	public void beforeHidden() {
		updateTableListEdit();
	}

	@Override
	public void clearDataBeforeShow() {

	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects titleObjs) {
		titleObjs.style = 10280;
		titleObjs.mTitle = context.getString(R.string.bjzxg);
		titleObjs.mMoreDrawable = context.getResources().getDrawable(R.drawable.icon_del_all);
		titleObjs.mListener = new MyStockHeaderClickListener(this);
	}

	public void deleteAll() {
		// A list with rows asks to confirm deleting everything, and an empty list shows the
		// no-stocks dialog.
		if (this.mAdapter.getCount() > 0) {
			showFragmentDialog(ID_ACTION_DEL_ALL);
		} else {
			showFragmentDialog(ID_ACTION_NO_STOCKS);
		}
	}

	private void cleanData() {
		// Setting the arrays to null makes httpCompleted allocate new ones sized to the current
		// request list.
		mCodes = null;
		mNames = null;
		mShowCodeData.clear();
		mShowNameData.clear();
		this.new_beginID = 0;
		this.mCurrStockCount = 0;
	}

	public AlertFragmentDialog.OnActionPerformListener getActionListener() {
		return mActionListener;
	}

	@Override
	public void getTitle(CustomHeader bar) {
	}

	@Override
	public void httpCompleted(Response response) {
		try {
			byte[] buffer = null;
			// Only the 2955 sub-response is handled; a reply without it changes nothing.
			if ((buffer = response.getData(2955)) != null) {
				StructResponse p = new StructResponse(buffer);
				int stkListRange = p.readShort();
				int stkListAttr = p.readShort();
				int stkTypeRange = p.readShort();
				int selfStockNum = p.readShort();

				int nStocks = 0;
				String code = null;

				// A matching echoed range means the reply is one page of the self-selected list.
				if (stkListRange == mStkListRange) {
					nStocks = selfStockNum;
					if (response.getPipeIndex() >= 1003) {
						/** 重复协议丢掉 */
						if (mCurrentMinePage != (response.getPipeIndex() - 1003)) {
							Functions.Log("SelfStock duplicate resp dumped");
							return;
						}
						// The page comes from the pipe index, so its offset is the page times 50;
						// for example, pipe 1005 gives offset 100.
						new_beginID = (response.getPipeIndex() - 1003) * 50;
						Functions.Log("StockMineListScreen.httpCompleted() newbegPos " + "0");
					}
					// Caps the records read at the total. For example, with 120 codes at offset
					// 100, a count of 50 is cut to 20.
					if (new_beginID + nStocks > Globe.MineStockSum) {
						nStocks = Globe.MineStockSum - new_beginID;
					}
					if (new_beginID == 0) {
						mCurrStockCount = selfStockNum;
					} else {
						mCurrStockCount += selfStockNum;
					}
				} else {
					// Any other range is read as one batch at offset 0.
					nStocks = selfStockNum;
					new_beginID = 0;
				}

				// The arrays are allocated once per load for the full list, so each page fills
				// only its own slice.
				if (mCodes == null) {
					mCodes = new String[mReqStkCodes.size()];
					mNames = new String[mReqStkCodes.size()];
				}

				for (int i = new_beginID; i < new_beginID + nStocks; ++i) {
					// Only code and name are kept. Every other field must still be read in this
					// exact order so the stream stays aligned on the next record.
					code = p.readString();
					mCodes[i] = code;
					String name = p.readString();
					mNames[i] = name;
					byte isIgnored = (byte) p.readByte();
					byte markId = (byte) p.readByte();
					int price = p.readInt();
					int priceBuy1 = p.readInt();
					int priceSell1 = p.readInt();
					int priceBuy2 = p.readInt();
					int priceSell2 = p.readInt();
					int buysellCount = p.readInt();
					short buyCount = (short) p.readShort();
					int buyOrderCount = p.readInt();
					short sellCount = (short) p.readShort();
					short sellOrderCount = (short) p.readShort();
					p.readShortWithSign();
					p.readShortWithSign();
					p.readByte();
					p.readIntWithSign();
					p.readIntWithSign();
				}
				// The first page starts the shown lists from empty.
				if (new_beginID == 0) {
					mShowCodeData.clear();
					mShowNameData.clear();
				}
				// Gap filling runs when a page returned fewer records than expected. The first
				// page expects the smaller of 50 and the total; later pages expect the remaining
				// count if it is at most 50, and 50 otherwise. For example, with 80 codes, page 1
				// expects 30.
				if (new_beginID == 0) {
					if (Globe.MineStockSum > 50) {
						if (selfStockNum < 50) {
							filterMyStks(mCurrentMinePage, selfStockNum);
						}
					} else if (selfStockNum < Globe.MineStockSum) {
						filterMyStks(mCurrentMinePage, selfStockNum);
					}
				} else {
					if ((Globe.MineStockSum - mCurrentMinePage * 50) <= 50) {
						if (selfStockNum < (Globe.MineStockSum - mCurrentMinePage * 50)) {
							filterMyStks(mCurrentMinePage, selfStockNum);
						}
					} else if (selfStockNum < 50) {
						filterMyStks(mCurrentMinePage, selfStockNum);
					}
				}

				// With 120 codes, page 0 (120 left) requests from 50, page 1 (70 left) requests
				// from 100, and page 2 (20 left) is the last page and fills the list.
				boolean last_pg = (Globe.MineStockSum - mCurrentMinePage * 50) <= 50;
				if (last_pg) {
					for (int i = 0; i < mCodes.length; i++) {
						mShowCodeData.add(mCodes[i]);
						mShowNameData.add(mNames[i]);
					}
					mAdapter.updateData(mShowCodeData, mShowNameData);
					mShowDataLoaded = true;
					mCurrentMinePage++;
				} else {
					mCurrentMinePage++;
					sendRestFreeStockList(false, mCurrentMinePage * 50, 50);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle bundle = this.getActivity().getIntent().getExtras();
		if (bundle != null) {
			mCodes = bundle.getStringArray("codes");
			mNames = bundle.getStringArray("names");
		}

		if (mCodes != null && mNames != null) {
			// The adapter gets the fragment's current show lists here, not the arrays taken from
			// the extras.
			mAdapter.updateData(mShowCodeData, mShowNameData);
		}

		if (Globe.vecFreeStock != null) {
			if (Globe.vecFreeStock.size() > 0) {
				// The backup snapshot must exist before any request, because filterMyStks fills
				// gaps from it.
				mBackupMyStocks = new String[Globe.vecFreeStock.size()];
				mBackupMyStocks = Globe.vecFreeStock.toArray(mBackupMyStocks);
				resetValidStockState();
			}
		}

		// mReqStkCodes holds a reference to Globe.vecFreeStock itself, so later writes to that
		// vector are seen through it.
		mReqStkCodes = Globe.vecFreeStock;
		if (mReqStkCodes != null && mReqStkCodes.size() > 0) {
			/** 单独请求 */
			sendSelfStockRequest();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.stock_edit_layout, null);
		view.setBackgroundColor(0xff000000);
		mDragListView = (DragListView) view.findViewById(R.id.stockaddmine_listview);
		// The adapter reads and edits the fragment's show lists directly through its fragment
		// field.
		mAdapter = new EditListAdapter(this, this.getActivity());
		mDragListView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered once here, so repeated resumes add no second registration.
		activity.registerReceiver(mMyStkChangedReceiver, mFilter);
	}

	@Override
	public void onDetach() {
		// The listener registered in onResume and the receiver registered in onAttach are
		// released here; while paused they still flag a refresh for the next resume.
		MyStockChangedBroadcastReceiver.unsetListener(myStockChangedListener);
		getActivity().unregisterReceiver(mMyStkChangedReceiver);
		super.onDetach();
	}

	@Override
	public void onPause() {
		// 退出该界面时更新我的自选股。
		updateTableListEdit();
		Functions.Log(">>> MyStockEditorFragment#onPause()");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyStockChangedBroadcastReceiver.setListener(this.myStockChangedListener);
		// A refresh flagged while the fragment was not resumed runs once here and is then cleared.
		if (mRefreshNow) {
			mRefreshNow = false;
			refresh();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void requestDataAfterShow() {
		mReqStkCodes = Globe.vecFreeStock;
		if (mReqStkCodes != null && mReqStkCodes.size() > 0) {
			// Unlike onActivityCreated, this path clears previous results first, so a new load
			// starts from empty arrays.
			cleanData();
			mBackupMyStocks = mReqStkCodes.toArray(new String[mReqStkCodes.size()]);
			resetValidStockState();
			/** 单独请求 */
			sendSelfStockRequest();
		}
	}

	public void sendRestFreeStockList(boolean showProgressDialog, int beginPos, int nGetStocks) {
		StructRequest p2 = new StructRequest(2955);
		p2.writeShort(mStkListRange);
		p2.writeShort(mStkListAttr);
		p2.writeVector(Globe.vecFreeStock, beginPos, nGetStocks);
		Request mSelfStockReq = new Request(p2, screenId);
		// The pipe index encodes the page; for example, beginPos 100 gives 1005, which
		// httpCompleted turns back into page 2.
		mSelfStockReq.setPipeIndex(1003 + beginPos / 50);
		sendRequest(mSelfStockReq, showProgressDialog);
		p2.close();
	}

	public void updateTableListEdit() {
		boolean changed = false;
		// Compares nothing until a full load has been shown. A difference in size, or a non-null
		// code that differs at the same position, counts as a change; null slots in mCodes are
		// skipped.
		if (mCodes != null && mShowDataLoaded) {
			/** 比较有无变化 */
			if (mShowCodeData.size() == mCodes.length) {
				for (int i = 0; i < mShowCodeData.size(); ++i) {
					if (mCodes[i] != null && !(mCodes[i].equals(mShowCodeData.get(i)))) {
						changed = true;
						break;
					}
				}
			} else {
				changed = true;
			}
			if (changed) {
				Functions.logV(sTAG, ">>> self-selected stks changed");
				// The shared list is replaced in place, so anything holding a reference to
				// Globe.vecFreeStock sees the edited order.
				Globe.vecFreeStock.clear();
				Globe.vecFreeStock.addAll(mShowCodeData);
				Functions.saveFreeStock();
				DzhApplication.getAppInstance().getStockRecordMgr().sendMyStockChangedBroadcast();
			}
		}
	}

	/**
	 * Serves rows from the fragment's code and name lists, and edits those lists directly for
	 * deletes and drag moves.
	 */
	public static class EditListAdapter extends BaseAdapter implements com.android.dazhihui.widget.DragListView.DragListAdapter {
		final MyStockEditorFragment fragment;

		private Context mContext;
		private LayoutInflater mInflater;

		public EditListAdapter(MyStockEditorFragment _fragment, Context context) {
			super();
			fragment = _fragment;
			mContext = context;
			mInflater = LayoutInflater.from(mContext);
		}

		public void deleteAll() {
			// Both lists are always changed together so they stay aligned by index.
			fragment.mShowCodeData.clear();
			fragment.mShowNameData.clear();
			this.notifyDataSetChanged();
		}

		public void deleteItem(int position) {
			// Positions past the end are ignored.
			if (position <= fragment.mShowCodeData.size() - 1) {
				fragment.mShowCodeData.remove(position);
				fragment.mShowNameData.remove(position);
				this.notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return fragment.mShowCodeData.size();
		}

		@Override
		public String[] getItem(int position) {
			return new String[] { fragment.mShowCodeData.get(position), fragment.mShowNameData.get(position) };
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dzh_delete_win_item, null);
				holder = new ViewHolder(this);
				holder.code = (TextView) convertView.findViewById(R.id.dzh_delete_item_code);
				holder.name = (TextView) convertView.findViewById(R.id.dzh_delete_item_name);
				holder.move = (LinearLayout) convertView.findViewById(R.id.move_item);
				holder.delete = (Button) convertView.findViewById(R.id.dzh_delete_item_delete);
				holder.linear = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_left_linear);
				holder.linear2 = (LinearLayout) convertView.findViewById(R.id.dzh_delete_item_center_linear);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String code = fragment.mShowCodeData.get(position);
			String name = fragment.mShowNameData.get(position);

			// A row with a null code is removed while it is drawn. An empty code shows the row
			// without move or delete controls, and any other code is shown through getRealCode.
			if (code == null) {
				deleteItem(position);
			} else if (code.equals("")) {
				holder.move.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);
			} else {
				code = Functions.getRealCode(code);
				holder.move.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.VISIBLE);
			}

			if (code != null) {
				// The listener keeps the position from the moment it was bound.
				EditItemDeleteClickListener deleteClickListener = new EditItemDeleteClickListener(this, position);
				holder.code.setText(code);
				holder.name.setText(name);
				holder.delete.setOnClickListener(deleteClickListener);
				ViewGroup.LayoutParams params = holder.linear.getLayoutParams();
				if (params != null) {
					// The width is three tenths of the screen; for example, 1080 pixels give 324.
					params.width = Globe.fullScreenWidth * 3 / 10;
				}
				ViewGroup.LayoutParams params2 = holder.linear.getLayoutParams();
				if (params2 != null) {
					params2.width = Globe.fullScreenWidth * 3 / 10;
				}
			}
			return convertView;
		}

		public void insert(final String[] item, int index) {
			// Used by the drag list to put a moved row at its new index in both lists.
			fragment.mShowCodeData.add(index, item[0]);
			fragment.mShowNameData.add(index, item[1]);
			this.notifyDataSetChanged();
		}

		public void remove(String[] item) {
			if (item != null) {
				// Removes the first matching element from each list separately, matching by value.
				fragment.mShowCodeData.remove(item[0]);
				fragment.mShowNameData.remove(item[1]);
				this.notifyDataSetChanged();
			}
		}

		public void updateData(ArrayList<String> showCodeData, ArrayList<String> showNameData) {
			// The fragment's lists are replaced by the given references; httpCompleted passes in
			// the fragment's own lists.
			fragment.mShowCodeData = showCodeData;
			fragment.mShowNameData = showNameData;
			this.notifyDataSetChanged();
		}

		/**
		 * Caches one row's views and is stored as the row's tag, so reused rows skip the view
		 * lookups.
		 */
		public static class ViewHolder {
			TextView code;
			TextView name;
			LinearLayout move;
			Button delete;
			LinearLayout linear;
			LinearLayout linear2;
			final EditListAdapter adapter;

			public ViewHolder(EditListAdapter _adapter) {
				super();
				adapter = _adapter;
			}
		}
	}
}
