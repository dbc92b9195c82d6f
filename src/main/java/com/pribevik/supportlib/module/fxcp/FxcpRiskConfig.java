package com.pribevik.supportlib.module.fxcp;

/**
 * 基金风险测评（fxcp）模块的状态，由 FxcpRiskChecker 填写。
 */
public class FxcpRiskConfig {
	/** 1 表示用户已有有效的风险测评。 */
	public static int status;
	/** 测评得分。 */
	public static int riskLevel;
	/** 风险类型文字。 */
	public static String riskType;
	/** 用户的风险承受等级，-1 为尚未测评。 */
	public static int userRiskLevel = -1;
	/** 用户风险承受等级的名称。 */
	public static String userRiskLevelName;
}
