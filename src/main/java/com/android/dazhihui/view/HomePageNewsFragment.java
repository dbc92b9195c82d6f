/*
 * Builds the home screen: a rotating ad banner, a draggable grid of function shortcuts, and three
 * news lists fed from one JSON config. onActivityCreated runs init to wire the adapters, then
 * initData, which restores the cached config and ad data from saved files and calls sendRequest;
 * sendRequest asks the server again only if the last config response is over three minutes old.
 * httpCompleted parses the replies. Config data (id 964) goes through parsingData into the three
 * list adapters and, through addNewFucntion and toList, into the grid, merged with the user's
 * saved order under the preferences key "USER_SELF_DATE". Ad data (id 950) goes through
 * parsingAdvertisingData into the shared Globe.mImgDataList under keys "201" and "202".
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.SaveTheDataUtil;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.vo.JpNewsVo;
import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.adv.CircleFlowIndicator;
import com.android.dazhihui.widget.adv.ViewFlow;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.pribevik.tonywang.dragreordergridview.lib.DragReorderGridView;
import com.pribevik.tonywang.dragreordergridview.lib.ReorderListener;
import com.obravan.dazhihui.R;
import com.obravan.funcgrid.FunctionGridAdapter;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**首页
 */
public class HomePageNewsFragment extends BaseFragment implements OnClickListener,TitleCreator {
    private View mRootView;
    private CustomHeader mHeadTitle;
    /**
     * The three "more" links; onClick maps each one to a title and opens NewsMoreScreen with it.
     */
    private TextView NewsMore,NoticesMore,ViewPointMore;
    private LinearLayout linearLayout;
	/**
	 * Bound in init to viewPointListAdapter[0], [1] and [2] in this order, matching mDataVo slots
	 * 0 to 2.
	 */
	private ListView stockRecommendations,theNewsPolicy,instituteReport;
	private ViewpointAdapter[] viewPointListAdapter;
	/**
	 * initData sets isInit to true and parsingData clears it only after a full parse;
	 * pnceAgainRequestData uses it to retry while a list is still empty.
	 */
	private boolean isInit = false;
	/**
	 * Set true at the end of init, so pnceAgainRequestData touches gridAdapter only after it
	 * exists.
	 */
	private boolean isInitView = false;	
	private boolean isResume = false;
	/**
	 * Three slots made in initView and filled with empty objects in init, holding the "drgptj",
	 * "xwzc" and "jysbg" sections in this order.
	 */
	private JpNewsVo[] mDataVo; 
	private String[] homeDataUrl = null;
	private int[] homeRequestId = new int[]{
			964,965,966,967,968
	};
	/**
	 * Created once in initView, and stopped and nulled in onDestroy.
	 */
	private RequestQueue mRequestQueue;
	/** 首页自定义的header Start */
    DragReorderGridView homepageItemGrid;
	FunctionGridAdapter gridAdapter;
	/**
	 * Grid items in display order; toList replaces this reference with the list read from
	 * preferences instead of filling it.
	 */
	List<ItemInfo> columnInitList = new ArrayList<ItemInfo>();
	 /**
	  * After a server reply it holds one entry, config version "vs" to data JSON; it is saved to
	  * /defaultFunctionDate.txt and used to skip reparsing the same version.
	  */
	 private Map<String, String> cacheDate = new LinkedHashMap<String, String>();
	/** 首页自定义的header End */
	
	/** 首页轮播的图片 Start */
	private RelativeLayout mTopAdsLayout; 
	private HomePageAdsAdapter mTopAdsAdapter;
	/** 首页轮播的图片 End */
	
