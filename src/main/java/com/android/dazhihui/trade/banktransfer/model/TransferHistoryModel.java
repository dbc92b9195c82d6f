/*
 * Serializable record of one transfer-history row. It has twelve private String fields, each with
 * a plain getter and setter that neither copies nor validates. Every value is kept as text,
 * including the amount occurbalance and the date initdate, so callers must parse them themselves.
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming fields changes that value, and objects serialized earlier then fail to deserialize.
 */
package com.android.dazhihui.trade.banktransfer.model;

/**
 * 转账历史模型
 */
public class TransferHistoryModel implements java.io.Serializable {
    /**
     * Every field starts as null until its setter runs.
     */
    private String serialno;
    private String bank_account;
    private String bankname;
    private String fundaccount;
    private String payee_name;
    private String moneytype_name;
    private String initdate;
    private String transtype_name;
    private String status_name;
    private String occurbalance; // 发生金额
    private String bank_error_info;
    private String tip;

    /**
     * Returns the amount exactly as stored text; no parsing or formatting happens here.
     */
    public String getOccurbalance() {
        return occurbalance;
    }

    /**
     * Stores the given string unchanged, so empty, null or non-numeric text is kept as given.
     */
    public void setOccurbalance(String occurbalance) {
        this.occurbalance = occurbalance;
    }

    public String getTranstype_name() {
        return transtype_name;
    }

    public void setTranstype_name(String transtype_name) {
        this.transtype_name = transtype_name;
    }

    public String getMoneytype_name() {
        return moneytype_name;
    }

    public void setMoneytype_name(String moneytype_name) {
        this.moneytype_name = moneytype_name;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getFundaccount() {
        return fundaccount;
    }

    public void setFundaccount(String fundaccount) {
        this.fundaccount = fundaccount;
    }

    public String getPayee_name() {
        return payee_name;
    }

    public void setPayee_name(String payee_name) {
        this.payee_name = payee_name;
    }

    /**
     * Returns the date as raw text in whatever form the setter received.
     */
    public String getInitdate() {
        return initdate;
    }

    public void setInitdate(String initdate) {
        this.initdate = initdate;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    /**
     * Returns null unless setBank_error_info has been called.
     */
    public String getBank_error_info() {
        return bank_error_info;
    }

    public void setBank_error_info(String bank_error_info) {
        this.bank_error_info = bank_error_info;
    }

    public String getSerialno() {
        return serialno;
    }

    public void setSerialno(String serialno) {
        this.serialno = serialno;
    }

    public String getBank_account() {
        return bank_account;
    }

    /**
     * The parameter is named account but it fills bank_account; like every setter here, it accepts
     * null.
     */
    public void setBank_account(String account) {
        this.bank_account = account;
    }
}
