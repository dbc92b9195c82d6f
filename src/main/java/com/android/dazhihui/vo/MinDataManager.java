/*
 * Keeps the quote state of one security and feeds three views: a minute chart control, its
 * companion words control, and a title bar. `sendMinRequest`, `setMinSend`, `sendDDX`, `sendTrade`
 * and `setJLTable` pack `StructRequest` batches keyed by numeric request ids and send them for the
 * current screen; some batches are registered as repeating auto requests. `httpCompleted` takes
 * the matching `Response`. It first parses the 2939 static block into `futureStaticData`, `decLen`
 * and `mStockType`, then the time and minute-line blocks. It then picks a type-specific parser
 * that reads fixed binary layouts and pushes formatted strings and colours into the views.
 * `setCode` and `setCtrl` must run before any send or response handling, because these methods use
 * the code and the controls without null checks.
 */
package com.android.dazhihui.vo;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;
import com.android.dazhihui.widget.MinuteControl;
import com.android.dazhihui.widget.MinuteCtrl;
import com.android.dazhihui.widget.MinuteWordsCtrl;
import com.android.dazhihui.widget.TlineTitle;
import com.obravan.dazhihui.R;

import java.lang.reflect.Array;
import java.util.Arrays;

/**
 * One instance serves one `WindowsManager` screen. Its fields are shared between the request
 * builders, which read code, market, position and time, and the response parsers, which overwrite
 * static data, type, time and fund-flow values.
 */
public class MinDataManager {
    /**
     * The batch last registered with `mWManager` as an auto request. `clear()` unregisters it, and
     * so do an empty 2939 reply and a complete minute line. `sendMinRequest` and
     * `setMinSend(true)` replace it unless the code is a Hong Kong one.
     */
    private Request mAutoRequest;
    /**
     * Set through `setObserver`; may stay null, in which case the 2939 parse skips the
     * notification.
     */
    private DataObserve mDataObserver;
    /**
     * Fourteen values parsed from a 2930 reply, with slot 4 read as a signed short. It stays null
     * until such a reply arrives and is reset to null by `clear()`.
     */
    private int[] mFundFlowData;
    /**
     * Container set in `setCtrl`; the chart and words controls below are taken from its public
     * fields at that moment, so replacing its children later does not reach this class.
     */
    private MinuteControl mMinuteContrl;
    private MinuteCtrl mMinuteCtrl;
    /**
     * Optional trailing byte of the 2939 reply. When the byte is missing, the read throws, the
     * exception is swallowed, and the field keeps whatever value it had before.
     */
    private int mRong;
    private String mStockCode;
    private String mStockName;
    /**
     * Starts as the type given to `setCode` and is overwritten by byte 0 of each matching 2939
     * reply. `httpCompleted` switches on it to choose the parser.
     */
    private int mStockType;
    private TlineTitle mTlineTitle;
    private MinuteWordsCtrl minWCtrl;
    /**
     * Minute index written into 2942 and 2965 requests. `sendMinRequest` stores its argument here,
     * and `setMinSend` reloads it from the chart's current position.
     */
    private int minutePosition;
    /**
     * Market number from `Functions.getMarket` on the code. It selects the shape of each request
     * batch and some title-bar branches; `adjustOptionType` can force it to 13.
     */
    private int stockMarket;
    /**
     * Integer read from the 2957 reply and passed to `setInfoTime`. `setMinSend` writes it back
     * into the next 2957 request, whereas `sendMinRequest` sends 0 there.
     */
    private int time;
    /**
     * Copy of static slot 1. Every parser passes it to `Drawer.formatPrice` and related calls as
     * the number of decimals.
     */
    private int decLen = 0;
    /**
     * Eight ints from the 2939 reply, in this order: two bytes, a short, then five ints. Slot 0
     * becomes the type, slot 1 the decimals, slot 3 the reference price called ola in the parsers,
     * slot 6 the base of the rate strings, and slot 7 an alternative close used for types 7, 8 and
     * 17 when it is non-zero.
     */
    private int[] futureStaticData = new int[8];
    /**
     * Raw int read from the 2940 reply by the two stock parsers; exposed through `getTotalAmount`
     * and reset by `clear()`.
     */
    private int mTotalAmount = 0;
    /**
     * Screen that owns this manager. It supplies the screen id for every `Request`, registers auto
     * requests, hosts the not-found dialog and is finished from it.
     */
    WindowsManager mWManager;

    /**
     * Callback fired once per matching 2939 parse, after the static array is refreshed. The flag
     * is true when the type byte differs from the type held before the parse.
     */
    public interface DataObserve {
        void staticDataChanged(boolean typeChanged);
    }

    public MinDataManager(WindowsManager mWindowsManager) {
        this.mWManager = mWindowsManager;
    }

    /**
     * Also derives the market from the code. Static data, time and position are left as they are,
     * so values for a previous code remain until `clear()` or the next matching 2939 reply.
     */
    public void setCode(String code, String name, int type) {
        this.mStockCode = code;
        this.mStockName = name;
        this.mStockType = type;
        this.stockMarket = Functions.getMarket(this.mStockCode);
    }

    public String getStockCode() {
        return this.mStockCode;
    }

    public String getStockName() {
        return this.mStockName;
    }

    /**
     * Must run before any response arrives, since every parser dereferences `mMinuteCtrl`,
     * `minWCtrl` and `mTlineTitle` directly.
     */
    public void setCtrl(MinuteControl minCtrl, TlineTitle title) {
        this.mMinuteContrl = minCtrl;
        this.mMinuteCtrl = this.mMinuteContrl.mMinuteCtrl;
        this.minWCtrl = this.mMinuteContrl.minWCtrl;
        this.mTlineTitle = title;
    }

    public int getDecLen() {
        return this.decLen;
    }

    public int getRong() {
        return this.mRong;
    }

    public int getTotalAmount() {
        return this.mTotalAmount;
    }

    /**
     * Unregisters the auto request before dropping the reference, so the screen stops repeating
     * it. The static array is replaced with eight zeros rather than null, which keeps
     * `getStaticData` and the parsers' index reads from failing.
     */
    public void clear() {
        this.mWManager.delAutoRequest(this.mAutoRequest);
        this.mAutoRequest = null;
        this.stockMarket = 0;
        this.mStockCode = null;
        this.mStockName = null;
        this.mStockType = 0;
        this.decLen = 0;
        this.futureStaticData = new int[8];
        this.minutePosition = 0;
        this.mFundFlowData = null;
        this.mRong = 0;
        this.time = 0;
        this.mTotalAmount = 0;
    }

    public int getStockType() {
        return this.mStockType;
    }

    public int getTime() {
        return this.time;
    }

    /**
     * Returns the live array. A later 2939 parse assigns a new array, so a caller holding an
     * earlier reference keeps the old values.
     */
    public int[] getStaticData() {
        return this.futureStaticData;
    }