	 //ads
    TextView mTipAdsView;    
    ViewFlow mViewFlow;
    List<TopAdItem> mTopAdsdata = new ArrayList<TopAdItem>();
    /**
     * Today's date as yyyy-MM-dd, set in initData; it keys the saved ad reply, so a cached ad file
     * is reused only on the day it was saved.
     */
    private String time=null;
    /**
     * Time in millis of the last config reply; starting at 0 makes the first sendRequest always
     * fire.
     */
    private long LastRefreshTimes = 0;
	@Override
	public void clearDataBeforeShow() {
	}
	 /**数据请求*/
    @Override
    public void httpException(Exception e) {
        System.out.println(e);
    }
	@Override
	public void httpCompleted(Response res) {
	    int mGuid = res.getCommId();
	   Functions.Log(">>>> commId ："+mGuid);
	    try {
            if (mGuid == 964) {
                byte[] buff = res.getData();
                String respBody = new String(buff, "utf-8");
                // Drops everything before the first '['; if there is none, indexOf gives -1,
                // substring throws, and the catch below swallows it.
                respBody = respBody.substring(respBody.indexOf("["));
                JSONArray temp = new JSONArray(respBody);
                JSONObject tt = temp.getJSONObject(0);
                JSONObject bodyValue = tt.getJSONObject("data");
                JSONObject headertVault = tt.getJSONObject("header");
                String fileVersion = headertVault.getString("vs");
                this.LastRefreshTimes = System.currentTimeMillis();
                // When the incoming version already is the cached key, the data was parsed from
                // the cache in initData, so the method returns without parsing, saving or
                // resetting isResume; LastRefreshTimes has still been updated, so the three-minute
                // wait restarts.
                if (cacheDate.size() > 0) {
                    for (String key : cacheDate.keySet()) {
                        if (fileVersion.equals(key)) {
                            return;
                        }
                    }
                }
                // The cache and its file are replaced only after parsing succeeds, so a failed
                // parse keeps the previous version on disk.
                parsingData(bodyValue);
                cacheDate.clear();
                cacheDate.put(fileVersion, bodyValue.toString());
                SaveTheDataUtil.saveData(getActivity(), "/defaultFunctionDate.txt", (LinkedHashMap<String, String>) cacheDate);
            } else if (mGuid == 950) {
                byte[] buff = res.getData();
                    String respBody;
                    try {
                        respBody = new String(buff, "utf-8");
                        parsingAdvertisingData(respBody);
                        LinkedHashMap<String,String> mAdvertisingList = new LinkedHashMap<String,String>();
                        // Saved under today's date; initData reuses it only while time still
                        // matches.
                        mAdvertisingList.put(time, respBody);
                        SaveTheDataUtil.saveData(getActivity(),"/advertisingAddress.txt",mAdvertisingList);
                    } catch (Exception e) {
                       e.printStackTrace();
                    }
            } 
	    } catch (UnsupportedEncodingException e) {
	         e.printStackTrace();
        }  catch (Exception e) {
            e.printStackTrace();
        }
	    
        isResume = false;
       
	}
	@Override
	public void createTitleObj(Context context, TitleObjects to) {
		to.style = 8228;
		to.mTitle = context.getString(R.string.home_page_title);
		to.mListener = new HomePageHeaderClickListener(this);
	}

	@Override
	public void getTitle(CustomHeader ch) {
		mHeadTitle = ch;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		/* 获取到布局，进行布局加载、生成 */
		mRootView = inflater.inflate(R.layout.home_page_news_fragment, null);
		initView();
		return mRootView;
	}
	
