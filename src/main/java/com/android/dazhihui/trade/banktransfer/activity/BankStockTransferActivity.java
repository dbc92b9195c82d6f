/*
 * Bank-to-securities transfer screen built on WindowsManager. Almost all of its behaviour is
 * declared native, including the lifecycle hooks init, update, clean and destroy and the network
 * callbacks httpCompleted and httpException. The Java side holds shared state, constant tables and
 * static access$ bridges. The bridges let other classes in the package read inputFragment,
 * tabStrip and isSubmitting, set currentFragment, and call the private a and b overloads. The
 * static initializer runs once when the class loads, before any instance method can run.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.trade.banktransfer.BankTransferConstants;
import com.android.dazhihui.trade.banktransfer.data.BankTransferDataModel;
import com.android.dazhihui.trade.banktransfer.fragment.BankFragmentBase;
import com.android.dazhihui.trade.banktransfer.fragment.BankStockFragment;
import com.android.dazhihui.trade.banktransfer.fragment.TransferFragment;
import com.android.dazhihui.trade.banktransfer.model.AccountInfo;
import com.android.dazhihui.trade.banktransfer.model.NonThreePartyBankModel;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.widget.NewsPagerSlidingTabStrip;
import com.android.dazhihui.widget.PagerTabAdapter;

import java.util.List;

/**
 * 银证转账活动
 */
public class BankStockTransferActivity extends WindowsManager {
    // ==================== 常量 ====================
    public static String[] currencyNames = {"人民币", "美元", "港币"};
    /**
     * Index-aligned with currencyNames: index 0 pairs 人民币 with 元, and index 2 pairs 港币 with 港元.
     * Both arrays are public, static and not final, so any caller can replace or edit them.
     */
    public static String[] currencyUnitNames = {"元", "美元", "港元"};
    /**
     * Holds 25 four-digit code strings in a fixed order. It is private, so only this class can
     * read it.
     */
    private static String[] accountTypeCodes = new String[]{"6001", "6002", "6003", "6005",
            "6007", "6008", "6009", "6010", "6011", "6012", "6013", "6014", "6015", "6016",
            "6017", "6018", "6101", "6102", "6103", "6105", "6108", "6109", "6111", "6113", "6114"};

    // ==================== 成员变量 ====================
    private BankTransferDataModel dataModel;
    /**
     * Other classes reach this field only through access$5600.
     */
    private BankStockFragment inputFragment;
    /**
     * Package-private, like transferFragment, bankAccountNo, accountFragment, bankModel and
     * selectedAccount, so package classes can use these fields directly without a bridge.
     */
    ViewPager viewPager;
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private NewsPagerSlidingTabStrip tabStrip;
    private PagerTabAdapter pagerAdapter;
    /**
     * Assigned from outside this class through access$3700.
     */
    private Fragment currentFragment;
    private BankTransferConstants bankSelector;
    private Handler uiHandler;
    /**
     * Outside classes read it only through access$5800 and cannot set it.
     */
    private boolean isSubmitting;
    TransferFragment transferFragment;

    String bankAccountNo;
    BankFragmentBase accountFragment;

    private Handler timeoutHandler;
    NonThreePartyBankModel bankModel;
    AccountInfo selectedAccount;

