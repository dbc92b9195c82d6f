/*
 * Holds fifty String values for one contract record as a serializable bean. The class declares no
 * constructor, so only the implicit no-argument one exists, every field starts null, and each is
 * filled only through its own setter. Each field has exactly one getter and one setter that hand
 * the reference through unchanged. toString is the only method that reads many fields at once,
 * concatenating forty-seven of them into one line. Fields named as dates, amounts or rates are
 * plain text, so any parsing or arithmetic happens in the caller.
 */
package com.pribevik.weirongzi.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure; adding, removing
 * or retyping a field changes it, and bytes written under the earlier shape then fail to
 * deserialize with InvalidClassException. Any new field must also be Serializable or transient, or
 * writing an instance throws NotSerializableException.
 */
public class ContractInfo implements Serializable {
	/**
	 * Declaration order from here down to entrust_no is the order toString prints, so moving a
	 * field here also moves it in the logged text.
	 */
	private String busin_account;
	private String apply_date;
	private String apply_no;
	private String gt_business_type;
	private String gt_needamt;
	private String begin_date;
	private String end_date;
	private String gt_compact_date;
	/**
	 * compact_id, orig_compact_id and contract_id are three independent fields; nothing in this
	 * class links, copies or compares them.
	 */
	private String compact_id;
	private String orig_compact_id;
	private String contract_id;
	private String exchange_type;
	private String stock_account;
	private String stock_code;
	private String stock_name;
	private String market_value;
	private String gt_stksureqty;
	private String occur_balance;
	private String margin_rate;
	private String gt_haveinterest;
	private String occur_fine_interest;
	private String close_price;
	private String gt_pay_amount;
	private String gt_pay_interest;
	private String gt_over_amount;
	private String gt_over_interest;
	private String sdc_interestx;
	private String gt_real_interest;
	private String gt_last_mktvalue;
	private String orig_date_back;
	private String real_date_back;
	private String back_balance;
	private String real_back_balance;
	private String gt_intentionkind;
	private String hfare1;
	private String ref_rate;
	/**
	 * A free String; no code here restricts its values or keeps it consistent with deal_flag or
	 * open_flag.
	 */
	private String status;
	private String gt_pun_date;
	private String gt_pun_amount;
	private String gt_pun_closedate;
	private String original_balance;
	private String original_amount;
	private String warning_ratio;
	private String close_rate;
	private String deal_flag;
	private String entrust_date;
	private String entrust_no;
	/**
	 * These last three fields have their accessors at the end of the class and are not part of
	 * toString, so a logged instance shows nothing of them.
	 */
	private String download_url;
	private String inner_contract_code;
	private String open_flag;

	
	
	/**
	 * Getters run in alphabetical order from here through getWarning_ratio rather than declaration
	 * order; each returns null for a field whose setter was never called.
	 */
	public String getApply_date() {
		return apply_date;
	}
	public String getApply_no() {
		return apply_no;
	}
	public String getBack_balance() {
		return back_balance;
	}
	public String getBegin_date() {
		return begin_date;
	}
	public String getBusin_account() {
		return busin_account;
	}
	public String getClose_price() {
		return close_price;
	}
	public String getClose_rate() {
		return close_rate;
	}
	public String getCompact_id() {
		return compact_id;
	}
	public String getContract_id() {
		return contract_id;
	}
	public String getDeal_flag() {
		return deal_flag;
	}
	public String getEnd_date() {
		return end_date;
	}
	public String getEntrust_date() {
		return entrust_date;
	}
	public String getEntrust_no() {
		return entrust_no;
	}
	public String getExchange_type() {
		return exchange_type;
	}
	
	public String getGt_business_type() {
		return gt_business_type;
	}
	public String getGt_compact_date() {
		return gt_compact_date;
	}
	public String getGt_haveinterest() {
		return gt_haveinterest;
	}
	public String getGt_intentionkind() {
		return gt_intentionkind;
	}
	public String getGt_last_mktvalue() {
		return gt_last_mktvalue;
	}
	public String getGt_needamt() {
		return gt_needamt;
	}
	public String getGt_over_amount() {
		return gt_over_amount;
	}
	public String getGt_over_interest() {
		return gt_over_interest;
	}

