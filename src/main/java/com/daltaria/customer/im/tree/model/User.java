/*
 * A plain holder filled through setters. Only group id, group type, real name and availability
 * have getters here, so the other fields are stored but not read back in this class. Every field
 * is Serializable, including the RosterPacket.ItemType enum, which is serialized by its name, so a
 * User can be put whole into an Intent.
 */
package com.daltaria.customer.im.tree.model;

import org.jivesoftware.smack.packet.RosterPacket;

import java.io.Serializable;

/**
 * IM 联系人：由好友列表项（RosterEntry）和名片（VCard）填充，挂在联系人树的节点上，
 * 随节点一起放进 Intent 传给聊天界面，所以可序列化。
 */
public class User implements Serializable {

	/**
	 * A fixed value, so serialized copies stay readable after fields are added or removed.
	 * Changing it makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/** 分组id，好友分组名 "id|type" 中的 id */
	private String groupId;
	/** 分组类型，如 gtzq_tzgw（投资顾问）、gtzq_khjl（客户经理）、gtzq_zxkf（在线客服） */
	private String groupType;
	/** 分组显示名 */
	private String groupName;
	/**
	 * The contact's full IM address; name holds its user part.
	 */
	private String JID;
	/** 昵称，没有昵称时为 JID */
	private String realName;
	/** JID 的用户名部分 */
	private String name;
	private String employeeId;
	private String branchName;
	/** 最近出席信息的来源 */
	private String from;
	/** 出席状态文字 */
	private String status;
	/** 所属分组数 */
	private int size;
	/** 是否在线 */
	private boolean available;
	/** 订阅关系 */
	private RosterPacket.ItemType type;
	private String workPhone;
	private String email;
	private String descript;
	private String sex;
	private String post;
	private String sysTag;
	private String photoname;

	/**
	 * Every field stays null, 0 or false until its setter runs; available is false until set.
	 */
	public User() {
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public void setJID(String JID) {
		this.JID = JID;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public void setType(RosterPacket.ItemType type) {
		this.type = type;
	}

	public void setWorkPhone(String workPhone) {
		this.workPhone = workPhone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setPost(String post) {
		this.post = post;
	}

	public void setSysTag(String sysTag) {
		this.sysTag = sysTag;
	}

	public void setPhotoname(String photoname) {
		this.photoname = photoname;
	}
}
