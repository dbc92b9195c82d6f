package com.android.dazhihui.pojo;

import java.io.Serializable;

/**
 * 
 * 上海融资融券 合约展期 持有期限 合约类型
 * 
 */
public class ContractExtensionResult implements Serializable {

    /**
     * UI selection state that starts unchecked; it is serialized along with the contract data.
     */
    public boolean mbChecked = false;// 是否被选中

    public String str_branch_no;// 营业部代码
    public String str_apply_date;// 申请日期
    /**
     * Market category is text, so test against "1" or "2" rather than integers.
     */
    public String str_exchange_type;// 市场类别 1 ：上海 2 :深圳
    public String str_stock_account;// 股东代码

    public String str_compact_id;// 合约编号

    public String str_crdt_type;// 合约类型
    public String str_init_date;// 开仓日期

    public String str_busin_account;// 证券账号
    public String str_stock_code;// 证券代码
    public String str_stock_name;// 证券名称

    /**
     * Quantities and amounts are strings; parse them before any arithmetic, such as comparing the
     * requested amount with the remaining amount.
     */
    public String str_total_quota;// 总授权数量

    public String str_gt_volumetotal;// 已请求展期数量
    public String str_gt_leave_amount;// 剩余可申请展期数量
    public String str_business_amount;// 本次展期申请数量

    public String str_clear_balance;// 需付清算金

    public String str_money_type;// 币种
    public String str_apply_no;// 申报编号
    public String str_error_reason;// 错误原因
    public String str_status;// 状态
    public String str_deal_status;// 处理状态
    public String str_sys_date;// 申请时间
    public String str_entrust_no;// 委托编号
    public String str_audit_remark;// 备注
}