	public String getGt_pay_amount() {
		return gt_pay_amount;
	}
	public String getGt_pay_interest() {
		return gt_pay_interest;
	}
	public String getGt_pun_amount() {
		return gt_pun_amount;
	}
	public String getGt_pun_closedate() {
		return gt_pun_closedate;
	}
	public String getGt_pun_date() {
		return gt_pun_date;
	}
	public String getGt_real_interest() {
		return gt_real_interest;
	}
	public String getGt_stksureqty() {
		return gt_stksureqty;
	}
	public String getHfare1() {
		return hfare1;
	}
	public String getMargin_rate() {
		return margin_rate;
	}
	public String getMarket_value() {
		return market_value;
	}
	public String getOccur_balance() {
		return occur_balance;
	}
	public String getOccur_fine_interest() {
		return occur_fine_interest;
	}
	public String getOrig_compact_id() {
		return orig_compact_id;
	}
	public String getOrig_date_back() {
		return orig_date_back;
	}
	public String getOriginal_amount() {
		return original_amount;
	}
	public String getOriginal_balance() {
		return original_balance;
	}
	public String getReal_back_balance() {
		return real_back_balance;
	}
	public String getReal_date_back() {
		return real_date_back;
	}
	public String getRef_rate() {
		return ref_rate;
	}
	
	public String getSdc_interestx() {
		return sdc_interestx;
	}
	public String getStatus() {
		return status;
	}
	public String getStock_account() {
		return stock_account;
	}
	public String getStock_code() {
		return stock_code;
	}
	public String getStock_name() {
		return stock_name;
	}
	public String getWarning_ratio() {
		return warning_ratio;
	}
	
