/*
 * Orders nodes by start character ascending, for sorting the futures list by index letter.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.NodeVo;

import java.util.Comparator;

class NodeStartCharComparator implements Comparator<NodeVo> {
	final MyFutruesScreen screen;

	NodeStartCharComparator(MyFutruesScreen screen) {
		this.screen = screen;
	}

	public int compareNodes(NodeVo first, NodeVo second) {

		// Difference of start characters: 'A' (65) against 'C' (67) gives -2, so 'A' sorts first.
		return first.getStartChar() - second.getStartChar();

	}

	@Override
	public int compare(NodeVo first, NodeVo second) {
		return compareNodes(first, second);
	}
}
