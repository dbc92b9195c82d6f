/*
 * Shows the user's watch-list codes held in Globe.vecFreeStock under three tabs: live quotes,
 * related news, and list management. Quotes are requested through the shared HomePageDataManager
 * by autoEvent, in blocks of 50 codes, and come back through a FreeStockHandler. News comes from a
 * JSON request sent inside struct 3005 and is parsed by updateMyStockNews, one page at a time.
 * Server sync sends a 1902 quote pack from send, and httpFreeStockSyn reads the reply into
 * Storage.MINE_CODES and the watch-list. onCreateView must set mHomePageData before initView runs,
 * and initView must run before any method that touches the views.
 */
package com.android.dazhihui.view.mainstub;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MineStockScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.sub.FreeListAdapter;
import com.android.dazhihui.vo.news.BodyField;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.vo.news.JsonHeader;
import com.android.dazhihui.vo.news.JsonNewsItem;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.FreeStockLayout;
import com.android.dazhihui.widget.LoadAndRefreshView;
import com.obravan.dazhihui.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every tab and button it binds, and as the title creator for the
 * shared header.
 */
public class FreeStockFragment extends BaseFragment implements View.OnClickListener, CustomHeader.TitleCreator {
    private final String sTAG = FreeStockFragment.class.getSimpleName();
    Typeface fontFace;
    /**
     * When false, autoEvent asks for the list from index 0. autoEvent also forces it false
     * whenever the watch-list has 50 or fewer codes.
     */
    public boolean isFullData;
    /**
     * Set once the news header has no next page. After that, sendJsonRequest only shows a toast.
     */
    private boolean isLastPage;
    /**
     * Read in onStart together with isFirstIn to decide whether to run a merge sync. Both flags
     * are cleared after that sync is sent.
     */
    public boolean isLogin;
    private long lastRefrumTime;
    /**
     * Holds every news page loaded so far. Each new page is appended, and the whole list is handed
     * back to mNewsAdapter.
     */
    ArrayList<JsonNewsItem> mineStockNewsList = new ArrayList();
    /**
     * Updated by setUserVisibleHint. An empty news reply is reported only while this is true.
     */
    private boolean mIsVisibleToUser;
    private long mLastTime;
    private LoadAndRefreshView mLoadRefreshView;
    NewsListAdapter mNewsAdapter;
    private TextView mTv_admin;
    private TextView mTv_hangq;
    private TextView mTv_news;
    /**
     * Selected tab: 0 is quotes, 1 is news, 2 is management. Set by onClick, goToNewsPage,
     * jumpToNewsPage and the first-run branch of initView.
     */
    public int currentIndex = 0;
    private int mType = 0;
    /**
     * Show type given to mAdapter: 0 for the quotes tab, 1 for the management tab.
     */
    int mAdapterType = 0;
    private FreeStockLayout mLayout;
    private View bottomView;
    private HashMap<String, MyStockInfo> map;
    private View del_view;
    private View add_view;
    private View syn_view;
    private TextView delView;
    private TextView addView;
    private TextView synView;
    /**
     * Block of 50 codes that autoEvent requests while isFullData is true. Block n starts at index
     * n * 50.
     */
    public int mCurrentPage = 0;
    public boolean isFirstRequest = true;
    private View mBottom;
    private ListView mListViewNews;
    /**
     * Last news page loaded, one less than the server's next field. It starts at 0, so the first
     * request asks for page 1.
     */
    private int localPages;
    private View headView;
    private View ll_bottom_View;
    /**
     * True until the first merge sync in onStart.
     */
    public boolean isFirstIn = true;
    private TextView mFx_textView;
    private TextView freestock_add;
    private LoginReceiver receiver;
    HomePageDataManager mHomePageData;
    FreeListAdapter mAdapter;
    private Storage store;
    /**
     * Filter and receiver for watch-list change broadcasts. They are registered in initView and
     * unregistered in onDestroy.
     */
    private IntentFilter mFilter = new IntentFilter("com.android.dazhihui.action.MY_STOCK_CHANGED");
    private BroadcastReceiver myReceiver = new MyStockChangeReceiver(this);
    private View mFenxinView;
    private View ll_view;

