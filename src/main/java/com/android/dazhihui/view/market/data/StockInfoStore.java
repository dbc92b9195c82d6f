package com.android.dazhihui.view.market.data;

import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.StructResponse;

/**
 * Static data of the stock on the quote page. Record 2939: code, name, type (u8), decimals (u8), a
 * short, previous close, limit up, limit down, float shares, total shares (i32 each), then an
 * optional margin-trading byte (1 = marginable). Record 2997: its first byte is the NEEQ tier
 * (1 basic, 2 innovation, else none).
 */
public class StockInfoStore {
    private static StockInfoStore sInstance;

    public String code;
    public String name;
    public int type = -1;
    public boolean showRongTag;
    public int new3BoardLevel;
    int decimals = 2;
    int prevClose;
    int upLimit;
    int downLimit;
    int floatShares;
    int totalShares;

    public static synchronized StockInfoStore getInstance() {
        if (sInstance == null) {
            sInstance = new StockInfoStore();
        }
        return sInstance;
    }

    public void update(NetResponse resp) {
        byte[] data = resp.getData(2939);
        if (data != null && data.length > 0) {
            StructResponse r = new StructResponse(data);
            code = r.readString();
            name = r.readString();
            type = r.readByte();
            decimals = r.readByte();
            r.readShort();
            prevClose = r.readInt();
            upLimit = r.readInt();
            downLimit = r.readInt();
            floatShares = r.readInt();
            totalShares = r.readInt();
            // The byte is absent in older replies; a missing byte reads 0.
            showRongTag = r.readByte() == 1;
        }
        data = resp.getData(2997);
        if (data != null && data.length > 0) {
            new3BoardLevel = new StructResponse(data).readByte();
        }
    }

    /** Clears the stock so a new one starts from nothing. */
    public void reset() {
        code = null;
        name = null;
        type = -1;
        showRongTag = false;
        new3BoardLevel = 0;
        decimals = 2;
        prevClose = upLimit = downLimit = floatShares = totalShares = 0;
    }

    public int getDecimals() {
        return decimals;
    }

    /** A wire price (scaled by 10^decimals) as a number, e.g. 1050 with 2 decimals gives 10.5. */
    public float toPrice(int raw) {
        return (float) (raw / Math.pow(10, decimals));
    }

    public float getPrevClose() {
        return toPrice(prevClose);
    }

    public int getPrevCloseRaw() {
        return prevClose;
    }

    /** The format for prices of this stock, e.g. "%.2f" or "%.3f" for funds. */
    public String getPriceFormat() {
        return "%." + decimals + "f";
    }

    /**
     * True once the static data is held: the repeating requests of the non-A-share markets then
     * leave record 2939 out.
     */
    public boolean isSimpleMode() {
        return code != null;
    }
}
