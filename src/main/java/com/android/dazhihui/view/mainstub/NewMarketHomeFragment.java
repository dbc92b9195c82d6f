/*
 * Builds a market home screen of fixed rows and expandable grids, one group per market category,
 * each item carrying a MarketVo taken from MarketManager's child list for that category.
 * onCreateView inflates the layout and findComponent caches every row and grid. onActivityCreated
 * then tags the rows, fills the grids and registers this fragment as the click handler, so it
 * depends on those fields already being set. onResume sends a stock-list request and a futures
 * request while isRequested is false. httpCompleted decodes whichever payloads arrive into
 * MarketManager and redraws the futures and 大宗电子 rows, and tapping a more item animates its grid
 * open or shut.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.dazhihui.animation.ExpandAnimation;
import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.ExpandCollapseAnimation;
import com.android.dazhihui.widget.NoScrollGridView;
import com.obravan.dazhihui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * The fragment is its own row click listener, grid item listener and header title creator, so
 * every callback in this screen comes back to this one instance.
 */
public class NewMarketHomeFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, CustomHeader.TitleCreator {
	/**
	 * Gates the two network requests in onResume; onDestroy clears it so the requests go out again
	 * the next time onResume runs.
	 */
	public boolean isRequested;
	/**
	 * The 沪深市场 rows are LinearLayouts while every other group uses TextViews; mHSMore is the sixth
	 * row and acts as that group's more toggle.
	 */
	private LinearLayout mHS1, mHS2, mHS3, mHS4, mHS5, mHSMore;
	/**
	 * Each grid holds the entries left over after a group's fixed rows are filled, passed in as a
	 * subList of that group's child list.
	 */
	private NoScrollGridView mHSGrid, mJCGrid, mHKGrid, mFuturesGrid,
			mDZDZGrid, mFundGrid, mBondGrid, mOptionGrid;
	/**
	 * Each of these groups has three fixed slots followed by a more item that opens the matching
	 * grid.
	 */
	private TextView mJC1, mJC2, mJC3, mJCMore;
	private TextView mHK1, mHK2, mHK3, mHKMore;
	/**
	 * The global and exchange groups have exactly three tagged rows and no more item or grid.
	 */
	private TextView mGlobal1, mGlobal2, mGlobal3;
	private TextView mFutures1, mFutures2, mFutures3, mFutures4, mFutures5,
			mFutures6, mFutures7, mFuturesMore;
	private TextView mDZDZ1, mDZDZ2, mDZDZ3, mDZDZMore;
	private TextView mExchange1, mExchange2, mExchange3;
	private TextView mFund1, mFund2, mFund3, mFundMore;
	private TextView mBond1, mBond2, mBond3, mBondMore;
	private TextView mOption1, mOption2, mOption3, mOptionMore;
	/**
	 * Fetched in onActivityCreated; setItemTags and the futures branch of httpCompleted both read
	 * child lists through it, so it must be set before either runs.
	 */
	MarketManager mMarketManager;
	String textName = "";

	/**
	 * Nothing to reset here; the fragment loads its data from onResume.
	 */
	@Override
	public void clearDataBeforeShow() {
	}

