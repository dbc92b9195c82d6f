/*
 * Stand-in for the app's trade server: TCP on 127.0.0.1 in the app's trade framing, one reply
 * frame per request frame, in order (the app pairs them first in, first out). Frames, packs and
 * holders are encoded and decoded with the app's own trade.n classes (TradePack, DataHolder,
 * DataBuffer, AES, MD5), so the format cannot drift from the app's. Every answer is computed from
 * a TradeBook (accounts, cash, positions, orders, deals, linked banks); nothing is canned.
 *
 * Frame: u32 crc32 | u8 seq | u8 packCount | u32 copyNum | u32 requestId | u32 sessionId |
 * u32 dataLen | packs; pack: u8 type | u32 len | payload (13 key exchange, 14 AES under the
 * session key, 15 plain). A reply goes out in the type its request came in.
 *
 * Key exchange (type 13, BootstrapManager.sendD / AccountList.send): tradeName[20] | i32 0 |
 * mobile[20] | clientRandom[16] | i32; reply: bool known | challenge[16] |
 * AES(challenge, key)[16] | i32 session id, where key = MD5(challenge + communication password +
 * clientRandom). A client with the wrong password derives another key and says so itself.
 * Heartbeat: an empty pack, answered by an empty pack.
 *
 * Functions answered (DataHolder field 21004; the reply carries the id + 1; 21008 error number,
 * 0 = success, 21009 error text; 1289 total rows of a paged query; paging by 1206 first row and
 * 1277 row count):
 *   13028  register a mobile (2002); a new number gets a communication password, which the
 *          server prints (it stands for the SMS)                           InitVerifedBySmsPwd
 *   13008  accounts bound to a mobile (2002 mobile, 2007 communication password)   AccountList
 *   12054  regions (1295 number, 1006 name)                                          RegionTable
 *   12056  branches of region 1295 (1005 number, 1006 name)            RegionTable, DepartTable
 *   13006  bind an account to the mobile (the same check plus 1016 / 1021)         TradeLogin
 *   11100  trade login (1021 type, 1016/1019 account, 1030 password); row 0 carries the session
 *          token 21010 every later request copies, then one row per shareholder account
 *   11154  shareholder accounts (1021, 1019, 1394)                                 TradeLogin
 *   11104  funds per currency (1028; 9 = all)           TradeMenuGeneral, HoldingTable
 *   11146  positions (1019 / 1036 filters)              HoldingTable, Entrust (sell quantity)
 *   11102  quote for an order (1036 code)                                          Entrust
 *   11110  most shares the cash buys at a price (1041)                             Entrust
 *   11116  place an order (1026 side, 1021, 1019, 1036, 1041 price, 1040 quantity) Entrust
 *   11114  cancel an order (1042 contract number)                                  CancelTable
 *   11134  today's orders (1026 "" all, 0 buy, 1 sell, 2 open only; 1036 code)    EntrustTable, CancelTable
 *   11136  orders between dates 1022 and 1023                                    EntrustTable
 *   11140  today's deals (1036 / 1026 filters)                                    BargainTable
 *   11142  deals between dates 1022 and 1023                                     BargainTableH
 *   11118  linked banks (1186 code, 1187 name, 1028 currency, 1189 passwords needed for the
 *          direction 1026: 0 bank to securities and 2 bank balance need the bank password,
 *          1 securities to bank the fund password)                  Transfer, TransferTable
 *   11120  transfer (1026 direction, 1186, 1192 amount, 1188 bank / 1031 fund password)  Transfer
 *   11122  bank balance (1186, 1188 bank password)                                Transfer
 *   11124  transfers of a bank (1186, paged)                                      TransferTable
 *   11128  change the trade password (1030 current, 1032 new)                     AccountPass
 *   11924  fund companies (1115 code, 1089 name)                  FundCompanyTable, FundVoteEntrust
 *   11926  the client's fund accounts (1089, 1114 fund account, 1020 name, 1288 date)  FundOpenTable
 *   11918  open a fund account (1115 company, 1293 1 new / 0 register the existing 1114; 1735
 *          address, 1736 postcode, 1737 phone); the row carries 1114            FundOpenForm
 *   11916  funds on sale (1090 / 1115 filters; 1091 name, 1094 net value, 1123 state, 1323 risk
 *          level, 1089 company, 1286 subscription mode, 1259 total shares)  FundInfo, FundEntrust
 *   11904  fund order (1026 business: 0 subscribe, 1 purchase with 1093 amount; 2 redeem with
 *          1111 shares; 3 convert 1111 shares of 1090 into 1106; 4 dividend mode 1099: 0
 *          reinvest, 1 cash)                  FundEntrust, FundAtone, FundTransfer, FundDividend
 *   11902  cancel a fund order still unconfirmed (1042)                          FundCancelTable
 *   11906  fund holdings (1090 filter; 1092 shares, 1098 available, 1065 value, 1099 dividend
 *          mode)                                          FundHoldingTable, FundAtone, FundDividend
 *   11908  fund orders between dates 1022 and 1023 (1283 business, 1043 status)
 *                                                                FundEntrustTable, FundCancelTable
 *   11912  confirmed fund orders between dates 1022 and 1023 (1112 shares)     FundBargainTable
 *   12078  risk levels (1322 level, 1336 name, 1354 / 1355 score range)         FundRiskEvaluation
 *   12076  risk questions from 1352, 1353 of them (1360 question, 1361.. options, 1371.. their
 *          grades, 1381 option count)                                            FundRiskEvaluation
 *   12068  the answered questionnaire (1333 "count,answers,score,flag,"; flag A = complete,
 *          else the level 1322 the client chose); sets the client's level       FundRiskEvaluation
 *   12164  sign the risk disclosure                                                  FundMenu
 *   12644  cash steward withdrawal reservation: 1026 "1" apply (2384 amount, 1022 first and 1023
 *          last day), "0" cancel (1042)                    ReservationFragment, ReservationQueryFragment
 *   12646  the reservations in force (1042, 2384, 1022, 1023, 1043 state; paged)  ReservationQueryFragment
 *   12554  today's new shares (1036 filter; 1037 name, 1041 issue price, 1040 most shares, 1021)
 *   12890  strategy orders in state 1043 (D, A, E, C; 1042 number, 1905 type, 1026 / 1027 side,
 *          1904 trigger, 1041 price, 1040 quantity)                                StrategyListFragment
 *   12892  cancel a strategy order (1042)                                          StrategyListFragment
 *   12894  strategy agreements (1868 id, 1867 address, 1581 "1" signed; header 1026 "2")
 *   12896  sign one (1868)                                                         StrategyRiskPresenter
 *   12394  certificate: the P10 request 1900 (Base64) with the password 1031 gets a certificate
 *          issued by the stand-in's own CA (1900, Base64 DER)
 *   12396  contract signed with a certificate: 1903 its serial, 1902 the signature, 1901 the text
 *                                                                               CertificateChecker
 * Bond pledges by PledgeDesk, opening the delisting and risk-warning boards by BoardDesk, warrant
 * exercise by WarrantDesk, binary-option orders by OptionDesk, shareholder-meeting votes by VoteDesk, quoted repos by RepoDesk, share quotation-transfer (三板) declarations by QuoteTransferDesk. The cash steward's signing states and products by StewardDesk; the e-contracts signed on the phone (cash-steward products and contract, treasure and agent-entrust agreements) by ContractDesk. Fund auto-investment plans are
 * answered by AipDesk. Moves of cash among a client's fund accounts are answered by CapitalDesk. The integrated queries (total assets, delivery slips, statement, repos not yet due, planned
 * transfers) are answered by HistoryDesk. Structured-fund split and merge by SplitDesk. New-share quotes, quotas, subscriptions (12508), allotment numbers and winning lots are answered
 * by IpoDesk. Account types, the column dictionary, the risk disclosure, mobile tokens and removing a saved
 * account are answered by AccountDesk.
 * A credit account's functions (and 12236, collateral in from its client's normal account) are
 * answered by MarginDesk; the HK-Connect functions of an account with an HK-Connect shareholder
 * account by HkConnectDesk; the silver program's functions (13064, 160xx) by SilverBook.
 * Anything else gets an error reply naming the function. Every function after the login needs
 * the login's token (21010); an unknown token gets an error asking to log in again.
 *
 * The app reaches it through the trade address of the quote stand-in's 1000 reply
 * (QuoteServer.setTradeAddress("127.0.0.1:" + port)) or the saved setting SERTRADEIP. An HTTP
 * POST on the same port (the app's HTTP fallback, body = request frame) is answered with the reply
 * frame as body.
 */
