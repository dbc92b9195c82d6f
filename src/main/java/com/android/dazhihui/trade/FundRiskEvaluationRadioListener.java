/*
 * Maps a checked answer button to its score. While gradesUpdated is set, the first visible button
 * from radioAns0 to radioAns4 that matches checkedId supplies optionGrades at its index, and that
 * index too.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.RadioGroup;

import com.obravan.dazhihui.R;

class FundRiskEvaluationRadioListener implements
		RadioGroup.OnCheckedChangeListener
{
	final FundRiskEvaluation evaluation;

	FundRiskEvaluationRadioListener(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
	}

	public void onCheckedChanged(RadioGroup radioGroup, int checkedId)
	{
		// 记录选中的可见选项对应的分值和索引
		if (evaluation.gradesUpdated)
			if (evaluation.mRadioBtns.get(0).getVisibility() == View.VISIBLE
					&& checkedId == R.id.radioAns0)
			{
				evaluation.currPageGrade = evaluation.optionGrades[0];
				evaluation.currOptionIndex = 0;
			}
			else if (evaluation.mRadioBtns.get(1)
					.getVisibility() == View.VISIBLE
					&& checkedId == R.id.radioAns1)
			{
				evaluation.currPageGrade = evaluation.optionGrades[1];
				evaluation.currOptionIndex = 1;
			}
			else if (evaluation.mRadioBtns.get(2)
					.getVisibility() == View.VISIBLE
					&& checkedId == R.id.radioAns2)
			{
				evaluation.currPageGrade = evaluation.optionGrades[2];
				evaluation.currOptionIndex = 2;
			}
			else if (evaluation.mRadioBtns.get(3)
					.getVisibility() == View.VISIBLE
					&& checkedId == R.id.radioAns3)
			{
				evaluation.currPageGrade = evaluation.optionGrades[3];
				evaluation.currOptionIndex = 3;
			}
			else if (evaluation.mRadioBtns.get(4)
					.getVisibility() == View.VISIBLE
					&& checkedId == R.id.radioAns4)
			{
				evaluation.currPageGrade = evaluation.optionGrades[4];
				evaluation.currOptionIndex = 4;
			}
	}

}
