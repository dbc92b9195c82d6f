/*
 * Gesture listener that sets a lock pattern in two draws on the owning screen. The first valid
 * draw is stored as a string in screen.currentPwd, and tag flips to true. The second draw must
 * match it; a match saves the pattern, puts USER_TAG into rms and finishes the screen. A mismatch
 * resets tag and state so the next draw starts over.
 */
package com.android.dazhihui.silver.home;

import android.widget.Toast;

import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView.Cell;
import com.android.dazhihui.widget.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 手势密码设置监听器
 * 
 * 
 */
class FingerPwdSetListener implements OnPatternListener {
	final SetFingerPwdScreen screen;
	
	/**构造函数*/
	FingerPwdSetListener(SetFingerPwdScreen screen){
		this.screen = screen;
	}
	
	@Override
	public void onPatternCellAdded(List<Cell> pattern) {

	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// Patterns of fewer than four cells are rejected and cleared without touching tag or
		// state.
		if (pattern.size() < 4) {
			Toast.makeText(screen, "手势密码至少四位", Toast.LENGTH_SHORT).show();
			screen.lockPatternView.clearPattern();
		} else {
			if (!screen.tag) {
				screen.currentPwd = LockPatternUtils.patternToString(pattern);
				// The prompt to draw again shows only while state is false; state is set false
				// again after a mismatch.
				if (!screen.state) {
					Toast.makeText(screen, "请再次绘制您的手势密码",
							Toast.LENGTH_SHORT).show();
				}
				screen.lockPatternView.clearPattern();
				screen.state = true;
				screen.tag = true;
			} else {
				if (screen.currentPwd.equals(LockPatternUtils
						.patternToString(pattern))){
					/**保存手势密码*/
					screen.util.saveLockPattern(pattern);
					/**清除手势密码*/
					screen.lockPatternView.clearPattern();
					Toast.makeText(screen, "密码设置成功", Toast.LENGTH_SHORT).show();
					screen.rms.put("USER_TAG", "USER_TAG");
					screen.rms.close();
					screen.finish();
				}else {
					Toast.makeText(screen, "两次密码不一致,请重新绘制您的密码", Toast.LENGTH_SHORT).show();
					screen.lockPatternView.clearPattern();
					screen.state = false;
					screen.tag = false;
				}
			}
		}
	}

	@Override
	public void onPatternStart() {

	}

}
