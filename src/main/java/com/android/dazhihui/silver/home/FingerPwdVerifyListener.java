/*
 * Gesture listener that checks a drawn pattern against the string in screen.nofingerpwd, comparing
 * both in the form LockPatternUtils.patternToString produces.
 */
package com.android.dazhihui.silver.home;

import android.widget.Toast;

import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView.Cell;
import com.android.dazhihui.widget.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 手势密码验证监听器
 * 
 * 
 */
class FingerPwdVerifyListener implements OnPatternListener {
	final SetFingerPwdScreen screen;
	
	/**构造函数*/
	FingerPwdVerifyListener(SetFingerPwdScreen screen){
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
		// A match clears the pattern and finishes the screen; any other pattern, of any length,
		// shows an error toast and is cleared for another try.
		if (screen.nofingerpwd.equals(LockPatternUtils.patternToString(pattern))) {
			screen.lockPatternView.clearPattern();
			screen.finish();
		} else {
			Toast.makeText(screen, "手势密码不正确", Toast.LENGTH_SHORT).show();
			screen.lockPatternView.clearPattern();
		}
	}

	@Override
	public void onPatternStart() {

	}

}
