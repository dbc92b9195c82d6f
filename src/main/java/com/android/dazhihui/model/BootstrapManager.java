/*
 * Runs the app's startup handshake with the dispatch server, the market login and a trade key
 * exchange, holding the progress in one lazily built instance. sendInit hands an init request to
 * NetFirstInit, and replies come back through onHandleResponse into httpCompleted, which checks
 * the response for each packet id in turn: init addresses and cloud lists, text slots, user id,
 * log flag, login results and the session key. A 125 login reply sets the server public key and
 * triggers sendEncryptedLogin, which bundles login, session, statistics and init packets into one
 * request. Most state is shared through the static fields of Globe and Network and persisted with
 * RmsAdapter. sendD(callback) and finishKeyExchange pair up through request id 9999 and the random
 * bytes kept in between.
 */
package com.android.dazhihui.model;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.Globe;
import com.android.dazhihui.encrypt.EncryptTools;
import com.android.dazhihui.encrypt.StockEncryptor;
import com.android.dazhihui.net.ConnectTimeoutException;
import com.android.dazhihui.net.NetConstants;
import com.android.dazhihui.net.NetFirstInit;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.service.WarningService;
import com.android.dazhihui.socket.SocketHandler;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.AES;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.Protector;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.DiskFunctions;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserActionDataFormat;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pribevik.supportlib.net.RequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the network layer's replies and failures through the INetworkHandler methods;
 * getInstance builds the single instance and cleanup drops it, so the next getInstance builds a
 * new manager that rereads persisted state.
 */
public final class BootstrapManager implements INetworkHandler {
    /**
     * Used by compareProxy: a dotted part longer than three characters makes two addresses compare
     * unequal, so "0192" is rejected rather than read as 192.
     */
    private static final int IP_MAX_LENGTH = 3;
    private static final String STR_PROXY_CMWAP = "";
    private static final String STR_PROXY_CTWAP = "";
    private static final String sTAG = "BootstrapManager";
    private static final boolean test = false;
    /**
     * Set lazily by getInstance and cleared by cleanup.
     */
    private static BootstrapManager sBootstrapMgr = null;
    private NetFirstInit mNetFirstInit = null;
    private LoginedEventListener mLoginListener = null;
    /**
     * Set true only by a 130 login reply with sign 0 and reset when the 2986 reply is handled, so
     * the session key is read only right after a successful login.
     */
    private boolean mIsLoginSuccess = false;
    private LoginedCompleteListener mLoginCompListener = null;
    private boolean mNetworkResumedToRelogin = false;
    /**
     * Returned by getHandler; cleanup removes its pending message 1000.
     */
    private Handler mInitHandler = new HttpResponseHandler(this);
    private ExecutorService mExecutor = null;
    private final int MAX_CONNECT_TIME = 3;
    /**
     * Dispatch reconnect attempts, capped at 3 by addDispatchSrvReconnectCount;
     * isMaxDispatchSrvReconnectTime reports when 3 is reached.
     */
    private int mDispatchSrvConnCount = 0;
    /**
     * Server reconnect attempts, capped at 3 by addSrvReconnectCount and cleared by
     * resetSrvReconnectCount.
     */
    private int mSrvReconnectCount = 0;
    /**
     * Wall-clock deadline 300000 ms (five minutes) after a session key arrives; 0 after cleanup,
     * so isInValidLoginedSession then returns false.
     */
    private long mLoginedSessionExpirationTime = 0;
    /**
     * Any single addLoginedRiskCount makes isMaxLoginedRiskCnt true, since the limit is 1.
     */
    private int mLoginedRiskCnt = 0;
    /**
     * Carries message 0, armed for 40 seconds by prepareForLogin and removed when a login reply or
     * a network exception ends the attempt.
     */
    private Handler mLoginHandler = new LoginBroadcastHandler(this);
    /**
     * Carries message 0, delayed by the session validity time in sessionInValidateRequest.
     */
    private Handler mSessionIdHandler = new AutoLoginHandler(this);
    /**
     * Registration origin passed to the settings screen by notifyLoginResultIfFailed, which only
     * acts when this is not empty and clears it after opening the screen.
     */
    private String mRegOrgType = STR_PROXY_CMWAP;
    /**
     * Last sign byte of a 130 login reply; stays -1 until one arrives.
     */
    private int mLoginResultSign = -1;
    Context mContext;
    /**
     * Mirrors the persisted CONNCET_SUCCESS flag: a connect timeout or resetNetConfig sets 1,
     * which makes getMode go back to the dispatch server; a processed init or login reply writes 0
     * to the database.
     */
    private int mConnectSuccess;
    private RmsAdapter mDb;
    /**
     * Lets httpException act once per attempt; sendInit clears it through resetExceptionStatue.
     */
    private boolean mExceptionCaught;
    /**
     * Update flag byte from the init reply; 1 means a newer version exists and isNeedUpdate
     * reports it.
     */
    private int needUpdate;
    /**
     * Sixteen random bytes created by sendD and mixed into the key in finishKeyExchange, so the
     * reply must belong to the latest sendD.
     */
    byte[] random;
    /** Told how the key exchange sent by sendD(callback) ended; null when none is pending. */
    private RequestCallback keyExchangeCallback;
    /**
     * Login outcome: 7 after sign 0, 15 after sign 1, 13 after other signs; loginSuccess accepts
     * 0, 7 and 10, so the initial 0 also counts as success.
     */
    protected int warnId;
    private TelephonyManager mTelManager;

    /**
     * Private so getInstance controls creation; initFromDB runs here, so Globe holds the persisted
     * ids and addresses before any request is built.
     */
    private BootstrapManager(Context context) {
        mContext = context;
        mDb = RmsAdapter.get();
        mTelManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        Functions.Log(">>> BootstrapManager born...");
        initFromDB();
    }

    /**
     * Joins four bytes little-endian: {0x01, 0x02, 0x03, 0x04} gives 0x04030201. The masks strip
     * sign extension, so a byte of -1 adds 0xFF rather than -1; fewer than four bytes throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int bytesToInt(byte[] bts) {
        return ((bts[1] << 8) & 65280) | (bts[0] & 255) | ((bts[2] << 16) & 16711680) | ((bts[3] << 24) & -16777216);
    }

    private void cleanLoginedSessionTimeSpan() {
        mLoginedSessionExpirationTime = 0L;
    }

    private static boolean compareProxy(String first, String second) {
        if (first != null && second != null) {
            ArrayList<String> arr0 = Util.splitTrimString(first, ".");
            ArrayList<String> arr1 = Util.splitTrimString(second, ".");
            if (arr0.size() == arr1.size()) {
                for (int i = 0; i < arr0.size(); i++) {
                    if (arr0.get(i).length() > IP_MAX_LENGTH || arr1.get(i).length() > IP_MAX_LENGTH) {
                        return false;
                    }
                    try {
                        if (Integer.parseInt(arr0.get(i)) != Integer.parseInt(arr1.get(i))) {
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    private void continueToLogin() {
        sendPhone();
        sendUserLogin();
    }

    /**
     * Builds the packet 1000 body in the order version, systemId, platform, VIP byte, int array
     * {1}; the server reads these fields positionally, so the order must stay. Missing channel id,
     * connection choice, systemId and deviceId are filled in first.
     */
    private StructRequest generateInitStructRequest() {
        if (Globe.sCompanyId == 0) {
            initChannelId();
        }

        // A choice of 0 means none was set yet; 1 is the default used in the logged statistics.
        if (Network.sGprsChoice == 0) {
            Network.sGprsChoice = 1;
        }
        StructRequest structRequest = new StructRequest(1000);
        structRequest.writeString(Globe.version);
        if (Globe.systemId == null || Globe.systemId.length() == 0) {
            // systemId is created before deviceId, so getDeviceId can fall back on it;
            // processInitialPacketResp later persists both.
            Globe.systemId = randomString(mTelManager);
        }
        if (Globe.deviceId == null || Globe.deviceId.length() == 0) {
            Globe.deviceId = getDeviceId(mContext);
        }
        structRequest.writeString(Globe.systemId);
        structRequest.writeString(Globe.platform);
        structRequest.writeByte(Globe.isVIP);
        structRequest.writeInts(new int[]{1});
        return structRequest;
    }

