/*
 * Stores a lock pattern as a digit string in the private preferences file "lock_pattern", encoding
 * each cell as row*3+column; save, read and clear all use the same key.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.dazhihui.widget.LockPatternView;

import java.util.List;

/**
 * 手势密码：图案转成字符串（每个点为 行*3+列 的数字），保存在本机设置中。
 */
public class LockPatternUtils {
	private static final String KEY = "lock_pattern";
	private final SharedPreferences mPrefs;

	public LockPatternUtils(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
	}

	public static String patternToString(List<LockPatternView.Cell> pattern) {
		// A null pattern encodes as "", the same value getLockPaternString returns when nothing
		// has been saved.
		if (pattern == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(pattern.size());
		for (LockPatternView.Cell cell : pattern) {
			// For example the cells (0,0), (1,1), (2,2) append 0, 4 and 8, giving "048".
			sb.append(cell.getRow() * 3 + cell.getColumn());
		}
		return sb.toString();
	}

	/** 已保存的手势；没有时为 ""。 */
	public String getLockPaternString() {
		return mPrefs.getString(KEY, "");
	}

	public void saveLockPattern(List<LockPatternView.Cell> pattern) {
		mPrefs.edit().putString(KEY, patternToString(pattern)).commit();
	}

	public void clearLock() {
		mPrefs.edit().remove(KEY).commit();
	}
}
