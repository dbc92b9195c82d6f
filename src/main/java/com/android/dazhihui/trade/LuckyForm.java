/*
 * A date-range form. init sets screenId 3069, loads the layout, prefills the start and end fields
 * from TradeHelper's begin and end dates, and gives the button to a LuckyButtonClickListener
 * holding this screen. The screen itself sends nothing. showToast gives the validation message.
 */
package com.android.dazhihui.trade;

import android.view.Gravity;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.R;

public class LuckyForm extends WindowsManager{
	EditText lf_sdate,lf_edate;
	private Button btn;
	
	@Override
	public void init() {
		this.screenId = 3069;
		this.setContentView(R.layout.luckyform_layout);
		lf_sdate = (EditText)findViewById(R.id.lf_tx1);
		lf_edate = (EditText)findViewById(R.id.lf_tx2);
		lf_sdate.setText(TradeHelper.getBeginDate());
		lf_edate.setText(TradeHelper.getEndDate());
		btn = (Button)findViewById(R.id.lf_btn);
		btn.setOnClickListener(new LuckyButtonClickListener(this));
	}
	@Override
	public void update() {	
	}
	@Override
	public void onOptionMenuSelect(int menuId) {	
	}
	@Override
	public void onCreateOptionMenu(Menu menu) {	
	}
	@Override
	public void httpCompleted(Response response) {
	}
	@Override
	public void httpException(Exception e) {
	}
	@Override
	public void showToast(int i){
		Toast toast = null;
		// Only 0 selects the "both dates required" text; any other value, such as 1 or -1, selects
		// the "not filled in completely" text.
		if(i == 0){
			toast = Toast.makeText(this, "　　起始日期和结束日期都必须填写。", Toast.LENGTH_SHORT);
		}else{
			toast = Toast.makeText(this, "　　起始日期、结束日期未填写完整。", Toast.LENGTH_SHORT);
		}
		// Centred on screen with zero x and y offsets.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	@Override
	public void clean() {	
	}
	@Override
	public void destroy() {	
	}

}