package com.obravan.standin.trade;

import com.android.dazhihui.trade.n.AES;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.MD5;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.standin.LoopbackServer;
import com.obravan.standin.market.MarketDay;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.trade.TradeBook.Account;
import com.obravan.standin.trade.TradeBook.Deal;
import com.obravan.standin.trade.TradeBook.Order;
import com.obravan.standin.trade.TradeBook.Position;
import com.obravan.standin.trade.TradeBook.Refusal;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TradeServer extends LoopbackServer {

    private static final int HEADER = TradePack.HEADER_SIZE;
    private static final SecureRandom RANDOM = new SecureRandom();

    private final TradeBook book;
    private final MarginDesk margin;
    private final AccountDesk accounts;
    private final HkConnectDesk hk;
    private final IpoDesk ipo;
    private final SplitDesk split;
    private final SilverBook silver = SilverBook.withDefaultData();
    private final HistoryDesk history;
    private final CapitalDesk capital;
    private final AipDesk aip;
    private final StewardDesk steward;
    private final PledgeDesk pledge;
    private final BoardDesk boards;
    private final WarrantDesk warrants;
    private final OptionDesk options;
    private final VoteDesk votes;
    private final RepoDesk repos;
    private final QuoteTransferDesk transfers;
    private final ContractDesk contracts;
    /** Key-exchange session id -> AES key. */
    private final Map<Integer, byte[]> keys = new ConcurrentHashMap<>();
    /** Login token (21010) -> account. */
    private final Map<String, Account> logins = new ConcurrentHashMap<>();

    public TradeServer(TradeBook book) {
        super("trade");
        this.book = book;
        this.margin = new MarginDesk(book);
        this.accounts = new AccountDesk(book);
        this.hk = new HkConnectDesk(book);
        this.ipo = new IpoDesk(book);
        this.split = new SplitDesk(book);
        this.history = new HistoryDesk(book);
        this.capital = new CapitalDesk(book);
        this.aip = new AipDesk(book);
        this.steward = new StewardDesk(book);
        this.pledge = new PledgeDesk(book);
        this.boards = new BoardDesk(book);
        this.warrants = new WarrantDesk(book);
        this.options = new OptionDesk(book);
        this.votes = new VoteDesk(book);
        this.repos = new RepoDesk(book);
        this.transfers = new QuoteTransferDesk(book);
        this.contracts = new ContractDesk(book, steward);
    }

    /** A server over TradeBook.defaultFile() and MarketDay.defaultFile(). */
    public static TradeServer withDefaultData() throws IOException {
        return new TradeServer(TradeBook.load(TradeBook.defaultFile(), MarketDay.load(MarketDay.defaultFile())));
    }

    public TradeBook book() {
        return book;
    }

    public RepoDesk repos() {
        return repos;
    }

    public ContractDesk contracts() {
        return contracts;
    }

    public QuoteTransferDesk transfers() {
        return transfers;
    }

    public VoteDesk votes() {
        return votes;
    }

    public OptionDesk options() {
        return options;
    }

    public WarrantDesk warrants() {
        return warrants;
    }

    public BoardDesk boards() {
        return boards;
    }

    public PledgeDesk pledge() {
        return pledge;
    }

    public AipDesk aip() {
        return aip;
    }

    public CapitalDesk capital() {
        return capital;
    }

    public SplitDesk split() {
        return split;
    }

    public IpoDesk ipo() {
        return ipo;
    }

    public AccountDesk accounts() {
        return accounts;
    }

    public SilverBook silver() {
        return silver;
    }

    public MarginDesk margin() {
        return margin;
    }

    public HkConnectDesk hk() {
        return hk;
    }

    public TradeServer setVerbose(boolean on) {
        verbose = on;
        return this;
    }

    @Override
    protected void serve(InputStream in, OutputStream out) throws IOException {
        in.mark(5);
        byte[] start = new byte[5];
        int got = in.readNBytes(start, 0, 5);
        in.reset();
        if (got == 5 && new String(start, StandardCharsets.ISO_8859_1).equals("POST ")) {
            serveHttp(in, out);
            return;
        }
        byte[] frame;
        while ((frame = readFrame(in)) != null) {
            out.write(answer(frame));
            out.flush();
        }
    }

    /** One whole frame (header and data), or null at the end of the stream. */
    private static byte[] readFrame(InputStream in) throws IOException {
        byte[] head = in.readNBytes(HEADER);
        if (head.length == 0) return null;
        if (head.length < HEADER) throw new EOFException("short trade header");
        int len = lenOf(head);
        if (len < 0 || len > (16 << 20)) throw new IOException("bad trade frame length " + len);
        byte[] frame = new byte[HEADER + len];
        System.arraycopy(head, 0, frame, 0, HEADER);
        new DataInputStream(in).readFully(frame, HEADER, len);
        return frame;
    }

    private static int lenOf(byte[] head) {
        DataBuffer b = new DataBuffer(head);
        b.get(HEADER - 4);
        return b.getInt();
    }

    /** The app's HTTP fallback: POST http://host:port with the request frame as body. */
    private void serveHttp(InputStream in, OutputStream out) throws IOException {
        writeHttpReply(out, answer(readHttpBody(in)));
    }

    // ---- frames and packs ----

    /** The reply frame for one request frame: one pack per request pack, same request id. */
    byte[] answer(byte[] frame) {
        int session = TradePack.sessionOf(frame);
        int requestId = frame.length >= HEADER ? requestIdOf(frame) : 0;
        byte[] key = keys.get(session);
        TradePack[] request = TradePack.decode(frame, key);
        List<TradePack> reply = new ArrayList<>();
        if (request == null) {
            reply.add(new TradePack(TradePack.TYPE_PLAIN,
                    error(null, -1, key == null && session != 0 ? "会话已失效，请重新登录" : "数据包校验失败").getData()));
        } else {
            for (TradePack p : request) {
                if (p.getType() == TradePack.TYPE_KEY_EXCHANGE) {
                    int[] newSession = new int[1];
                    byte[] out = keyExchange(p.getData(), newSession);
                    reply.add(new TradePack(TradePack.TYPE_KEY_EXCHANGE, out));
                    if (newSession[0] != 0) session = newSession[0];
                } else {
                    reply.add(new TradePack(p.getType(), business(p.getData())));
                }
            }
        }
        answered.incrementAndGet();
        return TradePack.encode(reply.toArray(new TradePack[0]), keys.get(session), session, requestId);
    }

    private static int requestIdOf(byte[] frame) {
        DataBuffer b = new DataBuffer(frame);
        b.get(10);
        return b.getInt();
    }

    private byte[] keyExchange(byte[] payload, int[] session) {
        DataBuffer in = new DataBuffer(payload);
        String tradeName = text(in.get(20));
        in.getInt();
        String mobile = text(in.get(20));
        byte[] clientRandom = in.get(16);
        String password = book.communicationPassword(mobile);
        if (password == null) password = silver.communicationPassword(mobile);
        DataBuffer out = new DataBuffer();
        byte[] challenge = TradePack.randomBytes(16);
        if (password == null) {
            out.putBoolean(false);
            out.put(challenge);
            out.put(new byte[16]);
            out.putInt(0);
        } else {
            byte[] pw = password.getBytes(StandardCharsets.UTF_8);
            byte[] source = new byte[16 + pw.length + 16];
            System.arraycopy(challenge, 0, source, 0, 16);
            System.arraycopy(pw, 0, source, 16, pw.length);
            System.arraycopy(clientRandom, 0, source, 16 + pw.length, 16);
            byte[] key = MD5.getMD5(source);
            int id;
            do {
                id = RANDOM.nextInt() & 0x7fffffff;
            } while (id == 0 || keys.containsKey(id));
            keys.put(id, key);
            session[0] = id;
            out.putBoolean(true);
            out.put(challenge);
            out.put(AES.encrypt(challenge, key));
            out.putInt(id);
        }
        if (verbose) System.out.println("[trade] key exchange " + tradeName + " " + mobile + " -> " + (password != null));
        return out.getData();
    }

    /** Text of a zero-padded fixed-width field. */
    private static String text(byte[] b) {
        int n = 0;
        while (n < b.length && b[n] != 0) n++;
        return new String(b, 0, n, StandardCharsets.UTF_8).trim();
    }

    /** The reply holder bytes for one business pack; an empty pack is the heartbeat. */
    byte[] business(byte[] data) {
        DataHolder req = DataHolder.getFrom(data);
        String func = req.getFunc();
        if (func == null || func.isEmpty()) return new byte[0];
        DataHolder reply;
        try {
            reply = dispatch(func, req);
        } catch (Refusal r) {
            reply = error(func, r.code, r.getMessage());
        } catch (RuntimeException e) {
            reply = error(func, -99, "请求有误：" + e);
        }
        if (verbose) System.out.println("[trade] " + func + " -> " + reply.getFunc() + " " + (reply.isOK() ? "ok " + reply.getRowCount() + " rows" : reply.getMessage()));
        return reply.getData();
    }

    private static String replyId(String func) {
        return String.valueOf(Integer.parseInt(func.trim()) + 1);
    }

    static DataHolder ok(String func) {
        return new DataHolder(replyId(func)).setString(DataHolder.ERROR_NO, "0");
    }

    private static DataHolder error(String func, int code, String message) {
        DataHolder h = new DataHolder(func == null ? null : replyId(func));
        return h.setString(DataHolder.ERROR_NO, String.valueOf(code)).setString(DataHolder.ERROR_TEXT, message);
    }

    private DataHolder dispatch(String func, DataHolder req) throws Refusal {
        switch (func) {
            case "13028": return register(func, req);
            case "13008": return mobileAccounts(func, req);
            case "13006": return bindAccount(func, req);
            case "11100": return login(func, req);
            case "12054": return regions(func, req);
            case "12056": return branches(func, req);
            default: break;
        }
        if (accounts.answers(func)) return accounts.answer(func, req, this);
        if (silver.answers(func)) return silver.answer(func, req);
        Account a = logins.get(nz(req.getString("21010")));
        if (a == null) throw new Refusal(-2, "交易登录已失效，请重新登录");
        if (repos.answers(func, req)) return repos.answer(func, req, a);
        if (ipo.answers(func, req)) return ipo.answer(func, req, a);
        if (split.answers(func, req)) return split.answer(func, req, a);
        if (history.answers(func)) return history.answer(func, req, a);
        if (capital.answers(func)) return capital.answer(func, req, a);
        if (aip.answers(func)) return aip.answer(func, req, a);
        if (steward.answers(func)) return steward.answer(func, req, a);
        if (pledge.answers(func, req)) return pledge.answer(func, req, a);
        if (boards.answers(func)) return boards.answer(func, req, a);
        if (warrants.answers(func, req)) return warrants.answer(func, req, a);
        if (options.answers(func)) return options.answer(func, req, a);
        if (votes.answers(func, req)) return votes.answer(func, req, a);
        if (transfers.answers(func, req)) return transfers.answer(func, req, a);
        if (margin.answers(func, req, a)) return margin.answer(func, req, a);
        if (hk.answers(func, req, a)) return hk.answer(func, req, a);
        if (contracts.answers(func)) return contracts.answer(func, req, a);
        switch (func) {
            case "11154": return holders(func, req, a);
            case "11104": case "12132": return funds(func, req, a);
            case "11146": case "12130": return positions(func, req, a);
            case "11102": return quote(func, req);
            case "11110": return maxBuy(func, req, a);
            case "11116": return place(func, req, a);
            case "11114": return cancel(func, req, a);
            case "11134": return orders(func, req, a, null, null);
            case "11136": return orders(func, req, a, nz(req.getString("1022")), nz(req.getString("1023")));
            case "11140": return deals(func, req, a, null, null);
            case "11142": return deals(func, req, a, nz(req.getString("1022")), nz(req.getString("1023")));
            case "11128": return changePassword(func, req, a);
            case "11118": return banks(func, req, a);
            case "11120": return transfer(func, req, a);
            case "11122": return bankBalance(func, req, a);
            case "11124": return transfers(func, req, a);
            case "11924": return fundCompanies(func, req);
            case "11926": return fundAccounts(func, req, a);
            case "11918": return openFundAccount(func, req, a);
            case "11916": return fundInfo(func, req);
            case "11904": return fundEntrust(func, req, a);
            case "11902": return fundCancel(func, req, a);
            case "11906": return fundHoldings(func, req, a);
            case "11908": return fundOrders(func, req, a, false);
            case "11912": return fundOrders(func, req, a, true);
            case "12078": return riskLevels(func);
            case "12076": return riskQuestions(func, req);
            case "12068": return riskResult(func, req, a);
            case "12164": return riskSign(func, a);
            case "12644": return reservation(func, req, a);
            case "12646": return reservations(func, req, a);
            case "12554": return newShares(func, req);
            case "12890": return strategies(func, req, a);
            case "12892": return cancelStrategy(func, req, a);
            case "12894": return agreements(func, a);
            case "12896": return signAgreement(func, req, a);
            case "12394": return certificate(func, req, a);
            case "12396": return signContract(func, req, a);
            default: throw new Refusal(-3, "功能号" + func + "暂不支持");
        }
    }

    static String nz(String s) {
        return s == null ? "" : s.trim();
    }

    /** Adds rows start .. start + count of a list (1206 / 1277) and the total (1289). */
    static DataHolder page(DataHolder reply, DataHolder req, List<Map<String, String>> rows) {
        int start = Math.max(0, toInt(req.getString("1206"), 0));
        int count = toInt(req.getString("1277"), rows.size());
        if (count <= 0) count = rows.size();
        reply.setInt("1289", rows.size());
        for (int i = start; i < rows.size() && i < start + count; i++) reply.addRow(rows.get(i));
        return reply;
    }

    static int toInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- mobile and login ----

    void checkMobile(DataHolder req) throws Refusal {
        String password = book.communicationPassword(req.getString("2002"));
        if (password == null) throw new Refusal(-31, "手机号码未注册");
        if (!password.equals(nz(req.getString("2007")))) throw new Refusal(-32, "通信密码错误");
    }

    private DataHolder register(String func, DataHolder req) throws Refusal {
        String mobile = nz(req.getString("2002"));
        if (!mobile.matches("1\\d{10}")) throw new Refusal(-34, "手机号码有误");
        String password = book.register(mobile);
        System.out.println("[trade] SMS to " + mobile + ": communication password " + password);
        return ok(func);
    }

    private DataHolder changePassword(String func, DataHolder req, Account a) throws Refusal {
        String fresh = nz(req.getString("1032"));
        if (!a.password.equals(nz(req.getString("1030")))) throw new Refusal(-43, "原交易密码错误");
        if (fresh.length() < 6) throw new Refusal(-44, "新密码至少6位");
        book.setPassword(a, fresh);
        return ok(func);
    }

    private DataHolder mobileAccounts(String func, DataHolder req) throws Refusal {
        checkMobile(req);
        DataHolder reply = ok(func).setString("32003", "1");
        List<Account> list = book.accountsOf(nz(req.getString("2002")));
        if (!list.isEmpty()) reply.setString("32002", list.get(0).branch);
        for (Account a : list) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1021", "0");
            row.put("1016", a.id);
            row.put("1005", a.branch);
            row.put("9022", a.customer);
            row.put("1552", margin.credit(a) != null ? "1" : "0");
            row.put("1006", a.name);
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder bindAccount(String func, DataHolder req) throws Refusal {
        checkMobile(req);
        Account a = book.find(nz(req.getString("1021")), req.getString("1016"));
        if (a == null) throw new Refusal(-33, "账号不存在");
        book.bind(a, nz(req.getString("2002")));
        return ok(func);
    }

    private DataHolder login(String func, DataHolder req) throws Refusal {
        String type = nz(req.getString("1021"));
        String number = nz(req.getString("1016"));
        if (number.isEmpty()) number = nz(req.getString("1019"));
        Account a = book.find(type, number);
        if (a == null) throw new Refusal(-41, "账号不存在，请检查账号类型和账号");
        if (!a.password.equals(nz(req.getString("1030")))) throw new Refusal(-42, "交易密码错误");
        String token = Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
        logins.put(token, a);
        LocalDateTime now = LocalDateTime.now();
        Map<String, String> row = new LinkedHashMap<>();
        row.put("21010", token);
        row.put("1016", a.id);
        row.put("1017", a.customer);
        row.put("1018", a.name);
        row.put("1005", a.branch);
        row.put("1207", "");
        row.put("1249", margin.credit(a) != null ? "1" : "0");
        row.put("1215", now.format(DateTimeFormatter.BASIC_ISO_DATE));
        row.put("1216", now.format(DateTimeFormatter.ofPattern("HHmmss")));
        row.put("1398", "");
        TradeBook.RiskLevel risk = book.riskLevel(a.riskLevel);
        row.put("1322", a.riskLevel > 0 ? String.valueOf(a.riskLevel) : "");
        row.put("1562", "1");
        row.put("1563", "0");
        row.put("1580", a.riskLevel > 0 ? "1" : "0");
        row.put("1581", a.riskSigned ? "1" : "0");
        row.put("1336", risk == null ? "" : risk.name);
        row.put("1393", a.riskLevel > 0 ? String.valueOf(a.riskScore) : "");
        row.put("1291", "0");
        DataHolder reply = ok(func).addRow(row);
        for (Map<String, String> h : holderRows(a)) reply.addRow(h);
        return reply;
    }

    private DataHolder regions(String func, DataHolder req) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : book.regions().entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1295", e.getKey());
            row.put("1006", e.getValue());
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder branches(String func, DataHolder req) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : book.branchesOf(nz(req.getString("1295"))).entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1005", e.getKey());
            row.put("1006", e.getValue());
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private static List<Map<String, String>> holderRows(Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : a.holders.entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1021", e.getKey());
            row.put("1019", e.getValue());
            row.put("1394", "1");
            rows.add(row);
        }
        return rows;
    }

    private static DataHolder holders(String func, DataHolder req, Account a) {
        return page(ok(func), req, holderRows(a));
    }

    // ---- bank transfers ----

    private static String neededPasswords(String direction) {
        return "1".equals(direction) ? "2" : "1";
    }

    private DataHolder banks(String func, DataHolder req, Account a) {
        DataHolder reply = ok(func);
        if (a.bank != null) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1186", a.bank.code);
            row.put("1187", a.bank.name);
            row.put("1028", "0");
            row.put("1189", neededPasswords(nz(req.getString("1026"))));
            reply.addRow(row);
        }
        return reply;
    }

    private static TradeBook.Bank bank(DataHolder req, Account a) throws Refusal {
        if (a.bank == null || !a.bank.code.equals(nz(req.getString("1186")))) throw new Refusal(-54, "银行账户不存在");
        if (!"0".equals(nz(req.getString("1028")))) throw new Refusal(-55, "该银行只支持人民币");
        return a.bank;
    }

    private DataHolder transfer(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.Bank b = bank(req, a);
        int direction = toInt(req.getString("1026"), -1);
        if (direction != 0 && direction != 1) throw new Refusal(-56, "转账方向有误");
        if (direction == 0 ? !b.password.equals(nz(req.getString("1188"))) : !b.fundPassword.equals(nz(req.getString("1031")))) {
            throw new Refusal(-57, direction == 0 ? "银行密码错误" : "资金密码错误");
        }
        TradeBook.Transfer t = book.transfer(a, direction, nz(req.getString("1192")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(t.no));
        row.put("1208", "转账成功，流水号" + t.no + "，金额" + money(t.amount) + "元");
        return ok(func).addRow(row);
    }

    private DataHolder bankBalance(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.Bank b = bank(req, a);
        if (!b.password.equals(nz(req.getString("1188")))) throw new Refusal(-57, "银行密码错误");
        Map<String, String> row = new LinkedHashMap<>();
        synchronized (book) {
            row.put("1190", money(b.balance));
            row.put("1208", b.name + "余额：" + money(b.balance) + "元");
        }
        return ok(func).addRow(row);
    }

    private DataHolder transfers(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.Bank b = bank(req, a);
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (TradeBook.Transfer t : b.transfers) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", String.valueOf(t.no));
                row.put("1186", b.code);
                row.put("1187", b.name);
                row.put("1028", "0");
                row.put("1026", String.valueOf(t.direction));
                row.put("1027", t.direction == 0 ? "银行转证券" : "证券转银行");
                row.put("1192", money(t.amount));
                row.put("1043", "成功");
                row.put("1038", t.date);
                row.put("1039", t.time);
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    // ---- funds and positions ----

    private DataHolder funds(String func, DataHolder req, Account a) {
        DataHolder reply = ok(func);
        String currency = nz(req.getString("1028"));
        if (!currency.isEmpty() && !currency.equals("0") && !currency.equals("9")) return reply.setInt("1289", 0);
        synchronized (book) {
            BigDecimal value = book.stockValue(a);
            BigDecimal profit = BigDecimal.ZERO;
            for (Position p : a.positions.values()) {
                profit = profit.add(book.last(p.code).subtract(p.cost).multiply(BigDecimal.valueOf(p.shares)));
            }
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1028", "0");
            row.put("1017", a.id);
            row.put("1077", money(a.balance));
            row.put("1078", money(a.available()));
            row.put("1079", money(a.available()));
            row.put("1716", money(a.available())); // the repo order form's 可用资金
            row.put("1065", money(value));
            row.put("1087", money(a.balance.add(value)));
            row.put("1064", money(profit));
            row.put("1413", "1");
            row.put("1415", "1");
            margin.addBalances(row, a);
            reply.setInt("1289", 1).addRow(row);
        }
        return reply;
    }

    private DataHolder positions(String func, DataHolder req, Account a) {
        String holder = nz(req.getString("1019"));
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (Position p : a.positions.values()) {
                String type = TradeBook.marketType(p.code);
                if (!holder.isEmpty() && !holder.equals(a.holders.get(type))) continue;
                if (!code.isEmpty() && !code.equals(p.code.substring(2))) continue;
                Quote q = book.market().get(p.code);
                BigDecimal last = book.last(p.code);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1036", p.code.substring(2));
                row.put("1037", q == null ? "" : q.name);
                row.put("1060", String.valueOf(p.shares));
                row.put("1061", String.valueOf(p.available));
                row.put("1181", last.toPlainString());
                row.put("1062", p.cost.setScale(3, RoundingMode.HALF_UP).toPlainString());
                row.put("1064", money(last.subtract(p.cost).multiply(BigDecimal.valueOf(p.shares))));
                row.put("1065", money(last.multiply(BigDecimal.valueOf(p.shares))));
                row.put("1019", a.holders.get(type));
                row.put("1021", type);
                row.put("1028", "0");
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    // ---- quotes and orders ----

    private DataHolder quote(String func, DataHolder req) throws Refusal {
        List<Quote> found = book.stocks(null, req.getString("1036"));
        if (found.isEmpty()) throw new Refusal(-11, "证券代码不存在：" + nz(req.getString("1036")));
        DataHolder reply = ok(func);
        for (Quote q : found) {
            BigDecimal last = TradeBook.price(q, q.last);
            BigDecimal tick = BigDecimal.ONE.movePointLeft(q.decimals);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1021", TradeBook.marketType(q.code));
            row.put("3801", String.valueOf(q.decimals));
            row.put("1181", last.toPlainString());
            row.put("1178", TradeBook.price(q, q.prevClose).toPlainString());
            row.put("6001", "0");
            row.put("1037", q.name);
            row.put("1172", TradeBook.limit(q, true).toPlainString());
            row.put("1173", TradeBook.limit(q, false).toPlainString());
            // Five levels a tick apart around the latest price (the book has no depth of its own):
            // bids at and below it, asks above it; sizes from the day's volume.
            String[] bids = {"1156", "1157", "1158", "1160", "1161"}, asks = {"1167", "1168", "1169", "1170", "1171"};
            String[] bidSizes = {"1151", "1152", "1153", "1154", "1155"}, askSizes = {"1162", "1163", "1164", "1165", "1166"};
            for (int i = 0; i < 5; i++) {
                row.put(bids[i], last.subtract(tick.multiply(BigDecimal.valueOf(i))).toPlainString());
                row.put(asks[i], last.add(tick.multiply(BigDecimal.valueOf(i + 1))).toPlainString());
                row.put(bidSizes[i], String.valueOf(Math.max(1, q.volume / (1000 + 300 * i))));
                row.put(askSizes[i], String.valueOf(Math.max(1, q.volume / (1100 + 300 * i))));
            }
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder maxBuy(String func, DataHolder req, Account a) throws Refusal {
        BigDecimal price;
        try {
            price = new BigDecimal(nz(req.getString("1041")));
        } catch (RuntimeException e) {
            throw new Refusal(-13, "委托价格有误");
        }
        String type = nz(req.getString("1021"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1019", a.holders.getOrDefault(type, nz(req.getString("1019"))));
        row.put("1061", String.valueOf(book.maxBuy(a, price)));
        return ok(func).addRow(row);
    }

    private DataHolder place(String func, DataHolder req, Account a) throws Refusal {
        int side = toInt(req.getString("1026"), -1);
        if (side != 0 && side != 1) throw new Refusal(-18, "买卖方向有误");
        Order o = book.place(a, nz(req.getString("1021")), nz(req.getString("1019")), req.getString("1036"), side,
                nz(req.getString("1041")), nz(req.getString("1040")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        return ok(func).addRow(row);
    }

    private DataHolder cancel(String func, DataHolder req, Account a) throws Refusal {
        Order o = book.cancel(a, nz(req.getString("1042")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        row.put("1208", "撤单请求已提交，合同号" + o.no);
        return ok(func).addRow(row);
    }

    private static String sideText(int side) {
        return side == 0 ? "买入" : "卖出";
    }

    private DataHolder orders(String func, DataHolder req, Account a, String from, String to) {
        String side = nz(req.getString("1026"));
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (Order o : book.orders(a)) {
                if (from != null && (o.date.compareTo(from) < 0 || !to.isEmpty() && o.date.compareTo(to) > 0)) continue;
                if (side.equals("2") ? !o.open() : !side.isEmpty() && !side.equals(String.valueOf(o.side))) continue;
                if (!code.isEmpty() && !code.equals(o.code.substring(2))) continue;
                Quote q = book.market().get(o.code);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", String.valueOf(o.no));
                row.put("1036", o.code.substring(2));
                row.put("1037", q == null ? "" : q.name);
                row.put("1026", String.valueOf(o.side));
                row.put("1027", sideText(o.side));
                row.put("1043", o.status());
                row.put("1040", String.valueOf(o.quantity));
                row.put("1041", o.price.toPlainString());
                row.put("1044", money(o.price.multiply(BigDecimal.valueOf(o.quantity))));
                row.put("1047", String.valueOf(o.filled));
                row.put("1048", o.fillPrice.toPlainString());
                row.put("1049", money(o.fillPrice.multiply(BigDecimal.valueOf(o.filled))));
                row.put("1054", String.valueOf(o.cancelled));
                row.put("1038", o.date);
                row.put("1039", o.time);
                row.put("1019", o.holder);
                row.put("1021", TradeBook.marketType(o.code));
                row.put("1003", TradeBook.marketType(o.code));
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    private DataHolder deals(String func, DataHolder req, Account a, String from, String to) {
        String side = nz(req.getString("1026"));
        String code = nz(req.getString("1036"));
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (Deal d : book.deals(a)) {
                Order o = d.order;
                if (from != null && (d.date.compareTo(from) < 0 || !to.isEmpty() && d.date.compareTo(to) > 0)) continue;
                if (!side.isEmpty() && !side.equals(String.valueOf(o.side))) continue;
                if (!code.isEmpty() && !code.equals(o.code.substring(2))) continue;
                Quote q = book.market().get(o.code);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1045", String.valueOf(d.no));
                row.put("1042", String.valueOf(o.no));
                row.put("1036", o.code.substring(2));
                row.put("1037", q == null ? "" : q.name);
                row.put("1026", String.valueOf(o.side));
                row.put("1027", sideText(o.side));
                row.put("1047", String.valueOf(d.quantity));
                row.put("1048", d.price.toPlainString());
                row.put("1049", money(d.price.multiply(BigDecimal.valueOf(d.quantity))));
                row.put("1046", d.time);
                row.put("1038", d.date);
                row.put("1019", o.holder);
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    // ---- open-end funds ----

    private DataHolder fundCompanies(String func, DataHolder req) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map.Entry<String, String> e : book.fundCompanies().entrySet()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1115", e.getKey());
            row.put("1089", e.getValue());
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder fundAccounts(String func, DataHolder req, Account a) {
        Map<String, String> companies = book.fundCompanies();
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (TradeBook.FundAccount fa : a.fundAccounts.values()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1115", fa.company);
                row.put("1089", companies.get(fa.company));
                row.put("1114", fa.no);
                row.put("1020", a.name);
                row.put("1288", fa.date);
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    private DataHolder openFundAccount(String func, DataHolder req, Account a) throws Refusal {
        boolean register = "0".equals(nz(req.getString("1293")));
        if (register && nz(req.getString("1114")).isEmpty()) throw new Refusal(-73, "请填写已有的基金账号");
        if (nz(req.getString("1735")).isEmpty() || nz(req.getString("1737")).isEmpty()) {
            throw new Refusal(-74, "联系地址和联系电话必须填写");
        }
        TradeBook.FundAccount fa = book.openFundAccount(a, req.getString("1115"), register ? req.getString("1114") : null);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1114", fa.no);
        row.put("1208", "开户成功，基金账号" + fa.no);
        return ok(func).addRow(row);
    }

    private static String fundState(TradeBook.Fund f) {
        return f.state == 1 ? "认购期" : "正常";
    }

    private DataHolder fundInfo(String func, DataHolder req) {
        String code = nz(req.getString("1090"));
        String company = nz(req.getString("1115"));
        Map<String, String> companies = book.fundCompanies();
        List<Map<String, String>> rows = new ArrayList<>();
        for (TradeBook.Fund f : book.fundList()) {
            if (!code.isEmpty() && !code.equals(f.code) || !company.isEmpty() && !company.equals(f.company)) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1090", f.code);
            row.put("1091", f.name);
            row.put("1123", fundState(f));
            row.put("1323", String.valueOf(f.risk));
            row.put("1094", f.nav.setScale(4, RoundingMode.HALF_UP).toPlainString());
            row.put("1115", f.company);
            row.put("1089", companies.get(f.company));
            row.put("1286", "按金额认购");
            row.put("1259", book.fundShares(f.code).toPlainString());
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder fundEntrust(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.FundOrder o = book.fundEntrust(a, toInt(req.getString("1026"), -1), req.getString("1090"),
                nz(req.getString("1093")), nz(req.getString("1111")), req.getString("1106"), req.getString("1099"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        return ok(func).addRow(row);
    }

    private DataHolder fundCancel(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.FundOrder o = book.cancelFund(a, nz(req.getString("1042")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(o.no));
        row.put("1208", "基金撤单成功，合同号" + o.no);
        return ok(func).addRow(row);
    }

    private DataHolder fundHoldings(String func, DataHolder req, Account a) {
        String code = nz(req.getString("1090"));
        book.settleFunds(a);
        Map<String, String> companies = book.fundCompanies();
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (TradeBook.FundHolding h : a.funds.values()) {
                if (!code.isEmpty() && !code.equals(h.code)) continue;
                TradeBook.Fund f = book.fund(h.code);
                TradeBook.FundAccount fa = a.fundAccounts.get(f.company);
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1090", h.code);
                row.put("1091", f.name);
                row.put("1092", h.shares.toPlainString());
                row.put("1098", h.available.toPlainString());
                row.put("1094", f.nav.setScale(4, RoundingMode.HALF_UP).toPlainString());
                row.put("1065", money(h.shares.multiply(f.nav)));
                row.put("1123", fundState(f));
                row.put("1099", String.valueOf(h.dividend));
                row.put("1115", f.company);
                row.put("1089", companies.get(f.company));
                row.put("1114", fa == null ? "" : fa.no);
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    private DataHolder fundOrders(String func, DataHolder req, Account a, boolean confirmedOnly) {
        String from = nz(req.getString("1022")), to = nz(req.getString("1023"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (TradeBook.FundOrder o : book.fundOrders(a)) {
            if (!from.isEmpty() && o.date.compareTo(from) < 0 || !to.isEmpty() && o.date.compareTo(to) > 0) continue;
            if (confirmedOnly && (o.confirmDate == null || o.cancelled)) continue;
            TradeBook.Fund f = book.fund(o.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1042", String.valueOf(o.no));
            row.put("1090", o.code);
            row.put("1091", f.name);
            row.put("1338", String.valueOf(o.business));
            row.put("1283", TradeBook.FUND_BUSINESS[o.business]);
            row.put("1027", TradeBook.FUND_BUSINESS[o.business]);
            row.put("1043", o.status());
            row.put("1093", money(o.business <= 1 ? o.amount : o.confirmedAmount));
            row.put("1111", o.shares.toPlainString());
            row.put("1112", o.confirmedShares.toPlainString());
            row.put("1106", o.target == null ? "" : o.target);
            row.put("1038", o.date);
            row.put("1039", o.time);
            row.put("1045", o.date);
            row.put("1287", o.confirmDate == null ? "" : o.confirmDate);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    // ---- risk profile ----

    private DataHolder riskLevels(String func) {
        DataHolder reply = ok(func);
        for (TradeBook.RiskLevel r : book.riskLevels()) {
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1322", String.valueOf(r.level));
            row.put("1336", r.name);
            row.put("1354", String.valueOf(r.min));
            row.put("1355", String.valueOf(r.max));
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder riskQuestions(String func, DataHolder req) {
        List<TradeBook.RiskQuestion> all = book.riskQuestions();
        int start = Math.max(0, toInt(req.getString("1352"), 0));
        int count = toInt(req.getString("1353"), all.size());
        DataHolder reply = ok(func).setInt("1289", all.size());
        for (int i = start; i < all.size() && i < start + count; i++) {
            TradeBook.RiskQuestion q = all.get(i);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1360", q.text);
            for (int k = 0; k < q.options.size(); k++) {
                row.put(String.valueOf(1361 + k), q.options.get(k)[0]);
                row.put(String.valueOf(1371 + k), q.options.get(k)[1]);
            }
            row.put("1381", String.valueOf(q.options.size()));
            reply.addRow(row);
        }
        return reply;
    }

    private DataHolder riskResult(String func, DataHolder req, Account a) throws Refusal {
        String[] parts = nz(req.getString("1333")).split(",", -1);
        int score = parts.length > 2 ? toInt(parts[2], -1) : -1;
        boolean complete = parts.length > 3 && parts[3].trim().equals("A");
        TradeBook.RiskLevel level = complete ? book.riskLevelOf(score) : book.riskLevel(toInt(req.getString("1322"), 0));
        if (level == null) {
            List<TradeBook.RiskLevel> levels = book.riskLevels();
            if (complete || levels.isEmpty()) throw new Refusal(-81, "测评结果有误");
            level = levels.get(0);
        }
        book.setRisk(a, level.level, Math.max(score, 0));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1322", String.valueOf(level.level));
        row.put("1336", level.name);
        row.put("1208", "风险测评已提交，得分" + Math.max(score, 0) + "分，风险等级：" + level.name);
        return ok(func).addRow(row);
    }

    private DataHolder riskSign(String func, Account a) {
        book.signRisk(a);
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", "风险揭示书签署成功");
        return ok(func).addRow(row);
    }

    // ---- cash steward withdrawals ----

    private DataHolder reservation(String func, DataHolder req, Account a) throws Refusal {
        Map<String, String> row = new LinkedHashMap<>();
        if ("0".equals(nz(req.getString("1026")))) {
            String no = nz(req.getString("1042"));
            synchronized (book) { // the repo menus' withdrawal screens cancel by amount and dates, with no number
                for (TradeBook.Reservation x : a.reservations) {
                    if (no.isEmpty() && x.status().equals("已预约") && money(x.amount).equals(nz(req.getString("2384")))
                            && x.start.equals(nz(req.getString("1022"))) && x.end.equals(nz(req.getString("1023")))) no = String.valueOf(x.no);
                }
            }
            TradeBook.Reservation r = book.cancelReservation(a, no);
            row.put("1042", String.valueOf(r.no));
            row.put("1208", "预约已撤销，编号" + r.no);
        } else {
            TradeBook.Reservation r = book.reserve(a, nz(req.getString("2384")), nz(req.getString("1022")),
                    nz(req.getString("1023")));
            row.put("1042", String.valueOf(r.no));
            row.put("1208", "预约成功，编号" + r.no + "，金额" + money(r.amount) + "元");
        }
        return ok(func).addRow(row);
    }

    private DataHolder reservations(String func, DataHolder req, Account a) {
        List<Map<String, String>> rows = new ArrayList<>();
        synchronized (book) {
            for (TradeBook.Reservation r : a.reservations) {
                if (!r.status().equals("已预约")) continue;
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1042", String.valueOf(r.no));
                row.put("2384", money(r.amount));
                row.put("1022", r.start);
                row.put("1023", r.end);
                row.put("1043", r.status());
                rows.add(row);
            }
        }
        return page(ok(func), req, rows);
    }

    // ---- new shares ----

    private DataHolder newShares(String func, DataHolder req) {
        String code = nz(req.getString("1036"));
        DataHolder reply = ok(func);
        for (TradeBook.NewShare n : book.newShares()) {
            if (!code.isEmpty() && !code.equals(n.code.substring(2))) continue;
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1036", n.code.substring(2));
            row.put("1037", n.name);
            row.put("1041", n.price.toPlainString());
            row.put("1040", String.valueOf(n.max));
            row.put("1021", TradeBook.marketType(n.code));
            reply.addRow(row);
        }
        return reply;
    }

    // ---- strategy orders ----

    private DataHolder strategies(String func, DataHolder req, Account a) {
        String status = nz(req.getString("1043"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (TradeBook.Strategy st : book.strategies(a)) {
            if (!status.isEmpty() && !status.equals(st.status)) continue;
            Quote q = book.market().get(st.code);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("1042", String.valueOf(st.no));
            row.put("1036", st.code.substring(2));
            row.put("1037", q == null ? "" : q.name);
            row.put("1905", st.type);
            row.put("1026", String.valueOf(st.side));
            row.put("1027", sideText(st.side));
            row.put("1904", st.trigger.toPlainString());
            row.put("1041", st.price.toPlainString());
            row.put("1040", String.valueOf(st.quantity));
            row.put("1043", st.status);
            rows.add(row);
        }
        return page(ok(func), req, rows);
    }

    private DataHolder cancelStrategy(String func, DataHolder req, Account a) throws Refusal {
        TradeBook.Strategy st = book.cancelStrategy(a, nz(req.getString("1042")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1042", String.valueOf(st.no));
        row.put("1208", "策略已撤销，编号" + st.no);
        return ok(func).addRow(row);
    }

    private DataHolder agreements(String func, Account a) {
        DataHolder reply = ok(func).setString("1026", "2");
        synchronized (book) {
            for (Map.Entry<String, String> e : book.strategyAgreements().entrySet()) {
                Map<String, String> row = new LinkedHashMap<>();
                row.put("1868", e.getKey());
                row.put("1867", e.getValue());
                row.put("1581", a.agreements.contains(e.getKey()) ? "1" : "0");
                reply.addRow(row);
            }
        }
        return reply;
    }

    private DataHolder signAgreement(String func, DataHolder req, Account a) throws Refusal {
        book.signAgreement(a, nz(req.getString("1868")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", "协议签署成功");
        return ok(func).addRow(row);
    }

    // ---- certificates ----

    /** The stand-in's certificate authority, made when first needed. */
    private java.security.KeyPair ca;

    private synchronized java.security.KeyPair ca() throws java.security.GeneralSecurityException {
        if (ca == null) {
            java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            ca = g.generateKeyPair();
        }
        return ca;
    }

    private DataHolder certificate(String func, DataHolder req, Account a) throws Refusal {
        if (nz(req.getString("1031")).isEmpty()) throw new Refusal(-91, "请输入密码");
        java.security.cert.X509Certificate cert;
        try {
            java.security.Security.addProvider(new org.bouncycastle.jce.provider.BouncyCastleProvider());
            org.bouncycastle.jce.PKCS10CertificationRequest p10 = new org.bouncycastle.jce.PKCS10CertificationRequest(
                    java.util.Base64.getMimeDecoder().decode(nz(req.getString("1900"))));
            if (!p10.verify()) throw new Refusal(-92, "证书请求签名有误");
            long now = System.currentTimeMillis();
            org.bouncycastle.x509.X509V1CertificateGenerator g = new org.bouncycastle.x509.X509V1CertificateGenerator();
            g.setSerialNumber(java.math.BigInteger.valueOf(now));
            g.setIssuerDN(new javax.security.auth.x500.X500Principal("CN=Stand-in Trade CA"));
            g.setSubjectDN(new javax.security.auth.x500.X500Principal("CN=" + a.id));
            g.setNotBefore(new java.util.Date(now - 86_400_000L));
            g.setNotAfter(new java.util.Date(now + 365L * 86_400_000L));
            g.setPublicKey(p10.getPublicKey());
            g.setSignatureAlgorithm("SHA1WithRSA");
            cert = g.generate(ca().getPrivate());
        } catch (Refusal r) {
            throw r;
        } catch (Exception e) {
            throw new Refusal(-92, "证书请求有误：" + e.getMessage());
        }
        book.issueCertificate(a, cert.getSerialNumber().toString(16).toUpperCase(Locale.ROOT));
        Map<String, String> row = new LinkedHashMap<>();
        try {
            row.put("1900", java.util.Base64.getEncoder().encodeToString(cert.getEncoded()));
        } catch (java.security.cert.CertificateEncodingException e) {
            throw new Refusal(-92, "证书生成失败");
        }
        return ok(func).addRow(row);
    }

    private DataHolder signContract(String func, DataHolder req, Account a) throws Refusal {
        if (nz(req.getString("1902")).isEmpty() || nz(req.getString("1901")).isEmpty()) throw new Refusal(-93, "签名有误");
        book.signContract(a, nz(req.getString("1903")));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("1208", "电子签名成功");
        return ok(func).addRow(row);
    }
}
