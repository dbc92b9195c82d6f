/*
 * Stand-in for the loan server's application desk (beside LoanServer, which hands it the requests
 * of a logged-in client): a financing application from trial to loan, every reply computed from
 * the request and the loan book (the client's collateral, credit line and loans, the book's rate).
 *
 *   GT1012 trial      stock_info "market|code|shares|days|amount&…" of collateral the client holds:
 *                     trial_info per record (ref_rate the book's yearly rate, back_balance the
 *                     amount, pre_interest amount × rate × days / 360)
 *   GT1013 agreement  interval_date (days), stock_info "code|amount|shares|1|holder|…", year_rate:
 *                     a new agreement_id, its text gt_agreement_content (client, days, rate,
 *                     collateral), arrive_date and repayment_date
 *   GT1015 sign       agreement_id, cert_sign (PKCS#7 signed data, Base64): the signature must be
 *                     the client's certificate key over the agreement's text
 *   GT1016 loan       agreement_id (signed), gt_needamt, stock_info "code|amount|shares|holder|
 *                     rate|market|name&…": no more than the credit line left nor the collateral
 *                     pledged can carry; records the loan (status 融资正常) with its collateral,
 *                     deal_flag 1 and the bound mobile_tel
 *   GT1017 contracts  apply_no: one contract per holding pledged to the loan (compact_id, the
 *                     holding, its share of the loan, interest to date, margin_rate the pledge's
 *                     value over that share, warning_ratio the book's, status 未购回 while open,
 *                     download_url its document on the host the request named)
 *   contract document the contract's text: client, loan, agreement, its share, term, pledge, status
 *   GT1019 repay info apply_no: the loan, the interest to date (amount × rate × days held / 360)
 *                     per contract and in all, what repaying now takes (back_balance)
 *   GT1020 repay      contract_id_src (the loan's agreement): an early-repayment agreement
 *          agreement  (agreement_id the date and time and a serial, its text) to sign by GT1015
 *   GT1021 repay      apply_no, once its repayment agreement is signed: the loan ends (融资完结)
 *                     and its collateral is released
 *   GT1013 with gt_intentionkind c: an agreement adding collateral to the loan whose agreement is
 *                     contract_id_src; GT1018 (apply_no, stock_list "name&shares&code&…|…"), once
 *                     it is signed, pledges those shares to the loan
 */
