/*
 * Holds one question of the risk evaluation: its text, its option count, and a map of option texts
 * that starts empty.
 */
package com.android.dazhihui.trade;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class RiskQuestion
{
	/** 题目文字显示 */
	public String questionText;

	/** 每个题目的选项个数 */
	public int optionCount;

	/** 每个题目的所有选项文字 */
	public LinkedHashMap<String, String> options;
	final FundRiskEvaluation evaluation;

	RiskQuestion(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
		// A LinkedHashMap keeps options in insertion order, so toString lists them in the order
		// they were added.
		options = new LinkedHashMap<String, String>();
	}

	public String toString()
	{
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("questionText: " + questionText + " | ");
		sBuilder.append("optionCount: " + optionCount + " | ");

		sBuilder.append("{");
		// Each entry is printed as " <key, value> " inside braces. optionCount is printed as
		// stored and is not compared with the map's size.
		Iterator<?> iter = options.entrySet().iterator();
		while (iter.hasNext())
		{
			Map.Entry<String, String> entry = (Map.Entry<String, String>) iter.next();
			sBuilder.append(" <" + entry.getKey().toString() + ", "
					+ entry.getValue() + "> ");
		}

		sBuilder.append("}\n");

		return sBuilder.toString();
	}
}
