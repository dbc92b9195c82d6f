/*
 * Models one entry of a contact tree. Each entry holds display text, a value, a type and an icon,
 * parent and child links, an attached User, and conversation fields such as recent content, times,
 * unread count, subject and thread id. Children are linked through add. getChildren(true) sorts
 * them in place with compareTo, which orders only nodes that share a parent. When either node has
 * no user data, a "more" value goes last. Otherwise available users come first and ties follow
 * Chinese-locale name order. isRoot and getLevel derive position from the parent chain.
 */
package com.daltaria.customer.im.tree.treeview;

import com.daltaria.customer.im.tree.model.User;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Node implements Serializable, Cloneable, Comparable<Node> {

	private static final long serialVersionUID = 1L;

	private String text;

	private String value;

	private String type;

	private int icon = -1;

	/**
	 * The list is mutated directly by add, remove and clear, and both getChildren methods return
	 * it without copying, so callers see and can change this same list.
	 */
	private List<Node> children = new ArrayList<Node>();

	/**
	 * Null for a root. add sets it on the child, and isRoot, getLevel and compareTo read it.
	 */
	private Node parent;

	private boolean isExpanded = false;

	private User userData = null;

	/**
	 * Changed only through setLeaf and independent of the children list; hasLeaf is what reports
	 * whether children exist.
	 */
	private boolean isLeaf = false;
	
	private int sortFlg;

	private Object markValue = null;
	
	public static final int sort_other = -1;
	
	public static final int sort_gtzq_tzzx = 2;
	
	public static final int sort_gtzq_zxkf = 3;
	
	public static final int sort_gtzq_khjl = 4;
	
	public static final int sort_gtzq_tzgw = 5;
	
	/*im imageLogo path*/
	private String logoImagePath = "";
	
	/*im backgroundImagePath*/
	private String backgroundImagePath = "";
	
	/*im recentlyContent*/
	private String recentlyContent = "";
	
	/*im recentlyTime*/
	private String recentlyTime = "";
	
	private String recentlyTimeShow = "";
	
	private boolean isShowDatetime = true;
	
	public static final String im_vcard_user_key = "im_vcard_user_key";	
	
	public static final String im_vcard_name_key = "im_vcard_name_key";
	
	public static final String im_vcard_image_key = "im_vcard_image_key";
	
	/*im unread num*/
	private int unReadNum = 0;
	
	private String subject = "";
	
	private String threadId = "";
	
	private String resource = "1";
	
	private String identity = "";
	
	
	public Object getMarkValue() {
		return markValue;
	}

	public void setMarkValue(Object markValue) {
		this.markValue = markValue;
	}

	public void setParent(Node parent) {
		this.parent = parent;
	}

	public Node getParent() {
		return this.parent;
	}

	public Node() {
	}

	public Node(String text) {
		this.text = text;
	}

	public Node(String text, String value) {
		this(text);
		this.value = value;
	}

	public Node(String text, String value, String type) {
		this(text, value);
		this.type = type;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public int getIcon() {
		return icon;
	}

	public boolean isRoot() {
		return parent == null;
	}

	/**
	 * With order true the stored list itself is sorted, so the new order stays for later callers.
	 * Collections.sort is stable, so siblings that compareTo calls equal keep their relative
	 * order.
	 */
	public List<Node> getChildren(boolean order) {
		if(order)
			Collections.sort(this.children);
		return this.children;
	}
	

	/**
	 * The parent is set before the duplicate check, so re-adding an existing child still re-points
	 * its parent. contains relies on equals, which Node does not override here, so only the same
	 * instance counts as a duplicate.
	 */
	public void add(Node item) {
		item.setParent(this);
		if (!children.contains(item)) {
			children.add(item);
		}
	}

	public void clear() {
		children.clear();
	}

	/**
	 * A node that is not in the list is ignored, and a removed node keeps its parent reference.
	 */
	public void remove(Node item) {
		if (children.contains(item)) {
			children.remove(item);
		}
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside the list, and does not clear the
	 * removed child's parent.
	 */
	public void remove(int index) {
		children.remove(index);
	}

	/**
	 * Counts ancestors recursively: a root gives 0, its child 1, a grandchild 2.
	 */
	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	/**
	 * True when at least one child exists, whatever the isLeaf flag says.
	 */
	public boolean hasLeaf() {
		return children.size() > 0;
	}

	public boolean isLeaf() {
		return this.isLeaf;
	}

	public boolean isExpanded() {
		return isExpanded;
	}

	public void setExpanded(boolean isExpanded) {
		this.isExpanded = isExpanded;
	}

	public User getUserData() {
		return userData;
	}

	public void setUserData(User userData) {
		this.userData = userData;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public List<Node> getChildren() {
		return children;
	}

	/**
	 * Replaces the list as given; the parents of the new items are not set.
	 */
	public void setChildren(List<Node> children) {
		this.children = children;
	}

	public int getSortFlg() {
		return sortFlg;
	}

	public void setSortFlg(int sortFlg) {
		this.sortFlg = sortFlg;
	}

	public String getLogoImagePath() {
		return logoImagePath;
	}

	public void setLogoImagePath(String logoImagePath) {
		this.logoImagePath = logoImagePath;
	}

	public String getBackgroundImagePath() {
		return backgroundImagePath;
	}

	public void setBackgroundImagePath(String backgroundImagePath) {
		this.backgroundImagePath = backgroundImagePath;
	}

	public String getRecentlyContent() {
		return recentlyContent;
	}

	public void setRecentlyContent(String recentlyContent) {
		this.recentlyContent = recentlyContent;
	}

	public int getUnReadNum() {
		return unReadNum;
	}

	public void setUnReadNum(int unReadNum) {
		this.unReadNum = unReadNum;
	}

	public String getRecentlyTime() {
		return recentlyTime;
	}

	public void setRecentlyTime(String recentlyTime) {
		this.recentlyTime = recentlyTime;
	}

	public String getRecentlyTimeShow() {
		return recentlyTimeShow;
	}

	public void setRecentlyTimeShow(String recentlyTimeShow) {
		this.recentlyTimeShow = recentlyTimeShow;
	}

	public boolean isShowDatetime() {
		return isShowDatetime;
	}

	public void setShowDatetime(boolean isShowDatetime) {
		this.isShowDatetime = isShowDatetime;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getThreadId() {
		return threadId;
	}

	public void setThreadId(String threadId) {
		this.threadId = threadId;
	}

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	@Override
	public int compareTo(Node another) {
		// Nodes with different parents compare equal, so sorting a mixed list leaves them in their
		// relative order.
		if (another.getParent() == getParent()) {

			if (another.getUserData() == null || getUserData() == null)// 无用户数据时，"more" 节点排在后面
			{
				
				// Both values must be non-null here. Example: values "more" and "a" give 1 for the
				// "more" node, so it sorts after "a"; two "more" nodes or two ordinary nodes give
				// 0.
				if (getValue().equalsIgnoreCase("more")&&!another.getValue().equalsIgnoreCase("more"))
					return 1;
				else if ((!getValue().equalsIgnoreCase("more"))&&another.getValue().equalsIgnoreCase("more"))
					return -1;
				else
					return 0;		
				
			}
			if (getUserData().isAvailable() && !another.getUserData().isAvailable()) // 当前在线，另一个不在线，返回-1
				return -1;
			else if (getUserData().isAvailable() && another.getUserData().isAvailable()) // 都在线，按姓名比较
				return compareByName(this, another);
			else if (!getUserData().isAvailable() && another.getUserData().isAvailable()) // 当前不在线，另一个在线，返回1
				return 1;

			// 都不在线，按姓名比较
			return compareByName(this, another);


		} else
			return 0;

	}

	// 比较姓名
	private int compareByName(Node userpanel, Node treenode) {
		// Uses the Locale.CHINA collator rules rather than raw char codes, and fetches a fresh
		// Collator on every comparison.
		return Collator.getInstance(Locale.CHINA).compare(
				userpanel.getUserData().getRealName(),
				treenode.getUserData().getRealName());
	}

	@Override
	public Node clone() {
		// super.clone copies fields shallowly, so the copy shares the children list, parent,
		// userData and markValue with this node. Because Node implements Cloneable, the catch
		// branch does not run and the result is non-null.
		Node o = null;
		try {
			o = (Node) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return o;
	}

}
