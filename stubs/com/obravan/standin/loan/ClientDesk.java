/*
 * Stand-in for the loan server's client desk (beside LoanServer, which hands it the requests of a
 * logged-in client): the bound phone, the risk assessment and the signed session serial, every
 * reply computed from the request and the loan book's client.
 *
 *   GT1602 SMS code   mobile_tel: a six-digit code sent to that number (kept for it; smsCode)
 *   GT1024 new phone  mobile_tel, message_notes (the code sent to that number): the client's
 *                     bound mobile becomes it
 *   GT1007 risk       director_flag (risk tolerance 1 low / 2 high), paper_answer (an executive 1
 *                     or not 0), maritalstatus: the risk level (C2 low, C4 high, one less for an
 *                     executive) is kept in the book; enable_flag 1
 *   GT1008 serial     a new serial (ukey_serial_no) and the text to sign for it (md5)
 *   GT1009 verify     ukey_serial_no, md5_code (SHA1withRSA over that text, Base64): it must be
 *                     the client's certificate key's signature
 */
package com.obravan.standin.loan;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ClientDesk {
    private static final SecureRandom RANDOM = new SecureRandom();
    /** "client id|mobile" -> the SMS code sent there. */
    private final Map<String, String> codes = new HashMap<>();
    /** serial -> the text the client is to sign for it. */
    private final Map<String, String> serials = new HashMap<>();

    String smsCode(LoanServer.Client c, String mobile) {
        return codes.get(c.clientId + "|" + mobile);
    }

    JSONObject sendCode(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String mobile = p.getOrDefault("mobile_tel", "");
        if (!mobile.matches("1\\d{10}")) return LoanServer.error("GT1602", "手机号码有误");
        codes.put(c.clientId + "|" + mobile, String.format("%06d", RANDOM.nextInt(1_000_000)));
        return LoanServer.ok(new JSONObject().put("mobile_tel", mobile));
    }

    JSONObject changePhone(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String mobile = p.getOrDefault("mobile_tel", "");
        String sent = codes.get(c.clientId + "|" + mobile);
        if (sent == null || !sent.equals(p.get("message_notes"))) return LoanServer.error("GT1024", "验证码错误");
        codes.remove(c.clientId + "|" + mobile);
        c.mobile = mobile;
        return LoanServer.ok(new JSONObject().put("mobile_tel", mobile));
    }

    JSONObject assess(LoanServer.Client c, Map<String, String> p) throws JSONException {
        int level = "2".equals(p.get("director_flag")) ? 4 : 2;
        if ("1".equals(p.get("paper_answer"))) level--;
        c.riskLevel = "C" + level;
        return LoanServer.ok(new JSONObject().put("enable_flag", "1").put("status", "1").put("risk_level", c.riskLevel));
    }

    JSONObject serial(LoanServer.Client c) throws JSONException {
        String serial = Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36);
        String text = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
        serials.put(serial, text);
        return LoanServer.ok(new JSONObject().put("ukey_serial_no", serial).put("cif_account", c.cif).put("md5", text));
    }

    JSONObject verify(LoanServer.Client c, Map<String, String> p) throws JSONException {
        String serial = p.getOrDefault("ukey_serial_no", "");
        String text = serials.get(serial);
        try {
            java.security.Signature sig = java.security.Signature.getInstance("SHA1withRSA");
            sig.initVerify(c.certKey);
            sig.update(text.getBytes());
            if (!sig.verify(java.util.Base64.getMimeDecoder().decode(p.getOrDefault("md5_code", "")))) throw new IllegalArgumentException();
        } catch (Exception e) {
            return LoanServer.error("GT1009", "流水号签名验证失败");
        }
        serials.remove(serial);
        return LoanServer.ok(new JSONObject().put("ukey_serial_no", serial));
    }
}
