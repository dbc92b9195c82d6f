/*
 * Data holder for a bank link outside the three-party scheme. It keeps customer, branch, payee,
 * currency, remark, province and city, business-account, bank-number and payee-account-type
 * values. Thirteen properties are Strings and money_type is an int. All fields are private and
 * each has a native getter and setter with no Java body, so every read or write goes through those
 * methods.
 */
package com.android.dazhihui.trade.banktransfer.model;

import a.does.not.Exists2;

import android.os.Build;

import com.ali.fixHelper;

/**
 * Non three party bank model
 */

public class NonThreePartyBankModel {
    /** Cif account
     */
    private String cif_account;
    /** Bank branch
     */
    private String bank_branch;
    /** Bank branch name
     */
    private String bank_branch_name;
    /** Payee account
     */
    private String payee_account;
    /** Payee name
     */
    private String payee_name;
    /** Money type
     */
    private int money_type;
    /** Remark
     */
    private String remark;
    /** Province code
     */
    private String province_code;
    /** City code
     */
    private String city_code;
    /** Province name
     */
    private String province_name;
    /** City name
     */
    private String city_name;
    /** Busin account
     */
    private String busin_account;
    /** Bank no
     */
    private String bank_no;
    /** Payee account type
     */
    private String payee_account_type;

    static {
        // 注册由本地代码实现的方法
        fixHelper.fixfunc(new int[]{6479, 6480, 6481, 6482, 6483, 6484, 6485, 6486, 6487, 6488, 6489, 6490, 6491, 6492,
                6493, 6494, 6495, 6496, 6497, 6498, 6499, 6500, 6501, 6502, 6503, 6504, 6505, 6506, 6507});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * This begins 14 getter and setter pairs, 28 methods in all, each one declared native.
     */
    public native String getCif_account();

    public native void setCif_account(String cif_account);

    public native String getBank_branch();

    public native void setBank_branch(String bank_branch);

    /**
     * Here the setter comes before its getter, unlike the neighbouring pairs; declaration order
     * does not affect behaviour.
     */
    public native void setBank_branch_name(String bank_branch_name);

    public native String getBank_branch_name();

    public native String getPayee_account();

    public native void setPayee_account(String payee_account);

    public native String getPayee_name();

    public native void setPayee_name(String payee_name);

    /**
     * money_type is the only int property, so callers pass a number rather than text.
     */
    public native int getMoney_type();

    public native void setMoney_type(int money_type);

    public native String getRemark();

    public native void setRemark(String remark);

    public native String getProvince_code();

    public native void setProvince_code(String province_code);

    public native String getCity_code();

    public native void setCity_code(String city_code);

    /**
     * Province and city each have a code and a name held as separate fields, and nothing here
     * keeps the two in step.
     */
    public native String getProvince_name();

    public native void setProvince_name(String province_name);

    public native String getCity_name();

    public native void setCity_name(String city_name);

    public native String getBusin_account();

    public native void setBusin_account(String busin_account);

    public native String getBank_no();

    public native void setBank_no(String bank_no);

    public native String getPayee_account_type();

    public native void setPayee_account_type(String payee_account_type);
}
