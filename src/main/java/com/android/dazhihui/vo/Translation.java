package com.android.dazhihui.vo;

/**
 * Holder for one transaction record. Every value, including the quantity and the date, is kept as
 * an unparsed String, so callers do any numeric or date conversion. Fields stay null until set.
 */
public class Translation {
     /**
      * 交易用户id
      */
	  private String UserID; 
	  /**
	   * 交易的用户名
	   */
	  private String  UserName; 
	  /**
	   * 交易类型 增项
	   */
	  private String  OperateType;
      /** 
       * 优币数量
       */
	  private String  BeanQuantity;
      /** 
       * 交易时间
       */
	  private String  CreateDate; 
      /** 
       * 交易简述
       */
	  private String  Reason;
	/**
	 * @return the userID
	 */
	public String getUserID() {
		return UserID;
	}
	/**
	 * @return the userName
	 */
	public String getUserName() {
		return UserName;
	}
	/**
	 * @return the operateType
	 */
	public String getOperateType() {
		return OperateType;
	}
	/**
	 * @return the beanQuantity
	 */
	public String getBeanQuantity() {
		return BeanQuantity;
	}
	/**
	 * @return the createDate
	 */
	public String getCreateDate() {
		return CreateDate;
	}
	/**
	 * @return the reason
	 */
	public String getReason() {
		return Reason;
	}
	/**
	 * @param userID the userID to set
	 */
	public void setUserID(String userID) {
		UserID = userID;
	}
	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		UserName = userName;
	}
	/**
	 * @param operateType the operateType to set
	 */
	public void setOperateType(String operateType) {
		OperateType = operateType;
	}
	/**
	 * @param beanQuantity the beanQuantity to set
	 */
	public void setBeanQuantity(String beanQuantity) {
		BeanQuantity = beanQuantity;
	}
	/**
	 * @param createDate the createDate to set
	 */
	public void setCreateDate(String createDate) {
		CreateDate = createDate;
	}
	/**
	 * @param reason the reason to set
	 */
	public void setReason(String reason) {
		Reason = reason;
	}
	  
}
