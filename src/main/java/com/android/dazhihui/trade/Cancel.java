/*
 * Shows a message that arrives in the launching intent's extras under "str", drawn as white
 * 20-size text on the cancel layout. All network, menu and lifecycle callbacks here do nothing.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.Menu;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.obravan.dazhihui.R;

public class Cancel extends WindowsManager {
	private TextView showView;
	private String text = null;

	@Override
	public void init() {
		Bundle bundle = this.getIntent().getExtras();
		text = bundle.getString("str");
		screenId = 3047;
		super.setContentView(R.layout.cancel_layout);
		showView = (TextView) findViewById(R.id.show);
		// Without a "str" extra the view keeps whatever text the layout gives it.
		if (text != null) {
			showView.setText(text);
		}
		showView.setTextSize(20);
		// As an Android color int, -1 is 0xFFFFFFFF, which is opaque white.
		showView.setTextColor(-1);
	}

	@Override
	public void httpCompleted(Response response) {
	}


	@Override
	public void clean() {

	}

	@Override
	public void update() {

	}

	@Override
	public void destroy() {

	}

	@Override
	public void onCreateOptionMenu(Menu menu) {

	}

	@Override
	public void onOptionMenuSelect(int id) {
	}

	
	@Override
	public void httpException(Exception e) {

	}

}
