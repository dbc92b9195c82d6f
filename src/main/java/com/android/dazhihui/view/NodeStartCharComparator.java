package com.android.dazhihui.view;

import com.android.dazhihui.vo.NodeVo;

import java.util.Comparator;

/**
 * Orders nodes by their start character, ascending.
 */
class NodeStartCharComparator implements Comparator<NodeVo> {
	final MyFutruesScreen screen;

	NodeStartCharComparator(MyFutruesScreen screen) {
		this.screen = screen;
	}

	public int compareNodes(NodeVo f1, NodeVo f2) {

		// The char difference cannot overflow an int. For example, 'A' - 'C' gives -2, so 'A'
		// sorts first.
		return f1.getStartChar() - f2.getStartChar();

	}

	@Override
	public int compare(NodeVo f1, NodeVo f2) {
		return compareNodes(f1, f2);
	}
}
