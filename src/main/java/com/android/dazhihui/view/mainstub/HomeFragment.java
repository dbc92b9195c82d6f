/*
 * Runs the home screen: it wires HomePageLayout to the free, later and dynamic list adapters
 * backed by the shared HomePageDataManager, and it drives two advert channels. The top-mid
 * carousel (key 102 in the data manager's advert map) is filtered by close and show-again rules
 * that are kept in the "ad_map" SharedPreferences file. The AdverView banner picks a type from
 * Globe.Advmap (7, 6 or 50), loads its pictures through AdvFileSaveUtil and AdvLoadServer, and
 * update() cycles them. The lifecycle pairs onResume/onPause and requestDataAfterShow/beforeHidden
 * register or drop this fragment as the activity's ad listener and post or remove the delayed
 * banner refresh on the root layout. doActionWith(14) re-evaluates both channels in a fixed order.
 */
package com.android.dazhihui.view.mainstub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.DynamicListAdapter;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.listener.OnAdActionPerformListener;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.BootstrapManager.LoginedCompleteListener;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.pojo.AdvInfo;
import com.android.dazhihui.pojo.AdvInfoList;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.pojo.WrapAdv;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.AdvLoadServer;
import com.android.dazhihui.util.AdvFileSaveUtil;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.util.UIDisplayUtil;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.MineStockScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.main.DynamicDetailScreen;
import com.android.dazhihui.view.main.MyStockEditorScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.view.sub.FreeListAdapter;
import com.android.dazhihui.view.sub.LaterListAdapter;
import com.android.dazhihui.vo.AdvLinkVo;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.android.dazhihui.widget.AdverView;
import com.android.dazhihui.widget.AdverView.AdverCloseListener;
import com.android.dazhihui.widget.AlertFragmentDialog;
import com.android.dazhihui.widget.AlertFragmentDialog.OnActionPerformListener;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.HomePageLayout;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

public class HomeFragment extends BaseFragment implements OnAdActionPerformListener, LoginedCompleteListener, AdverCloseListener, OnActionPerformListener, OnChildClickedListener, TitleCreator {
    /**
     * Close-button modes for the carousel, compared with advCloseType. Only ADV_CLOSE_BTN_ON is
     * tested in this class; any other value sends showAdvImages to the per-advert rules in
     * showAdvNoClose.
     */
    public static final int ADV_CLOSE_BTN_CLICK_OFF = 2;
    public static final int ADV_CLOSE_BTN_OFF = 0;
    public static final int ADV_CLOSE_BTN_ON = 1;
    /**
     * Keys in the "ad_map" preferences file: the closed flag, the advert-list version that the
     * stored close state belongs to, and the time the carousel was closed.
     */
    public static final String ADV_CLOSE_STATUS = "adv_close_status";
    public static final String ADV_CLOSE_VERSITON = "adv_close_version";
    public static final String ADV_CLSOSE_TIME = "adv_close_time";
    /**
     * Show-again values. ADV_ON_AGAIN_NEXT reopens only while Globe.againAdv is set, and
     * ADV_OFF_THAT_DAY reopens once the stored close time is on an earlier local day.
     * ADV_OFF_FOREVER and any other value leave a closed advert hidden.
     */
    private static final int ADV_OFF_FOREVER = 1;
    private static final int ADV_OFF_THAT_DAY = 2;
    private static final int ADV_ON_AGAIN_NEXT = 0;
    public static final String ADV_SPRE_FILE = "ad_map";
    public static final int DONE_LOAD_ALL_ADV = 1;
    public static final int DONE_LOAD_HOME_ADV = 2;
    /**
     * Keys into the data manager's advert map: 101 is the top-right slot opened through
     * mAdsTopCur, and 102 feeds the carousel.
     */
    public static final int HOME_ADV_TOP_MID = 102;
    public static final int HOME_ADV_TOP_RINGT = 101;
    /**
     * Resolution level passed to AdvInfo.getRatioUrl: "1", "2" or "3", set by getScreenSize from
     * the display width. It is static, so AdsAdapter and every instance read the same value.
     */
    public static String mScreenLevel = "3";
    public static int SHOW_TYPE = 0;
    private final String sTAG;
    public String advTokenUrl;
    private WrapAdv cache2;
    AdsAdapter mAdvAdapter;
    /**
     * Time the current banner picture was shown. It is -1 while checkAndLoadAdv waits for a
     * download, and update() will not rotate pictures while it holds -1.
     */
    private long mAdvFreshTime;
    /**
     * Index of the banner picture on show. update() advances it modulo mAdvPiceCount.
     */
    private int mAdvIndex;
    /**
     * Link data read from the saved file for the current banner type. onClick does nothing while
     * it is null.
     */
    private AdvLinkVo mAdvLinkVo;
    private int mAdvPiceCount;
    private AdverView mAdverView;
    private long mAdsTopFreshTime;
    private int mAdsTopCurTemp;
    /**
     * Index into the top-right advert list (101) that onClickLotteryItem opens.
     */
    private int mAdsTopCur;
    private CustomBottomLayout mBottomLayout;
    HomeMessageHandler mDataHanlder;
    DynamicListAdapter mDynamicAdapter;
    /**
     * Close type and show-again rule, both copied from the first carousel advert by
     * checkVsAndType. A close type of -1 makes checkVsAndType return false, so the carousel is
     * left untouched.
     */
    private int advCloseType;
    private int advOnType;
    /**
     * Mirrors the ADV_CLOSE_STATUS preference; setAdvCloseStatus writes both.
     */
    private boolean advCloseStatus;
    FreeListAdapter mFreeAdapter;
    private CustomHeader mHeadTitle;
    HomePageDataManager mHomePageData;
    HomePageLayout mHomePageLayout;
    /**
     * Set once a banner picture has actually been shown; update() rotates only after that.
     */
    private boolean mIsLoadOver;
    LaterListAdapter mLaterAdapter;
    /**
     * Carousel adverts that pass the per-advert close rules, rebuilt by each calcuAdv call.
     */
    private List<AdvInfo> mShowList;
    public String[] advUrl;
    private boolean mFirstEntry;
    /**
     * Rotation periods in seconds for the top-right slot and the carousel. Both default to 5, and
     * setAdvIntervals falls back to 5 whenever a list gives less than 1.
     */
    private int advRTime;
    private int advMtime;
    /**
     * Root layout of this fragment. It supplies the banner heights and acts as the handler that
     * runs mAdUpdateAction after a delay.
     */
    private RelativeLayout mViewTopContainer;
    HomeFragmentHandler mViewHanlder;
    /**
     * OnChildClick clears this around refreshAll, so a refresh from the header does not scroll the
     * list back to the top.
     */
    private boolean refreshByTitle;
    /**
     * Banner advert type, 50 by default. onSaveInstanceState saves it under "ad_type" and
     * onActivityCreated restores it.
     */
    int mCurrentType;
    /**
     * Candidate banner types built by filterAdTypes: at most one of 7 or 6, then 50.
     */
    private Vector<Integer> mAdTypeIds;
    /**
     * Chooses the banner height in prepareForOpenningAds and opened().
     */
    private AdType mAdDisplayType;
    /**
     * Banner refresh task, posted on mViewTopContainer one second after showing, and removed when
     * the fragment hides.
     */
    private Runnable mAdUpdateAction;
    /**
     * Time of the last loadHomeAdvCache call. autoEvent uses it to run that call at most once
     * every 45 seconds.
     */
    private long mLastTime;