	/**
	 * Setters assign the argument directly with no trimming, format check or null check; passing
	 * "" or null replaces the stored value, and when a setter is called twice the second value is
	 * kept.
	 */
	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}
	public void setApply_no(String apply_no) {
		this.apply_no = apply_no;
	}
	public void setBack_balance(String back_balance) {
		this.back_balance = back_balance;
	}
	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}
	public void setBusin_account(String busin_account) {
		this.busin_account = busin_account;
	}
	public void setClose_price(String close_price) {
		this.close_price = close_price;
	}
	public void setClose_rate(String close_rate) {
		this.close_rate = close_rate;
	}
	public void setCompact_id(String compact_id) {
		this.compact_id = compact_id;
	}
	public void setContract_id(String contract_id) {
		this.contract_id = contract_id;
	}
	public void setDeal_flag(String deal_flag) {
		this.deal_flag = deal_flag;
	}
	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}
	public void setEntrust_date(String entrust_date) {
		this.entrust_date = entrust_date;
	}
	public void setEntrust_no(String entrust_no) {
		this.entrust_no = entrust_no;
	}
	public void setExchange_type(String exchange_type) {
		this.exchange_type = exchange_type;
	}
	public void setGt_business_type(String gt_business_type) {
		this.gt_business_type = gt_business_type;
	}
	public void setGt_compact_date(String gt_compact_date) {
		this.gt_compact_date = gt_compact_date;
	}
	public void setGt_haveinterest(String gt_haveinterest) {
		this.gt_haveinterest = gt_haveinterest;
	}
	public void setGt_intentionkind(String gt_intentionkind) {
		this.gt_intentionkind = gt_intentionkind;
	}
	public void setGt_last_mktvalue(String gt_last_mktvalue) {
		this.gt_last_mktvalue = gt_last_mktvalue;
	}
	public void setGt_needamt(String gt_needamt) {
		this.gt_needamt = gt_needamt;
	}
	public void setGt_over_amount(String gt_over_amount) {
		this.gt_over_amount = gt_over_amount;
	}
	public void setGt_over_interest(String gt_over_interest) {
		this.gt_over_interest = gt_over_interest;
	}
	public void setGt_pay_amount(String gt_pay_amount) {
		this.gt_pay_amount = gt_pay_amount;
	}
	public void setGt_pay_interest(String gt_pay_interest) {
		this.gt_pay_interest = gt_pay_interest;
	}
	public void setGt_pun_amount(String gt_pun_amount) {
		this.gt_pun_amount = gt_pun_amount;
	}
	public void setGt_pun_closedate(String gt_pun_closedate) {
		this.gt_pun_closedate = gt_pun_closedate;
	}
	public void setGt_pun_date(String gt_pun_date) {
		this.gt_pun_date = gt_pun_date;
	}
	public void setGt_real_interest(String gt_real_interest) {
		this.gt_real_interest = gt_real_interest;
	}
	public void setGt_stksureqty(String gt_stksureqty) {
		this.gt_stksureqty = gt_stksureqty;
	}
	public void setHfare1(String hfare1) {
		this.hfare1 = hfare1;
	}
	public void setMargin_rate(String margin_rate) {
		this.margin_rate = margin_rate;
	}
	public void setMarket_value(String market_value) {
		this.market_value = market_value;
	}
	public void setOccur_balance(String occur_balance) {
		this.occur_balance = occur_balance;
	}
	public void setOccur_fine_interest(String occur_fine_interest) {
		this.occur_fine_interest = occur_fine_interest;
	}
	public void setOrig_compact_id(String orig_compact_id) {
		this.orig_compact_id = orig_compact_id;
	}
	public void setOrig_date_back(String orig_date_back) {
		this.orig_date_back = orig_date_back;
	}
	public void setOriginal_amount(String original_amount) {
		this.original_amount = original_amount;
	}
	public void setOriginal_balance(String original_balance) {
		this.original_balance = original_balance;
	}
	public void setReal_back_balance(String real_back_balance) {
		this.real_back_balance = real_back_balance;
	}
	public void setReal_date_back(String real_date_back) {
		this.real_date_back = real_date_back;
	}
	public void setRef_rate(String ref_rate) {
		this.ref_rate = ref_rate;
	}
	public void setSdc_interestx(String sdc_interestx) {
		this.sdc_interestx = sdc_interestx;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setStock_account(String stock_account) {
		this.stock_account = stock_account;
	}
	public void setStock_code(String stock_code) {
		this.stock_code = stock_code;
	}
	public void setStock_name(String stock_name) {
		this.stock_name = stock_name;
	}
	public void setWarning_ratio(String warning_ratio) {
		this.warning_ratio = warning_ratio;
	}
	/**
	 * These three accessor pairs sit outside the alphabetical run above; a field added here is
	 * printed by toString only if it is also added to that method by hand.
	 */
	public String getDownload_url() {
		return download_url;
	}
	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}
	public String getInner_contract_code() {
		return inner_contract_code;
	}
	public void setInner_contract_code(String inner_contract_code) {
		this.inner_contract_code = inner_contract_code;
	}
	public String getOpen_flag() {
		return open_flag;
	}
	public void setOpen_flag(String open_flag) {
		this.open_flag = open_flag;
	}
	/**
	 * Builds the text with plain string concatenation, so each null field prints as the word null.
	 * For example, an instance with only status set to "2" yields "ContractInfo
	 * [busin_account=null, apply_date=null, … status=2, …" and ends with "entrust_no=null]".
	 */
	@Override
	public String toString() {
		return "ContractInfo [busin_account=" + busin_account
				+ ", apply_date=" + apply_date + ", apply_no=" + apply_no
				+ ", gt_business_type=" + gt_business_type + ", gt_needamt="
				+ gt_needamt + ", begin_date=" + begin_date + ", end_date="
				+ end_date + ", gt_compact_date=" + gt_compact_date
				+ ", compact_id=" + compact_id + ", orig_compact_id="
				+ orig_compact_id + ", contract_id=" + contract_id
				+ ", exchange_type=" + exchange_type + ", stock_account="
				+ stock_account + ", stock_code=" + stock_code + ", stock_name="
				+ stock_name + ", market_value=" + market_value
				+ ", gt_stksureqty=" + gt_stksureqty + ", occur_balance="
				+ occur_balance + ", margin_rate=" + margin_rate
				+ ", gt_haveinterest=" + gt_haveinterest
				+ ", occur_fine_interest=" + occur_fine_interest
				+ ", close_price=" + close_price + ", gt_pay_amount="
				+ gt_pay_amount + ", gt_pay_interest=" + gt_pay_interest
				+ ", gt_over_amount=" + gt_over_amount + ", gt_over_interest="
				+ gt_over_interest + ", sdc_interestx=" + sdc_interestx
				+ ", gt_real_interest=" + gt_real_interest
				+ ", gt_last_mktvalue=" + gt_last_mktvalue
				+ ", orig_date_back=" + orig_date_back + ", real_date_back="
				+ real_date_back + ", back_balance=" + back_balance
				+ ", real_back_balance=" + real_back_balance
				+ ", gt_intentionkind=" + gt_intentionkind + ", hfare1="
				+ hfare1 + ", ref_rate=" + ref_rate + ", status=" + status
				+ ", gt_pun_date=" + gt_pun_date + ", gt_pun_amount="
				+ gt_pun_amount + ", gt_pun_closedate=" + gt_pun_closedate
				+ ", original_balance=" + original_balance
				+ ", original_amount=" + original_amount + ", warning_ratio="
				+ warning_ratio + ", close_rate=" + close_rate + ", deal_flag="
				+ deal_flag + ", entrust_date=" + entrust_date
				+ ", entrust_no=" + entrust_no + "]";
	}
	
	
}
