/*
 * Hosts the app's main screen: a header, a bottom menu bar and one visible page fragment inside
 * the main_page container. Taps on the bar and on header buttons end in switchPage, which reuses
 * or creates the page for an id, records it as mCurrentFragment and restarts the auto-refresh
 * timer. The timer's period depends on the page's type. The selected page and the visited page ids
 * are saved with the instance state, and initFragmentStatus uses them to re-show the recreated
 * pages. getToken sends a login-token request; when httpCompleted gets a good reply, it stores the
 * token and opens the in-app browser.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.trade.MarginMenuGeneral;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.TradeLogin;
import com.android.dazhihui.trade.TradeMenuGeneral;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.HomePageNewsFragment;
import com.android.dazhihui.view.MoreFunction;
import com.android.dazhihui.view.NewsListRight;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.mainstub.FreeStockFragment;
import com.android.dazhihui.view.mainstub.HomeFragment;
import com.android.dazhihui.view.mainstub.MarketHomeFragment;
import com.android.dazhihui.view.mainstub.TableLayout2955Fragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MainStubFragment extends BaseFragment implements View.OnClickListener, CustomHeader.OnChildClickedListener {
    /**
     * Page ids also serve as fragment tags (String.valueOf(id)), so getMainPage can find a page
     * that was added earlier. Ids 350 and 352 both build a NewsListRight.
     */
    public static final int FREESTOCK_PAGE = 318;
    public static final int HOME_MORE_FUNCTION = 106;
    public static final int HOME_PAGE_MAIN = 100;
    public static final int HOME_PAGE_RIGHT = 105;
    public static final int MARKET_PAGE_MAIN = 301;
    public static final int NEWS_PAGE_MAIN = 350;
    public static final String PAGE_INDEX = "page_index";
    public static final int SHUQIAN_PAGE = 352;
    /**
     * Page id shown last. It is saved as "currentSelected" and handed back to initFragmentStatus
     * on restore.
     */
    private int currentSelected;
    /**
     * The three fields below are filled only during restore, by looking up the tags 105, 301 and
     * 350.
     */
    private BaseFragment fragment0;
    private BaseFragment fragment1;
    private BaseFragment fragment2;
    CustomBottomLayout mBottomLayout;
    public BaseFragment mCurrentFragment;
    FragmentManager mFragManager;
    CustomHeader mTitle;
    Handler mHandler = new Handler();
    /**
     * Posted on mHandler by setDelay and removed in onPause. mDelay holds the period in ms and
     * keeps 2000 only until setDelay first runs.
     */
    MainStubAutoRefreshTask mRunnalbe = new MainStubAutoRefreshTask(this);
    int mDelay = 2000;
    /**
     * Bottom-bar position: 0 home, 1 free stock, 2 market, 3 news. onResume gives it back to the
     * bar.
     */
    public int currentIndex = 0;
    Object mCurrentFragmentLock = new Object();
    /**
     * Every page id that switchPage has shown. Key and value are equal, so it works as a set, and
     * onSaveInstanceState dumps it as "data".
     */
    private Map<Integer, Integer> map = new HashMap<>();
    /**
     * Delay in ms after which showProgress's message 0 reaches progressHandler, unless
     * hideProgress removes it first.
     */
    private int TIME_SPAN = 10000;
    private Handler progressHandler = new MainStubProgressHandler(this);

    /**
     * Reports a statistics code only for ids 0, 1, 2 and 4; any other id reports nothing.
     */
    private void addUserAction(int fragmentID) {
        switch (fragmentID) {
            case 0:
                Functions.statisticsUserAction("", 1182);
                return;
            case 1:
                Functions.statisticsUserAction("", 1183);
                return;
            case 2:
                Functions.statisticsUserAction("", 1184);
                return;
            case 4:
                Functions.statisticsUserAction("", 1147);
                return;
            default:
                return;
        }
    }

    /**
     * Builds a fresh page for the id and stamps the id on it; switchPage later uses that id as the
     * tag. The id must be one of the listed cases.
     */
    private static BaseFragment createMainFragment(int page) {
        BaseFragment fragment = null;
        switch (page) {
            case 100:
                fragment = new HomePageFragment();
                break;
            case 105:
                fragment = new HomePageNewsFragment();
                break;
            case 106:
                fragment = new MoreFunction();
                break;
            case 301:
                fragment = new MarketHomeFragment();
                break;
            case 318:
                fragment = new FreeStockFragment();
                break;
            case 350:
            case 352:
                fragment = new NewsListRight();
                break;
        }
        fragment.setFragmentId(page);
        return fragment;
    }

    /**
     * Three outcomes. Without a verified mobile number, bar slot 4 is highlighted and the verify
     * tip is shown. Without a trade login, the trade login flow starts. Otherwise the margin or
     * the normal trade menu opens, with the login type set first.
     */
    private void enterTradeMenu() {
        // A null array, an empty array and an empty first entry all count as unverified.
        if (Storage.MOBILE_ACCOUNT == null || Storage.MOBILE_ACCOUNT.length == 0 || Storage.MOBILE_ACCOUNT[0].equals("")) {
            this.mBottomLayout.selectedIndex(4);
            ((WindowsManager) getActivity()).showMobileUnVerifyTip("SynchCodes").setOnDismissListener(new MainStubDismissListener(this));
        } else if (!TradeHelper.getTradeLoginState()) {
            TradeHelper.enterTrade((WindowsManager) getActivity());
        } else if (TradeLogin.sCurrEnterScreen == 1) {
            TradeLogin.sCurrLoginType = 2;
            ((WindowsManager) getActivity()).changeTo(MarginMenuGeneral.class);
        } else {
            TradeLogin.sCurrLoginType = 1;
            ((WindowsManager) getActivity()).changeTo(TradeMenuGeneral.class);
        }
    }

    /**
     * Reusing the tagged fragment keeps a page's state when it is shown again, instead of building
     * a new one each time.
     */
    public static BaseFragment getMainPage(FragmentManager fManager, int page) {
        BaseFragment fragment = (BaseFragment) fManager.findFragmentByTag(String.valueOf(page));
        return fragment == null ? createMainFragment(page) : fragment;
    }

    /**
     * Clears the first-home flag both in memory and in the store, so this runs once per flag.
     */
    private void popWindow() {
        if (Globe.mIsFirstHome) {
            Globe.mIsFirstHome = false;
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("IS_FIRST_IN_HOME", 1);
            adapter.close();
        }
    }

    /**
     * The refresh period depends on the page type. Home and free-stock pages use TIME_STOCK_MINE
     * seconds, falling back to TIME_STOCK_DEFAULT when it is 0. Ranking, mine-stock and market
     * pages use TIME_RANK seconds, falling back to 15 (e.g. TIME_RANK 0 becomes 15, so mDelay is
     * 15000). All other pages use 30 s.
     */
    private void setDelay() {
        if ((this.mCurrentFragment instanceof HomeFragment) || (this.mCurrentFragment instanceof FreeStockFragment)) {
            if (Globe.TIME_STOCK_MINE == 0) {
                Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
            }
            this.mDelay = Globe.TIME_STOCK_MINE * 1000;
        } else if ((this.mCurrentFragment instanceof TableLayout2955Fragment) || (this.mCurrentFragment instanceof MineStockFragment) || (this.mCurrentFragment instanceof MarketHomeFragment)) {
            if (Globe.TIME_RANK == 0) {
                Globe.TIME_RANK = 15;
            }
            this.mDelay = Globe.TIME_RANK * 1000;
        } else {
            this.mDelay = 30000;
        }
        // Removing before posting keeps one pending run at most, and each page switch restarts the
        // countdown.
        this.mHandler.removeCallbacks(this.mRunnalbe);
        this.mHandler.postDelayed(this.mRunnalbe, (long) this.mDelay);
    }

    /**
     * The query carries the token when the user is logged in and "NoToken" otherwise, plus a
     * platform marker and the app version. BrowserScreen gets the URL, a title from resources and
     * api_type 1.
     */
    private void startBrowser() {
        StringBuilder uri = new StringBuilder();
        uri.append("https://ads.finance-portal.example/adsFrontv/financialStreet.php?service=index&token=");
        uri.append(Globe.isLogined() ? Globe.Token : "NoToken");
        uri.append("&marked=Android");
        uri.append("&version=");
        uri.append(Globe.version);
        Intent intent = new Intent(getActivity(), BrowserScreen.class);
        Bundle bundle = new Bundle();
        bundle.putString("nexturl", uri.toString());
        bundle.putString("names", getResources().getString(R.string.jinrongjie));
        bundle.putInt("api_type", 1);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Header buttons are told apart by an Integer view tag. Tag 0 switches to page 105 and clears
     * isFunctionShow when functions are shown; otherwise it asks NewMainScreen for item 0. Tag 2
     * refreshes the current page under the lock, and tag 3 opens stock search. Other tags do
     * nothing, and the click always counts as handled.
     */
    @Override
    public boolean OnChildClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
            case 0:
                if (Globe.isFunctionShow) {
                    switchPage(105, null);
                    Globe.isFunctionShow = false;
                    break;
                }
                ((NewMainScreen) getActivity()).setCurrentItem(0);
                Functions.statisticsUserAction("", 1179);
                break;
            case 2:
                synchronized (this.mCurrentFragmentLock) {
                    this.mCurrentFragment.refresh();
                }
                break;
            case 3:
                startActivity(new Intent(getActivity(), SearchStockScreen.class));
                break;
        }
        return true;
    }

    /**
     * Acts only when the current page is a MessageWarnFragment.
     */
    public void changeAdapter() {
        synchronized (this.mCurrentFragmentLock) {
            if (this.mCurrentFragment instanceof MessageWarnFragment) {
                ((MessageWarnFragment) this.mCurrentFragment).changeCurrentAdapter();
            }
        }
    }

    /**
     * Rebuilds the header from the current page when that page supplies a TitleCreator. It does
     * nothing before the view exists or once the activity is gone.
     */
    public void changeTitle() {
        synchronized (this.mCurrentFragmentLock) {
            if ((this.mTitle != null) && (getActivity() != null)) {
                if ((this.mCurrentFragment instanceof CustomHeader.TitleCreator)) {
                    this.mTitle.create(getActivity(), (CustomHeader.TitleCreator) this.mCurrentFragment);
                }
            }
        }
    }

    @Override
    public void clearDataBeforeShow() {
    }

    /**
     * Switches to the market page when the index differs; otherwise it refreshes in place. That
     * refresh casts, so it relies on the current page being a MarketHomeFragment whenever the
     * index matches.
     */
    public void designatedMarket(int selectIndex, int subIndex) {
        if (this.currentIndex != selectIndex) {
            switchPage(301, null);
        } else {
            ((MarketHomeFragment) this.mCurrentFragment).refresh();
        }
        this.currentIndex = selectIndex;
    }

    /**
     * Nests a 151 sub-request (user name, RSA password bytes, int 3600) inside request 2972, which
     * starts with the byte 2. The reply is parsed in httpCompleted.
     */
    public void getToken() {
        StructRequest sr_2972 = new StructRequest(2972);
        sr_2972.writeByte(2);
        StructRequest sr_151 = new StructRequest(151);
        sr_151.writeString(Globe.userName);
        sr_151.writeByteArray(Globe.userRsaPwd, 0);
        sr_151.writeInt(3600);
        sr_2972.writeByteArray(new UserActionDataFormat(sr_151).getContent());
        Request request = new Request(new StructRequest[]{sr_2972}, getScreenId());
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(151)));
        sendRequest(request, false);
    }

    /**
     * Also removes the pending timeout message 0, so progressHandler does not fire after the
     * progress is already hidden.
     */
    public void hideProgress() {
        if (this.mTitle != null) {
            this.mTitle.hideProgress();
            this.progressHandler.removeMessages(0);
        }
        if (this.mCurrentFragment instanceof HomeFragment) {
            ((HomeFragment) this.mCurrentFragment).hideFooter();
        }
    }

    /**
     * Reads the 2972 reply as: sub id byte, short id, two skipped shorts. Only sub id 2 with id
     * 151 matches what getToken sent. A status byte of 0 is followed by a JSON string, whose
     * "token" is stored with its time before the browser opens. Any parse error is only printed,
     * and the token stays as it was.
     */
    @Override
    public void httpCompleted(Response response) {
        try {
            byte[] result_2972 = response.getData(2972);
            if (result_2972 != null) {
                StructResponse structResponse = new StructResponse(result_2972);
                int subId = structResponse.readByte();
                int sellId = structResponse.readShort();
                structResponse.readShort();
                structResponse.readShort();
                if (sellId == 151 && subId == 2) {
                    if (structResponse.readByte() == 0) {
                        String json = structResponse.readString();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                Globe.Token = new JSONObject(json).optString("token");
                                Globe.TokenTime = System.currentTimeMillis();
                                startBrowser();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Restore path. It hides the recreated pages other than the selected one, shows that one and
     * sets the bar. Only 105, 301 and 350 are handled; for any other id nothing is shown or hidden
     * and mCurrentFragment keeps its value.
     */
    public void initFragmentStatus(int selectIndex, int[] data) {
        FragmentTransaction transaction = this.mFragManager.beginTransaction();
        this.fragment0 = (BaseFragment) this.mFragManager.findFragmentByTag(String.valueOf(105));
        this.fragment1 = (BaseFragment) this.mFragManager.findFragmentByTag(String.valueOf(301));
        this.fragment2 = (BaseFragment) this.mFragManager.findFragmentByTag(String.valueOf(350));
        // A recreated HomeFragment gets the bottom bar again, as switchPage does for the pages it
        // shows.
        if ((this.fragment0 != null) && ((this.fragment0 instanceof HomeFragment))) {
            ((HomeFragment) this.fragment0).setBottomLayout(this.mBottomLayout);
        }
        if (selectIndex == 105) {
            if (this.fragment1 != null) {
                this.fragment1.beforeHidden();
                transaction.hide(this.fragment1);
            }
            if (this.fragment2 != null) {
                this.fragment2.beforeHidden();
                transaction.hide(this.fragment2);
            }
            if (this.fragment0 != null) {
                Functions.logI("HomeFragment", "resume fragment -->fragment0");
                transaction.show(this.fragment0);
            }
            this.mCurrentFragment = this.fragment0;
            this.mBottomLayout.selectedIndex(0);
        } else if (selectIndex == 301) {
            if (this.fragment0 != null) {
                this.fragment0.beforeHidden();
                transaction.hide(this.fragment0);
            }
            if (this.fragment2 != null) {
                this.fragment2.beforeHidden();
                transaction.hide(this.fragment2);
            }
            if (this.fragment1 != null) {
                Functions.logI("HomeFragment", "resume fragment -->fragment1");
                transaction.show(this.fragment1);
            }
            this.mCurrentFragment = this.fragment1;
            this.mBottomLayout.selectedIndex(1);
        } else if (selectIndex == 350) {
            if (this.fragment1 != null) {
                this.fragment1.beforeHidden();
                transaction.hide(this.fragment1);
            }
            if (this.fragment0 != null) {
                this.fragment0.beforeHidden();
                transaction.hide(this.fragment0);
            }
            if (this.fragment2 != null) {
                Functions.logI("HomeFragment", "resume fragment -->fragment2");
                transaction.show(this.fragment2);
            }
            this.mCurrentFragment = this.fragment2;
            this.mBottomLayout.selectedIndex(2);
        }
        this.currentSelected = selectIndex;
        changeTitle();
        transaction.commit();
    }

    /**
     * Loads refresh intervals from the store (TIME_MINUTE defaults to 5, and a TIME_STOCK_MINE of
     * 0 falls back to the default). It then either restores the saved pages or opens a first page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RmsAdapter rmsApater = RmsAdapter.get();
        Globe.TIME_MINUTE = rmsApater.getInt("TIME_MINUTE", 5);
        rmsApater.close();
        Globe.TIME_RANK = rmsApater.getInt("TIME_RANK");
        rmsApater.close();
        Globe.TIME_STOCK_MINE = rmsApater.getInt("TIME_STOCK_MINE");
        rmsApater.close();
        if (Globe.TIME_STOCK_MINE == 0) {
            Globe.TIME_STOCK_MINE = Globe.TIME_STOCK_DEFAULT;
        }
        this.mFragManager = getFragmentManager();
        // With saved state, the fragment manager already holds the pages, so they are re-shown
        // rather than added again.
        if (savedInstanceState != null) {
            int[] ids = savedInstanceState.getIntArray("data");
            initFragmentStatus(savedInstanceState.getInt("currentSelected", 318), ids);
            return;
        }
        Intent mIntent = getActivity().getIntent();
        Bundle bundle = null;
        if (mIntent != null) {
            bundle = mIntent.getExtras();
        }
        // With no intent extras, the first page comes from Globe.firstView.
        if (bundle == null) {
            bundle = new Bundle();
            bundle.putInt(PAGE_INDEX, Globe.firstView);
        }
        int page = bundle.getInt(PAGE_INDEX, 318);
        // Maps the page id to a bar position, using the same numbers as switchPage; unknown ids
        // fall to position 1.
        switch (page) {
            case 105:
                this.currentIndex = 0;
                break;
            case 301:
                this.currentIndex = 2;
                break;
            case 318:
                this.currentIndex = 1;
                break;
            case 350:
                this.currentIndex = 3;
                break;
            default:
                this.currentIndex = 1;
                break;
        }
        switchPage(page, bundle);
    }

    /**
     * A tap on the button that is already selected refreshes that page instead of switching. The
     * cast in each refresh relies on the current page matching the button.
     */
    @Override
    public void onClick(View v) {
        // Bar position before the tap. It is compared with each button's position.
        int index = this.mBottomLayout.getCurrentIndex();
        this.currentIndex = index;
        switch (v.getId()) {
            case R.id.bottom_menu_button1:
                if (index != 0) {
                    if (Globe.isFunctionShow) {
                        // When functions are shown, the home button opens the more-function page
                        // 106 instead of 105.
                        switchPage(106, null);
                    } else {
                        switchPage(105, null);
                    }
                } else {
                    // Already on home with no current page: it adopts page 105 directly, without a
                    // fragment transaction, so the refresh below has a target.
                    if (!Globe.isFunctionShow && this.mCurrentFragment == null) {
                        BaseFragment fragment = getMainPage(this.mFragManager, HOME_PAGE_RIGHT);
                        if ((fragment != null) && ((fragment instanceof HomeFragment))) {
                            ((HomeFragment) fragment).setBottomLayout(this.mBottomLayout);
                        }
                        this.currentSelected = index;
                        this.map.put(Integer.valueOf(index), Integer.valueOf(index));
                        synchronized (this.mCurrentFragmentLock) {
                            this.mCurrentFragment = fragment;
                        }
                    }
                    if (!Globe.isFunctionShow) {
                        ((HomePageNewsFragment) this.mCurrentFragment).refresh();
                    }
                }
                this.currentIndex = 0;
                Functions.statisticsUserAction("", 1182);
                break;
            case R.id.bottom_menu_button2:
                if (index != 1) {
                    switchPage(318, null);
                } else {
                    ((FreeStockFragment) this.mCurrentFragment).refresh();
                }
                this.currentIndex = 1;
                break;
            case R.id.bottom_menu_button3:
                if (index != 2) {
                    switchPage(301, null);
                } else {
                    ((MarketHomeFragment) this.mCurrentFragment).refresh();
                }
                this.currentIndex = 2;
                break;
            case R.id.bottom_menu_button4:
                if (index != 3) {
                    switchPage(350, null);
                } else {
                    ((NewsListRight) this.mCurrentFragment).refresh();
                }
                this.currentIndex = 3;
                break;
            case R.id.bottom_menu_button5:
                // The trade button leaves currentIndex and the page as they are.
                enterTradeMenu();
                break;
        }
    }

    /**
     * Shows or hides the basic-course hint on the bar, then registers this fragment for header and
     * bar clicks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_stub, container, false);
        this.mTitle = (CustomHeader) rootView.findViewById(R.id.main_title);
        this.mBottomLayout = (CustomBottomLayout) rootView.findViewById(R.id.main_menu_bar);
        if (HomeFragment.checkMoneyChange()) {
            this.mBottomLayout.showBasicCourseHint();
        } else {
            this.mBottomLayout.hideBasicCourseHint();
        }
        this.mTitle.setOnHeaderButtonClickListener(this);
        this.mBottomLayout.setOnBottomClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-refresh while the fragment is paused; onResume reschedules it through
        // setDelay.
        this.mHandler.removeCallbacks(this.mRunnalbe);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the refresh timer for the current page, then restores the bar highlight from
        // currentIndex.
        setDelay();
        if (Globe.mIsFirstHome) {
            popWindow();
        }
        this.mBottomLayout.selectedIndex(this.currentIndex);
    }

    /**
     * The ids are stored in HashMap iteration order, not in the order they were visited (e.g.
     * after 318 and 301 the array holds those two). With an empty map, no "data" key is written,
     * so restore reads null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("currentSelected", this.currentSelected);
        if (this.map.size() > 0) {
            int[] data = new int[this.map.size()];
            int i = 0;
            for (Map.Entry<Integer, Integer> entry : this.map.entrySet()) {
                data[i] = entry.getValue().intValue();
                i++;
            }
            outState.putIntArray("data", data);
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Passed on only when the current page is a HomeFragment.
     */
    public void refreshFreeList() {
        if ((this.mCurrentFragment instanceof HomeFragment)) {
            ((HomeFragment) this.mCurrentFragment).refreshFreeList();
        }
    }

    @Override
    public void requestDataAfterShow() {
    }

    /**
     * Every call queues another timeout message, and hideProgress removes them all.
     */
    public void showProgress() {
        if (this.mTitle != null) {
            this.mTitle.showProgress();
            this.progressHandler.sendEmptyMessageDelayed(0, (long) this.TIME_SPAN);
        }
    }

    /**
     * Central navigation step. It resolves the target page and makes it current before
     * rescheduling refresh, then sets the header and bar, runs the fragment transaction and makes
     * page-specific follow-up calls.
     */
    public void switchPage(int targetIndex, Bundle bundle) {
        ((WindowsManager) getActivity()).dismissNetLoadingDialog();
        int fragmentId = targetIndex;
        BaseFragment fromFragment = this.mCurrentFragment;
        BaseFragment targetFragment = getMainPage(this.mFragManager, targetIndex);
        if ((targetFragment != null) && ((targetFragment instanceof HomeFragment))) {
            ((HomeFragment) targetFragment).setBottomLayout(this.mBottomLayout);
        }
        this.currentSelected = targetIndex;
        this.map.put(Integer.valueOf(targetIndex), Integer.valueOf(targetIndex));
        synchronized (this.mCurrentFragmentLock) {
            this.mCurrentFragment = targetFragment;
        }
        // Runs after mCurrentFragment is set, so the period matches the new page.
        setDelay();
        if (bundle != null) {
            targetFragment.setParams(bundle);
        }
        // Ids not listed below keep the bar at its current position; page 352 selects position 4.
        int fromIndex = this.mBottomLayout.getCurrentIndex();
        int selectIndex = fromIndex;
        switch (targetIndex) {
            case 105:
                selectIndex = 0;
                break;
            case 106:
                selectIndex = 0;
                break;
            case 301:
                selectIndex = 2;
                break;
            case 318:
                selectIndex = 1;
                break;
            case 350:
                selectIndex = 3;
                break;
            case SHUQIAN_PAGE:
                selectIndex = 4;
                break;
        }
        ((NewMainScreen) getActivity()).setCurrentIndex(targetIndex);
        changeTitle();
        this.mBottomLayout.selectedIndex(selectIndex);
        FragmentTransaction transaction = this.mFragManager.beginTransaction();
        // Page 106, or no change of position, gets no animation. Moving to a lower position slides
        // right, and moving higher slides left; e.g. going from free stock (1) to news (3) slides
        // left.
        if (fragmentId == HOME_MORE_FUNCTION || selectIndex == fromIndex) {
            transaction.setTransition(0);
        } else if (fromIndex > selectIndex) {
            transaction.setCustomAnimations(R.anim.slide_right_enter, R.anim.slide_right_exit);
        } else {
            transaction.setCustomAnimations(R.anim.slide_left_enter, R.anim.slide_left_exit);
        }
        // beforeHidden runs first so the old page can react before being hidden. On the first
        // switch there is no old page.
        if (fromFragment != null) {
            fromFragment.beforeHidden();
            transaction.hide(fromFragment);
        }
        if (!targetFragment.isAdded()) {
            // The tag is the page id, so getMainPage and initFragmentStatus can find this page
            // later.
            transaction.add(R.id.main_page, targetFragment, String.valueOf(targetFragment.getFragmentId()));
        } else {
            transaction.show(targetFragment);
        }
        // Allows the commit after state is saved instead of throwing; such a change may not
        // survive restore.
        transaction.commitAllowingStateLoss();
        if ((targetFragment instanceof HomePageNewsFragment)) {
            ((HomePageNewsFragment) targetFragment).pnceAgainRequestData();
        }
        if ((this.mCurrentFragment instanceof HomeFragment)) {
            ((HomeFragment) this.mCurrentFragment).loadHomeAdvCache();
        }
        // Passes the page id as the statistics key.
        addUserAction(fragmentId);
    }
}
