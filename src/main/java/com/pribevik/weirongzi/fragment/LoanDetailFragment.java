/*
 * Displays one loan's details from a string map in the activity's intent, and lets two thumbnails
 * open as enlarged images in a dialog. onCreateView inflates the layout, caches the text and image
 * views and attaches a touch listener. onViewCreated registers the fragment as click listener on
 * both images. onActivityCreated then fills the texts: amounts go through NumberUtils.formatAmount
 * with a yen prefix, the rate is shown as a percentage, and dates are reformatted by formatDate.
 */
package com.pribevik.weirongzi.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pribevik.weirongzi.DrawableRes;
import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.StyleRes;
import com.pribevik.weirongzi.util.NumberUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;

public class LoanDetailFragment extends Fragment implements OnClickListener{
	
    private TextView loanAmountView;
    private TextView rateView;
    private TextView loanAccountView;
    private TextView arriveDateView;
    private TextView repaymentDateView;
    private TextView transFeeView;
    private TextView totalBackBalanceView;
    private TextView periodView;
	
    private ImageView firstImageView;
    private ImageView secondImageView;
	
	// Converts yyyyMMdd to yyyy-MM-dd; blank or unparseable input gives an empty string.
	@SuppressLint("SimpleDateFormat")
	private String formatDate(String rawDate) {
		
		String date = "";
	    try {
			if(rawDate != null && !"".equals(rawDate)) {
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
				// SimpleDateFormat is lenient by default, so out-of-range fields such as a
				// thirteenth month roll over into the next year instead of throwing
				// ParseException.
				date = simpleDateFormat.format(new SimpleDateFormat("yyyyMMdd").parse(rawDate));
			} else {
				date = "";
			}
		} catch (ParseException e) {
			date = "";
		}
		return date;
	}
	
	/**
	 * Builds a dialog from layout r and adds a new ImageView into its al container.
	 * adjustViewBounds keeps the image's aspect ratio when the view is sized. Back and taps
	 * outside both dismiss it.
	 */
	private void showImageDialog(int drawableId) {
		
		LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		View root = inflater.inflate(LayoutRes.r, null);
		LinearLayout layout = (LinearLayout) root.findViewById(IdRes.al);
		ImageView iv = new ImageView(getActivity());
		iv.setImageResource(drawableId);
		iv.setAdjustViewBounds(true);
		layout.addView(iv);
		
		Dialog enlarge = new Dialog(getActivity(), StyleRes.d);
		enlarge.setContentView(root);
		enlarge.setCancelable(true);
		enlarge.setCanceledOnTouchOutside(true);
		enlarge.show();
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {

		// The "baseinfo" extra must be a map of string keys to string values, and every field
		// below is read from it by key.
		HashMap<String, String> loanInfo = (HashMap<String, String>) getActivity().getIntent().getSerializableExtra("baseinfo");
		loanAmountView.setText("¥" + NumberUtils.formatAmount(loanInfo.get("loan_money")));
		
		// ref_rate is a fraction: 0.0525 times 100 gives 5.25, which "0.00" formats and shows as
		// "5.25%". The key must be present and numeric, because Double.parseDouble throws
		// otherwise.
		double point = Double.parseDouble(loanInfo.get("ref_rate"));
		DecimalFormat df = new DecimalFormat("0.00");
		rateView.setText(String.valueOf(df.format(point * 100)) + "%");

		loanAccountView.setText(loanInfo.get("loan_account"));

		arriveDateView.setText(formatDate(loanInfo.get("arrive_date")));
		
		repaymentDateView.setText(formatDate(loanInfo.get("repayment_date")));

		transFeeView.setText("¥" + NumberUtils.formatAmount(loanInfo.get("trans_counter_fee")));
		
		totalBackBalanceView.setText("¥" + NumberUtils.formatAmount(loanInfo.get("total_back_balance")));

		// This text is a fixed literal and is not read from the map.
		periodView.setText("不可展期");

		super.onActivityCreated(savedInstanceState);
	}
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.z, null);
		
		loanAmountView              = (TextView)view.findViewById(IdRes.bq);
		rateView                    = (TextView)view.findViewById(IdRes.br);
		loanAccountView             = (TextView)view.findViewById(IdRes.bn);
		arriveDateView              = (TextView)view.findViewById(IdRes.bc);
		repaymentDateView           = (TextView)view.findViewById(IdRes.bD);
		transFeeView                = (TextView)view.findViewById(IdRes.bV);
		totalBackBalanceView        = (TextView)view.findViewById(IdRes.bI);
		periodView                  = (TextView)view.findViewById(IdRes.aX);
		
		firstImageView              = (ImageView)view.findViewById(IdRes.V);
		secondImageView             = (ImageView)view.findViewById(IdRes.Z);
		
		// The listener returns false, so touches on the root are never consumed and normal
		// handling continues.
		view.setOnTouchListener(new LoanDetailTouchListener(this)); 
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		
		firstImageView.setOnClickListener(this);
		secondImageView.setOnClickListener(this);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onClick(View view) {
		// Both thumbnails share this handler. The view id picks which drawable is enlarged, and
		// clicks from any other view do nothing.
		if(view.getId() == IdRes.V) {
			showImageDialog(DrawableRes.f);
		} else if(view.getId() == IdRes.Z) { 
			showImageDialog(DrawableRes.g);
		}
	}
}