    /**
     * Wraps a 104 log record in a 3000 packet with a leading 0 byte. The upload flag and collected
     * statistics are cleared first; a 3000 reply with struct 104 sets the flag again in
     * httpCompleted.
     */
    private StructRequest generateLoginStasticPacket() {
        int gprs = 0;
        Globe.sUploadLog = false;
        Globe.sUserPacketStatistic.clear();
        StructRequest sturct = new StructRequest(3000);
        sturct.writeByte(0);
        StructRequest log = new StructRequest(104);//日志
        log.writeInt(0);
        if (Globe.userName.length() == 0) {
            log.writeString(STR_PROXY_CMWAP);
        } else {
            log.writeString(Globe.userName);
        }

        // A phone number shorter than 11 characters is not sent.
        if (Globe.phoneNumber.length() < 11) {
            log.writeString(STR_PROXY_CMWAP);
        } else {
            log.writeString(Globe.phoneNumber);
        }
        log.writeString(Globe.systemId);
        log.writeString(Globe.platform);
        log.writeString(Globe.phoneType);
        log.writeString(Globe.version);

        // Maps the connection choice to the logged code: 1 to 0, 2 to 1, 4 to 2; any other choice,
        // such as 3, stays 0.
        if (Network.sGprsChoice == 1) {
            gprs = 0;
        } else if (Network.sGprsChoice == 2) {
            gprs = 1;
        } else if (Network.sGprsChoice == 4) {
            gprs = 2;
        }
        log.writeInt(gprs);
        log.writeString(Globe.deviceId);

        UserActionDataFormat logcdf = new UserActionDataFormat(log);
        sturct.writeByteArray(logcdf.getContent());

        return sturct;
    }

    private void generateLoginedSessionTimeSpan() {
        // 300000 ms is five minutes from the moment the session key is accepted.
        mLoginedSessionExpirationTime = System.currentTimeMillis() + 300000L;
    }

    /**
     * Returns "wifi" for a Wi-Fi network, otherwise the active network's extra info; with no
     * active network, a null extra info or an exception it returns the initial default.
     */
    private String getAPN() {
        String APN = STR_PROXY_CMWAP;
        try {
            NetworkInfo info = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (info != null) {
                if (info.getTypeName().toLowerCase().equals("wifi")) {
                    APN = "wifi";
                } else {
                    APN = info.getExtraInfo();
                    if (APN == null) {
                        APN = STR_PROXY_CMWAP;
                    }
                }
            }
        } catch (Exception e) {
        }
        return APN;
    }

    /**
     * Falls back from the telephony device id to the Wi-Fi MAC address and then to Globe.systemId,
     * so the result is null only when all three are null.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String id = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        if (id == null) {
            id = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        }
        if (id == null) {
            return Globe.systemId;
        }
        return id;
    }

    public static BootstrapManager getInstance() {
        if (sBootstrapMgr == null) {
            // Built with the application object as context.
            sBootstrapMgr = new BootstrapManager(DzhApplication.getAppInstance());
        }
        return sBootstrapMgr;
    }

    private Request getPushRequestPacket() {
        return null;
    }

    private void initExecutor() {
        // A pool of 10 threads is made only on Honeycomb and later; on older platforms mExecutor
        // stays null and that null is what sendInit passes to sendPings.
        if (Util.hasHoneycomb()) {
            if (mExecutor == null) {
                mExecutor = Executors.newFixedThreadPool(10);
                Functions.Log(">>> Executor for Ping started ...");
            }
        }
    }

    /**
     * Copies persisted user, cloud, channel and address values into Globe and Network. In this
     * method every adapter read is followed by close(); keep that pairing when adding keys.
     * Missing strings become empty strings so later length checks don't hit null.
     */
    private void initFromDB() {
        RmsAdapter adapter = mDb;
        Globe.systemId = adapter.getString("SYSTEM_ID");
        adapter.close();

        Globe.deviceId = adapter.getString("DEVICE_ID");
        adapter.close();

        Globe.stockVersion = adapter.getLong("STOCK_VERSION");
        adapter.close();

        Globe.phoneNumber = adapter.getString("PHONE_NUMBER");
        adapter.close();
        if (Globe.phoneNumber == null) {
            Globe.phoneNumber = "";
        }

        Globe.phoneNum_cloud = adapter.getString("CLOUD_PHONE_NUMBER");
        adapter.close();
        if (Globe.phoneNum_cloud == null) {
            Globe.phoneNum_cloud = "";
        }


        Globe.cloudId = adapter.getString("CLOUD_ID");
        adapter.close();
        if (Globe.cloudId == null) {
            Globe.cloudId = "";
        }

        Globe.cloudMap = Functions.getCloudIps();
        Globe.BeanReason = Functions.getBeanReasons();
        Globe.BeanTime = adapter.getLong("CLOUD_REASON_TIME");
        adapter.close();

        Globe.vact = adapter.getString("VACT");
        adapter.close();
        if (Globe.vact == null)
            Globe.vact = "";


        Globe.userId = adapter.getString("USER_ID");
        adapter.close();
        if (Globe.userId == null) {
            Globe.userId = "";
        }

        Globe.userName = adapter.getString("USER_NAME");
        adapter.close();
        if (Globe.userName == null) {
            Globe.userName = "";
        }

        Globe.userPassWord = adapter.getString("USER_PASSWORD");
        adapter.close();
        if (Globe.userPassWord == null) {
            Globe.userPassWord = "";
        }

        Globe.userMD5Pwd = adapter.getString("");
        adapter.close();
        if (Globe.userMD5Pwd == null) {
            Globe.userMD5Pwd = "";
        }

        Globe.userRsaPwd = adapter.getByteArray("USER_RSA_PWD");
        adapter.close();
        if (Globe.userRsaPwd == null) {
            // A missing RSA password becomes the bytes of Globe.nullString rather than null.
            Globe.userRsaPwd = Globe.nullString.getBytes();
        }

        Globe.needChangePwd = adapter.getInt("NEED_CHANGE_PWD");
        adapter.close();

        Globe.isVIP = adapter.getInt("IS_VIP");
        adapter.close();

        Globe.sCompanyId = adapter.getInt("COMPANY_ID");
        adapter.close();
        // A channel id of 0 means none was stored, so it is read from the app's assets and saved.
        if (Globe.sCompanyId == 0) {
            initChannelId();
        }

        Globe.userRanId = adapter.getString("USER_RANID");
        adapter.close();
        // The random id is generated once and saved, so it stays the same across launches;
        // sendPhone sends it when it is 33 characters long.
        if (Globe.userRanId == null) {
            Globe.userRanId = Functions.randomRanId();
            adapter.put("USER_RANID", Globe.userRanId);
            adapter.close();
        }


        // The last quote address and the connect flag decide in getMode whether to connect
        // directly or go through dispatch.
        Network.sSerHangIP = adapter.getString("SERIP");
        adapter.close();


        mConnectSuccess = adapter.getInt("CONNCET_SUCCESS");
        adapter.close();

    }