	/**view初始化*/
	private void initView() {
	    if (mRequestQueue == null) {
	        mRequestQueue = Volley.newRequestQueue(getActivity());
	    }
	    linearLayout = (LinearLayout) mRootView.findViewById(R.id.myLinearLayout);
	    mTopAdsLayout = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.hj_ui_ads, null);
        mTopAdsAdapter = new HomePageAdsAdapter(this,getActivity());
        mViewFlow = (ViewFlow) mTopAdsLayout.findViewById(R.id.vf_ad);
        mViewFlow.setAdapter(mTopAdsAdapter);
        CircleFlowIndicator indic = (CircleFlowIndicator) mTopAdsLayout
                .findViewById(R.id.vf_indic_ad);
        mViewFlow.setFlowIndicator(indic);
        mTipAdsView = (TextView) mTopAdsLayout.findViewById(R.id.tip_ad);
        mViewFlow.setOnViewSwitchListener(new HomePageAdsSwitchListener(this));
	    NewsMore = (TextView) mRootView.findViewById(R.id.NewsMore);
	    NoticesMore = (TextView) mRootView.findViewById(R.id.NoticesMore);
	    ViewPointMore = (TextView) mRootView.findViewById(R.id.ViewPointMore);
	    NewsMore.setOnClickListener(this);
	    NoticesMore.setOnClickListener(this);
	    ViewPointMore.setOnClickListener(this);
	    homeDataUrl = getResources().getStringArray(R.array.home_data_url);
	    // Three entries, one per list, matching the three sections read in parsingData.
	    mDataVo = new JpNewsVo[3];
	    linearLayout.addView(mTopAdsLayout,0);
	    /*首页自定义的header */
	    homepageItemGrid = (DragReorderGridView) mRootView.findViewById(R.id.homepageItemGrid);
	    /*首页自定义的header */
	    stockRecommendations =(ListView) mRootView.findViewById(R.id.stockRecommendations);
		theNewsPolicy =(ListView) mRootView.findViewById(R.id.theNewsPolicy);
		instituteReport =(ListView) mRootView.findViewById(R.id.instituteReport);
	}

    @Override
    public void onDestroy() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init has to run before initData, because parsingData, reached from initData through the
		// cache, writes into the mDataVo entries and adapters that init creates.
		init();
		if(savedInstanceState == null)isResume = false;
		else isResume = true;
		initData();
		Functions.statisticsUserAction("", 1210);
	}
    /**
     * 首页自定义的header
     * @param columnInitList1
     */
    private void addNewFucntion(List<ItemInfo> columnInitList1) {
        if (Globe.defaultFunctionDate.size() == 0) {
            for (ItemInfo item : columnInitList1) {
                Globe.defaultFunctionDate
                        .put(String.valueOf(item.getFunid()) + item.getFunname(),
                                item);
            }
        } else {
            toList();
            Globe.defaultFunctionDate.clear();
            for (ItemInfo item : columnInitList1) {
                Globe.defaultFunctionDate
                        .put(String.valueOf(item.getFunid()) + item.getFunname(),
                                item);
                // Items from the server are marked as not removable.
                item.setRemovable(false);
                boolean isExit = true;
                int index = -1;
                for (int i = 0; i < columnInitList.size(); i++) {
                    ItemInfo itemTwo = columnInitList.get(i);
                    if (item.getFunid().equals(itemTwo.getFunid())) {
                        isExit = false;
                        index = i;
                        break;
                    }
                }
                if (isExit) {
                    columnInitList.add(item);
                } else {
                    columnInitList.set(index, item);
                }
            }
            SharedPreferencesUtil utils = SharedPreferencesUtil.getInstance(getActivity());
            utils.saveArrayList("USER_SELF_DATE", columnInitList);
        }
        // The grid always shows the list as reloaded by toList; in the first branch, toList falls
        // back to the defaults when at most one item is stored.
        toList();
        gridAdapter.updateItems(columnInitList);
        homepageItemGrid.setAdapter(gridAdapter);
    }
	private void init() {
		// Creates slots that are still null only, so entries already filled are kept.
		for(int i=0 ; i < mDataVo.length ; i++){
			if(mDataVo[i] == null )mDataVo[i] = new JpNewsVo();
		}
		gridAdapter = new FunctionGridAdapter(null, getActivity());
		// Reorder events are bound to the item_delete view id inside grid cells.
		homepageItemGrid.setOnReorderListener(R.id.item_delete,mDragReorderListener);
		viewPointListAdapter = new ViewpointAdapter[3];
		for(int i=0; i <viewPointListAdapter.length ;i++){
		    viewPointListAdapter[i] = new ViewpointAdapter(this);// 初始化数据
		}
		stockRecommendations.setAdapter(viewPointListAdapter[0]);
		theNewsPolicy.setAdapter(viewPointListAdapter[1]);
		instituteReport.setAdapter(viewPointListAdapter[2]);
		isInitView = true;
	}
	private void initData() {
	    this.time=new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
	    isInit = true;
	   /** 首页自定义的header Start */
	  LinkedHashMap<String, String> mAddFucntionList = (LinkedHashMap<String, String>) SaveTheDataUtil.readData(getActivity(),"/usersToAddFunctionDate.txt");
	  LinkedHashMap<String, String> mDefaultFucntionList = (LinkedHashMap<String, String>) SaveTheDataUtil.readData( getActivity(),"/defaultFunctionDate.txt");
       // The saved ad file is read only when no ad data is in memory under "201".
       if (Globe.mImgDataList.get("201") == null) {
            LinkedHashMap<String,String> mAdvertisingList = (LinkedHashMap<String, String>) SaveTheDataUtil.readData( getActivity(),"/advertisingAddress.txt");
            if(mAdvertisingList!=null&&mAdvertisingList.get(time)!=null){
                parsingAdvertisingData(mAdvertisingList.get(time));
            }
        }
	       
        if (mDefaultFucntionList != null) {
            cacheDate.clear();
            cacheDate.putAll(mDefaultFucntionList);
            for (String key : cacheDate.keySet()) {
                try {
                    JSONObject jsonObject = new JSONObject(cacheDate.get(key));
                    parsingData(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // It may send nothing; see the three-minute check.
        sendRequest();
        }
    /**
     * 距上次刷新超过三分钟才重新请求
     */
    private void sendRequest(){
        // 3 * 60 * 1000 = 180000 ms, so a call 100 s after the last config reply sends nothing.
        // Because only the 964 reply updates LastRefreshTimes, the ad request follows the same
        // wait.
        if (System.currentTimeMillis() - this.LastRefreshTimes > (3 * 60) * 1000) {
            requestImgNews();
            requestByUrl("http://203.0.113.104/json/wml/json/config/homepage_android.json", 964, 1);
           
        }
        
    }
	/*父页面固定数据解析*/
	private void parsingData(JSONObject val) throws JSONException {
        JSONObject mdrgptj = val.getJSONObject("drgptj");
        mDataVo[0].setCurrentUrl(mdrgptj.getString("moreurl"));
        mDataVo[0].decodeHome(mdrgptj);
        // Only the first list is set compact.
        viewPointListAdapter[0].setCompact(true);
        viewPointListAdapter[0].setData(mDataVo[0].getDataList(), mdrgptj.getString("columnname"));
        JSONObject mxwzc = val.getJSONObject("xwzc");
       
        mDataVo[1].setCurrentUrl(mxwzc.getString("moreurl"));
        mDataVo[1].decodeHome(mxwzc);
        viewPointListAdapter[1].setData(mDataVo[1].getDataList(), mxwzc.getString("columnname"));
        
        JSONObject mjysbg = val.getJSONObject("jysbg");
        mDataVo[2].setCurrentUrl(mjysbg.getString("moreurl"));
        mDataVo[2].decodeHome(mjysbg);
        viewPointListAdapter[2].setData(mDataVo[2].getDataList(), mjysbg.getString("columnname"));
        /*父页面动态数据解析*/
        JSONArray columnMap = val.getJSONArray("columnMap");
        // A local list, separate from the field of the same name, passed on to addNewFucntion for
        // merging.
        List<ItemInfo> columnInitList = new ArrayList<ItemInfo>();
        for (int i = 0; i < columnMap.length(); i++) {
            JSONObject arrData = columnMap.getJSONObject(i);
            String funid = arrData.getString("funid");// 功能id
            String funname = arrData.getString("funname");// 中文功能菜单
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setCompversion(arrData.getString("compversion"));
            itemInfo.setSgamer(arrData.getString("sgamer"));// 所属区域
            itemInfo.setFunname(funname);
            itemInfo.setLinkurl(arrData.getString("linkurl"));// 原url地址
            itemInfo.setImgurl(arrData.getString("imgurl"));
            itemInfo.setLinktype(arrData.getString("linktype"));
            itemInfo.setFunid(funid);
            columnInitList.add(itemInfo);
        }
        addNewFucntion(columnInitList);
        // Reached only when the whole parse succeeds, which stops retries from
        // pnceAgainRequestData.
        isInit = false ;
    }
	/**
	 * type becomes the request's pipe index; the two-argument sendRequest is inherited and differs
	 * from this class's throttled no-argument one.
	 */
	private void requestByUrl(String url,int commId,int type){
        Request mRequest = new Request(url, commId, getScreenId());
        mRequest.setPipeIndex(type);
        sendRequest(mRequest, true);
    }
	/**
     * 请求首页顶部的轮播图片
     */
    private void requestImgNews() {
        // Ads already in memory are shown at once, before any network reply.
        if (Globe.mImgDataList.get("201") != null) {
            JpNewsVo mImgDataVo = Globe.mImgDataList.get("201");
            mTopAdsAdapter.setAdsData(mImgDataVo.getDataList());
            
        }
        // The ad config is fetched only when sGprsChoice is 4; otherwise both banner sets are
        // rebuilt from resource arrays and Globe.isDefault is set.
        if (Network.sGprsChoice == 4) {
            Request mRequest = new Request("http://203.0.113.104/json/wml/json/config/htzq_advimg.json", 950, getScreenId());
            sendRequest(mRequest, true);
            return;
        }else{
            Globe.isDefault = true;
            String[] homeAdsDeflink = getResources().getStringArray(R.array.home_advertising_default_image_adlink);
            String[] newsAdsDefaultlink = getResources().getStringArray(R.array.news_advertising_default_image_adlink);
            JpNewsVo mImgDataVo2 = Globe.mImgDataList.get("201");
            JpNewsVo mImgDataVo3 = Globe.mImgDataList.get("202");
            // If either entry is missing, both are recreated and stored; otherwise both are
            // cleared in place, so anyone holding these objects sees the new contents.
            if (mImgDataVo2 == null || mImgDataVo3 == null) {
                mImgDataVo2 = new JpNewsVo();
                mImgDataVo3 = new JpNewsVo();
                Globe.mImgDataList.put("201", mImgDataVo2);
                Globe.mImgDataList.put("202", mImgDataVo3);
                
            } else {
                mImgDataVo2.clear();
                mImgDataVo3.clear();
            }
            for(int i=0 ; i< homeAdsDeflink.length; i++){
                NewsVo data = new NewsVo();
                // Image ids are "home" plus the index, e.g. "home0" for the first; the news set
                // below uses the same names.
                data.setImgUrl("home"+i);
                data.setUrl(homeAdsDeflink[i]);
                mImgDataVo2.addData(data);
            }
            for(int i=0 ; i< newsAdsDefaultlink.length; i++){
                NewsVo data = new NewsVo();
                data.setImgUrl("home"+i);
                data.setUrl(newsAdsDefaultlink[i]);
                mImgDataVo3.addData(data);
            }
            JpNewsVo mImgDataVo = Globe.mImgDataList.get("201");
            mTopAdsAdapter.setAdsData(mImgDataVo.getDataList());
            
        }
    }
    /**
     * 初始化轮播图片的设置
     */
    private void parsingAdvertisingData(String respBody) {
        // decodeAdvertising fills the home set "201" and the news set "202" from one reply, and
        // the banner shows the "201" set; an existing pair is cleared first so old ads don't pile
        // up.
        JpNewsVo mImgDataVo = Globe.mImgDataList.get("201");
        JpNewsVo mImgDataVo1 = Globe.mImgDataList.get("202");
        if (mImgDataVo == null || mImgDataVo1 == null) {
            mImgDataVo = new JpNewsVo();
            Globe.mImgDataList.put("201", mImgDataVo);
            mImgDataVo1 = new JpNewsVo();
            Globe.mImgDataList.put("202", mImgDataVo1);
            
        } else {
            mImgDataVo.clear();
            mImgDataVo1.clear();
        }
        mImgDataVo.decodeAdvertising(respBody,mImgDataVo.getDataList(),mImgDataVo1.getDataList());
        mTopAdsAdapter.setAdsData(mImgDataVo.getDataList());
    }
   
    /**
     * delay is the time span between automatic page switches.
     */
    final void startCarousel(long delay) {
        mViewFlow.enableAutoFlow();
        mViewFlow.setTimeSpan(delay);
        mViewFlow.startAutoFlowTimer();
    }
    public void stopCarousel() {
        mViewFlow.disableAutoFlow();
        mViewFlow.stopAutoFlowTimer();
    }
	/**
	 * 新闻的更多监听事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.NewsMore:// 个股聚焦
			changeToMore("个股聚焦");
			break;
		case R.id.ViewPointMore:// 行业研究
			changeToMore("行业研究");
			break;
		case R.id.NoticesMore:// 新闻政策
			changeToMore("新闻政策");
			break;
		default:
			break;
		}
	}

	/**
	 * Passes title as the "title" extra and records user action 1164 before starting the screen.
	 */
	private void changeToMore(String title) {
		Bundle mBundle = new Bundle();
		mBundle.putString("title", title);
		Intent mIntent = new Intent(getActivity(), NewsMoreScreen.class);
		Functions.statisticsUserAction("", 1164);
		mIntent.putExtras(mBundle);
		startActivity(mIntent);
	}
	private ReorderListener mDragReorderListener = new HomePageGridListener(this);
	/**
	 * While a parse is pending (isInit) and any of the three lists is empty, initData runs again.
	 * That reparses the cached file, but its network request stays under the three-minute check.
	 * Once init has run, the grid is then refreshed from preferences.
	 */
	public void pnceAgainRequestData() {
        if(isInit && mDataVo !=null){
           for(int i =0 ; i < mDataVo.length ; i++){
               if(mDataVo[i] == null){
                   initData();
                   break;
               }else if(mDataVo[i].getDataList().size() <= 0 ){
                   initData();
                   break;
               }
           }
        }
        if(isInitView){
            toList();
            gridAdapter.updateItems(columnInitList);
        }
    }
	 /**
	  * Replaces columnInitList with the list stored under "USER_SELF_DATE". When that holds one
	  * item or fewer and defaults exist, it appends every default, marked not removable, in the
	  * map's order and saves the result.
	  */
	 private void toList() {
	        columnInitList.clear();
	        SharedPreferencesUtil sharedPreferencesUtils = SharedPreferencesUtil.getInstance(getActivity());
	        columnInitList = sharedPreferencesUtils.getList("USER_SELF_DATE", ItemInfo.class);
	        if (columnInitList == null || columnInitList.size() <= 1) {
	            if (Globe.defaultFunctionDate.size() > 0) {
	                for (String key : Globe.defaultFunctionDate.keySet()) {
	                    ItemInfo value = Globe.defaultFunctionDate.get(key);
	                    value.setRemovable(false);
	                    columnInitList.add(value);
	                }
	                sharedPreferencesUtils.saveArrayList("USER_SELF_DATE", columnInitList);
	            }
	        }
	 }
}
