/*
 * Maps a tap on the ThreeTradeMenu list to the next screen. Positions 0 to 5 each open
 * ThreeEntrust with a Bundle whose screenId equals the position. Position 6 opens ThreeMarketTable
 * with no Bundle, and any other position does nothing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class ThreeTradeMenuItemClickListener implements AdapterView.OnItemClickListener
{
	final ThreeTradeMenu owner;
	
	ThreeTradeMenuItemClickListener(ThreeTradeMenu menu)
	{
		this.owner = menu;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
	{
		switch (arg2)
        {
            // Each case builds its own Bundle. For example, tapping the fourth row (position 3)
            // sends screenId 3, so reordering the menu list changes which screenId each row sends.
            case 0:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 0);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            case 1:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 1);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            
            case 2:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 2);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            
            case 3:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 3);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            
            case 4:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 4);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            
            case 5:
            {
                Bundle dataBundle = new Bundle();
                dataBundle.putInt("screenId", 5);
                owner.changeTo(ThreeEntrust.class, dataBundle);
                break;
            }
            
            case 6:
            {
            	// ThreeMarketTable gets no extras here, unlike the path from ThreeMarketLook,
            	// which passes type and scode.
            	owner.changeTo(ThreeMarketTable.class);
                break;
            }
            // Positions past 6, such as extra rows added to the list, are ignored until a case is
            // added for them.
            default:
                break;
        }
	
	}
	
}
