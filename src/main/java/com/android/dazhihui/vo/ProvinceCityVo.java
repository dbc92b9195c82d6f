/*
 * One class serves three kinds of entry: a bank uses bankName and bankCode, a province uses
 * province and cityList, and a city uses cName, code and cityCode. Nothing here enforces which
 * fields a kind fills.
 */
package com.android.dazhihui.vo;

import java.util.List;

/**
 * An entry of bk_citys.json: a bank (bname, bcode), a province with its cities, or a city (cname,
 * code, citycode).
 */
public class ProvinceCityVo {
	private String bankName;
	private String bankCode;
	private String province;
	/**
	 * The cities of a province, as nested entries of this same class; null until set.
	 */
	private List<ProvinceCityVo> cityList;
	private String cName;
	private String code;
	private String cityCode;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public List<ProvinceCityVo> getCityList() {
		return cityList;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getCityList.
	 */
	public void setCityList(List<ProvinceCityVo> cityList) {
		this.cityList = cityList;
	}

	public String getcName() {
		return cName;
	}

	public void setcName(String cName) {
		this.cName = cName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
}