    /**
     * Carousel adapter that keeps its own copy of the advert list. Each item's picture is fetched
     * by an ImageFetcher sized to the ads image dimensions, and tapping the picture starts an
     * AdClickListener for that position.
     */
    public class AdsAdapter extends BaseAdapter {
        final HomeFragment fragment = HomeFragment.this;
        List<AdvInfo> data;
        private Context context;
        private ImageFetcher mImageFetcher;

        public AdsAdapter(Context context, List<AdvInfo> data) {
            this.context = context;
            // The image cache may use an eighth of the available memory.
            ImageCacheParams cacheParams = new ImageCacheParams(context, "thumbsDzhNews");
            cacheParams.setMemCacheSizePercent(context, 0.125f);
            int imageWidth = context.getResources().getDimensionPixelSize(R.dimen.ads_image_width);
            int imageHeight = context.getResources().getDimensionPixelSize(R.dimen.ads_image_height);
            this.mImageFetcher = new ImageFetcher(context, imageWidth, imageHeight);
            // Needs the fragment to be attached: getActivity() must be non-null when the adapter
            // is built.
            this.mImageFetcher.addImageCache(HomeFragment.this.getActivity().getSupportFragmentManager(), cacheParams);
            setData(data);
        }

        @Override
        public int getCount() {
            return this.data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the AdvInfo; code that needs the advert reads
            // data directly.
            return Integer.valueOf(position);
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reuses a recycled row when one is given and inflates a new one otherwise.
                convertView = LayoutInflater.from(this.context).inflate(R.layout.ui_adver_home_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.adv_image_item);
            String ratioUrl = ((AdvInfo) this.data.get(position)).getRatioUrl(HomeFragment.mScreenLevel);
            // A URL that is null or at most one character long is not loaded, so a recycled row
            // then keeps whatever picture it already showed.
            if (ratioUrl != null && ratioUrl.length() > 1) {
                this.mImageFetcher.loadImage(ratioUrl, imageView, false);
            }
            // A new listener is attached on every bind so that it carries the current position.
            imageView.setOnClickListener(new AdClickListener(this, position));
            return convertView;
        }

