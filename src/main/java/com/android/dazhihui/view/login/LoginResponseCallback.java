/*
 * Serves two callers, depending on which constructor ran. With the fingerprint activity set, any
 * success logs in TradeConfig2's current account. With the no-saved-accounts fragment set, the
 * response is parsed into AccountModels kept in static lists of LoginNoDefaultFragment, and the
 * fragment's onLobbySelected receives the chosen index. onFailure handles failures on both paths:
 * it hides the loading dialog and shows a toast.
 */
package com.android.dazhihui.view.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.trade.TradeConfig2;
import com.android.dazhihui.trade.n.TradeHelper;
import com.pribevik.supportlib.net.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Login answers. On the fingerprint screen it follows the trade key exchange (no body): the current
 * account then logs in with its saved password. On the page without saved accounts it is the
 * answer of the one-account / ID-card login: {"code":0, "msg", "data":{token fields, "accounts":
 * [{ACCT_TYPE, ACCT_CODE, CUACCT_CODE, CUST_CODE, ASSET_PROP, USER_CODE, BRANCH_NAME, BRANCH_NO,
 * BRANCH_NO_OUT, MOBILE, MAIN_FLAG}]}}. One account logs in at once; several are offered in a list.
 */
class LoginResponseCallback implements RequestCallback {
    /**
     * Set only by the first constructor. When it is non-null, both callbacks take the fingerprint
     * path.
     */
    private FingerPrintBackActivity activity;
    /**
     * Set only by the second constructor and used only when activity is null.
     */
    private LoginNoDefaultFragment fragment;

    LoginResponseCallback(FingerPrintBackActivity activity) {
        this.activity = activity;
    }

    LoginResponseCallback(LoginNoDefaultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (activity != null) {
            AccountModel account = TradeConfig2.currentAccount;
            if (account == null) {
                onFailure("没有可登录的账户");
                return;
            }
            // Set before the login starts so ResumeRunnable does not offer the fingerprint prompt
            // meanwhile; onFailure clears it again.
            activity.loginInProgress = true;
            TradeHelper.isFingerPrintLogin = true;
            // The response body is not read on this path; the account's saved socket password is
            // the credential.
            TradeConfig2.getInstance(activity).login(account, account.getSOCKET_PWD());
            return;
        }
        // A detached fragment has no host, and the answer is then dropped without any message.
        final WindowsManager host = (WindowsManager) fragment.getActivity();
        if (host == null) {
            return;
        }
        host.dismissNetLoadingDialog();
        // A missing code counts as 0, so a body without code is handled as success. A non-zero
        // code passes msg, which may be empty, to onFailure.
        if (response == null || response.optInt("code", 0) != 0) {
            onFailure(response == null ? null : response.optString("msg"));
            return;
        }
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            // Without a data object, the token fields and accounts are read from the top level of
            // the response.
            data = response;
        }
        JSONArray accounts = data.optJSONArray("accounts");
        if (accounts == null || accounts.length() == 0) {
            onFailure("该账号下没有可登录的交易账户");
            return;
        }
        // The token map is parsed once, and the same map is added for every account below.
        HashMap<String, String> tokenInfo = fragment.parseTokenInfo(data);
        // Earlier results are dropped. Each account then adds one entry to accountInfoList and one
        // to accountPasswordList, so index i in both lists goes with accounts[i].
        LoginNoDefaultFragment.accountList = null;
        TradeConfig2.accountModels = null;
        LoginNoDefaultFragment.accountInfoList = new ArrayList<HashMap<String, String>>();
        LoginNoDefaultFragment.accountPasswordList = new ArrayList<String>();
        String[] names = new String[accounts.length()];
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject a = accounts.optJSONObject(i);
            AccountModel model = new AccountModel();
            model.setACCT_TYPE(a.optString("ACCT_TYPE"));
            model.setACCT_CODE(a.optString("ACCT_CODE"));
            model.setCUACCT_CODE(a.optString("CUACCT_CODE"));
            model.setCUST_CODE(a.optString("CUST_CODE"));
            model.setASSET_PROP(a.optString("ASSET_PROP"));
            model.setUSER_CODE(a.optString("USER_CODE"));
            model.setBRANCH_NAME(a.optString("BRANCH_NAME"));
            model.setBRANCH_NO(a.optString("BRANCH_NO"));
            model.setBRANCH_NO_OUT(a.optString("BRANCH_NO_OUT"));
            model.setMOBILE(a.optString("MOBILE"));
            model.setMAIN_FLAG(a.optString("MAIN_FLAG"));
            model.setApiSource("new");
            fragment.addAccountModel(model);
            LoginNoDefaultFragment.accountInfoList.add(tokenInfo);
            // Every account gets the same password that TradeConfig2 holds as the typed login
            // password.
            LoginNoDefaultFragment.accountPasswordList.add(TradeConfig2.loginPassword);
            // Row text is the branch name, two spaces, the model's account code info, a space and
            // the account code; row i stands for index i.
            names[i] = model.getBRANCH_NAME() + "  " + model.getAccountCodeInfo() + " " + model.getACCT_CODE();
        }
        // With exactly one account there is nothing to choose, so index 0 is selected at once.
        if (names.length == 1) {
            fragment.onLobbySelected(0);
            return;
        }
        new AlertDialog.Builder(host).setTitle("请选择登录账户")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fragment.onLobbySelected(which);
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Backing out of the list reports -1, meaning no account was chosen.
                        fragment.onLobbySelected(-1);
                    }
                }).show();
    }

    @Override
    public void onFailure(String error) {
        // A null or an empty error both get the generic retry text.
        String text = error == null || error.length() == 0 ? "登录失败，请稍后重试" : error;
        if (activity != null) {
            // Clearing the flag lets ResumeRunnable offer the fingerprint prompt again on a later
            // resume.
            activity.loginInProgress = false;
            activity.dismissNetLoadingDialog();
            activity.showToast(text);
        } else if (fragment.getActivity() != null) {
            ((WindowsManager) fragment.getActivity()).dismissNetLoadingDialog();
            Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
