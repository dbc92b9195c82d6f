/*
 * Stand-in for the app's dispatch ("DD") and quote ("Hang") server: TCP on 127.0.0.1 with the
 * app's framing (see Wire), one reply frame per request frame, in order. Every answer is computed
 * per request from a MarketDay data set; nothing is canned.
 *
 * Records answered (ids as the app sends them):
 *   1000  init: quote and trade "host:port" (this server's own address and the configured trade
 *         address), the NoticeBook's current notice, the app version the content stand-in serves
 *         (download/yyz/YyzplusVer.json: version, address, words; update flag when it is newer than
 *         the version asked), no cloud list (BootstrapManager.processInitialPacketResp, InitScreen).
 *   2954  kind 0: the NoticeBook's newest notice (SettingScreen 系统公告, InitScreen's first start).
 *   2955  quote lists: the code-list form (u16 list, u16 field mask, strings codes; e.g. 107/106
 *         with mask 0x8081 from HomePageDataManager) and the ranking form (u16 list, u16 mask,
 *         u8 sort field, u8 direction, u16 start, u16 count; list 0 = all A-shares). Reply:
 *         u16 list, u16 mask, u16 total, u16 count, rows (fixed part + one block per mask bit).
 *   2207  index ticker: every index of the data set (WindowsManager.httpCompleted_Base).
 *   2963  server time: the data set's date and time.
 *   2989  HK-Connect southbound (the 港股通 table, list 207): the data set's time in seconds since
 *         1970 at Beijing time, the buy and sell reference rates (MarketDay.hkReferenceRate, 4
 *         decimals), the day's quota and what is left of it (quota - bought + sold), in yuan.
 *   2948  phone/user id, 2972 user actions, 2908 tell a friend: from the UserBook; an init (1000)
 *         sent without a 2972 record also gets the book's key (2972/125), on which the app logs in.
 *   3000  log reply "2, inner id, 0, len" (+ byte 0 for 104: no log upload).
 *   3001  public-message heartbeats 101, 102, 317, 318, 500, 512 from the NoticeBook's state; the
 *         price alerts 300 (set), 308 (edit), 301 (delete), 307 (list) and 302 (history) from the
 *         WarningBook's state. After a frame carrying a 3001 record, alerts the day's quotes meet
 *         are pushed once, as a frame of its own (byte 0, then the 3001 record with flag 3), with
 *         the notices a 102 reply queued (310).
 *   3005  the JSON news services of NewsDesk (own-stock news by the codes sent).
 *   2978  pushed quotes of the codes subscribed to (QuotePush).
 *   2939  a stock's static record: code, name, type, decimals, previous close, the day's price
 *         limits (10 %, 20 % for SZ300/SH688 codes, none for indices), float shares in hands, total
 *         shares in hands, margin flag (MinDataManager, KlineChartFragment,
 *         PankouInformationFragment); an unknown code gets an empty record (MinDataManager: "stock
 *         does not exist").
 *   2940  a stock's quote: last, open, high, low, volume, amount, volume ratio, outer volume,
 *         current hand and the order book (DayTape).
 *   2943  stock search (payload: the typed text, upper-cased): the stocks whose code, with or without
 *         its market prefix, or pinyin initials (market-pinyin.csv) start with it, or whose name
 *         holds it, as code, name, type (SearchStockScreen).
 *   2984, 2973, 2929  sector ranking, a stock's sectors, index contribution: computed by Plates
 *         from market-plates.csv and the members' quotes; 2955 lists 105 and 41 are the sectors, a
 *         sector's id (BI0485: 485) lists its members, and a sector's code in the code-list form its row.
 *   2936  the other start's (view.InitScreen) VIP login: UserBook.vipLogin.
 *   2981, 2938, 2331  futures exchanges, an exchange's contracts, a fund type's funds: OtherMarkets
 *         from market-other.csv (contract prices from the data set).
 *   2942, 2941, 2204, 2206, 2944, 2976, 2918, 2919  minute line, ticks, order book, index breadth,
 *         K-line (minute periods, days, weeks, months), big trades, daily DDX and DDY: computed by DayTape from the data
 *         set and market-history.csv.
 *   2923, 2957, 2960, 2962, 2959, 2946, 2920, 2928, 2933, 2958  the stock page's fund flow per minute,
 *         news time, attention and attention lists, system warnings, daily DDZ, SUPL and BS points,
 *         ex-rights (market-exrights.csv): StockPageDesk.
 *   2310, 2311  a fund's net-value trend: FundDesk from the funds of OtherMarkets.
 *   2949, 2950, 2954 kind 1  the stock pools, a sub-pool's members and the pools' warning: StockPools
 *         from market-pools.csv (2954 kind 0 is the NoticeBook's page).
 *   1003  entrust addresses: the silver entrust at the trade address (EntrustSites).
 *   2972/132, 133  the silver program's palm beans and their transfer into the silver money
 *         (SilverTransfers, over the SilverBook given by setSilverBook).
 * 2955 codes may come without their market prefix ("399001"); they are matched on the rest of the
 * code. Ranking lists: 0 all A-shares, 1 Shanghai A, 2 Shenzhen A, 3 SZ002 codes, 4 SZ300 codes,
 * 102 the indices, 25 (5-minute change), 40 (fund flow), 50-52 (stage statistics) and 88-90 (DDE) all
 * A-shares (MarketManager's list numbers); any other list holds the rows whose lists column
 * names it (e.g. the Hong Kong lists 207, 31-35 of NewHKMarketFragment). A list comes in the order
 * of the sort field asked; lists 88-90 asked with no field the server sorts by come in the order of
 * their DDX, DDY or DDZ, lists 50-52 in that of their stage's rise.
 * Other records get no record in the reply; a reply with no records is the id-0 frame. Frames
 * the app sends without expecting an answer (3000 with sub-type 1, 3001 with sub-type 0) get none.
 * An HTTP POST on the same port (the app's HTTP fallback, body = request frame) is answered with
 * the reply frame as body; a POST of a 1902 quote pack (watch-list sync) by the FreeStockBook.
 *
 * The app reaches it through its own server setting (RMS, as view.ScrectScreen writes it):
 * SERIP = getAddress(), SERTRADEIP = the trade address, CONN_FLAG = 1. A first start still asks
 * the built-in dispatch addresses (no setting replaces them then): with the JVM's socksProxyHost /
 * socksProxyPort pointing here, those connections arrive as SOCKS5 and are answered here too.
 */
