/*
 * Keeps the home-page data in one app-wide instance: the own-stock list, the free-stock quote map,
 * the dynamic news list, ad entries and the user's grade and coin figures. Every outgoing request
 * is tagged with SENDER_ID. httpCompleted routes each reply by command id (906, 959, 2955 or 2972)
 * into the shared fields, then posts a message to the Handler given to setDataObserver.
 * setDataObserver also starts loading cached copies of the dynamic result and both stock holders,
 * and saveCache writes the holders back. prepareHomePageData marks every known code as not yet
 * received before requesting quotes, so that codes missing from a reply can be filled with
 * placeholders.
 */
package com.android.dazhihui.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.file.FileCacheManager;
import com.android.dazhihui.freestock.FreeStock;
import com.android.dazhihui.listener.OnAdActionPerformListener;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.AdvInfoList;
import com.android.dazhihui.pojo.MyStockHolder;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.pojo.StockInfoHolder;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.KeyTimeCreateUtil;
import com.android.dazhihui.util.OpenAdsLoader;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.vo.AdverPice;
import com.android.dazhihui.vo.AdverVo;
import com.android.dazhihui.vo.DynamicResultVo;
import com.android.dazhihui.vo.news.JsonHDItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePageDataManager {

    /**
     * The what values below (0 to 5) are posted to mHandler after the matching data changes.
     * httpCompleted also posts a bare what of 1 for user-info replies, which equals
     * DATA_MSG_LOTTERY_UPDATE.
     */
    public final static int   DATA_LIST_REFRESH      = 6;

    public final static int   ADV_TOKEN_COMPLETE     = 7;
    // data update msg types
    public final static int   DATA_MSG_INDEX_UPDATE   = 0;
    public final static int   DATA_MSG_LOTTERY_UPDATE = 1;
    public final static int   DATA_MSG_LATER_UPDATE   = 2;
    public final static int   DATA_MSG_DYNAMIC_UPDATE = 3;
    public final static int   DATA_MSG_VERSION_UPDATE = 4;
    public final static int   DATA_MSG_MYSTOCK_UPDATE = 5;
    /**
     * 广告模块相关请求的TOKEN
     */
    public static final int   TOKEN_REQ_ADV           = 0;
    /**
     * 点击使用TOKEN打开广告，请求广告数据
     */
    public static final int   TOKEN_CLICK_ADV         = 1;
    /**
     * 点击赎回券打开赎回券页面
     */
    public static final int   TOKEN_CLICK_SHU_QIAN    = 2;
    public final static int   VIEW_LOGIN              = 3;
    public final static int   VIEW_STOCK              = 4;
    /**
     * Screen id put on every Request built here. httpCompleted ignores any response whose screen
     * id differs.
     */
    public static final int   SENDER_ID       = 30101;

    /**
     * Returned by getStockArray, which recreates it if it has been set to null.
     */
    public ArrayList<String> stockArray = new ArrayList<String>();

    // \u53D1\u9001\u72B6\u6001
    // none
    private static final int  SEND_NONE               = 0;
    // update request, delete old data
    private static final int  SEND_UPDATE             = SEND_NONE + 1;
    // append request, keep old data
    private static final int  SEND_APPEND             = SEND_UPDATE + 1;

    /**
     * Created lazily by get(). destroy() clears it, so the next get() builds an instance with all
     * state empty again.
     */
    private static HomePageDataManager _instance         = null;

    /**
     * Own-stock code mapped to whether the last 106 reply contained it. backupOriginalLatestStks
     * seeds every code as false, and the reply sets the codes it contains to true.
     */
    private HashMap<String, Boolean>   mAllMyStocks      = new HashMap<String, Boolean>();

    /**
     * Same presence map for the free-stock codes, seeded by backupOriginalFreeStks and filled by
     * 107 replies.
     */
    private HashMap<String, Boolean>   mAllFreeStocks    = new HashMap<String, Boolean>();
    /**
     * 自选股列表
     */
    ArrayList<MyStockInfo>             mLaterResult      = new ArrayList<MyStockInfo>();
    /**
     * 免费股票
     */
    HashMap<String, MyStockInfo>       mStockMap         = new HashMap<String, MyStockInfo>();

    /**
     * Set only by prepareHomePageData and read through isDataInited.
     */
    private boolean                    mInitedData;

    // 动态请求的状态
    private int                        mDynamicRequestState;
    /**
     * Stays -1 until setTokenSendKey is called. Nothing here reads it except getTokenSendKey.
     */
    private int                        advTokenSendKey   = -1;

    public int showLogin = 0;
    /**
     * 首页动态
     */
    DynamicResultVo                    mDynamicResult;

    StockInfoHolder                    mStkDataHolder;
    MyStockHolder                      mMskDataHolder;

    /**
     * Holds "grade" from the 108 reply and "count" from the 154 reply. It is created lazily by
     * getUInfoZhb or by the first 2972 reply.
     */
    private Map<String, Integer> uerInfoZhb;
    /**
     * Offset and length last passed to writeVector by sendFreeStockList(int, int, boolean). For
     * example, (10, 30) stores 10 and 20.
     */
    private int firstItem = 0;
    private int totalItem = 0;

    /**
     * Marks each code in Globe.vecFreeStock as not received. Codes already in the map are reset to
     * false, and codes added earlier but no longer in the vector keep their flag.
     */
    private void backupOriginalFreeStks() {

        if (Globe.vecFreeStock != null && Globe.vecFreeStock.size() > 0) {
            for (String code : Globe.vecFreeStock) {
                mAllFreeStocks.put(code, false);
            }
        }
    }

    private void backupOriginalLatestStks() {

        if (Globe.vecLaterStock != null && Globe.vecLaterStock.size() > 0) {
            for (String code : Globe.vecLaterStock) {
                mAllMyStocks.put(code, false);
            }
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized HomePageDataManager get() {

        if (_instance == null) {
            _instance = new HomePageDataManager();
        }
        return _instance;
    }

    /**
     * Each cache read gets a callback bound to this instance, which fills the matching field. If
     * the dynamic result has not been filled by the time the call returns, an empty one is created
     * here, so appendDynamic and getDynamicList have an object to work on.
     */
    private void readData() {

        FileCacheManager mgr = DzhApplication.getAppInstance().getInnerCacheMgr();
        // dyn
        mgr.doReadCacheTask(DynamicResultVo.class, new DynamicCacheCallback(this));
        if (mDynamicResult == null) {
            mDynamicResult = new DynamicResultVo();
        }

        // sel
        mgr.doReadCacheTask(StockInfoHolder.class, new LaterStockCacheCallback(this));

        // my
        mgr.doReadCacheTask(MyStockHolder.class, new MyStockCacheCallback(this));

    }

    /**
     * Sends command 154 (user name plus RSA password) wrapped by UserActionDataFormat inside a
     * 2972 request whose first byte is 2. The reply comes back to httpCompleted's 2972 block as
     * out == 154 and updates "count".
     */
    private void sendGetZhb() {

        StructRequest request2 = new StructRequest(2972);
        request2.writeByte((byte) 2);

        StructRequest request3 = new StructRequest(154);
        request3.writeString(Globe.userName);
        request3.writeByteArray(Globe.userRsaPwd, 0);

        byte[] requestBuffer = new UserActionDataFormat(request3).getContent();
        request2.writeByteArray(requestBuffer);
        Request request = new Request(request2, SENDER_ID);
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(154)));
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, false);
        request2.close();
    }

    /**
     * Same wrapping as sendGetZhb, but for inner command 108 (user name plus Globe.nullString).
     * The reply sets "grade" in uerInfoZhb.
     */
    private void sendUserInfo() {

        StructRequest request2 = new StructRequest(2972);
        request2.writeByte((byte) 2);

        StructRequest request3 = new StructRequest(108);
        request3.writeString(Globe.userName);
        request3.writeString(Globe.nullString);

        byte[] requestBuffer = new UserActionDataFormat(request3).getContent();
        request2.writeByteArray(requestBuffer);
        Request request = new Request(request2, SENDER_ID);
        request.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(108)));
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, false);
        request2.close();
    }

    /**
     * Fetches the next page of the dynamic list. It sends only when no dynamic request is in
     * flight and the last decoded page supplied a next URL. It requires mDynamicResult, which
     * readData guarantees after setDataObserver.
     */
    public void appendDynamic() {

        if (mDynamicRequestState == SEND_NONE && !TextUtils.isEmpty(mDynamicResult.getNextUrl())) {
            mDynamicRequestState = SEND_APPEND;
            Request request = new Request(mDynamicResult.getNextUrl(), 959, SENDER_ID);
            BaseThread.getInstance().getNetWork().sendMarketRequest(request, true);
        }
    }

    /**
     * A logged-out user always counts as valid. A logged-in user's token counts as invalid when it
     * is empty or older than 3,000,000 ms, which is 50 minutes after the 151 reply set
     * Globe.TokenTime.
     */
    public boolean checkToken() {

        boolean isValid = true;
        if (Globe.isLogined()) {
            long nowTime = System.currentTimeMillis();
            long dif = nowTime - Globe.TokenTime;
            if (TextUtils.isEmpty(Globe.Token) || dif > 3000000) {
                isValid = false;
            }
        }
        return isValid;
    }

    public void destroy() {

        _instance = null;
    }

    /**
     * 授权Token
     * @return
     * void
     */
    public void getToken() {

        // Builds command 151 with user name, RSA password and the int 3600, wrapped in a 2972
        // request as in sendGetZhb. httpCompleted stores the returned token and its time in Globe.
        StructRequest[] array = new StructRequest[1];

        StructRequest reqOuter = new StructRequest(2972);
        reqOuter.writeByte((byte) 2);

        StructRequest reqInner = new StructRequest(151);
        reqInner.writeString(Globe.userName);
        reqInner.writeByteArray(Globe.userRsaPwd, 0);
        int outTime = 60 * 60;
        reqInner.writeInt(outTime);
        byte[] requestBuffer = new UserActionDataFormat(reqInner).getContent();
        reqOuter.writeByteArray(requestBuffer);
        array[0] = reqOuter;
        Request reqOuter2 = new Request(array, SENDER_ID);
        reqOuter2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(151)));
        BaseThread.getInstance().getNetWork().sendMarketRequest(reqOuter2, false);
    }

    public int getTokenSendKey() {

        return advTokenSendKey;
    }

    public Map<String, Integer> getUInfoZhb() {

        if ( uerInfoZhb == null ) {
            uerInfoZhb = new HashMap<String , Integer>();
        }
        return uerInfoZhb;
    }

    public String getUrl() {

        // Uses the literal "NoToken" when logged out, so the query always carries a token value.
        String token = Globe.isLogined() ? Globe.Token : "NoToken";
        String strUrl = "https://ads.vendor.example/adsFrontv/"
            + "p1.php?service=getData&token=" + token + "&marked="
            + "gphcloud" + "&version=" + Globe.version + "&deviceId="
            + Globe.deviceId;
        return strUrl;
    }

    public void httpCompleted(Response response) {

        // Every response for SENDER_ID passes through all four blocks below: 906 ads, 959 dynamic
        // list, 2955 stock lists and 2972 user data. A block whose data is absent is skipped.
        if (response.getScreenId() == SENDER_ID) {
            if ( response.getCommId() == 906 ) {
                try {
                    // 保存写广告的时间
                    SharedPreferences sharedPreferences = DzhApplication.getAppInstance().getSharedPreferences(
                        "ad_time", 0);
                    SharedPreferences.Editor editor = sharedPreferences
                        .edit();
                    // The refresh time is saved before the body is parsed, so it is updated even
                    // when parsing then fails.
                    editor.putLong("ad_refresh_time",
                        System.currentTimeMillis());
                    editor.commit();
                    byte[] bytes;
                    bytes = response.getData();
                    String json = new String(bytes, "utf-8");
                    // Drops anything before the first '['. When there is no '[', indexOf gives -1,
                    // Math.max turns that into 0, and the whole body is kept for the parser.
                    int szs = json.indexOf("[");

                    json = json.substring(Math.max(szs, 0));
                    JSONArray root = new JSONArray(json.trim());
                    JSONArray json1 = root.getJSONObject(0).getJSONObject("data")
                        .getJSONArray("dzhcg");
                    String temptype = root.getJSONObject(0).getJSONObject("header")
                            .optString("temptype");
                    Functions.Log(">>> TxMock updated flag=" + temptype);

                    int siz = json1.length();
                    // Globe.Advmap is not cleared between replies. Each kept entry replaces any
                    // earlier one with the same itemid, and other entries stay.
                    if (Globe.Advmap == null) {
                        Globe.Advmap = new HashMap<Integer, AdverVo>();
                    }
                    for (int i = 0; i < siz; i++) {
                        JSONObject jsonobj = json1.getJSONObject(i);
                        String plat = jsonobj.getString("plat");
                        // Only entries whose plat string contains "1" are kept. For example, "1,2"
                        // is kept and "2" is skipped.
                        if (plat.contains("1")) {

                            int version = jsonobj.getInt("vs");// 版本号
                            AdverVo vo = new AdverVo();
                            vo.setVersion(version);
                            int itemid = jsonobj.getInt("itemid");
                            JSONArray jsonobj1 = jsonobj
                                .getJSONArray("Images");

                            for (int j = 0; j < jsonobj1.length(); j++) {
                                JSONObject jsonobj2 = jsonobj1
                                    .getJSONObject(j);
                                AdverPice pice = new AdverPice();
                                pice.setAdvHrefUrl(jsonobj2
                                    .getString("adlink"));
                                pice.setAdvInfoUrl(jsonobj2
                                    .getString("adinfo"));
                                vo.add(pice);
                            }
                            vo.setType(itemid);
                            Globe.Advmap.put(vo.getType(), vo);
                        }

                    }
                    // Nothing is written to the cache if no entry has ever been kept.
                    if (Globe.Advmap != null && !Globe.Advmap.isEmpty()) {
                        FileCacheManager mgr = DzhApplication.getAppInstance().getInnerCacheMgr();
                        mgr.doWriteCacheTask(Globe.Advmap);
                    }
                    if ( mAdActionCallback != null ) {
                        mAdActionCallback
                        .doActionWith(14);
                    }
                    
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ( response.getCommId() == 959 ) {
                try {
                    // A fresh load (requestDynamic) replaces the list, a next page (appendDynamic)
                    // adds to it; either way the state goes back to SEND_NONE so the next page can
                    // be asked.
                    if (mDynamicRequestState == SEND_UPDATE) {
                        mDynamicResult.clearData();
                    }
                    mDynamicRequestState = SEND_NONE;
                    mDynamicResult.decode(new String(response.getData(), "utf-8"));
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(DATA_MSG_DYNAMIC_UPDATE);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Only 2955 replies on pipe 8000 are handled here, as sent by requestLater and both
            // sendFreeStockList methods. The first short selects list 106 (own stocks) or 107
            // (free stocks).
            try {
                byte[] data = response.getData(2955);
                if (data != null && response.getPipeIndex() == 8000) {
                    StructResponse res2 = new StructResponse(data);
                    int resId = res2.readShort();
                    res2.readShort();

                    if (resId == 106) {
                        res2.readShort();

                        int count = res2.readShort();
                        // Returning here also skips the 2972 block below for this response.
                        if (count <= 0)
                            return;

                        // Unlike the free-stock map, the own-stock list is rebuilt from scratch on
                        // each reply.
                        mLaterResult.clear();
                        for (int i = 0; i < count; i++) {
                            MyStockInfo info = new MyStockInfo();
                            info.decode(res2);
                            mLaterResult.add(info);
                            mAllMyStocks.put(info.getCode(), true);
                        }

                        // Fills gaps with placeholder rows whose first value is "--". For example,
                        // with 5 codes in Globe.vecLaterStock and 3 received, every code still
                        // flagged false in mAllMyStocks is appended after the 3 decoded rows.
                        if (count < Globe.vecLaterStock.size()) {
                            Functions.Log(">>> less latest stocks recved, append the rest...");
                            Iterator<String> iterKey = mAllMyStocks.keySet().iterator();
                            while (iterKey.hasNext()) {
                                String key = iterKey.next();
                                if (!mAllMyStocks.get(key)) {
                                    mLaterResult.add(new MyStockInfo("--", key));
                                }
                            }
                        }

                        // Names are copied into Globe only when no names are held yet, or when the
                        // first name is still the loading placeholder text.
                        if (Globe.vecLaterStockName == null || Globe.vecLaterStockName.size() == 0
                            || Globe.vecLaterStockName.get(0).equals("正在加载")) {
                            for (int i = 0; i < mLaterResult.size(); i++) {
                                MyStockInfo info = mLaterResult.get(i);
                                Functions.addToLaterStock(info.getCode(), info.getName(), info.getType());
                            }
                        }

                        if (mHandler != null) {
                            mHandler.sendEmptyMessage(DATA_MSG_LATER_UPDATE);
                        }

                        // The holder is what saveCache writes. Passing the live list means later
                        // changes to mLaterResult also reach the holder.
                        if (mStkDataHolder == null) {
                            mStkDataHolder = new StockInfoHolder(mLaterResult);
                        } else {
                            mStkDataHolder.setList(mLaterResult);
                        }

                    } else if (resId == 107) {
                        res2.readShort();

                        int count = res2.readShort();
                        if (count <= 0)
                            return;

                        boolean lessFlag = false;
                        for (int i = 0; i < count; i++) {
                            MyStockInfo info = new MyStockInfo();
                            info.decode(res2);
                            // The map is not cleared first. Codes from earlier replies stay, and
                            // codes received again are overwritten.
                            mStockMap.put(info.getCode(), info);
                            mAllFreeStocks.put(info.getCode(), true);
                        }

                        if (count < Globe.vecFreeStock.size()) {
                            Functions.Log(">>> less free stocks recved, append the rest...");
                            lessFlag = true;
                            Iterator<String> iterKey = mAllFreeStocks.keySet().iterator();
                            while (iterKey.hasNext()) {
                                String key = iterKey.next();
                                if (!mAllFreeStocks.get(key)) {
                                    mStockMap.put(key, new MyStockInfo("--", key));
                                }
                            }
                        }

                        if (Globe.vecFreeStockName == null || Globe.vecFreeStockName.size() == 0
                            || Globe.vecFreeStockName.get(0).equals("正在加载")) {
                            Iterator<MyStockInfo> iter = mStockMap.values().iterator();
                            while (iter.hasNext()) {
                                MyStockInfo info = iter.next();
                                Functions.addFreeStock(info.getCode(), info.getName());
                            }
                        }

                        if (mHandler != null) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = DATA_MSG_MYSTOCK_UPDATE;
                            // arg1 is 1 when fewer free-stock quotes arrived than codes exist and
                            // placeholders were added, otherwise 0.
                            msg.arg1 = lessFlag ? 1 : 0;
                            mHandler.sendMessage(msg);
                        }

                        if (mMskDataHolder == null) {
                            mMskDataHolder = new MyStockHolder(mStockMap);
                        } else {
                            mMskDataHolder.setmListMap(mStockMap);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                byte[] body = response.getData(2972);
                if (body == null) {
                    return;
                }
                if ( uerInfoZhb == null ) {
                    uerInfoZhb = new HashMap<String , Integer>();
                }

                // Header: one byte (checked for 2 in the 151 case), the inner command id, then two
                // shorts that are skipped.
                StructResponse res = new StructResponse(body);
                int in = res.readByte();
                int out = res.readShort();
                res.readShort();
                res.readShort();
                if (out == 108) {
                    res.readInt();
                    int grade = res.readInt();
                    uerInfoZhb.put("grade", grade);
                    if (mHandler != null) {
                        // Posts a what of 1 so the observer can reread getUInfoZhb.
                        mHandler.sendEmptyMessage(1);
                    }
                } else if (out == 154) {
                    int code = res.readByte();
                    if (code == 0) {
                        String json = res.readString();
                        Functions.Log("json: " + json);
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject obj = new JSONObject(json);
                                obj = obj.getJSONObject("BizData");
                                // optInt yields 0 when CoinTotal is missing. A missing BizData
                                // object throws and leaves "count" unset.
                                int count = obj.optInt("CoinTotal");
                                uerInfoZhb.put("count", count);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The observer is notified even when the result byte was not 0 and "count" was
                    // left unset.
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(1);
                    }
                } else if (out == 151) {
                    if (in != 2) {
                        return;
                    }
                    int code = res.readByte();
                    if (code != 0) {
                        return;
                    }
                    String json = res.readString();
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    try {
                        JSONObject jsonObj = new JSONObject(json);
                        // This is the token that checkToken and getUrl read. Parse errors are
                        // swallowed, so a bad reply leaves the old token and time in place.
                        Globe.Token = jsonObj.optString("token");
                        Globe.TokenTime = System.currentTimeMillis();
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isDataInited() {

        return mInitedData;
    }

    /**
     * The two backup calls must come before requestLater and sendFreeStockList. Otherwise the
     * presence maps would lack the requested codes, and replies with fewer rows could not add
     * placeholders for them.
     */
    public void prepareHomePageData(boolean now) {

        mInitedData = true;
        requestIndex(now);
        requestLotteryInfo();
        requestLotteryUpdateInfo();
        backupOriginalLatestStks();   // 自选股备份
        backupOriginalFreeStks();   // 免费股备份
        requestLater(now);
        sendFreeStockList(0, 0, now);           // 初始发送数量为0
    }

    public void removeAdCallBack() {
        mAdActionCallback = null;
    }

    /**
     * Empties the own-stock list and writes that empty holder to the cache right away, so a later
     * readData also starts empty.
     */
    public void removeLater() {

        if (mLaterResult != null) {
            mLaterResult.clear();
        }
        if (mStkDataHolder == null) {
            mStkDataHolder = new StockInfoHolder(mLaterResult);
        } else {
            mStkDataHolder.setList(mLaterResult);
        }
        FileCacheManager mgr = DzhApplication.getAppInstance().getInnerCacheMgr();
        mgr.doWriteCacheTask(mStkDataHolder);
    }

    /**
     * Old grade and count values are dropped first. New ones arrive later through httpCompleted,
     * and only when the user is logged in with a user name.
     */
    public void reqUInfoZhb() {
        if ( uerInfoZhb != null ) {
            uerInfoZhb.clear();
        }
        if ( Globe.isLogined() && !TextUtils.isEmpty(Globe.userName) ) {
            sendUserInfo();
            sendGetZhb();
        }
    }

    public void requestAdvMap() {

        String url = KeyTimeCreateUtil
            .createKeyTimeStringUrl("http://mnews.vendor.example/wap/data/mobile/advImg.json");
        Request req = new Request(url, 906, SENDER_ID);
        BaseThread.getInstance().getNetWork().sendMarketRequest(req, false);
        OpenAdsLoader.RequestListConfig();
    }

    /**
     * SEND_UPDATE makes the reply handler clear the list before decoding, so this always yields a
     * fresh first page.
     */
    public void requestDynamic() {
        mDynamicRequestState = SEND_UPDATE;
        Request request = new Request("http://mnews.vendor.example/wap/data/365/ydqs_index.json", 959, SENDER_ID);
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, true);
    }

    public void requestIndex(boolean now) {
    }

    public void requestLater(boolean now) {
        if (Globe.vecLaterStock == null || Globe.vecLaterStock.size() < 1) {
            return;
        }

        Vector<String> vecLaterStock = new Vector<String>();
        // This makes vecLaterStock an alias of Globe.vecLaterStock, so the removals below change
        // the global vector itself. The request then sends whatever remains in it.
        vecLaterStock = Globe.vecLaterStock;

        // Filtering and sending happen only when there are at most 50 free-stock codes. With more,
        // no request goes out.
        if (Globe.vecFreeStock.size() <= 50) {
            for (int i = 0; i < Globe.vecFreeStock.size(); i++) {
                for (int j = 0; j < Globe.vecLaterStock.size(); j++) {
                    // 移除与免费股重复或非沪深的代码
                    if (Globe.vecFreeStock.get(i).equals(Globe.vecLaterStock.get(j))
                        || !Globe.vecLaterStock.get(j).startsWith("SH") && !Globe.vecLaterStock.get(j).startsWith("SZ")) {
                        vecLaterStock.removeElement(Globe.vecLaterStock.get(j));
                        Functions.saveLaterStock();
                        // Removal shifts the next code into slot j, so j is stepped back to
                        // examine that slot again.
                        j--;
                    }
                }
            }
            StructRequest[] array = new StructRequest[1];
            array[0] = new StructRequest(2955);
            array[0].writeShort(106);
            array[0].writeShort(0x8081);
            array[0].writeVector(Globe.vecLaterStock);
            Request req = new Request(array, SENDER_ID);
            req.setPipeIndex(8000);
            req.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2955), "0"));
            BaseThread.getInstance().getNetWork().sendMarketRequest(req, now);
        }
    }

    public void requestLotteryInfo() {
    }

    public void requestLotteryUpdateInfo() {
    }

    /**
     * A holder exists only after a stock reply, removeLater or a cache read has set it. Null
     * holders are skipped.
     */
    public void saveCache() {
        FileCacheManager mgr = DzhApplication.getAppInstance().getInnerCacheMgr();
        if (mMskDataHolder != null) {
            mgr.doWriteCacheTask(mMskDataHolder);
        }
        if (mStkDataHolder != null) {
            mgr.doWriteCacheTask(mStkDataHolder);
        }
    }

    public void sendFreeStockList(int beg, int end, boolean now) {
        firstItem = beg;
        totalItem = end - beg;

        StructRequest[] array = new StructRequest[1];
        array[0] = new StructRequest(2955);
        array[0].writeShort(107);
        array[0].writeShort(0x8081);
        array[0].writeVector(Globe.vecFreeStock, firstItem, totalItem);
        Request req = new Request(array, SENDER_ID);
        req.setPipeIndex(8000);
        BaseThread.getInstance().getNetWork().sendMarketRequest(req, now);
    }

    /**
     * Asks for the quotes of the given own stocks, as sendFreeStockList(int, int, boolean) does for
     * Globe.vecFreeStock: list 107 with mask 0x8081 on pipe 8000, codes as "SH600000".
     */
    public void sendFreeStockList(List<FreeStock> stocks, boolean now) {
        Vector<String> codes = new Vector<String>();
        for (FreeStock stock : stocks) {
            // The code string sent for each stock is whatever basicInfo returns.
            codes.add(stock.basicInfo());
        }
        StructRequest[] array = new StructRequest[1];
        array[0] = new StructRequest(2955);
        array[0].writeShort(107);
        array[0].writeShort(0x8081);
        array[0].writeVector(codes);
        Request req = new Request(array, SENDER_ID);
        req.setPipeIndex(8000);
        BaseThread.getInstance().getNetWork().sendMarketRequest(req, now);
    }

    public void setAdCallback(OnAdActionPerformListener listener) {

        mAdActionCallback = listener;
    }

    /**
     * The handler must be set before readData runs, so that cache callbacks and later replies can
     * post to it.
     */
    public void setDataObserver(Handler handler) {
        mHandler = handler;

        // to read data
        readData();

    }

    public void setTokenSendKey(int key) {
        advTokenSendKey = key;
    }

    /**
     * Re-posts the free-stock update with arg1 0, so the observer redraws from the current map
     * without a new request.
     */
    public void updateData() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(DATA_MSG_MYSTOCK_UPDATE);
        }
    }

    Handler mHandler;

    public HashMap<Integer, AdvInfoList> mAdvMap;

	private OnAdActionPerformListener mAdActionCallback;

	public HashMap<Integer, AdvInfoList> getAdvMap() {
		if (mAdvMap == null) {
			mAdvMap = new HashMap<Integer, AdvInfoList>();
		}
		return mAdvMap;
	}

	/**
	 * Throws if called before setDataObserver, because mDynamicResult is created only by readData.
	 */
	public List<JsonHDItem> getDynamicList() {
		return mDynamicResult.getDisplayList();
	}

	/**
	 * Returns the live map, not a copy, so later 107 replies change what the caller holds.
	 */
	public HashMap<String, MyStockInfo> getFreeMap() {
		return mStockMap;
	}

	public ArrayList<MyStockInfo> getLaterList() {
		return mLaterResult;
	}

	public ArrayList<String> getStockArray() {
		if (stockArray == null) {
			stockArray = new ArrayList<String>();
		}
		return stockArray;
	}

	public DynamicResultVo getDynamicResult() {
		return mDynamicResult;
	}

	public int getLoginTag() {
		return showLogin;
	}

}