        /**
         * Copies the given list, so later changes to the caller's list do not reach the adapter;
         * null leaves it empty. It does not call notifyDataSetChanged, so callers hand the adapter
         * to the layout again after setting data.
         */
        public void setData(List<AdvInfo> data) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }
    }

    /**
     * Sets the starting state: the small banner (type 50), five-second intervals, the close type
     * still unknown (-1), and the show-again rule ADV_OFF_THAT_DAY until checkVsAndType reads the
     * real one.
     */
    public HomeFragment() {
        this.sTAG = "HomeFragment";
        this.mAdsTopFreshTime = 0;
        this.mAdsTopCurTemp = 0;
        this.mAdsTopCur = 0;
        this.advCloseType = -1;
        this.advOnType = ADV_OFF_THAT_DAY;
        this.advCloseStatus = false;
        this.advUrl = new String[]{"http://news.example/wap/data/mobile/images/20140428105130advt.jpg", "http://news.example/wap/data/mobile/images/mobileplat/wp/lott.png", "http://news.example/wap/data/mobile/images/20140514102310advt.jpg"};
        this.mFirstEntry = true;
        this.advRTime = 5;
        this.advMtime = 5;
        this.refreshByTitle = true;
        this.mCurrentType = 50;
        this.mAdTypeIds = new Vector<>(3);
        this.mAdDisplayType = AdType.AD_SMALL;
        this.mAdUpdateAction = new AdvRefreshTask(this);
        this.mLastTime = 0;
    }

    /**
     * Returns true when both times fall on the same local calendar day. Each time is shifted by
     * its zone offset and divided by 86400000 ms to get a day number. Example in UTC+8: a close at
     * 23:30 and "now" at 00:10 the next day give different day numbers, so the result is false. A
     * stored time of 0 (nothing saved) is day 0 and never matches today.
     */
    private boolean calculateInDay(long gettime) {
        long now = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        return (now + tz.getOffset(now)) / 86400000 == (gettime + tz.getOffset(gettime)) / 86400000;
    }

    /**
     * Returns true only when the saved JSON for the type exists and its link data has the same
     * version as the Globe.Advmap entry for that type. On the way it loads mAdvLinkVo and
     * mAdvPiceCount. A NullPointerException from a missing activity, link object or map entry
     * yields false.
     */
    private boolean checkFile(int adtype) {
        boolean result = true;
        try {
            FragmentActivity the_activity = getActivity();
            result = AdvFileSaveUtil.checkJSonFile(adtype, the_activity);
            if (result) {
                this.mAdvLinkVo = AdvFileSaveUtil.readHrefVo(adtype, the_activity);
                this.mAdvPiceCount = this.mAdvLinkVo.getCount();
                // With a single picture the index is forced to 0, so an index left from a type
                // with more pictures cannot point past the end.
                if (this.mAdvPiceCount == 1) {
                    this.mAdvIndex = 0;
                }
                AdverVo theAdm = (AdverVo) Globe.Advmap.get(Integer.valueOf(adtype));
                if (this.mAdvLinkVo == null || theAdm == null || theAdm.getVersion() != this.mAdvLinkVo.getVersion()) {
                    result = false;
                } else {
                    result = true;
                }
            }
        } catch (NullPointerException e) {
            result = false;
        }
        return result;
    }

    /**
     * Compares the stored previous and current status strings. Missing values are seeded as "0"
     * and "1", so the first call on a fresh store returns true. The store is closed before the
     * comparison.
     */
    public static boolean checkMoneyChange() {
        RmsAdapter adapter = RmsAdapter.get();
        boolean result = false;
        String preStatus = adapter.getString("money_pre_stus");
        if (preStatus == null) {
            adapter.put("money_pre_stus", "0");
            preStatus = "0";
        }
        String curStatus = adapter.getString("money_cur_stus");
        if (curStatus == null) {
            adapter.put("money_cur_stus", "1");
            curStatus = "1";
        }
        adapter.close();
        if (!preStatus.equals(curStatus)) {
            result = true;
        }
        return result;
    }

    /**
     * Copies the current status into the previous one, so checkMoneyChange returns false until the
     * current status changes again.
     */
    public static void dealMoneyChange() {
        RmsAdapter adapter = RmsAdapter.get();
        String curStatus = adapter.getString("money_cur_stus");
        if (curStatus == null) {
            adapter.put("money_cur_stus", "1");
            curStatus = "1";
        }
        adapter.put("money_pre_stus", curStatus);
        adapter.close();
    }

    /**
     * Shows the whole carousel list (102) without the per-advert filtering of calcuAdv. An empty
     * or missing list hides the page with GONE (8). The adapter is reused when it exists, and the
     * carousel turns every advMtime seconds.
     */
    private void doShowAdv() {
        AdvInfoList infoList = (AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID));
        if (infoList == null || infoList.getList() == null || infoList.getList().size() <= 0) {
            this.mHomePageLayout.setAdvPageVisible(8);
            return;
        }
        this.mHomePageLayout.setAdvPageVisible(0);
        // The close-button state is passed as read from the first advert by checkVsAndType.
        this.mHomePageLayout.setAdvCloseBtnVisible(this.advCloseType);
        if (this.mAdvAdapter == null) {
            this.mAdvAdapter = new AdsAdapter(getActivity(), infoList.getList());
        } else {
            this.mAdvAdapter.setData(infoList.getList());
        }
        this.mHomePageLayout.setAdvAdapter(this.mAdvAdapter);
        this.mHomePageLayout.setAdvIndication(this.mAdvAdapter.getCount());
        this.mHomePageLayout.setFlowIndicator();
        this.mHomePageLayout.startCarousel(this.advMtime * 1000);
    }

    /**
     * Has no effect in debug builds. It requires the host to be NewMainScreen, or the cast throws.
     */
    final void exitNow() {
        if (!Globe.debug) {
            ((NewMainScreen) getActivity()).onExitApp();
            getActivity().finish();
        }
    }

    /**
     * Picks the banner type. 7 is preferred over 6, and either one is skipped when the large ad
     * was force-closed; because of the else-if, a present but force-closed 7 does not fall through
     * to 6. 50 is then appended, and the first id becomes mCurrentType. Example: the map holds 6
     * and 50 and nothing is force-closed, giving [6, 50], type 6 and AD_MEDIUM. An empty map keeps
     * the previous type and display size.
     */
    private void filterAdTypes() {
        this.mAdTypeIds.clear();
        if (Globe.Advmap.containsKey(Integer.valueOf(7))) {
            if (!Globe.isMainLargeAdForceClosed()) {
                this.mAdTypeIds.add(Integer.valueOf(7));
                this.mAdDisplayType = AdType.AD_LARGE;
            }
        } else if (Globe.Advmap.containsKey(Integer.valueOf(6))) {
            if (!Globe.isMainLargeAdForceClosed()) {
                this.mAdTypeIds.add(Integer.valueOf(6));
                this.mAdDisplayType = AdType.AD_MEDIUM;
            }
        }
        if (Globe.Advmap.containsKey(Integer.valueOf(50))) {
            this.mAdTypeIds.add(Integer.valueOf(50));
        }
        if (this.mAdTypeIds.size() > 0) {
            this.mCurrentType = ((Integer) this.mAdTypeIds.get(0)).intValue();
            if (this.mCurrentType == 50) {
                this.mAdDisplayType = AdType.AD_SMALL;
            }
        }
    }

    /**
     * Stops banner activity: it cancels the pending refresh, detaches the ad listener, and closes
     * and cleans up the banner view.
     */
    private void onHideAdvertisement() {
        if (this.mViewTopContainer != null) {
            this.mViewTopContainer.removeCallbacks(this.mAdUpdateAction);
        }
        setAdListener(null);
        if (this.mAdverView != null) {
            this.mAdverView.close();
            this.mAdverView.cleanupNow();
        }
    }

    /**
     * Reattaches the listener, then schedules a banner refresh in one second unless the small
     * banner was force-closed or the view is not created yet.
     */
    private void onShowAdvertisement() {
        setAdListener(this);
        if (!Globe.MainAdvForceClose && this.mViewTopContainer != null) {
            this.mViewTopContainer.postDelayed(this.mAdUpdateAction, 1000);
        }
    }

    /**
     * Clears the banner's force-close flag and sets its height. Large uses the full container
     * height, medium uses half, and small uses width*78/480, so 1080 px wide gives 175. Only the
     * params object is changed here; opened() applies the same rules and passes them back with
     * setLayoutParams.
     */
    private void prepareForOpenningAds() {
        this.mAdverView.setForceClose(false);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mAdverView.getLayoutParams();
        if (lp != null) {
            if (this.mAdDisplayType.equals(AdType.AD_LARGE)) {
                lp.height = this.mViewTopContainer.getHeight();
            } else if (this.mAdDisplayType.equals(AdType.AD_MEDIUM)) {
                lp.height = this.mViewTopContainer.getHeight() / 2;
            } else {
                lp.height = (int) ((((float) Globe.fullScreenWidth) * 78.0f) / 480.0f);
            }
        }
    }

    private void sendAvdLoad() {
        // Requests the advert image list using a URL stamped by KeyTimeCreateUtil, tagged with
        // this screen's id.
        sendRequest(new Request(KeyTimeCreateUtil.createKeyTimeStringUrl("http://news.example/wap/data/mobile/advImg.json"), 906, getScreenId()), false);
    }

    /**
     * Acts only when the host activity is a WindowsManager; passing null detaches the fragment
     * from ad events.
     */
    private void setAdListener(OnAdActionPerformListener listener) {
        if (getActivity() instanceof WindowsManager) {
            ((WindowsManager) getActivity()).setAdActionListener(listener);
        }
    }

    /**
     * Decides whether the carousel shows. Nothing happens unless checkVsAndType finds a non-empty
     * list with a known close type. With the close button on, an unclosed carousel is shown, and a
     * closed one reopens only by its show-again rule. Otherwise the per-advert filtering in
     * showAdvNoClose applies. When a closed carousel does not reopen, its current visibility is
     * left as it is.
     */
    private void showAdvImages() {
        if (checkVsAndType()) {
            if (this.advCloseType == ADV_CLOSE_BTN_ON) {
                if (this.advCloseStatus) {
                    switch (this.advOnType) {
                        case ADV_ON_AGAIN_NEXT:
                            if (Globe.againAdv) {
                                // Clearing the close status also wipes the whole "ad_map" file,
                                // including the per-advert close records.
                                setAdvCloseStatus(false);
                                doShowAdv();
                            }
                            // The flag is consumed, so the next call does not reopen the carousel
                            // again.
                            Globe.againAdv = false;
                            break;
                        case ADV_OFF_THAT_DAY:
                            // A missing close time reads as 0, which is never today, so the
                            // carousel reopens.
                            if (!calculateInDay(DzhApplication.getAppInstance().getSharedPreferences(ADV_SPRE_FILE, 0).getLong(ADV_CLSOSE_TIME, 0))) {
                                setAdvCloseStatus(false);
                                doShowAdv();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    doShowAdv();
                }
            } else {
                showAdvNoClose();
            }
        }
    }

    /**
     * Like doShowAdv, but it shows only the adverts that calcuAdv lets through, and it passes 0
     * (the value of ADV_CLOSE_BTN_OFF) for the close button.
     */
    private void showAdvNoClose() {
        calcuAdv();
        if (this.mShowList == null || this.mShowList.size() <= 0) {
            this.mHomePageLayout.setAdvPageVisible(8);
            return;
        }
        this.mHomePageLayout.setAdvPageVisible(0);
        this.mHomePageLayout.setAdvCloseBtnVisible(0);
        if (this.mAdvAdapter == null) {
            this.mAdvAdapter = new AdsAdapter(getActivity(), this.mShowList);
        } else {
            this.mAdvAdapter.setData(this.mShowList);
        }
        this.mHomePageLayout.setAdvAdapter(this.mAdvAdapter);
        this.mHomePageLayout.setAdvIndication(this.mAdvAdapter.getCount());
        this.mHomePageLayout.setFlowIndicator();
        this.mHomePageLayout.startCarousel(this.advMtime * 1000);
    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW; if none does, startActivity throws
     * ActivityNotFoundException.
     */
    final void startActivityToDownload(String url) {
        Intent it = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(it);
    }

    /**
     * Builds the page URL with the session token when logged in and "NoToken" otherwise, plus
     * marker, version and device id, then opens it in BrowserScreen with a title.
     */
    private void startBrowser() {
        String nextUrl;
        if (Globe.isLogined()) {
            nextUrl = new StringBuilder(String.valueOf("https://ads.example/adsFrontv/adsMoney.php?service=index&token=")).append(Globe.Token).append("&marked=").append("gphcloud").append("&version=").append(Globe.version).append("&deviceId=").append(Globe.deviceId).toString();
        } else {
            nextUrl = new StringBuilder(String.valueOf("https://ads.example/adsFrontv/adsMoney.php?service=index&token=")).append("NoToken").append("&marked=").append("gphcloud").append("&version=").append(Globe.version).append("&deviceId=").append(Globe.deviceId).toString();
        }
        Intent intent = new Intent(getActivity(), BrowserScreen.class);
        Bundle bd = new Bundle();
        bd.putString("nexturl", nextUrl);
        bd.putString("names", getResources().getString(R.string.shuqian));
        intent.putExtras(bd);
        getActivity().startActivity(intent);
    }

    private void startBrowserNew() {
        Intent intent = new Intent(getActivity(), BrowserScreen.class);
        Bundle bd = new Bundle();
        // The first call in a session opens a different page without a title and clears the flag;
        // later calls open the main page with a title.
        if (Globe.isFirstEntryMoneyCabinet) {
            bd.putString("nexturl", "https://money.example/m/tg.php");
            bd.putInt("api_type", 2);
            Globe.isFirstEntryMoneyCabinet = false;
        } else {
            bd.putString("nexturl", "https://money.example/m/");
            bd.putString("names", getResources().getString(R.string.zhqiangui));
            bd.putInt("api_type", 2);
        }
        intent.putExtras(bd);
        getActivity().startActivity(intent);
    }

    /**
     * Replaces the contents of the global advert map rather than the reference, so code holding
     * Globe.getAdvmap() sees the new entries; null leaves the map empty. AdvMapRequestTask is then
     * scheduled on the data handler 30 seconds later.
     */
    private void updateByCacheAdvMaps(HashMap<Integer, AdverVo> advs) {
        Globe.getAdvmap().clear();
        if (advs != null) {
            System.out.println(">>> Cache hit Globe Adv...");
            Globe.getAdvmap().putAll(advs);
        }
        setAdListener(this);
        this.mDataHanlder.postDelayed(new AdvMapRequestTask(this), 30000);
    }

    @Override
    public boolean OnChildClick(View v) {
        boolean handled = false;
        // Header children carry Integer tags: 2 opens the stock editor, 3 opens search, and 4
        // refreshes. Any other tag is not handled.
        switch (((Integer) v.getTag()).intValue()) {
            case 2:
                startActivity(new Intent(getActivity(), MyStockEditorScreen.class));
                Functions.statisticsUserAction("", 1177);
                return true;
            case 3:
                startActivity(new Intent(getActivity(), SearchStockScreen.class));
                Functions.statisticsUserAction("", 1178);
                return true;
            case 4:
                // The flag is restored after refreshAll, so only this header refresh skips the
                // scroll to the top.
                this.refreshByTitle = false;
                refreshAll();
                this.refreshByTitle = true;
                return true;
            default:
                return handled;
        }
    }

    @Override
    public void autoEvent() {
        // Refreshes only while the list is idle (scroll state 0). The free-stock request for the
        // visible range is skipped while requestStatus is 1.
        if (this.mHomePageLayout != null && this.mHomePageLayout.LIST_SCROLL_STATE == 0) {
            this.mHomePageData.requestIndex(false);
            this.mHomePageData.requestLotteryInfo();
            this.mHomePageData.requestLater(false);
            if (this.mHomePageLayout.requestStatus != 1) {
                this.mHomePageData.sendFreeStockList(this.mHomePageLayout.LIST_REQUEST_FIRST_ITEM, this.mHomePageLayout.LIST_REQUEST_LAST_ITEM, false);
            }
        }
        long now = System.currentTimeMillis();
        // mLastTime starts at 0, so the first call always runs loadHomeAdvCache; after that it
        // runs at most once every 45 seconds.
        if (now - this.mLastTime > 45000) {
            this.mLastTime = now;
            loadHomeAdvCache();
        }
    }

    @Override
    public void beforeHidden() {
        // Counterpart of requestDataAfterShow: it stops the banner, saves cached data and stops
        // the carousel.
        onHideAdvertisement();
        if (this.mHomePageData != null) {
            this.mHomePageData.saveCache();
        }
        if (this.mHomePageLayout != null) {
            this.mHomePageLayout.stopCarousel();
        }
    }

    /**
     * Builds mShowList from the carousel list. An advert is shown when its stored version, kept
     * under its image URL, differs from its current one, meaning it was never closed or has a
     * newer version. A matching version means it was closed, and its show-again rule decides. Each
     * advert shown has its stored records removed. Example: an advert closed yesterday with
     * ADV_OFF_THAT_DAY fails calculateInDay, so it is shown and its keys are cleared.
     */
    public void calcuAdv() {
        AdvInfoList infoList = (AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID));
        SharedPreferences sp = DzhApplication.getAppInstance().getSharedPreferences(ADV_SPRE_FILE, 0);
        SharedPreferences.Editor edit = sp.edit();
        // The list is reset on every call, so a missing carousel list leaves mShowList empty and
        // the page hidden.
        this.mShowList = new ArrayList<>();
        if (infoList != null && infoList.getList() != null && infoList.getList().size() > 0) {
            List<AdvInfo> infos = infoList.getList();
            for (int i = 0; i < infos.size(); i++) {
                AdvInfo vo = (AdvInfo) infos.get(i);
                String picUrl = vo.getRatioUrl(mScreenLevel);
                if (!vo.getVs().equals(sp.getString(picUrl, ""))) {
                    this.mShowList.add(vo);
                    edit.remove(picUrl);
                    // The time record sits under the image URL plus "_time", matching what
                    // setCloseStatus writes.
                    edit.remove(new StringBuilder(String.valueOf(picUrl)).append("_time").toString());
                    edit.commit();
                } else {
                    long start = sp.getLong(new StringBuilder(String.valueOf(picUrl)).append("_time").toString(), 0);
                    switch (vo.getShowagain()) {
                        case ADV_ON_AGAIN_NEXT:
                            if (Globe.againAdv) {
                                this.mShowList.add(vo);
                                edit.remove(picUrl);
                                edit.remove(new StringBuilder(String.valueOf(picUrl)).append("_time").toString());
                                edit.commit();
                            }
                            break;
                        case ADV_OFF_THAT_DAY:
                            if (!calculateInDay(start)) {
                                this.mShowList.add(vo);
                                edit.remove(picUrl);
                                edit.remove(new StringBuilder(String.valueOf(picUrl)).append("_time").toString());
                                edit.commit();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            // The again flag is consumed only when the list was non-empty.
            Globe.againAdv = false;
        }
    }

    /**
     * Marks the item as read using its id and its "otime" parsed as yyyymmddhhmmss, converted to
     * epoch seconds. It then refreshes the dynamic list so the read state shows, and switches to
     * the detail screen with the item passed as a serializable extra.
     */
    public void changeToDynamicScreen(JsonHDItem jItem) {
        RmsAdapter adapter = RmsAdapter.get();
        adapter.markItemRead(0, jItem.getId(), (int) (Util.yyyymmddhhmmssToDate(jItem.getOtime()).getTime() / 1000));
        adapter.close();
        if (this.mDynamicAdapter != null) {
            this.mDynamicAdapter.notifyDataSetChanged();
        }
        Bundle bd = new Bundle();
        bd.putSerializable("data", jItem);
        bd.putString("title", "盘中直击");
        ((WindowsManager) getActivity()).changeTo(DynamicDetailScreen.class, bd);
    }

    public void changeToGoldenScreen() {
    }

    public void changeToMineStock() {
        Functions.statisticsUserAction("", 1186);
        ((WindowsManager) getActivity()).changeTo(MineStockScreen.class);
    }

    /**
     * Replaces the global Globe.stockVos with copies of the given entries, with a null list
     * leaving it empty, and stores the start index globally. The chosen stock goes to MinuteScreen
     * as a parcelable extra.
     */
    public void changeToMinuteScreen(StockVo stockvo, int stockCodeArrayIndex, ArrayList<MyStockInfo> list) {
        Globe.stockVos.clear();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Globe.stockVos.add(new StockVo(((MyStockInfo) list.get(i)).getName(), ((MyStockInfo) list.get(i)).getCode(), ((MyStockInfo) list.get(i)).getType(), ((MyStockInfo) list.get(i)).isLoan()));
            }
        }
        Globe.stockCodeArrayIndex = stockCodeArrayIndex;
        Bundle data = new Bundle();
        data.putParcelable("stock_vo", stockvo);
        Intent intent = new Intent();
        intent.putExtras(data);
        intent.setClass(getActivity(), MinuteScreen.class);
        startActivity(intent);
    }

    public void changeToNewsScreen() {
        ((NewMainScreen) getActivity()).switchPage(350, null);
    }

    public void changeToZxll() {
    }

    /**
     * Loads the banner for a type along one of two paths. If the saved file is missing or out of
     * date, mAdvFreshTime becomes -1 and AdvLoadServer downloads the pictures; a type absent from
     * the global map closes and hides the banner instead. If the file is current, the banner is
     * sized, opened and shown at mAdvIndex.
     */
    public void checkAndLoadAdv(int adtype) {
        if (this.mAdverView != null) {
            if (!checkFile(adtype)) {
                this.mAdvFreshTime = -1;
                AdverVo vo;
                AdvLoadServer mext;
                if (Globe.Advmap != null) {
                    vo = (AdverVo) Globe.Advmap.get(Integer.valueOf(adtype));
                    mext = AdvLoadServer.getInstance();
                    // When the loader is null but the map entry exists, nothing is started and the
                    // banner stays as it is.
                    if (mext != null && vo != null) {
                        mext.startLoad(vo.getList(), vo.getVersion(), adtype);
                    } else if (vo == null) {
                        this.mAdverView.close();
                        this.mAdverView.setVisibility(View.GONE);
                    }
                }
            } else if (getActivity() != null && this.mAdverView != null) {
                this.mIsLoadOver = true;
                this.mAdvFreshTime = System.currentTimeMillis();
                prepareForOpenningAds();
                this.mAdverView.open();
                this.mAdverView.changeImage(AdvFileSaveUtil.getBitMapByStream(adtype, this.mAdvIndex, getActivity()));
            }
        }
    }

    /**
     * Reads the close type and show-again rule from the first advert only; they apply to the whole
     * carousel. When the list's version differs from the stored one, the entire "ad_map" file is
     * cleared, per-advert records included, and the new version is stored. A new list therefore
     * starts with nothing closed.
     */
    public boolean checkVsAndType() {
        if (this.mHomePageData.getAdvMap() != null && this.mHomePageData.getAdvMap().containsKey(Integer.valueOf(HOME_ADV_TOP_MID))) {
            AdvInfoList infoList = (AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID));
            if (!(infoList == null || infoList.getList() == null || infoList.getList().size() <= 0)) {
                this.advCloseType = ((AdvInfo) infoList.getList().get(0)).getClosetype();
                this.advOnType = ((AdvInfo) infoList.getList().get(0)).getShowagain();
                if (this.advCloseType == -1) {
                    return false;
                }
                String vs = infoList.getVs();
                SharedPreferences sp = DzhApplication.getAppInstance().getSharedPreferences(ADV_SPRE_FILE, 0);
                SharedPreferences.Editor edit = sp.edit();
                if (!vs.equals(sp.getString(ADV_CLOSE_VERSITON, ""))) {
                    edit.clear();
                    edit.putString(ADV_CLOSE_VERSITON, vs);
                    edit.commit();
                }
                this.advCloseStatus = sp.getBoolean(ADV_CLOSE_STATUS, false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearDataBeforeShow() {
    }

    @Override
    public void closed() {
        if (this.mAdDisplayType.equals(AdType.AD_SMALL)) {
            Globe.MainAdvForceClose = true;
        } else {
            Globe.setMainLargeAdForceClosed(true);
            this.mAdDisplayType = AdType.AD_SMALL;
            this.mCurrentType = 50;
            this.mViewTopContainer.postDelayed(this.mAdUpdateAction, 1000);
        }
        Functions.statisticsUserAction("", 1107);
    }

    @Override
    public void createTitleObj(Context context, TitleObjects objs) {
        // The style value is passed through as given. Search and edit icons are set, and this
        // fragment receives header taps through OnChildClick.
        objs.style = 75812;
        objs.mRightDrawable = context.getResources().getDrawable(R.drawable.icon_search);
        objs.mMoreDrawable = context.getResources().getDrawable(R.drawable.icon_edit);
        objs.mListener = this;
    }

    /**
     * Opens links of the form "SP+flags?url"; the flag bits choose whether the link opens
     * externally and which parameters (device id, version, marker, token) are sent along.
     */
    public void dealUrl(String url) {
        // Text that is null, shorter than three characters, missing the "SP+" prefix or missing
        // "?" is ignored without any action.
        if (url != null && url.length() >= 3) {
            if (url.substring(0, 3).equals("SP+")) {
                int methodPos = url.indexOf("?");
                if (methodPos != -1) {
                    // The flags are the decimal number between "SP+" and the first "?"; text that
                    // is not a number throws NumberFormatException to the caller. Example:
                    // "SP+14?x" gives 14 = 2|4|8, meaning external open plus device id and
                    // version.
                    int mSPFalgs = Integer.valueOf(url.substring(3, methodPos)).intValue();
                    String mSPBaseUrl = url.substring(methodPos + 1);
                    StringBuilder Param = new StringBuilder();
                    boolean mSPExternalOpen = (mSPFalgs & 2) == 2;
                    if ((mSPFalgs & 4) == 4) {
                        if (Param.length() > 0) {
                            Param.append("&");
                        }
                        Param.append("deviceId=").append(Globe.deviceId);
                    }
                    if ((mSPFalgs & 8) == 8) {
                        if (Param.length() > 0) {
                            Param.append("&");
                        }
                        Param.append("version=").append(Globe.version);
                    }
                    if ((mSPFalgs & 16) == 16) {
                        if (Param.length() > 0) {
                            Param.append("&");
                        }
                        Param.append("marked=").append("gphcloud");
                    }
                    // Flag 32 needs a token. When Globe.checkToken fails, the link is kept in
                    // advTokenUrl, a token is requested, and nothing opens on this call.
                    if ((mSPFalgs & 32) == 32) {
                        if (!Globe.checkToken()) {
                            this.advTokenUrl = url;
                            this.mHomePageData.setTokenSendKey(1);
                            this.mHomePageData.getToken();
                            return;
                        }
                        String token = "NoToken";
                        // A logged-in user sends the real token; anyone else sends "NoToken".
                        if (Globe.isLogined()) {
                            token = Globe.Token;
                        }
                        if (Param.length() > 0) {
                            Param.append("&");
                        }
                        Param.append("token=").append(token);
                        this.advTokenUrl = null;
                    }
                    String mSPParam = Param.toString();
                    try {
                        Intent intent;
                        // External links get the parameters appended as a query, joined with "&"
                        // when the URL already has "?". Example: "a.html?x=1" becomes
                        // "a.html?x=1&deviceId=…".
                        if (mSPExternalOpen) {
                            if (mSPBaseUrl.contains("?")) {
                                mSPBaseUrl = new StringBuilder(String.valueOf(mSPBaseUrl)).append("&").append(mSPParam).toString();
                            } else {
                                mSPBaseUrl = new StringBuilder(String.valueOf(mSPBaseUrl)).append("?").append(mSPParam).toString();
                            }
                            Intent intent2 = new Intent();
                            intent2.setAction("android.intent.action.VIEW");
                            intent2.setData(Uri.parse(mSPBaseUrl));
                            getActivity().startActivity(intent2);
                            return;
                        }
                        // Internal links keep the URL unchanged and send the parameters as a UTF-8
                        // POST body under "post_data"; with no flags the body is empty.
                        intent = new Intent(getActivity(), BrowserScreen.class);
                        Bundle bd = new Bundle();
                        byte[] mPostData = mSPParam.getBytes("utf-8");
                        bd.putString("nexturl", mSPBaseUrl);
                        bd.putByteArray("post_data", mPostData);
                        intent.putExtras(bd);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void doActionWith(int action) {
        // The order matters. filterAdTypes sets mCurrentType before checkAndLoadAdv uses it, and
        // setAdvIntervals sets advMtime before showAdvImages starts the carousel. The course hint
        // is then shown or hidden by checkMoneyChange. Any other action is ignored.
        switch (action) {
            case 14:
                filterAdTypes();
                if (!Globe.MainAdvForceClose) {
                    checkAndLoadAdv(this.mCurrentType);
                }
                setAdvIntervals();
                showAdvImages();
                if (checkMoneyChange()) {
                    if (this.mBottomLayout != null) {
                        this.mBottomLayout.showBasicCourseHint();
                    }
                    return;
                } else if (this.mBottomLayout != null) {
                    this.mBottomLayout.hideBasicCourseHint();
                    return;
                } else {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void doNegativeAction(int position) {
    }

    @Override
    public void doPositiveAction(int position) {
        this.mFreeAdapter.deletItem(position);
        this.mHomePageLayout.changeHomeLayout();
    }

    /**
     * Returns "" when the map, the type entry or the index is missing; an index past the end is
     * caught and also gives "".
     */
    public String getAdvHreUrl(int type, int index) {
        String href = "";
        if (this.mHomePageData.getAdvMap() == null || !this.mHomePageData.getAdvMap().containsKey(Integer.valueOf(type)) || this.mHomePageData.getAdvMap().get(Integer.valueOf(type)) == null) {
            return href;
        }
        try {
            return ((AdvInfo) ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(type))).getList().get(index)).calculateUrl();
        } catch (Exception e) {
            return href;
        }
    }

    /**
     * Has no guards, so a missing type or index throws.
     */
    public String getAdvSrcUrl(int type, int index) {
        return ((AdvInfo) ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(type))).getList().get(index)).getRatioUrl(mScreenLevel);
    }

    @Override
    public String getAlertMessage(int position) {
        return getResources().getString(R.string.delete_minestock);
    }

    public boolean getIsShowLogView() {
        return false;
    }

    /**
     * Maps the display width in pixels to a level: 1024 or more gives "1", 640 or more gives "2",
     * and anything narrower gives "3". Example: 720 gives "2".
     */
    public void getScreenSize() {
        int screenSize = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        if (screenSize >= 1024) {
            mScreenLevel = "1";
        } else if (screenSize >= 640) {
            mScreenLevel = "2";
        } else {
            mScreenLevel = "3";
        }
    }

    @Override
    public void getTitle(CustomHeader title) {
        this.mHeadTitle = title;
    }

    public void hideFooter() {
        if (this.mHomePageLayout != null) {
            this.mHomePageLayout.hideFooter();
        }
    }

    @Override
    public void httpException(Exception e) {
        super.httpException(e);
        showToast("数据加载失败");
    }

    @Override
    public void loadAdComplete(int advId) {
        if (advId != 99 && !Globe.MainAdvForceClose) {
            boolean isValidAd = advId == 50 || advId == 6 || advId == 7;
            if (isValidAd) {
                checkAndLoadAdv(advId);
            }
        }
    }

    public void loadHomeAdvCache() {
        DzhApplication.getAppInstance().getInnerCacheMgr();
    }

    public void notifyAdapter() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            this.mCurrentType = savedInstanceState.getInt("ad_type");
        }
        this.mHomePageData.updateData();
        this.mHomePageData.requestIndex(true);
        this.mHomePageData.setAdCallback(this);
        this.mHomePageData.requestDynamic();
    }

    @Override
    public void onClick(View v) {
        if (this.mAdvLinkVo != null) {
            AdverPice item = (AdverPice) ((AdverVo) Globe.Advmap.get(Integer.valueOf(this.mCurrentType))).getList().get(this.mAdvIndex);
            if (item != null) {
                Functions.statisticsUserAction("", item.getCountId());
            }
            AdvFileSaveUtil.analysisHref(this.mAdvLinkVo.getUrl(this.mAdvIndex), getActivity());
        }
    }

    /**
     * Only the top-right image is handled: it opens the 101 link at mAdsTopCur through dealUrl,
     * and exceptions such as bad flags are printed.
     */
    public void onClickLotteryItem(int id) {
        switch (id) {
            case R.id.imageViewAdv:
                try {
                    dealUrl(getAdvHreUrl(HOME_ADV_TOP_RINGT, this.mAdsTopCur));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.home_left, container, false);
        this.mHomePageLayout = (HomePageLayout) mainView.findViewById(R.id.home_layout);
        this.mHomePageData = HomePageDataManager.get();
        this.mViewHanlder = new HomeFragmentHandler(this);
        this.mDataHanlder = new HomeMessageHandler(this);
        this.mHomePageLayout.setActionListener(this.mViewHanlder);
        this.mHomePageData.setDataObserver(this.mDataHanlder);
        this.mLaterAdapter = new LaterListAdapter(getActivity(), this.mDataHanlder, this.mHomePageData.getLaterList());
        this.mFreeAdapter = new FreeListAdapter(getActivity(), this.mDataHanlder, this.mHomePageData.getFreeMap());
        this.mDynamicAdapter = new DynamicListAdapter(getActivity(), this.mHomePageData.getDynamicList());
        this.mHomePageLayout.setFreeAdapter(this.mFreeAdapter);
        // With more than 50 free stocks the later list is hidden and never gets its adapter here.
        if (Globe.vecFreeStock.size() > 50) {
            this.mHomePageLayout.setLaterVisible(8);
        } else {
            this.mHomePageLayout.setLaterAdapter(this.mLaterAdapter);
            this.mHomePageLayout.setLaterVisible(0);
        }
        this.mHomePageLayout.setDynamicAdapter(this.mDynamicAdapter);
        this.mViewTopContainer = (RelativeLayout) mainView;
        this.mAdverView = (AdverView) mainView.findViewById(R.id.myAdvView);
        this.mAdverView.setOnAdverCloseListener(this);
        return mainView;
    }

    @Override
    public void onDestroy() {
        if (this.mAdverView != null) {
            this.mAdverView.stop();
            this.mAdverView.setOnAdverCloseListener(null);
        }
        if (this.mHomePageData != null) {
            this.mHomePageData.removeAdCallBack();
        }
        setAdListener(null);
        super.onDestroy();
    }

    @Override
    public void onLoginComplete() {
        this.mHomePageLayout.hideLoginView();
        if (getIsShowLogView()) {
            this.mHomePageData.reqUInfoZhb();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onHideAdvertisement();
        setAdListener(null);
        if (this.mHomePageData != null) {
            this.mHomePageData.saveCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setAdListener(this);
        onShowAdvertisement();
        if (((NewMainScreen) getActivity()).getCurrentIndex() == 105) {
            if (this.mHomePageLayout != null) {
                this.mHomePageLayout.changeXb();
            }
            // Registers for login completion, which arrives in onLoginComplete.
            BootstrapManager.getInstance().setCompleteListener(this);
            if (!(this.mHomePageData == null || this.mHomePageLayout == null)) {
                if (Globe.vecFreeStock.size() <= 50 && Globe.vecLaterStock != null && Globe.vecLaterStock.size() >= 1) {
                    if (Globe.vecLaterStock == null || Globe.vecLaterStock.size() < 1) {
                        this.mHomePageData.removeLater();
                        this.mLaterAdapter.removeAllStock();
                    } else {
                        this.mHomePageData.requestLater(true);
                    }
                    if (this.mLaterAdapter == null) {
                        this.mLaterAdapter = new LaterListAdapter(getActivity(), this.mDataHanlder, this.mHomePageData.getLaterList());
                    }
                    if (this.mHomePageLayout.getLaterAdapter() == null) {
                        this.mHomePageLayout.setLaterAdapter(this.mLaterAdapter);
                    }
                    if (this.mHomePageLayout.getLaterVisible() != 0) {
                        this.mHomePageLayout.setLaterVisible(0);
                    }
                } else {
                    if (this.mHomePageLayout.getLaterVisible() == 0) {
                        this.mHomePageLayout.setLaterVisible(8);
                    }
                    this.mHomePageLayout.setLaterAdapter(null);
                }
                if (Globe.vecFreeStock.size() <= 0) {
                    this.mFreeAdapter.removeAllStock();
                } else {
                    this.mHomePageData.sendFreeStockList(this.mHomePageLayout.LIST_REQUEST_FIRST_ITEM, this.mHomePageLayout.LIST_REQUEST_LAST_ITEM, true);
                }
                this.mHomePageLayout.changeHomeLayout();
            }
            this.mHomePageLayout.hideLoginView();
            if (getIsShowLogView()) {
                this.mHomePageData.reqUInfoZhb();
            }
            showAdvImages();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("ad_type", this.mCurrentType);
    }

    /**
     * Does nothing unless the server version is newer. A forced update gets a message naming both
     * versions and a cancel button. The dialog can be cancelled, and ExitOnCancelListener receives
     * the enforce flag; confirming opens the given URL through DownloadDialogClickListener.
     */
    public void onUpdateViaWeb(String version, String url, boolean enforce) {
        if (Functions.hasNewVersion(Globe.version, version)) {
            String sure = getString(R.string.tips_update_forced);
            if (enforce) {
                sure = new StringBuilder(String.valueOf(new StringBuilder(String.valueOf(new StringBuilder(String.valueOf("您当前版本为")).append(Globe.version).toString())).append(", 服务器有最新版本").toString())).append(version).toString();
                sure = new StringBuilder(String.valueOf(sure)).append("。请点击'确认'后升级。").toString();
            }
            String cancel = null;
            if (enforce) {
                cancel = getString(R.string.cancel);
            }
            Context mContext = getActivity();
            AlertDialog ad = UIDisplayUtil.createAlertDialog(mContext, getString(R.string.update_notification), sure, mContext.getString(R.string.confirm), cancel, new DownloadDialogClickListener(this, url), new EmptyDialogClickListener(this));
            ad.setCancelable(true);
            ad.setOnCancelListener(new ExitOnCancelListener(this, enforce));
            ad.show();
        }
    }

    @Override
    public void opened() {
        if (this.mAdverView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.mAdverView.getLayoutParams();
            if (lp != null) {
                if (this.mAdDisplayType.equals(AdType.AD_LARGE)) {
                    lp.height = this.mViewTopContainer.getHeight();
                } else if (this.mAdDisplayType.equals(AdType.AD_MEDIUM)) {
                    lp.height = this.mViewTopContainer.getHeight() / 2;
                } else {
                    lp.height = (int) ((((float) Globe.fullScreenWidth) * 78.0f) / 480.0f);
                }
                this.mAdverView.setLayoutParams(lp);
            }
        }
    }

    /**
     * Runs the periodic refresh plus the dynamic list, and scrolls to the top unless OnChildClick
     * cleared refreshByTitle.
     */
    public void refreshAll() {
        autoEvent();
        if (this.mHomePageData != null) {
            this.mHomePageData.requestDynamic();
        }
        if (this.refreshByTitle) {
            this.mHomePageLayout.setSelection(0);
        }
    }

    public void refreshFreeList() {
        if (this.mHomePageLayout != null) {
            this.mHomePageLayout.changeXb();
        }
        // The request range falls back to 0..0 when there is no layout.
        int LIST_REQUEST_FIRST_ITEM = 0;
        int LIST_REQUEST_LAST_ITEM = 0;
        if (this.mHomePageLayout != null) {
            LIST_REQUEST_FIRST_ITEM = this.mHomePageLayout.LIST_REQUEST_FIRST_ITEM;
            LIST_REQUEST_LAST_ITEM = this.mHomePageLayout.LIST_REQUEST_LAST_ITEM;
        }
        if (this.mHomePageData != null) {
            if (this.mHomePageLayout != null) {
                // Same later/free list rules as onResume, without its host index check; afterwards
                // the index and lottery data are requested with force.
                if (Globe.vecFreeStock.size() <= 50 && Globe.vecLaterStock != null && Globe.vecLaterStock.size() >= 1) {
                    if (Globe.vecLaterStock == null || Globe.vecLaterStock.size() < 1) {
                        this.mHomePageData.removeLater();
                        this.mLaterAdapter.removeAllStock();
                    } else {
                        this.mHomePageData.requestLater(true);
                    }
                    if (this.mLaterAdapter == null) {
                        this.mLaterAdapter = new LaterListAdapter(getActivity(), this.mDataHanlder, this.mHomePageData.getLaterList());
                    }
                    if (this.mHomePageLayout.getLaterAdapter() == null) {
                        this.mHomePageLayout.setLaterAdapter(this.mLaterAdapter);
                    }
                    if (this.mHomePageLayout.getLaterVisible() != 0) {
                        this.mHomePageLayout.setLaterVisible(0);
                    }
                } else {
                    if (this.mHomePageLayout.getLaterVisible() == 0) {
                        this.mHomePageLayout.setLaterVisible(8);
                    }
                    this.mHomePageLayout.setLaterAdapter(null);
                }
                if (Globe.vecFreeStock.size() <= 0) {
                    this.mFreeAdapter.removeAllStock();
                } else {
                    this.mHomePageData.sendFreeStockList(LIST_REQUEST_FIRST_ITEM, LIST_REQUEST_LAST_ITEM, true);
                }
                this.mHomePageLayout.changeHomeLayout();
            }
            this.mHomePageData.requestIndex(true);
            this.mHomePageData.requestLotteryInfo();
        }
    }

    @Override
    public void requestDataAfterShow() {
        onShowAdvertisement();
        refreshFreeList();
    }

    /**
     * Closing stores the flag, the current time and the current list version, so checkVsAndType
     * keeps the state. Reopening clears the whole "ad_map" file, including the per-advert records
     * written by setCloseStatus. Closing needs the carousel list to exist, or reading its version
     * throws.
     */
    public void setAdvCloseStatus(boolean advCloseStatus) {
        SharedPreferences.Editor edit = DzhApplication.getAppInstance().getSharedPreferences(ADV_SPRE_FILE, 0).edit();
        if (advCloseStatus) {
            edit.putBoolean(ADV_CLOSE_STATUS, advCloseStatus);
            edit.putLong(ADV_CLSOSE_TIME, System.currentTimeMillis());
            edit.putString(ADV_CLOSE_VERSITON, ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID))).getVs());
        } else {
            edit.clear();
        }
        edit.commit();
        this.advCloseStatus = advCloseStatus;
    }

    /**
     * A missing list keeps the previous value; a value below 1 becomes 5. Example: intervals 0
     * gives 5, and 8 gives 8 seconds.
     */
    public void setAdvIntervals() {
        if (this.mHomePageData.getAdvMap() != null && this.mHomePageData.getAdvMap().containsKey(Integer.valueOf(HOME_ADV_TOP_RINGT)) && this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_RINGT)) != null) {
            this.advRTime = ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_RINGT))).getIntervals();
        }
        if (this.advRTime < 1) {
            this.advRTime = 5;
        }
        if (this.mHomePageData.getAdvMap() != null && this.mHomePageData.getAdvMap().containsKey(Integer.valueOf(HOME_ADV_TOP_MID)) && this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID)) != null) {
            this.advMtime = ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_MID))).getIntervals();
        }
        if (this.advMtime < 1) {
            this.advMtime = 5;
        }
    }

    public void setBottomLayout(CustomBottomLayout mLayout) {
        this.mBottomLayout = mLayout;
    }

    /**
     * Records one closed advert: the image URL maps to the advert's version, and the URL plus
     * "_time" maps to the close time, which calcuAdv compares on its next run.
     */
    public void setCloseStatus(String ads, String vs, long time) {
        SharedPreferences.Editor edit = DzhApplication.getAppInstance().getSharedPreferences(ADV_SPRE_FILE, 0).edit();
        edit.putString(ads, vs);
        edit.putLong(new StringBuilder(String.valueOf(ads)).append("_time").toString(), time);
        edit.commit();
    }

    /**
     * Opens the delete dialog only for a position inside the free list; confirming reaches
     * doPositiveAction.
     */
    public void showFragmentDialog(int position) {
        if (this.mFreeAdapter != null && position >= 0 && position < this.mFreeAdapter.getCount()) {
            AlertFragmentDialog alert = AlertFragmentDialog.getInstance(position);
            alert.setActor(this);
            alert.show(getFragmentManager(), "dialog");
        }
    }

    @Override
    public void update() {
        if (Globe.sNetAvailable) {
            if (this.mAdverView != null && this.mAdverView.isStatueOpen() && !Globe.MainAdvForceClose && this.mAdvFreshTime != -1 && this.mAdvPiceCount >= 2 && !this.mAdverView.isForceClosed() && this.mIsLoadOver && System.currentTimeMillis() - this.mAdvFreshTime > 5000) {
                this.mAdvIndex++;
                this.mAdvIndex %= this.mAdvPiceCount;
                checkAndLoadAdv(this.mCurrentType);
            }
            if (System.currentTimeMillis() - this.mAdsTopFreshTime > ((long) (this.advRTime * 1000)) && this.mHomePageData.getAdvMap() != null && this.mHomePageData.getAdvMap().containsKey(Integer.valueOf(HOME_ADV_TOP_RINGT)) && this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_RINGT)) != null) {
                int size = ((AdvInfoList) this.mHomePageData.getAdvMap().get(Integer.valueOf(HOME_ADV_TOP_RINGT))).getList().size();
                if (size != 0 && getIsShowLogView()) {
                    int nextIndex = size + 1;
                }
            }
        }
    }
}
