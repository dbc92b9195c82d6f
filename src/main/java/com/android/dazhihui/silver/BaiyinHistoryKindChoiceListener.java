/*
 * Single-choice dialog handler for the history kind. It turns the picked position into
 * defaultBuySellType, shows that entry's label in editText4 and closes the dialog.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinHistoryKindChoiceListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinHistoryKindChoiceListener(BaiyinHistoryTable baiyinhistorytable)
    {
    	table = baiyinhistorytable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // Maps the chosen list position to the value sent in the query
        if(i == 0)
            table.defaultBuySellType = 2;
        else
        if(i == 1)
            table.defaultBuySellType = 0;
        else
        if(i == 2)
            table.defaultBuySellType = 1;
        // A position above 2 leaves the type unchanged but still indexes spinner2Strs.
        table.editText4.setText(table.spinner2Strs[i]);
        dialoginterface.dismiss();
    }

	final BaiyinHistoryTable table;
}