package com.obravan.standin.market;

import com.obravan.standin.LoopbackServer;
import com.obravan.standin.content.ContentServer;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.Wire.In;
import com.obravan.standin.market.Wire.Out;
import com.obravan.standin.market.Wire.Record;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.ToIntFunction;

import org.json.JSONException;
import org.json.JSONObject;

public final class QuoteServer extends LoopbackServer {

    private final MarketDay market;
    private final WarningBook warnings;
    private final UserBook users = UserBook.withDefaultData();
    private final SilverTransfers transfers = new SilverTransfers(users);
    private final DayTape tape;
    private final NewsDesk news;
    private final NoticeBook notices;
    private final FreeStockBook freeStocks;
    private final Plates plates;
    private final OtherMarkets others;
    private final StockPageDesk stockPage;
    private final FundDesk fundDesk;
    private final StockPools pools;
    private final Map<String, String> initials = new HashMap<>();
    private volatile String quoteAddress;
    private volatile String tradeAddress = "127.0.0.1:0";

    public QuoteServer(MarketDay market) {
        super("quote");
        this.market = market;
        this.warnings = new WarningBook(market);
        this.tape = new DayTape(market, MarketDay.defaultFile().resolveSibling("market-history.csv"));
        this.news = new NewsDesk(market, MarketDay.defaultFile().resolveSibling("stock-news.csv"));
        this.notices = new NoticeBook(MarketDay.defaultFile().resolveSibling("notices.csv"));
        this.freeStocks = new FreeStockBook(MarketDay.defaultFile().resolveSibling("free-stocks.csv"));
        this.plates = new Plates(market, MarketDay.defaultFile().resolveSibling("market-plates.csv"));
        this.others = new OtherMarkets(market, MarketDay.defaultFile().resolveSibling("market-other.csv"));
        this.fundDesk = new FundDesk(others);
        this.pools = new StockPools(market, tape, MarketDay.defaultFile().resolveSibling("market-pools.csv"));
        this.stockPage = new StockPageDesk(market, tape, plates, MarketDay.defaultFile().getParent());
        for (String[] f : DayTape.rows(MarketDay.defaultFile().resolveSibling("market-pinyin.csv"))) initials.put(f[0], f[1]);
    }