    /**
     * Builds the full first batch for the current code, sends it, and makes it the repeating
     * request unless the code is a Hong Kong one. Markets 0, 1 and 13 get eight common requests
     * plus one 2965 for an index, or 2930 and 2960 for a non-index. Market 13 adds 2987 in the
     * last slot. Markets 7, 8 and 9 get three requests, and every other market gets six.
     */
    public void sendMinRequest(int pos) {
        StructRequest[] requests;
        this.minutePosition = pos;
        // The position is stored even when no code is set, so a later `setMinSend` starts from it,
        // but nothing is sent.
        if (this.mStockCode == null) {
            return;
        }
        if (this.stockMarket == 1 || this.stockMarket == 0 || this.stockMarket == 13) {
            // Array size for the first branch. For example, a market 1 index gives 9 slots. A
            // market 0 non-index gives 10 slots: eight common ones plus 2930 and 2960. A market 13
            // non-index gives 11 slots, the last holding 2987.
            int index = Functions.isHSIndex(this.mStockCode) ? 9 : this.stockMarket == 13 ? 11 : 10;
            requests = new StructRequest[index];
            requests[0] = new StructRequest(2939);
            requests[0].writeString(this.mStockCode);
            requests[1] = new StructRequest(2940);
            requests[1].writeString(this.mStockCode);
            requests[2] = new StructRequest(2942);
            requests[2].writeString(this.mStockCode);
            // The minute request carries the starting position, so the reply holds the minute line
            // from that point.
            requests[2].writeShort(pos);
            requests[3] = new StructRequest(2204);
            requests[3].writeString(this.mStockCode);
            requests[4] = new StructRequest(2206);
            requests[4].writeString(this.mStockCode);
            requests[5] = new StructRequest(2941);
            requests[5].writeString(this.mStockCode);
            // Tick list request: offset 0 and a count of 30, while `setJLTable` asks for 21 from a
            // caller-given offset.
            requests[5].writeInt(0);
            requests[5].writeShort(30);
            requests[6] = new StructRequest(2923);
            requests[6].writeString(this.mStockCode);
            requests[6].writeInt(0);
            requests[7] = new StructRequest(2957);
            requests[7].writeString(this.mStockCode);
            requests[7].writeInt(0);
            // Index codes take the 2965 request at slot 8; other codes take 2930 at slot 8 and
            // 2960 at slot 9, which is why the size above differs by one.
            if (Functions.isHSIndex(this.mStockCode)) {
                requests[8] = new StructRequest(2965);
                requests[8].writeString(this.mStockCode);
                requests[8].writeShort(pos);
            } else {
                requests[8] = new StructRequest(2930);
                requests[8].writeString(this.mStockCode);
                requests[9] = new StructRequest(2960);
                requests[9].writeString(this.mStockCode);
                requests[9].writeShort(1);
            }
            // Market 13 (also forced by `adjustOptionType`) adds a request whose payload is a
            // byte, an int constant and a one-element string list holding the code.
            if (this.stockMarket == 13) {
                requests[10] = new StructRequest(2987);
                requests[10].writeByte(0);
                requests[10].writeInt(67108864);
                requests[10].writeStrings(new String[]{this.mStockCode});
            }
        } else if (this.stockMarket == 7 || this.stockMarket == 8 || this.stockMarket == 9) {
            requests = new StructRequest[3];
            requests[0] = new StructRequest(2942);
            requests[0].writeString(this.mStockCode);
            requests[0].writeShort(pos);
            requests[1] = new StructRequest(2939);
            requests[1].writeString(this.mStockCode);
            requests[2] = new StructRequest(2940);
            requests[2].writeString(this.mStockCode);
        } else {
            requests = new StructRequest[6];
            requests[0] = new StructRequest(2939);
            requests[0].writeString(this.mStockCode);
            requests[1] = new StructRequest(2940);
            requests[1].writeString(this.mStockCode);
            requests[2] = new StructRequest(2942);
            requests[2].writeString(this.mStockCode);
            requests[2].writeShort(pos);
            requests[3] = new StructRequest(2204);
            requests[3].writeString(this.mStockCode);
            requests[4] = new StructRequest(2206);
            requests[4].writeString(this.mStockCode);
            requests[5] = new StructRequest(2941);
            requests[5].writeString(this.mStockCode);
            requests[5].writeInt(0);
            requests[5].writeShort(30);
        }
        // The batch is tagged with the screen id, which is also the key later used to remove
        // network-level auto requests.
        Request re = new Request(requests, this.mWManager.getScreenId());
        BaseThread.getInstance().getNetWork().sendMarketRequest(re, true);
        // Codes with the HK or HH prefix are not repeated: any auto request for this screen is
        // removed at network level and `mAutoRequest` is left untouched. Every other code replaces
        // the screen's auto request with this batch.
        if (this.mStockCode.startsWith("HK") || this.mStockCode.startsWith("HH")) {
            BaseThread.getInstance().getNetWork().delAutoRequest(this.mWManager.getScreenId());
        } else {
            this.mWManager.setAutoRequest(re);
            this.mAutoRequest = re;
        }
        // The same statistic entries are added whichever branch built the batch, with 2965 or the
        // 2930/2960 pair chosen by the same index test as above.
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2940), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2942), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2204), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2206), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2941), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2923), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2957), "0"));
        if (Functions.isHSIndex(this.mStockCode)) {
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2965), "0"));
        } else {
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2930), "0"));
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2960), "0"));
        }
        if (this.stockMarket == 13) {
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2987), "0"));
        }
    }

    /**
     * Call after `setCode`, since `setCode` recomputes the market and would undo this. Type 5 is
     * mapped to market 13 so that later batches include the 2987 request.
     */
    public void adjustOptionType() {
        if (this.mStockType == 5) {
            this.stockMarket = 13;
        }
    }

    /**
     * One-shot batch of 2922 and 2924 with offset 0, plus 2930, sent with the flag false. The
     * replies reach `httpTYPE_STOCK`, which hands 2922 and 2924 to the chart and parses 2930 into
     * fund-flow data.
     */
    public void sendDDX() {
        StructRequest[] requests = new StructRequest[3];
        requests[0] = new StructRequest(2922);
        requests[0].writeString(this.mStockCode);
        requests[0].writeInt(0);
        requests[1] = new StructRequest(2924);
        requests[1].writeString(this.mStockCode);
        requests[1].writeInt(0);
        requests[2] = new StructRequest(2930);
        requests[2].writeString(this.mStockCode);
        Request re = new Request(requests, this.mWManager.getScreenId());
        BaseThread.getInstance().getNetWork().sendMarketRequest(re, false);
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2922), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2924), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2930), "0"));
    }

    /**
     * One-shot 2923 request from offset 0; its reply is passed as raw bytes to `setDataTradeVol`
     * in `httpTYPE_STOCK`.
     */
    public void sendTrade() {
        StructRequest re = new StructRequest();
        re = new StructRequest(2923);
        re.writeString(this.mStockCode);
        re.writeInt(0);
        Request request = new Request(re, this.mWManager.getScreenId());
        BaseThread.getInstance().getNetWork().sendMarketRequest(request, false);
    }

    /**
     * Null until a 2930 reply has been parsed, and again after `clear()`.
     */
    public int[] getFundFlowData() {
        return this.mFundFlowData;
    }

    /**
     * Needs a code set first. Only the HK prefix counts here, while `sendMinRequest` also treats
     * HH codes as non-repeating.
     */
    public boolean isHongKong() {
        return this.mStockCode.startsWith("HK");
    }

    /**
     * Works through one reply in a fixed order. The static block comes first because decimals,
     * type and reference price feed everything after it. Then the time, then the minute line, then
     * a parser chosen by type and market. When the reply has no 2939 part, the stored static
     * values from an earlier reply are used.
     */
    public void httpCompleted(Response response) {
        byte[] data = response.getData(2939);
        if (data != null) {
            // An empty static block is taken as an unknown code. The dialog finishes the screen on
            // either confirm or cancel, the auto request is removed, and nothing else in the reply
            // is processed.
            if (data.length == 0) {
                AlertDialog.Builder msgBuilder = new AlertDialog.Builder(this.mWManager).setTitle(this.mWManager.getString(R.string.warn)).setMessage(this.mWManager.getString(R.string.stock_unexist)).setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MinDataManager.this.mWManager.finish();
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        MinDataManager.this.mWManager.finish();
                    }
                });
                msgBuilder.create().show();
                this.mWManager.delAutoRequest(this.mAutoRequest);
                return;
            }
            // The reply starts with code and name strings, then the fixed eight static fields,
            // read strictly in wire order.
            StructResponse res = new StructResponse(data);
            String stockCode = res.readString();
            String stockName = res.readString();
            // A reply for a code other than the current one ends processing here, so none of its
            // parts reach the views.
            if (stockCode.equals(this.mStockCode)) {
                this.mStockCode = stockCode;
                this.mStockName = stockName;
                // A new array is built on every parse, which is what `getStaticData` callers see
                // after this point.
                this.futureStaticData = new int[8];
                this.futureStaticData[0] = res.readByte();
                this.futureStaticData[1] = res.readByte();
                this.futureStaticData[2] = res.readShort();
                this.futureStaticData[3] = res.readInt();
                this.futureStaticData[4] = res.readInt();
                this.futureStaticData[5] = res.readInt();
                this.futureStaticData[6] = res.readInt();
                this.futureStaticData[7] = res.readInt();
                // The rong byte is optional at the end of the block; a short reply throws on the
                // read and is absorbed.
                try {
                    this.mRong = res.readByte();
                } catch (Exception e) {
                    System.out.println("have no rong byte");
                }
                this.decLen = this.futureStaticData[1];
                // When the type byte differs, `mStockType` is updated before the observer is
                // called, so the observer sees the new type and is told true. Otherwise it is told
                // false.
                if (this.mDataObserver != null) {
                    if (this.futureStaticData[0] != this.mStockType) {
                        this.mStockType = this.futureStaticData[0];
                        this.mDataObserver.staticDataChanged(true);
                    } else {
                        this.mDataObserver.staticDataChanged(false);
                    }
                }
                // Repeated outside the observer check so the type is updated even when no observer
                // is set.
                this.mStockType = this.futureStaticData[0];
                // The code, name and type are passed to two separate `Functions` lists on every
                // matching static parse.
                Functions.addToLaterStock(this.mStockCode, this.mStockName, this.mStockType);
                Functions.addTooLaterStock(this.mStockCode, this.mStockName, this.mStockType);
            } else {
                return;
            }
        }
        byte[] time_data = response.getData(2957);
        // An empty time block is skipped, so `time` keeps its previous value and the chart's info
        // time is not changed.
        if (time_data != null && time_data.length > 0) {
            StructResponse res2 = new StructResponse(time_data);
            this.time = res2.readInt();
            this.mMinuteCtrl.setInfoTime(this.time);
        }
        byte[] data2 = response.getData(2942);
        if (data2 != null) {
            // Types 7, 8 and 17 take static slot 7 as the close and fall back to slot 3 when slot
            // 7 is 0. For example, slots 3 and 7 of 1500 and 1520 give 1520, while 1500 and 0 give
            // 1500. Other types use slot 3.
            if (this.mStockType == 7 || this.mStockType == 8 || this.mStockType == 17) {
                if (this.futureStaticData[7] == 0) {
                    this.mMinuteCtrl.setClosePrice(this.futureStaticData[3]);
                } else {
                    this.mMinuteCtrl.setClosePrice(this.futureStaticData[7]);
                }
            } else {
                this.mMinuteCtrl.setClosePrice(this.futureStaticData[3]);
            }
            // The close price has to be set before the minute data so the chart can relate points
            // to it. The decimals are narrowed to a byte for this call.
            this.mMinuteCtrl.setData_New(this.minutePosition, data2, (byte) this.decLen);
            // When the chart holds fewer real points than its total and the code is not HK, the
            // network auto request for the screen is dropped. `setMinSend(true)` then builds a new
            // batch from the chart's position and registers that instead. When the line is full,
            // or the code is HK, both auto requests are removed.
            if (this.mMinuteCtrl.realDataLen() < this.mMinuteCtrl.totalPoint && !this.mStockCode.startsWith("HK")) {
                BaseThread.getInstance().getNetWork().delAutoRequest(this.mWManager.getScreenId());
                setMinSend(true);
            } else {
                this.mWManager.delAutoRequest(this.mAutoRequest);
                BaseThread.getInstance().getNetWork().delAutoRequest(this.mWManager.getScreenId());
            }
        }
        // Type 0 is split by market. Types 1, 2, 5, 10, 11 and 16 use the stock parsers, types 3,
        // 6, 12, 15 and 18 use the money parser, and types 7, 8 and 17 use the future parser. Any
        // other type falls to `default`, which shares its body with 4, 9, 13 and 14. Every
        // stock-like branch ends with `httpTYPE_STOCK` for book, ticks and extras; the index and
        // future branches do not.
        switch (this.mStockType) {
            case 0:
                // Markets 0 and 1 use the index parser with the 2206 block, market 4 uses the
                // plate parser, and any other market uses the short index parser.
                if (this.stockMarket == 0 || this.stockMarket == 1) {
                    httpTYPE_INDEX(response, this.decLen);
                    return;
                } else if (this.stockMarket == 4) {
                    httpTYPE_PLATE(response, this.decLen);
                    return;
                } else {
                    httpTYPE_INDEX2(response, this.decLen);
                    return;
                }
            case 1:
            case 2:
            case 5:
            case 10:
            case 11:
            case 16:
                // Market 2 uses the 14-slot variant, which does not read the 2987 option block.
                if (this.stockMarket == 2) {
                    http_STOCK2(response, this.decLen);
                    httpTYPE_STOCK(response, this.decLen);
                    return;
                }
                http_STOCK(response, this.decLen);
                httpTYPE_STOCK(response, this.decLen);
                return;
            case 3:
            case 6:
            case 12:
            case 15:
            case 18:
                httpTYPE_MONEY(response, this.decLen);
                httpTYPE_STOCK(response, this.decLen);
                return;
            case 4:
            case 9:
            case 13:
            case 14:
            default:
                http_STOCK(response, this.decLen);
                httpTYPE_STOCK(response, this.decLen);
                return;
            case 7:
            case 8:
            case 17:
                httpType_Future(response);
                return;
        }
    }

    /**
     * Reads the 2940 quote block for future-like types and hands the values to the words control
     * first. `setFutureMoveData` fills the words control's detail strings and colours, and the
     * big-mode lines below copy them, so it has to run before them.
     */
    public void httpType_Future(Response result) {
        byte[] data = result.getData(2940);
        if (data != null) {
            int[] dst = new int[13];
            StructResponse res = new StructResponse(data);
            // Flag byte. Value 1 means three extra ints follow the first nine, the third read with
            // a sign; otherwise slots 9 to 11 stay 0.
            int b = res.readByte();
            dst[0] = res.readInt();
            dst[1] = res.readInt();
            dst[2] = res.readInt();
            dst[3] = res.readInt();
            dst[4] = res.readInt();
            dst[5] = res.readInt();
            dst[6] = res.readInt();
            dst[7] = res.readInt();
            dst[8] = res.readInt();
            if (b == 1) {
                dst[9] = res.readInt();
                dst[10] = res.readInt();
                dst[11] = res.readIntWithSign();
            }
            dst[12] = res.readShort();
            // Count of move pairs; each pair is two ints stored side by side, so 3 pairs fill a
            // 6-int array.
            int moveCnt = res.readShort();
            int[] moveData = new int[moveCnt * 2];
            for (int i = 0; i < moveCnt; i++) {
                moveData[i * 2] = res.readInt();
                moveData[(i * 2) + 1] = res.readInt();
            }
            this.minWCtrl.setFutureMoveData(dst, moveData);
            this.mTlineTitle.setCurPrice(dst[0]);
            // Same close rule as the minute line: static slot 7 unless it is 0, then slot 3.
            int closePrice = this.futureStaticData[7] == 0 ? this.futureStaticData[3] : this.futureStaticData[7];
            this.mTlineTitle.setPrice(this.mStockCode, this.mStockType, closePrice, this.futureStaticData[1]);
            // Type 0, or any market outside 0, 1, 11 and 12, shows slots 2 and 3 in the title.
            // Otherwise the title shows slots 7 and 4.
            if (this.mStockType == 0 || !(this.stockMarket == 0 || this.stockMarket == 1 || this.stockMarket == 11 || this.stockMarket == 12)) {
                this.mTlineTitle.setData(dst[2], dst[3]);
            } else {
                this.mTlineTitle.setData(dst[7], dst[4]);
            }
            this.mMinuteCtrl.setAmount(dst[4]);
            this.mMinuteCtrl.setPrice(dst[0]);
            this.mMinuteCtrl.setBigModeData(this.minWCtrl.sFutureTwoDetail[6], this.minWCtrl.sFutureTwoDetail[7], this.minWCtrl.sFutureTwoDetail[8], this.minWCtrl.sFutureOneDetail[4]);
            this.mMinuteCtrl.setBigModeColor(this.minWCtrl.iFutureTwoColor[6], this.minWCtrl.iFutureTwoColor[7], this.minWCtrl.iFutureTwoColor[8], this.minWCtrl.iFutureOneColor[4]);
            this.mMinuteCtrl.setMaxMin(dst[2], dst[3]);
        }
    }

    /**
     * Parses the 2940 quote block for ordinary stocks into a 16-slot string and colour table for
     * mode one, fills the title and chart, and then reads an optional 2987 option block. Every
     * field is read in wire order even when it is discarded, because skipping a read would shift
     * all later fields.
     */
    private void http_STOCK(Response result, int decLen) {
        byte[] data = result.getData(2940);
        if (data != null) {
            // Slots are preset to empty strings so any slot not set below is shown blank rather
            // than null.
            String[] str = new String[16];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            int[] color = new int[16];
            StructResponse res = new StructResponse(data);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            int totalVol = res.readInt();
            this.mTotalAmount = res.readInt();
            // The raw amount is turned into a long by `Drawer.parseLong` before formatting, while
            // the raw int stays in `mTotalAmount`.
            long amount = Drawer.parseLong(this.mTotalAmount);
            int outVol = res.readInt();
            int jun = res.readInt();
            int last = res.readInt();
            int pannelP = 0;
            int pannelV = 0;
            // Only when the flag byte is 1 do three extra ints follow: the first is skipped and
            // the other two fill slots 13 and 14. Otherwise both show the formatted value of 0.
            if (b == 1) {
                res.readInt();
                pannelP = res.readInt();
                pannelV = res.readInt();
            }
            int ave = res.readShort();
            int keyCnt = res.readShort();
            // Key pairs are read and dropped only to move the reader past them.
            for (int i2 = 0; i2 < keyCnt; i2++) {
                res.readInt();
                res.readInt();
            }
            // Colours compare each price with static slot 3, so prices from this reply are judged
            // against the last 2939 parse.
            int ola = this.futureStaticData[3];
            int la = this.futureStaticData[6];
            str[0] = Drawer.formatPrice(open, decLen);
            color[0] = Drawer.getFiveColor(open, ola);
            str[1] = Drawer.formatPrice(ola, decLen);
            color[1] = -2628628;
            str[2] = Drawer.formatPrice(high, decLen);
            color[2] = Drawer.getFiveColor(high, ola);
            str[3] = Drawer.formatPrice(low, decLen);
            color[3] = Drawer.getFiveColor(low, ola);
            int range = (int) Math.pow(10.0d, decLen);
            str[4] = Drawer.formatPrice(last, decLen);
            color[4] = -2628628;
            // Slot 5 is the high-low spread relative to the reference price, formatted by
            // `formatPercent2`.
            str[5] = Drawer.formatPercent2(high - low, ola);
            color[5] = -2628628;
            str[7] = Drawer.formatVolumn(amount);
            color[7] = -2699741;
            str[15] = Drawer.formatVolumn(totalVol);
            color[15] = -11337729;
            // Rate of `totalVol + la` against `la`, where `la` is static slot 6. A leading plus
            // sign is stripped because the value is shown without a sign.
            str[6] = Drawer.formatRate(totalVol + la, la);
            if (str[6].startsWith("+")) {
                str[6] = str[6].substring(1);
            }
            color[6] = -256;
            // This value is always formatted with two decimals, whatever `decLen` is.
            str[8] = Drawer.formatPrice(ave, 2);
            color[8] = -2628628;
            str[9] = Drawer.formatVolumn(outVol);
            color[9] = -11753174;
            str[10] = Drawer.formatVolumn(totalVol - outVol);
            color[10] = -65536;
            str[13] = Drawer.formatVolumn(pannelP);
            color[13] = -2699741;
            str[14] = Drawer.formatVolumn(pannelV);
            color[14] = -2699741;
            this.minWCtrl.setModeOneData(str, color);
            String[] modeThree = new String[3];
            int[] modeThreeColor = new int[3];
            modeThree[0] = str[0];
            modeThreeColor[0] = color[0];
            modeThree[1] = str[3];
            modeThreeColor[1] = color[3];
            modeThree[2] = str[4];
            // Static slots 6 and 7 are integer-divided by 10000 before multiplying by the first
            // quote int. For example, 1234567 / 10000 is 123, and with a first int of 50 the slot
            // shows 6150.
            str[11] = Integer.toString((this.futureStaticData[6] / 10000) * date);
            color[11] = -2699741;
            str[12] = Integer.toString((this.futureStaticData[7] / 10000) * date);
            color[12] = -2699741;
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            // Type 0, or a market outside 0, 1, 11 and 12, sends high and low to the title;
            // otherwise the title gets the `jun` field and total volume.
            if (this.mStockType == 0 || !(this.stockMarket == 1 || this.stockMarket == 0 || this.stockMarket == 11 || this.stockMarket == 12)) {
                this.mTlineTitle.setData(high, low);
            } else {
                this.mTlineTitle.setData(jun, totalVol);
            }
            this.mTlineTitle.setCurPrice(date);
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(Drawer.formatVolumn(jun), Drawer.formatVolumn(totalVol), perStr, str[1]);
            this.mMinuteCtrl.setBigModeColor(-11337729, -11337729, perClr, color[1]);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount(totalVol);
        }
        // Optional block: an int and a short are skipped, then a count is read. When the count is
        // positive, two strings are skipped and the next int is shown as the single option value.
        // Only the first entry is read.
        byte[] data2 = result.getData(2987);
        if (data2 != null && data2.length > 0) {
            StructResponse res2 = new StructResponse(data2);
            res2.readInt();
            res2.readShort();
            int size = res2.readShort();
            if (size > 0) {
                res2.readString();
                res2.readString();
                String[] options = {String.valueOf(res2.readInt())};
                int[] colors = {-256};
                this.minWCtrl.setOptionData(options, colors);
            }
        }
    }

    /**
     * Variant of the stock parser used for market 2. It fills a 14-slot table with a different
     * slot order, drops the three flag-1 extras, and takes the big-mode strings and colours from
     * slots 5 and 6.
     */
    private void http_STOCK2(Response result, int decLen) {
        byte[] data = result.getData(2940);
        if (data != null) {
            String[] str = new String[14];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            int[] color = new int[14];
            StructResponse res = new StructResponse(data);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            int totalVol = res.readInt();
            this.mTotalAmount = res.readInt();
            long amount = Drawer.parseLong(this.mTotalAmount);
            int outVol = res.readInt();
            int jun = res.readInt();
            int last = res.readInt();
            if (b == 1) {
                res.readInt();
                res.readInt();
                res.readInt();
            }
            int ave = res.readShort();
            int keyCnt = res.readShort();
            for (int i2 = 0; i2 < keyCnt; i2++) {
                res.readInt();
                res.readInt();
            }
            int ola = this.futureStaticData[3];
            int la = this.futureStaticData[6];
            str[0] = Drawer.formatPrice(open, decLen);
            color[0] = Drawer.getFiveColor(open, ola);
            str[1] = Drawer.formatPrice(ola, decLen);
            color[1] = -2628628;
            // Only the 2940 block is read here; this path reads no 2987 option data.
            int range = (int) Math.pow(10.0d, decLen);
            str[2] = Drawer.formatPrice(last, decLen);
            color[2] = -2628628;
            str[3] = Drawer.formatPercent2(high - low, ola);
            color[3] = -2628628;
            str[7] = Drawer.formatVolumn(amount);
            color[7] = -2699741;
            str[5] = Drawer.formatVolumn(jun);
            color[5] = -11337729;
            str[6] = Drawer.formatVolumn(totalVol);
            color[6] = -11337729;
            str[4] = Drawer.formatRate(totalVol + la, la);
            if (str[4].startsWith("+")) {
                str[4] = str[4].substring(1);
            }
            color[4] = -256;
            str[8] = Drawer.formatPrice(ave, 2);
            color[8] = -2628628;
            str[9] = Drawer.formatVolumn(outVol);
            color[9] = -11753174;
            str[10] = Drawer.formatVolumn(totalVol - outVol);
            color[10] = -65536;
            this.minWCtrl.setModeOneData(str, color);
            String[] modeThree = new String[3];
            int[] modeThreeColor = new int[3];
            modeThree[0] = str[0];
            modeThreeColor[0] = color[0];
            modeThree[1] = str[3];
            modeThreeColor[1] = color[3];
            modeThree[2] = str[4];
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            if (this.mStockType == 0 || !(this.stockMarket == 1 || this.stockMarket == 0 || this.stockMarket == 11 || this.stockMarket == 12)) {
                this.mTlineTitle.setData(high, low);
            } else {
                this.mTlineTitle.setData(jun, totalVol);
            }
            this.mTlineTitle.setCurPrice(date);
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(str[5], str[6], perStr, str[1]);
            this.mMinuteCtrl.setBigModeColor(color[5], color[6], perClr, color[1]);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount(totalVol);
        }
    }

    /**
     * Parses quote, 2206 and 2965 blocks for type 0 in markets 0 and 1. Quote and 2206 write into
     * one shared 12-slot table, and `setModeOneData` is called after each, so the second call
     * carries both sets of values when both blocks are present.
     */
    private void httpTYPE_INDEX(Response result, int decLen) {
        String[] str = null;
        int[] color = null;
        byte[] data3 = result.getData(2940);
        if (data3 != null) {
            str = new String[12];
            Arrays.fill(str, "");
            color = new int[12];
            StructResponse res = new StructResponse(data3);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            // Volume and amount go through `Drawer.parseLong`; the chart amount is later narrowed
            // back with an int cast.
            long totalVol = Drawer.parseLong(res.readInt());
            long amount = Drawer.parseLong(res.readInt());
            // Three ints, the three flag-1 extras, a short and the key pairs are all read only to
            // keep the reader aligned.
            res.readInt();
            res.readInt();
            res.readInt();
            if (b == 1) {
                res.readInt();
                res.readInt();
                res.readInt();
            }
            res.readShort();
            int keyCnt = res.readShort();
            for (int i = 0; i < keyCnt; i++) {
                res.readInt();
                res.readInt();
            }
            str[2] = Drawer.formatVolumn(amount);
            color[2] = -2699741;
            str[3] = Drawer.formatVolumn(totalVol);
            color[3] = -16711681;
            int ola = this.futureStaticData[3];
            str[4] = Drawer.formatPercent2(high - low, ola);
            color[4] = -2628628;
            String highStr = Drawer.formatPrice(high, decLen);
            int highClr = Drawer.getFiveColor(high, ola);
            String lowStr = Drawer.formatPrice(low, decLen);
            int lowClr = Drawer.getFiveColor(low, ola);
            // Slots 0 and 1 are filled after this call; they reach the words control through the
            // second `setModeOneData` call in the 2206 block.
            this.minWCtrl.setModeOneData(str, color);
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            str[0] = perStr;
            color[0] = perClr;
            str[1] = Drawer.formatPrice(ola, decLen);
            color[1] = -2628628;
            this.mTlineTitle.setCurPrice(date);
            this.mTlineTitle.setData(high, low);
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(highStr, lowStr, perStr, str[1]);
            this.mMinuteCtrl.setBigModeColor(highClr, lowClr, perClr, -2628628);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount((int) totalVol);
        }
        byte[] data2206 = result.getData(2206);
        if (data2206 != null) {
            // Table and colours are created together, so a null table means the quote block was
            // absent, and the 2206 values start from an empty table.
            if (str == null) {
                str = new String[12];
                Arrays.fill(str, "");
                color = new int[12];
            }
            // Layout: three shorts shown as plain numbers in slots 9 to 11, two ints formatted as
            // prices in slots 7 and 8, then two volumes written to slot 6 and then slot 5.
            StructResponse res2 = new StructResponse(data2206);
            str[9] = String.valueOf(res2.readShort());
            str[10] = String.valueOf(res2.readShort());
            str[11] = String.valueOf(res2.readShort());
            int buyS = res2.readInt();
            int sellS = res2.readInt();
            str[6] = Drawer.formatVolumn(res2.readInt());
            color[6] = -2699741;
            str[5] = Drawer.formatVolumn(res2.readInt());
            color[5] = -2699741;
            str[7] = Drawer.formatPrice(buyS, decLen);
            str[8] = Drawer.formatPrice(sellS, decLen);
            color[9] = -65536;
            color[10] = -2628628;
            color[11] = -11753174;
            color[7] = -65536;
            color[8] = -65536;
            this.minWCtrl.setModeOneData(str, color);
        }
        // Count short followed by that many bytes; a count of 0 passes an empty array to the
        // chart.
        byte[] indexInfo = result.getData(2965);
        if (indexInfo != null) {
            StructResponse res3 = new StructResponse(indexInfo);
            int indexCnt = res3.readShort();
            int[] indexs = new int[indexCnt];
            for (int i2 = 0; i2 < indexCnt; i2++) {
                indexs[i2] = res3.readByte();
            }
            this.mMinuteCtrl.setDataIndexUpDown(indexs);
        }
    }

    /**
     * Short index parser for type 0 outside markets 0, 1 and 4. It fills seven slots, including
     * change and rate of the first quote int against the reference price, and reads no 2206 block.
     */
    private void httpTYPE_INDEX2(Response result, int decLen) {
        byte[] data = result.getData(2940);
        if (data != null) {
            String[] str = new String[7];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            int[] color = new int[7];
            StructResponse res = new StructResponse(data);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            long totalVol = Drawer.parseLong(res.readInt());
            long amount = Drawer.parseLong(res.readInt());
            res.readInt();
            res.readInt();
            res.readInt();
            if (b == 1) {
                res.readInt();
                res.readInt();
                res.readInt();
            }
            res.readShort();
            int keyCnt = res.readShort();
            for (int i2 = 0; i2 < keyCnt; i2++) {
                res.readInt();
                res.readInt();
            }
            str[6] = Drawer.formatVolumn(amount);
            color[6] = -16711681;
            int ola = this.futureStaticData[3];
            // Slot 1 formats static slot 3 directly, the same value held in ola.
            str[1] = Drawer.formatPrice(this.futureStaticData[3], decLen);
            color[1] = -16711681;
            // Change and rate are both measured between the first quote int and static slot 3,
            // with both colours taken from the same comparison.
            str[4] = Drawer.formatDelta(date, ola, decLen);
            color[4] = Drawer.getFiveColor(date, ola);
            str[5] = Drawer.formatRate(date, ola);
            color[5] = Drawer.getFiveColor(date, ola);
            str[2] = Drawer.formatPrice(high, decLen);
            color[2] = Drawer.getFiveColor(high, ola);
            str[3] = Drawer.formatPrice(low, decLen);
            color[3] = Drawer.getFiveColor(low, ola);
            this.minWCtrl.setModeOneData(str, color);
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            str[0] = perStr;
            color[0] = perClr;
            String clStr = Drawer.formatPrice(ola, decLen);
            this.mTlineTitle.setCurPrice(date);
            this.mTlineTitle.setData(high, low);
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(str[2], str[3], perStr, clStr);
            this.mMinuteCtrl.setBigModeColor(color[2], color[3], perClr, -2628628);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount((int) totalVol);
        }
        byte[] indexInfo = result.getData(2965);
        if (indexInfo != null) {
            StructResponse res2 = new StructResponse(indexInfo);
            int indexCnt = res2.readShort();
            int[] indexs = new int[indexCnt];
            for (int i3 = 0; i3 < indexCnt; i3++) {
                indexs[i3] = res2.readByte();
            }
            this.mMinuteCtrl.setDataIndexUpDown(indexs);
        }
    }

    /**
     * Plate parser for market 4. Like the index parser, it shares a 13-slot table between the
     * quote and 2206 blocks. `ola` is declared outside the quote block so the 2206 colours use it;
     * without a quote block `ola` stays 0.
     */
    private void httpTYPE_PLATE(Response result, int decLen) {
        String[] str = null;
        int[] color = null;
        int ola = 0;
        byte[] data = result.getData(2940);
        if (data != null) {
            str = new String[13];
            Arrays.fill(str, "");
            color = new int[13];
            StructResponse res = new StructResponse(data);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            long totalVol = Drawer.parseLong(res.readInt());
            long amount = Drawer.parseLong(res.readInt());
            res.readInt();
            // The second of the three ints after the amount is kept as `jun` for the title branch
            // below; the other two are skipped.
            int jun = res.readInt();
            res.readInt();
            if (b == 1) {
                res.readInt();
                res.readInt();
                res.readInt();
            }
            res.readShort();
            int keyCnt = res.readShort();
            for (int i = 0; i < keyCnt; i++) {
                res.readInt();
                res.readInt();
            }
            str[2] = Drawer.formatVolumn(amount);
            color[2] = -16711681;
            str[3] = Drawer.formatVolumn(totalVol);
            color[3] = -16711681;
            ola = this.futureStaticData[3];
            str[5] = Drawer.formatPercent2(high - low, ola);
            color[5] = -16711681;
            String highStr = Drawer.formatPrice(high, decLen);
            int highClr = Drawer.getFiveColor(high, ola);
            String lowStr = Drawer.formatPrice(low, decLen);
            int lowClr = Drawer.getFiveColor(low, ola);
            this.minWCtrl.setModeOneData(str, color);
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            int la = this.futureStaticData[6];
            // Same rate rule as the stock parser, with the plus sign stripped from the result.
            str[4] = Drawer.formatRate(totalVol + la, la);
            if (str[4].startsWith("+")) {
                str[4] = str[4].substring(1);
            }
            str[0] = perStr;
            color[0] = perClr;
            String clStr = Drawer.formatPrice(ola, decLen);
            color[1] = -2628628;
            str[1] = clStr;
            this.mTlineTitle.setCurPrice(date);
            // The title gets high and low for type 0 or a market outside 0, 1, 11 and 12.
            // Otherwise it gets `jun` and volume, narrowed to int.
            if (this.mStockType == 0 || !(this.stockMarket == 0 || this.stockMarket == 1 || this.stockMarket == 11 || this.stockMarket == 12)) {
                this.mTlineTitle.setData(high, low);
            } else {
                this.mTlineTitle.setData(jun, (int) totalVol);
            }
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(highStr, lowStr, perStr, clStr);
            this.mMinuteCtrl.setBigModeColor(highClr, lowClr, perClr, -2628628);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount((int) totalVol);
        }
        byte[] data2206 = result.getData(2206);
        if (data2206 != null) {
            if (str == null) {
                str = new String[13];
                Arrays.fill(str, "");
                color = new int[13];
            }
            // Same 2206 layout as the index parser, shifted one slot up. The two volume slots copy
            // colour slot 0, which is 0 when no quote block was parsed.
            StructResponse res2 = new StructResponse(data2206);
            str[10] = String.valueOf(res2.readShort());
            str[11] = String.valueOf(res2.readShort());
            str[12] = String.valueOf(res2.readShort());
            int buyS = res2.readInt();
            int sellS = res2.readInt();
            str[7] = Drawer.formatVolumn(res2.readInt());
            color[7] = color[0];
            str[6] = Drawer.formatVolumn(res2.readInt());
            color[6] = color[0];
            str[8] = Drawer.formatPrice(buyS, decLen);
            str[9] = Drawer.formatPrice(sellS, decLen);
            color[10] = -65536;
            color[11] = -16711681;
            color[12] = -11753174;
            // Buy and sell prices are coloured against `ola`, which holds static slot 3 only if
            // the quote block was parsed.
            color[8] = Drawer.getFiveColor(buyS, ola);
            color[9] = Drawer.getFiveColor(sellS, ola);
            this.minWCtrl.setModeOneData(str, color);
        }
        byte[] indexInfo = result.getData(2965);
        if (indexInfo != null) {
            StructResponse res3 = new StructResponse(indexInfo);
            int indexCnt = res3.readShort();
            int[] indexs = new int[indexCnt];
            for (int i2 = 0; i2 < indexCnt; i2++) {
                indexs[i2] = res3.readByte();
            }
            this.mMinuteCtrl.setDataIndexUpDown(indexs);
        }
    }

    /**
     * Quote parser for fund-like types 3, 6, 12, 15 and 18. It fills a 13-slot table with current,
     * open, last, change, rate, volume, in/out split, high, low and reference, then sets big-mode
     * lines from the `jun` field and volume.
     */
    private void httpTYPE_MONEY(Response result, int decLen) {
        byte[] data = result.getData(2940);
        if (data != null) {
            String[] str = new String[13];
            for (int i = 0; i < str.length; i++) {
                str[i] = "";
            }
            int[] color = new int[13];
            StructResponse res = new StructResponse(data);
            int b = res.readByte();
            int date = res.readInt();
            int open = res.readInt();
            int high = res.readInt();
            int low = res.readInt();
            int totalVol = res.readInt();
            long amount = Drawer.parseLong(res.readInt());
            int outVol = res.readInt();
            int jun = res.readInt();
            int last = res.readInt();
            if (b == 1) {
                res.readInt();
                res.readInt();
                res.readInt();
            }
            int ave = res.readShort();
            int keyCnt = res.readShort();
            for (int i2 = 0; i2 < keyCnt; i2++) {
                res.readInt();
                res.readInt();
            }
            int ola = this.futureStaticData[3];
            int la = this.futureStaticData[6];
            str[0] = Drawer.formatPrice(date, decLen);
            color[0] = Drawer.getFiveColor(date, ola);
            str[1] = Drawer.formatPrice(open, decLen);
            color[1] = Drawer.getFiveColor(open, ola);
            str[2] = Drawer.formatPrice(last, decLen);
            color[2] = Drawer.getFiveColor(last, ola);
            // Change and rate compare the first quote int with static slot 3, so both share the
            // colour computed from those two values.
            str[3] = Drawer.formatDelta(date, ola, decLen);
            color[3] = Drawer.getFiveColor(date, ola);
            str[4] = Drawer.formatRate(date, ola);
            color[4] = Drawer.getFiveColor(date, ola);
            str[5] = Drawer.formatVolumn(totalVol);
            color[5] = -11337729;
            // Rate of `totalVol + la` against static slot 6, with any leading plus removed.
            str[6] = Drawer.formatRate(totalVol + la, la);
            if (str[6].startsWith("+")) {
                str[6] = str[6].substring(1);
            }
            color[6] = -256;
            str[7] = Drawer.formatPrice(ave, 2);
            color[7] = -256;
            str[8] = Drawer.formatVolumn(outVol);
            color[8] = -11753174;
            str[9] = Drawer.formatVolumn(totalVol - outVol);
            color[9] = -65536;
            str[10] = Drawer.formatPrice(high, decLen);
            color[10] = Drawer.getFiveColor(high, ola);
            str[11] = Drawer.formatPrice(low, decLen);
            color[11] = Drawer.getFiveColor(low, ola);
            str[12] = Drawer.formatPrice(ola, decLen);
            color[12] = -2628628;
            int range = (int) Math.pow(10.0d, decLen);
            String vol = Drawer.formatVolumn(totalVol);
            String jvol = Drawer.formatVolumn(jun);
            this.minWCtrl.setModeOneData(str, color);
            String[] modeThree = new String[3];
            int[] modeThreeColor = new int[3];
            modeThree[0] = str[0];
            modeThreeColor[0] = color[0];
            modeThree[1] = str[3];
            modeThreeColor[1] = color[3];
            modeThree[2] = str[4];
            String perStr = Drawer.formatPrice(open, decLen);
            int perClr = Drawer.getFiveColor(open, ola);
            if (this.mStockType == 0 || !(this.stockMarket == 0 || this.stockMarket == 1 || this.stockMarket == 11 || this.stockMarket == 12)) {
                this.mTlineTitle.setData(high, low);
            } else {
                this.mTlineTitle.setData(jun, totalVol);
            }
            this.mTlineTitle.setCurPrice(date);
            this.mMinuteCtrl.setMaxMin(high, low);
            this.mMinuteCtrl.setBigModeData(jvol, vol, perStr, str[12]);
            this.mMinuteCtrl.setBigModeColor(-11337729, -11337729, perClr, color[12]);
            this.mMinuteCtrl.setPrice(date);
            this.mMinuteCtrl.setAmount(totalVol);
        }
    }

    /**
     * Shared tail for every stock-like type. It parses the 2204 order book, 2941 ticks, 2916 deals
     * and 2930 fund flow, and passes 2923, 2922 and 2924 to the chart as raw bytes. `ola` here is
     * read from the 2204 reply, not from static data, and stays 0 when that block is missing.
     */
    private void httpTYPE_STOCK(Response result, int decLen) {
        int ola = 0;
        String[] str = null;
        String[] str2 = null;
        int[] color = null;
        int[] color2 = null;
        byte[] data2204 = result.getData(2204);
        if (data2204 != null && data2204.length > 0) {
            str = new String[20];
            str2 = new String[20];
            color = new int[10];
            color2 = new int[10];
            StructResponse res = new StructResponse(data2204);
            ola = res.readInt();
            // Level count; each level is a price int followed by a volume int, so 10 levels fill
            // 20 strings and 10 colours.
            int cnt = res.readShort();
            String[] pstr = new String[cnt * 2];
            for (int i = 0; i < pstr.length; i++) {
                pstr[i] = "";
            }
            int[] pc = new int[cnt];
            for (int i2 = 0; i2 < cnt; i2++) {
                int temp = res.readInt();
                pstr[i2 * 2] = Drawer.formatPrice(temp, decLen);
                pstr[(i2 * 2) + 1] = Drawer.formatVolumn(res.readInt());
                pc[i2] = Drawer.getFiveColor(temp, ola);
            }
            this.minWCtrl.setModeTwoData(pstr, pc);
            // Indexes up to 19 of the price table are read, which needs at least ten levels.
            // Levels one to five are copied to `str2` slots 10 to 19, and levels six to ten to
            // `str` slots 0 to 9.
            for (int i3 = 0; i3 < 5; i3++) {
                str2[(i3 * 2) + 10] = pstr[i3 * 2];
                str2[(i3 * 2) + 1 + 10] = pstr[(i3 * 2) + 1];
                str[i3 * 2] = pstr[(i3 * 2) + 10];
                str[(i3 * 2) + 1] = pstr[(i3 * 2) + 1 + 10];
                color2[i3 + 5] = pc[i3];
                color[i3] = pc[i3 + 5];
            }
        }
        byte[] data2941 = result.getData(2941);
        if (data2941 != null) {
            StructResponse res2 = new StructResponse(data2941);
            // Flag byte: value 1 means each tick carries one extra int, which is read and dropped.
            int b = res2.readByte();
            res2.readInt();
            int cnt2 = res2.readShort();
            int[][] data = (int[][]) Array.newInstance(Integer.TYPE, cnt2, 3);
            int[] flagC = new int[cnt2];
            int[] bsC = new int[cnt2];
            String[][] tickStr = (String[][]) Array.newInstance(String.class, cnt2, 3);
            for (int i4 = 0; i4 < cnt2; i4++) {
                int date = res2.readInt();
                int price = res2.readInt();
                // the sign bit of the price carries the buy/sell flag
                int flag = price >> 31;
                // Clearing the sign bit gives the plain price. For example, a raw int of
                // -2147473648 has the flag set and becomes price 10000.
                int price2 = price & Integer.MAX_VALUE;
                int vol = res2.readInt();
                if (b == 1) {
                    res2.readInt();
                }
                data[i4][0] = date;
                data[i4][1] = price2;
                data[i4][2] = vol;
                // Price colours compare against the 2204 reference, while the second colour array
                // only reflects the sign-bit flag: flag 0 picks one colour, any set flag the
                // other.
                flagC[i4] = Drawer.getFiveColor(price2, ola);
                if (flag == 0) {
                    bsC[i4] = -16711936;
                } else {
                    bsC[i4] = -65536;
                }
                tickStr[i4][0] = Drawer.formatTime(data[i4][0]);
                tickStr[i4][1] = Drawer.formatPrice(data[i4][1], decLen);
                tickStr[i4][2] = Drawer.formatVolumn(data[i4][2]);
            }
            this.minWCtrl.setModeThreeData(tickStr, flagC, bsC);
        }
        byte[] data2916 = result.getData(2916);
        if (data2916 != null) {
            StructResponse res3 = new StructResponse(data2916);
            res3.readInt();
            int cnt3 = res3.readShort();
            int[][] data2 = (int[][]) Array.newInstance(Integer.TYPE, cnt3, 3);
            for (int i5 = 0; i5 < cnt3; i5++) {
                data2[i5][0] = res3.readInt();
                data2[i5][1] = res3.readInt();
                // Deal volumes are divided by 100, and a result of 0 is raised to 1. For example,
                // raw 50 shows as 1 and raw 250 as 2.
                data2[i5][2] = res3.readInt() / 100;
                if (data2[i5][2] == 0) {
                    data2[i5][2] = 1;
                }
            }
            int[] pc2 = new int[data2.length];
            if (data2.length > 0) {
                for (int i6 = 0; i6 < data2.length; i6++) {
                    pc2[i6] = Drawer.getFiveColor(data2[i6][1], ola);
                }
            }
            int[] flagC2 = new int[cnt3];
            if (cnt3 > 0) {
                // an unchanged price keeps the colour of the previous deal
                int lastClr = Drawer.getFiveColor(data2[0][1], ola);
                flagC2[0] = lastClr;
                if (data2.length > 0) {
                    for (int i7 = 1; i7 < data2.length; i7++) {
                        if (data2[i7][1] != data2[i7 - 1][1]) {
                            lastClr = Drawer.getFiveColor(data2[i7][1], data2[i7 - 1][1]);
                        }
                        flagC2[i7] = lastClr;
                    }
                }
            }
            // Deals sharing the previous deal's time show a running counter instead of the time.
            // For example, times T, T, T, U show as T, 2, 3, U.
            int continuous = 0;
            String[][] dealStr = (String[][]) Array.newInstance(String.class, cnt3, 3);
            for (int i8 = 0; i8 < cnt3; i8++) {
                if (i8 <= 0 || data2[i8 - 1][0] != data2[i8][0]) {
                    continuous = 0;
                    dealStr[i8][0] = Drawer.formatTime(data2[i8][0]);
                } else {
                    if (continuous == 0) {
                        continuous = 2;
                    } else {
                        continuous++;
                    }
                    dealStr[i8][0] = String.valueOf(continuous);
                }
                dealStr[i8][1] = Drawer.formatPrice(data2[i8][1], decLen);
                dealStr[i8][2] = Drawer.formatVolumn(data2[i8][2]);
            }
            this.minWCtrl.setModeThreeData(dealStr, pc2, flagC2);
        }
        byte[] tradeInfo = result.getData(2923);
        if (tradeInfo != null) {
            this.mMinuteCtrl.setDataTradeVol(tradeInfo);
        }
        byte[] ddxInfo = result.getData(2922);
        if (ddxInfo != null) {
            this.mMinuteCtrl.setDataDDX(ddxInfo);
        }
        byte[] totalVolInfo = result.getData(2924);
        if (totalVolInfo != null) {
            this.mMinuteCtrl.setDataBuySellVol(totalVolInfo);
        }
        byte[] fundFlowData = result.getData(2930);
        // Fourteen fields are read in order, all ints except slot 4, which is a signed short.
        // Slots 1 and 3 are shown as prices with the security's decimals, slot 4 with three
        // decimals, and the rest as plain numbers.
        if (fundFlowData != null) {
            StructResponse res4 = new StructResponse(fundFlowData);
            this.mFundFlowData = new int[14];
            String[] fundStr = new String[14];
            for (int i9 = 0; i9 < this.mFundFlowData.length; i9++) {
                if (i9 == 4) {
                    this.mFundFlowData[i9] = res4.readShortWithSign();
                } else {
                    this.mFundFlowData[i9] = res4.readInt();
                }
            }
            fundStr[0] = String.valueOf(this.mFundFlowData[0]);
            fundStr[1] = Drawer.formatPrice(this.mFundFlowData[1], decLen);
            fundStr[2] = String.valueOf(this.mFundFlowData[2]);
            fundStr[3] = Drawer.formatPrice(this.mFundFlowData[3], decLen);
            fundStr[4] = Drawer.formatPrice(this.mFundFlowData[4], 3);
            fundStr[5] = String.valueOf(this.mFundFlowData[5]);
            fundStr[6] = String.valueOf(this.mFundFlowData[6]);
            fundStr[7] = String.valueOf(this.mFundFlowData[7]);
            fundStr[8] = String.valueOf(this.mFundFlowData[8]);
            fundStr[9] = String.valueOf(this.mFundFlowData[9]);
            fundStr[10] = String.valueOf(this.mFundFlowData[10]);
            fundStr[11] = String.valueOf(this.mFundFlowData[11]);
            fundStr[12] = String.valueOf(this.mFundFlowData[12]);
            fundStr[13] = String.valueOf(this.mFundFlowData[13]);
            this.minWCtrl.setModeSixData(fundStr);
        }
    }

    /**
     * Rebuilds the refresh batch from the chart's current position and the stored time, so the
     * server can continue the minute line. It differs from `sendMinRequest` in that 2923 carries
     * the position, 2957 carries `time`, and no 2930 or 2960 request is added. With `neeRe` false
     * the batch is sent once; with true it becomes the auto request unless the code starts with
     * HK.
     */
    public void setMinSend(boolean neeRe) {
        int index;
        this.minutePosition = this.mMinuteCtrl.getPosition();
        StructRequest[] requests = null;
        if (this.stockMarket == 1 || this.stockMarket == 0 || this.stockMarket == 13) {
            // Size for markets 0, 1 and 13: eight common requests, plus one for market 13 and one
            // for an index. For example, a market 13 non-index gets 9 slots with 2987 at slot 8,
            // and a market 1 index gets 9 slots with 2965 at slot 8.
            int size = 8;
            if (this.stockMarket == 13) {
                size = 8 + 1;
            }
            if (Functions.isHSIndex(this.mStockCode)) {
                size++;
            }
            requests = new StructRequest[size];
            requests[0] = new StructRequest(2939);
            requests[0].writeString(this.mStockCode);
            requests[1] = new StructRequest(2940);
            requests[1].writeString(this.mStockCode);
            requests[2] = new StructRequest(2942);
            requests[2].writeString(this.mStockCode);
            requests[2].writeShort(this.minutePosition);
            requests[3] = new StructRequest(2204);
            requests[3].writeString(this.mStockCode);
            requests[4] = new StructRequest(2206);
            requests[4].writeString(this.mStockCode);
            requests[5] = new StructRequest(2941);
            requests[5].writeString(this.mStockCode);
            requests[5].writeInt(0);
            requests[5].writeShort(30);
            requests[6] = new StructRequest(2923);
            requests[6].writeString(this.mStockCode);
            requests[6].writeInt(this.minutePosition);
            requests[7] = new StructRequest(2957);
            requests[7].writeString(this.mStockCode);
            requests[7].writeInt(this.time);
            // `index` tracks the next free slot, so the optional 2965 and 2987 requests fall into
            // whichever slots remain.
            index = 7 + 1;
            if (Functions.isHSIndex(this.mStockCode)) {
                requests[index] = new StructRequest(2965);
                requests[index].writeString(this.mStockCode);
                requests[index].writeShort(this.minutePosition);
                index++;
            }
            if (this.stockMarket == 13) {
                requests[index] = new StructRequest(2987);
                requests[index].writeByte(0);
                requests[index].writeInt(67108864);
                requests[index].writeStrings(new String[]{this.mStockCode});
            }
        } else {
            // Other markets outside 7 to 9 get six requests, one more for an index and one more
            // when the static array is null. The static request then takes slot 0 and shifts the
            // rest by one.
            if (this.stockMarket != 7 && this.stockMarket != 8 && this.stockMarket != 9) {
                index = 6;
                if (Functions.isHSIndex(this.mStockCode)) {
                    index = 6 + 1;
                }
                if (this.futureStaticData == null) {
                    index++;
                }
                requests = new StructRequest[index];
                if (this.futureStaticData == null) {
                    requests[0] = new StructRequest(2939);
                    requests[0].writeString(this.mStockCode);
                    index = 1;
                } else {
                    index = 0;
                }
                requests[index] = new StructRequest(2940);
                requests[index].writeString(this.mStockCode);
                index++;
                requests[index] = new StructRequest(2942);
                requests[index].writeString(this.mStockCode);
                requests[index].writeShort(this.minutePosition);
                index++;
                requests[index] = new StructRequest(2204);
                requests[index].writeString(this.mStockCode);
                index++;
                requests[index] = new StructRequest(2206);
                requests[index].writeString(this.mStockCode);
                index++;
                requests[index] = new StructRequest(2941);
                requests[index].writeString(this.mStockCode);
                requests[index].writeInt(0);
                requests[index].writeShort(30);
                index++;
                requests[index] = new StructRequest(2957);
                requests[index].writeString(this.mStockCode);
                requests[index].writeInt(this.time);
                index++;
                if (Functions.isHSIndex(this.mStockCode)) {
                    requests[index] = new StructRequest(2965);
                    requests[index].writeString(this.mStockCode);
                    requests[index].writeShort(this.minutePosition);
                }
            } else {
                // Markets 7, 8 and 9 get minute, quote and time requests, with the static request
                // added last only when the static array is null.
                if (this.futureStaticData == null) {
                    requests = new StructRequest[4];
                } else {
                    requests = new StructRequest[3];
                }
                requests[0] = new StructRequest(2942);
                requests[0].writeString(this.mStockCode);
                requests[0].writeShort(this.minutePosition);
                requests[1] = new StructRequest(2940);
                requests[1].writeString(this.mStockCode);
                requests[2] = new StructRequest(2957);
                requests[2].writeString(this.mStockCode);
                requests[2].writeInt(this.time);
                if (this.futureStaticData == null) {
                    requests[3] = new StructRequest(2939);
                    requests[3].writeString(this.mStockCode);
                }
            }
        }
        Request re = new Request(requests, this.mWManager.getScreenId());
        // Only this path sends immediately through the screen. The auto-request path relies on
        // `mWManager.setAutoRequest` to send it, and the HK path sends nothing and drops the
        // screen's network auto request.
        if (!neeRe) {
            this.mWManager.sendRequest(re, false);
        } else if (this.mStockCode.startsWith("HK")) {
            BaseThread.getInstance().getNetWork().delAutoRequest(this.mWManager.getScreenId());
        } else {
            this.mWManager.setAutoRequest(re);
            this.mAutoRequest = re;
        }
        // Statistic entries are added for the common ids whichever branch built the batch, plus
        // 2965 for an index and 2987 for market 13.
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2939), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2940), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2942), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2204), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2206), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2941), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2923), "0"));
        re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2957), "0"));
        if (Functions.isHSIndex(this.mStockCode)) {
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2965), "0"));
        }
        if (this.stockMarket == 13) {
            re.addPacketStatisticItem(new UserPacketStatistic(String.valueOf(2987), "0"));
        }
    }

    /**
     * Asks for 21 ticks starting at `curIndex` and sends them with the flag true; the reply goes
     * through the 2941 branch of `httpTYPE_STOCK`.
     */
    public void setJLTable(int curIndex) {
        StructRequest req = new StructRequest(2941);
        req.writeString(this.mStockCode);
        req.writeInt(curIndex);
        req.writeShort(21);
        Request re = new Request(req, this.mWManager.getScreenId());
        BaseThread.getInstance().getNetWork().sendMarketRequest(re, true);
    }

    /**
     * Passing null turns the notification in `httpCompleted` off.
     */
    public void setObserver(DataObserve o) {
        this.mDataObserver = o;
    }

    /**
     * Position last stored by `sendMinRequest` or reloaded from the chart by `setMinSend`.
     */
    public int getMinPos() {
        return this.minutePosition;
    }

    /**
     * May differ from `Functions.getMarket` for the code after `adjustOptionType` or `clear()`,
     * which sets it to 0.
     */
    public int getMarket() {
        return this.stockMarket;
    }
}
