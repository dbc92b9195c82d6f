/*
 * Dialog click handler with an empty body, for a BaiyinCancelTable dialog button whose press needs
 * no action from the table.
 */
package com.android.dazhihui.silver;

import android.content.DialogInterface;

class BaiyinCancelEmptyClickListener
    implements android.content.DialogInterface.OnClickListener
{

    BaiyinCancelEmptyClickListener(BaiyinCancelTable baiyincanceltable)
    {
        super();
        table = baiyincanceltable;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

	final BaiyinCancelTable table;
}
