/*
 * Shows one news article in a web view, with a title, time and source header and a bottom bar for
 * favoriting and sharing. init reads the intent extras into a starting NewsContentVo and wires up
 * the views and the font popup. initData then checks the favorites store by URL, seeds cached
 * content or clears it, and sends request 903 for that URL. httpCompleted decodes the JSON reply,
 * and updateUI replaces mVo and reloads the page. mDefaultSize picks the content variant and the
 * pressed font button, and the favorite and share actions read mUrl and mVo as the latest updateUI
 * left them.
 */
package com.android.dazhihui.view;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.listener.IWebviewScrollListener;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.FavoriteInfoUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.MyWebVeiw;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.SharePopup;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implementing IWebviewScrollListener lets the web view report scroll direction to
 * scrollOrientation and scroll changes to onCustomScrollChanged.
 */
public class NewsDetailInfo extends WindowsManager implements IWebviewScrollListener {

  /**
   * Font levels are kept in mDefaultSize and passed to NewsContentVo.getContent; openPop shows any
   * value other than FONT_BIG or FONT_SMALL as the middle size.
   */
  private static final int FONT_SMALL = 1;
  private static final int FONT_MIDDLE = 2;
  private static final int FONT_BIG = 3;

  private TextView mNewTitle, mNewTime, mNewOrigin;
  private MyWebVeiw mContentWeb;
  private TitleView mTitleView;
  private LinearLayout mBottomView;
  private ImageView mBottomFavorite, mBottomShare;
  private String mTitle, mNewsTitle, mSource, mNewsTime, mNewsId;
  int mDefaultSize = FONT_MIDDLE;
  /**
   * Serves as the request URL, the favorites key and the base of the share link; it stays null
   * when the intent carries no "url" extra.
   */
  private String mUrl = null;

  NewsContentVo mVo;
  private GridViewAdapter adapter = null;

  PopupWindow mPopupWindow;
  private View showPopView;
  private ImageButton[] btnFonts;
  private boolean mbFavorited = false;
  /**
   * Taken from the visible display frame in onWindowFocusChanged; it is 0 until the first focus
   * change, which shifts the font popup up by the status bar height.
   */
  private int statusBarHeight;

  /**
   * Saves the current article under mUrl, storing getOrigialContent so initData can restore it
   * with setContent before the network reply arrives; does nothing while mVo is null.
   */
  private void addFavoriteInfo() {
    if (this.mVo != null) {
      HashMap<String, String> map = new HashMap<String, String>();

      map.put("id", this.mVo.getId());
      map.put("title", this.mVo.getTitle());
      map.put("time", this.mVo.getTime());
      map.put("source", this.mVo.getSource());
      map.put("content", mVo.getOrigialContent());
      FavoriteInfoUtil.getInstance(this).saveHashMap(mUrl, map);
    }
  }

