package com.android.dazhihui.view.market;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.net.Network;
import com.android.dazhihui.net.RequestItem;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.request.NetworkCallback;
import com.android.dazhihui.request.RequestCacheManager;
import com.android.dazhihui.util.Functions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Level-2 quote requests. They go by HTTP to the quote host under a tag (RequestCacheManager), once
 * or repeating at a fixed interval until the tag is cancelled. enabled: the user holds the Level-2
 * right; connected: the right was confirmed by the server and a quote host is known; pending: a
 * right check is under way (see Level2PurchaseApi).
 */
public class HqRequestManager {
    public static boolean enabled;
    public static boolean connected;
    public static boolean pending;

    private static HqRequestManager sInstance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> repeating = new HashMap<String, Runnable>();
    private WeakReference<Context> owner;

    public static synchronized HqRequestManager getInstance() {
        if (sInstance == null) {
            sInstance = new HqRequestManager();
        }
        return sInstance;
    }

    public static boolean isLevel2Enabled() {
        return enabled && connected;
    }

    /** Level-2 covers the Shanghai and Shenzhen stocks, not the indexes. */
    public static boolean isLevel2Stock(StockVo stock) {
        if (stock == null || stock.getCode() == null) {
            return false;
        }
        String code = stock.getCode();
        return (code.startsWith("SH") || code.startsWith("SZ")) && !Functions.isHSIndex(code);
    }

    static String hostUrl() {
        return "http://" + Network.sSerHangIP;
    }

    /**
     * Makes the screen the one Level-2 data is for: repeating requests another screen started are
     * stopped.
     */
    public void register(Context screen) {
        Context previous = owner == null ? null : owner.get();
        if (previous != null && previous != screen) {
            for (String tag : repeating.keySet().toArray(new String[0])) {
                cancel(tag);
            }
        }
        owner = new WeakReference<Context>(screen);
    }

    /** One request; its reply goes to the callback on the main thread. */
    public void startRequest(Context context, TradeRequest request, NetworkCallback callback) {
        if (Network.sSerHangIP == null || Network.sSerHangIP.length() == 0) {
            return;
        }
        RequestCacheManager.getInstance().request("Level2_Request", hostUrl(), request, callback, 0);
    }

    /** Sends the request now and again every periodMillis until cancel(tag). */
    public void startAutoRequest(Context context, final TradeRequest request, final NetworkCallback callback,
            final String tag, final long periodMillis) {
        cancel(tag);
        if (Network.sSerHangIP == null || Network.sSerHangIP.length() == 0) {
            return;
        }
        Runnable send = new Runnable() {
            @Override
            public void run() {
                RequestCacheManager.getInstance().request(tag, hostUrl(), request, callback, 0);
                handler.postDelayed(this, periodMillis);
            }
        };
        repeating.put(tag, send);
        send.run();
    }

    public void cancel(String tag) {
        Runnable send = repeating.remove(tag);
        if (send != null) {
            handler.removeCallbacks(send);
        }
        RequestCacheManager.getInstance().cancel(tag);
    }

    /**
     * The Level-2 order book from level offset, count levels each side (record 22204 with offset
     * and count), under the tag "Thousand_Level".
     */
    public void requestLevel2(Context context, String code, int offset, int count, NetworkCallback callback) {
        RequestItem item = new RequestItem(22204);
        item.setCode(code);
        item.setOffset(offset);
        item.setLength(count);
        if (Network.sSerHangIP != null && Network.sSerHangIP.length() != 0) {
            RequestCacheManager.getInstance().request("Thousand_Level", hostUrl(),
                    new TradeRequest(item, 54323), callback, 0);
        }
    }
}
