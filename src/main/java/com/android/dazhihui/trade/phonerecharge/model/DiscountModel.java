/*
 * Plain data holder for one phone-recharge discount record, with every value kept as a string. It
 * also has a class-wide map from carrier name to company code. The map is static, so all instances
 * share it, and only the constructor fills it.
 */
package com.android.dazhihui.trade.phonerecharge.model;

import android.support.v4.util.ArrayMap;

public class DiscountModel {
    /**
     * Empty until the first constructor call. Each later construction puts the same three keys
     * again, overwriting equal values, so the map stays at three entries. ArrayMap is not
     * synchronized.
     */
    public static final ArrayMap<String,String> YunYingShang_To_CompanyCode =  new ArrayMap<>();
    private String payorgan_id;
    private String company_code;
    private String pay_charge_type;
    private String gt_payorgan_ratio;
    private String discount_rate;

    public DiscountModel() {
        YunYingShang_To_CompanyCode.put("中国移动","010000000001");
        YunYingShang_To_CompanyCode.put("中国联通","010000000002");
        YunYingShang_To_CompanyCode.put("中国电信","010000000003");
    }

    public String getPayorgan_id() {
        return payorgan_id;
    }

    public void setPayorgan_id(String payorgan_id) {
        this.payorgan_id = payorgan_id;
    }

    public String getCompany_code() {
        return company_code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public String getPay_charge_type() {
        return pay_charge_type;
    }

    public void setPay_charge_type(String pay_charge_type) {
        this.pay_charge_type = pay_charge_type;
    }

    public String getGt_payorgan_ratio() {
        return gt_payorgan_ratio;
    }

    public void setGt_payorgan_ratio(String gt_payorgan_ratio) {
        this.gt_payorgan_ratio = gt_payorgan_ratio;
    }

    public String getDiscount_rate() {
        return discount_rate;
    }

    public void setDiscount_rate(String discount_rate) {
        this.discount_rate = discount_rate;
    }
}
