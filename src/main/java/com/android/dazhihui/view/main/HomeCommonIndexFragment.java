/*
 * Shows five groups of quotes (world indices, RMB rates, forex, gold, crude) in collapsible
 * HomeIndexView panels. When a panel reports a change, statusChange sends a 2955 request that
 * carries the group's type number and code list, then posts a scroll. httpCompleted reads the
 * leading short of the 2955 reply and compares it with the same type numbers to decide which panel
 * gets the parsed rows and which StockVo vector gotoMinute later indexes. A 2981 futures reply is
 * cached to a file and decoded to find the gold and crude markets. autoEvent refreshes panels only
 * after startAutoRequest has set the flag.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.IOUtilities;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.MainScreenStockVo;
import com.android.dazhihui.widget.HomeIndexView;
import com.obravan.dazhihui.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class HomeCommonIndexFragment extends BaseFragment implements HomeIndexView.changeMore{
	
	/**
	 * Root inflated in onCreateView; init looks up every panel through it.
	 */
	private View view;
	private HomeIndexView worldView,RMBView,froChangeView,goldenView,crudeView;
	private Vector<String> worldCode,RMBCode,forchangeCode,goldenCode,crudeCode;
	private Vector<StockVo> worldStockVo ,RMBStockVo,forchangeStockVo,goldenStockVo,crudeStockVo,stockVo;
	private MarketVo goldenVo ,crudeVo;
	/**
	 * Each number is written as the first short of a 2955 request and matched against the first
	 * short of the reply, so each group must keep a distinct value.
	 */
	private int REQUEST_WORLD = 60001;
	private int REQUEST_RMB = 60002;
	private int REQUEST_FORCHANGE = 60003;
	private int REQUEST_GOLDEN = 60004;
	private int REQUEST_CRUDE = 60005;
	ScrollView mScroll;
	/**
	 * Stays false until startAutoRequest runs, so timer ticks before that send nothing.
	 */
	private boolean mAutoRequestEnabled = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.home_common_index_fragment, null);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
		initData();
	}
	private void init(){
		worldView = (HomeIndexView) view.findViewById(R.id.worldIndexView);
		RMBView = (HomeIndexView) view.findViewById(R.id.RMBView);
		froChangeView = (HomeIndexView) view.findViewById(R.id.foreExchangeView);
		goldenView = (HomeIndexView) view.findViewById(R.id.GoldenView);
		crudeView = (HomeIndexView) view.findViewById(R.id.crudeView);
		mScroll = (ScrollView) view.findViewById(R.id.scrollView);
		// Registers this fragment so each panel's state changes and row taps arrive in
		// statusChange and gotoMinute.
		worldView.setChange(this);
		RMBView.setChange(this);
		froChangeView.setChange(this);
		goldenView.setChange(this);
		crudeView.setChange(this);
		
	}
	/**
	 * These lists are only sent as request payloads; gotoMinute's position indexes rows in the
	 * order the reply returns them, not the order of these lists.
	 */
	private void initData(){
		worldCode = new Vector<String>();
		worldCode.add("IXDJIA");//道琼斯
		worldCode.add("IXNDX");//纳斯达克指数
		worldCode.add("HKHSI");//恒生指数
		worldCode.add("IXSPX");//标普500指数
		worldCode.add("IXN225");//日经225指数
		worldCode.add("IXKSP2");//韩国首尔综合指数
		worldCode.add("IXFTSE");//富时100指数
		worldCode.add("IXGDAXI");//德国DAX指数
		worldCode.add("IXFCHI");//法国CAC指数
		
		RMBCode = new Vector<String>();
		RMBCode.add("IBUSDCNYC");//美元兑人民币
		RMBCode.add("IBHKDCNYC");//港元兑人民币
		RMBCode.add("IBEURCNYC");//欧元兑人民币
		RMBCode.add("IBJPYCNYC");//日元兑人民币
		RMBCode.add("IBGBPCNYC");//英镑兑人民币
		
		forchangeCode = new Vector<String>();
		forchangeCode.add("FEUDI");
		forchangeCode.add("FEEURUSD");
		forchangeCode.add("FEGBPUSD");
		forchangeCode.add("FEUSDJPY");
		
		goldenCode = new Vector<String>();
		goldenCode.add("FEXAUUSD");//伦敦金
		goldenCode.add("CXGCY0");//美黄金
		goldenCode.add("SGAu(T+D)");
		
		crudeCode = new Vector<String>();
		crudeCode.add("NXXBZY0");
		crudeCode.add("NXCLY0");
		
	}
	public void requestFutures() {
		// The 2981 request carries no body and is sent with a fixed 1000 where the 2955 sender
		// passes this.screenId.
		StructRequest rec_Futures = new StructRequest(2981);
		sendRequest(new Request(rec_Futures,1000),false);
		rec_Futures.close();
	}
	@Override
	public void httpCompleted(Response response) {
		// One response may hold a 2981 block, a 2955 block or both; each is handled independently.
		byte[] bDataFutures = response.getData(2981);
		if(bDataFutures != null && bDataFutures.length>2){
			// 缓存商品期货
			String path2981 = getActivity().getCacheDir().getPath() + File.separator + 2981 +".txt";
			File file2981 = new File(path2981);
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file2981);
				out.write(bDataFutures);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				IOUtilities.closeStream(out);
			}
			StructResponse respFutures = new StructResponse(bDataFutures);
			MarketManager.get().decodeFutures(respFutures);
			// If neither name appears, goldenVo and crudeVo keep their earlier values, or null.
			ArrayList<MarketVo> marList=MarketManager.get().getChildList("商品期货");
			for(int i=0;i<marList.size();i++){
				if(marList.get(i).getName().equals("上海黄金")){
					goldenVo = marList.get(i);
					
				}else if(marList.get(i).getName().equals("纽约NYMEX")){
					crudeVo = marList.get(i);
				}
			}
		}
		// Reply header is four shorts (type, return code, request number, row count); each row is
		// two strings, two bytes and fourteen ints, and every field must be read, used or not, to
		// keep the stream aligned for the next row.
		byte[] data = response.getData(2955);
		if (data != null) {
			StructResponse resp = new StructResponse(data);
			int REQUEST_TYPE = resp.readShort();
			int nRetcode = resp.readShort();
			int nReqno = resp.readShort();
			int status = resp.readShort();
			List<MainScreenStockVo> list = new ArrayList<MainScreenStockVo>();
			// A fresh vector per reply, so the one stored for a group below is never altered by a
			// later reply.
			stockVo = new Vector<StockVo>();
			for (int i = 0; i < status; i++) {
				MainScreenStockVo vo = new MainScreenStockVo(getActivity().getApplicationContext());
				String code = resp.readString();
				String name = resp.readString();
				vo.setStockCode(code);
				vo.setStockName(name);
				int decl = resp.readByte();
				vo.setDecl(decl);
				int type = resp.readByte();
				int close = resp.readInt();
				vo.setZs(close);
				int myVolume = resp.readInt();
				int myprice = resp.readInt();
				vo.setZxData(myprice);
				int riseStop = resp.readInt();
				int fallStop = resp.readInt();
				int cje = resp.readInt();
				vo.setCje(cje);
				int position = resp.readInt();
				int curVol = resp.readInt();
				vo.setLiuInfo(position,
						curVol);
				int huanshou = resp.readInt();
				int highprice = resp.readInt();
				int low_prc_day = resp.readInt();
				int location = resp.readInt();
				int sizeRatio = resp.readInt();
				int volume = resp.readInt();
				list.add(vo);
				StockVo stockvo = new StockVo(name, code, type, false);
				stockVo.add(stockvo);
			}
			// A type matching none of the five leaves the parsed rows unused.
			if(REQUEST_TYPE == REQUEST_WORLD){
				worldView.setData(list);
				worldStockVo = stockVo;
			}else if(REQUEST_TYPE == REQUEST_RMB) {
				RMBView.setData(list);
				RMBStockVo = stockVo;
			}else if(REQUEST_TYPE == REQUEST_FORCHANGE) {
				froChangeView.setData(list);
				forchangeStockVo = stockVo;
			}else if(REQUEST_TYPE == REQUEST_GOLDEN){
				goldenView.setData(list);
				goldenStockVo = stockVo;
			}else if(REQUEST_TYPE == REQUEST_CRUDE){
				crudeView.setData(list);
				crudeStockVo = stockVo;
			}
		}
		
	}
	@Override
	public void statusChange(int type,boolean isShow) {
		// Acts only when isShow is false. Type 0 to 4 maps to world, RMB, forex, gold, crude, the
		// same order gotoMinute uses.
		if(!isShow){
			// Stays 0 for the world panel, so its posted scroll moves by nothing.
			int amount = 0;
			if(type == 0){
					sendRequest(REQUEST_WORLD, worldCode,true);
			}else if(type==1){
					sendRequest(REQUEST_RMB, RMBCode,true);
					amount = getLocation(RMBView);
			}else if(type==2){
					sendRequest(REQUEST_FORCHANGE, forchangeCode,true);
					amount = getLocation(froChangeView);
			}else if(type==3){
					sendRequest(REQUEST_GOLDEN, goldenCode,true);
					amount = getLocation(goldenView);
			}else if(type==4){
					sendRequest(REQUEST_CRUDE, crudeCode,true);
					amount = getLocation(crudeView);
			}
			// Posting runs the scroll after the current message; amount was measured before that.
			mScroll.post(new ScrollRunnable(this,type,amount));
		}
	}
	private int getLocation(View v){
		v.invalidate();
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// Absolute Y on screen, not an offset inside the scroll view.
		return location[1];
	}
	@Override
	public void changeToMore(int position) {//更多
	}
	class ScrollRunnable implements Runnable{
		int mIndex =0;
		int amount = 0;
		public ScrollRunnable(HomeCommonIndexFragment fragment,int index,int amount) {
			mIndex = index;
			this.amount = amount;
		}
		@Override
		public void run() {
			// Type 1 uses amount as both target X and Y; other types scroll down by the panel's
			// screen Y, e.g. a panel at Y 900 gives scrollBy(0, 900).
			if(mIndex == 1){
				mScroll.smoothScrollTo(amount,amount);
			}else{
				mScroll.scrollBy(0, amount);
			}
		}
	}
	@Override
	public void gotoMinute(int woioefr, int position) {//分时
		// This empty vector is replaced for types 0 to 4; a group with no reply yet leaves temp
		// null.
		Vector<StockVo> temp = new Vector<StockVo>(); 
		if(woioefr == 0){
			temp = worldStockVo;
		}else if(woioefr == 1){
			temp = RMBStockVo ;
		}else if(woioefr == 2){
			temp = forchangeStockVo;
		}else if(woioefr == 3){
			temp = goldenStockVo;
		}else if(woioefr == 4){
			temp = crudeStockVo;
		}
		Bundle bundle = new Bundle();
		// MinuteScreen receives the row's StockVo (name, code, type) under the key "stock_vo".
		bundle.putParcelable("stock_vo", temp.get(position));
		Intent i = new Intent();
		i.putExtras(bundle);
		i.setClass(getActivity(), MinuteScreen.class);
		startActivity(i);
	}
	@Override
	public void clearDataBeforeShow() {
		
	}
	@Override
	public void requestDataAfterShow() {
		
	}
	/**
	 * Sends one 2955 request per panel reporting itself shown; hidden panels are skipped.
	 */
	private void sendtoRefresh(boolean showDialog){
		if(worldView.getIsShown()){
			this.sendRequest(REQUEST_WORLD, worldCode,showDialog);
		}
		if(RMBView.getIsShown()){
			this.sendRequest(REQUEST_RMB, RMBCode,showDialog);
		}
		if(froChangeView.getIsShown()){
			this.sendRequest(REQUEST_FORCHANGE, forchangeCode,showDialog);
		}
		if(goldenView.getIsShown()){
			this.sendRequest(REQUEST_GOLDEN, goldenCode,showDialog);
		}
		if(crudeView.getIsShown()){
			this.sendRequest(REQUEST_CRUDE, crudeCode,showDialog);
		}
	}
	public void startAutoRequest(){
		// Futures are requested only here; later ticks refresh panels alone.
		requestFutures();
		sendtoRefresh(true);
		mAutoRequestEnabled = true;
	}
	public void stopAutoRequest(){
		mAutoRequestEnabled = false;
	}
	@Override
	public void autoEvent(){
		super.autoEvent();
		if(mAutoRequestEnabled){
			sendtoRefresh(false);
		}
	}
	/**
	 * Body is the type short, the fixed short 4096, then the code vector; the reply's first short
	 * is compared against typeIndex.
	 */
	private void sendRequest(int typeIndex, Vector<String> codeList, boolean show) {
		StructRequest re = new StructRequest(2955);
		re.writeShort(typeIndex);// 类型
		re.writeShort(4096);
		re.writeVector(codeList);
		sendRequest(new Request(re, this.screenId), show);
	}
}