    /** A server over MarketDay.defaultFile(). */
    public static QuoteServer withDefaultData() throws IOException {
        return new QuoteServer(MarketDay.load(MarketDay.defaultFile()));
    }

    /** The trade "host:port" sent in the 1000 reply; it must differ from the quote address. */
    public QuoteServer setTradeAddress(String hostPort) {
        tradeAddress = hostPort;
        return this;
    }

    /** The silver book whose beans and money the transfers (2972/132, 133) move. */
    public QuoteServer setSilverBook(com.obravan.standin.trade.SilverBook book) {
        transfers.book = book;
        return this;
    }

    /** The quote "host:port" sent in the 1000 reply; by default this server's own address. */
    public QuoteServer setQuoteAddress(String hostPort) {
        quoteAddress = hostPort;
        return this;
    }

    public QuoteServer setVerbose(boolean on) {
        verbose = on;
        return this;
    }

    public MarketDay market() {
        return market;
    }

    /** The users, the phones and cards they bind, the SMS codes issued. */
    public UserBook users() {
        return users;
    }

    /** The minute line, ticks, order book and bars computed from the data set. */
    public DayTape tape() {
        return tape;
    }

    /** The sectors computed from their member stocks. */
    public StockPools pools() {
        return pools;
    }

    public Plates plates() {
        return plates;
    }

    /** The futures exchanges and the open-ended funds. */
    public OtherMarkets others() {
        return others;
    }

    /** The stock page's fund flow, news time, attention, day indicators and ex-rights; the system warnings. */
    public StockPageDesk stockPage() {
        return stockPage;
    }

    /** A fund's net-value trend. */
    public FundDesk funds() {
        return fundDesk;
    }

    /** The price alerts the app has set here. */
    public WarningBook warnings() {
        return warnings;
    }

    /** The JSON news services (3005) and the questions asked there. */
    public NewsDesk news() {
        return news;
    }

    /** The watch lists kept per phone (1902 sync). */
    public FreeStockBook freeStocks() {
        return freeStocks;
    }

    /** The public notices and push messages held here. */
    public NoticeBook notices() {
        return notices;
    }

    @Override
    protected void serve(InputStream in, OutputStream out) throws IOException {
        in.mark(1);
        int first = in.read();
        if (first < 0) return;
        if (first == 5) {
            acceptSocks(in, out);
            in.mark(1);
            first = in.read();
        }
        in.reset();
        if (first >= 'A' && first <= 'Z') {
            serveHttp(in, out);
            return;
        }
        List<Record> frame;
        while ((frame = Wire.readRequestFrame(in)) != null) {
            byte[] reply = answer(frame);
            if (reply != null) {
                out.write(reply);
                out.flush();
            }
            byte[] push = frame.stream().anyMatch(r -> r.id == 3001) ? pushes() : null;
            if (push != null) {
                out.write(new Out().u8(0).u16(3001).u16(0).u16(push.length).raw(push).bytes());
                out.flush();
            }
        }
    }

