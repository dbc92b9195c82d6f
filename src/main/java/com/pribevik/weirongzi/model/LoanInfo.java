/*
 * Carries eleven String values and one int for a single loan record, each with one getter and one
 * setter and no other logic. The six-argument constructor fills six of the Strings; every other
 * field stays null, or 0 for status_flag, until its setter runs.
 */
package com.pribevik.weirongzi.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the computed identifier and breaks
 * reading instances serialized under the earlier shape.
 */
public class LoanInfo implements Serializable {
	private String busin_account;
	private String apply_date;
	private String apply_no;
	private String gt_business_type;
	private String gt_needamt;
	private String begin_date;
	private String end_date;
	private String gt_sys_source;
	private String margin_rate;
	private String agreement_id;
	/**
	 * status_flag and status are separate fields: setting one never updates the other, and nothing
	 * checks that they agree.
	 */
	private int status_flag;
	private String status;

	public LoanInfo() {

	}

	/**
	 * Argument order differs from field declaration order and all six are Strings, so a misplaced
	 * argument such as end_date in apply_date's slot compiles and is stored without complaint.
	 */
	public LoanInfo(String apply_no, String apply_date, String gt_needamt,
			String end_date, String status, String gt_business_type) {
		super();
		this.apply_no = apply_no;
		this.apply_date = apply_date;
		this.gt_needamt = gt_needamt;
		this.end_date = end_date;
		this.status = status;
		this.gt_business_type = gt_business_type;
	}

	public String getAgreement_id() {
		return agreement_id;
	}

	public String getApply_date() {
		return apply_date;
	}

	public String getApply_no() {
		return apply_no;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public String getBusin_account() {
		return busin_account;
	}

	public String getEnd_date() {
		return end_date;
	}

	public String getGt_business_type() {
		return gt_business_type;
	}

	public String getGt_needamt() {
		return gt_needamt;
	}

	public String getGt_sys_source() {
		return gt_sys_source;
	}

	public String getMargin_rate() {
		return margin_rate;
	}

	public String getStatus() {
		return status;
	}

	public int getStatus_flag() {
		return status_flag;
	}

	public void setAgreement_id(String agreement_id) {
		this.agreement_id = agreement_id;
	}

	public void setApply_date(String apply_date) {
		this.apply_date = apply_date;
	}

	public void setApply_no(String apply_no) {
		this.apply_no = apply_no;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public void setBusin_account(String busin_account) {
		this.busin_account = busin_account;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public void setGt_business_type(String gt_business_type) {
		this.gt_business_type = gt_business_type;
	}

	public void setGt_needamt(String gt_needamt) {
		this.gt_needamt = gt_needamt;
	}

	public void setGt_sys_source(String gt_sys_source) {
		this.gt_sys_source = gt_sys_source;
	}

	public void setMargin_rate(String margin_rate) {
		this.margin_rate = margin_rate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStatus_flag(int status_flag) {
		this.status_flag = status_flag;
	}

}
