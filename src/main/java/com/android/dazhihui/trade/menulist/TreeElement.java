/*
 * Holds one node of a tree that is shown as a flat list: an id, a title, a depth level, a parent
 * id, an optional link to the parent node, and expanded and checked flags. The first constructor
 * takes the id, parent id and level as given and leaves the parent link null. The second derives
 * all of them from a parent node and a generated id. The parent link, set by that constructor or
 * by setDirectParent, is what checkExpendedStatue walks and what getParent prefers over the stored
 * parent id.
 */
package com.android.dazhihui.trade.menulist;

public class TreeElement {
	private int level;
	// 父节点的ID
	private long parentId;
	/**
	 * Starts as an empty string and setParentTitle ignores null, so getParentTitle never returns
	 * null.
	 */
	private String parentTitle = "";
	private TreeElement mParentNode = null;
	private long id;
	private String title;
	private boolean checked;

	// 用于统一生成节点ID，超过1000后基数重新从100开始
	private static int baseIdNum = 100;

	/**
	 * Counts up from the shared base, so the first call returns 101. When the count passes 1000,
	 * the base resets to 100 and 1002 is returned; the next call returns 101 again, so ids repeat
	 * after the wrap.
	 */
	private static long genNewNodeId() {
		int nextId = baseIdNum + 1;
		baseIdNum = nextId;
		if (nextId > 1000) {
			baseIdNum = 100;
			nextId++;
		}
		return nextId;
	}

	private boolean mhasParent;
	// 这个值用于判断该节点是否有子节点
	private boolean mhasChild;
	// 是否展开
	private boolean expanded;

	public TreeElement(long id, String title, boolean mhasParent,
			boolean mhasChild, long parentID, int level) {
		this.id = id;
		this.title = title;
		this.mhasParent = mhasParent;
		this.mhasChild = mhasChild;
		this.parentId = parentID;
		this.level = level;
		expanded = false;
		checked = false;
	}

	/**
	 * The parent node must be non-null, since its id and level are read. A child of a level-1 node
	 * gets level 2 and is marked as having a parent but no children.
	 */
	public TreeElement(String title, TreeElement parentNode) {
		id = genNewNodeId();
		this.title = title;
		mhasParent = true;
		mhasChild = false;
		parentId = parentNode.getId();
		level = parentNode.getLevel() + 1;
		expanded = false;
		checked = false;
		mParentNode = parentNode;
	}

	/**
	 * 沿父节点递归向上，直到层级为0或没有父节点为止。
	 * 
	 * @return 该顶层节点的展开状态
	 */
	public boolean checkExpendedStatue() {
		// A level-0 node stops the walk even when it has a parent link. A node with no link
		// returns its own flag.
		if ((this.level == 0) || (this.mParentNode == null)) {
			return this.expanded;
		}
		return this.mParentNode.checkExpendedStatue();
	}

	public long getId() {
		return this.id;
	}

	public int getLevel() {
		return this.level;
	}

	/**
	 * A node built with the first constructor has no link until setDirectParent succeeds, so its
	 * stored parent id is returned instead.
	 */
	public long getParent() {
		if (this.mParentNode != null) {
			return mParentNode.getId();
		}
		return this.parentId;
	}

	public TreeElement getParentNode() {
		return this.mParentNode;
	}

	public String getParentTitle() {
		return this.parentTitle;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isChecked() {
		return checked;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	public boolean isMhasChild() {
		return this.mhasChild;
	}

	public boolean isMhasParent() {
		return this.mhasParent;
	}

	public void setChecked(boolean hasCnecked) {
		this.checked = hasCnecked;
	}

	/**
	 * 沿给定节点的祖先链查找第一个层级低于当前节点的节点，作为当前节点的父节点
	 * 
	 * @param node
	 */
	public void setDirectParent(TreeElement node) {
		// Takes the nearest node on the chain whose level is lower than this node's. For a level-2
		// node given a level-2 sibling whose parent is level 1, the level-1 node is chosen. If
		// none qualifies, or the node passed is null, the existing link is kept.
		while (node != null) {
			if (node.getLevel() < this.getLevel()) {
				this.mParentNode = node;
				break;
			}
			node = node.getParentNode();
		}
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMhasChild(boolean mhasChild) {
		this.mhasChild = mhasChild;
	}

	public void setMhasParent(boolean mhasParent) {
		this.mhasParent = mhasParent;
	}

	public void setParent(long parent) {
		this.parentId = parent;
	}

	public void setParentTitle(String txt) {
		if (txt != null) {
			this.parentTitle = txt;
		}
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// Prints "--" for the parent when there is no parent link, even if a parent id is stored.
		return new StringBuilder(" ID   : ").append(this.id).append(" |")
				.append(" Title: ").append(this.title).append("| ")
				.append(" Level: ").append(this.level).append("| ")
				.append(" Parent: ")
				.append(
						(this.mParentNode == null) ? "--" : this.mParentNode
								.getTitle()).toString();
	}
}
