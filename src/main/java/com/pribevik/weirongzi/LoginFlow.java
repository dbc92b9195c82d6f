/*
 * Drives login as a chain of asynchronous requests; each request's callback calls back into this
 * class to start the next step. The order is session open, login by type, account-info sync, local
 * certificate check, certificate list, loan info, balance and sign flag, and finally loan records.
 * Values pass between steps mostly through static AppConfig fields and PreferenceStore entries, so
 * the steps depend on this order. The class also keeps a static list of Activities that can be
 * removed one by one or finished together.
 */
package com.pribevik.weirongzi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.pribevik.weirongzi.activity.CertInstallActivity;
import com.pribevik.weirongzi.dialog.ConfirmDialog2;
import com.pribevik.weirongzi.dialog.SpinnerDialog;
import com.pribevik.weirongzi.util.CertHelper;
import com.pribevik.weirongzi.util.Logger2;
import com.pribevik.weirongzi.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class LoginFlow {

    /**
     * Sent as the login type by loginWithBranch. It starts as "0" and this class never reassigns
     * it, so it does not follow the type argument of loginByType.
     */
    private String loginType = "0";

    /**
     * Shared across the app and created lazily by getActivityStack; the other static members read
     * it directly and do nothing while it is still null.
     */
    public static List<Activity> activityStack;

    /**
     * 获取Activity栈
     */
    public static List<Activity> getActivityStack() {

        if (activityStack == null) {
            synchronized (LoginFlow.class) {
                // The list is checked again inside the lock, so two callers that both pass the
                // first check do not each create a list.
                if (activityStack == null) {
                    activityStack = new ArrayList<Activity>();
                }
            }
        }
        return activityStack;
    }

    public static void removeActivity(Activity activity) {
        try {
            if (activityStack != null && activityStack.size() > 0 && activity != null) {
                synchronized (LoginFlow.class) {
                    // Entries are matched by reference, and only the first match is removed. The
                    // loop breaks right after removal, so the for-each iterator is not advanced
                    // over the changed list.
                    for (Activity hisAcitivity : activityStack) {
                        if (activity == hisAcitivity) {
                            activityStack.remove(hisAcitivity);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static void showTimeoutDialog(final Context context) {
        new AlertDialog.Builder(context).setTitle("提示").setMessage("微融资业务超时，点击确定重新进入?")
                .setPositiveButton("确定", new ConfirmClickListener())
                .setNegativeButton("取消", new TimeoutDismissClickListener()).create().show();
    }

    /**
     * 查询登录类型和系统时间
     *
     * @param context  上下文
     * @param progress 进度
     */
    void syncAccount(Context context, Dialog progress) {
        // The progress dialog is passed to the next callback so later steps can close it. Each
        // callback built in this class receives null as its activity.
        ApiClient.fetchAccountInfo(context, new LoginTypeCallback(this, null, context, progress));

    }

    /**
     * 错误信息弹窗
     *
     * @param context 上下文
     * @param message 错误信息
     */
    void showErrorDialog(final Context context, final String message) {
        try {
            // Any exception from building or showing the dialog is caught and dropped, so a late
            // error reply cannot propagate from here.
            new ConfirmDialog2(context, R.style.dialogTheme, message).show();
        } catch (Exception e) {

        }
    }

    /**
     * 结束所有Activity
     */
    public static void finishAllActivities() {
        try {
            if (activityStack != null && activityStack.size() > 0) {
                synchronized (LoginFlow.class) {
                    // Each non-null activity is finished, but none is removed from the list.
                    for (Activity activity : activityStack) {
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 校验本地证书，没有则进入证书安装页面
     *
     * @param context  上下文
     * @param progress 进度
     */
    final void checkLocalCertificate(final Context context, final Dialog progress) {
        AppConfig.shareLogin();
        // As the log line shows, 1 means a local certificate exists. Any other value closes the
        // progress dialog and opens CertInstallActivity, which stops the chain.
        int hasCert = CertHelper.getInstance().checkCertStatus(context);
        Logger2.logMessage("本地存在吗:" + (1 == hasCert ? "存在" : "不存在"));
        if (1 == hasCert) {
            bindAccount(context, progress);
        } else {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            context.startActivity(new Intent(context, CertInstallActivity.class));
            ((Activity) context).overridePendingTransition(AnimRes.animExit, AnimRes.animExitBack);
        }

    }

    /**
     * 根据登录类型登录，"0"与"1"以外的类型不处理
     *
     * @param context       上下文
     * @param type          登录类型
     * @param accountNo     账号
     * @param cifAccount    CIF号
     * @param randomCertPwd 随机证书密码提取因子
     */
    final void loginByType(Context context, String type, String accountNo, String cifAccount,
                           String randomCertPwd) {
        // Only "0" and "1" act. Any other type returns without showing a spinner or sending a
        // request. Each branch creates its own spinner and hands it to the callback.
        if ("0".equals(type)) {
            SpinnerDialog spinner = SpinnerDialog.showSpinner(context, "", false, null);
            // The instance field loginType is passed here, not the type argument.
            ApiClient.loginWithBranch(context, accountNo, loginType, cifAccount, randomCertPwd,
                    new AccountLoginCallback(this, null, randomCertPwd, cifAccount, accountNo, context, spinner));
        } else if ("1".equals(type)) {
            SpinnerDialog spinner = SpinnerDialog.showSpinner(context, "", false, null);
            ApiClient.bindMobile(context, accountNo, cifAccount, randomCertPwd, "",
                    new CifLoginCallback(this, null, accountNo, cifAccount, randomCertPwd, context, spinner));
        }
    }

    /**
     * 查询证书列表
     *
     * @param context     上下文
     * @param progress   进度
     */
    private void bindAccount(Context context, final Dialog progress) {
        // Reads the AppConfig account, branch and login type written by the earlier login
        // callbacks, so it must run after them.
        ApiClient
                .queryLoanStatus(context, AppConfig.accountNo, AppConfig.branchNo, AppConfig.loginType,
                        new CertQueryCallback(this, null, context, progress));

    }

    /**
     * 查询账户状态与质押余额
     *
     * @param context      上下文
     * @param progress    进度
     */
    final void loginWithAccount(Context context, Dialog progress) {
        // The account number is read once and given both to the request and to RiskStatusCallback,
        // which reuses it for the balance query.
        final String accountNo = AppConfig.accountNo;
        ApiClient.queryLoanInfo(context, accountNo, AppConfig.branchNo,
                AppConfig.loginType, new RiskStatusCallback(this, null, context, accountNo, progress));

    }

    final void queryRiskAssessment(Context context, Dialog progress) {
        final String accountNo = AppConfig.accountNo;

        // Last step of the chain; FinancingCheckCallback receives the loan-record reply.
        ApiClient.queryLoanRecords(context, accountNo,
                new FinancingCheckCallback(this, null, progress, context));
    }

    /**
     * 登陆
     *
     * @param context        上下文
     * @param loginType      登陆类型
     * @param accountNo      账号
     * @param cifAccount     CIF账户
     * @param randomCertPwd  随机证书密码提取因子
     */
    public void login(Context context, String loginType, String accountNo, String cifAccount,
                      String randomCertPwd) {
        // A null server URL keeps the current ApiClient.baseUrl, and a null token gives the
        // default device prefix.
        loginWithServer(context, loginType, accountNo, cifAccount, randomCertPwd, null, null);
    }

    /**
     * 登陆
     *
     * @param context        上下文
     * @param loginType      登陆类型
     * @param accountNo      账号
     * @param cifAccount     CIF账户
     * @param randomCertPwd  随机证书密码提取因子
     * @param serverUrl      服务地址，为空时不修改
     * @param deviceToken    设备标识前缀，为空时使用"AD-UMP-"
     */
    public void loginWithServer(Context context, String loginType, String accountNo, String cifAccount,
                                String randomCertPwd, String serverUrl, String deviceToken) {
        if (serverUrl != null && !"".equals(serverUrl)) {
            ApiClient.baseUrl = serverUrl;
        }
        String devideToken;
        // Worked example: with app version name 2.1, the default token is AD-UMP-2.1-000000, and a
        // supplied prefix X- gives X-2.1-000000.
        String defDevice = "AD-UMP-" + NumberUtils.getAppVersionName(context) + "-000000";
        if (deviceToken != null && !"".equals(deviceToken)) {
            devideToken = deviceToken + NumberUtils.getAppVersionName(context) + "-000000";
        } else {
            devideToken = defDevice;
        }
        // SessionCallback keeps the login arguments and resumes with loginByType once the session
        // reply arrives.
        ApiClient.openSession(context,devideToken,new SessionCallback(this, null, context, accountNo, loginType, cifAccount, randomCertPwd));
    }
}