    public FreeStockFragment() {
    }

    /**
     * A mobile account counts as missing when the array is null, empty, or its first entry is
     * empty. In that case the activity shows its verify tip. Otherwise trade login opens only if
     * the user is not already logged in, and if they are, nothing happens.
     */
    private void enterTradeMenu() {
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
            ((WindowsManager) getActivity()).showMobileUnVerifyTip("freestock");
        } else if (!TradeHelper.getTradeLoginState()) {
            TradeHelper.enterTrade((WindowsManager) getActivity());
        }
    }

    /**
     * Counts the SH/SZ codes first so the array has exactly that size, then fills it in list
     * order. Returns null when the list is empty or has no SH/SZ code. For example, [SH600000,
     * AB1, SZ000001] gives [SH600000, SZ000001].
     */
    private String[] getUpCodes() {
        String[] codes = null;
        if (Globe.vecFreeStock.size() != 0) {
            String tempCode;
            int num = 0;
            int i = 0;
            for (i = 0; i < Globe.vecFreeStock.size(); i++) {
                tempCode = Globe.vecFreeStock.elementAt(i);
                if (tempCode.startsWith("SH") || tempCode.startsWith("SZ")) {
                    num++;
                }
            }
            if (num > 0) {
                codes = new String[num];
                int index = 0;
                for (i = 0; i < Globe.vecFreeStock.size(); i++) {
                    tempCode = Globe.vecFreeStock.elementAt(i);
                    if (tempCode.startsWith("SH") || tempCode.startsWith("SZ")) {
                        codes[index] = tempCode;
                        index++;
                    }
                }
            }
        }
        return codes;
    }

    /**
     * Nothing is sent when the watch-list is null or empty. The parameter shadows the field of the
     * same name, so only the argument picks the pipe.
     */
    final void sendJsonRequest(boolean isFirstRequest) {
        if (this.isLastPage) {
            Toast.makeText(getActivity(), getResources().getString(R.string.isLastPage), Toast.LENGTH_SHORT).show();
        } else {
            int i;
            // With HTML escaping disabled, Gson writes characters such as < or = as they are
            // instead of as unicode escapes.
            com.google.gson.Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
            // A LinkedHashMap keeps "data" ahead of "header" in the JSON, in insertion order.
            Map<String, Object> params = new LinkedHashMap();
            if (Globe.vecFreeStock != null) {
                if (Globe.vecFreeStock.size() != 0) {
                    // Joins the codes with commas and no trailing comma. For example, SH600000 and
                    // SZ000001 give "SH600000,SZ000001".
                    StringBuilder sb = new StringBuilder();
                    int size = Globe.vecFreeStock.size();
                    for (i = 0; i < size; i++) {
                        sb.append(Globe.vecFreeStock.get(i));
                        if (i < size - 1) {
                            sb.append(",");
                        }
                    }
                    // The page asked for is localPages + 1, so each successful load moves the next
                    // request forward.
                    params.put("data", new BodyField(0, "", "", this.localPages + 1, sb.toString()));
                    params.put("header", new HeaderField(100));
                    ArrayList<Map<String, Object>> paramsList = new ArrayList(1);
                    paramsList.add(params);
                    // The payload is a one-element JSON array holding the params map.
                    // FreeMapListType supplies the generic type for Gson.
                    String pramString = gson.toJson((Object) paramsList, new FreeMapListType(this).getType());
                    StructRequest request = new StructRequest(3005);
                    // The byte written here comes before the JSON bytes. updateMyStockNews skips a
                    // single leading byte in the reply in the same way.
                    request.writeByte(2);
                    request.writeByteArray(pramString.getBytes());
                    Request request1 = new Request(request);
                    // Pipe 1 marks a first-page request and pipe 0 marks a footer load-more.
                    // httpCompleted ends footer loading only for pipe 0.
                    if (isFirstRequest) {
                        request1.setPipeIndex(1);
                    } else {
                        request1.setPipeIndex(0);
                    }
                    sendRequest(request1, isFirstRequest);
                }
            }
        }
    }

    /**
     * Expects a JSON array whose first object has a "header" and a "data" array. Each non-empty
     * page is appended to the list, the page counter advances, and the update time shown in the
     * list header is refreshed.
     */
    private void updateMyStockNews(byte[] msg) {
        StructResponse data = new StructResponse(msg);
        // the first byte is a type marker, the JSON text follows it
        data.readByte();
        // The text is rebuilt from the raw bytes, skipping the one marker byte, so the readByte
        // call above has no effect on it.
        String result = new String(msg, 1, msg.length - 1);
        com.google.gson.Gson gson;
        JsonHeader t;
        // An empty reply is only reported while visible. When hidden, parsing goes on, and new
        // JSONArray("") throws a JSONException that the catch below handles.
        if (TextUtils.isEmpty(result) && this.mIsVisibleToUser) {
            showToast("返回数据错误");
            return;
        }
        try {
            JSONObject endDataJson = new JSONArray(result).getJSONObject(0);
            gson = new com.google.gson.Gson();
            t = (JsonHeader) gson.fromJson(endDataJson.getJSONObject("header").toString(), JsonHeader.class);
            JSONArray dataJsonArray = endDataJson.getJSONArray("data");
            if (this.mineStockNewsList == null) {
                this.mineStockNewsList = new ArrayList();
            }
            ArrayList<JsonNewsItem> tempList = (ArrayList) gson.fromJson(dataJsonArray.toString(), new JsonNewsListType(this).getType());
            if (tempList != null && tempList.size() > 0) {
                // A null or empty next field marks the last page. In that case localPages is left
                // unchanged.
                if (t.getNext() == null || t.getNext().equals("")) {
                    this.isLastPage = true;
                }

                this.mineStockNewsList.addAll(tempList);
                this.mNewsAdapter.setNewsList(this.mineStockNewsList);
                if (!this.isLastPage) {
                    // The header's next field holds the following page number. sendJsonRequest
                    // asks for localPages + 1, so the page loaded is one less. A value that is not
                    // a number throws past the JSONException catch and is caught in httpCompleted
                    // instead.
                    this.localPages = Integer.parseInt(t.getNext()) - 1;
                }
            } else if (tempList.size() == 0 && this.mNewsAdapter.getCount() == 0) {
                Toast toast = Toast.makeText(getActivity(), "没有自选股资讯", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            // The time text lives in headView, which was added as a list header, so it is found
            // through the list view. It is shown as month/day hour:minute:second.
            this.lastRefrumTime = System.currentTimeMillis();
            ((TextView) this.mListViewNews.findViewById(R.id.hj_listtop_time)).setText("上次更新于" + new SimpleDateFormat("MM/dd HH:mm:ss").format(new Date(this.lastRefrumTime)));
        } catch (JSONException e1) {
            e1.printStackTrace();
            if (this.mNewsAdapter != null && this.mNewsAdapter.getCount() > 0) {
                this.mNewsAdapter.clear();
                if (this.mineStockNewsList != null) {
                    this.mineStockNewsList.clear();
                }
            }
        }
    }

    /**
     * Works out the range of codes to request. Examples: with 30 codes, 29 < 50 sets isFullData
     * false and asks for (0, 30). With 120 codes, isFullData true and mCurrentPage 1, 119 - 50 =
     * 69 > 50, so it asks for (50, 100). With page 2, 119 - 100 = 19 <= 50, so it asks for (100,
     * 120).
     */
    @Override
    public void autoEvent() {
        if (Globe.vecFreeStock.size() - 1 < 50) {
            isFullData = false;
        }
        // mLayout is null until initView has run, so no request is sent before the views exist.
        if (mLayout != null) {
            int currCount;
            int start;
            if (!isFullData) {
                if (Globe.vecFreeStock.size() - 1 <= 50) {
                    currCount = Globe.vecFreeStock.size();
                } else {
                    // Reached only when isFullData is false with 52 or more codes. The request
                    // then covers every code but the last.
                    currCount = Globe.vecFreeStock.size() - 1;
                }
                mHomePageData.sendFreeStockList(0, currCount, false);
            } else {
                if (Globe.vecFreeStock.size() - 1 - (mCurrentPage * 50) <= 50) {
                    currCount = Globe.vecFreeStock.size();
                } else {
                    currCount = (mCurrentPage * 50) + 50;
                }
                start = mCurrentPage * 50;
                mHomePageData.sendFreeStockList(start, currCount, false);
            }
        }
    }

    /**
     * Rebuilds the global Globe.stockVos list from sequence, then stores arrayIndex, so the minute
     * screen can page through the same stocks. A null sequence leaves that list empty. Only
     * curStockVo goes into the intent.
     */
    public void changeToMinuteScreen(StockVo curStockVo, int arrayIndex, ArrayList<MyStockInfo> sequence) {
        Globe.stockVos.clear();
        if (sequence != null) {
            for (int i = 0; i < sequence.size(); i++) {
                Globe.stockVos.add(new StockVo(((MyStockInfo) sequence.get(i)).getName(), ((MyStockInfo) sequence.get(i)).getCode(), ((MyStockInfo) sequence.get(i)).getType(), ((MyStockInfo) sequence.get(i)).isLoan()));
            }
        }
        Globe.stockCodeArrayIndex = arrayIndex;
        Bundle curStockBundle = new Bundle();
        curStockBundle.putParcelable("stock_vo", curStockVo);
        Intent intent = new Intent();
        intent.putExtras(curStockBundle);
        intent.setClass(getActivity(), MinuteScreen.class);
        startActivity(intent);
    }

    @Override
    public void clearDataBeforeShow() {
    }

    @Override
    public void createTitleObj(Context context, CustomHeader.TitleObjects titleObjs) {
        // Sets the header title and a search click listener. The style value is passed on
        // unchanged.
        titleObjs.style = 8228;
        titleObjs.mTitle = context.getString(R.string.free_page);
        titleObjs.mListener = new SearchChildClickListener(this);
    }

    @Override
    public void getTitle(CustomHeader title) {
    }

    public int getType() {
        return this.mType;
    }

    /**
     * Hides the quote and management views and shows the news list, then requests a page with pipe
     * 1. The page number comes from localPages, so opening the tab again after a load asks for the
     * following page and appends it.
     */
    public void goToNewsPage() {
        this.mBottom.setVisibility(View.GONE);
        this.mLayout.setVisibility(View.GONE);
        this.freestock_add.setVisibility(View.GONE);
        this.mLoadRefreshView.setVisibility(View.VISIBLE);
        this.ll_bottom_View.setVisibility(View.GONE);
        sendJsonRequest(true);
        this.mTv_hangq.setSelected(false);
        this.mTv_news.setSelected(true);
        this.mTv_admin.setSelected(false);
        ll_view.setBackgroundDrawable(getResources().getDrawable(R.drawable.freestock_bg_color));
        this.currentIndex = 1;
    }

    /**
     * Every response goes first to the sync handler, then to the news parser if it carries struct
     * 3005. Anything either step throws, such as a non-numeric next field, is caught here. Nothing
     * runs when the fragment is no longer attached to an activity.
     */
    @Override
    public void httpCompleted(Response aResponse) {
        if (aResponse != null && ((WindowsManager) getActivity()) != null) {
            httpFreeStockSyn(aResponse);
            try {
                byte[] byteStruct3005 = aResponse.getData(3005);
                if (aResponse.getPipeIndex() == 0) {
                    this.mLoadRefreshView.onFooterLoadComplete();
                }
                if (byteStruct3005 != null) {
                    updateMyStockNews(byteStruct3005);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void httpException(Exception ex) {
        // Shows the failure toast after the base class has handled the exception.
        super.httpException(ex);
        showToast("数据加载失败");
    }

    /**
     * Looks only at the first quote pack, and only when its type is 1902. The first boolean in the
     * pack is a success flag. After that, the response's trade request id picks the branch: 2
     * replaces the list, 0 merges it, 1 confirms an upload.
     */
    public void httpFreeStockSyn(Response aResponse) {
        int i;
        QuotePack[] packs = aResponse.getQuotePack();
        if (packs != null) {
            QuotePack qp = packs[0];
            if (qp.getType() == 1902) {
                DataBuffer db = new DataBuffer(qp.getData());
                if (!db.getBoolean()) {
                    Toast toast = Toast.makeText(getActivity(), "　　同步失败，请重试。", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (aResponse.getTradeRequestId() == 2) {
                    // Download: the server list replaces Storage.MINE_CODES and the watch-list
                    // completely, is saved, and then quotes are requested again.
                    Storage.MINE_CODES = db.getStrings();
                    System.out.println("download:" + Storage.MINE_CODES.length);
                    System.out.println("mine_codes:" + Storage.MINE_CODES.length);
                    Globe.vecFreeStock.clear();
                    Functions.UpdateStock(Storage.MINE_CODES);
                    Functions.saveFreeStock();
                    System.out.println("Globe.vecFreeStock:" + Globe.vecFreeStock.size());
                    Toast toast2 = Toast.makeText(getActivity(), "　　同步成功。", Toast.LENGTH_SHORT);
                    toast2.setGravity(Gravity.CENTER, 0, 0);
                    toast2.show();
                    autoEvent();
                } else if (aResponse.getTradeRequestId() == 0) {
                    // Merge: local codes come first, in order, then each remote code not already
                    // present. For example, local [SH600000] and remote [SZ000001, SH600000] give
                    // [SH600000, SZ000001].
                    String[] local = Storage.MINE_CODES;
                    String[] remote = db.getStrings();
                    Vector<String> codeVec = new Vector();
                    String[] codes = null;
                    if (local != null) {
                        for (i = 0; i < local.length; i++) {
                            codeVec.addElement(local[i]);
                        }
                    }
                    if (remote != null) {
                        for (i = 0; i < remote.length; i++) {
                            // Any remote code that contains 399006 is rewritten to SZ399006 before
                            // the duplicate check, so differently prefixed copies collapse into
                            // one.
                            if (remote[i].contains("399006")) {
                                remote[i] = "SZ399006";
                            }
                            if (codeVec.indexOf(remote[i]) == -1) {
                                codeVec.addElement(remote[i]);
                            }
                        }
                    }
                    // codes stays null when both lists are empty. Storage.MINE_CODES is then saved
                    // as null and the watch-list is not touched.
                    if (codeVec != null && codeVec.size() > 0) {
                        codes = new String[codeVec.size()];
                    }
                    if (codes != null) {
                        i = 0;
                        while (i < codes.length) {
                            codes[i] = (String) codeVec.elementAt(i);
                            i++;
                        }
                    }
                    Storage.MINE_CODES = codes;
                    // The merged codes are persisted through Storage before the watch-list is
                    // rebuilt from them.
                    this.store.save(5);
                    if (Storage.MINE_CODES != null) {
                        Functions.UpdateStock(Storage.MINE_CODES);
                        Functions.saveFreeStock();
                        autoEvent();
                    }
                } else if (aResponse.getTradeRequestId() == 1) {
                    // Upload: no local state changes, only a confirmation toast.
                    Toast tst = Toast.makeText(getActivity(), "　　同步上传自选股成功     ", Toast.LENGTH_SHORT);
                    tst.setGravity(Gravity.CENTER, 0, 0);
                    tst.show();
                }
            }
        }
    }

    /**
     * Binds views and listeners, connects the quote adapter and its handler to mHomePageData, and
     * sets up the news list. On the first entry ever, it opens the management tab. mHomePageData
     * must already be set by onCreateView.
     */
    public void initView(View rootView) {
        this.mTv_hangq = (TextView) rootView.findViewById(R.id.freestock_hangq);
        this.mTv_news = (TextView) rootView.findViewById(R.id.freestock_news);
        this.mTv_admin = (TextView) rootView.findViewById(R.id.freestock_admin);
        this.mFx_textView = (TextView) rootView.findViewById(R.id.zxgAll_free);
        this.mTv_hangq.setSelected(true);
        this.ll_view = (View) rootView.findViewById(R.id.freestock_list);
        this.ll_bottom_View = rootView.findViewById(R.id.ll_freestock_add);
        this.mLayout = (FreeStockLayout) rootView.findViewById(R.id.freestock_layout);
        this.mLoadRefreshView = (LoadAndRefreshView) rootView.findViewById(R.id.loadAndRefreshView);
        this.mNewsAdapter = new NewsListAdapter(this);
        // This handler receives quote data from the shared manager and is also given to mAdapter,
        // so updates reach the list.
        FreeStockHandler handler = new FreeStockHandler(this, this);
        this.mHomePageData.setDataObserver(handler);
        this.mAdapter = new FreeListAdapter(getActivity(), handler, this.mHomePageData.getFreeMap());
        this.synView = (TextView) rootView.findViewById(R.id.freestock_syn_new);
        this.addView = (TextView) rootView.findViewById(R.id.freestock_adds);
        this.delView = (TextView) rootView.findViewById(R.id.freestock_del);
        this.add_view = rootView.findViewById(R.id.ll_add);
        this.del_view = rootView.findViewById(R.id.ll_del);
        this.syn_view = rootView.findViewById(R.id.ll_syn);
        this.mFenxinView = rootView.findViewById(R.id.rl_fenxi);
        this.add_view.setOnClickListener(this);
        this.del_view.setOnClickListener(this);
        this.syn_view.setOnClickListener(this);
        this.freestock_add = (TextView) rootView.findViewById(R.id.freestock_add_1);
        this.freestock_add.setVisibility(View.GONE);
        this.mFx_textView.setOnClickListener(this);
        this.freestock_add.setOnClickListener(this);
        this.addView.setOnClickListener(this);
        this.delView.setOnClickListener(this);
        this.synView.setOnClickListener(this);
        this.mLayout.setDataAdapter(this.mAdapter);
        this.mLayout.setFragment(this);
        this.mAdapter.setFragment(this);
        this.store = new Storage(getActivity());
        this.mListViewNews = (ListView) rootView.findViewById(R.id.listView);
        this.headView = LayoutInflater.from(getActivity()).inflate(R.layout.hj_ui_top_lottery, null);
        this.bottomView = LayoutInflater.from(getActivity()).inflate(R.layout.hj_ui_bottom, null);
        this.mBottom = rootView.findViewById(R.id.freeStock_bottom);
        this.mLoadRefreshView.setOnFooterLoadListener(new FreeStockFooterLoadListener(this));
        this.mLoadRefreshView.setEnableRefreshingOrLoad(false, true);
        // The header holding the update-time text is added before the adapter is set.
        this.mListViewNews.addHeaderView(this.headView);
        this.mListViewNews.setAdapter(this.mNewsAdapter);
        this.mTv_hangq.setOnClickListener(this);
        this.mTv_news.setOnClickListener(this);
        this.mTv_admin.setOnClickListener(this);
        this.mLayout.setOnClickListener(this);
        this.mLayout.setOnItemClickListener(new FreeStockItemClickListener(this));
        RmsAdapter adapter = RmsAdapter.get();
        // A stored value of 0 means the screen has never been entered. It is set to 1 right away,
        // so the branch runs only once per install data.
        Globe.mIsFirstInFreeStock = adapter.getInt("IS_FIRST_IN_FREESTOCK") == 0;
        adapter.close();
        if (Globe.mIsFirstInFreeStock) {
            Globe.mIsFirstInFreeStock = false;
            adapter = RmsAdapter.get();
            adapter.put("IS_FIRST_IN_FREESTOCK", 1);
            adapter.close();
            // currentIndex starts at 0 in a new fragment, so the first run always switches the
            // layout to the management view.
            if (this.currentIndex != 2) {
                this.mAdapterType = 1;
                this.mAdapter.setShowType(this.mAdapterType);
                this.mLayout.setAdapter(this.mAdapter);
                this.mLayout.setVisibility(View.VISIBLE);
                this.mLayout.removeHeaderView();
                this.mLoadRefreshView.setVisibility(View.GONE);
                this.mBottom.setVisibility(View.VISIBLE);
                this.freestock_add.setVisibility(View.GONE);
                this.ll_bottom_View.setVisibility(View.GONE);
                this.mFenxinView.setVisibility(View.GONE);
            }
            this.mTv_hangq.setSelected(false);
            this.mTv_news.setSelected(false);
            this.mTv_admin.setSelected(true);
            this.currentIndex = 2;
        }
        // Both receivers registered here are unregistered in onDestroy. A login receiver left from
        // an earlier view is unregistered before it is replaced.
        if (this.receiver != null) {
            getActivity().unregisterReceiver(this.receiver);
        }
        this.receiver = new LoginReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("freestock_receiver");
        getActivity().registerReceiver(this.receiver, filter);
        getActivity().registerReceiver(this.myReceiver, this.mFilter);
    }

    /**
     * Only index 1 switches views. Any other value just records the index and leaves the current
     * views in place.
     */
    public void jumpToNewsPage(int startindex) {
        this.currentIndex = startindex;
        if (this.currentIndex == 1) {
            goToNewsPage();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.freestock_add_1:
            case R.id.freestock_add:
                startActivity(new Intent(getActivity(), SearchStockScreen.class));
                return;
            case R.id.freestock_hangq:
                // The adapter is detached before the header is added back, then reattached, and
                // the bottom bar and analysis views are shown. currentIndex is set to 0 even if
                // the tab was already selected.
                if (this.currentIndex != 0) {
                    this.mAdapterType = 0;
                    this.mAdapter.setShowType(this.mAdapterType);
                    this.mLayout.setAdapter(null);
                    this.mLayout.addHeaderView();
                    this.mLayout.setAdapter(this.mAdapter);
                    this.mLayout.setVisibility(View.VISIBLE);
                    this.mLoadRefreshView.setVisibility(View.GONE);
                    this.mBottom.setVisibility(View.GONE);
                    this.ll_bottom_View.setVisibility(View.VISIBLE);
                    this.mFenxinView.setVisibility(View.VISIBLE);
                    this.mTv_hangq.setSelected(true);
                    this.mTv_news.setSelected(false);
                    this.mTv_admin.setSelected(false);
                }
                this.currentIndex = 0;
                return;
            case R.id.freestock_syn_new:
            case R.id.ll_syn:
                // Without a verified mobile account this only shows the verify tip. Otherwise it
                // starts an upload sync with operation 1. The adapter is marked as added in both
                // cases.
                if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
                    enterTradeMenu();
                } else {
                    send(1);
                }
                this.mAdapter.setAdded(true);
                return;
            case R.id.freestock_del:
            case R.id.ll_del:
                showdialog();
                return;
            case R.id.freestock_news:
                goToNewsPage();
                return;
            case R.id.freestock_admin:
                // The management tab uses show type 1, removes the list header and shows the
                // bottom action bar. The tab selection is refreshed even if the tab is already
                // open.
                if (this.currentIndex != 2) {
                    this.mAdapterType = 1;
                    this.mAdapter.setShowType(this.mAdapterType);
                    this.mLayout.setAdapter(this.mAdapter);
                    this.mLayout.setVisibility(View.VISIBLE);
                    this.mLayout.removeHeaderView();
                    this.mLoadRefreshView.setVisibility(View.GONE);
                    this.mBottom.setVisibility(View.VISIBLE);
                    this.freestock_add.setVisibility(View.GONE);
                    this.ll_bottom_View.setVisibility(View.GONE);
                    this.mFenxinView.setVisibility(View.GONE);
                }
                this.mTv_hangq.setSelected(false);
                this.mTv_news.setSelected(false);
                this.mTv_admin.setSelected(true);
                this.currentIndex = 2;
                return;
            case R.id.freestock_adds:
            case R.id.ll_add:
                startActivity(new Intent(getActivity(), SearchStockScreen.class));
                return;
            case R.id.zxgAll_free:
                ((WindowsManager) getActivity()).changeTo(MineStockScreen.class);
                return;
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must come before initView, which registers its observer on this manager and reads its
        // map.
        this.mHomePageData = HomePageDataManager.get();
        View rootView = inflater.inflate(R.layout.free_stock_fragment, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Both receivers were registered in initView. Destroying the fragment without a view ever
        // created would pass a null receiver here.
        getActivity().unregisterReceiver(this.receiver);
        getActivity().unregisterReceiver(this.myReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Quotes are requested again on every resume, using the current paging state.
        autoEvent();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs a merge sync (operation 0) on the first start or after a login flag is set, and
        // only with a verified account. Clearing the flags stops a repeat on later starts.
        if (!(Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals(""))) {
            if (this.isLogin || this.isFirstIn) {
                send(0);
                this.isLogin = false;
                this.isFirstIn = false;
            }
        }
    }

    @Override
    public void requestDataAfterShow() {
    }

    /**
     * Overwrites Storage.MINE_CODES with the watch-list's SH/SZ codes, then packs account entries
     * 0 and 1, the operation byte, and the codes. With no codes, an empty string goes in their
     * place. MOBILE_ACCOUNT must hold at least two entries.
     */
    public void send(int operType) {
        Storage.MINE_CODES = getUpCodes();
        int[] idAry = new int[]{0, 1, 2};
        DataBuffer data = new DataBuffer();
        data.putString(Storage.MOBILE_ACCOUNT[0]);
        data.putString(Storage.MOBILE_ACCOUNT[1]);
        data.putByte(operType);
        if (Storage.MINE_CODES == null) {
            data.putString("");
        } else {
            data.putStrings(Storage.MINE_CODES);
        }
        String abc = new String(data.getData());
        System.out.println(abc);
        QuotePack[] packs = new QuotePack[]{new QuotePack(1902, data.getData())};
        Request request = new Request(packs, 1902, this.screenId);
        request.setFragmentId(this.fragmentId);
        ((WindowsManager) getActivity()).sendRequest(request, operType, false);
    }

    public void setType(int aType) {
        this.mType = aType;
        // mLayout is set in initView, so calling this before the view exists throws.
        this.mLayout.setType(this.mType);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Stored before the base call so updateMyStockNews sees the current visibility.
        this.mIsVisibleToUser = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void showdialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("确认清空所有自选股吗？");
        builder.setTitle("提示");
        // Confirming clears all watch-list stocks through ClearStocksDialogListener. Cancel just
        // dismisses the dialog.
        builder.setPositiveButton("删除", new ClearStocksDialogListener(this));
        builder.setNegativeButton("取消", new DismissDialogListener(this));
        builder.create().show();
    }
}
