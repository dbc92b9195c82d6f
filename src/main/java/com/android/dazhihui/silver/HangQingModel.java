/*
 * Holds one quote record and, in a static array, the quotes shown on the main screen.
 * getMainScreenHangQIng finds an entry and returns {lp, lp - cp, decLen, cp}, or all zeros when
 * nothing matches. The static array must be filled before the lookup runs.
 */
package com.android.dazhihui.silver;

public class HangQingModel {
	public int cje;
	public String code;
	public int cp;
	public int decLen;
	public int dp;
	public String name;
	public int kp;
	public int lp;
	public int type;
	public int up;

	public static HangQingModel[] mainScreenHangQingModels;

	public static int[] getMainScreenHangQIng(String cljys, String sJYS,
			String hqName, String otherName) {
		int[] hqTemp = new int[]{0,0,0,0};
		boolean isCanFound = false;
		// The first entry whose code equals sJYS, or whose name equals hqName or a non-null
		// otherName, wins.
		for (int k = 0; k < mainScreenHangQingModels.length; k++) {
			// 代码匹配或者名称匹配
			if (mainScreenHangQingModels[k].code.equals(sJYS)
					|| mainScreenHangQingModels[k].name.equals(hqName)
					|| (otherName != null && mainScreenHangQingModels[k].name
							.equals(otherName))) {
				HangQingModel entity = mainScreenHangQingModels[k];
				hqTemp[0] = entity.lp;
				// Change from cp: lp 1050 with cp 1000 gives 50.
				hqTemp[1] = (entity.lp - entity.cp);
				hqTemp[2] = entity.decLen;
				hqTemp[3] = entity.cp;
				isCanFound = true;
				break;
			}
		}
		// 未找到时把 FXX 前缀换成 FEX 再按代码查找
		if (!isCanFound && sJYS.startsWith("FXX")) {
			sJYS = sJYS.replaceFirst("FXX", "FEX");
			for (int k = 0; k < mainScreenHangQingModels.length; k++) {
				if (mainScreenHangQingModels[k].code.equals(sJYS)) {
					HangQingModel entity = mainScreenHangQingModels[k];
					hqTemp = new int[]{entity.lp , (entity.lp - entity.cp)  , entity.decLen , entity.cp};
					break;
				}
			}
		}
		return hqTemp;
	}
}
