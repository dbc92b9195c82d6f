/*
 * The query click passes the lookType entry picked by spinnerId and the typed code to
 * ThreeMarketTable in a Bundle, then finishes this screen.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class ThreeMarketLookQueryClickListener implements View.OnClickListener
{
	final ThreeMarketLook owner;
	
	ThreeMarketLookQueryClickListener(ThreeMarketLook look)
	{
		this.owner = look;
	}

	@Override
	public void onClick(View v)
	{
        Bundle yyebundle = new Bundle();
        // spinnerId has to be a valid index into lookType, or this line throws.
        yyebundle.putString("type", owner.lookType[owner.spinnerId]);
        yyebundle.putString("scode", owner.edt.getText().toString());
        owner.changeTo(ThreeMarketTable.class, yyebundle);
        owner.finish();
	}
	
}
