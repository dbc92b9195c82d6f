/*
 * A dialog button handler that marks the evaluation as cancelled and then finishes it, so the flag
 * is already set when the screen closes.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

class FundRiskEvaluationExitListener implements
		DialogInterface.OnClickListener
{
	final FundRiskEvaluation evaluation;

	FundRiskEvaluationExitListener(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		evaluation.evaluationCancelled = true;
		evaluation.finish();
	}
}
