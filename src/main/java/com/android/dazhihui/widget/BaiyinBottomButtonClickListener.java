/*
 * Switches the host screen, held in the application field of a BaiyinBottomButton bar, when one of
 * five menu buttons is tapped. A tap on a view that is already selected, or one with an id outside
 * the five, does nothing. Button 1 opens SilverMinuteScreen through the static
 * WindowsManager.changeTo. Buttons 2 to 5 first remove screens 9003, 9004, 9005 and 9006 from the
 * host, then change to their own table screen. Every branch skips the switch when the host is
 * already an instance of its target class.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.silver.BaiyinCancelTable;
import com.android.dazhihui.silver.BaiyinCurrentDayTable;
import com.android.dazhihui.silver.BaiyinHistoryTable;
import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.obravan.dazhihui.R;

class BaiyinBottomButtonClickListener implements View.OnClickListener{

	final BaiyinBottomButton baiyinBottomButton;
	
	BaiyinBottomButtonClickListener(BaiyinBottomButton baiyinBottomButton){
		this.baiyinBottomButton=baiyinBottomButton;
	}
	
	@Override
	public void onClick(View view) {
		 // Nothing here sets or clears the selected flag, so whatever sets it decides which button
		 // does nothing.
		 if (!view.isSelected()){
			 switch(view.getId()){
			 case R.id.bottom_menu_button1://行情
					// Button 1 leaves screens 9003 to 9006 in place, unlike buttons 2 to 5.
					if (!(baiyinBottomButton.application instanceof SilverMinuteScreen)){
						WindowsManager.changeTo(baiyinBottomButton.application, SilverMinuteScreen.class);
					}
				 break;
			 // Buttons 2 to 5 require the host to be a WindowsManager, since they cast it before
			 // removing screens and switching.
			 case R.id.bottom_menu_button2:
					if (!(baiyinBottomButton.application instanceof BaiyinHoldingTable)){
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9003);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9004);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9005);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9006);
						((WindowsManager)baiyinBottomButton.application).changeTo(BaiyinHoldingTable.class);
					}
				 break;
			 case R.id.bottom_menu_button3:
					if (!(baiyinBottomButton.application instanceof BaiyinCancelTable)){
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9003);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9004);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9005);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9006);
						((WindowsManager)baiyinBottomButton.application).changeTo(BaiyinCancelTable.class);
					}
				 break;
			 case R.id.bottom_menu_button4:
					if (!(baiyinBottomButton.application instanceof BaiyinCurrentDayTable)){
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9003);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9004);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9005);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9006);
						((WindowsManager)baiyinBottomButton.application).changeTo(BaiyinCurrentDayTable.class);
					}
				 break;
			 case R.id.bottom_menu_button5:
					if (!(baiyinBottomButton.application instanceof BaiyinHistoryTable)){
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9003);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9004);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9005);
						((WindowsManager)baiyinBottomButton.application).removeScreenById(9006);
						((WindowsManager)baiyinBottomButton.application).changeTo(BaiyinHistoryTable.class);
					}
				 break;
			 }
		 }
	}

}
