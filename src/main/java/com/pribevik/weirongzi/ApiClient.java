/*
 * Builds request URLs for the server and sends one request per operation, passing each response to
 * the caller's handler. Each public method builds a UrlParams chain, passes it with a path to
 * buildUrl, and hands the URL, the Context and the handler to HttpUtil.send. Nothing is returned,
 * and the only shared state is baseUrl. All calls except openSession go to channel/run and differ
 * only in the id and tranCode values and their extra keys; openSession uses pubs/new_session with
 * device details. refreshSession is the only method that checks local state, AppConfig.password,
 * before sending, and no method checks the format of the values it is given.
 */
package com.pribevik.weirongzi;

import android.app.Dialog;
import android.content.Context;
import android.widget.Toast;

import com.pribevik.weirongzi.activity.BaseActivity;
import com.pribevik.weirongzi.util.BaseResponseHandler;
import com.pribevik.weirongzi.util.NumberUtils;
import com.pribevik.weirongzi.util.DeviceUtils;
import com.pribevik.weirongzi.util.HttpUtil;
import com.pribevik.weirongzi.util.UrlParams;

/**
 * 所有跟服务器的接口都浓缩于此，方便查阅
 */
public class ApiClient {
    /**
     * Public, static and not final, so any code may replace it. buildUrl reads it on every call,
     * so a change affects only URLs built after it. It ends in a slash because each path is
     * appended without a leading one.
     */
    public static String baseUrl = "https://203.0.113.1:4003/";

    /**
     * Joins baseUrl and path, and adds a query string only when params is non-null:
     * params.encode() followed by the fixed app and o pairs. Example: path channel/run with
     * id=gtja_loan and tranCode=GT1001 gives baseUrl + channel/run?<encoded pairs>&app=pubs&o=i.
     * With null params the result is just baseUrl + path, without the app and o pairs.
     */
    protected static String buildUrl(String path, UrlParams params) {
        StringBuilder url = new StringBuilder(baseUrl);
        url.append(path);
        // Every method in this class passes non-null params, so every request URL carries a query
        // string and the fixed pairs.
        if (params != null) {
            url.append("?").append(params.encode());
            // The fixed pairs always come after the encoded params, so a caller-supplied app or o
            // key would appear twice in the query.
            url.append("&app=pubs&o=i");
        }
        return url.toString();
    }

    /**
     * 接口 1008
     */
    public static void refreshSession(Dialog progressDialog, final Context context) {
        // The catch covers exceptions thrown inside this block while the URL is built and the
        // request is handed off, for example a ClassCastException when context is not a
        // BaseActivity; the exception message is shown as a toast.
        try {
            // The stored password must be non-null and non-empty. It is the only field sent with
            // GT1008, so without it no request is made and the user is asked to log in again.
            if (AppConfig.password != null && !"".equals(AppConfig.password)) {
                // The progress dialog is not closed on this path; it is passed, together with the
                // context cast to BaseActivity, to UkeySignCallback, so the cast requires an
                // activity context.
                HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1008").put("password", AppConfig.password)),
                        new UkeySignCallback((BaseActivity) context, context, progressDialog));
            } else {
                // The dialog may be null or already closed, which is why both checks come before
                // dismiss.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(context, "请重新登录", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 接口 1001
     */
    public static void fetchAccountInfo(Context context, BaseResponseHandler handler) {
        // Sends no fields beyond id and tranCode; the server's reply reaches the caller only
        // through handler.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1001")), handler);
    }

    /**
     * 接口 new_session
     */
    public static void openSession(Context context, String fileInfo, BaseResponseHandler handler) {
        // Uses the pubs/new_session path instead of channel/run. It sends fileInfo as ota_version
        // together with device id, OS version, model and app version, all read from DeviceUtils at
        // call time; the app and o pairs are still appended because params is non-null.
        HttpUtil.send(context, buildUrl("pubs/new_session", UrlParams.of("ota_version", fileInfo)
                        .put("device_id", DeviceUtils.getDeviceId(context))
                        .put("os", DeviceUtils.getOsVersion())
                        .put("model", DeviceUtils.getModel())
                        .put("app_version", DeviceUtils.getAppVersion(context))
        ), handler);
    }

    /**
     * 接口 1014
     */
    public static void checkBusinessType(Context context, String bankAcc, String busPassword, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1014").put("gt_business_type", bankAcc).put("password", busPassword)), handler);
    }

    /**
     * 接口 1601
     */
    public static void login(Context context, String account, String compactId, String busPassword, BaseResponseHandler handler) {
        // Uses the gtja_login channel instead of gtja_loan; compactId is sent under the
        // first_login key.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_login").put("tranCode", "GT1601")
                .put("cif_account", account)
                .put("password", busPassword)
                .put("first_login", compactId)
        ), handler);
    }