    /**
     * A connection the JVM sends through its SOCKS proxy setting (socksProxyHost/Port pointing
     * here): the SOCKS5 greeting and CONNECT are accepted whatever the destination, and this server
     * answers the connection itself. That is how the app's built-in dispatch addresses, which no
     * app setting replaces on a first start, reach the stand-in instead of the network.
     */
    private void acceptSocks(InputStream in, OutputStream out) throws IOException {
        in.readNBytes(in.read());                       // offered methods
        out.write(new byte[] {5, 0});                   // no authentication
        out.flush();
        byte[] head = in.readNBytes(4);                 // ver, CONNECT, rsv, address type
        int length = head[3] == 1 ? 4 : head[3] == 4 ? 16 : in.read();
        in.readNBytes(length + 2);                      // address and port
        if (verbose) System.out.println("[quote] SOCKS connection taken over");
        out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, 0, 0});
        out.flush();
    }

    /** The app's HTTP fallback: POST http://host:port with the request frame as body. */
    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        byte[] body = readHttpBody(in);
        if (FreeStockBook.isSync(body)) {
            writeHttpReply(out, freeStocks.answer(body));
            return;
        }
        List<Record> frame = Wire.readRequestFrame(new ByteArrayInputStream(body));
        byte[] reply = frame == null ? Wire.replyFrame(new ArrayList<>()) : answer(frame);
        if (reply == null) reply = new byte[0];
        writeHttpReply(out, reply);
    }

    /** The reply frame for one request frame, or null when the app expects none. */
    byte[] answer(List<Record> request) {
        if (!request.isEmpty() && request.stream().allMatch(QuoteServer::noAck)) {
            log(request, null);
            return null;
        }
        List<Record> reply = new ArrayList<>();
        for (Record r : request) {
            try {
                byte[] p = answer(r);
                if (p != null) reply.add(new Record(r.id, 0, p));
            } catch (EOFException e) {
                if (verbose) System.out.println("[quote] short payload in record " + r.id);
            }
        }
        if (request.stream().anyMatch(r -> r.id == 1000) && request.stream().noneMatch(r -> r.id == 2972)) {
            reply.add(new Record(2972, 0, users.keyRecord()));
        }
        log(request, reply);
        answered.incrementAndGet();
        return Wire.replyFrame(reply);
    }

    /** 3000 with sub-type 1 (user actions, packet statistics) and 3001 with sub-type 0 (305 poll). */
    private static boolean noAck(Record r) {
        return r.payload.length > 0
                && (r.id == 3000 && r.payload[0] == 1 || r.id == 3001 && r.payload[0] == 0);
    }

    private byte[] answer(Record r) throws EOFException {
        switch (r.id) {
            case 1000: return init(new In(r.payload));
            case 2954: return new In(r.payload).u16() == 1 ? pools.answer(r.id, r.payload) : notices.page();
            case 2955: return quotes(r.payload);
            case 2207: return indexTicker();
            case 2963: return serverTime();
            case 2989: return southbound();
            case 2948: return users.phoneAndId(r.payload);
            case 2972: return SilverTransfers.takes(r.payload) ? transfers.answer(r.payload) : users.answer(r.payload);
            case 2908: return users.tellFriend(r.payload);
            case 3000: return userLog(r.payload);
            case 3001: return warning(r.payload);
            case 3005: return news.answer(r.payload);
            case 2939: return stockStatic(new In(r.payload));
            case 2978: return QuotePush.answer(r.payload, this::find);
            case 2940: return stockQuote(new In(r.payload));
            case 2943: return search(new In(r.payload));
            case 2944: case 2942: case 2941: case 2204: case 2206: case 2976: case 2918: case 2919: return tape.answer(r.id, new In(r.payload));
            case 2984: case 2973: case 2929: return plates.answer(r.id, r.payload);
            case 2981: case 2938: case 2331: return others.answer(r.id, r.payload);
            case 2936: return users.vipLogin(r.payload);
            case 2310: case 2311: return fundDesk.answer(r.id, new In(r.payload));
            case 2949: case 2950: return pools.answer(r.id, r.payload);
            case 2300: return FundLists.allFunds(others, new In(r.payload));
            case 2923: case 2957: case 2960: case 2962: case 2959: case 2946: case 2920: case 2928: case 2933: case 2958: return stockPage.answer(r.id, r.payload);
            case 1003: return EntrustSites.answer(new In(r.payload), tradeAddress);
            default: return null;
        }
    }

    private byte[] init(In in) throws EOFException {
        String version = in.has(2) ? in.str() : "";
        String quote = quoteAddress != null ? quoteAddress : getAddress();
        JSONObject served = new JSONObject();
        try {
            served = new JSONObject(new String(Files.readAllBytes(ContentServer.defaultRoot()
                    .resolve("download/yyz/YyzplusVer.json")), StandardCharsets.UTF_8)).getJSONObject("android");
        } catch (IOException | JSONException e) {
            // none served: the client's own version, no update
        }
        String newest = served.optString("version", version);
        int update = newer(newest, version) ? 1 : 0;
        return new Out()
                .strs(quote).strs(tradeAddress)
                .str(notices.current())
                .str(newest)
                .str(served.optString("loadAddress"))
                .u8(update)
                .u8(0).u8(0).u8(0).u16(0).str(served.optString("noticeText")).u16(0).u8(0).strs() // warn flag 0, update words
                .u16(0)           // no cloud addresses
                .bytes();
    }

    /** Whether dotted version a is above b, part by part as numbers ("" below any). */
    static boolean newer(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : -1;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : -1;
            if (p != q) return p > q;
        }
        return false;
    }

    private byte[] indexTicker() {
        List<Quote> idx = market.ofType(0);
        Out o = new Out().u16(idx.size());
        for (Quote q : idx) o.str(q.name).u8(q.decimals).i32(q.last).i32(q.prevClose).i32(q.amount);
        return o.bytes();
    }

    private byte[] serverTime() {
        return new Out().u16(market.year).u8(market.month).u8(market.day)
                .u8(market.hour).u8(market.minute).u8(market.second).bytes();
    }

    private byte[] southbound() {
        long time = LocalDateTime.of(market.year, market.month, market.day, market.hour, market.minute, market.second)
                .toEpochSecond(ZoneOffset.ofHours(8));
        return new Out().i32((int) time)
                .i32(market.hkReferenceRate(0).unscaledValue().intValueExact())
                .i32(market.hkReferenceRate(1).unscaledValue().intValueExact())
                .i32((int) market.southboundQuota)
                .i32((int) (market.southboundQuota - market.southboundBought + market.southboundSold)).bytes();
    }

    private byte[] quotes(byte[] payload) throws EOFException {
        In in = new In(payload);
        int list = in.u16();
        int mask = in.u16();
        List<Quote> rows = new ArrayList<>();
        int total;
        List<String> codes = codeList(payload);
        if (codes != null) {
            for (String c : codes) {
                Quote q = find(c);
                if (q != null) rows.add(q);
            }
            total = rows.size();
        } else {
            int sortField = in.u8();
            int direction = in.u8();
            int start = in.u16();
            int count = in.u16();
            List<Quote> pool = pool(list);
            if (count == 0) count = pool.size();   // a list asked for with no count: all its rows
            ToIntFunction<Quote> key = sortKey(sortField, list, mask);
            if (key == null) key = sortKey(ownField(list), list, mask);
            if (key != null) {
                Map<Quote, Integer> figures = new HashMap<>();
                for (Quote q : pool) figures.put(q, key.applyAsInt(q));
                Comparator<Quote> cmp = Comparator.comparingInt(figures::get);
                pool.sort(direction == 0 ? cmp.reversed() : cmp);
            }
            total = pool.size();
            rows = pool.subList(Math.min(start, total), Math.min(start + count, total));
        }
        Out o = new Out().u16(list).u16(mask).u16(total).u16(rows.size());
        for (Quote q : rows) row(o, q, list, mask);
        return o.bytes();
    }

    /** The stock or sector of the code, which may lack its market prefix ("399001"); null when unknown. */
    private Quote find(String code) {
        Quote q = market.get(code);
        if (q != null || code == null || code.length() < 3) return q;
        for (Quote x : market.all()) if (x.code.substring(2).equals(code.trim())) return x;
        for (Quote p : plates.quotes()) if (p.code.equals(code)) return p;
        return null;
    }

    /** The rows of a ranking list (MarketManager's numbers), in the data set's order. */
    private List<Quote> pool(int list) {
        List<Quote> out = new ArrayList<>();
        if (list == 105 || list == 41) return plates.quotes();
        if (plates.members(list) != null) return plates.members(list);
        for (Quote q : market.all()) {
            boolean in;
            switch (list) {
                case 0: case 25: case 40: case 50: case 51: case 52: case 88: case 89: case 90: in = q.type == 1; break;
                case 1: in = q.type == 1 && q.code.startsWith("SH"); break;
                case 2: in = q.type == 1 && q.code.startsWith("SZ"); break;
                case 3: in = q.type == 1 && q.code.startsWith("SZ002"); break;
                case 4: in = q.type == 1 && q.code.startsWith("SZ300"); break;
                case 102: in = q.type == 0; break;
                default: in = q.lists.contains(list);
            }
            if (in) out.add(q);
        }
        return out;
    }

    /** The codes when the payload is the code-list form, else null (the ranking form). */
    private static List<String> codeList(byte[] payload) {
        In in = new In(payload);
        try {
            in.u16();
            in.u16();
            List<String> codes = in.strs();
            return in.left() == 0 ? codes : null;
        } catch (EOFException e) {
            return null;
        }
    }

    /**
     * Sort fields seen in the code: 1 change rate (NewHSMarketFragment ZDF, ModuleSubFragment),
     * 2 volume, 3 amount, 4 price, 5-8 the stage block's two rises and turnovers (PartstaticScreen),
     * 10-16 the DDE block's DDX, DDY, DDZ, 5-day and 60-day DDX, red days of 10 and in a row
     * (Level2RankingScreen), 17 net fund flow, 18 and 19 that over the flow's longer periods
     * (SVListScreen), 20 volume ratio, 21 turnover, 22 amplitude, 23 外盘, 24 内盘, 25 five-minute
     * change, 26 委比 (TableLayoutUtils). Others: null.
     */
    private ToIntFunction<Quote> sortKey(int field, int list, int mask) {
        switch (field) {
            case 5: case 6: case 7: case 8: return q -> stage(q, list, mask)[field - 5];
            case 10: case 11: case 12: case 13: case 14: case 15: case 16: return q -> stockPage.dde(q)[field - 10];
            case 23: return this::outer;
            case 24: return this::inner;
            case 26: return tape::orderRatio;
            case 1: return Quote::changeRate;
            case 2: return q -> q.volume;
            case 3: return q -> q.amount;
            case 4: return q -> q.last;
            case 20: return q -> q.volumeRatio;
            case 22: return q -> q.prevClose == 0 ? 0 : (int) Math.round((q.high - q.low) * 10000.0 / q.prevClose);
            case 17: return q -> q.inflow - q.outflow;
            case 18: case 19: return q -> {
                int[] f = flow(q, FLOW_DAYS[field - 18]);
                return f[0] - f[1];
            };
            case 21: return stockPage::attention;
            case 25: return q -> q.fiveMinChange;
            default: return null;
        }
    }

    /** The sort field of a list's own figure: DDX, DDY, DDZ for lists 88-90, the stage's rise for 50-52; else 0. */
    private static int ownField(int list) {
        return list >= 88 && list <= 90 ? list - 78 : list >= 50 && list <= 52 ? 5 : 0;
    }

    /**
     * The trading days of the fund-flow block's two longer periods (2955 bit 12), a week and a month:
     * the app's 最近1周 and 最近1月 (TableLayoutAbstractActivity).
     */
    private static final int[] FLOW_DAYS = {5, 20};

    /**
     * The stage block of a row (2955 bit 10): rise and turnover over two stages. Asked with the
     * fund-flow block (bit 12), the flow's two longer periods, as SVListScreen and StockCashFragment
     * read it beside the flow; else as PartstaticScreen reads it under its 5日/10日 columns, the
     * list's stage, 5 days (list 50 and every list but the two longer), 10 (list 51) or 20 days
     * (list 52), then twice that.
     */
    private int[] stage(Quote q, int list, int mask) {
        int n = list == 51 ? 10 : list == 52 ? 20 : 5;
        int[] days = bit(mask, 12) ? FLOW_DAYS : new int[]{n, 2 * n};
        int[] a = stage(q, days[0]), b = stage(q, days[1]);
        return new int[]{a[0], a[1], b[0], b[1]};
    }

    /**
     * Rise and turnover over n days (DayTape.stage); a sector's from its members' as its index and
     * volume are: their rises weighted by float value, their volume over their float shares.
     */
    public int[] stage(Quote q, int n) {
        List<Quote> members = plates.members(q);
        if (members == null) return tape.stage(q, n);
        double weight = 0, rise = 0, shares = 0, turnover = 0;
        for (Quote m : members) {
            int[] s = tape.stage(m, n);
            double w = (double) m.floatShares * m.prevClose;
            weight += w;
            rise += w * s[0];
            shares += m.floatShares;
            turnover += (double) m.floatShares * s[1];
        }
        return new int[]{(int) Math.round(rise / weight), (int) Math.round(turnover / shares)};
    }

    /** Inflow, outflow and amount over n days (DayTape.flow); a sector's summed over its members, as its day's are. */
    public int[] flow(Quote q, int n) {
        List<Quote> members = plates.members(q);
        if (members == null) return tape.flow(q, n);
        int[] sum = new int[3];
        for (Quote m : members) {
            int[] f = tape.flow(m, n);
            for (int i = 0; i < 3; i++) sum[i] += f[i];
        }
        return sum;
    }

    /** 外盘 in hands as 2940 sends it; none for an index or sector. */
    private int outer(Quote q) {
        return q.type == 0 ? 0 : tape.outer(q);
    }

    /** 内盘 in hands: the rest of the day's volume. */
    private int inner(Quote q) {
        return q.type == 0 ? 0 : q.volume - outer(q);
    }

    /**
     * One row: code, name, decimals, type, previous close, open, last, high, low, amount (10k
     * yuan), then one block per set mask bit in bit order, as the app's 2955 readers take them
     * (MyStockInfo.decode, NewHSMarketFragment, StockListScreen, PartstaticScreen,
     * Level2RankingScreen). 外盘 and 内盘 go in shares (hands x 100): the app's readers show them in
     * hundredths, as hands. Blocks whose meaning the code does not show are sent as zeros.
     */
    private void row(Out o, Quote q, int list, int mask) {
        o.str(q.code).str(q.name).u8(q.decimals).u8(q.type)
                .i32(q.prevClose).i32(q.open).i32(q.last).i32(q.high).i32(q.low).i32(q.amount);
        if (list == 105) o.u16(Plates.id(q));
        if (bit(mask, 0)) o.u16(0).i32(q.volume);                 // volume in hands
        if (bit(mask, 1)) o.u16(0);
        if (bit(mask, 2)) o.u16(0);
        if (bit(mask, 3)) o.u16(q.volumeRatio);                   // volume ratio x100
        if (bit(mask, 4)) o.u16(stockPage.attention(q));          // turnover, 0.01 % (a sector's, its members' volume over their float shares)
        if (bit(mask, 5)) o.u16(q.fiveMinChange);                 // five-minute change, 0.01 %
        if (bit(mask, 6)) o.u16(tape.orderRatio(q));              // 委比, 0.01 %
        if (bit(mask, 7)) o.u8(0);                                // notice flag
        if (bit(mask, 8)) o.i32(outer(q) * 100).i32(inner(q) * 100);
        if (bit(mask, 9)) o.i32(0).i32(0);
        if (bit(mask, 10)) for (int v : stage(q, list, mask)) o.i32(v);
        if (bit(mask, 11)) {
            int[] d = stockPage.dde(q);
            o.u16(d[0]).u16(d[1]).i32(d[2]).i32(d[3]).i32(d[4]).u8(d[5]).u8(d[6]);
        }
        if (bit(mask, 12)) {                                      // inflow, outflow; the same and amount over the two longer periods
            int[] week = flow(q, FLOW_DAYS[0]), month = flow(q, FLOW_DAYS[1]);
            o.i32(q.inflow).i32(q.outflow).i32(week[0]).i32(week[1]).i32(week[2]).i32(month[0]).i32(month[1]).i32(month[2]);
        }
        if (bit(mask, 13)) {   // a contract's previous open interest and settlement, open interest, the day's settlement (its average price)
            int[] p = others.position(q);
            if (p == null) o.i32(0).i32(0).i32(0).i32(0);
            else o.i32(p[1]).i32(p[2]).i32(p[0]).i32(tape.minutes(q)[DayTape.POINTS - 1][3]);
        }
        if (bit(mask, 14)) o.u16(0).u16(0).u16(0).u16(0).u16(0).u16(0);
        if (bit(mask, 15)) o.u8(q.loan ? 1 : 0);                  // margin-trading flag
    }

    private static boolean bit(int mask, int n) {
        return (mask >>> n & 1) != 0;
    }

    /**
     * 2939 (payload: code): code, name, u8 type, u8 decimals, u16 0, previous close, limit up,
     * limit down, float shares (hands), total shares (hands), u8 margin flag.
     */
    private byte[] stockStatic(In in) throws EOFException {
        Quote q = find(in.str());
        if (q == null) return new byte[0];
        int limit = q.type == 0 ? 0 : q.code.startsWith("SZ300") || q.code.startsWith("SH688") ? 20 : 10;
        int up = limit == 0 ? 0 : (int) Math.round(q.prevClose * (100 + limit) / 100.0);
        int down = limit == 0 ? 0 : (int) Math.round(q.prevClose * (100 - limit) / 100.0);
        return new Out().str(q.code).str(q.name).u8(q.type).u8(q.decimals).u16(0)
                .i32(q.prevClose).i32(up).i32(down).i32(q.floatShares * 100).i32(q.totalShares * 100)
                .u8(q.loan ? 1 : 0).bytes();
    }

    /**
     * 2940 (payload: code): u8 0, last, open, high, low, volume (hands), amount (10k yuan), outer
     * volume (the buy ticks'), current hand (the last tick's), open interest 0, u16 volume ratio
     * x100, u16 levels and the order book's price/volume pairs (DayTape). Unknown code: no record.
     */
    private byte[] stockQuote(In in) throws EOFException {
        Quote q = find(in.str());
        if (q == null) return null;
        List<int[]> ticks = tape.ticks(q);
        int[][] book = tape.book(q);
        Out o = new Out().u8(0).i32(q.last).i32(q.open).i32(q.high).i32(q.low).i32(q.volume).i32(q.amount)
                .i32(tape.outer(q)).i32(ticks.get(ticks.size() - 1)[2]).i32(0).u16(q.volumeRatio).u16(book.length);
        for (int[] level : book) o.i32(level[0]).i32(level[1]);
        return o.bytes();
    }

    /**
     * 2943: u16 count, then code, name, u8 type of each stock whose code or the pinyin initials of
     * its name (market-pinyin.csv) start with the text, or whose name holds it.
     */
    private byte[] search(In in) throws EOFException {
        String text = in.str().trim().toUpperCase(Locale.ROOT);
        List<Quote> hits = new ArrayList<>();
        for (Quote q : market.all()) {
            if (!text.isEmpty() && (q.code.startsWith(text) || q.code.substring(2).startsWith(text)
                    || initials.getOrDefault(q.code, "-").startsWith(text) || q.name.contains(text))) hits.add(q);
        }
        Out o = new Out().u16(hits.size());
        for (Quote q : hits) o.str(q.code).str(q.name).u8(q.type);
        return o.bytes();
    }

    /** Payload: u8 sub-type, then the inner record, whose id is the u16 at bytes 1..2. */
    private static byte[] userLog(byte[] p) {
        if (p.length < 3 || p[0] == 1) return null;
        int inner = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
        byte[] body = inner == 104 ? new byte[]{0} : new byte[0];
        return new Out().u8(2).u16(inner).u16(0).u16(body.length).raw(body).bytes();
    }

    /** Payload as for 3000; the reply's sub-record carries an extra i32 (the warning extend). */
    private byte[] warning(byte[] p) throws EOFException {
        if (p.length < 3 || p[0] != 2) return null;
        int inner = (p[1] & 0xFF) | (p[2] & 0xFF) << 8;
        In in = new In(p);
        in.u8();
        in.u16();
        in.u16();
        in.u16();
        in.i32();
        byte[] body = warnings.answer(inner, in);
        if (body == null) body = notices.answer(inner, in);
        if (body == null) return null;
        return new Out().u8(2).u16(inner).u16(0).u16(body.length).i32(0).raw(body).bytes();
    }

    /** The flag-3 push of the alerts met and the notices queued, or null when there is none. */
    private byte[] pushes() {
        byte[] alerts = warnings.pushes();
        byte[] news = notices.pushes();
        if (news == null) return alerts;
        return (alerts != null ? new Out().raw(alerts) : new Out().u8(3)).raw(news).bytes();
    }

    private void log(List<Record> request, List<Record> reply) {
        if (!verbose) return;
        StringBuilder b = new StringBuilder("[quote] <-");
        for (Record r : request) b.append(' ').append(r.id);
        if (reply == null) {
            b.append("  (no reply expected)");
        } else {
            b.append("  ->");
            for (Record r : reply) b.append(' ').append(r.id).append('(').append(r.payload.length).append(')');
        }
        System.out.println(b);
    }
}
