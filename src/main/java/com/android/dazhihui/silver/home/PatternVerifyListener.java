/*
 * Checks the drawn gesture against nofingerpwd on ChangeFingerPwdScreen before a new one may be
 * set. A match clears the saved lock through util and calls initLock on the screen, after a toast
 * asking for the new pattern. A wrong pattern only shows a toast and clears the view.
 */
package com.android.dazhihui.silver.home;

import android.widget.Toast;

import com.android.dazhihui.util.LockPatternUtils;
import com.android.dazhihui.widget.LockPatternView.Cell;
import com.android.dazhihui.widget.LockPatternView.OnPatternListener;

import java.util.List;

/**
 * 
 * @ClassName PatternVerifyListener
 * @Description: 手势验证监听
 * 
 */
class PatternVerifyListener implements OnPatternListener {
    final ChangeFingerPwdScreen outer;        //得到所属对象

	PatternVerifyListener(ChangeFingerPwdScreen changeFingerPwdScreen) {
		outer = changeFingerPwdScreen;
	}

	@Override
	public void onPatternStart() {
		
	}

	/**
	 * The check compares string forms, so nofingerpwd must use the format patternToString
	 * produces, and a null nofingerpwd throws here.
	 */
	@Override
	public void onPatternDetected(List<Cell> pattern) {
		// 判断手势密码是否正确
		if (outer.nofingerpwd.equals(LockPatternUtils.patternToString(pattern))) {
			Toast.makeText(outer, "请绘制您的手势密码", Toast.LENGTH_SHORT).show();
			// 清除手势密码
			outer.lockPatternView.clearPattern();
			outer.util.clearLock();
			outer.initLock();
		} else {
			Toast.makeText(outer, "手势密码不正确", Toast.LENGTH_SHORT).show();
			outer.lockPatternView.clearPattern();
		}
	}

	@Override
	public void onPatternCleared() {
		
	}

	@Override
	public void onPatternCellAdded(List<Cell> pattern) {
		
	}
}
