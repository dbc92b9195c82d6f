/*
 * Runs a screen with three parts: a horizontal list of user entries and a hot-stock grid, both
 * filled from the shared LdbDataManager, and a paged question list with two tabs. init binds
 * whatever configuration is cached, then asks the server for fresh configuration (reply 937) and
 * for the first page of the current tab. Both list requests send a Gson-built JSON array inside a
 * StructRequest of type 3005. httpCompleted decodes the reply and either replaces or extends
 * itemList. The fields listType, type, mPage and itemSize carry the paging state. Every path that
 * reloads page one resets them before it sends the request.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.LdbDataManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.GoldTimeAsk;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.ldb.LdbGetMyQuestionHeaderVo;
import com.android.dazhihui.vo.ldb.LdbGetMyQuestionReqVo;
import com.android.dazhihui.vo.ldb.LdbInfoJsonHeader;
import com.android.dazhihui.vo.ldb.LdbListJsonHeader;
import com.android.dazhihui.vo.ldb.LdbListReVo;
import com.android.dazhihui.vo.ldb.LdbListReqVo;
import com.android.dazhihui.vo.ldb.LdbListVo;
import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.widget.AlertFragmentDialog;
import com.android.dazhihui.widget.AlertFragmentDialog.OnActionPerformListener;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.HorizontalListView;
import com.android.dazhihui.widget.KeywordView;
import com.android.dazhihui.widget.NoScrollGridView;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdbAskTheExpertFragment extends BaseFragment implements View.OnClickListener, OnActionPerformListener,
        OnChildClickedListener, TitleCreator {
    /**
     * Dialog id handed to showFragmentDialog. AlertFragmentDialog passes it back to
     * doPositiveAction, which matches on it to open the phone-binding screen.
     */
    public static final int SHOW_DIALOG_ASK = 1002;
    public static String MT_ACTION = "android.intent.action.START_MY_APP";
    public static String MT_SERVER = "android.intent.action.START_SREVER";
    private TextView allAnswer;// 全部回答
    private TextView allAnswer2;// 全部回答
    private View allAnswerView;
    private View allAnswerView2;
    private ImageView anwserImg;
    private ImageView anwserImg2;
    /**
     * Paging state for the "my questions" tab, copied from questionJh when more is clicked and
     * sent by sendMyQuestion. currPage, nextPage, fromId and toId are zeroed or nulled whenever
     * that tab is reselected.
     */
    private int currPage;
    private com.android.dazhihui.rms.LdbDataManager dataApp;
    private TextView failTv;
    private String fromId;
    View hideView;
    private View hotStockView;// 热门股票
    private View infoView;// 分析师信息
    private EditText inputEt;// 搜索股票输入框
    private View inputView;
    /**
     * Rows currently shown in quziList. A first-page reply replaces it and a "more" reply (type 1)
     * appends to it, so it must be non-null before an append.
     */
    private ArrayList<LdbListVo> itemList;
    private LdbListReVo itemRe;
    /**
     * Header decoded by dataApp; its isbind value feeds needBind in setData.
     */
    private LdbInfoJsonHeader jh;
    private ImageView leftArrow;// 左箭头
    private AskExpertCommentAdapter mAdapter;
    private AskExpertHotStockAdapter mGridAdapter;
    private NoScrollGridView mGridView;// 热门股票GridView
    private ImageFetcher mImageFetcher;
    KeywordView mKeywordView;
    private AskExpertUserAdapter mListAdapter;// 分析师列表Adapter
    private HorizontalListView mListView;// 分析师列表
    PopupWindow mPopWin;// 专家信息浮层
    CustomScrollView mScrollView;// 主滚动view
    private CustomHeader mTitle;
    private Button moreBtn;
    private String next;
    /**
     * Next page asked for on the "my questions" tab, set to currPage + 1 in onClick. httpCompleted
     * treats a value above 1 as a follow-up page, so an empty or failed reply then shows a toast
     * instead of clearing the screen.
     */
    private int nextPage;
    private View noDataView;
    private Button popAskBtn;// 分析师看用户问题回答按钮
    private ImageView popCloseBtn;// 关闭按钮
    private ImageView popExpertIcon;// 分析师头像
    private TextView popExpertName;// 分析师名称
    private View popFrame;// 浮层view框
    private TextView popIntor;// 分析师简介
    private ViewGroup popView;// 分析师信息浮层
    private TextView question;// 我的问题
    private TextView question2;// 我的问题
    private ImageView questionImg;
    private ImageView questionImg2;
    /**
     * Header of the last "my questions" reply. onClick needs it non-null to compute the next page,
     * and selecting the tab again resets it to null.
     */
    private LdbGetMyQuestionHeaderVo questionJh;
    private View questionView;
    private View questionView2;
    private NoScrollListView quziList;// 提问列表
    private View quziView;// 我要提问
    private View quziView2;// 我要提问
    /**
     * 按钮
     */
    private ImageView rightArrow;// 右箭头
    private RmsAdapter rms;
    ArrayList<LdbStocksVo> stockItems;// 股票列表
    /**
     * 页面区域View
     */
    View titleView;
    View titleView2;
    private String toId;
    ArrayList<LdbUserInfoVo> userItems;// 专家列表
    private View view;// 根view
    /**
     * 基本信息相关状态
     */
    private int mPage = 1;
    private int type = 0;// 0:第一页,1:更多
    /**
     * Count of rows already in itemList before the latest reply. httpCompleted loops from this
     * index so that each new JSON entry lands at its absolute position. For example, after a first
     * page of 20 rows, a second page of 20 fills indexes 20 to 39 from data indexes 0 to 19.
     */
    private int itemSize = 0;
    /**
     * Per-row attached reply, keyed by absolute row index, and filled only for rows whose type is
     * 1 and whose "re" array is non-empty. It is replaced with a fresh map when a tab is
     * reselected.
     */
    HashMap<Integer, LdbListReVo> itemReList = new HashMap<Integer, LdbListReVo>();
    ArrayList<String> stockCode = new ArrayList<String>();
    ArrayList<String> stockName = new ArrayList<String>();
    /**
     * Raw "stock" JSON object of each row, keyed by absolute row index. On the "my questions" path
     * it is recreated for a first page; on the all-answers path it is only added to.
     */
    HashMap<Integer, JSONObject> stockObj = new HashMap<Integer, JSONObject>();
    /**
     * "stock" object of the first reply entry, per absolute row index. The all-answers path writes
     * it here; the "my questions" path only recreates it.
     */
    HashMap<Integer, JSONObject> reStockObj = new HashMap<Integer, JSONObject>();
    private int listType = 0;// 0:全部回答，1:我的问题
    /**
     * Device id read in init and sent with every sendMyQuestion request.
     */
    private String bs = "";// 标识串
    int[] location = new int[2];
    int[] location2 = new int[2];
    /**
     * True while the scroll view is scrolled past infoView, as computed in the touch listener. Tab
     * switches read it to keep hideView gone while the pinned header is showing.
     */
    boolean isScroll = false;
    /**
     * Rows requested per page by both list requests.
     */
    private int pageSize = 20;
    /**
     * Default light grey colours. Each all-answers reply overwrites them with the header's hex
     * colours, forced to full opacity.
     */
    int mExpertColor = 0xFFDDDDDD;// 分析师颜色
    int mStockColor = 0xFFDDDDDD;// 股票颜色
    /**
     * Copied from the header in setData. In the ask flow, a value of "0" together with an empty
     * Globe.phoneNumber routes the user to the binding dialog.
     */
    private String needBind = "0";// 是否需要绑定手机号
    /**
     * Position written into the bundle by doPositiveAction when it opens the binding screen. The
     * ask flow sets it to 0 before showing the dialog.
     */
    int pos = 0;// 弹出手机绑定页面需要的参数

    /**
     * Looks up every view from the inflated root, so it must run after onCreateView has set view.
     * Both copies of the tab header (in-page and pinned) get the same click handler, and onClick
     * treats their ids alike.
     */
    private void attachComponents() {
        // 底层主滚动view
        mScrollView = (CustomScrollView) view.findViewById(R.id.ldbScrollView);
        // Stretches the scroll view's content to at least the viewport height, so the no-data view
        // still fills the screen when the list is short.
        mScrollView.setFillViewport(true);
        // 分析师列表
        mListView = (HorizontalListView) view.findViewById(R.id.ldbListView);
        mGridView = (NoScrollGridView) view.findViewById(R.id.ldbStockGrid);
        // 提问列表
        quziList = (NoScrollListView) view.findViewById(R.id.quziListView);
        allAnswerView = view.findViewById(R.id.allAnswerLayout);
        allAnswer = (TextView) view.findViewById(R.id.allAnswerTv);
        anwserImg = (ImageView) view.findViewById(R.id.allAnswerImg);
        questionView = view.findViewById(R.id.myQuestionLayout);
        question = (TextView) view.findViewById(R.id.myQuestionTv);
        questionImg = (ImageView) view.findViewById(R.id.myQuestionImg);
        quziView = view.findViewById(R.id.quizLayout);
        inputView = view.findViewById(R.id.ldbInputView);
        moreBtn = (Button) view.findViewById(R.id.moreBtn);
        titleView = view.findViewById(R.id.listTitleView);
        // 底部悬浮标
        titleView2 = view.findViewById(R.id.listTitleView2);
        allAnswerView2 = view.findViewById(R.id.allAnswerLayout2);
        allAnswer2 = (TextView) view.findViewById(R.id.allAnswerTv2);
        anwserImg2 = (ImageView) view.findViewById(R.id.allAnswerImg2);
        questionView2 = view.findViewById(R.id.myQuestionLayout2);
        question2 = (TextView) view.findViewById(R.id.myQuestionTv2);
        questionImg2 = (ImageView) view.findViewById(R.id.myQuestionImg2);
        quziView2 = view.findViewById(R.id.quizLayout2);
        hideView = view.findViewById(R.id.hideView);
        hotStockView = view.findViewById(R.id.hotStockView);
        inputEt = (EditText) view.findViewById(R.id.edit);
        // With no input type, tapping the field opens no keyboard; the click goes to onClick,
        // which opens the stock search screen.
        inputEt.setInputType(InputType.TYPE_NULL);
        infoView = view.findViewById(R.id.infoView);
        noDataView = view.findViewById(R.id.noDataView);
        leftArrow = (ImageView) view.findViewById(R.id.leftIv);
        rightArrow = (ImageView) view.findViewById(R.id.rightIv);
        failTv = (TextView) view.findViewById(R.id.failText);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        mGridView.setOnItemClickListener(new AskExpertStockClickListener(this));
        allAnswerView.setOnClickListener(this);
        questionView.setOnClickListener(this);
        quziView.setOnClickListener(this);
        allAnswerView2.setOnClickListener(this);
        questionView2.setOnClickListener(this);
        quziView2.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        inputEt.setOnClickListener(this);
        infoView.setOnClickListener(this);
    }

    // 获取控件在屏幕中的绝对位置.
    private int getLocation(View iv) {
        // The second call overwrites the array, so the returned y is the view's top edge in screen
        // coordinates.
        int[] location1 = new int[2];
        iv.getLocationInWindow(location1);
        iv.getLocationOnScreen(location1);
        return location1[1];
    }

    /**
     * Called from onActivityCreated, after the view exists. It must come after attachComponents
     * because setData and the listeners below use those views. Cached data is bound first and the
     * network requests follow, so the screen can show stale configuration until the 937 reply
     * arrives.
     */
    private void init() {
        rms = RmsAdapter.get();
        // Closes the store right after reading the device id, which is kept both globally and in
        // bs for later requests.
        Globe.deviceId = rms.getString("DEVICE_ID");
        rms.close();
        Functions.Log("deviceId: " + Globe.deviceId);
        bs = Globe.deviceId;
        ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "ldbUnstartimages");
        cacheParams.setMemCacheSizePercent(getActivity(), 0.125f); // 设置内存缓存为应用内存的1/8，最好调整为合理的大小比例
        int size1 = getResources().getDimensionPixelSize(R.dimen.dip60);
        int size2 = getResources().getDimensionPixelSize(R.dimen.dip80);
        // Thumbnails are decoded at the 60dp by 80dp dimension sizes. The cache is registered with
        // the activity's fragment manager under the parameters built above.
        mImageFetcher = new ImageFetcher(getActivity(), size1, size2);
        mImageFetcher.setLoadingImage(R.drawable.icon);
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

        attachComponents();

        // ================ 分析师信息 ================
        popView = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.ldb_pop_layout, null);
        // The popup content is inflated once without a parent, and openPopWindow reuses these
        // views for every entry it shows.
        popExpertIcon = (ImageView) popView.findViewById(R.id.popExpertImg);
        popCloseBtn = (ImageView) popView.findViewById(R.id.popCloseImg);
        popExpertName = (TextView) popView.findViewById(R.id.popExprtName);
        popIntor = (TextView) popView.findViewById(R.id.popIntor);
        popAskBtn = (Button) popView.findViewById(R.id.popAskBtn);
        popFrame = popView.findViewById(R.id.popView);
        popAskBtn.setOnClickListener(this);
        popCloseBtn.setOnClickListener(this);
        popFrame.setOnClickListener(this);
        // ================END================

        if (mTitle != null && getActivity() != null) {
            // The header may not have been handed over yet through getTitle; in that case the
            // title is not created here.
            mTitle.create(getActivity(), this);
        }

        mKeywordView = new KeywordView(getActivity(), 0);

        mListView.setOnItemClickListener(new AskExpertItemClickListener(this));

        Functions.statisticsUserAction("", 1133);
        dataApp = DzhApplication.getAppInstance().getLdbDataManager();
        // Both branches end in setData; the only difference is that the configuration is first
        // loaded from the filesystem when nothing is in memory.
        if (dataApp.dataIsExist()) {
            setData();
        } else {
            dataApp.loadFilesystemConfiguration();
            setData();
        }
        requestLdbInfo();
        // 判断是否需要再次获取手机号
        if (TextUtils.isEmpty(Globe.userName) && TextUtils.isEmpty(Globe.phoneNumber)) {
            ((WindowsManager) getActivity()).requestPhoneNum();
        }
        // The first list request uses the defaults mPage 1, type 0 and listType 0, so the
        // all-answers tab loads first.
        sendGoldenLdbRequest();// 请求分析师问答列表

        // Runs on every touch event to decide whether the pinned copy of the tab header
        // (titleView2) should show in place of hideView.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // Reports the click on ACTION_UP, since a custom touch listener otherwise
                        // takes over click handling for the view.
                        view.performClick();
                        break;
                    default:
                        break;
                }
                // The pinned header appears once the scroll offset reaches infoView's on-screen y.
                // For example, with infoView at y 300, scrollY 320 shows titleView2 and sets
                // isScroll.
                int des = getLocation(infoView);// 分析师信息view底部绝对位置
                if (mScrollView.getScrollY() >= des) {
                    titleView2.setVisibility(View.VISIBLE);
                    hideView.setVisibility(View.GONE);
                    isScroll = true;
                } else {
                    titleView2.setVisibility(View.GONE);
                    hideView.setVisibility(View.VISIBLE);
                    isScroll = false;
                }
                // Returning false leaves the event to the scroll view, so scrolling still works.
                return false;
            }
        });
    }

    // 分析师信息浮层
    final void openPopWindow(int pos) {
        // pos must be a valid index into userItems; ArrayList.get throws for any other value.
        if (userItems != null) {
            if (userItems.get(pos) != null) {
                if (mPopWin == null) {
                    // The popup is created once and reused. -1 is MATCH_PARENT, so it covers the
                    // window, and the transparent background together with focusable lets it
                    // receive touches and the back key.
                    mPopWin = new PopupWindow(popView, -1, -1);
                    mPopWin.setBackgroundDrawable(new ColorDrawable(0));
                    mPopWin.setFocusable(true);
                    mPopWin.setWidth(-1);
                    mPopWin.setHeight(-1);
                }
                // 获取专家头像
                if (userItems.get(pos).getImgUrl() != null && !userItems.get(pos).getImgUrl().equals("")) {
                    mImageFetcher.loadImage(userItems.get(pos).getImgUrl(), popExpertIcon, true);
                }
                popExpertName.setText(userItems.get(pos).getUsername());// 名称
                popIntor.setText(userItems.get(pos).getSummary());// 简介
                // The ask button is shown only when the entry's type is "1". Its listener is
                // replaced on each open so that it carries the current pos.
                if (userItems.get(pos).getType().equals("1")) {
                    popAskBtn.setVisibility(View.VISIBLE);
                } else {
                    popAskBtn.setVisibility(View.GONE);
                }
                popAskBtn.setOnClickListener(new AskExpertLoginClickListener(this, pos));
                // Placed 20 pixels below infoView's current screen y, which changes as the page
                // scrolls.
                mPopWin.showAtLocation(getActivity().getWindow().getDecorView(), 49, 0, getLocation(infoView) + 20);
            }
        }
    }

    /**
     * 请求Ldb基本信息
     */
    private void requestLdbInfo() {
        // The reply comes back with comm id 937, which httpCompleted decodes into dataApp and
        // rebinds with setData.
        Request requestInfo = new Request(GameConst.LDB_INFO_URL, 937, 21006);
        sendRequest(requestInfo, false);
    }

    /**
     * 发送分析师问答列表请求
     */
    private void sendGoldenLdbRequest() {
        // Escaping is off, so Gson leaves characters such as < or = as written in the JSON text.
        com.google.gson.Gson requetsObj = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        // A LinkedHashMap keeps "data" ahead of "header" in the JSON. The single map is wrapped in
        // a one-element list, so the body is a JSON array, which matches how httpCompleted reads
        // element 0 of the reply.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Asks for page mPage of pageSize rows. mPage is 1 for a first page, and onClick sets it
        // from the header's next value for "more".
        map.put("data", new LdbListReqVo(0, "bf", mPage, pageSize));
        map.put("header", new HeaderField(102));
        List<Map<String, Object>> request = new ArrayList<Map<String, Object>>(1);
        request.add(map);
        String text = requetsObj.toJson(request, new AskExpertNewsMapTypeTokenOne(this).getType());
        StructRequest structRequest = new StructRequest(3005);
        // A leading byte of 2 precedes the JSON bytes. Replies are read the same way, with their
        // first byte skipped before the text. getBytes uses the platform default charset.
        structRequest.writeByte(2);
        structRequest.writeByteArray(text.getBytes());
        Request req = new Request(structRequest, screenId);
        sendRequest(req, true);

    }

    // 提问列表
    private void sendMyQuestion() {
        // Builds the same payload shape as sendGoldenLdbRequest, with a different data object and
        // type token.
        com.google.gson.Gson requetsObj = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Carries the device id and the paging cursor (currPage, nextPage, fromId, toId). All four
        // are zero or null for a first page and are copied from questionJh for later pages.
        map.put("data", new LdbGetMyQuestionReqVo(2, bs, currPage, nextPage, pageSize, fromId, toId));
        map.put("header", new HeaderField(102));
        List<Map<String, Object>> request = new ArrayList<Map<String, Object>>(1);
        request.add(map);
        String text = requetsObj.toJson(request, new AskExpertNewsMapTypeTokenTwo(this).getType());
        StructRequest structRequest = new StructRequest(3005);
        structRequest.writeByte(2);
        structRequest.writeByteArray(text.getBytes());
        Request req = new Request(structRequest, screenId);
        sendRequest(req, true);

    }

    /**
     * 给控件添加数据(底层顶部悬浮的头view也要加数据)
     */
    private void setData() {
        // Rebinds the expert list and the hot-stock grid from dataApp. It is called at startup and
        // after every 937 reply, and nothing happens while dataApp is still null.
        if (dataApp != null) {
            userItems = dataApp.getmUserList();
            stockItems = dataApp.getmStockList();
            jh = dataApp.getmHeader();
            if (jh != null) {
                // needBind keeps its previous value when no header has been decoded.
                needBind = jh.getIsbind();
            }
            if (userItems != null && !userItems.equals("")) {
                mListAdapter = new AskExpertUserAdapter(this);
                mListView.setAdapter(mListAdapter);// 分析师列表
                int len = (int) getResources().getDimension(R.dimen.expertNameWidth);
                // The scroll arrows show only when the list is wider than infoView. For example,
                // with 80 px per name and 6 entries, 480 px is wider than a 400 px infoView, so
                // the arrows appear. Before layout, infoView's width is 0, so they stay hidden.
                if (infoView.getWidth() > 0 && len * mListAdapter.getCount() > infoView.getWidth()) {
                    rightArrow.setVisibility(View.VISIBLE);
                    leftArrow.setVisibility(View.VISIBLE);
                } else {
                    rightArrow.setVisibility(View.GONE);
                    leftArrow.setVisibility(View.GONE);
                }
            }
            if (stockItems != null && stockItems.size() > 0) {
                // A single entry with an empty name or code counts as no hot stocks, which hides
                // the section just like an empty list.
                if (stockItems.size() == 1 && (stockItems.get(0).getSname().equals("") || stockItems.get(0).getScode().equals(""))) {
                    hotStockView.setVisibility(View.GONE);// 无热门股票时,不显示热门股票
                } else {
                    hotStockView.setVisibility(View.VISIBLE);
                    mGridAdapter = new AskExpertHotStockAdapter(this);// 热门股票列表
                    mGridView.setAdapter(mGridAdapter);
                    mGridView.invalidate();
                }
            } else {
                hotStockView.setVisibility(View.GONE);// 无热门股票时,不显示热门股票
            }
        }
    }

    /**
     * Clears list state for a first-page reload and hides every list-area view through
     * showNoData(3). The caller must still set mPage and listType and send the request.
     */
    private void setNull() {
        if (isScroll) {
            hideView.setVisibility(View.GONE);
        }
        type = 0;
        itemList = null;
        itemSize = 0;
        showNoData(3);
        mAdapter = new AskExpertCommentAdapter(this);
        itemReList = new HashMap<Integer, LdbListReVo>();
    }

    /**
     * At most one dialog uses the "dialog" tag: any existing one is looked up and its removal is
     * added to a transaction before the new instance is shown.
     */
    final void showFragmentDialog(int type) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        Fragment prev = getChildFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            fragmentTransaction.remove(prev);
        }
        AlertFragmentDialog dialogFragment = AlertFragmentDialog.getInstance(type);
        dialogFragment.setActor(this);
        dialogFragment.show(getChildFragmentManager(), "dialog");
    }

    /**
     * Sets the visibility of the input bar, the more button, the list and the no-data text for
     * each state code. Codes 0 and 6 leave quziList as it was, while codes 3, 4 and 5 hide it.
     */
    private void showNoData(int type) {
        // 0:全部回答无数据, 1:全部回答有数据
        // 2:我的问题有数据, 3:默认所有布局隐藏, 4:请求错误或无内容
        // 5:我的问题请求错误, 6:我的问题无数据
        if (type == 0) {
            inputView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            failTv.setText(getResources().getString(R.string.nocontent));
        } else if (type == 1) {
            inputView.setVisibility(View.VISIBLE);
            moreBtn.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            quziList.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            inputView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            quziList.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            inputView.setVisibility(View.GONE);
            quziList.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
        } else if (type == 4) {
            inputView.setVisibility(View.GONE);
            quziList.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            failTv.setText(getResources().getString(R.string.nocontent));
        } else if (type == 5) {
            inputView.setVisibility(View.GONE);
            quziList.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            failTv.setText(getResources().getString(R.string.noQue));
        } else if (type == 6) {
            inputView.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            failTv.setText(getResources().getString(R.string.noQue));
        }
    }

    /**
     * Handles header clicks; only the child tagged 2 is handled, and the return value tells the
     * header whether the click was consumed.
     */
    public boolean OnChildClick(View v) {
        boolean isDo = false;
        // Refreshes the configuration and restarts the current tab at page one. The fields are
        // reset before the request so that the reply replaces itemList instead of appending to it.
        if (((Integer) v.getTag()).intValue() == 2) {
            titleView2.setVisibility(View.GONE);
            requestLdbInfo();
            mPage = 1;
            type = 0;
            itemList = null;
            itemSize = 0;
            mAdapter = new AskExpertCommentAdapter(this);
            if (listType == 0) {
                sendGoldenLdbRequest();
            } else {
                sendMyQuestion();
            }
            isDo = true;
        }
        return isDo;
    }

    /**
     * 自动刷新时重新请求基本信息
     * */
    public void autoEvent() {
        // Periodic refresh only re-fetches configuration; the question list is left as it is.
        super.autoEvent();
        requestLdbInfo();
    }

    /**
     * Marks the screen for a full reload, which requestDataAfterShow carries out the next time it
     * runs.
     */
    public void clearDataBeforeShow() {
        needReInit = true;
    }

    /**
     * Builds the title bar through TitleObjectsUtils and routes its child clicks to OnChildClick.
     */
    public void createTitleObj(Context arg0, TitleObjects o) {
        TitleObjectsUtils.create4(arg0, o, arg0.getResources().getString(R.string.myAdviser));
        o.mListener = this;
    }

    /**
     * 对话框事件处理
     * */
    public void doNegativeAction(int paramInt) {

    }

    /**
     * Only SHOW_DIALOG_ASK is handled. It opens the binding screen with the user list, the stored
     * pos and a type of 1.
     */
    public void doPositiveAction(int paramInt) {
        switch (paramInt) {
            case SHOW_DIALOG_ASK:
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", userItems);
                bundle.putInt("BUNDLE_LDB_EXPERT_POSITION", pos);
                bundle.putInt("type", 1);
                ((WindowsManager) getActivity()).changeTo(BoundCellphoneScreen.class, bundle);
                break;
        }
    }

    /**
     * 对话框提示信息
     * */
    public String getAlertMessage(int paramInt) {
        // The same message is returned for every dialog id.
        return getActivity().getString(R.string.gold_time_validate_cell);
    }

    /**
     * Stores the header so that init can call create on it later.
     */
    public void getTitle(CustomHeader arg0) {
        mTitle = arg0;
    }

    /**
     * Handles two replies independently: a 937 reply refreshes configuration, and a 3005 payload,
     * if present in the same response, is parsed as a list page.
     */
    public void httpCompleted(Response response) {
        if (response.getCommId() == 937) { // Ldb基本信息
            byte[] data = response.getData();
            dataApp.decode(data);
            setData();
        }
        // 消息请求
        byte[] res = response.getData(3005);
        // The first byte is the flag written by the request side, so the JSON text starts at
        // offset 1.
        if (res != null) {
            StructResponse structResponse = new StructResponse(res);
            // 标志位
            structResponse.readByte();
            String text = new String(res, 1, res.length - 1);
            try {
                // An empty body shows the error state and stops before any JSON parsing.
                if (TextUtils.isEmpty(text)) {
                    showToast("Empty Json data ");
                    showNoData(4);
                    return;
                }
                JSONArray ary = new JSONArray(text);
                JSONObject item = ary.getJSONObject(0);
                // 信息头
                com.google.gson.Gson gson = new com.google.gson.Gson();
                JSONObject jsonHeader = item.getJSONObject("header");
                // Header type "0" is an all-answers page and "2" is a "my questions" page; any
                // other type changes nothing except the scroll reset below.
                if (jsonHeader.get("type").equals("0")) {// 全部回答
                    LdbListJsonHeader jh = gson.fromJson(jsonHeader.toString(), LdbListJsonHeader.class);

                    // An error value of "1" shows the error state and leaves itemList and the
                    // adapter as they were.
                    if ("1".equals(jh.getError())) {
                        showNoData(4);
                        return;
                    }
                    next = jh.getNext();
                    // The hex colour strings are parsed and given full alpha. For example,
                    // "ff6600" becomes 0xFFFF6600. A value that is not valid hex throws
                    // NumberFormatException, which the JSONException handler does not catch.
                    mExpertColor = Integer.parseInt(jh.getUsercolor(), 16) | 0xFF000000;
                    mStockColor = Integer.parseInt(jh.getStockcolor(), 16) | 0xFF000000;
                    Functions.Log("JsonHeader:---\n" + jh.toString());
                    JSONArray dataAry = item.getJSONArray("data");
                    ArrayList<LdbListVo> ldbItems = gson.fromJson(dataAry.toString(),
                            new AskExpertLdbListTypeTokenOne(this).getType());
                    // type 1 means "more", so the page is appended; otherwise it replaces the
                    // list.
                    if (type == 1) {// 更多
                        itemList.addAll(ldbItems);
                    } else {
                        itemList = ldbItems;
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    // Indexes from itemSize upward map each new data entry to its absolute row, so
                    // the per-row maps line up with itemList after an append.
                    for (int i = itemSize; i < itemList.size(); i++) {
                        stockObj.put(i, dataAry.getJSONObject(i - itemSize).getJSONObject("stock"));
                        JSONArray reAry = dataAry.getJSONObject(i - itemSize).getJSONArray("re");
                        // Only rows of type 1 get a stored reply and reply stock, and only when
                        // their "re" array is non-empty.
                        if (itemList.get(i).getType() == 1) {
                            if (reAry != null && reAry.length() > 0) {
                                JSONObject reObj = reAry.getJSONObject(0);
                                itemRe = gson.fromJson(reObj.toString(), LdbListReVo.class);
                                itemReList.put(i, itemRe);
                                reStockObj.put(i, reObj.getJSONObject("stock"));
                            }
                        }
                    }

                    // itemSize is advanced after the loop so that the next "more" page starts
                    // writing after these rows.
                    itemSize = itemList.size();
                    quziList.setSelection(0);
                    mAdapter = new AskExpertCommentAdapter(this, itemList);
                    quziList.setAdapter(mAdapter);

                    // A type "0" reply that arrives while the "my questions" tab is selected shows
                    // the error state instead of the list.
                    if (listType == 0) {
                        if (itemList != null && itemList.size() > 0) {
                            showNoData(1);
                        } else {
                            showNoData(0);
                        }
                    } else {
                        showNoData(4);
                    }

                    // A first page scrolls back to the top; appended pages keep the scroll
                    // position.
                    if (type == 0) {
                        mScrollView.scrollTo(0, 0);
                    }

                } else if (jsonHeader.get("type").equals("2")) {
                    // Kept in questionJh because the "more" button reads currPage, fromId and toId
                    // from it.
                    questionJh = gson.fromJson(jsonHeader.toString(), LdbGetMyQuestionHeaderVo.class);
                    if ("1".equals(questionJh.getError())) {
                        // For a follow-up page, an error or empty reply only shows a toast and
                        // keeps the rows already shown. On a first page, the no-data state is
                        // shown instead.
                        if (nextPage > 1) {
                            showToast(getResources().getString(R.string.toast_no_next));
                            return;
                        }
                        showNoData(5);
                        return;
                    }
                    JSONArray dataAry = item.getJSONArray("data");
                    if (dataAry == null || dataAry.length() <= 0) {
                        if (nextPage > 1) {
                            showToast(getResources().getString(R.string.toast_no_next));
                            return;
                        }
                        showNoData(6);
                        return;
                    }
                    ArrayList<LdbListVo> ldbItems = gson.fromJson(dataAry.toString(),
                            new AskExpertLdbListTypeTokenTwo(this).getType());
                    // Same append rule as the all-answers path, driven by type.
                    if (type == 1) {// 更多
                        itemList.addAll(ldbItems);
                    } else {
                        itemList = ldbItems;
                    }
                    // Both stock maps are recreated for a first page only, so a further page adds
                    // its entries keyed from itemSize upward.
                    if (type != 1) {
                        stockObj = new HashMap<Integer, JSONObject>();
                        reStockObj = new HashMap<Integer, JSONObject>();
                    }
                    for (int i = itemSize; i < itemList.size(); i++) {
                        stockObj.put(i, dataAry.getJSONObject(i - itemSize).getJSONObject("stock"));
                        if (itemList.get(i).getType() == 1) {
                            JSONArray reAry = dataAry.getJSONObject(i - itemSize).getJSONArray("re");
                            if (reAry != null && reAry.length() > 0) {
                                itemRe = gson.fromJson(reAry.getJSONObject(0).toString(), LdbListReVo.class);
                                itemReList.put(i, itemRe);
                            }
                        }
                    }
                    itemSize = itemList.size();// itemList.size()记录上一页数据记录到第几行
                    quziList.setSelection(0);
                    mAdapter = new AskExpertCommentAdapter(this, itemList);
                    quziList.setAdapter(mAdapter);

                    // A type "2" reply that arrives while the all-answers tab is selected shows
                    // the "my questions" error state.
                    if (listType == 1) {
                        if (itemList != null && itemList.size() > 0) {
                            showNoData(2);
                        } else {
                            showNoData(6);
                        }
                    } else {
                        showNoData(5);
                    }
                }
                // This runs for both header types, so a first page returns the scroll view to the
                // top even in the "2" branch.
                if (type == 0) {
                    mScrollView.scrollTo(0, 0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits until the activity exists, because init uses getActivity for the image
        // cache, the popup inflater and the cast to WindowsManager.
        init();
    }

    /**
     * Dispatches clicks from the views wired in attachComponents and init. Both copies of each tab
     * are handled the same way.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit:
                Bundle search = new Bundle();
                search.putInt("searchType", 2);
                search.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", userItems);
                ((WindowsManager) getActivity()).changeTo(SearchStockScreen.class, search);
                break;
            case R.id.moreBtn:// 更多
                if (listType == 0) {// 全部回答
                    Functions.statisticsUserAction("", 1135);
                    // A next value that is null, empty or "0" means there is no further page.
                    // Otherwise it becomes the page number, so "3" sends a request for page 3 with
                    // type 1.
                    if (next == null || next.equals("0") || next.equals("")) {
                        showToast(getResources().getString(R.string.toast_no_next));
                        return;
                    }
                    mPage = Integer.parseInt(next);
                    type = 1;
                    sendGoldenLdbRequest();
                } else {// 我的问题
                    if (questionJh == null) {
                        showToast(getResources().getString(R.string.toast_no_next));
                        return;
                    }
                    type = 1;
                    // Without currPage in the last header there is no cursor to advance from.
                    if (questionJh.getCurrPage() == null || questionJh.getCurrPage().equals("")) {
                        showToast(getResources().getString(R.string.toast_no_next));
                        return;
                    }
                    // The next page is one past the header's current page. For example, currPage
                    // "2" requests nextPage 3, with fromId and toId copied unchanged.
                    currPage = Integer.parseInt(questionJh.getCurrPage());
                    nextPage = currPage + 1;
                    fromId = questionJh.getFromId();
                    toId = questionJh.getToId();
                    sendMyQuestion();
                }
                break;
            case R.id.ldbExpertIcon:
                openPopWindow(0);
                break;
            case R.id.popView:
                if (mPopWin != null) {
                    mPopWin.dismiss();
                }
                break;
            case R.id.popCloseImg:
                if (mPopWin != null) {
                    mPopWin.dismiss();
                }
                break;
            // Both copies of the tab header update together so that the pinned bar and the in-page
            // bar match.
            case R.id.allAnswerLayout:// 全部回答
            case R.id.allAnswerLayout2:// 全部回答
                // Clears the list and hides the list views; the tab's colours and indicators are
                // then updated before page one is requested.
                setNull();
                mPage = 1;
                listType = 0;// 全部回答
                allAnswer.setTextColor(getResources().getColor(R.color.mainYellowColor));
                question.setTextColor(getResources().getColor(R.color.timeColor));
                anwserImg.setVisibility(View.VISIBLE);
                questionImg.setVisibility(View.INVISIBLE);
                inputView.setVisibility(View.VISIBLE);
                allAnswer2.setTextColor(getResources().getColor(R.color.mainYellowColor));
                question2.setTextColor(getResources().getColor(R.color.timeColor));
                anwserImg2.setVisibility(View.VISIBLE);
                questionImg2.setVisibility(View.INVISIBLE);
                inputView.setVisibility(View.VISIBLE);
                sendGoldenLdbRequest();// 问答列表
                break;
            case R.id.myQuestionLayout:// 我的问题
            case R.id.myQuestionLayout2:// 我的问题
                // Same reset as setNull, plus clearing the whole "my questions" cursor, so the
                // request goes out as a first page.
                if (isScroll) {
                    hideView.setVisibility(View.GONE);
                }
                mPage = 1;
                type = 0;
                itemList = null;
                itemSize = 0;
                mAdapter = new AskExpertCommentAdapter(this);
                listType = 1;// 我的问题
                currPage = 0;
                nextPage = 0;
                fromId = null;
                toId = null;
                questionJh = null;
                itemReList = new HashMap<Integer, LdbListReVo>();
                quziList.setSelection(0);
                allAnswer.setTextColor(getResources().getColor(R.color.timeColor));
                question.setTextColor(getResources().getColor(R.color.mainYellowColor));
                anwserImg.setVisibility(View.INVISIBLE);
                questionImg.setVisibility(View.VISIBLE);
                allAnswer2.setTextColor(getResources().getColor(R.color.timeColor));
                question2.setTextColor(getResources().getColor(R.color.mainYellowColor));
                anwserImg2.setVisibility(View.INVISIBLE);
                questionImg2.setVisibility(View.VISIBLE);
                inputView.setVisibility(View.GONE);
                sendMyQuestion(); // 我的问题
                break;
            case R.id.quizLayout:
            case R.id.quizLayout2:
                // 我要提问
                Bundle bundle = new Bundle();
                // Asking proceeds only when at least one entry has type "1"; an empty or null list
                // shows the same toast.
                if (userItems != null && userItems.size() > 0) {
                    boolean isOnline = false;
                    for (int i = 0; i < userItems.size(); i++) {
                        if (userItems.get(i).getType().equals("1")) {
                            isOnline = true;
                        }
                    }
                    if (isOnline) {
                        // When needBind is "0" and no phone number is stored, the binding dialog
                        // is shown and navigation stops. Otherwise the ask screen opens at
                        // position 0.
                        if (needBind.equals("0")) {// 需要绑定
                            if (Globe.phoneNumber == null || Globe.phoneNumber.length() == 0) {
                                // 弹出手机绑定页面
                                pos = 0;
                                showFragmentDialog(SHOW_DIALOG_ASK);
                                return;
                            }
                        }
                        bundle.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", userItems);
                        bundle.putInt("BUNDLE_LDB_EXPERT_POSITION", 0);
                        ((WindowsManager) getActivity()).changeTo(GoldTimeAsk.class, bundle);
                    } else {
                        showToast("暂无分析师可提问。");
                    }
                } else {// 专家列表为空
                    showToast("暂无分析师可提问。");
                }
                break;
        }
    }

    /**
     * Keeps the root in view, which attachComponents searches. It is inflated without a parent, so
     * the fragment system attaches it.
     */
    public View onCreateView(LayoutInflater inf, ViewGroup vGroup, Bundle saved) {
        view = inf.inflate(R.layout.ldb_unstart_screen, null);
        return view;
    }

    public void onResume() {
        super.onResume();
        // Keeps the embedded question list from taking focus.
        quziList.setFocusable(false);
    }

    public void requestDataAfterShow() {
        // A full reload after clearDataBeforeShow resets paging, reloads the current tab from page
        // one and scrolls to the top. Otherwise only the configuration is refreshed.
        if (isNeedReInit()) {
            titleView2.setVisibility(View.GONE);
            requestLdbInfo();
            mPage = 1;
            type = 0;
            itemList = null;
            itemSize = 0;
            mAdapter = new AskExpertCommentAdapter(this);
            if (listType == 0) {
                sendGoldenLdbRequest();
            } else {
                sendMyQuestion();
            }
            mScrollView.scrollTo(0, 0);
        } else {
            requestLdbInfo();
        }
    }
}