package com.obravan.standin.loan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoanDesk {

    /** An agreement made by GT1013, signed by GT1015, drawn by GT1016. */
    static final class Agreement {
        LoanServer.Client client;
        int days;
        String rate, content;
        boolean signed;
        /** The loan (apply_no) an early-repayment agreement (GT1020) repays, or collateral is added to. */
        String repays, supplements;
    }

    private final LoanServer server;
    private final Map<String, Agreement> agreements = new HashMap<>();
    private int nextAgreement = 1, nextApply = 10001;

    LoanDesk(LoanServer server) {
        this.server = server;
    }

    static String day(int plusDays) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, plusDays);
        return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
    }

    /** The client's holding of a stock code, null when it holds none. */
    private static String[] holding(LoanServer.Client c, String code) {
        for (String[] k : c.collateral) if (k[0].equals(code)) return k;
        return null;
    }

    private static List<String[]> records(String stockInfo) {
        List<String[]> out = new ArrayList<>();
        for (String r : stockInfo.split("&")) if (!r.isEmpty()) out.add(r.split("\\|", -1));
        return out;
    }

    JSONObject trial(LoanServer.Client c, Map<String, String> p) throws JSONException {
        JSONArray trial = new JSONArray();
        BigDecimal rate = new BigDecimal(server.rate);
        for (String[] r : records(p.getOrDefault("stock_info", ""))) {
            String[] k = holding(c, r[1]);
            if (k == null || new BigDecimal(r[2]).compareTo(new BigDecimal(k[4])) > 0) {
                return LoanServer.error("GT1012", "担保物" + r[1] + "可用数量不足");
            }
            BigDecimal amount = new BigDecimal(r[4]);
            trial.put(new JSONObject().put("ref_rate", server.rate).put("delay_flag", "0").put("back_balance", amount.toPlainString())
                    .put("pre_interest", amount.multiply(rate).multiply(new BigDecimal(r[3]))
                            .divide(new BigDecimal(360), 2, RoundingMode.HALF_UP).toPlainString()));
        }
        return LoanServer.ok(new JSONObject().put("trial_info", trial));
    }

    JSONObject agreement(LoanServer.Client c, Map<String, String> p) throws JSONException {
        Agreement a = new Agreement();
        a.client = c;
        if ("c".equals(p.get("gt_intentionkind"))) {
            for (String[] l : c.loans) if (l[7] != null && l[7].equals(p.get("contract_id_src")) && l[5].equals("融资正常")) a.supplements = l[0];
            if (a.supplements == null) return LoanServer.error("GT1013", "合约不存在");
        }
        a.days = Integer.parseInt(p.getOrDefault("interval_date", "0"));
        a.rate = p.getOrDefault("year_rate", server.rate);
        StringBuilder text = new StringBuilder("借款合同：借款人" + c.name + "（" + c.clientId + "），期限" + a.days + "天，年利率" + a.rate + "，担保物：");
        for (String[] r : records(p.getOrDefault("stock_info", ""))) {
            String[] k = holding(c, r[0]);
            text.append(k == null ? r[0] : k[1]).append(' ').append(r[2]).append("股（").append(r[1]).append("元）；");
        }
        a.content = text.toString();
        String id = "AG" + (1000 + nextAgreement++);
        agreements.put(id, a);
        return LoanServer.ok(new JSONObject().put("agreement_id", id).put("gt_agreement_content", a.content)
                .put("arrive_date", day(0)).put("repayment_date", day(a.days)));
    }

    JSONObject sign(LoanServer.Client c, Map<String, String> p) throws JSONException {
        Agreement a = agreements.get(p.getOrDefault("agreement_id", ""));
        if (a == null || a.client != c) return LoanServer.error("GT1015", "协议不存在");
        if (!signedBy(c, p.getOrDefault("cert_sign", ""), a.content)) return LoanServer.error("GT1015", "协议签名验证失败");
        a.signed = true;
        return LoanServer.ok(new JSONObject().put("agreement_id", p.get("agreement_id")));
    }

    /** True when signedData (PKCS#7, Base64) carries text signed with the client's certificate key. */
    static boolean signedBy(LoanServer.Client c, String signedData, String text) {
        try {
            org.bouncycastle.asn1.cms.ContentInfo info = org.bouncycastle.asn1.cms.ContentInfo.getInstance(
                    org.bouncycastle.asn1.ASN1Object.fromByteArray(java.util.Base64.getMimeDecoder().decode(signedData)));
            org.bouncycastle.asn1.cms.SignedData sd = org.bouncycastle.asn1.cms.SignedData.getInstance(info.getContent());
            byte[] content = ((org.bouncycastle.asn1.ASN1OctetString) sd.getEncapContentInfo().getContent()).getOctets();
            org.bouncycastle.asn1.cms.SignerInfo si = org.bouncycastle.asn1.cms.SignerInfo.getInstance(sd.getSignerInfos().getObjectAt(0));
            java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
            sig.initVerify(c.certKey);
            sig.update(content);
            return new String(content).equals(text) && sig.verify(si.getEncryptedDigest().getOctets());
        } catch (Exception e) {
            return false;
        }
    }

    JSONObject loan(LoanServer.Client c, Map<String, String> p) throws JSONException {
        Agreement a = agreements.get(p.getOrDefault("agreement_id", ""));
        if (a == null || a.client != c || !a.signed || a.repays != null || a.supplements != null) return LoanServer.error("GT1016", "协议尚未签署");
        agreements.remove(p.get("agreement_id"));
        BigDecimal amount = new BigDecimal(p.getOrDefault("gt_needamt", "0"));
        BigDecimal carried = BigDecimal.ZERO;
        List<String[]> pledged = records(p.getOrDefault("stock_info", ""));
        for (String[] r : pledged) {
            String[] k = holding(c, r[0]);
            if (k == null) return LoanServer.error("GT1016", "担保物" + r[0] + "不存在");
            carried = carried.add(new BigDecimal(r[2]).multiply(new BigDecimal(k[5])).multiply(new BigDecimal(k[6])));
        }
        if (amount.signum() <= 0 || amount.compareTo(server.creditLeft(c)) > 0 || amount.compareTo(carried) > 0) {
            return LoanServer.ok(new JSONObject().put("deal_flag", "2").put("error_reason", "融资金额超过可融资额度"));
        }
        String applyNo = String.valueOf(nextApply++);
        c.loans.add(new String[] {applyNo, day(0), amount.toPlainString(), day(0), day(a.days), "融资正常", "1", p.get("agreement_id")});
        for (String[] r : pledged) c.pledges.add(new String[] {applyNo, r[0], new BigDecimal(r[2]).stripTrailingZeros().toPlainString()});
        return LoanServer.ok(new JSONObject().put("deal_flag", "1").put("mobile_tel", c.mobile).put("error_reason", ""));
    }

    private static String[] loanOf(LoanServer.Client c, String applyNo) {
        for (String[] l : c.loans) if (l[0].equals(applyNo)) return l;
        return null;
    }

    /** The interest on an amount from the loan's first day to today, both counted. */
    private BigDecimal interest(BigDecimal amount, String[] l) {
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(l[3], java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                java.time.LocalDate.now()) + 1;
        return amount.multiply(new BigDecimal(server.rate)).multiply(BigDecimal.valueOf(days)).divide(new BigDecimal(360), 2, RoundingMode.HALF_UP);
    }

    /** The loan's pledges: each its holding and its share of the loan, by the value it carries. */
    private List<Object[]> shares(LoanServer.Client c, String[] l) {
        List<Object[]> out = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (String[] g : c.pledges) {
            if (!g[0].equals(l[0])) continue;
            String[] k = holding(c, g[1]);
            BigDecimal value = new BigDecimal(g[2]).multiply(new BigDecimal(k[5]));
            out.add(new Object[] {g, k, value});
            total = total.add(value);
        }
        for (Object[] o : out) {
            o[2] = total.signum() == 0 ? BigDecimal.ZERO : new BigDecimal(l[2]).multiply((BigDecimal) o[2]).divide(total, 2, RoundingMode.HALF_UP);
        }
        return out;
    }

    JSONObject contracts(LoanServer.Client c, Map<String, String> p, String host) throws JSONException {
        String[] l = loanOf(c, p.getOrDefault("apply_no", ""));
        if (l == null) return LoanServer.error("GT1017", "融资记录不存在");
        JSONArray list = new JSONArray();
        int n = 1;
        for (Object[] o : shares(c, l)) {
            String[] g = (String[]) o[0], k = (String[]) o[1];
            BigDecimal part = (BigDecimal) o[2], due = interest(part, l);
            BigDecimal value = new BigDecimal(g[2]).multiply(new BigDecimal(k[5]));
            list.put(new JSONObject().put("compact_id", l[0] + "-" + n).put("orig_compact_id", l[0] + "-" + n++).put("apply_no", l[0])
                    .put("apply_date", l[1]).put("real_date_back", l[4]).put("ref_rate", server.rate).put("inner_contract_code", l[7]).put("stock_code", k[0])
                    .put("stock_name", k[1]).put("exchange_type", k[2]).put("stock_account", k[3]).put("gt_stksureqty", g[2])
                    .put("gt_business_type", l[6]).put("occur_balance", part.toPlainString()).put("original_balance", part.toPlainString())
                    .put("back_balance", part.add(due).toPlainString()).put("real_back_balance", part.add(due).toPlainString())
                    .put("gt_pay_interest", due.toPlainString()).put("sdc_interestx", due.toPlainString())
                    .put("begin_date", l[3]).put("end_date", l[4]).put("gt_compact_date", l[3])
                    .put("margin_rate", value.divide(part, 4, RoundingMode.HALF_UP).toPlainString()).put("warning_ratio", server.warning)
                    .put("status", l[5].equals("融资正常") ? "未购回" : "已购回").put("open_flag", "1")
                    .put("download_url", "https://" + host + "/contract/" + c.bookAccount + "/" + l[0] + "-" + (n - 1)));
        }
        return LoanServer.ok(list);
    }

    /** The text of the loan's contract compact_id: the client, the loan and the pledge it stands for. */
    String document(LoanServer.Client c, String compactId) {
        String[] l = loanOf(c, compactId.split("-")[0]);
        int n = 1;
        for (Object[] o : l == null ? new ArrayList<Object[]>() : shares(c, l)) {
            String[] g = (String[]) o[0], k = (String[]) o[1];
            if (!compactId.equals(l[0] + "-" + n++)) continue;
            return "股票质押融资合约 " + compactId + "\n借款人：" + c.name + "（" + c.clientId + "）\n融资编号：" + l[0] + "，协议编号：" + l[7]
                    + "\n融资金额：" + o[2] + "元，年利率：" + server.rate + "\n期限：" + l[3] + "至" + l[4]
                    + "\n质押证券：" + k[1] + "（" + k[0] + "）" + g[2] + "股，股东账户" + k[3] + "\n状态：" + l[5] + "\n";
        }
        return null;
    }

    JSONObject repayInfo(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String[] l = loanOf(c, p.getOrDefault("apply_no", ""));
        if (l == null || !l[5].equals("融资正常")) return LoanServer.error("GT1019", "该笔融资无需还款");
        JSONArray each = new JSONArray();
        BigDecimal all = BigDecimal.ZERO;
        int n = 1;
        for (Object[] o : shares(c, l)) {
            BigDecimal due = interest((BigDecimal) o[2], l);
            each.put(new JSONObject().put("Compact_id", l[0] + "-" + n++).put("Pre_interest", due.toPlainString()));
            all = all.add(due);
        }
        BigDecimal amount = new BigDecimal(l[2]);
        return LoanServer.ok(new JSONObject().put("fund_asset", server.creditLeft(c).toPlainString()).put("occur_balance", amount.toPlainString())
                .put("pre_interest", all.toPlainString()).put("hfare1", "0.00").put("back_balance", amount.add(all).toPlainString())
                .put("ref_rate", server.rate).put("interest", each));
    }

    JSONObject repayAgreement(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String[] loan = null;
        for (String[] l : c.loans) if (l[7] != null && l[7].equals(p.get("contract_id_src")) && l[5].equals("融资正常")) loan = l;
        if (loan == null) return LoanServer.error("GT1020", "该笔融资无需还款");
        Agreement a = new Agreement();
        a.client = c;
        a.repays = loan[0];
        a.content = "提前还款协议：借款人" + c.name + "提前归还融资编号" + loan[0] + "的借款" + loan[2] + "元及利息，解除其担保物质押。";
        String id = new SimpleDateFormat("yyyyMMddHHmm").format(new java.util.Date()) + nextAgreement++;
        agreements.put(id, a);
        return LoanServer.ok(new JSONObject().put("agreement_id", id).put("gt_agreement_content", a.content));
    }

    JSONObject repay(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String applyNo = p.getOrDefault("apply_no", "");
        String[] l = loanOf(c, applyNo);
        Agreement signed = null;
        for (Agreement a : agreements.values()) if (a.client == c && applyNo.equals(a.repays) && a.signed) signed = a;
        if (l == null || signed == null) return LoanServer.error("GT1021", "还款协议尚未签署");
        agreements.values().remove(signed);
        l[5] = "融资完结";
        c.pledges.removeIf(g -> g[0].equals(applyNo));
        return LoanServer.ok(new JSONObject().put("apply_no", applyNo).put("status", l[5]));
    }

    JSONObject supplement(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String applyNo = p.getOrDefault("apply_no", "");
        Agreement signed = null;
        for (Agreement a : agreements.values()) if (a.client == c && applyNo.equals(a.supplements) && a.signed) signed = a;
        if (signed == null) return LoanServer.error("GT1018", "补券协议尚未签署");
        List<String[]> added = new ArrayList<>();
        for (String r : p.getOrDefault("stock_list", "").split("\\|")) {
            String[] f = r.split("&", -1);
            String[] k = f.length > 2 ? holding(c, f[2]) : null;
            if (k == null || Integer.parseInt(f[1]) > Integer.parseInt(free(c, k))) return LoanServer.error("GT1018", "担保物可用数量不足");
            added.add(new String[] {applyNo, f[2], f[1]});
        }
        agreements.values().remove(signed);
        c.pledges.addAll(added);
        return LoanServer.ok(new JSONObject().put("apply_no", applyNo).put("count", added.size()));
    }

    /** The shares of a holding not pledged to an open loan. */
    static String free(LoanServer.Client c, String[] k) {
        long n = Long.parseLong(k[4]);
        for (String[] g : c.pledges) {
            String[] l = loanOf(c, g[0]);
            if (g[1].equals(k[0]) && l != null && l[5].equals("融资正常")) n -= Long.parseLong(g[2]);
        }
        return String.valueOf(n);
    }
}
