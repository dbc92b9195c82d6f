/*
 * Shows dialog 0 of the BaiyinHistoryTable on every touch event, whether down, move or up, and
 * returns false so the event is not consumed.
 */
package com.android.dazhihui.silver;

import android.view.MotionEvent;
import android.view.View;

class BaiyinHistoryTouchDialog0Listener
    implements android.view.View.OnTouchListener
{

    BaiyinHistoryTouchDialog0Listener(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        table.showDialog(0);
        return false;
    }

	final BaiyinHistoryTable table;
}
