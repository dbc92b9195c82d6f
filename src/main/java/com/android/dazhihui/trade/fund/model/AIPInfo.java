/*
 * Holds one fund investment plan record as strings, with a monthly day whose display text is built
 * from it, and lets Android pass the record between components as a Parcelable. Most fields start
 * as empty strings. The constructor sets dealDate to empty, while dayText and fundType stay null
 * until set. writeToParcel and the Parcel constructor move all twenty fields as strings in one
 * fixed order.
 */
package com.android.dazhihui.trade.fund.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AIPInfo implements Parcelable {
	private String fundCode = "";
	private String fundName = "";
	private String investAmount = "";
	private String status = "";
	/**
	 * dealDate and dayText are written to the parcel like the other fields.
	 */
	private String dealDate;
	private String day = "";
	/**
	 * Kept in step with day by setDay; no other setter touches it.
	 */
	private String dayText;
	private String nextDate = "";
	private String endDate = "";
	private String account = "";
	private String protocolNo = "";
	private String fundType;
	private String channel = ""; 
	
	private String serialNo = "";
	private String branch = "";
	private String company = ""; 
	private String planNo = ""; 
	private String remark = ""; 
	private String reserved = ""; 
	
	private String tradeType = "";
	
	public String getPlanNo() {
		return planNo;
	}

	public void setPlanNo(String planNo) {
		this.planNo = planNo;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Only dealDate gets its start value here because it has no initializer; dayText and fundType
	 * remain null until setDay or setFundType is called.
	 */
	public AIPInfo() {
		dealDate = "";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the wire format: the Parcel constructor reads the same twenty
		// strings in exactly this sequence, so adding, removing or reordering a field must be
		// mirrored there or every later field shifts into the wrong slot.
		dest.writeString(fundCode);
		dest.writeString(fundName);
		dest.writeString(investAmount);
		dest.writeString(status);
		dest.writeString(dealDate);
		dest.writeString(day);
		dest.writeString(dayText);
		dest.writeString(nextDate);
		dest.writeString(endDate);
		dest.writeString(account);
		dest.writeString(protocolNo);
		dest.writeString(fundType);
		dest.writeString(channel);
		dest.writeString(serialNo);
		dest.writeString(branch);
		dest.writeString(company);
		dest.writeString(planNo);
		dest.writeString(remark);
		dest.writeString(reserved);
		dest.writeString(tradeType);
	}
	
	/**
	 * Restores fields by position, overwriting the field initializers; a field written as null
	 * reads back as null, so an unset fundType or dayText comes back null rather than empty.
	 */
	protected AIPInfo(Parcel in) {
		fundCode = in.readString();
		fundName = in.readString();
		investAmount = in.readString();
		status = in.readString();
		dealDate = in.readString();
		day = in.readString();
		dayText = in.readString();
		nextDate = in.readString();
		endDate = in.readString();
		account = in.readString();
		protocolNo = in.readString();
		fundType = in.readString();
		channel = in.readString();
		serialNo = in.readString();
		branch = in.readString();
		company = in.readString();
		planNo = in.readString();
		remark = in.readString();
		reserved = in.readString();
		tradeType = in.readString();
	}

	/**
	 * Android's Parcelable contract looks up this static field by name to rebuild instances from a
	 * Parcel.
	 */
	public static final Creator<AIPInfo> CREATOR = new AIPInfoCreator();

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getFundCode() {
		return fundCode;
	}

	public void setFundCode(String fundCode) {
		this.fundCode = fundCode;
	}

	public String getFundName() {
		return fundName;
	}

	public void setFundName(String fundName) {
		this.fundName = fundName;
	}

	public String getStatus() { 
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDealDate() {
		return dealDate;
	}

	public void setDealDate(String dealDate) {
		this.dealDate = dealDate;
	}

	public String getDay() {
		return day;
	}
	
	/**
	 * dayText is derived only here, e.g. day "15" gives "每月15日". Unparceling restores the
	 * dayText that was written rather than deriving it.
	 */
	public void setDay(String day) {
		this.day = day;
		// Plain string concatenation is used, so a null day produces the text "null" inside the
		// phrase.
		dayText = "每月" + day + "日";
	}
	
	public String getDayText() {
		return dayText;
	}

	public String getNextDate() {
		return nextDate;
	}

	public void setNextDate(String nextDate) {
		this.nextDate = nextDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getProtocolNo() {
		return protocolNo;
	}

	public void setProtocolNo(String protocolNo) {
		this.protocolNo = protocolNo;
	}

	public String getFundType() {
		return fundType;
	}

	public void setFundType(String fundType) {
		this.fundType = fundType;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setReserved(String reserved) {
		this.reserved = reserved;
	}

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
