/*
 * Shows dialog 2 of the BaiyinHistoryTable on every touch event, whether down, move or up, and
 * returns false so the event is not consumed.
 */
package com.android.dazhihui.silver;

import android.view.MotionEvent;
import android.view.View;

class BaiyinHistoryTouchDialog2Listener
    implements android.view.View.OnTouchListener
{

    BaiyinHistoryTouchDialog2Listener(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        table.showDialog(2);
        return false;
    }

	final BaiyinHistoryTable table;
}
