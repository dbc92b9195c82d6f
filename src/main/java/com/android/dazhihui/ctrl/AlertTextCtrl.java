/*
 * Scrolls a list of MarElement text items through the control's rectangle, showing one at a time
 * and animating it by its type: 0 slides left, 1 rises, 2 falls, 3 fades in. setRect resets to the
 * first item and places each item at its start point. Each onDraw while visible moves the current
 * item one step and holds it at its resting point for STOPTIME frames, using the item's own count.
 * refreshNodeIndex then puts the item back at its ox/oy coordinates and moves on to the next,
 * wrapping around.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.wml.element.MarElement;

import java.util.Vector;

public class AlertTextCtrl extends Control {

	// 停留到达节点专用时间
	private static final int STOPTIME = 50;

	// 不同的速度
	private static final int[] NODE_LEFTRIGHT_SPEED = { 10, 8, 5 };
	/**
	 * Pixels moved per frame, chosen by e.speed, so for types 0 to 2 e.speed must be 0, 1 or 2;
	 * index 0 is fastest.
	 */
	private static final int[] NODE_UPDOWN_SPEED = { 3, 2, 1 };

	private Vector<MarElement> node;
	private int nodeIndex;
	/**
	 * Number of items passed in, left at 0 when the vector is null.
	 */
	private int alertLen = 0;
	/** 画笔 */
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public AlertTextCtrl(Context context, Vector<MarElement> node) {
		super(context);
		this.alertLen = 0;
		if (node != null) {
			this.node = node;
			this.alertLen = node.size();
		}
	}

	@Override
	public void cleanUp() {
	}

	public int getLength() {
		return alertLen;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (visible) {
			paint.setTextSize(Globe.subMenuFontWidth);
			if (node != null && nodeIndex < node.size()) {
				MarElement e = node.elementAt(nodeIndex);
				if (e != null) {
					switch (e.type) {
					case 0:
						// 水平移动
						if (e.x < x - BaseFuction.stringWidth(e.name)) {
							// Once the text's right end has passed the left edge, the item is
							// finished and the next one takes over.
							refreshNodeIndex();
						} else if (e.x - NODE_LEFTRIGHT_SPEED[e.speed] <= x && e.count < STOPTIME) {// 不换下一节点
							e.x = x;
							e.count++;
						} else {
							e.x -= NODE_LEFTRIGHT_SPEED[e.speed];
						}
						break;
					case 1:
						// 垂直向上移动
						if (e.y < y - Globe.subMenuFontWidth) {
							refreshNodeIndex();
						} else if (e.y - NODE_UPDOWN_SPEED[e.speed] <= y + (height - Globe.subMenuFontWidth >> 1) && e.count < STOPTIME) {
							e.y = y + (height - Globe.subMenuFontWidth >> 1);
							e.count++;
						} else {
							e.y -= NODE_UPDOWN_SPEED[e.speed];
						}
						break;
					case 2:
						// 垂直向下移动
						if (e.y > y + height) {
							refreshNodeIndex();
						} else if (e.y + NODE_UPDOWN_SPEED[e.speed] >= y + (height - Globe.subMenuFontWidth >> 1) && e.count < STOPTIME) {
							e.y = y + (height - Globe.subMenuFontWidth >> 1);
							e.count++;
						} else {
							e.y += NODE_UPDOWN_SPEED[e.speed];
						}
						break;
					case 3:
						// 颜色渐变
						int k1 = e.color;
						int k2 = e.oColor;
						// After alpha reaches 0xFF and the hold is over, the alpha byte is
						// cleared, keeping the RGB, so the next fade starts from transparent.
						if (e.alpha >= 0xFF && e.count >= STOPTIME) {
							e.alpha = 0x00;
							e.color = 0x00 << 24 & 0xFFFFFFFF | k1 & 0x00FFFFFF;
							refreshNodeIndex();
						} else if (e.alpha >= 0xFF && e.count < STOPTIME) {
							e.alpha = 0xFF;
							// While holding, full alpha is ORed onto oColor.
							e.color = 0xFF << 24 & 0xFFFFFFFF | e.oColor & 0xFFFFFFFF;
							e.count++;
						} else {
							// e.speed is added straight to the alpha here rather than used as an
							// index, so it acts as the fade step per frame.
							e.alpha += e.speed;
							e.color = e.alpha << 24 & 0xFFFFFFFF | e.color & 0x00FFFFFF;
						}
						break;
					}
					// save/restore keeps the clip to this control's box from affecting later
					// drawing on the same canvas.
					canvas.save();
					BaseFuction.setClip(x, y, width, height, canvas);
					paint.setColor(e.color);
					BaseFuction.drawStringWithP(e.name, e.x, e.y + 2, Paint.Align.LEFT, canvas, paint);
					canvas.restore();
				}
			}
		}
	}

	// 复位当前节点并切换到下一节点
	public void refreshNodeIndex() {
		// Called only from onDraw after node has been checked as non-null and the index as in
		// range. The count is reset here so the item can hold again the next time it comes round.
		node.elementAt(nodeIndex).count = 0;// 计数清零
		node.elementAt(nodeIndex).setPosition(node.elementAt(nodeIndex).ox, node.elementAt(nodeIndex).oy);
		// Wraps to 0 after the last item, so the items cycle endlessly.
		nodeIndex = (nodeIndex + 1) % node.size();
	}

	@Override
	public void setRect(Rectangle rec) {
		super.setRect(rec);
		// Each new rectangle restarts at the first item. Sliding items start just past the right
		// edge, rising ones at the bottom edge, falling ones one font height above the top, and
		// fading ones at the left edge, centred.
		nodeIndex = 0;
		if (node != null) {
			for (int i = 0; i < node.size(); i++) {
				switch (node.elementAt(i).type) {
				case 0:// 水平
					node.elementAt(i).setPosition(x + width, y + (height - Globe.subMenuFontWidth >> 1));
					break;
				case 1:// 上升 从屏幕下方进入屏幕居中开始
					node.elementAt(i).setPosition(x, y + height);
					break;
				case 2:// 下降 从屏幕上方进入到屏幕起始位置开始
					node.elementAt(i).setPosition(x, y - Globe.subMenuFontWidth);
					break;
				case 3:// 渐变
					node.elementAt(i).setPosition(x, y + (height - Globe.subMenuFontWidth >> 1));
					break;
				}
			}
		}
	}
}
