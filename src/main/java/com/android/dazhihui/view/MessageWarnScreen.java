/*
 * Displays the user's warning sets, held in the shared list Globe.sWarningSets, in a list view
 * backed by a WarningListAdapter, with a title button that toggles the adapter's edit mode and a
 * button for adding a set. init builds the views, makes sure the shared list exists and calls
 * sendWarningSet before attaching the adapter; later refreshes arrive through showNotify, which
 * calls refreshData. Deleting is confirmed through dialog 101 (all sets, with their IDs gathered
 * into ids first) or dialog 102 (one set). The popup grid opened by openPopupwin routes each
 * choice to another screen through popWinItemSelected.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.GridViewAdapter;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MessageWarnScreen extends WindowsManager{

	private WarningItemClickListener mMyOnItemClickListener;
	private AddWarnClickListener mOnClickListener;
	private TextView titleRight;
	private WarningListAdapter currentAdapt;
	String[] strTitle = null;
	private GridViewAdapter adapter = null;
	private  ListView   mListView;
    private View     addWarnSet;
	/**
	 * 待删除的预警ID
	 */
	int[] ids = null;
	
	@Override
	public void init() {
		setContentView(R.layout.message_warn_layout);
		setFatherLayout(findViewById(R.id.message_warn_fatherlayout));
		View title=findViewById(R.id.title_back);
		titleRight=(TextView)findViewById(R.id.title_register);
		titleRight.setText(getResources().getString(R.string.bianji));
		titleRight.setVisibility(View.VISIBLE);
		TextView titleStr = (TextView) findViewById(R.id.title_str);
		titleStr.setText(getString(R.string.gjyj));
		title.setOnClickListener(new MessageWarnCloseListener(this));		
		/** 右上角编辑按钮 */
		titleRight.setOnClickListener(new MessageWarnEditListener(this));

		strTitle = getResources().getStringArray(R.array.message_warning_set);
		// Creates the shared list on first use so the adapter and removeAllWarningSet never start
		// from a null list.
		if(Globe.sWarningSets == null){
			Globe.sWarningSets = new ArrayList<>();
		}
		mListView = (ListView)findViewById(R.id.message_warn_listview);
		//增加按钮
		mOnClickListener = new AddWarnClickListener(this);
		addWarnSet = findViewById(R.id.add_warn_set);
		addWarnSet.setOnClickListener(mOnClickListener);
		currentAdapt = new WarningListAdapter(this);
		// sendWarningSet runs before the adapter is attached to the list view.
		sendWarningSet();
		mListView.setAdapter(currentAdapt);
		addWarnSet.setVisibility(View.VISIBLE);
		mMyOnItemClickListener = new WarningItemClickListener(this);
		mListView.setOnItemClickListener(mMyOnItemClickListener);
		adapter = new GridViewAdapter(this, 2,
				GameConst.popupWin_Table_Ids,
				GameConst.popupWin_Table_Names);
	}
	

	
	
	

	@Override
	public void onCreateOptionMenu(Menu menu) {
		
	}
	
	@Override
	public void clean() {
		
	}
	@Override
	public void onOptionMenuSelect(int item) {
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
		
	}
	@Override
	public void openPopupwin() {
		int windowWidth = Globe.fullScreenWidth;
		// The height is truncated to an int before 1 is added. For example, with popUpWin_Height
		// 50 and scal 1.5, 50 * 2 * 1.5 = 150, giving 151.
		layoutPopupwin(windowWidth, (int) (Globe.popUpWin_Height * 2
				* Globe.scal) + 1, adapter);
		super.openPopupwin();
	}
	@Override
	public void update() {
		
	}

	

	@Override
	public void popWinItemSelected(int screenId) {
		// Every case except 5 first calls removeScreenWithoutId(1000) and then changes screen. Any
		// index other than 0 to 6 does nothing.
		switch (screenId) {
			case 0:
				removeScreenWithoutId(1000);
				Bundle paramsStockList = new Bundle();
				paramsStockList.putInt("screenId", 1110);
				changeTo(StockListScreen.class, paramsStockList);
				break;

			case 1:	//决策系统
				Globe.canShowFXJ = false;
				// Tests bit 13 of Globe.limits. For example, limits 0x2000 gives (0x2000 >>> 13) &
				// 1 = 1, so canShowFXJ becomes true; if the bit is clear, it stays false.
				if ((int) ((Globe.limits >>> 13) & 1L) == 1) {
					Globe.canShowFXJ = true;
				}
				Bundle decisionParams = new Bundle();
				// The two flags pick the screen ID: 1001 when both are true, 1003 for FXJ only,
				// 1004 for stock pond only, and 1002 when neither is set.
				if (Globe.canShowStockPond && Globe.canShowFXJ) {
					decisionParams.putInt("screenId", 1001);
				} else if (Globe.canShowStockPond == false
						&& Globe.canShowFXJ == true) {
					decisionParams.putInt("screenId", 1003);
				} else if (Globe.canShowStockPond == true
						&& Globe.canShowFXJ == false) {
					decisionParams.putInt("screenId", 1004);
				} else {
					decisionParams.putInt("screenId", 1002);
				}
				removeScreenWithoutId(1000);
				changeTo(DecisionSystem.class,
						decisionParams);
				break;

			case 2:	//异动
				removeScreenWithoutId(1000);
				Bundle params = new Bundle();
				params.putInt("screenId", 4052);
				changeTo(FiveMinuteListScreen.class, params);
				break;
			case 3:
				removeScreenWithoutId(1000);
				Bundle futruesParams = new Bundle();
				futruesParams.putInt("screenId", 4100);
				futruesParams.putInt("datakey", 3001);
				changeTo(MyFutruesScreen.class, futruesParams);
				break;

			case 4:	//基金
				removeScreenWithoutId(1000);
				Bundle mainParams = new Bundle();
				mainParams.putInt("screenId", 2601);
				mainParams.putBoolean("isStock", true);
				changeTo(FundListScreen.class, mainParams);

				break;

			case 5:	//环球指数
				// Nothing happens, and the current screen stays open, unless LimitCheck(1, this)
				// returns true.
				if (Functions.LimitCheck(1, this) == true) {
					removeScreenWithoutId(1000);
					Bundle marketParams = new Bundle();
					marketParams.putInt("screenId", 20109);
					changeTo(WorldMarketScreen.class, marketParams);
				}
				break;
				
			case 6:	//港股
				removeScreenWithoutId(1000);
				// The Hong Kong market screen is opened without a parameter bundle.
				changeTo(HKMarketScreen.class);
				break;

			default:
				break;
			}
	}
	@Override
	public void changeAdapter(){
		// Both notifications are sent, so the list views are rebuilt and not only redrawn.
		currentAdapt.notifyDataSetChanged();
		currentAdapt.notifyDataSetInvalidated();
	}
	/**
	 * Same notifications as changeAdapter, but any exception is printed and the call still returns
	 * normally.
	 */
	public void changeCurrentAdapter(){
		try {
			currentAdapt.notifyDataSetChanged();
			currentAdapt.notifyDataSetInvalidated();
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void changeToCanDel(){
		// Flips edit mode and sets the title button to "保存" while editing or back to "编辑" after,
		// then redraws the rows for the new mode.
		if(currentAdapt.editMode){
			currentAdapt.editMode=false;
			titleRight.setText("编辑");
		}else{
			currentAdapt.editMode=true;
			titleRight.setText("保存");
		}
		currentAdapt.notifyDataSetChanged();
		currentAdapt.notifyDataSetInvalidated();
	}
	
	public void refreshData(){
		try {
			// Only reloads while the list view is showing currentAdapt. Any exception is ignored
			// without logging.
			if(mListView.getAdapter()==currentAdapt){
				sendWarningSet();
				Functions.Log("=======current");
				currentAdapt.notifyDataSetChanged();
				currentAdapt.notifyDataSetInvalidated();
			}
			
		}catch(Exception e){}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 101 confirms deleting all sets and 102 deletes one set; each button gets its own
		// listener bound to this screen. Other IDs fall through to the superclass.
		if(id==101){
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.delete_all_warnsets)
			.setPositiveButton(R.string.confirm, new MessageWarnDeleteOkListener(this))
			.setNegativeButton(R.string.cancel,new MessageWarnDeleteCancelListener(this)).create();
		}
		if(id==102){
			return new AlertDialog.Builder(this)
			.setIcon(R.drawable.alert_dialog_icon)
			.setTitle(R.string.delete_this_warnset)
			.setPositiveButton(R.string.confirm, new MessageWarnDeleteYesListener(this))
			.setNegativeButton(R.string.cancel,new MessageWarnDeleteNoListener(this)).create();

		}
		return super.onCreateDialog(id);
	}
	public void removeAllWarningSet(){
		// Returns without showing a dialog when the list is null or empty, so ids keeps its
		// previous value.
		if(Globe.sWarningSets==null||Globe.sWarningSets.size()==0){
			return;
		}
		// ids gets one slot per set, in list order. For example, three sets give a three-element
		// array before dialog 101 opens.
		ids = new int[Globe.sWarningSets.size()];
		for (int i = 0; i < Globe.sWarningSets.size(); i++) {
			ids[i] = Globe.sWarningSets.get(i).getmWarningId();
		}
		showDialog(101);
	}
	@Override
	public void destroy() {
	}
	@Override
	public void httpCompleted(Response rp) {
		
	}
	@Override
	public void httpException(Exception e) {
		
	}
	@Override
	public void showNotify() {
		// Each notification reloads the warning sets through refreshData.
		refreshData();
	}
	
}