    /**
     * Opens the settings screen in mode 1 with the account name filled in when a name and RSA
     * password exist, loginSuccess is false, at least one view is on screen and a registration
     * origin was set. Clearing the origin afterwards keeps the screen from reopening on the next
     * reply.
     */
    private void notifyLoginResultIfFailed() {
        if (!TextUtils.isEmpty(Globe.userName) && Globe.userRsaPwd != null && !loginSuccess() && Globe.ViewContainer != null && Globe.ViewContainer.size() > 0 && !TextUtils.isEmpty(mRegOrgType)) {
            Intent intent = new Intent(mContext, SettingChildScreen.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("screenType", 1);
            intent.putExtra("REGISTER_FROM_TYPE", mRegOrgType);
            intent.putExtra("name", Globe.userName);
            intent.putExtra(SettingChildScreen.EXIST_ACCOUNT, true);
            mContext.startActivity(intent);
            mRegOrgType = STR_PROXY_CMWAP;
        }
    }

    /**
     * Parses the 1000 init reply field by field; the reads follow the server's layout, so adding
     * or dropping a read shifts every field after it. The quote and trade addresses become the
     * Network targets, and update, bulletin and cloud data go to Globe.
     */
    private void processInitialPacketResp(Response response) {
        byte[] init = response.getData(1000);
        if (init != null) {
            StructResponse init_1000 = new StructResponse(init);

            //请求 行情/交易 ip
            String quoteIP[] = init_1000.readStrings();
            String tradeIP[] = init_1000.readStrings();

            String notice = init_1000.readString();//公告
            Globe.bulletinWords = Functions.formatSpecString(notice);
            Functions.Log(STR_PROXY_CMWAP + notice);

            String newversion = init_1000.readString();//version number
            String trimmedVersion = newversion.trim();
            Functions.Log(STR_PROXY_CMWAP + newversion);

            String updateUrl = init_1000.readString();
            Globe.updateUrl = updateUrl.trim();
            Functions.Log(STR_PROXY_CMWAP + updateUrl);

            // needUpdate is kept in the field so isNeedUpdate can answer later.
            needUpdate = init_1000.readByte();
            Globe.setVersionUpdateFlag(needUpdate == 1);

            RmsAdapter adapter = mDb;
            // If any read in this block throws, the minute-view warning defaults to shown and
            // parsing goes on from where the stream stopped.
            try {
                init_1000.readByte();
                int warnFlag = init_1000.readByte();
                init_1000.readByte();
                init_1000.readShort();
                String updateWords = init_1000.readString();
                init_1000.readShort();
                init_1000.readByte();
                init_1000.readStrings();
                // The update tip flag is reset to 0 only when the advertised version differs from
                // the remembered one; the first version seen is stored without touching the flag.
                if (needUpdate == 1) {
                    Globe.sUpdateWords = Functions.formatSpecString(updateWords);
                    if (Globe.sNewVersion == null) {
                        Globe.sNewVersion = trimmedVersion;
                        Globe.sIsNeedTipUpdate = 0;
                        adapter.put("NEWVERSION", trimmedVersion);
                        adapter.close();
                    } else if (!Globe.sNewVersion.equals(trimmedVersion)) {
                        Globe.sNewVersion = trimmedVersion;
                        Globe.sIsNeedTipUpdate = 0;
                        adapter.put("NEEDTIPUPDATE", Globe.sIsNeedTipUpdate);
                        adapter.close();
                        adapter.put("NEWVERSION", trimmedVersion);
                        adapter.close();
                    }
                } else if (Globe.sNewVersion == null) {
                    Globe.sNewVersion = trimmedVersion;
                }
                // A warning flag of 0 shows the warning in the minute view; any other value hides
                // it.
                if (warnFlag == 0) {
                    Globe.isShownWarnInMin = true;
                } else {
                    Globe.isShownWarnInMin = false;
                }
            } catch (Exception e) {
                Globe.isShownWarnInMin = true;
            }
            int count = init_1000.readShort();//读取云码数量
            Functions.Log("count: " + count);
            Map<String, Vector<String>> cloudMap = new HashMap<>();
            for (int i = 0; i < count; i++) {
                int type = init_1000.readInt();
                if (type == 1) {
                    String[] string = init_1000.readStrings();
                    for (String s : string) {
                        String cloudStr = s.substring(s.lastIndexOf(":") + 1);
                        s = s.substring(0, s.lastIndexOf(":"));
                        Vector<String> ipPort = cloudMap.get(cloudStr);
                        if (ipPort == null) {
                            ipPort = new Vector<>();
                            ipPort.add(s);
                        } else {
                            ipPort.add(s);
                        }
                        cloudMap.put(cloudStr, ipPort);
                    }
                }
            }

            // The parsed map replaces the previous one and is saved.
            Globe.cloudMap = cloudMap;
            if (Globe.cloudMap == null) {
                Globe.cloudMap = Functions.getCloudIps();
            } else {
                Functions.saveCloudIps();
            }

            // With a cloud id set, one of its addresses is picked at random, e.g. index 1 of
            // three, as Globe.CloudAddr.
            if (Globe.cloudMap != null) {
                if (!TextUtils.isEmpty(Globe.cloudId)) {
                    List<String> cloudList = Globe.cloudMap.get(Globe.cloudId);
                    if (cloudList != null && cloudList.size() > 0) {
                        int random = new Random().nextInt(cloudList.size());
                        if (random >= cloudList.size()) {
                            random = 0;
                        }
                        Globe.CloudAddr = cloudList.get(random);
                        Functions.Log("coudStr: " + Globe.CloudAddr);
                    }
                }
            }
            String ip = adapter.getString("");
            adapter.close();
            // A locally saved address, when not empty, replaces the first quote address from the
            // server.
            if (!TextUtils.isEmpty(ip)) {
                quoteIP[0] = ip;
            }
            String gateway = quoteIP[0];
            // getAdsPort splits "host:port"; a non-numeric port makes parseInt throw
            // NumberFormatException.
            String ipAdd[] = Functions.getAdsPort(gateway);
            String ip2 = ipAdd[0];
            int port = Integer.parseInt(ipAdd[1]);
            if (mConnectSuccess == 1) {
            }
            String serhangIp = gateway;
            Network.sSerHangIP = serhangIp;
            Network.sSerHangIP2 = ip2;
            Network.sSerHangPort = port;
            DiskFunctions.logTxt(Network.sSerHangIP + "\n");
            // Saving the address and writing CONNCET_SUCCESS 0 makes the next getMode connect
            // straight to this quote address (mode 2).
            adapter.put("SERIP", serhangIp);
            adapter.put("CONNCET_SUCCESS", 0);
            Globe.isSetIp = false;
            ipAdd = Functions.getAdsPort(tradeIP[0]);
            String ip3 = ipAdd[0];
            int port2 = Integer.parseInt(ipAdd[1]);
            // With an active trade login and a new trade address, the heartbeat is stopped and
            // trade state cleared before the address changes; tradeChangeTag keeps the current
            // trade address.
            if (!Globe.tradeChangeTag) {
                if (TradeHelper.getTradeLoginState() && !Network.sSerTradeIP.equals(tradeIP[0])) {
                    TradeHelper.canHeart = false;
                    Protector.getInstance().done();
                    TradeHelper.clear();
                }
                Network.sSerTradeIP = tradeIP[0];
                Network.sSerTradeIP2 = ip3;
                Network.sSerTradePort = port2;
                adapter.put("SERTRADEIP", tradeIP[0]);
            }

            adapter.put("SYSTEM_ID", Globe.systemId);
            adapter.close();
            DiskFunctions.logTxt("BootstrapManager，委托IP" + Network.sSerTradeIP + "\n");
            if (Globe.deviceId != null) {
                adapter.put("DEVICE_ID", Globe.deviceId);
                adapter.close();
            }
            // The session key is dropped because a new init needs a new login to get one.
            Globe.httpKey = 0L;
            Globe.httpKeyValidateTime = 0L;
            // One dispatch server has answered, so the remaining pings and their pool are shut
            // down.
            stopPingTasks();
            if (!HomePageDataManager.get().isDataInited()) {//首页数据初始化
                HomePageDataManager.get().prepareHomePageData(true);
            }

            if (mLoginListener != null) {
                mLoginListener.onInitCompleteCallback();
            }
            SocketHandler.isActiveReading = false;
            WarningService.startService(mContext);
        }
    }

    /**
     * Reads the phone number and an int user id from the 2948 reply. They are stored only when the
     * phone has 11 characters and the id has at least two digits: id 7 gives "7" and is rejected.
     * The listener is told in both cases.
     */
    private void processUserIDPhoneInfo(Response response) {
        byte[] id = response.getData(2948);
        if (id != null) {
            Globe.sSendPhoneNumberNow = false;
            StructResponse szIDPhone = new StructResponse(id);
            String phoneNumber = szIDPhone.readString();
            String userID = Integer.toString(szIDPhone.readInt());
            if (phoneNumber.length() == 11 && userID.length() >= 2) {
                Globe.phoneNumber = phoneNumber;
                Globe.userId = userID;
                RmsAdapter adapterDb = RmsAdapter.get();
                adapterDb.put("USER_ID", Globe.userId);
                adapterDb.close();
                adapterDb.put("PHONE_NUMBER", Globe.phoneNumber);
                adapterDb.close();
            }
            if (mLoginListener != null) {
                mLoginListener.onUserIdResolved();
            }
        }
    }

    /**
     * phoneMgr is not read. The id comes from Util with the channel id as prefix; if that throws
     * IllegalArgumentException, 19 random decimal digits are used instead.
     */
    public static String randomString(TelephonyManager phoneMgr) {
        String t = "";
        try {
            return Util.getRandomIdWithPrefix(String.valueOf(Globe.sCompanyId));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (TextUtils.isEmpty(t)) {
                Random rm = new Random();
                StringBuilder sb = new StringBuilder(19);
                for (int i = 0; i < 19; i++) {
                    sb.append(rm.nextInt(10));
                }
                return sb.toString();
            }
            return t;
        }
    }

    private byte[] readResponse(HttpURLConnection httpConn, InputStream httpIn) {
        byte[] bytContent = null;
        if (httpConn != null && httpIn != null) {
            try {
                ByteArrayOutputStream bytOut = new ByteArrayOutputStream();
                byte[] bytContent2 = new byte[2048];
                while (true) {
                    int readCount = httpIn.read(bytContent2, 0, 2048);
                    if (readCount == -1) {
                        break;
                    }
                    bytOut.write(bytContent2, 0, readCount);
                    Globe.dataLength += readCount;
                }
                bytContent = bytOut.toByteArray();
                bytOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return bytContent;
    }

    /**
     * shutdown lets submitted ping tasks finish; clearing the field lets initExecutor build a
     * fresh pool next time.
     */
    private void releaseExecutor() {
        if (mExecutor != null) {
            Functions.Log(">>> Executor for Ping shutdown now");
            mExecutor.shutdown();
            mExecutor = null;
        }
    }

    private void resetExceptionStatue() {
        mExceptionCaught = false;
    }

    private void send() {
        StructRequest request = new StructRequest(2972);
        request.writeByte(2);
        StructRequest userLogin = new StructRequest(151);
        userLogin.writeString(Globe.userName);
        userLogin.writeByteArray(Globe.userRsaPwd, 0);
        userLogin.writeInt(604800);
        UserActionDataFormat sin = new UserActionDataFormat(userLogin);
        request.writeByteArray(sin.getContent());
        Request loginRequest = new Request(request);
        sendRequest(loginRequest, false);
    }

    /**
     * Runs after a 125 reply has set the server's public key. A plain password with no RSA form
     * yet is hashed to MD5 hex, encrypted with that key and saved, and the plain copy is
     * overwritten. The four packets (2972/130 login, 2986 session, 3000/104 log, 1000 init) go in
     * one request, with statistics items in the same order.
     */
    private void sendEncryptedLogin() {
        // Arms the 40-second login timeout and clears the old session key before the request goes
        // out.
        getInstance().prepareForLogin();
        StockEncryptor encrypt = DzhApplication.getAppInstance().getMarketEncryptor();
        if ((Globe.userRsaPwd == null || Globe.userRsaPwd.length <= 0) && !TextUtils.isEmpty(Globe.userPassWord)) {
            Globe.userMD5Pwd = EncryptTools.genMD5DigestInHex(Globe.userPassWord);
            Globe.userRsaPwd = encrypt.encrypt(Globe.userMD5Pwd.getBytes());
            Globe.userPassWord = STR_PROXY_CMWAP;
            RmsAdapter adapter = RmsAdapter.get();
            adapter.put("USER_RSA_PWD", Globe.userRsaPwd);
            adapter.close();
            adapter.put("", Globe.userMD5Pwd);
            adapter.close();
            adapter.put("USER_PASSWORD", Globe.userPassWord);
            adapter.close();
        }
        StructRequest[] structRequests = new StructRequest[4];
        StructRequest request = new StructRequest(2972);//登录
        request.writeByte(2);
        StructRequest login = new StructRequest(130);//登入
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("", "unknown");
        List<Map<String, String>> maplist = new ArrayList<>(1);
        maplist.add(map);
        String screenStr = gson.toJson(maplist, new MapListTypeToken(this).getType());
        // Auto-login or a missing user name sends the placeholder name, and then the password
        // field holds the encrypted placeholder instead of the saved RSA password.
        if (Globe.isLoginAuto == 1 || Globe.userName.length() == 0) {
            login.writeString(STR_PROXY_CMWAP);
        } else {
            login.writeString(Globe.userName);
        }
        login.writeByteArray((Globe.isLoginAuto == 1 || Globe.userRsaPwd == null) ? encrypt.encrypt(STR_PROXY_CMWAP.getBytes()) : Globe.userRsaPwd, 0);
        login.writeByte(0);
        login.writeString(screenStr);
        UserActionDataFormat sin = new UserActionDataFormat(login);
        request.writeByteArray(sin.getContent());
        structRequests[0] = request;
        StructRequest sessionRequest = new StructRequest(2986);
        sessionRequest.writeInt(1);
        structRequests[1] = sessionRequest;
        structRequests[2] = generateLoginStasticPacket();
        structRequests[3] = generateInitStructRequest();
        Request logininit = new Request(structRequests);
        logininit.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(130)));
        logininit.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2986), String.valueOf(0)));
        logininit.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3000), String.valueOf(104)));
        logininit.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(1000), String.valueOf(0)));
        sendRequest(logininit, false);
    }

    /**
     * Sent after a successful login with user info: a 3001 wrapper around a 500 query built with
     * Globe.sWarnSubExtend; the phone number is included only when it has at least 11 characters.
     */
    private void sendLotteryPush3001Data() {
        StructRequest moneyRequest = new StructRequest(3001);
        moneyRequest.writeByte(2);
        StructRequest qry = new StructRequest(500);
        qry.writeString(Globe.userName);
        qry.writeString(STR_PROXY_CMWAP);
        if (Globe.phoneNumber != null && Globe.phoneNumber.length() >= 11) {
            qry.writeString(Globe.phoneNumber);
        } else {
            qry.writeString(STR_PROXY_CMWAP);
        }
        qry.writeString(STR_PROXY_CMWAP);
        qry.writeString(Globe.deviceId);
        qry.writeByte(3);
        qry.writeString(Globe.version);
        qry.writeString(STR_PROXY_CMWAP);
        qry.writeByte(1);
        qry.writeShorts(new int[]{3});
        moneyRequest.writeByteArray(new UserActionDataFormat(qry, Globe.sWarnSubExtend).getContent());
        Request moneyRequest2 = new Request(moneyRequest);
        moneyRequest2.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3001), String.valueOf(500)));
        sendRequest(moneyRequest2, false);
    }

    public void addDispatchSrvReconnectCount() {
        if (mDispatchSrvConnCount < 3) {
            mDispatchSrvConnCount++;
        }
    }

    public void addLoginedRiskCount() {
        mLoginedRiskCnt++;
    }

    public void addSrvReconnectCount() {
        if (mSrvReconnectCount < 3) {
            mSrvReconnectCount++;
        }
    }

    /**
     * Same login packet as sendEncryptedLogin but with the stored name and RSA password used as
     * they are, no init packet, and compression requested.
     */
    public void autoRegisterLogin() {
        StructRequest loginInfo = new StructRequest(2972);
        loginInfo.writeByte(2);
        StructRequest login = new StructRequest(130);//登陆包
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        Map<String, String> map = new LinkedHashMap<>();
        map.put("", "unknown");
        List<Map<String, String>> maplist = new ArrayList<>(1);
        maplist.add(map);
        String screenStr = gson.toJson(maplist, new MapListTypeTokenAlt(this).getType());
        login.writeString(Globe.userName);
        login.writeByteArray(Globe.userRsaPwd, 0);
        login.writeByte(0);
        login.writeString(screenStr);
        UserActionDataFormat sin = new UserActionDataFormat(login);
        loginInfo.writeByteArray(sin.getContent());
        StructRequest sessionIDData = new StructRequest(2986);
        sessionIDData.writeInt(1);
        Request loginRequest = new Request(new StructRequest[]{loginInfo, sessionIDData, generateLoginStasticPacket()});
        loginRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2972), String.valueOf(130)));
        loginRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2986), String.valueOf(0)));
        loginRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3000), String.valueOf(104)));
        sendRequest(loginRequest, true);
    }

    /**
     * Moves to another server (settings: reset server): the trade connection (trade) and the quote
     * connection with its dispatch address (hang) are dropped, then the dispatch server hands out
     * the quote and trade addresses again.
     */
    public void changeTradeHangIp(boolean trade, boolean hang) {
        // The trade connection is dropped first, then resetNetConfig picks a different dispatch
        // address before the market socket closes.
        if (trade) {
            BaseThread.getInstance().getNetWork().tradeCleanUp();
        }
        if (hang) {
            resetNetConfig();
            BaseThread.getInstance().getNetWork().cleanUpMarketSocket();
        }
        checkConnectionToDispatchSrv();
    }

    /**
     * Clears the HTTP key and sends init again, so a fresh dispatch reply sets the quote and trade
     * addresses.
     */
    public void checkConnectionToDispatchSrv() {
        Globe.resetHttpKey();
        System.err.println(">>>>>> Dispatch srv reconnecting...");
        sendInit();
        mNetworkResumedToRelogin = true;
    }

    /**
     * Clears counters, deadline, listener and pending init message, then drops the singleton, so
     * the next getInstance creates a new manager that rereads the database.
     */
    public void cleanup() {
        stopPingTasks();
        mLoginedRiskCnt = 0;
        mRegOrgType = STR_PROXY_CMWAP;
        mDispatchSrvConnCount = 0;
        resetSrvReconnectCount();
        cleanLoginedSessionTimeSpan();
        mLoginListener = null;
        if (mInitHandler != null) {
            mInitHandler.removeMessages(1000);
        }
        sBootstrapMgr = null;
    }

    @Override
    public Handler getHandler() {
        return mInitHandler;
    }

    /**
     * Wraps the 1000 packet with one statistics item for packet 1000.
     */
    public Request getInitRequest() {
        StructRequest initPacket = generateInitStructRequest();
        Request initReq = new Request(initPacket, 100);
        initReq.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(1000), String.valueOf(0)));
        return initReq;
    }

    /**
     * Returns 0 to go through dispatch when the last connection timed out (CONNCET_SUCCESS 1) or
     * no quote address is known, else 2 to connect to the saved quote address and set isSetIp.
     * Example: flag 0 and saved "host:1234" give mode 2 with port 1234.
     */
    public int getMode() {
        RmsAdapter adapter = mDb;
        if (adapter == null) {
            adapter = RmsAdapter.get();
        }
        int connFlag = adapter.getInt("CONN_FLAG");
        adapter.close();
        String loginGateway = adapter.getString("");
        adapter.close();
        mConnectSuccess = adapter.getInt("CONNCET_SUCCESS");
        adapter.close();
        int mode = 0;
        // With CONN_FLAG 1 and a saved login gateway, that gateway replaces the quote address; an
        // address that fails to parse clears CONN_FLAG and a random built-in server is used.
        if (mConnectSuccess == 1 || TextUtils.isEmpty(Network.sSerHangIP)) {
            if (connFlag == 1) {
                if (loginGateway != null) {
                    Network.sSerHangIP = loginGateway;
                }
            }
            if (!(Network.sSerHangIP == null || Network.sSerHangIP.equals(STR_PROXY_CMWAP))) {
                try {
                    String[] ipAddres = Functions.getAdsPort(Network.sSerHangIP);
                    Network.sSerHangIP2 = ipAddres[0].trim();
                    Network.sSerHangPort = Integer.parseInt(ipAddres[1].trim());
                } catch (Exception e) {
                    adapter.put("CONN_FLAG", 0);
                    adapter.close();
                    Network.sSerHangIP = getServerIp();
                    String[] ipAddres2 = Functions.getAdsPort(Network.sSerHangIP);
                    Network.sSerHangIP2 = ipAddres2[0].trim();
                    Network.sSerHangPort = Integer.parseInt(ipAddres2[1].trim());
                }
            }
            mode = 0;
        } else {
            String[] ipAddres3 = Functions.getAdsPort(Network.sSerHangIP);
            Network.sSerHangIP2 = ipAddres3[0];
            Network.sSerHangPort = Integer.parseInt(ipAddres3[1]);
            Functions.Log(">>> Login Phrase");
            Globe.isSetIp = true;
            mode = 2;
        }
        return mode;
    }

    public String getServerIp() {
        Functions.Log("select a new dispatch ip address");
        Random random = new Random();
        // nextInt can be negative and % keeps the sign, so abs makes the index valid: with 4
        // servers, -7 % 4 = -3 gives index 3.
        int randomValue = Math.abs(random.nextInt() % NetConstants.HTTP_SERVER.length);//取绝对值
        String ip = NetConstants.HTTP_SERVER[randomValue];
        return ip;//随机取一组ip
    }

    /**
     * Picks a built-in server other than origIp; origIp must not be null.
     */
    public String getServerIp(String origIp) {
        Random random = new Random(System.currentTimeMillis());
        int randomValue = Math.abs(random.nextInt() % NetConstants.HTTP_SERVER.length);
        String ip = NetConstants.HTTP_SERVER[randomValue];
        while (origIp.equals(ip)) {
            random = new Random(System.currentTimeMillis());
            randomValue = Math.abs(random.nextInt() % NetConstants.HTTP_SERVER.length);
            ip = NetConstants.HTTP_SERVER[randomValue];
        }
        return ip;
    }

    public int getWarnId() {
        return warnId;
    }


    /**
     * Each packet id is looked up on its own, and getData returns null when that packet is absent,
     * so one response can carry several packets, as sendEncryptedLogin's does. The 2972 login
     * branch runs before 2986 because the login result gates reading the session key.
     */
    public void httpCompleted(Response response) {
        // 9999 is the request id sendD uses; the reply is handled only while a sendD(callback)
        // waits.
        if (response.getTradeRequestId() == 9999 && keyExchangeCallback != null) {
            finishKeyExchange(response.getTradePack());
        }
        processInitialPacketResp(response);


        // Text slots: a count, then pairs of a 1-based slot byte and a string. Slot byte 1 fills
        // index 0; slots outside the array are skipped.
        byte[] int_2947 = response.getData(2947);
        if (int_2947 != null) {
            StructResponse info = new StructResponse(int_2947);
            int textNum = info.readShort();
            Globe.TEXTVIEW_DATA = new String[textNum];
            for (int i = 0; i < textNum; i++) {
                int readByte = info.readByte() - 1;
                String text = info.readString();
                if (readByte < Globe.TEXTVIEW_DATA.length && readByte >= 0) {
                    Globe.TEXTVIEW_DATA[readByte] = Functions.formatSpecString(text);
                }
            }
        }

        processUserIDPhoneInfo(response);

        // Header: type byte, struct id short, two unused shorts; only struct 104 with type 2
        // carries the upload flag.
        byte[] int_3000 = response.getData(3000);
        if (int_3000 != null) {
            StructResponse status = new StructResponse(int_3000);
            int boolType = status.readByte();
            int struct = status.readShort();
            status.readShort();
            status.readShort();
            if (struct == 104 && boolType == 2) {
                Globe.sUploadLog = status.readByte() != 0;
            }
        }

        // Header: status byte, sub-id short, two unused shorts. Sub-id 125 carries a key id and,
        // when it is not 0, a public key string.
        byte[] int_2972 = response.getData(2972);
        if (int_2972 != null) {
            StructResponse login = new StructResponse(int_2972);
            int readByte = login.readByte();
            int readShort = login.readShort();
            login.readShort();
            login.readShort();
            if (readShort == 125) {
                int key = login.readInt();
                if (key != 0) {
                    String keyValue = login.readString();
                    StockEncryptor encrypt = DzhApplication.getAppInstance().getMarketEncryptor();
                    encrypt.setPublicKey(keyValue, String.valueOf(key));
                }
                sendEncryptedLogin();
            } else if (readShort == 130) {
                mIsLoginSuccess = false;
                if (readByte == 2) {
                    RmsAdapter adapter2 = mDb;
                    adapter2.put("GPRS_CHOICE", Network.sGprsChoice);
                    adapter2.close();
                    int sign = login.readByte();//看错误码
                    mLoginResultSign = sign;
                    Functions.Log(">>> login sign ===: " + sign + " name = " + Globe.userName);
                    // Sign 0 marks success and VIP; sign 1 and other signs clear the cloud id and
                    // VIP, differing only in warnId.
                    if (sign == 0) {
                        mIsLoginSuccess = true;
                        Globe.setLoginState(true);
                        warnId = 7;
                        Globe.sDzhScore = 0;
                        Globe.sDzhGrade = 0;
                    } else if (sign == 1) {
                        warnId = 15;
                        Globe.cloudId = STR_PROXY_CMWAP;
                        adapter2.put("CLOUD_ID", Globe.cloudId);
                        adapter2.close();
                    } else {
                        warnId = 13;
                        Globe.cloudId = STR_PROXY_CMWAP;
                        adapter2.put("CLOUD_ID", Globe.cloudId);
                        adapter2.close();
                    }
                    if (sign == 0) {
                        Globe.isVIP = 1;
                        adapter2.put("IS_VIP", Globe.isVIP);
                        adapter2.close();
                    } else {
                        Globe.isVIP = 0;
                        adapter2.put("IS_VIP", Globe.isVIP);
                        adapter2.close();
                    }
                    // Limits, limit times and the user JSON follow the sign for every sign value,
                    // so these reads must stay even on failure.
                    Globe.limits = login.readLong();
                    Functions.Log("Globe.limits = " + Globe.limits);
                    adapter2.put("LIMITS", Globe.limits);
                    adapter2.close();
                    Globe.limitsTime = login.readInts();
                    String userIDjson = login.readString();
                    // If the JSON fails to parse, userInfoJson stays null and no profile field,
                    // proxy check or 3001 push request happens.
                    if (mIsLoginSuccess) {
                        JSONObject userInfoJson = null;
                        if (TextUtils.isEmpty(userIDjson)) {
                            Globe.sLotteryUser = STR_PROXY_CMWAP;
                            Globe.sLotteryUserId = 0;
                            Globe.phoneNumber = STR_PROXY_CMWAP;
                        } else {
                            try {
                                userInfoJson = new JSONObject(userIDjson);
                                Functions.Log("json: " + userInfoJson);
                            } catch (JSONException e2) {
                            }
                            if (userInfoJson != null) {
                                Globe.sLotteryUser = userInfoJson.optString("lotterid");
                                Globe.sLotteryUserId = userInfoJson.optInt("nlotterid", 0);
                                Globe.userName = userInfoJson.optString("realuname");
                                Globe.nickName = userInfoJson.optString("nickname");
                                Globe.phoneNumber = userInfoJson.optString("mobile");
                                Globe.ycpCenter = userInfoJson.optString("");
                                adapter2.put("USER_NAME", Globe.userName);
                                adapter2.close();
                                adapter2.put("NICK_NAME", Globe.nickName);
                                adapter2.close();
                                // The text after "|" becomes the cloud id: "x|abc" gives "abc".
                                if (Globe.ycpCenter != null && Globe.ycpCenter.contains("|")) {
                                    String[] sYCPCenterArr = Globe.ycpCenter.split("\\|");
                                    if (sYCPCenterArr != null && sYCPCenterArr.length >= 2) {
                                        Globe.cloudId = sYCPCenterArr[1];
                                        adapter2.put("CLOUD_ID", Globe.cloudId);
                                        adapter2.close();
                                    }
                                }
                                if (Globe.cloudMap == null) {
                                    Globe.cloudMap = Functions.getCloudIps();
                                }
                                if (Globe.cloudMap != null) {
                                    List<String> cloudList = Globe.cloudMap.get(Globe.cloudId);
                                    if (cloudList != null && cloudList.size() > 0) {
                                        int random = new Random().nextInt(cloudList.size());
                                        if (random >= cloudList.size()) {
                                            random = 0;
                                        }
                                        Globe.CloudAddr = cloudList.get(random);
                                        Functions.Log("coudStr: " + Globe.CloudAddr);
                                    }
                                }
                                new ProxyCheckTask(this).execute(new String[]{Network.sSerHangIP});
                                sendLotteryPush3001Data();
                            }
                        }
                    }
                    adapter2.put("CONNCET_SUCCESS", 0);
                    adapter2.close();
                }
                // Any 130 reply ends the login attempt: the flag is cleared, the login broadcast
                // is sent and the 40-second timeout is cancelled.
                Globe.sIsLogining = false;
                Intent loginIntent = new Intent();
                loginIntent.setAction("com.android.dazhihui.action.login");
                mContext.sendBroadcast(loginIntent);
                mLoginHandler.removeMessages(0);
            } else if (readShort == 108) {
                if (readByte == 2) {
                    Globe.sDzhScore = login.readInt();
                    Globe.sDzhGrade = login.readInt();
                }
            } else if (readShort == 151 && readByte == 2 && login.readByte() == 0) {
                Functions.Log("", login.readString());
            }
        }
        // The session key is taken only when the preceding login succeeded; the flag is reset so a
        // later 2986 alone cannot replace the key. Stock download starts only on screen 100.
        byte[] int_2986 = response.getData(2986);
        if (int_2986 != null) {
            if (mIsLoginSuccess) {
                mIsLoginSuccess = false;
                StructResponse sessionStruct = new StructResponse(int_2986);
                sessionStruct.readInt();
                if (Globe.isLogined()) {
                    Globe.httpKey = sessionStruct.readLong();
                    Globe.httpKeyValidateTime = System.currentTimeMillis();//时间的计算
                    // Schedules the session expiry message after Globe.validateTime and starts the
                    // five-minute deadline.
                    sessionInValidateRequest(Globe.validateTime);//session的时间判断
                    onLoginedSuccessfully(Globe.httpKey);
                    generateLoginedSessionTimeSpan();
                } else {
                    Globe.httpKey = 0L;
                    Globe.httpKeyValidateTime = 0L;
                }
            }
            if (BaseThread.getInstance().getNetWork().getCurWindow().getScreenId() == 100) {
                sendDownloadStock();//下载个股
            }
            if (mLoginListener != null) {
                mLoginListener.onLoginedCompleteCallback();
            }
            notifyLoginResultIfFailed();
        }
    }

    /**
     * Handles only the first exception until sendInit clears the flag. It ends a running login the
     * same way a 130 reply does, and a connect timeout saves CONNCET_SUCCESS 1 so getMode goes
     * back to dispatch.
     */
    public void httpException(Exception ex) {
        if (!mExceptionCaught) {
            mExceptionCaught = true;
            Functions.Log(sTAG, ">>> network exception ");
            if (Globe.sIsLogining) {
                Globe.sIsLogining = false;
                Intent intent = new Intent();
                intent.setAction("com.android.dazhihui.action.login");
                mContext.sendBroadcast(intent);
                mLoginHandler.removeMessages(0);
            }
            if (ex != null && (ex instanceof ConnectTimeoutException)) {
                mConnectSuccess = 1;
                RmsAdapter dbAdapter = mDb;
                if (dbAdapter == null) {
                    dbAdapter = RmsAdapter.get();
                }
                dbAdapter.put("CONNCET_SUCCESS", mConnectSuccess);
                dbAdapter.close();
            }
            if (mLoginListener != null) {
                mLoginListener.onNetworkException(ex);
            }
        }
    }

    /**
     * Reads the channel id from assets and saves it when it is not 0.
     */
    public void initChannelId() {
        Globe.sCompanyId = Util.getChannelIdFromAssets(mContext);
        if (Globe.sCompanyId != 0) {
            RmsAdapter adapter = mDb;
            if (adapter != null) {
                adapter = RmsAdapter.get();
            }
            adapter.put("COMPANY_ID", Globe.sCompanyId);
            adapter.close();
        }
    }

    /**
     * Wi-Fi uses connection choice 4 and the saved Wi-Fi proxy. On mobile the system default proxy
     * is read, and no proxy means choice 2. The heartbeat interval is set to 30.
     */
    public void initNet() {
        String APN = getAPN();
        Functions.Log("GprsGhoice", Network.sGprsChoice + STR_PROXY_CMWAP);
        Functions.Log("NetworkInfo APN", APN);
        if (APN.equals("wifi")) {
            RmsAdapter adapter = mDb;
            Network.sGprsChoice = 4;
            String proxy = adapter.getString("WIFI_PROXY");
            adapter.close();
            int port = adapter.getInt("WIFI_PORT");
            adapter.close();
            if (proxy == null || proxy.length() != 0) {
                Network.sProxy = proxy;
                Network.sPort = port;
            } else {
                Network.sProxy = null;
                Network.sPort = 0;
            }
        } else {
            Network.sProxy = Proxy.getDefaultHost();
            Network.sPort = Proxy.getDefaultPort();
            if (Network.sProxy == null) {
                Network.sGprsChoice = 2;
                Network.sPort = 0;
            } else {
                if (compareProxy(Network.sProxy, "")) {
                    Network.sGprsChoice = 2;
                } else if (compareProxy(Network.sProxy, "")) {
                    Network.sGprsChoice = 3;
                } else {
                    Network.sGprsChoice = 1;
                    Network.sProxy = null;
                    Network.sPort = 0;
                }
            }
            Functions.Log("GprsGhoice+WIFI:", Network.sGprsChoice + STR_PROXY_CMWAP);
        }
        Globe.TIME_HEART = 30;
    }

    public byte[] intToByte(int data) {
        return new byte[]{};
    }


    /**
     * True while the five-minute deadline set after the session key is still ahead.
     */
    public boolean isInValidLoginedSession() {
        return mLoginedSessionExpirationTime > System.currentTimeMillis();
    }

    public boolean isMaxDispatchSrvReconnectTime() {
        return mDispatchSrvConnCount >= 3;
    }

    public boolean isMaxLoginedRiskCnt() {
        return mLoginedRiskCnt >= 1;
    }

    public boolean isMaxReconnectTime() {
        return mSrvReconnectCount >= 3;
    }

    public boolean isNeedUpdate() {
        return needUpdate == 1;
    }

    /**
     * CONNECTING also counts as available, so this can be true before traffic can flow.
     */
    public boolean isNetworkAvailable() {
        boolean state = false;
        ConnectivityManager connectMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr != null) {
            NetworkInfo info = connectMgr.getActiveNetworkInfo();
            if (info != null) {
                NetworkInfo.State mobile = info.getState();
                if (mobile == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTING) {
                    state = true;
                }
            }
        }
        return state;
    }

    /**
     * Reads warnId, so it reflects the last 130 reply; before any reply warnId is 0 and this
     * returns true.
     */
    public boolean loginSuccess() {
        return warnId == 0 || warnId == 7 || warnId == 10;
    }

    @Override
    public void onHandleException(Exception e) {
        httpException(e);
    }

    @Override
    public void onHandleResponse(Response response) {
        httpCompleted(response);
    }


    /**
     * Clears the auto-login flag before saving it, so the stored flag is 0 after a login; the
     * listener gets the key before the login state and name are saved.
     */
    protected void onLoginedSuccessfully(long httpKey) {
        Globe.httpKey = httpKey;
        Functions.Log("key received");
        Globe.isLoginAuto = 0;
        BaseThread.getInstance().getNetWork().autoRequestChangeLiveKey();
        if (mLoginListener != null) {
            mLoginListener.onLoginedSuccessfully(Globe.httpKey);
        }
        Globe.setLoginState(true);
        RmsAdapter adapter = RmsAdapter.get();
        adapter.put("USER_NAME", Globe.userName);
        adapter.close();
        adapter.put("LOGIN_TYPE", Globe.loginType);
        adapter.close();
        adapter.put("AUTO_LOGIN", Globe.isLoginAuto);
        adapter.close();
    }

    /**
     * Removes a pending timeout before arming a new 40-second one, so only one is active.
     */
    public void prepareForLogin() {
        mLoginHandler.removeMessages(0);
        Globe.httpKey = 0L;
        Globe.httpKeyValidateTime = 0L;
        Globe.sIsLogining = true;
        mLoginHandler.sendEmptyMessageDelayed(0, 40000L);
    }

    /**
     * Asks for the phone number bound to the device id with a 3003/107 packet; both structs are
     * closed after the Request is built from them.
     */
    public void requestPhoneNum() {
        StructRequest phoneNumReq = new StructRequest(3003);
        phoneNumReq.writeByte(2);
        StructRequest qryPhoneNum = new StructRequest(107);//请求获取手机号
        qryPhoneNum.writeString(Globe.deviceId);
        phoneNumReq.writeByteArray(new UserActionDataFormat(qryPhoneNum).getContent());
        Request getPhoneNumReq = new Request(phoneNumReq);
        phoneNumReq.close();
        qryPhoneNum.close();
        getPhoneNumReq.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(107)));
        sendRequest(getPhoneNumReq, false);
    }

    /**
     * Picks a built-in dispatch server other than the current one and saves CONNCET_SUCCESS 1 so
     * getMode uses dispatch. If parsing fails, the new address is already in sSerDDIP while host
     * and port keep their old values.
     */
    public void resetNetConfig() {
        try {
            Network.sSerDDIP = getServerIp(Network.sSerDDIP);
            DiskFunctions.logTxt("重置调度地址 类名：BootstrapManager，方法：resetNetConfig 行情IP" + Network.sSerHangIP + "\n");
            String[] ipAddres = Functions.getAdsPort(Network.sSerDDIP);
            Network.sSerDDIP2 = ipAddres[0].trim();
            Network.sSerDDPort = Integer.parseInt(ipAddres[1].trim());
            mConnectSuccess = 1;
            if (mDb != null) {
                mDb.put("CONNCET_SUCCESS", 1);
                mDb.close();
            }
        } catch (Exception e) {
            Log.e(sTAG, "reset net config exception");
            e.printStackTrace();
        }
    }

    public void resetSrvReconnectCount() {
        mSrvReconnectCount = 0;
    }

    /**
     * Builds trade pack 13: the trade name padded to 20 bytes, an int 0, the first saved mobile
     * account (or empty) padded to 20 bytes, the 16 random bytes and an int. Request id 9999 lets
     * httpCompleted route the reply.
     */
    public void sendD() {
        random = TradePack.randomBytes(16);
        DataBuffer dataBuffer = new DataBuffer();
        dataBuffer.put(TradePack.toBytes(TradeHelper.getTradeName(), 20));
        dataBuffer.putInt(0);
        dataBuffer.put(TradePack.toBytes(Storage.MOBILE_ACCOUNT.length > 0 ? Storage.MOBILE_ACCOUNT[0] : "", 20));
        dataBuffer.put(random);
        int randomInt = TradePack.randomInt();
        int modulus = 2139062143;
        try {
            byte[] bs = intToByte(randomInt);
            // zero bytes are replaced so the value has no zero byte
            for (int i = 0; i < bs.length; i++) {
                if (bs[i] == 0) {
                    bs[i] = 1;
                }
            }
            modulus = bytesToInt(bs);
        } catch (Exception e) {
        }
        dataBuffer.putInt(modulus);
        TradePack[] packs = new TradePack[1];
        packs[0] = new TradePack(13, dataBuffer.getData());
        Request request = new Request(packs, 20000, 9999);
        BaseThread.getInstance().getNetWork().sendRequest(request, 9999, false);
    }

    /** The trade key exchange for the saved mobile number; callback hears how it ended. */
    public void sendD(RequestCallback callback) {
        // The callback is stored before sending so the reply finds it; a second call before the
        // reply replaces both the callback and the random bytes.
        keyExchangeCallback = callback;
        sendD();
    }

    /**
     * Reply of sendD: the session key is MD5(challenge + communication password + random); it is
     * kept when the server's AES(challenge) decrypts back to the challenge.
     */
    private void finishKeyExchange(TradePack[] packs) {
        // Taking and clearing the callback first means it fires once even if a later step returns
        // early.
        RequestCallback callback = keyExchangeCallback;
        keyExchangeCallback = null;
        if (packs == null || packs.length == 0) {
            callback.onFailure(null);
            return;
        }
        // Reply layout: known flag, 16-byte challenge, 16 encrypted bytes, session int; the
        // password is the second saved mobile account entry, or empty.
        DataBuffer buffer = new DataBuffer(packs[0].getData());
        boolean known = buffer.getBoolean();
        byte[] challenge = buffer.get(16);
        byte[] encrypted = buffer.get(16);
        int session = buffer.getInt();
        byte[] password = (Storage.MOBILE_ACCOUNT.length > 1 ? Storage.MOBILE_ACCOUNT[1] : "").getBytes();
        byte[] source = new byte[challenge.length + password.length + random.length];
        System.arraycopy(challenge, 0, source, 0, challenge.length);
        System.arraycopy(password, 0, source, challenge.length, password.length);
        System.arraycopy(random, 0, source, challenge.length + password.length, random.length);
        byte[] key = MD5.getMD5(source);
        // Failure gives one message when the account is known and another when it is not; the key
        // and session are installed only after the match.
        if (!known || !TradePack.match(challenge, AES.decrypt(encrypted, key))) {
            callback.onFailure(known ? "通信密码错误" : "验证失败");
            return;
        }
        TradePack.setKey(key, session);
        callback.onSuccess(null);
    }

    /**
     * Only when synchronisation is on: a 3003/106 request with the device id and the saved stock
     * version.
     */
    public void sendDownloadStock() {
        if (Globe.needSynchro == 1) {
            StructRequest getPersonalStockReq = new StructRequest(3003);//功能号3003
            getPersonalStockReq.writeByte(2);
            StructRequest qry = new StructRequest(106);
            qry.writeString(Globe.getNullUser());
            qry.writeString(Globe.nullString);
            qry.writeString(Globe.deviceId);
            qry.writeString(Globe.deviceId);
            qry.writeByte(3);
            qry.writeByte(1);
            qry.writeByte(1);
            qry.writeLong(Globe.stockVersion);
            getPersonalStockReq.writeByteArray(new UserActionDataFormat(qry).getContent());
            Request downReq = new Request(getPersonalStockReq);
            getPersonalStockReq.close();
            qry.close();
            downReq.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(106)));
            sendRequest(downReq, false);
        }
    }

    /**
     * Clears the exception flag first so a failure of this attempt is reported, then NetFirstInit
     * sends pings with the init request through the executor.
     */
    public void sendInit() {
        resetExceptionStatue();
        Request initReq = getInitRequest();
        initExecutor();
        mNetFirstInit = new NetFirstInit(this, initReq);
        mNetFirstInit.sendPings(mExecutor);
    }

    /**
     * Sends a 2948 packet only while no user id is known (shorter than 2): an 11-character line
     * number as type 1, otherwise a 33-character random id as type 2. In every other case nothing
     * is sent and the listener is told at once.
     */
    public void sendPhone() {
        String phone = mTelManager.getLine1Number();
        if (phone == null) {
            phone = STR_PROXY_CMWAP;
        }
        int type = 0;
        if (Globe.userId.length() < 2) {
            if (phone.length() == 11) {
                type = 1;
            } else if (Globe.userRanId.length() == 33) {
                type = 2;
                phone = Globe.userRanId;
            } else {
                type = 0;
                phone = STR_PROXY_CMWAP;
            }
        }
        if (type == 1 || type == 2) {
            StructRequest user = new StructRequest(2948);
            user.writeByte(type);
            user.writeString(phone);
            Request req = new Request(user, 100);
            req.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2948), String.valueOf(0)));
            sendRequest(req, false);
        } else if (mLoginListener != null) {
            mLoginListener.onUserIdResolved();
        }
    }

    /**
     * Goes out on the market connection of the shared network object.
     */
    public void sendRequest(Request request, boolean shouldCompress) {
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, shouldCompress);
    }

    /**
     * A trade heartbeat with request id 111111 on the trade connection.
     */
    public void sendTradeHeart() {
        TradePack pack = new TradePack(DataBuffer.encodeString(STR_PROXY_CMWAP));
        Request req = new Request(new TradePack[]{pack}, 21000, 111111);
        BaseThread.getInstance().getNetWork().sendRequest(req, 111111, false);
        Log.d("TradeHear", "Send Trade Heart()");
    }

    /**
     * Only when synchronisation is on: a 3003/105 request carrying the free stock list; addType 0
     * tags the request with market id 4.
     */
    public void sendUpdateStock(int addType) {
        if (Globe.needSynchro == 1) {
            StructRequest req1 = new StructRequest(3003);
            req1.writeByte(2);
            StructRequest req2 = new StructRequest(105);
            req2.writeString(Globe.getNullUser());
            req2.writeString(Globe.nullString);
            req2.writeString(Globe.deviceId);
            req2.writeString(Globe.deviceId);
            req2.writeByte(3);
            req2.writeString(Globe.systemId);
            req2.writeString(Globe.phoneNumber);
            req2.writeByte(1);
            req2.writeByte(1);
            req2.writeByte(1);
            req2.writeByte(addType);
            req2.writeMineStockVector(Globe.vecFreeStock);
            Functions.Log("========addtype=" + addType + "  size=" + Globe.vecFreeStock.size());
            UserActionDataFormat sin = new UserActionDataFormat(req2);
            req1.writeByteArray(sin.getContent());
            Request mineRequest = new Request(req1);
            if (addType == 0) {
                mineRequest.setMarketRequestId(4);
            }
            req1.close();
            req2.close();
            mineRequest.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(3003), String.valueOf(105)));
            sendRequest(mineRequest, false);
        }
    }

    public void sendUserLogin() {
    }

    public void sessionInValidateRequest(long time) {
        // Removing first keeps one expiry message pending; each new session restarts the delay.
        mSessionIdHandler.removeMessages(0);
        mSessionIdHandler.sendEmptyMessageDelayed(0, time);
    }

    public void setCompleteListener(LoginedCompleteListener listener) {
        mLoginCompListener = listener;
    }

    public void setLoginListener(LoginedEventListener listener) {
        mLoginListener = listener;
    }

    /**
     * Read by notifyLoginResultIfFailed, which clears it after opening the registration screen.
     */
    public void setRegisterOrgType(String orgType) {
        mRegOrgType = orgType;
    }

    /**
     * Stops NetFirstInit's pings, then shuts down and drops their pool.
     */
    public void stopPingTasks() {
        if (mNetFirstInit != null) {
            mNetFirstInit.cleanUp();
        }
        releaseExecutor();
    }

    public interface LoginedCompleteListener {
        void onLoginComplete();
    }

    /**
     * onInitCompleteCallback follows the init reply, onUserIdResolved the 2948 reply or a skipped
     * send, onLoginedSuccessfully the session key, onLoginedCompleteCallback the 2986 reply and
     * onNetworkException the first exception; onInitStateChanged isn't called here.
     */
    public interface LoginedEventListener {
        void onInitCompleteCallback();

        void onInitStateChanged();

        void onLoginedCompleteCallback();

        void onLoginedSuccessfully(long httpKey);

        void onNetworkException(Exception e);

        void onUserIdResolved();
    }
}
