/*
 * Holds one risk level of the evaluation: its score, text name, minimum and maximum grade, and
 * result note, together with the owning FundRiskEvaluation.
 */
package com.android.dazhihui.trade;

class RiskLevelInfo
{
	/** 风险等级对应的分值 */
	public int riskCapability;

	/** 风险等级文字描述 */
	public String riskName;

	/** 对应风险等级的最低分值 */
	public int minGrade;

	/** 对应风险等级的最高分值 */
	public int maxGrade;

	/** 测评结果说明 */
	public String noteMsg;
	final FundRiskEvaluation evaluation;

	RiskLevelInfo(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
	}

	/**
	 * Joins all five fields on one line that ends in a newline. The first separator is " | " and
	 * the others are "|", as in "riskCapability: 3 | riskName: x|minGrade: ...".
	 */
	public String toString()
	{
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("riskCapability: " + riskCapability + " | ");
		sBuilder.append("riskName: " + riskName + "|");
		sBuilder.append("minGrade: " + minGrade + "|");
		sBuilder.append("maxGrade: " + maxGrade + "|");
		sBuilder.append("noteMsg: " + " " + noteMsg + "\n");

		return sBuilder.toString();
	}
}