    static {
        // 注册由本地代码实现的方法
        fixHelper.fixfunc(new int[]{8707, 8708, 8709, 8710, 8711, 8712, 8713, 8714, 8715, 8716, 8717, 8718, 8719, 8720,
                8721, 8722, 8723, 8724, 8725, 8726, 8727, 8728, 8729, 8730, 8731, 8732});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Stores the fragment as currentFragment and returns that same reference, so a caller can
     * assign it and use it in one expression.
     */
    static Fragment access$3700(BankStockTransferActivity activity, Fragment fragment) {
        activity.currentFragment = fragment;
        return fragment;
    }

    /**
     * Passes all five arguments unchanged to the private a overload whose second parameter is an
     * int, so code outside this class can reach that method.
     */
    static void access$4200(BankStockTransferActivity activity, AccountInfo accountInfo, int direction, String remark,
            String bankAccount, int maxTipCount) {
        activity.a(accountInfo, direction, remark, bankAccount, maxTipCount);
    }

    /**
     * Has the same arity as access$4200, but the second argument is a String, so Java overload
     * resolution picks the a overload taking (AccountInfo, String, String, String, int).
     */
    static void access$4300(BankStockTransferActivity activity, AccountInfo accountInfo, String bankName,
            String bankAccount, String remark, int maxTipCount) {
        activity.a(accountInfo, bankName, bankAccount, remark, maxTipCount);
    }

    /**
     * Passes its arguments in order to the private a overload taking (String, String, String,
     * NonThreePartyBankModel, String).
     */
    static void access$4400(BankStockTransferActivity activity, String bankName, String bankAccount, String branchName,
            NonThreePartyBankModel bankModel, String password) {
        activity.a(bankName, bankAccount, branchName, bankModel, password);
    }

    static BankStockFragment access$5600(BankStockTransferActivity activity) {
        return activity.inputFragment;
    }

    static NewsPagerSlidingTabStrip access$5700(BankStockTransferActivity activity) {
        return activity.tabStrip;
    }

    static boolean access$5800(BankStockTransferActivity activity) {
        return activity.isSubmitting;
    }

    /**
     * Lets outside classes trigger the private no-argument b.
     */
    static void access$5900(BankStockTransferActivity activity) {
        activity.b();
    }

    /** 转账交易域配置 */
    public class TransferFieldSet {
        /**
         * Each FieldItem fixes a key and a label at construction, and its value starts as null.
         * bankAccount and businessType share the key 0000, so a lookup by key alone cannot tell
         * those two apart.
         */
        public final FieldItem accountNo = new FieldItem("1017", "资金账号");
        public final FieldItem currency = new FieldItem("1028", "币种");
        public final FieldItem entrustNo = new FieldItem("1042", "委托编号");
        public final FieldItem businessName = new FieldItem("1083", "业务名称");
        public final FieldItem bankCode = new FieldItem("1186", "银行代码");
        public final FieldItem bankName = new FieldItem("1187", "银行名称");
        public final FieldItem bankAccount = new FieldItem("0000", "银行账号");
        public final FieldItem serialNo = new FieldItem("1191", "流水号");
        public final FieldItem transferAmount = new FieldItem("1192", "转帐金额");
        public final FieldItem transferDirection = new FieldItem("1193", "转账方向");
        public final FieldItem transferDate = new FieldItem("1195", "转帐日期");
        public final FieldItem transferTime = new FieldItem("1196", "转帐时间");
        public final FieldItem remark = new FieldItem("1273", "备注信息");
        public final FieldItem processResult = new FieldItem("1274", "处理结果");
        public final FieldItem businessType = new FieldItem("0000", "业务类型");
    }

    /**
     * This is a non-static inner class, so every instance needs an enclosing
     * BankStockTransferActivity. Inside TransferFieldSet that enclosing instance is the activity
     * that owns the set.
     */
    public class FieldItem {
        public final String key;
        public final String label;
        public String value;

        public FieldItem(String key, String label) {
            this.key = key;
            this.label = label;
        }
    }

    /**
     * Plain holder of four strings. All of them stay null until something assigns them.
     */
    private class TransferResult {
        public String code;
        public String message;
        public String serialNo;
        public String detail;
    }

    private native TransferResult a(DataHolder data, String errorDetail);

    private native void a(Intent intent);

    private native void a(AccountInfo accountInfo, int direction, String remark, String bankAccount, int maxTipCount);

    private native void a(AccountInfo accountInfo, String bankName, String bankAccount, String remark, int maxTipCount);

    private native void a(String bankName, String bankAccount, String branchName, NonThreePartyBankModel bankModel, String password);

    final native void a(String amount, String bankName, String bankAccount, String password, NonThreePartyBankModel bankModel, String remark);

    private native void b();

    public native boolean a(String amount);

    final native void b(AccountInfo accountInfo, String bankName, String bankAccount, String remark, int maxTipCount);

    private native boolean c();

    @Override
    public native void init();

    public native void a();

    /**
     * Package-private state, readable and writable by any class in this package.
     */
    String moneyTypeName;
    String transferAmount;

    public native void a(int currencyType, String bankName, int maxTipCount, int direction);

    public native void a(AccountInfo accountInfo, int direction);

    public native void a(AccountInfo accountInfo, int currencyType, int direction);

    public native void a(AccountInfo accountInfo, int currencyType, String remark, int direction);

    public native void a(NonThreePartyBankModel bankModel, String bankAccount, String bankName);

    @Override
    public native void clean();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception exception);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    @Override
    public native void onOptionMenuSelect(int menuItemId);

    @Override
    public native void destroy();

    @Override
    public native void onResume();

    @Override
    public native void update();
}
