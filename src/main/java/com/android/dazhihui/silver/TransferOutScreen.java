/*
 * Screen whose labels depend on the baiyin_capital_transfer_out extra read in init; type 1
 * relabels the title, both text views and the button. httpCompleted reads a menu structure from
 * response block 2949 into Globe. Up to three top-level entries go into a_stockPond_f with their
 * children, and each entry's child names are stored in SubMenuName from index 5. A five-slot menu
 * code array is written to MainMenuIndex slot 10.
 */
package com.android.dazhihui.silver;

import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.StockPondElement;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructResponse;
import com.obravan.dazhihui.R;

public class TransferOutScreen extends WindowsManager {
	TextView textTitle;
	TextView textView1;
	TextView textView2;
	EditText editText1;
	SeekBar seekBar1;
	Button button1;
	int type = 0;

	public void clean() {
	}

	public void destroy() {
	}

	public void httpCompleted(Response response) {
		byte[] r;
		StructResponse sr;
		int cnt;
		int[] menu; //主界面菜单数组
		// Block 2949 is read as a short count. Each entry then has two strings, a short type and a
		// short child count. Each child has two strings, a short, a byte and an int that is read
		// and dropped.
		if ((r = response.getData(2949)) != null) {
			sr = new StructResponse(r);
			String[] subMenu;
			int cntPond = sr.readShort();
			menu = new int[5];
			int index = 5;
			// The array is sized by the full count before the cap of 3 is applied, so any slots
			// past index 2 stay null. Entries after the third are never read from the stream.
			Globe.a_stockPond_f = new StockPondElement[cntPond];
			if (cntPond > 3)
				cntPond = 3;
			for (int i = 0; i < cntPond; i++) {
				String icon = sr.readString();
				String name = sr.readString();
				int type = sr.readShort();
				Globe.a_stockPond_f[i] = new StockPondElement(icon, name, type,-1);
				// Types 1 to 4 map to menu codes 2 to 5, so type 3 gives menu[i] = 4. Any other
				// type leaves the slot at 0.
				if (type == 1)
					menu[i] = 2;
				else if (type == 2)
					menu[i] = 3;
				else if (type == 3)
					menu[i] = 4;
				else if (type == 4)
					menu[i] = 5;
				cnt = sr.readShort();
				if (cnt > 0){
					// index starts at 5 and advances only for entries with children, so it numbers
					// SubMenuName slots for those entries alone. For example, entries with 2, 0
					// and 3 children use slots 5 and 6.
					Globe.a_stockPond_f[i].setStockPondSon(cnt, index);
					subMenu = new String[cnt];
				}
				else
					subMenu = null;
				for (int j = 0; j < cnt; j++) {
					String sonIcon = sr.readString();
					String sonName = sr.readString();
					int sonType = sr.readShort();
					int key = sr.readByte();
					sr.readInt();
					subMenu[j] = sonName;
					Globe.a_stockPond_f[i].sonElement[j] = new StockPondElement(sonIcon,sonName, sonType, key);
				}
				if (cnt > 0) {
					// Appends when SubMenuName has no slot at index yet and otherwise replaces
					// that slot, so repeated responses do not keep growing the list.
					if (Globe.SubMenuName.size() <= index
							&& subMenu != null) {
						Globe.SubMenuName.add(subMenu);
					}else if(subMenu != null){
						Globe.SubMenuName.set(index, subMenu);
					}
					index += 1;
				}
			}
			// Slots 3 and 4 are fixed to codes 0 and 1. The loop, capped at three entries, only
			// fills slots 0 to 2.
			menu[3] = 0;
			menu[4] = 1;
			// Slot 10 is replaced when it already exists; otherwise the array is appended at the
			// end of the list.
			if(Globe.MainMenuIndex.size() >= 11) {
				Globe.MainMenuIndex.set(10,menu);
			}else Globe.MainMenuIndex.add(menu);
		}
		response.getData(2954);
	}

	public void httpException(Exception e) {
	}

	public void init() {
		screenId = 5605;
		// getExtras() must not be null. A missing key reads as 0, which keeps the layout's own
		// text.
		this.type = getIntent().getExtras().getInt("baiyin_capital_transfer_out");
		setContentView(R.layout.baiyin_transfer_out_layout);
		this.textTitle = ((TextView) findViewById(R.id.textViewTitle));
		this.textView1 = ((TextView) findViewById(R.id.textView1));
		this.textView2 = ((TextView) findViewById(R.id.textView2));
		this.editText1 = ((EditText) findViewById(R.id.editText1));
		this.seekBar1 = ((SeekBar) findViewById(R.id.seekBar1));
		this.button1 = ((Button) findViewById(R.id.button1));
		if (this.type == 1) {
			this.textTitle.setText("提兑");
			this.textView1.setText("可提兑余额:");
			this.textView2.setText("可转换成智慧贝:");
			this.button1.setText("立即提兑");
		}
	}
	
	/**
	 * The back key finishes the screen unless at most one view is open; then dialog 0 is shown.
	 * Always returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (Globe.ViewContainer.size() <= 1)
			showDialog(0);
		else
			finish();
		return false;
	}

	public void onCreateOptionMenu(Menu menu) {
	}

	public void onOptionMenuSelect(int index) {
	}

	public void update() {
	}

}
