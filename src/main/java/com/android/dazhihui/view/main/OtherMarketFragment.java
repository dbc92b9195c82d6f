/*
 * Shows four market groups (Shanghai/Shenzhen, fund, bond and futures), each with five fixed text
 * entries, a "more" entry and a grid of the remaining children, and opens a detail screen for the
 * chosen market. onCreateView inflates the layout and binds the views; onActivityCreated then tags
 * each entry with a MarketVo from the shared MarketManager and attaches listeners, so the views
 * must be bound before tags are set. Clicks on "more" entries expand or collapse the group's grid,
 * and every other click goes through goDetailScreen, which picks the target activity from the
 * market's parent group and id. sendtoRefresh sends a JSON stock-list request (comm id 933) and a
 * struct request 2981 tagged with this fragment's hash code. httpCompleted decodes both into
 * MarketManager, saves the 2981 payload to a file and rebuilds the futures row.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.FundActivity;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;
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

public class OtherMarketFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	public boolean isRequested = false;
	/**
	 * This fragment's hashCode, captured in onCreateView and set as the pipe index of the 2981
	 * request; httpCompleted only handles 2981 data whose pipe index equals it, so replies sent
	 * for another instance are ignored.
	 */
	private int hasCode;
	/**
	 * The shared MarketManager singleton, assigned in onActivityCreated; setItemTags and the
	 * futures rebuild in httpCompleted read child lists through it, so neither may run before that
	 * assignment.
	 */
	private MarketManager mMarketManager;
	/**
	 * Root of the inflated layout; every view lookup searches it, and scrollTop checks it for null
	 * because it exists only after onCreateView.
	 */
	private View mView;
	// -------------------
	private TextView sh01, sh02, sh03, sh04, sh05, shMore;
	/**
	 * In each group the five text views hold children 0 to 4, and the grid below holds every child
	 * from index 5 on, shown or hidden by the group's "more" view.
	 */
	private NoScrollGridView sHGridView;// 沪深市场
	// -------------------
	private TextView fund01, fund02, fund03, fund04, fund05, fundMore;
	private NoScrollGridView fundGridView;// 基金
	// -------------------
	private TextView bond01, bond02, bond03, bond04, bond05, bondMore;
	private NoScrollGridView bondGridView;// 债券
	// -------------------
	private TextView futures01, futures02, futures03, futures04, futures05, futuresMore;
	private NoScrollGridView futuresGridView;// 商品期货

	/**
	 * Must run after mView is inflated and before setItemTags or setItemClickListener, which
	 * dereference every field assigned here.
	 */
	private void findViewById() {
		sh01 = (TextView) mView.findViewById(R.id.sh_01);
		sh02 = (TextView) mView.findViewById(R.id.sh_02);
		sh03 = (TextView) mView.findViewById(R.id.sh_03);
		sh04 = (TextView) mView.findViewById(R.id.sh_04);
		sh05 = (TextView) mView.findViewById(R.id.sh_05);
		shMore = (TextView) mView.findViewById(R.id.sh_more);
		sHGridView = (NoScrollGridView) mView.findViewById(R.id.hs_grid);
		// ------------------------------------------------------------------
		fund01 = (TextView) mView.findViewById(R.id.jj_01);
		fund02 = (TextView) mView.findViewById(R.id.jj_02);
		fund03 = (TextView) mView.findViewById(R.id.jj_03);
		fund04 = (TextView) mView.findViewById(R.id.jj_04);
		fund05 = (TextView) mView.findViewById(R.id.jj_05);
		fundMore = (TextView) mView.findViewById(R.id.jj_more);
		fundGridView = (NoScrollGridView) mView.findViewById(R.id.jj_grid);
		// -----------------------------------------------------------------
		bond01 = (TextView) mView.findViewById(R.id.zq_01);
		bond02 = (TextView) mView.findViewById(R.id.zq_02);
		bond03 = (TextView) mView.findViewById(R.id.zq_03);
		bond04 = (TextView) mView.findViewById(R.id.zq_04);
		bond05 = (TextView) mView.findViewById(R.id.zq_05);
		bondMore = (TextView) mView.findViewById(R.id.zq_more);
		bondGridView = (NoScrollGridView) mView.findViewById(R.id.zq_grid);
		// -----------------------------------------------------------------
		futures01 = (TextView) mView.findViewById(R.id.spqh_01);
		futures02 = (TextView) mView.findViewById(R.id.spqh_02);
		futures03 = (TextView) mView.findViewById(R.id.spqh_03);
		futures04 = (TextView) mView.findViewById(R.id.spqh_04);
		futures05 = (TextView) mView.findViewById(R.id.spqh_05);
		futuresMore = (TextView) mView.findViewById(R.id.spqh_more);
		futuresGridView = (NoScrollGridView) mView.findViewById(R.id.spqh_grid);
	}

	/**
	 * Routing: fund ids 14, 15, 16 and 24, any bond, and the futures child "常用商品" open
	 * TableLayout2955Activity and report statistics; other funds open FundActivity without
	 * statistics; other futures open FuturesActivity with statistics; all remaining markets, such
	 * as the Shanghai/Shenzhen ones, open TableLayout2955Activity without statistics. Example: a
	 * fund child with id 15 gets the table screen, while one with id 3 gets FundActivity.
	 */
	private void goDetailScreen(MarketVo marketVo) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("market_vo", marketVo);
		Intent intent = null;
		// equals is called on the result of getParent, so every market name that reaches this
		// method needs a parent group in MarketManager.
		if ((MarketManager.get().getParent(marketVo.getName()).equals("基金") && (marketVo.getId() == 15 || marketVo.getId() == 16 || marketVo.getId() == 14 || marketVo.getId() == 24))
				|| MarketManager.get().getParent(marketVo.getName()).equals("债券")
				|| (MarketManager.get().getParent(marketVo.getName()).equals("商品期货") && marketVo.getName().equals("常用商品"))) {
			setStatisticsUserAction(marketVo.getName());
			intent = new Intent(getActivity(), TableLayout2955Activity.class);
		} else if (MarketManager.get().getParent(marketVo.getName()).equals("基金")
				&& marketVo.getId() != 15 && marketVo.getId() != 16 && marketVo.getId() != 14 && marketVo.getId() != 24) {
			intent = new Intent(getActivity(), FundActivity.class);
		} else {
			if (MarketManager.get().getParent(marketVo.getName()).equals("商品期货") && !marketVo.getName().equals("常用商品")) {
				setStatisticsUserAction(marketVo.getName());
				intent = new Intent(getActivity(), FuturesActivity.class);
			} else {
				intent = new Intent(getActivity(), TableLayout2955Activity.class);
			}
		}
		// Each branch above assigns intent, and the clicked MarketVo always travels under the key
		// "market_vo".
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * All 24 text views route to onClick and the four grids to onItemClick; this needs the fields
	 * bound by findViewById.
	 */
	private void setItemClickListener() {
		sh01.setOnClickListener(this);
		sh02.setOnClickListener(this);
		sh03.setOnClickListener(this);
		sh04.setOnClickListener(this);
		sh05.setOnClickListener(this);
		shMore.setOnClickListener(this);
		// ---------------------------------
		fund01.setOnClickListener(this);
		fund02.setOnClickListener(this);
		fund03.setOnClickListener(this);
		fund04.setOnClickListener(this);
		fund05.setOnClickListener(this);
		fundMore.setOnClickListener(this);
		// ---------------------------------
		bond01.setOnClickListener(this);
		bond02.setOnClickListener(this);
		bond03.setOnClickListener(this);
		bond04.setOnClickListener(this);
		bond05.setOnClickListener(this);
		bondMore.setOnClickListener(this);
		// ---------------------------------
		futures01.setOnClickListener(this);
		futures02.setOnClickListener(this);
		futures03.setOnClickListener(this);
		futures04.setOnClickListener(this);
		futures05.setOnClickListener(this);
		futuresMore.setOnClickListener(this);
		// ---------------------------------
		sHGridView.setOnItemClickListener(this);
		fundGridView.setOnItemClickListener(this);
		bondGridView.setOnItemClickListener(this);
		futuresGridView.setOnItemClickListener(this);
	}

	/**
	 * The first three groups need at least five children each, or get throws
	 * IndexOutOfBoundsException; with exactly five, subList(5, size) is empty and the grid shows
	 * nothing. Example: eight children put indices 0 to 4 on the text views and indices 5 to 7 in
	 * the grid. The "更多" MarketVo with id -100 is how onClick recognises a toggle.
	 */
	private void setItemTags() {
		ArrayList<MarketVo> shList = mMarketManager.getChildList("沪深市场");
		sh01.setTag(shList.get(0));
		sh02.setTag(shList.get(1));
		sh03.setTag(shList.get(2));
		sh04.setTag(shList.get(3));
		sh05.setTag(shList.get(4));
		shMore.setTag(new MarketVo("更多", false, false, -100));
		sHGridView.setAdapter(new OtherMarketAdapter(this, getActivity(), shList.subList(5, shList.size())));
		// -------------------------------------------------------------------------------------------
		ArrayList<MarketVo> fundList = mMarketManager.getChildList("基金");
		fund01.setTag(fundList.get(0));
		fund02.setTag(fundList.get(1));
		fund03.setTag(fundList.get(2));
		fund04.setTag(fundList.get(3));
		fund05.setTag(fundList.get(4));
		fundMore.setTag(new MarketVo("更多", false, false, -100));
		fundGridView.setAdapter(new OtherMarketAdapter(this, this.getActivity(), fundList.subList(5, fundList.size())));
		// -------------------------------------------------------------------------------------------
		ArrayList<MarketVo> bondList = mMarketManager.getChildList("债券");
		bond01.setTag(bondList.get(0));
		bond02.setTag(bondList.get(1));
		bond03.setTag(bondList.get(2));
		bond04.setTag(bondList.get(3));
		bond05.setTag(bondList.get(4));
		bondMore.setTag(new MarketVo("更多", false, false, -100));
		bondGridView.setAdapter(new OtherMarketAdapter(this, this.getActivity(), bondList.subList(5, bondList.size())));
		// -------------------------------------------------------------------------------------------
		ArrayList<MarketVo> futureList = mMarketManager.getChildList("商品期货");

		// Futures need at least one child. With four or fewer, only the first slot stays and the
		// others are hidden until a later reply fills them.
		futures01.setTag(futureList.get(0));
		if (futureList.size() > 4) {
			futures02.setTag(futureList.get(1));
			futures03.setTag(futureList.get(2));
			futures04.setTag(futureList.get(3));
			futures05.setTag(futureList.get(4));
			// The "more" tag is set only in this branch; in the other branch futuresMore keeps its
			// layout tag, but it is GONE and so gets no clicks.
			futuresMore.setTag(new MarketVo("更多", false, false, -100));
			futuresGridView
					.setAdapter(new OtherMarketAdapter(this, this.getActivity(), futureList.subList(5, futureList.size())));
		} else {
			futures02.setVisibility(View.GONE);
			futures03.setVisibility(View.GONE);
			futures04.setVisibility(View.GONE);
			futures05.setVisibility(View.GONE);
			futuresMore.setVisibility(View.GONE);
		}
	}

	String textName = "";

	/**
	 * 按市场名称上报用户点击统计
	 */
	private void setStatisticsUserAction(String titleName) {
		// Names are matched by exact equality and the first match wins; any name not in this
		// chain, such as a bond name, reports nothing.
		if (titleName.equals("河北大宗")) {
			Functions.statisticsUserAction("", 1227);
		} else if (titleName.equals("大圆银泰")) {
			Functions.statisticsUserAction("", 1228);
		} else if (titleName.equals("君泰贵金属")) {
			Functions.statisticsUserAction("", 1229);
		} else if (titleName.equals("昆明贵重金属")) {
			Functions.statisticsUserAction("", 1230);
		} else if (titleName.equals("南京亚太化工")) {
			Functions.statisticsUserAction("", 1231);
		} else if (titleName.equals("天新茶叶")) {
			Functions.statisticsUserAction("", 1232);
		} else if (titleName.equals("天津贵金属")) {
			Functions.statisticsUserAction("", 1233);
		} else if (titleName.equals("浙江商品")) {
			Functions.statisticsUserAction("", 1234);
		} else if (titleName.equals("云操盘白银")) {
			Functions.statisticsUserAction("", 1235);
		} else if (titleName.equals("云操盘期权")) {
			Functions.statisticsUserAction("", 1236);
		} else if (titleName.equals("股指期货")) {
			Functions.statisticsUserAction("", 1036);
		} else if (titleName.equals("上海期货")) {
			Functions.statisticsUserAction("", 1037);
		} else if (titleName.equals("大连商品")) {
			Functions.statisticsUserAction("", 1038);
		} else if (titleName.equals("郑州商品")) {
			Functions.statisticsUserAction("", 1039);
		} else if (titleName.equals("商品期指")) {
			Functions.statisticsUserAction("", 1040);
		} else if (titleName.equals("上海黄金")) {
			Functions.statisticsUserAction("", 1041);
		} else if (titleName.equals("上海航运")) {
			Functions.statisticsUserAction("", 1035);
		} else if (titleName.equals("渤海商品")) {
			Functions.statisticsUserAction("", 1034);
		} else if (titleName.equals("伦敦LME")) {
			Functions.statisticsUserAction("", 1043);
		} else if (titleName.equals("纽约NYMEX")) {
			Functions.statisticsUserAction("", 1044);
		} else if (titleName.equals("纽约COMEX")) {
			Functions.statisticsUserAction("", 1045);
		} else if (titleName.equals("芝加哥CBOT")) {
			Functions.statisticsUserAction("", 1046);
		} else if (titleName.equals("ICE洲际商品")) {
			Functions.statisticsUserAction("", 1047);
		} else if (titleName.equals("新加坡期货")) {
			Functions.statisticsUserAction("", 1076);
		}
	}

	@Override
	public void httpCompleted(Response response) {
		// One response is checked for both payloads in turn. Comm id 933 carries UTF-8 JSON that
		// is decoded into MarketManager's stock lists; decode errors are only printed, and no view
		// tags are refreshed from this branch.
		if (response.getCommId() == 933) {
			byte[] data = response.getData();
			if (data != null) {
				try {
					MarketManager.get().decodeStockList(new String(data, "UTF-8"));
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		// The 2981 part is taken from the same response and used only when its pipe index matches
		// this fragment's hasCode.
		byte data[] = response.getData(2981);
		int pipeIndex = response.getPipeIndex();
		if (data != null && pipeIndex == hasCode) {
			// Payloads of two bytes or fewer are skipped completely: nothing is written to the
			// file, decoded or refreshed.
			if (data.length > 2) {
				// The file named 2981.txt in the app's files directory is replaced on each reply,
				// because FileOutputStream opened without append truncates it; write failures are
				// printed, and decoding still uses the in-memory bytes.
				String localFilePath = getActivity().getFilesDir().getPath() + "/" + 2981 + ".txt";
				File file = new File(localFilePath);
				try {
					FileOutputStream fos = new FileOutputStream(file);
					// The inner finally closes the stream even if write throws, and the outer
					// catches then handle the failure.
					try {
						fos.write(data);
					} finally {
						fos.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// decodeFutures updates the singleton, and the child list is read back through
				// mMarketManager, which is that same instance.
				StructResponse futureResponse = new StructResponse(data);
				MarketManager.get().decodeFutures(futureResponse);

				ArrayList<MarketVo> futureList = mMarketManager.getChildList("商品期货");
				// This follows the layout rule of setItemTags, but it also sets the slots back to
				// VISIBLE because an earlier pass may have hidden them. Example: a first load with
				// three futures hides slots 2 to 5 and "more"; a reply with seven shows them
				// again, and the grid gets the two children at indices 5 and 6.
				futures01.setTag(futureList.get(0));
				if (futureList.size() > 4) {
					futures02.setTag(futureList.get(1));
					futures02.setVisibility(View.VISIBLE);
					futures03.setTag(futureList.get(2));
					futures03.setVisibility(View.VISIBLE);
					futures04.setTag(futureList.get(3));
					futures04.setVisibility(View.VISIBLE);
					futures05.setTag(futureList.get(4));
					futures05.setVisibility(View.VISIBLE);
					futuresMore.setTag(new MarketVo("更多", false, false, -100));
					futuresMore.setVisibility(View.VISIBLE);
					futuresGridView.setAdapter(new OtherMarketAdapter(this, this.getActivity(), futureList.subList(5,
							futureList.size())));
				} else {
					futures02.setVisibility(View.GONE);
					futures03.setVisibility(View.GONE);
					futures04.setVisibility(View.GONE);
					futures05.setVisibility(View.GONE);
					futuresMore.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void clearDataBeforeShow() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onActivityCreated runs after onCreateView, so the views are bound by now; tags are set
		// before listeners, because onClick casts each view's tag to MarketVo.
		super.onActivityCreated(savedInstanceState);
		mMarketManager = MarketManager.get();
		setItemTags();
		setItemClickListener();
	}

	@Override
	public void onClick(View v) {
		// Every clickable text view must carry a MarketVo tag; its name "更多" tells a grid toggle
		// apart from a market entry.
		MarketVo tag = (MarketVo) v.getTag();
		if ("更多".equals(tag.getName())) {
			// Only the four "more" view ids are handled; a "更多" tag on any other view does
			// nothing.
			switch (v.getId()) {
			case R.id.sh_more:// 沪深市场更多
				// A grid that has never been measured is first measured against the fragment
				// root's current width and height, and then ExpandCollapseAnimation.animate runs.
				if (sHGridView.getMeasuredHeight() == 0) {
					sHGridView.measure(getView().getWidth(), getView().getHeight());
				}
				ExpandCollapseAnimation.animate(v, sHGridView);
				break;
			case R.id.jj_more:// 基金更多
				if (fundGridView.getMeasuredHeight() == 0) {
					fundGridView.measure(getView().getWidth(), getView().getHeight());
				}
				ExpandCollapseAnimation.animate(v, fundGridView);
				break;
			case R.id.zq_more:// 债券更多
				if (bondGridView.getMeasuredHeight() == 0) {
					bondGridView.measure(getView().getWidth(), getView().getHeight());
				}
				ExpandCollapseAnimation.animate(v, bondGridView);
				break;
			case R.id.spqh_more:// 商品期货更多
				if (futuresGridView.getMeasuredHeight() == 0) {
					futuresGridView.measure(getView().getWidth(), getView().getHeight());
				}
				ExpandCollapseAnimation.animate(v, futuresGridView);
				break;
			}
		} else {
			goDetailScreen(tag);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// requestFutures sends this value as the pipe index, so it should only be called after
		// this method has run; before that the field is 0.
		hasCode = this.hashCode();
		// Because the parent is null, the layout_* attributes on the XML root are not applied.
		mView = inflater.inflate(R.layout.other_market_layout, null);
		findViewById();
		return mView;
	}

	@Override
	public void onDestroy() {
		isRequested = false;
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the clicked grid's own OtherMarketAdapter, so each grid supplies
		// MarketVo items from its own group.
		MarketVo marketVo = (MarketVo) parent.getAdapter().getItem(position);
		goDetailScreen(marketVo);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (((NewMainScreen) getActivity()).getCurrentIndex() != 301) {
		}
	}

	@Override
	public void requestDataAfterShow() {
	}

	/**
	 * The pipe index set here is what lets the reply pass the hasCode check in httpCompleted.
	 */
	public void requestFutures() {
		StructRequest request = new StructRequest(2981);
		Request req = new Request(request, getScreenId());
		req.setPipeIndex(hasCode);
		this.sendRequest(req,true);
		request.close();
	}

	/**
	 * No pipe index is set here; the 933 branch in httpCompleted does not check it.
	 */
	public void requestStockLists() {
		Request req = new Request("http://market.example/wap/data/scfl.json", 933, this.getScreenId());
		this.sendRequest(req,true);
	}

	public void scrollTop(boolean isInTouchMode) {
		// The view scrolls back only when it is already inflated and the device is in touch mode.
		if (mView != null && isInTouchMode) {
			mView.scrollTo(0, 0);
		}
	}

	/**
	 * isShow is not read: each call sends both the futures request and the stock-list request.
	 */
	public void sendtoRefresh(boolean isShow) {
		requestFutures();
		requestStockLists();
	}
}
