/*
 * Asks the server for two lists of up to 20 contribution entries and shows them in one
 * ContributeView. Both lists use command 2929 and are keyed by the first two characters of the
 * stock code. The requests go out when the fragment is shown and again on every resume.
 * httpCompleted decodes each reply into ContributeItem objects and sends it to the view's max or
 * min list. onAttach must store the host WindowsManager and onCreate must read the code before any
 * request is built.
 */
package com.android.dazhihui.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.pojo.ContributeItem;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.ContributeView;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class ContributeFragment extends BaseFragment {

	private String mStockCode;
	private String mStockName;
	private WindowsManager mWManager;

	
	private ContributeView mContrView;
	
	/**
	 * Builds two requests whose layout is the same except for the flag byte; mStockCode must hold
	 * at least two characters, or substring throws.
	 */
	private void sendRequest() {
		StructRequest sq = new StructRequest(2929);
		byte[] b = mStockCode.substring(0, 2).getBytes();
		sq.writeByte(b[0]);
		sq.writeByte(b[1]);
		sq.writeByte(0x00); // 0正股贡献,1负股贡献 
		sq.writeShort(0x00); 
		sq.writeShort(20); // 总数20个
		sendRequest(new Request(sq, mWManager.getScreenId()), false);
		sq.close();
		sq = new StructRequest(2929);
		b = mStockCode.substring(0, 2).getBytes();
		sq.writeByte(b[0]);
		sq.writeByte(b[1]);
		sq.writeByte(0x01); // 0正股贡献,1负股贡献 
		sq.writeShort(0x00); 
		sq.writeShort(20); // 总数20个
		sendRequest(new Request(sq, mWManager.getScreenId()), true);
		sq.close();
	}
	
	@Override
	public void clearDataBeforeShow() {}
	
	@Override
	public void requestDataAfterShow() {
		sendRequest();
	}

	@Override
	public void onResume() {
		super.onResume();
		sendRequest();
	}

	@Override
	public void httpCompleted(Response aResponse) {
		// Returns null when this reply carries no 2929 block, and nothing on screen changes.
		byte[] b = aResponse.getData(2929);
		if (b == null) {
			return;
		}
		StructResponse sm = new StructResponse(b);
		int count = sm.readShort();
		Vector<ContributeItem> contrs = new Vector<ContributeItem>();
		for (int i = 0; i < count; i++) {
			String code = sm.readString();
			String name = sm.readString();
			// The raw int is passed to formatPrice with 2 as its second argument.
			String contr = Drawer.formatPrice(sm.readInt(), 2);
			// The signed short is offset by 10000 and passed with base 10000, so a read value of
			// -150 is passed as 9850.
			String per = Drawer.formatRate(10000 + sm.readShortWithSign(), 10000);
			contrs.add(new ContributeItem(code, name, per, contr));
		}
		// An empty reply leaves both lists as they were.
		if (contrs.isEmpty()) {
			return;
		}
		// Both replies share one command id, so the sign of the first item's rise text picks the
		// target list; text with no minus sign fills the max list.
		if (!contrs.get(0).getRise().contains("-"))
			mContrView.setMaxContrs(contrs);
		else
			mContrView.setMinContrs(contrs);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity is a WindowsManager; sendRequest
		// later reads its screen id.
		mWManager = (WindowsManager) activity;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle mParams = getParams();
		mStockCode = mParams.getString("code");
		mStockName = mParams.getString("name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.contribute_layout, null);
		mContrView = (ContributeView) root.findViewById(R.id.tline_contr);
		mContrView.setOnClickListener(new ContributeItemClickListener(this));
		return root;
	}

}
