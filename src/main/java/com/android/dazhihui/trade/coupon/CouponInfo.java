package com.android.dazhihui.trade.coupon;

/**
 * One margin-trading interest coupon: code, type ("0" voucher, "1" discount) and discount,
 * status ("-1" placeholder, "0" unused, "1" in use, "2"/"3" expired), the date it is valid
 * until, its grace days and the deadline of its use.
 */
public class CouponInfo {
    private String code;
    private String type;
    private String discount;
    private String status;
    private String validDate;
    private String graceDay;
    private String deadline;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }

    public String getGraceDay() {
        return graceDay;
    }

    public void setGraceDay(String graceDay) {
        this.graceDay = graceDay;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
