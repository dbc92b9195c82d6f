/*
 * A next button handler for the risk evaluation. In local mode it moves currPage forward, records
 * the checked option's text and redraws the page.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.RadioButton;

class FundRiskEvaluationNextListener implements View.OnClickListener
{
	final FundRiskEvaluation evaluation;

	FundRiskEvaluationNextListener(FundRiskEvaluation evaluation)
	{
		this.evaluation = evaluation;
	}

	public void onClick(View v)
	{
		// str1333为空时在本地翻到下一题，否则发送12068请求
		if (evaluation.str1333 == null)
		{
			// currPage is raised before setCurrentPageContent, so the redraw shows the following
			// question.
			evaluation.currPage++;

			// 判断选中了哪一个按钮，记录当前选择的选项文本
			for (RadioButton currBtn : evaluation.mRadioBtns)
			{
				// If several buttons are checked, the last one wins. If none is checked,
				// currOptionIndexText keeps its previous value.
				if (currBtn.isChecked())
				{
					evaluation.currOptionIndexText = currBtn.getText()
							.toString();
				}
			}
			// 进行下一题显示
			evaluation.setCurrentPageContent();
		}
		else
		{
			evaluation.send12068();
		}
	}
}
