/*
 * Shows one news article: its title, a time line with its source, and the body as HTML in a web
 * view, with a bottom ad banner and a popup of three font-size buttons. On activity creation, init
 * picks the lottery or url path from the arguments and bundle params, finds the views, builds the
 * popup, sends request 903 on the url path and checks for a cached ad. httpCompleted decodes the
 * 903 reply and passes it to updateUI. Ad display follows the lifecycle: onResume and
 * requestDataAfterShow start rotation through mUpdater and a delayed runnable, while onPause and
 * beforeHidden stop it. Ad callbacks reach this class through the host activity only when it is a
 * WindowsManager.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.listener.OnAdActionPerformListener;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.AdverView.AdverCloseListener;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.MyWebVeiw;
import com.android.dazhihui.widget.TitleView;
import com.obravan.dazhihui.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;

/**
 * 类功能描述 新闻详情页面的fragment
 */
public class NewsDetailInfoFragment extends BaseFragment implements OnAdActionPerformListener, AdverCloseListener,
        OnChildClickedListener, TitleCreator
{
    /**
     * 小号字体
     */
    private static final int FONT_SMALL = 1;
    /**
     * 中号字体
     */
    private static final int FONT_MIDDLE = 2;
    /**
     * 大号字体
     */
    private static final int FONT_BIG = 3;

    /**
     * 文章的主键
     */
    public static final String KEY_ID = "news_id";
    /**
     * 来源于彩票附加页的参数
     */
    public static final String KEY_TYPE_LOTT = "src_from_lottery";

    /**
     * Created in initPopWindow, so openPop must not run before that.
     */
    PopupWindow mPopupWindow;
    private View mRootView;
    private TextView mNewTitle;
    private MyWebVeiw mContentWeb;
    private TextView mNewTime;
    private View showPopView;

    /**
     * Last decoded article, stored by updateUI.
     */
    NewsContentVo mVo;

    /**
     * Index 0, 1 and 2 hold the small, middle and big buttons; openPop relies on this order when
     * it picks which one shows the pressed image.
     */
    private ImageButton[] btnFonts; // 字体

    // 默认大小
    int mDefaultSize = FONT_MIDDLE;

    private CustomHeader mTitle;

    /**
     * Article address from the bundle params; it stays null on the lottery path, where no url
     * request is sent.
     */
    private String url = null;
    private String title;
    /**
     * When non-empty it takes precedence over the server-side source in the time line built by
     * updateUI.
     */
    private String source; // 外链来源
    private TitleView mTitleView;

    private GridViewAdapter adapter = null;
    private int statusBarHeight;

    private LinearLayout mLinearLp;
    AdverView mAdverView;
    private AdvLinkVo advLinkVo;
    /**
     * Created at the end of init; the show and hide ad methods post and remove message 256 on it,
     * so both need init to have run first.
     */
    private AdvRotateHandler mUpdater;
    /**
     * Posted with a one-second delay by onShowAdvertisement and removed again in
     * onHideAdvertisement.
     */
    private Runnable mAdUpdateAction = new AdvLoadRunnable(this);
    /**
     * -1 while no cached ad is on screen; set to the current time when checkAndLoadAdv opens one.
     */
    long mAdvFreshTime;
    /**
     * Number of ad pictures, read from the saved link data in checkFile.
     */
    int advPiceCount;
    int advIndex;// 广告当前位置

    /**
     * Ad type for this page, 5 on the news path and 13 on the lottery path; loadAdComplete ignores
     * completions for any other type.
     */
    int mCurrentType;
    /**
     * Set from the arguments only on the lottery path; otherwise it keeps -1.
     */
    private int mLotteryDetailId = -1;
    /**
     * Decides in closed() which of the two global force-close flags is set.
     */
    private boolean mFromLottery = false;

    /**
     * 按钮跟踪
     *
     * @param title
     */
    private void addUserAction(String title)
    {
        // Branches are tried in order and the first match ends the method; a match on an empty
        // branch sends nothing. Some codes are reached from more than one title, e.g.
        // R.string.ggdl and R.string.gggg both send 1071. Each getResources call needs an attached
        // fragment, which holds when init calls this from onActivityCreated.
        if (title.trim().equals("信息地雷(个股)"))
        {
            Functions.statisticsUserAction("", 1123);
        }
        else if (title.trim().equals("公司新闻(个股)"))
        {
            Functions.statisticsUserAction("", 1072);// 1072 公司新闻--新闻中心
        }
        else if (title.trim().equals("公司公告(个股)"))
        {
            Functions.statisticsUserAction("", 1071);// 1071 公司公告--新闻中心
        }
        else if (title.trim().equals("研报(个股)"))
        {
            Functions.statisticsUserAction("", 1124);
        }
        else if (title.trim().equals(getResources().getString(R.string.ydqs)))
        {
            Functions.statisticsUserAction("", 1113);
        }
        else if (title.trim().equals(getResources().getString(R.string.ydqs)))
        {
            Functions.statisticsUserAction("", 1117);
        }
        else if (title.trim().equals(getResources().getString(R.string.txs)))
        {
            Functions.statisticsUserAction("", 1114); // 1114 吐血说（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.xwqd)))
        {
            Functions.statisticsUserAction("", 1115); // 1115 新闻清单（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.zhgc)))
        {
            Functions.statisticsUserAction("", 1118); // 1118 综合果初（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.hjnc))) // 黄金农场
        {
        }
        else if (title.trim().equals(getResources().getString(R.string.xxpl)))
        {
            Functions.statisticsUserAction("", 1119); // 1119 信息瀑流（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.jrtt)))// 今日头条
        {
            Functions.statisticsUserAction("", 1091); // 1091 今日头条--新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.gdxw))) // 股道风云新闻
        {
            Functions.statisticsUserAction("", 1116); // 1116 股道风云（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.zwb)))
        {
            Functions.statisticsUserAction("", 1093);
        }
        else if (title.trim().equals(getResources().getString(R.string.gsxw))) // 公司新闻
        {
        }
        else if (title.trim().equals(getResources().getString(R.string.xgfx))) // 相关分析
        {
            Functions.statisticsUserAction("", 1095); // 1095 相关分析 ---新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.cjxw))) // 财经新闻
        {
            Functions.statisticsUserAction("", 1096); // 1096 财经新闻 ---新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.gsgg))) // 公司公告
        {
            Functions.statisticsUserAction("", 1097); // 1097 公司公告 ---新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.ssjp))) // 时事解盘
        {
            Functions.statisticsUserAction("", 1064);
        }
        else if (title.trim().equals(getResources().getString(R.string.hjnc)))// 黄金农场
        {
        }
        else if (title.trim().equals(getResources().getString(R.string.zjzb)))// 主经周报
        {
            Functions.statisticsUserAction("", 1100); // 1100主经周报（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.gpsc)))// 股票首创
        {
            Functions.statisticsUserAction("", 1101); // 1101股票首创（wap）
        }
        else if (title.trim().equals(getResources().getString(R.string.ggzx)))// 广告中心
        {
            Functions.statisticsUserAction("", 1120); // 1120 广告中心--新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.spqh))) // 商品期货
        {
            Functions.statisticsUserAction("", 1121); // 1121 商品期货--新闻中心
        }
        else if (title.trim().equals(getResources().getString(R.string.otherMaket)))// 其他市场，
        {
            Functions.statisticsUserAction("", 1122);// 1122 其他市场 --新闻中心
        }
        else if ((title.trim().equals(getResources().getString(R.string.jryw)))
                || (title.trim().equals(getResources().getString(R.string.yjbg)))
                || (title.trim().equals(getResources().getString(R.string.zxzx)))
                || (title.trim().equals(getResources().getString(R.string.rmxw)))
                || (title.trim().equals(getResources().getString(R.string.jrgg)))
                || (title.trim().equals(getResources().getString(R.string.chjy)))
                || (title.trim().equals(getResources().getString(R.string.yzbw))))
        {
        }
        else if (title.trim().equals(getResources().getString(R.string.ggdl)))
        {
            Functions.statisticsUserAction("", 1071); // 1071 公司公告(个股)
        }
        else if (title.trim().equals(getResources().getString(R.string.ggxw))) // 个股 公司新闻
        {
            Functions.statisticsUserAction("", 1072); // 1072 公司新闻(个股)
        }
        else if (title.trim().equals(getResources().getString(R.string.ggyb))) // 个股 研报
        {
            Functions.statisticsUserAction("", 1124); // 1124 研报(个股)
        }
        else if (title.trim().equals(getResources().getString(R.string.gggg))) // 个股 更多公告
        {
            Functions.statisticsUserAction("", 1071); // 1071 公司公告(个股)
        }
    }

    /**
     * 比较广告图片
     *
     * @param curType
     * @return
     */
    private boolean checkFile(int curType)
    {
        // Returns true only when a locally saved ad exists for curType and matches the version
        // currently listed in Globe.Advmap.
        boolean containFile = AdvFileSaveUtil.checkJSonFile(curType, getActivity());
        if (containFile)
        {
            advLinkVo = AdvFileSaveUtil.readHrefVo(curType, getActivity());
            if (advLinkVo != null)
            {
                // The picture count is taken from the saved link data even when the version check
                // below then rejects the file.
                advPiceCount = advLinkVo.getCount();
            }
            AdverVo adv = Globe.Advmap.get(curType);
            // Example: a saved version 3 against a listed version 4 gives false, so
            // checkAndLoadAdv starts a fresh download instead of showing the old pictures.
            if ((advLinkVo == null) || (adv == null) || (adv.getVersion() != advLinkVo.getVersion()))
            {
                containFile = false;
            }
        }

        return containFile;
    }

    /**
     * Must run before initPopWindow and initData, which use mTitleView and mAdverView found here.
     */
    private void findAllComponent()
    {
        mLinearLp = (LinearLayout) mRootView.findViewById(R.id.lp);
        mNewTitle = (TextView) mRootView.findViewById(R.id.news_title);
        mContentWeb = (MyWebVeiw) mRootView.findViewById(R.id.myWeb);
        mNewTime = (TextView) mRootView.findViewById(R.id.news_time);
        mTitleView = (TitleView) mRootView.findViewById(R.id.table_upbar);
        mContentWeb.setBackgroundColor(0); // 背景透明

        // Link handling in the article body is passed to NewsDetailWebViewClient, which receives
        // this fragment.
        mContentWeb.setWebViewClient(new NewsDetailWebViewClient(this));
        mAdverView = (AdverView) mRootView.findViewById(R.id.myAdvView);
    }

    private void initData()
    {
        adapter = new GridViewAdapter(getActivity(), 2, GameConst.popupWin_Table_Ids,
                GameConst.popupWin_Table_Names);
        mTitleView.setTitle(title);
        // Sends request 903 for the article; httpCompleted recognises the reply by the same id.
        requestByUrl(url, 903, true);
        mAdvFreshTime = -1l;
        // A close chosen earlier on any news detail page (see closed) carries over here through
        // the global flag.
        mAdverView.setForceClose(Globe.NewsDetailForceClose);
        mAdverView.setOnAdverCloseListener(this);

        // Type 5 selects the news-detail ad set, both in Globe.Advmap and in local storage.
        mCurrentType = 5;
        setAdListener(this);
        checkAndLoadAdv(mCurrentType);
    }


    private void initLotteryData()
    {
        adapter = new GridViewAdapter(getActivity(), 2, GameConst.popupWin_Table_Ids,
                GameConst.popupWin_Table_Names);
        mTitleView.setTitle(title);
        requestLotteryInfo(); // 请求彩票数据

        mAdvFreshTime = -1l;
        // Uses the lottery-specific global flag, so closing the ad on a lottery page does not
        // close it on plain news pages.
        mAdverView.setForceClose(Globe.NewsLotteryDetailForceClose);
        mAdverView.setOnAdverCloseListener(this);

        // Type 13 is the lottery-detail ad set; loadAdComplete accepts it only while it is the
        // current type.
        mCurrentType = 13;
        setAdListener(this);
        checkAndLoadAdv(mCurrentType);
    }

    /**
     * 创建新闻详情fragment，参数中带有文章主键及是否来源于彩票
     *
     * @param newsId
     */
    public static NewsDetailInfoFragment newInstance(int newsId, boolean fromLottery)
    {
        // init() builds the lottery page only when fromLottery is true and newsId is positive. Other
        // arguments lead to the url-based news path.
        NewsDetailInfoFragment f = new NewsDetailInfoFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_ID, newsId); // 传递文章主键
        args.putBoolean(KEY_TYPE_LOTT, fromLottery); // 是否来源于彩票
        f.setArguments(args); // 传递ID
        return f;
    }

    /**
     * Stops all ad activity: the delayed loader, any queued message 256, the activity listener and
     * the banner itself. It dereferences mUpdater without a check, so it relies on init having
     * run.
     */
    private void onHideAdvertisement()
    {
        if (mRootView != null)
        {
            mRootView.removeCallbacks(mAdUpdateAction);
        }
        mUpdater.removeMessages(256);
        setAdListener(null);
        mAdverView.close();
        mAdverView.cleanupNow();
    }

    private void onShowAdvertisement()
    {
        setAdListener(this);
        // Removing before sending keeps at most one message 256 queued, so repeated resumes do not
        // queue duplicates.
        mUpdater.removeMessages(256);
        mUpdater.sendEmptyMessage(256);

        if (!mAdverView.isForceClosed() && mRootView != null)
        {// 延迟1秒后开始更新广告
            mRootView.postDelayed(mAdUpdateAction, 1000l);
        }
    }

    private void openPop(View view)
    {

        // The current size shows its pressed (_down) image and the other two the normal one; any
        // value other than small or big is treated as middle.
        if (mDefaultSize == FONT_BIG)
        {

            btnFonts[0].setImageResource(R.drawable.font_small);
            btnFonts[1].setImageResource(R.drawable.font_middle);
            btnFonts[2].setImageResource(R.drawable.font_big_down);
        }
        else if (mDefaultSize == FONT_SMALL)
        {
            btnFonts[0].setImageResource(R.drawable.font_small_down);
            btnFonts[1].setImageResource(R.drawable.font_middle);
            btnFonts[2].setImageResource(R.drawable.font_big);
        }
        else
        {
            btnFonts[0].setImageResource(R.drawable.font_small);
            btnFonts[1].setImageResource(R.drawable.font_middle_down);
            btnFonts[2].setImageResource(R.drawable.font_big);
        }
        // Size comes from the dip180 and dip110 dimension resources; focusable lets the popup take
        // key and touch focus while it is shown below the header button.
        mPopupWindow.setWidth((int) getResources().getDimension(R.dimen.dip180));
        mPopupWindow.setHeight((int) getResources().getDimension(R.dimen.dip110));
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(view);
        mPopupWindow.update();
    }

    /**
     * 准备打开广告图
     */
    private void prepareForOpenningAds()
    {
        // Clears the force-close flag so the banner may open, then sizes it at 78 px per 480 px of
        // screen width; at 1080 px wide that is 78*1080/480 = 175.5, cut to 175.
        mAdverView.setForceClose(false);
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mAdverView.getLayoutParams();
        if (ll != null)
        {
            ll.height = (int) ((78 * Globe.fullScreenWidth / 480f));
        }
    }

    private void requestLotteryInfo()
    {
    }

    /**
     * Only a WindowsManager host can route ad events; with any other activity the call has no
     * effect. Passing null detaches this fragment.
     */
    private void setAdListener(OnAdActionPerformListener listener)
    {
        if (getActivity() instanceof WindowsManager)
        {
            ((WindowsManager) getActivity()).setAdActionListener(listener);
        }
    }

    @Override
    public boolean OnChildClick(View view)
    {
        // The tag must be an Integer, otherwise the cast or unboxing throws; tag 3 opens the font
        // popup below the view, any other tag returns false to report the click unhandled.
        int i = (Integer) view.getTag();
        switch (i)
        {
            case 3:
                openPop(view);
                return true;
        }
        return false;
    }

    @Override
    public void beforeHidden()
    {
        super.beforeHidden();
        // A hidden fragment stops ad rotation in the same way as on pause.
        onHideAdvertisement();
    }

    /**
     * Shows a cached ad for curType when checkFile accepts it; otherwise marks the banner
     * force-closed and asks AdvLoadServer for the list and version listed in Globe.Advmap. Does
     * nothing while the banner is already force-closed.
     */
    public void checkAndLoadAdv(int curType)
    {
        if (!mAdverView.isForceClosed())
        {
            // 当前类型本地未保存过广告信息
            if (!checkFile(curType))
            {
                // Keeps the banner closed while the download runs; mAdvFreshTime -1 records that
                // nothing is on screen.
                mAdverView.setForceClose(true);
                mAdvFreshTime = -1l;

                AdverVo adv = Globe.Advmap.get(curType);
                AdvLoadServer server = AdvLoadServer.getInstance();
                // Without a server instance or a listed entry for this type, no download starts.
                if (server != null && adv != null)
                {
                    server.startLoad(adv.getList(), adv.getVersion(), curType);
                }
            }
            else
            {
                prepareForOpenningAds();// 准备打开广告

                mAdvFreshTime = System.currentTimeMillis();
                mAdverView.open();
                // The picture is chosen by advIndex, the same index onClick uses to pick the link
                // to open.
                mAdverView.changeImage(AdvFileSaveUtil.getBitMapByStream(curType, advIndex, getActivity()));
            }
        }
    }

    @Override
    public void clearDataBeforeShow()
    {

    }

    @Override
    public void closed()
    {
        // Records the close globally for this page kind, so later instances start with it through
        // setForceClose in initData or initLotteryData.
        if (!mFromLottery)
        {
            Globe.NewsDetailForceClose = true;// 设置广告关闭
        }
        else
        {
            Globe.NewsLotteryDetailForceClose = true;// 设置广告关闭
        }

        Functions.statisticsUserAction("", 1112);// 关闭广告

        // Removes the bottom margin that opened() reserved for the banner.
        if (mLinearLp != null && mAdverView != null)
        {
            RelativeLayout.LayoutParams childrent = (RelativeLayout.LayoutParams) mLinearLp.getLayoutParams();
            childrent.setMargins(0, 0, 0, 0);
            mLinearLp.setLayoutParams(childrent);
        }
    }

    @Override
    public void createTitleObj(Context context, TitleObjects title)
    {
        // Header text comes from the title entry of the bundle params, not from the title field,
        // so on the lottery path it can differ from the lottery_info default.
        String str = getParams().getString("title");
        TitleObjectsUtils.create6(context, title, str);
        // Header child clicks come back to OnChildClick.
        title.mListener = this;
    }

    @Override
    public void doActionWith(int id)
    {

    }

    @Override
    public void getTitle(CustomHeader title)
    {
        mTitle = title;
    }

    @Override
    public void httpCompleted(Response ret)
    {
        // A null response or any id other than 903 is ignored.
        if (ret != null)
        {
            switch (ret.getCommId())
            {
                case 903:
                    byte[] data = ret.getData();
                    try
                    {
                        NewsContentVo vo = new NewsContentVo();
                        // The body is UTF-8 JSON and only the first object of the array is
                        // decoded; any failure is printed and leaves the screen unchanged.
                        JSONArray json = new JSONArray(new String(data, "UTF-8"));
                        vo.decode(json.getJSONObject(0));
                        updateUI(vo);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    public void init()
    {
        // The lottery path runs only when the arguments mark a lottery article with a positive id.
        // Otherwise the url-based news path runs.
        Bundle mInitParams = getArguments();
        mFromLottery = mInitParams != null && mInitParams.getBoolean(KEY_TYPE_LOTT)
                && mInitParams.getInt(KEY_ID, -1) > 0;
        if (mFromLottery)
        {
            mLotteryDetailId = mInitParams.getInt(KEY_ID, -1);
            // An empty or blank title falls back to R.string.lottery_info.
            if (title == null || "".equals(title.trim()))
            {
                title = getResources().getString(R.string.lottery_info);
            }
            findAllComponent();
            initPopWindow();
            initLotteryData();
        }
        else
        {
            // Params may be null, which leaves url null so requestByUrl sends nothing, and the
            // title then falls back to R.string.xwzx.
            Bundle params = getParams();
            if (params != null)
            {
                url = params.getString("url");
                title = params.getString("title");
                source = params.getString("source");
            }
            if (title == null || "".equals(title.trim()))
            {
                title = getResources().getString(R.string.xwzx);
            }
            // 用户行为跟踪
            addUserAction(title.trim());
            findAllComponent();
            initPopWindow();
            initData();
        }
        // Created last; the ad check in initData or initLotteryData does not use it.
        mUpdater = new AdvRotateHandler(this);
    }

    public void initPopWindow()
    {
        // Each call inflates a new layout and replaces the popup and the buttons;
        // requestDataAfterShow calls it again on every show.
        showPopView = LayoutInflater.from(getActivity()).inflate(R.layout.news_pop_fontset, null);
        mPopupWindow = new PopupWindow(showPopView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        btnFonts = new ImageButton[3];
        btnFonts[0] = (ImageButton) showPopView.findViewById(R.id.btn_font_small);
        btnFonts[1] = (ImageButton) showPopView.findViewById(R.id.btn_font_middle);
        btnFonts[2] = (ImageButton) showPopView.findViewById(R.id.btn_font_big);
        // One listener instance serves all three buttons.
        FragmentFontClickListener fontListener = new FragmentFontClickListener(this);
        for (int i = 0; i < btnFonts.length; i++)
        {
            btnFonts[i].setOnClickListener(fontListener);

        }
    }

    @Override
    public void loadAdComplete(int type)
    {
        // 新闻详情及彩票资讯详情的广告
        if ((5 == type || 13 == type) && type == mCurrentType)
        {
            // A type 13 completion while this page uses type 5 is skipped; a match re-runs the
            // cached-ad check for the current type.
            checkAndLoadAdv(type);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);
        // init runs here because it needs the activity for resources and the views created in
        // onCreateView.
        init();
    }


    @Override
    public void onClick(View v)
    {
        // 将广告地址解析
        if (advLinkVo != null)
        {
            Functions.statisticsUserAction("", 1223);
            // advIndex chooses which saved link is opened, matching the picture shown by
            // checkAndLoadAdv.
            AdvFileSaveUtil.analysisHref(advLinkVo.getUrl(advIndex), getActivity());
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflated without a parent; init later looks up every view inside this root.
        mRootView = inflater.inflate(R.layout.layout_news_details, null);
        return mRootView;
    }


    @Override
    public void onDestroy()
    {
        // mAdverView is still null if init never ran.
        if (mAdverView != null)
        {
            mAdverView.stop();
        }
        super.onDestroy();
    }


    @Override
    public void onPause()
    {
        super.onPause();
        onHideAdvertisement();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // Restarts ad rotation; mUpdater already exists because onActivityCreated, and with it
        // init, comes before onResume.
        onShowAdvertisement();
    }

    @Override
    public void opened()
    {
        // Banner height uses the same 78-per-480 ratio as prepareForOpenningAds; at 720 px screen
        // width it is 78*720/480 = 117 px.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) mAdverView.getLayoutParams();
        if (ll != null)
        {
            ll.height = (int) ((78 * Globe.fullScreenWidth / 480f));
            mAdverView.setLayoutParams(ll);
        }

        if (mLinearLp != null && mAdverView != null)
        {
            RelativeLayout.LayoutParams childrent = (RelativeLayout.LayoutParams) mLinearLp.getLayoutParams();
            // A bottom margin equal to the banner height keeps the content container clear of the
            // banner; closed() sets it back to zero.
            childrent.setMargins(0, 0, 0, (int) ((78 * Globe.fullScreenWidth / 480f)));
            mLinearLp.setLayoutParams(childrent);
        }
    }

    public void requestByUrl(String requestUrl, int commID, boolean isSend)
    {
        // A null url or one shorter than five characters is skipped without a request; screenId
        // from the base class goes with the request.
        if (requestUrl != null && requestUrl.length() >= 5)
        {
            Request request = new Request(requestUrl, commID, screenId);
            sendRequest(request, isSend);
        }
    }

    @Override
    public void requestDataAfterShow()
    {
        // 获取上个页面传过来的参数
        Bundle params = getParams();
        if (params != null)
        {
            url = params.getString("url");
            title = params.getString("title");
            source = params.getString("source");
        }
        if (title == null || "".equals(title.trim()))
        {
            title = getResources().getString(R.string.xwzx);
        }
        // 用户行为跟踪
        addUserAction(title.trim());

        initPopWindow();
        requestByUrl(url, 903, true);

        onShowAdvertisement();
    }

    public void updateUI(NewsContentVo vo)
    {
        // Stores the article and formats the time line; the body is loaded last as HTML at the
        // current font size.
        mVo = vo;
        mNewTitle.setText(vo.getTitle()); // 更新标题
        try
        {
            // Server time is parsed as yyyy-MM-dd HH:mm:ss and shown as MM-dd HH:mm by default, as
            // yyyy-MM-dd for gsyb and gsgg titles, or as HH:mm alone when it falls on today.
            SimpleDateFormat formatSrc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date timeDate = formatSrc.parse(vo.getTime());
            DateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            if (title.trim().equals(getResources().getString(R.string.gsyb))
                    || title.trim().equals(getResources().getString(R.string.gsgg)))
            {
                format = new SimpleDateFormat("yyyy-MM-dd"); // 就显示年月日
            }
            else
            {
                if (DateUtils.isToday(timeDate.getTime()))
                { // 如果是今天就显示HH:mm
                    format = new SimpleDateFormat("HH:mm");
                }
            }

            String time = "";
            // 如果外链地址来源不为空
            if (source != null && !source.equals(""))
            {
                time = "[" + source + "]  " + format.format(timeDate);
            }
            else
            {

                // 如果数据服务器来源不为空
                if (vo.getSource() != null && !vo.getSource().equals(""))
                {
                    time = "[" + vo.getSource() + "]  " + format.format(timeDate);
                }
                else
                {
                    time = format.format(timeDate);
                }
            }
            mNewTime.setText(time);
        }
        catch (ParseException e)
        {
            // An unparsable time is shown exactly as received.
            mNewTime.setText(vo.getTime());
        }
        // With a null base URL the page uses about:blank as its base.
        mContentWeb.loadDataWithBaseURL(null, vo.getContent(mDefaultSize), "text/html", "utf-8", null);
    }
}
