/*
 * A cancel button handler for FundRiskEvaluation. It checks str1333 to choose between a cancel
 * step and a plain finish, the same test the next button uses.
 */
package com.android.dazhihui.trade;

import android.view.View;

class FundRiskEvaluationCancelListener implements View.OnClickListener
{
	final FundRiskEvaluation evaluation;

	FundRiskEvaluationCancelListener(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
	}

	public void onClick(View v)
	{
		// str1333为空时取消评测，否则直接关闭页面
		if (evaluation.str1333 == null)
			evaluation.cancelEvaluation();
		else
			evaluation.finish();
	}

}
