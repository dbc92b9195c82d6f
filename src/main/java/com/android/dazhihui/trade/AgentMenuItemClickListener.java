/*
 * Routes taps on the menu list; a tap on the row equal to AgentMenu.index does nothing. Row 0
 * opens AgentOpen or calls goToSign, chosen by bizType and FisrtAgentFlag, and row 1 calls
 * isConfirm.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class AgentMenuItemClickListener implements AdapterView.OnItemClickListener {
  final AgentMenu menu;
  AgentMenuItemClickListener(AgentMenu agentMenu) {
	menu = agentMenu;
}
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
      // Stays null when bizType is 0, so changeTo then gets no bundle.
      Bundle b = null;
      if(menu.bizType != 0){
      	b = new Bundle();
      	b.putInt("type", menu.bizType);
      }
        if (position != AgentMenu.index) {
                switch (position) {
                case 0:
                        // For row 0, a bizType other than these two values does nothing.
                        if(menu.bizType == 30571){
                        	if(menu.FisrtAgentFlag)
                        		menu.goToSign();
                        	else
                        	menu.changeTo(AgentOpen.class, b);
                        }
                        else if(menu.bizType == 30572){
                        	menu.changeTo(AgentOpen.class, b);
                        }
                        break;
                case 1:
                        menu.isConfirm();
                        break;
                }
        }
  }
}
