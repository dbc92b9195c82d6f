/*
 * Confirmation dialog fragment keyed by an integer id: getInstance stores the id in the arguments,
 * onCreateDialog reads it back and asks the actor for the message, and the positive and negative
 * listeners get this fragment and the same id. Without an actor set through setActor, the message
 * is empty.
 */
package com.android.dazhihui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.android.dazhihui.util.UIDisplayUtil;
import com.obravan.dazhihui.R;

public class AlertFragmentDialog extends DialogFragment {
	OnActionPerformListener mActor = null;

	public static AlertFragmentDialog getInstance(int id) {
		AlertFragmentDialog instance = new AlertFragmentDialog();

		Bundle args = new Bundle();
		args.putInt("id", id);
		instance.setArguments(args);

		return instance;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Kept in the arguments bundle, the id is restored when the framework recreates the
		// fragment, while mActor is not.
		int id = getArguments().getInt("id");

		Dialog dialog = UIDisplayUtil.createAlertDialog(getActivity(),
				getActivity().getString(R.string.confirm_tips),
				mActor != null ? mActor.getAlertMessage(id) : "",
				getActivity().getString(R.string.confirm),
				getActivity().getString(R.string.cancel),
				new AlertDialogPositiveListener(this, id),
				new AlertDialogNegativeListener(this, id));

		return dialog;
	}

	@Override
	public void onDestroy() {
		if (mActor != null) {
			mActor = null;
		}

		super.onDestroy();
	}

	public void setActor(OnActionPerformListener actor) {
		this.mActor = actor;
	}

	/**
	 * fragment接口
	 */
	public interface OnActionPerformListener {
		String getAlertMessage(int id);

		void doNegativeAction(int id);

		void doPositiveAction(int id);
	}
}