	/**
	 * Requests are sent from onResume instead, guarded by isRequested.
	 */
	@Override
	public void requestDataAfterShow() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The fragment lifecycle runs onCreateView first, so findComponent has already filled the
		// view fields before the two calls below.
		super.onActivityCreated(savedInstanceState);
		mMarketManager = MarketManager.get();
		// Tags must be in place before listeners are attached, since onClick casts the tag of the
		// clicked view straight to MarketVo.
		setItemTags();
		setItemClickListener();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.market_home,
				container, false);
		findComponent(view);
		return view;
	}

	@Override
	public void onClick(View view) {
		// The tag comes from setItemTags or httpCompleted; each more item carries a MarketVo named
		// 更多, while the other rows carry entries from MarketManager.
		MarketVo vo = (MarketVo) view.getTag();
		// only the "more" items expand or collapse their grid
		if (!"更多".equals(vo.getName())) {
			return;
		}
		// The view id picks the grid that belongs to the tapped more item; a more item whose id is
		// not listed here falls to the default case and nothing happens.
		switch (view.getId()) {
		case R.id.market_item_hs_6:
			// A measured height of zero means the grid has not been measured yet, for example
			// while it is collapsed, so it is measured with the fragment's width as an upper bound
			// and no height limit to get its full content height before the animation.
			if (this.mHSGrid.getMeasuredHeight() == 0) {
				this.mHSGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mHSGrid);
			break;
		case R.id.market_item_jc_4:
			if (this.mJCGrid.getMeasuredHeight() == 0) {
				this.mJCGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mJCGrid);
			break;
		case R.id.market_item_hk_4:
			if (this.mHKGrid.getMeasuredHeight() == 0) {
				this.mHKGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mHKGrid);
			break;
		case R.id.market_item_futures_8:
			if (this.mFuturesGrid.getMeasuredHeight() == 0) {
				this.mFuturesGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mFuturesGrid);
			break;
		case R.id.market_item_dzdz_4:
			if (this.mDZDZGrid.getMeasuredHeight() == 0) {
				this.mDZDZGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mDZDZGrid);
			break;
		case R.id.market_item_fund_4:
			if (this.mFundGrid.getMeasuredHeight() == 0) {
				this.mFundGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mFundGrid);
			break;
		case R.id.market_item_bond_4:
			if (this.mBondGrid.getMeasuredHeight() == 0) {
				this.mBondGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mBondGrid);
			break;
		case R.id.market_item_option_4:
			if (this.mOptionGrid.getMeasuredHeight() == 0) {
				this.mOptionGrid.measure(View.MeasureSpec.makeMeasureSpec(getView().getWidth(), View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			}
			ExpandCollapseAnimation.animate(view, this.mOptionGrid);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Reset before the base class tears down, so a later onResume sends both requests again.
		this.isRequested = false;
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both requests are sent together; their replies come back separately through
		// httpCompleted, which tells them apart by id.
		if (!this.isRequested) {
			requestFutures();
			requestStockLists();
		}
	}

	public void requestFutures() {
		// The id given here is the same one httpCompleted uses in getData to pull the futures
		// payload out of the response.
		StructRequest commentRequest = new StructRequest(2981);
		sendRequest(new Request(commentRequest, getScreenId()), false);
		// Closed only after sendRequest has been handed the Request that wraps it.
		commentRequest.close();
	}

	/**
	 * Every grid registered in setItemClickListener routes taps here, and this handler does
	 * nothing with them.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void createTitleObj(Context context,
			CustomHeader.TitleObjects title) {
		// The header style value is passed through as given; the left label and title come from
		// string resources.
		title.style = 8482;
		title.mLeftStr = context.getString(R.string.news_page);
		title.mTitle = context.getString(R.string.market_page);
		// Header taps go to NewMarketHomeChildClickListener, which receives this fragment.
		title.mListener = new NewMarketHomeChildClickListener(this);
	}

	@Override
	public void getTitle(CustomHeader header) {
	}

	/**
	 * Every lookup below targets the inflated market_home layout; setItemTags and
	 * setItemClickListener dereference these fields, so this must run first.
	 */
	private void findComponent(View root) {
		this.mHS1 = (LinearLayout) root.findViewById(R.id.market_item_hs_1);
		this.mHS2 = (LinearLayout) root.findViewById(R.id.market_item_hs_2);
		this.mHS3 = (LinearLayout) root.findViewById(R.id.market_item_hs_3);
		this.mHS4 = (LinearLayout) root.findViewById(R.id.market_item_hs_4);
		this.mHS5 = (LinearLayout) root.findViewById(R.id.market_item_hs_5);
		this.mHSMore = (LinearLayout) root.findViewById(R.id.market_item_hs_6);
		this.mJC1 = (TextView) root.findViewById(R.id.market_item_jc_1);
		this.mJC2 = (TextView) root.findViewById(R.id.market_item_jc_2);
		this.mJC3 = (TextView) root.findViewById(R.id.market_item_jc_3);
		this.mJCMore = (TextView) root.findViewById(R.id.market_item_jc_4);
		this.mHK1 = (TextView) root.findViewById(R.id.market_item_hk_1);
		this.mHK2 = (TextView) root.findViewById(R.id.market_item_hk_2);
		this.mHK3 = (TextView) root.findViewById(R.id.market_item_hk_3);
		this.mHKMore = (TextView) root.findViewById(R.id.market_item_hk_4);
		this.mGlobal1 = (TextView) root
				.findViewById(R.id.market_item_global_1);
		this.mGlobal2 = (TextView) root
				.findViewById(R.id.market_item_global_2);
		this.mGlobal3 = (TextView) root
				.findViewById(R.id.market_item_global_3);
		this.mOption1 = (TextView) root
				.findViewById(R.id.market_item_option_1);
		this.mOption2 = (TextView) root
				.findViewById(R.id.market_item_option_2);
		this.mOption3 = (TextView) root
				.findViewById(R.id.market_item_option_3);
		this.mOptionMore = (TextView) root
				.findViewById(R.id.market_item_option_4);
		this.mFutures1 = (TextView) root
				.findViewById(R.id.market_item_futures_1);
		this.mFutures2 = (TextView) root
				.findViewById(R.id.market_item_futures_2);
		this.mFutures3 = (TextView) root
				.findViewById(R.id.market_item_futures_3);
		this.mFutures4 = (TextView) root
				.findViewById(R.id.market_item_futures_4);
		this.mFutures5 = (TextView) root
				.findViewById(R.id.market_item_futures_5);
		this.mFutures6 = (TextView) root
				.findViewById(R.id.market_item_futures_6);
		this.mFutures7 = (TextView) root
				.findViewById(R.id.market_item_futures_7);
		this.mFuturesMore = (TextView) root
				.findViewById(R.id.market_item_futures_8);
		this.mDZDZ1 = (TextView) root.findViewById(R.id.market_item_dzdz_1);
		this.mDZDZ2 = (TextView) root.findViewById(R.id.market_item_dzdz_2);
		this.mDZDZ3 = (TextView) root.findViewById(R.id.market_item_dzdz_3);
		this.mDZDZMore = (TextView) root.findViewById(R.id.market_item_dzdz_4);
		this.mExchange1 = (TextView) root
				.findViewById(R.id.market_item_exchange_1);
		this.mExchange2 = (TextView) root
				.findViewById(R.id.market_item_exchange_2);
		this.mExchange3 = (TextView) root
				.findViewById(R.id.market_item_exchange_3);
		this.mFund1 = (TextView) root.findViewById(R.id.market_item_fund_1);
		this.mFund2 = (TextView) root.findViewById(R.id.market_item_fund_2);
		this.mFund3 = (TextView) root.findViewById(R.id.market_item_fund_3);
		this.mFundMore = (TextView) root.findViewById(R.id.market_item_fund_4);
		this.mBond1 = (TextView) root.findViewById(R.id.market_item_bond_1);
		this.mBond2 = (TextView) root.findViewById(R.id.market_item_bond_2);
		this.mBond3 = (TextView) root.findViewById(R.id.market_item_bond_3);
		this.mBondMore = (TextView) root.findViewById(R.id.market_item_bond_4);
		this.mHSGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_hs);
		this.mJCGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_jc);
		this.mHKGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_hk);
		this.mFuturesGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_futures);
		this.mDZDZGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_dzdz);
		this.mFundGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_fund);
		this.mBondGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_bond);
		this.mOptionGrid = (NoScrollGridView) root
				.findViewById(R.id.market_grid_option);
	}

	@Override
	public void httpCompleted(Response response) {
		// 933 is the id given in requestStockLists, so this branch handles the stock-list reply:
		// the body is read as UTF-8 JSON and decoded into MarketManager. Parse or charset errors
		// are printed and the response is skipped.
		if (response.getCommId() == 933) {
			byte[] mata = response.getData();
			if (mata != null) {
				try {
					MarketManager.get().decodeStockList(new String(mata, "UTF-8"));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		// This check does not depend on the comm id above, so a single response that holds both
		// payloads is handled by both branches. Data of two bytes or fewer is ignored.
		byte ptr[] = response.getData(2981);
		if (ptr != null && ptr.length > 2) {
			// cache the raw futures response in the app's files directory
			String s = getActivity().getFilesDir().getPath();
			// Each qualifying response overwrites the same file, because FileOutputStream
			// truncates an existing file on open.
			String filePath = "/2981.txt";
			// The path is the files directory with the file name appended; for a files directory
			// of /x/files the result is /x/files/2981.txt.
			String path = (new StringBuilder(String.valueOf(s))).append(filePath).toString();
			File fileTxt = new File(path);
			try {
				FileOutputStream fos = new FileOutputStream(fileTxt);
				fos.write(ptr);
				fos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The payload is decoded into MarketManager first, so the getChildList call below
			// reads the updated futures list.
			StructResponse resps = new StructResponse(ptr);
			ArrayList<MarketVo> list = null;
			MarketManager.get().decodeFutures(resps);
			list = mMarketManager.getChildList("商品期货");
			// The first slot is tagged no matter how long the list is, which means the list must
			// have at least one entry.
			mFutures1.setTag(list.get(0));
			// With more than six futures entries, slots two to seven and the more item are shown
			// (0 is View.VISIBLE), and entries from index 7 on go into the grid. Otherwise those
			// slots are hidden (8 is View.GONE) and only the first entry stays.
			if(list.size() > 6)
			{
				mFutures2.setTag(list.get(1));
				mFutures2.setVisibility(View.VISIBLE);
				mFutures3.setTag(list.get(2));
				mFutures3.setVisibility(View.VISIBLE);
				mFutures4.setTag(list.get(3));
				mFutures4.setVisibility(View.VISIBLE);
				mFutures5.setTag(list.get(4));
				mFutures5.setVisibility(View.VISIBLE);
				mFutures6.setTag(list.get(5));
				mFutures6.setVisibility(View.VISIBLE);
				mFutures7.setTag(list.get(6));
				mFutures7.setVisibility(View.VISIBLE);
				mFuturesMore.setTag(new MarketVo("更多", false, false, -100));
				mFuturesMore.setVisibility(View.VISIBLE);
				// Example: with 10 entries, indices 1 to 6 fill the six extra slots and indices 7
				// to 9 go into the grid as three cells. With exactly 7 entries the grid gets an
				// empty list.
				mFuturesGrid.setAdapter(new MarketGridAdapter(this, getActivity(),list.subList(7, list.size())));
			}
			else
			{
				mFutures2.setVisibility(View.GONE);
				mFutures3.setVisibility(View.GONE);
				mFutures4.setVisibility(View.GONE);
				mFutures5.setVisibility(View.GONE);
				mFutures6.setVisibility(View.GONE);
				mFutures7.setVisibility(View.GONE);
				mFuturesMore.setVisibility(View.GONE);
			}
				// The 大宗电子 group follows the same pattern with a threshold of three. Each of its
				// slots also shows the entry's name as text, and visibility is set explicitly both
				// ways because a later response can change the list length.
				list = mMarketManager.getChildList("大宗电子");
				if(list.size() > 3)
				{
					mDZDZ1.setTag(list.get(0));
					mDZDZ1.setVisibility(View.VISIBLE);
					mDZDZ1.setText(list.get(0).getName());
					mDZDZ2.setTag(list.get(1));
					mDZDZ2.setText(list.get(1).getName());
					mDZDZ2.setVisibility(View.VISIBLE);
					mDZDZ3.setTag(list.get(2));
					mDZDZ3.setText(list.get(2).getName());
					mDZDZ3.setVisibility(View.VISIBLE);
					mDZDZMore.setTag(new MarketVo("更多", false, false, -100));
					mDZDZMore.setVisibility(View.VISIBLE);
					// Example: with 5 entries, indices 0 to 2 fill the three rows and indices 3
					// and 4 go into the grid.
					mDZDZGrid.setAdapter(new MarketGridAdapter(this, getActivity(),list.subList(3, list.size())));
				}
				else
				{
					mDZDZ1.setVisibility(View.GONE);
					mDZDZ2.setVisibility(View.GONE);
					mDZDZ3.setVisibility(View.GONE);
					mDZDZMore.setVisibility(View.GONE);
				}
		}
	}

	public void requestStockLists() {

		// The reply comes back through httpCompleted with comm id 933 and is decoded there as
		// JSON.
		this.sendRequest(new Request(
				"http://news.example/wap/data/scfl.json", 933,
				this.getScreenId()), false);
	}

	/**
	 * Every row and more item goes through onClick, which acts only on more items. Grid cells go
	 * through onItemClick.
	 */
	private void setItemClickListener() {
		this.mHS1.setOnClickListener(this);
		this.mHS2.setOnClickListener(this);
		this.mHS3.setOnClickListener(this);
		this.mHS4.setOnClickListener(this);
		this.mHS5.setOnClickListener(this);
		this.mHSMore.setOnClickListener(this);
		this.mHK1.setOnClickListener(this);
		this.mHK2.setOnClickListener(this);
		this.mHK3.setOnClickListener(this);
		this.mHKMore.setOnClickListener(this);
		this.mJC1.setOnClickListener(this);
		this.mJC2.setOnClickListener(this);
		this.mJC3.setOnClickListener(this);
		this.mJCMore.setOnClickListener(this);
		this.mGlobal1.setOnClickListener(this);
		this.mGlobal2.setOnClickListener(this);
		this.mGlobal3.setOnClickListener(this);
		this.mOption1.setOnClickListener(this);
		this.mOption2.setOnClickListener(this);
		this.mOption3.setOnClickListener(this);
		this.mOptionMore.setOnClickListener(this);
		this.mFutures1.setOnClickListener(this);
		this.mFutures2.setOnClickListener(this);
		this.mFutures3.setOnClickListener(this);
		this.mFutures4.setOnClickListener(this);
		this.mFutures5.setOnClickListener(this);
		this.mFutures6.setOnClickListener(this);
		this.mFutures7.setOnClickListener(this);
		this.mFuturesMore.setOnClickListener(this);
		this.mDZDZ1.setOnClickListener(this);
		this.mDZDZ2.setOnClickListener(this);
		this.mDZDZ3.setOnClickListener(this);
		this.mDZDZMore.setOnClickListener(this);
		this.mExchange1.setOnClickListener(this);
		this.mExchange2.setOnClickListener(this);
		this.mExchange3.setOnClickListener(this);
		this.mFund1.setOnClickListener(this);
		this.mFund2.setOnClickListener(this);
		this.mFund3.setOnClickListener(this);
		this.mFundMore.setOnClickListener(this);
		this.mBond1.setOnClickListener(this);
		this.mBond2.setOnClickListener(this);
		this.mBond3.setOnClickListener(this);
		this.mBondMore.setOnClickListener(this);
		this.mHSGrid.setOnItemClickListener(this);
		this.mJCGrid.setOnItemClickListener(this);
		this.mHKGrid.setOnItemClickListener(this);
		this.mFuturesGrid.setOnItemClickListener(this);
		this.mDZDZGrid.setOnItemClickListener(this);
		this.mFundGrid.setOnItemClickListener(this);
		this.mBondGrid.setOnItemClickListener(this);
	}

	private void setItemTags() {
		// Lists are indexed directly, so this group needs at least five entries and the groups
		// below at least three. A shorter list throws IndexOutOfBoundsException from get.
		ArrayList hsAL = this.mMarketManager.getChildList("沪深市场");
		this.mHS1.setTag(hsAL.get(0));
		this.mHS2.setTag(hsAL.get(1));
		this.mHS3.setTag(hsAL.get(2));
		this.mHS4.setTag(hsAL.get(3));
		this.mHS5.setTag(hsAL.get(4));
		this.mHSMore
				.setTag(new MarketVo("更多", false, false, -100));
		// Example: a 沪深市场 list of 8 entries fills five rows and leaves indices 5 to 7 for the
		// grid.
		this.mHSGrid.setAdapter(new MarketGridAdapter(this, getActivity(), hsAL
				.subList(5, hsAL.size())));
		ArrayList hkAL = this.mMarketManager.getChildList("香港市场");
		this.mHK1.setTag(hkAL.get(0));
		this.mHK2.setTag(hkAL.get(1));
		this.mHK3.setTag(hkAL.get(2));
		this.mHKMore.setTag(new MarketVo("更多", false, false, -100));
		this.mHKGrid.setAdapter(new MarketGridAdapter(this, getActivity(), hkAL
				.subList(3, hkAL.size())));
		ArrayList jcAL = this.mMarketManager.getChildList("决策");
		this.mJC1.setTag(jcAL.get(0));
		this.mJC2.setTag(jcAL.get(1));
		this.mJC3.setTag(jcAL.get(2));
		this.mJCMore.setTag(new MarketVo("更多", false, false, -100));
		this.mJCGrid.setAdapter(new MarketGridAdapter(this, getActivity(), jcAL
				.subList(3, jcAL.size())));
		// There is no more item and no grid here, so entries after the third are not shown.
		ArrayList globalAL = this.mMarketManager.getChildList("全球市场");
		this.mGlobal1.setTag(globalAL.get(0));
		this.mGlobal2.setTag(globalAL.get(1));
		this.mGlobal3.setTag(globalAL.get(2));
		ArrayList optionAL = this.mMarketManager.getChildList("期权");
		this.mOption1.setTag(optionAL.get(0));
		this.mOption2.setTag(optionAL.get(1));
		this.mOption3.setTag(optionAL.get(2));
		this.mOptionMore.setTag(new MarketVo("更多", false, false, -100));
		this.mOptionGrid.setAdapter(new MarketGridAdapter(this, getActivity(),
				optionAL.subList(3, optionAL.size())));
		// The first futures slot is tagged unconditionally, so this list must have at least one
		// entry.
		ArrayList futuresAL = this.mMarketManager.getChildList("商品期货");
		this.mFutures1.setTag(futuresAL.get(0));
		// Only the first futures slot is always tagged. The remaining six slots and the more item
		// depend on the list having more than six entries, the same rule used when a futures
		// response arrives.
		if (futuresAL.size() > 6) {
			this.mFutures2.setTag(futuresAL.get(1));
			this.mFutures3.setTag(futuresAL.get(2));
			this.mFutures4.setTag(futuresAL.get(3));
			this.mFutures5.setTag(futuresAL.get(4));
			this.mFutures6.setTag(futuresAL.get(5));
			this.mFutures7.setTag(futuresAL.get(6));
			this.mFuturesMore.setTag(new MarketVo("更多", false, false, -100));
			this.mFuturesGrid.setAdapter(new MarketGridAdapter(this,
					getActivity(), futuresAL.subList(7, futuresAL.size())));
		} else {
			this.mFutures2.setVisibility(View.GONE);
			this.mFutures3.setVisibility(View.GONE);
			this.mFutures4.setVisibility(View.GONE);
			this.mFutures5.setVisibility(View.GONE);
			this.mFutures6.setVisibility(View.GONE);
			this.mFutures7.setVisibility(View.GONE);
			this.mFuturesMore.setVisibility(View.GONE);
		}
		ArrayList dzdzAL = this.mMarketManager.getChildList("大宗电子");
		// With three or fewer entries nothing is tagged and visibility is left as the layout sets
		// it; httpCompleted hides the rows in that case once a futures response arrives.
		if (dzdzAL.size() > 3) {
			this.mDZDZ1.setTag(dzdzAL.get(0));
			this.mDZDZ1.setText(((MarketVo) dzdzAL.get(0)).getName());
			this.mDZDZ2.setTag(dzdzAL.get(1));
			this.mDZDZ2.setText(((MarketVo) dzdzAL.get(1)).getName());
			this.mDZDZ3.setTag(dzdzAL.get(2));
			this.mDZDZ3.setText(((MarketVo) dzdzAL.get(2)).getName());
			this.mDZDZMore.setTag(new MarketVo("更多", false, false, -100));
			this.mDZDZGrid.setAdapter(new MarketGridAdapter(this, getActivity(),
					dzdzAL.subList(3, dzdzAL.size())));
		}
		// Like the global group, the exchange group has three rows and nothing more.
		ArrayList exchangeAL = this.mMarketManager.getChildList("外汇");
		this.mExchange1.setTag(exchangeAL.get(0));
		this.mExchange2.setTag(exchangeAL.get(1));
		this.mExchange3.setTag(exchangeAL.get(2));
		ArrayList fundAL = this.mMarketManager.getChildList("基金");
		this.mFund1.setTag(fundAL.get(0));
		this.mFund2.setTag(fundAL.get(1));
		this.mFund3.setTag(fundAL.get(2));
		this.mFundMore.setTag(new MarketVo("更多", false, false, -100));
		this.mFundGrid.setAdapter(new MarketGridAdapter(this, getActivity(),
				fundAL.subList(3, fundAL.size())));
		// The bond grid gets the entries after the third, the same way as the fund grid above.
		ArrayList bondAL = this.mMarketManager.getChildList("债券");
		this.mBond1.setTag(bondAL.get(0));
		this.mBond2.setTag(bondAL.get(1));
		this.mBond3.setTag(bondAL.get(2));
		this.mBondMore.setTag(new MarketVo("更多", false, false, -100));
		this.mBondGrid.setAdapter(new MarketGridAdapter(this, getActivity(),
				bondAL.subList(3, bondAL.size())));
	}

	/**
	 * Starts an ExpandAnimation on the given view, with the value 500 passed to its constructor as
	 * given.
	 */
	private void onVisibilityChangedAnim(View view) {
		ExpandAnimation ea = new ExpandAnimation(view, 500);
		view.startAnimation(ea);
	}
}
