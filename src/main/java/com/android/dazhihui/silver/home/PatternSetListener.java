/*
 * Runs the two-pass gesture password setup on ChangeFingerPwdScreen through its tag and state
 * flags. The first valid pattern is stored as currentPwd and tag is set, and the second is
 * compared with it. A match saves the pattern via util, writes USER_TAG to rms and finishes the
 * screen. A mismatch resets both flags, so the next drawing starts over.
 */
package com.android.dazhihui.silver.home;

import android.widget.Toast;

import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView.Cell;
import com.android.dazhihui.widget.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 
 * @ClassName PatternSetListener
 * @Description: 手势密码设置监听
 *         
 */
class PatternSetListener implements OnPatternListener {
    final ChangeFingerPwdScreen outer;        //得到所属对象

    PatternSetListener(ChangeFingerPwdScreen changeFingerPwdScreen) {
		outer = changeFingerPwdScreen;
	}

	public void onPatternStart() {
	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Patterns with fewer than four cells are rejected before the flags are touched, so a
		// short drawing counts as neither pass.
		if (pattern.size() < 4) {
			Toast.makeText(outer, "手势密码至少四位", Toast.LENGTH_SHORT).show();
			// 清除手势密码
			outer.lockPatternView.clearPattern();
		} else {
			if (!outer.tag) {
				outer.currentPwd = LockPatternUtils.patternToString(pattern);
				// state is false on a fresh first pass and again after a mismatch, so the
				// draw-again prompt shows in both cases.
				if (!outer.state) {
					Toast.makeText(outer, "请再次绘制您的手势密码", Toast.LENGTH_SHORT)
							.show();
				}
				// 清除手势密码
				outer.lockPatternView.clearPattern();
				outer.state = true;
				outer.tag = true;
				return;
			}
			// Patterns are compared as the strings produced by LockPatternUtils.patternToString.
			if (outer.currentPwd.equals(LockPatternUtils.patternToString(pattern))) {
				outer.util.saveLockPattern(pattern);
				// 清除手势密码
				outer.lockPatternView.clearPattern();
				Toast.makeText(outer, "密码设置成功", Toast.LENGTH_SHORT).show();
				outer.rms.put("USER_TAG", "USER_TAG");
				outer.rms.close();
				// 清除手势密码
				outer.lockPatternView.clearPattern();
				outer.finish();
			} else {
				Toast.makeText(outer, "两次密码不一致,请重新绘制您的密码", Toast.LENGTH_SHORT)
						.show();
				// 清除手势密码
				outer.lockPatternView.clearPattern();
				outer.state = false;
				outer.tag = false;
			}
		}
	}

	@Override
	public void onPatternCleared() {
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		
	}
}