    /**
     * 接口 1601，比 {@link #login} 多了个营业部参数
     */
    public static void loginWithBranch(Context context, String account, String compactId, String busPassword, String branch, BaseResponseHandler handler) {
        // Same GT1601 request as login, with branch added as branchacc just before first_login.
        // The two methods must be changed together when the GT1601 fields change.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_login").put("tranCode", "GT1601")
                .put("cif_account", account)
                .put("password", busPassword)
                .put("branchacc", branch)
                .put("first_login", compactId)
        ), handler);
    }

    /**
     * 接口 GT1022
     */
    public static void submitStockEntrust(Context context, String stockCode, String applyNo, String entrustNo, String password, String initDate, BaseResponseHandler handler) {
        // The stock, apply and entrust numbers, the password and the init date are passed through
        // as given. Any date or number format is therefore up to the caller.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1022").put("stock_code", stockCode)
                .put("apply_no", applyNo)
                .put("entrust_no", entrustNo)
                .put("password", password)
                .put("init_date", initDate)
        ), handler);
    }

    /**
     * 接口 1003
     */
    public static void submitIdentityInfo(Context context, String p10, String idCard, String busPassword,
                                          String compactId, String belongDept, String realAcc, BaseResponseHandler handler) {
        // busPassword is the only argument in this class that is encrypted before it is sent:
        // NumberUtils.rsaPublicKeyCrypt, which needs the context, turns it into the bus_pwd value.
        // All other fields here are put unchanged.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1003")
                .put("P10", p10)
                .put("id_card", idCard)
                .put("bus_pwd", NumberUtils.rsaPublicKeyCrypt(context, busPassword))
                .put("password", compactId)
                .put("loan_branch_no", belongDept)
                .put("loan_busin_account", realAcc)
        ), handler);
    }

    /**
     * 接口 1013
     */
    public static void submitContractInfo(Context context, String intervalDate, String stockInfo, String businessType,
                                          String intentionKind, String yearRate, String contractIdSrc, String password, BaseResponseHandler handler) {
        // GT1013 uses the interval_date, stock_info, gt_business_type, gt_intentionkind, year_rate
        // and contract_id_src keys that GT1020 below also sends, so renaming one of those keys
        // affects both methods.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1013")
                .put("interval_date", intervalDate)
                .put("stock_info", stockInfo)
                .put("gt_business_type", businessType)
                .put("gt_intentionkind", intentionKind)
                .put("year_rate", yearRate)
                .put("contract_id_src", contractIdSrc)
                .put("password", password)
        ), handler);
    }

    /**
     * 接口 1020
     */
    public static void submitRepaymentPlan(Context context, String deadline, String applyNo, String contactPlan, String stockAcc,
                                           String applyType, String statusActive, String company, String rate, BaseResponseHandler handler) {
        // Sends the same six keys as GT1013 plus final_interest, giving eight fields besides id
        // and tranCode, the largest set in this class.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1020").put("interval_date", deadline)
                .put("password", applyNo)
                .put("stock_info", contactPlan)
                .put("gt_business_type", stockAcc)
                .put("gt_intentionkind", applyType)
                .put("year_rate", statusActive)
                .put("final_interest", company)
                .put("contract_id_src", rate)
        ), handler);
    }

    /**
     * 接口 1010
     */
    public static void queryLoanRecords(Context context, String compactId, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1010")
                .put("password", compactId)
        ), handler);
    }

    /**
     * 接口 1602
     */
    public static void requestPasswordReset(Context context, String gtBusinessType, String busPassword, BaseResponseHandler handler) {
        // One of three requests on the gtja_login channel, with GT1601 and GT1603; every other
        // channel/run call uses gtja_loan.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_login").put("tranCode", "GT1602")
                .put("mobile_tel", gtBusinessType)
                .put("password", busPassword)
        ), handler);
    }

    /**
     * 接口 1004
     */
    public static void queryLoanBranch(Context context, String gtList, String gtNo, String realAcc, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1004")
                .put("password", gtList)
                .put("loan_branch_no", gtNo)
                .put("loan_busin_account", realAcc)
        ), handler);
    }

    /**
     * 接口 1603
     */
    public static void bindMobile(Context context, String cifAccount, String busPassword,
                                  String gtBusinessType, String gtIntentionkind, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_login").put("tranCode", "GT1603")
                .put("cif_account", cifAccount)
                .put("password", busPassword)
                .put("branch_no", gtBusinessType)
                .put("mobile_tel", gtIntentionkind)
        ), handler);
    }

    /**
     * 接口 1007
     */
    public static void submitDirectorInfo(Context context, String bankInfo, String paperAnswer, String compactValidTime,
                                          String gtPayAccount, String bankPwd, String bankAccount, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1007")
                .put("password", bankInfo)
                .put("director_flag", paperAnswer)
                .put("paper_answer", compactValidTime)
                .put("maritalstatus", gtPayAccount)
                .put("loan_branch_no", bankPwd)
                .put("loan_busin_account", bankAccount)
        ), handler);
    }

    /**
     * 接口 1018
     */
    public static void queryStockList(Context context, String stockList, String applyDate, String applyNo, String origCompactId,
                                      String beginDate, String password, String endDate, BaseResponseHandler handler) {
        // begin_date, end_date and apply_date are passed as plain strings, so the caller decides
        // their format and checks any date range.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1018")
                .put("stock_list", stockList)
                .put("apply_date", applyDate)
                .put("apply_no", applyNo)
                .put("orig_compact_id", origCompactId)
                .put("begin_date", beginDate)
                .put("password", password)
                .put("end_date", endDate)
        ), handler);
    }

    /**
     * 接口 1023
     */
    public static void queryStatus(Context context, String password, BaseResponseHandler handler) {
        // Sends only the password besides id and tranCode; GT1025 below is built the same way.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1023")
                .put("password", password)
        ), handler);
    }

    /**
     * 接口 1005
     */
    public static void queryLoanStatus(Context context, String password, String loanBranchNo, String loanBusinAccount, BaseResponseHandler handler) {
        // Sends loan_branch_no and loan_busin_account, the keys GT1003 also sends, together with
        // the password.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1005")
                .put("password", password)
                .put("loan_branch_no", loanBranchNo)
                .put("loan_busin_account", loanBusinAccount)
        ), handler);
    }

    /**
     * 接口 GT1011
     */
    public static void queryInterestDays(Context context, String password, String loanBranchNo, String loanBusinAccount, String compactId, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1011")
                .put("gt_business_type", password)
                .put("days", loanBranchNo)
                .put("real_date_back", loanBusinAccount)
                .put("password", compactId)
        ), handler);
    }

    /**
     * 接口 GT1016
     */
    public static void submitRepayment(Context context, String agreementId, String password, String needAmount, String endDate,
                                       String busType, String stockInfo, BaseResponseHandler handler) {
        // needAmount is sent under gt_needamt as a string, so formatting and checking the amount
        // is up to the caller.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1016")
                .put("agreement_id", agreementId)
                .put("password", password)
                .put("gt_needamt", needAmount)
                .put("end_date", endDate)
                .put("bus_type", busType)
                .put("stock_info", stockInfo)
        ), handler);
    }

    /**
     * 接口 1025
     */
    public static void queryBalance(Context context, String password, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1025")
                .put("password", password)
        ), handler);
    }

    /**
     * 接口 1006
     */
    public static void queryLoanInfo(Context context, String loanBranchNo, String loanBusinAccount, String password, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1006")
                .put("password", loanBranchNo)
                .put("loan_branch_no", loanBusinAccount)
                .put("loan_busin_account", password)
        ), handler);
    }

    /**
     * 接口 1015
     */
    public static void signCertificate(Context context, String password, String loanBranchNo, String loanBusinAccount, String loanWay, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1015")
                .put("agreement_id", password)
                .put("cert_sign", loanBranchNo)
                .put("password", loanBusinAccount)
                .put("cert_sn", loanWay)
        ), handler);
    }

    /**
     * 接口 1012
     */
    public static void queryStockInfo(Context context, String loanBranchNo, String loanBusinAccount, String compactId, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1012")
                .put("gt_business_type", loanBranchNo)
                .put("stock_info", loanBusinAccount)
                .put("password", compactId)
        ), handler);
    }

    /**
     * 接口 1017
     */
    public static void cancelApplication(Context context, String gtBusinessType, String payAccount, String bankAccount, String bankPwd, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1017")
                .put("apply_date", gtBusinessType)
                .put("password", payAccount)
                .put("apply_no", bankAccount)
                .put("gt_business_type", bankPwd)
        ), handler);
    }

    /**
     * 接口 1024
     */
    public static void sendMessage(Context context, String gtBankAccount, String password, String gtMobileTel, BaseResponseHandler handler) {
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1024")
                .put("mobile_tel", gtBankAccount)
                .put("message_notes", password)
                .put("password", gtMobileTel)
        ), handler);
    }

    /**
     * 接口 1019
     */
    public static void confirmCompact(Context context, String password, String applyNo, String applyType, String loanWay, BaseResponseHandler handler) {
        // Uses the same four keys as GT1021 below: apply_date, password, apply_no and compact_id.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1019")
                .put("apply_date", password)
                .put("apply_no", applyNo)
                .put("password", applyType)
                .put("compact_id", loanWay)
        ), handler);
    }

    /**
     * 接口 1021
     */
    public static void cancelCompact(Context context, String applyDate, String password, String applyNo, String compactId, BaseResponseHandler handler) {
        // Keys and argument order match the parameter list one to one, so a new field must be
        // added both here and to the signature.
        HttpUtil.send(context, buildUrl("channel/run", UrlParams.of("id", "gtja_loan").put("tranCode", "GT1021")
                .put("apply_date", applyDate)
                .put("password", password)
                .put("apply_no", applyNo)
                .put("compact_id", compactId)
        ), handler);
    }

}