  /**
   * 根据界面标题上报统计ID
   */
  private void addUserAction(String title) {
    // Titles are checked in order and the first match wins, reporting its statistic id; a title
    // that matches nothing, or matches a branch with no body, reports nothing.
    if (title.trim().equals("信息地雷")) {
      Functions.statisticsUserAction("", 1123);
    } else if (title.trim().equals("公司新闻(个股)")) {
      Functions.statisticsUserAction("", 1072);
    } else if (title.trim().equals("公司公告(个股)")) {
      Functions.statisticsUserAction("", 1071);
    } else if (title.trim().equals("研报(个股)")) {
      Functions.statisticsUserAction("", 1124);
    } else if (title.trim().equals(this.getResources().getString(R.string.ydqs))) {
      Functions.statisticsUserAction("", 1113);
    } else if (title.trim().equals(this.getResources().getString(R.string.ydqs))) {
      Functions.statisticsUserAction("", 1117);
    } else if (title.trim().equals(this.getResources().getString(R.string.txs))) {
      Functions.statisticsUserAction("", 1114);
    } else if (title.trim().equals(this.getResources().getString(R.string.xwqd))) {
      Functions.statisticsUserAction("", 1115);
    } else if (title.trim().equals(this.getResources().getString(R.string.zhgc))) {
      Functions.statisticsUserAction("", 1118);
    } else if (title.trim().equals(this.getResources().getString(R.string.hjnc))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.xxpl))) {
      Functions.statisticsUserAction("", 1119);
    } else if (title.trim().equals(this.getResources().getString(R.string.jrtt))) {
      Functions.statisticsUserAction("", 1091);
    } else if (title.trim().equals(this.getResources().getString(R.string.gdxw))) {
      Functions.statisticsUserAction("", 1116);
    } else if (title.trim().equals(this.getResources().getString(R.string.zwb))) {
      Functions.statisticsUserAction("", 1093);
    } else if (title.trim().equals(this.getResources().getString(R.string.gsxw))) {
      Functions.statisticsUserAction("", 1072);
    } else if (title.trim().equals(this.getResources().getString(R.string.xgfx))) {
      Functions.statisticsUserAction("", 1095);
    } else if (title.trim().equals(this.getResources().getString(R.string.cjxw))) {
      Functions.statisticsUserAction("", 1096);
    } else if (title.trim().equals(this.getResources().getString(R.string.gsgg))) {
      Functions.statisticsUserAction("", 1071);
    } else if (title.trim().equals(this.getResources().getString(R.string.ssjp))) {
      Functions.statisticsUserAction("", 1064);
    } else if (title.trim().equals(this.getResources().getString(R.string.hjnc))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.zjzb))) {
      Functions.statisticsUserAction("", 1100);
    } else if (title.trim().equals(this.getResources().getString(R.string.gpsc))) {
      Functions.statisticsUserAction("", 1101);
    } else if (title.trim().equals(this.getResources().getString(R.string.ggzx))) {
      Functions.statisticsUserAction("", 1120);
    } else if (title.trim().equals(this.getResources().getString(R.string.spqh))) {
      Functions.statisticsUserAction("", 1121);
    } else if (title.trim().equals(this.getResources().getString(R.string.otherMaket))) {
      Functions.statisticsUserAction("", 1122);
    } else if (title.trim().equals(this.getResources().getString(R.string.jryw))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.yjbg))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.zxzx))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.rmxw))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.jrgg))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.chjy))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.yzbw))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.ggdl))) {
    } else if (title.trim().equals(this.getResources().getString(R.string.ggxw))) {
      Functions.statisticsUserAction("", 1072);
    } else if (title.trim().equals(this.getResources().getString(R.string.ggyb))) {
      Functions.statisticsUserAction("", 1124);
    } else if (title.trim().equals(this.getResources().getString(R.string.gggg))) {
      Functions.statisticsUserAction("", 1071);
    }

  }

  /**
   * Must run after setContentView, since every lookup reads the inflated layout; the anchor given
   * to setFatherLayout is what openPop later uses to place the font popup.
   */
  private void findAllComponent() {
    mNewTitle = (TextView) findViewById(R.id.news_title);
    mContentWeb = (MyWebVeiw) findViewById(R.id.myWeb);
    mNewTime = (TextView) findViewById(R.id.news_time);
    mNewOrigin = (TextView) findViewById(R.id.news_origin);
    mTitleView = (TitleView) findViewById(R.id.table_upbar);
    mTitleView.setVisibility(View.VISIBLE);

    mBottomView = (LinearLayout) findViewById(R.id.ll_bottombar);
    mBottomFavorite = (ImageView) findViewById(R.id.iv_favorite);
    mBottomShare = (ImageView) findViewById(R.id.iv_share);
    mBottomFavorite.setOnClickListener(new NewsFavoriteClickListener(this));
    mBottomShare.setOnClickListener(new NewsShareClickListener(this));

    mContentWeb.setCustomScrollListener(this);
    setFatherLayout(findViewById(R.id.faterview));
    mContentWeb.setWebViewClient(new NewsWebViewClient(this));

  }

  /**
   * Needs the views from findAllComponent and the mVo built in init. A favorited URL gets its
   * cached content back so the page can show at once; otherwise the content is cleared. The
   * request that follows is answered in httpCompleted, and requestByUrl skips it when mUrl is null
   * or too short.
   */
  private void initData() {
    adapter = new GridViewAdapter(this, 2, GameConst.popupWin_Table_Ids, GameConst.popupWin_Table_Names);
    mTitleView.setTitle(mTitle);
    this.mbFavorited = FavoriteInfoUtil.getInstance(this).checkIsFavorite(this.mUrl);
    if (this.mbFavorited) {
      mBottomFavorite.setImageResource(R.drawable.favorite_select);
      HashMap<String, String> map = FavoriteInfoUtil.getInstance(this).getHashMapByKey(this.mUrl);
      if (map != null) {
        mVo.setContent(map.get("content"));
      }
    } else {
      mBottomFavorite.setImageResource(R.drawable.favorite_normal);
      mVo.setContent("");
    }
    requestByUrl(mUrl, 903, true);
  }

  /**
   * The shared change flag is set on both add and remove. Adding stores mVo as the latest updateUI
   * left it, so favoriting before the reply arrives saves only the fields taken from the extras
   * plus any seeded content.
   */
  final void jumpFavorite() {
    FavoriteInfoUtil.getInstance(this).mbFavoriteChanged = true;

    if (mbFavorited) {
      mbFavorited = false;
      mBottomFavorite.setImageResource(R.drawable.favorite_normal);
      FavoriteInfoUtil.getInstance(this).removeFavoriteInfoByKey(mUrl);
      Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
    } else {
      mbFavorited = true;
      mBottomFavorite.setImageResource(R.drawable.favorite_select);
      addFavoriteInfo();
      Toast.makeText(this, "已添加到“资讯”-“我的收藏”", Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * mUrl must be non-null here, or contains throws. The share page prefix depends on whether the
   * article URL contains "mnews.gw", and the article title becomes the share text.
   */
  final void jumpShare() {
    String strShareUrl = "";
    String strContent = "";
    SharePopup share = SharePopup.getInstance(this);

    // 根据新闻地址选择分享页
    strShareUrl = mUrl;
    // A URL with "mnews.gw" gets the first share prefix; every other URL gets the second.
    if (strShareUrl.contains("mnews.gw")) {
      strShareUrl = "http://203.0.113.114/zixun/share.html?url=" + strShareUrl;
    } else {
      strShareUrl =
          "http://203.0.113.104/zixun/share.html?url=" + strShareUrl;
    }

    strContent = mVo.getTitle();
    share.shareUrl(null, strContent, strShareUrl, mTitleView);
  }

  @Override
  public void clean() {
  }

  @Override
  public void destroy() {

  }

  @Override
  public void dismissNetLoadingDialog() {
    if (this.mTitleView != null) {
      this.mTitleView.hideProgress();
    }
  }

  /**
   * After the base handling, code 2 opens the font popup and code 22 closes the screen; other
   * codes go only to the superclass.
   */
  @Override
  public void doActionWidth(int begin) {
    super.doActionWidth(begin);
    if (begin == 2) {
      openPop();
    } else if (begin == 22) {
      this.finish();
    }
  }

  /**
   * Requires initPopWindow to have filled btnFonts. The pressed image follows mDefaultSize; for
   * example, FONT_SMALL gives button 0 font_small_down while buttons 1 and 2 stay normal. The
   * popup sits at the top right, below the title bar height plus statusBarHeight.
   */
  private void openPop() {
    if (mDefaultSize == FONT_BIG) {
      btnFonts[0].setImageResource(R.drawable.font_small);
      btnFonts[1].setImageResource(R.drawable.font_middle);
      btnFonts[2].setImageResource(R.drawable.font_big_down);
    } else if (mDefaultSize == FONT_SMALL) {
      btnFonts[0].setImageResource(R.drawable.font_small_down);
      btnFonts[1].setImageResource(R.drawable.font_middle);
      btnFonts[2].setImageResource(R.drawable.font_big);
    } else {
      btnFonts[0].setImageResource(R.drawable.font_small);
      btnFonts[1].setImageResource(R.drawable.font_middle_down);
      btnFonts[2].setImageResource(R.drawable.font_big);
    }
    this.mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dip180));
    this.mPopupWindow.setHeight((int) getResources().getDimension(R.dimen.dip110));
    // Lets the popup take input while shown, alongside the background drawable set in
    // initPopWindow.
    this.mPopupWindow.setFocusable(true);
    this.mPopupWindow.showAtLocation(getFatherLayout(), Gravity.RIGHT | Gravity.TOP,
        (int) getResources().getDimension(R.dimen.dip15), Globe.Title_H + statusBarHeight);
    this.mPopupWindow.update();
  }

  @Override
  public void httpCompleted(Response response) {
    // Only replies tagged with command 903 are handled; all others are ignored.
    if (response != null && response.getCommId() == 903) {
      byte[] newsData = response.getData();
      try {
        NewsContentVo vo = new NewsContentVo();
        String info = new String(newsData, "UTF-8");
        // Wraps a bare object so that an object and an array parse the same way; for example,
        // {"a":1} becomes [{"a":1}], and only element 0 is used. Empty data makes substring throw,
        // and the catch below leaves the page unchanged.
        if (!info.substring(0, 1).equals("[")) {
          info = "[" + info + "]";
        }
        JSONArray array = new JSONArray(info);
        JSONObject json = array.getJSONObject(0);
        vo.decode(json);
        updateUI(vo);
      } catch (Exception e) {
        // Any decoding failure is only logged, so the screen keeps whatever it last showed.
        e.printStackTrace();
      }
    }
  }

  @Override
  public void httpException(Exception error) {
  }

  @Override
  public void init() {
    // Set before any request, because requestByUrl stamps screenId into each Request.
    screenId = 2617;
    // 设置Layout
    setContentView(R.layout.layout_news_details);
    // 接收传入参数
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      mUrl = bundle.getString("url");
      mTitle = bundle.getString("title");

      mNewsTitle = bundle.getString("newstitle");
      mSource = bundle.getString("source");
      mNewsTime = bundle.getString("time");
      mNewsId = bundle.getString("newsid");
    }

    // A missing or blank title falls back to a resource string, so the title view and
    // addUserAction never receive null.
    if (mTitle == null || "".equals(mTitle.trim())) {
      mTitle = this.getResources().getString(R.string.xwzx);
    }
    // Built from the extras only; initData adds content, and the updateUI call at the end shows
    // this header before the network reply.
    mVo = new NewsContentVo();
    this.mVo.setTitle(mNewsTitle);
    this.mVo.setTime(mNewsTime);
    this.mVo.setId(mNewsId);
    this.mVo.setSource(mSource);

    // Order matters: initData uses views from findAllComponent, and updateUI needs both those
    // views and the content that initData sets.
    addUserAction(mTitle.trim());
    findAllComponent();
    initPopWindow();
    initData();
    mBottomView.setVisibility(View.VISIBLE);
    updateUI(mVo);

  }

  /**
   * 初始化PopWindow
   */
  public void initPopWindow() {
    LayoutInflater inflater = LayoutInflater.from(this);
    showPopView = inflater.inflate(R.layout.news_pop_fontset, null);
    mPopupWindow = new PopupWindow(showPopView);
    // A non-null background drawable is what allows a focusable PopupWindow to close on outside
    // touches; this one is fully transparent.
    ColorDrawable dw = new ColorDrawable(0x00000000);
    mPopupWindow.setBackgroundDrawable(dw);
    // Index 0 is small, 1 is middle and 2 is big, the same order openPop uses when it marks the
    // pressed image.
    btnFonts = new ImageButton[3];
    btnFonts[0] = (ImageButton) showPopView.findViewById(R.id.btn_font_small);
    btnFonts[1] = (ImageButton) showPopView.findViewById(R.id.btn_font_middle);
    btnFonts[2] = (ImageButton) showPopView.findViewById(R.id.btn_font_big);
    NewsDetailFontClickListener btnclick = new NewsDetailFontClickListener(this);
    for (int i = 0; i < btnFonts.length; i++) {
      btnFonts[i].setOnClickListener(btnclick);
    }
  }

  @Override
  public void loadOver(int count) {
    super.loadOver(count);
  }

  @Override
  public void onCreateOptionMenu(Menu menu) {
  }

  @Override
  public boolean onCustomScrollChanged() { // 滚动条到底部显示底栏
    // The content height times the scale gives on-screen pixels. res is what remains below the
    // visible area; for example, 1000 × 1.5 = 1500, and 1500 − (800 + 699) = 1.
    float webViewContentHeight = mContentWeb.getContentHeight() * mContentWeb.getScale(); // webview 的高
    int webViewCurrentY = mContentWeb.getScrollY(); // 滚过的top高度
    int webViewHeight = mContentWeb.getHeight(); // webview显示的高度
    int res = (int) (webViewContentHeight - (webViewHeight + webViewCurrentY));
    Log.d("testfling", "testfling，test　＝　" + res);

    // A margin of 2 pixels absorbs the float-to-int rounding, so reaching the end shows the bar
    // and returns true.
    if (res <= 2) {
      this.mBottomView.setVisibility(View.VISIBLE);
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onOptionMenuSelect(int id) {
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Rect frame = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    // The top of the visible frame is used as the status bar height when placing the popup.
    statusBarHeight = frame.top;
  }

  @Override
  public void openPopupwin() {
    int mPopUpWidth = Globe.fullScreenWidth;
    // The menu popup spans the full screen width; its height is twice the scaled base height plus
    // one, for example 50 × 1.5 × 2 + 1 = 151.
    int mPopUpHight = (int) (Globe.popUpWin_Height * Globe.scal * 2) + 1;
    /* 弹出popWin窗口 */
    layoutPopupwin(mPopUpWidth, mPopUpHight, adapter);
    super.openPopupwin();
  }

  /**
   * Each handled case clears every screen except 1000 before switching. Positions outside 0 to 6
   * do nothing, and case 6 switches without a bundle.
   */
  @Override
  public void popWinItemSelected(int position) {
    Bundle bundle = new Bundle();
    switch (position) {
      case 0:
        // 自选
        removeScreenWithoutId(1000);
        bundle.putInt("screenId", 1110);
        changeTo(StockListScreen.class, bundle);
        break;
      case 1:
        // 行情
        Globe.canShowFXJ = false;
        // Bit 13 of Globe.limits enables FXJ; for example, limits 0x2000 sets it, and with
        // canShowStockPond false, screen 1003 is chosen.
        if (((Globe.limits >>> 13) & 1) == 1) {
          Globe.canShowFXJ = true;
        }
        bundle = new Bundle();
        if (Globe.canShowStockPond && Globe.canShowFXJ) {
          bundle.putInt("screenId", 1001);
        } else if (!Globe.canShowStockPond && Globe.canShowFXJ) { // 不显示股池，显示大智慧
          bundle.putInt("screenId", 1003);
        } else if (Globe.canShowStockPond && !Globe.canShowFXJ) { // 不显示大智慧，显示股池
          bundle.putInt("screenId", 1004);
        } else {
          bundle.putInt("screenId", 1002);
        }
        removeScreenWithoutId(1000);
        changeTo(DecisionSystem.class, bundle);
        break;
      case 2:
        // 五档
        removeScreenWithoutId(1000);
        bundle.putInt("screenId", 4052);
        changeTo(FiveMinuteListScreen.class, bundle);
        break;
      case 3:
        // 期货
        removeScreenWithoutId(1000);
        bundle.putInt("screenId", 4100);
        bundle.putInt("datakey", 3001);
        changeTo(MyFutruesScreen.class, bundle);
        break;
      case 4:
        // 基金
        removeScreenWithoutId(1000);
        bundle.putInt("screenId", 2601);
        bundle.putBoolean("isStock", true);
        changeTo(FundListScreen.class, bundle);
        break;
      case 5:
        // 外汇
        if (Functions.LimitCheck(1, this)) {
          removeScreenWithoutId(1000);
          bundle.putInt("screenId", 20109);
          changeTo(WorldMarketScreen.class, bundle);
        }
        break;
      case 6:
        // 港股
        removeScreenWithoutId(1000);
        changeTo(HKMarketScreen.class);
        break;
    }
  }

  public void requestByUrl(String url, int commId, boolean showLoading) {
    // A null URL or one shorter than 5 characters sends nothing, so no completion callback
    // follows.
    if (url != null && url.length() >= 5) {
      Request request = new Request(url, commId, screenId);

      this.sendRequest(request, showLoading);
    }
  }

  @Override
  public void scrollOrientation(boolean state) {
    // true shows the bottom bar; false uses GONE, which removes it from layout rather than only
    // hiding it.
    if (state) {
      this.mBottomView.setVisibility(View.VISIBLE);
    } else {
      this.mBottomView.setVisibility(View.GONE);
    }
  }

  @Override
  public void showNetLoadingDialog() {
    if (this.mTitleView != null) {
      this.mTitleView.showProgress();
    }
  }

  @Override
  public void update() {
  }

  /**
   * Vo must be non-null, since the header lines below read it directly. A decoded article with an
   * empty id keeps the id from the extras.
   */
  public void updateUI(NewsContentVo Vo) {
    this.mVo = Vo;
    if (this.mVo != null) {
      if (this.mVo.getId() == null || this.mVo.getId().length() <= 0) {
        this.mVo.setId(this.mNewsId);
      }
    }
    mNewTitle.setText(Vo.getTitle());
    DateFormat format;
    try {
      // A time from today shows only hours and minutes; an older one also shows month and day.
      Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Vo.getTime());
      format = new SimpleDateFormat("MM-dd HH:mm");
      if (DateUtils.isToday(date.getTime())) {
        format = new SimpleDateFormat("HH:mm");
      }
      // The source line uses mSource from the extras, not the source inside Vo.
      if (mSource != null && !mSource.equals("")) {
        mNewOrigin.setText(getString(R.string.origin) + mSource);
      } else {
        mNewOrigin.setText("");
      }
      mNewTime.setText(format.format(date));
    } catch (ParseException e) {
      mNewOrigin.setText("");
      mNewTime.setText(Vo.getTime());
    }

    // The HTML variant comes from mDefaultSize and is loaded with no base URL.
    mContentWeb.loadDataWithBaseURL(null, Vo.getContent(mDefaultSize), "text/html", "utf-8", null);// 加载内容
  }
}
