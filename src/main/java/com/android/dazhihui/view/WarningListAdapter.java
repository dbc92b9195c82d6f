/*
 * Shows the global list Globe.sWarningSets as rows of the owning screen. Each row has a name
 * label, up to six condition labels, and either a button or an image, chosen by editMode. A
 * condition gets a label only when its value is set, and labels are filled from index 1 with no
 * gaps. Each bind attaches a WarningDeleteListener that carries the row's warning id.
 */
package com.android.dazhihui.view;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.WarningItem;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

class WarningListAdapter extends BaseAdapter
{
	final MessageWarnScreen screen;
	/**
	 * When true, each row shows its delete button instead of its image; it is read on each bind,
	 * so rows change only when they are rebound.
	 */
	boolean editMode = false;
	private LayoutInflater inflater;

	public WarningListAdapter(MessageWarnScreen messageWarnScreen) {
		super();
		screen = messageWarnScreen;
		inflater = LayoutInflater.from(screen);
	}

	@Override
	public int getCount()
	{
		// A null global list counts as empty.
		return Globe.sWarningSets == null ? 0 : Globe.sWarningSets.size();
	}

	@Override
	public Object getItem(int position)
	{
		return Globe.sWarningSets == null ? null : Globe.sWarningSets.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		WarningViewHolder holder;
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.message_warn_listitem, null);
			holder = new WarningViewHolder(this);
			int labelId;
			for (int tvId= 0; tvId<holder.labels.length; ++tvId)
			{
				// Looks up the ids message_warn_listitem_tv0 to tv6 by name in the app package,
				// one for each label slot.
				labelId = screen.getResources().getIdentifier(
						new StringBuilder("message_warn_listitem_tv").append(tvId).toString(), "id", "com.obravan.dazhihui");
				holder.labels[tvId] = (TextView) convertView.findViewById(labelId);
				// The text size in dip is gameFontHeight16 divided by scal.
				holder.labels[tvId].setTextSize(TypedValue.COMPLEX_UNIT_DIP, Globe.gameFontHeight16 / Globe.scal);
			}
			holder.image = (ImageView) convertView.findViewById(R.id.message_warnlist_image);
			holder.button = (Button) convertView.findViewById(R.id.message_warnlist_btn);
			convertView.setTag(holder);
		}
		else
		{
			holder = (WarningViewHolder) convertView.getTag();
		}
		WarningItem warningItem = Globe.sWarningSets.get(position);
		// Label 0 shows the name, followed by the code from Functions.getRealCode in parentheses.
		holder.labels[0].setText(new StringBuilder(String.valueOf(warningItem.getmWarningName())).append("(").append(Functions.getRealCode(warningItem.getmWarningCode())).append(")").toString());
		int decimalNum = warningItem.getmDecimalNum();
		int index = 1;
		// A negative value means the condition is unset and gets no label. Set values fill the
		// next free label, so if only the below price and day fall are set, they go to labels 1
		// and 2.
		if (warningItem.getmOverPrice() >= 0.0f) {
			holder.labels[index].setText(new StringBuilder(String.valueOf(screen.strTitle[0])).append(Functions.getFloatString(warningItem.getmOverPrice(), decimalNum)).toString());
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		if (warningItem.getmBelowPrice() >= 0.0f) {
			holder.labels[index].setText(new StringBuilder(String.valueOf(screen.strTitle[1])).append(Functions.getFloatString(warningItem.getmBelowPrice(), decimalNum)).toString());
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		if (warningItem.getmDayIncrease() >= 0.0f) {
			// The three day values use two decimals and a percent sign, while prices use the
			// item's own decimal count.
			holder.labels[index].setText(new StringBuilder(String.valueOf(screen.strTitle[2])).append(Functions.getFloatString(warningItem.getmDayIncrease(), 2)).append("%").toString());
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		if (warningItem.getmDayFall() >= 0.0f) {
			holder.labels[index].setText(new StringBuilder(String.valueOf(screen.strTitle[3])).append(Functions.getFloatString(warningItem.getmDayFall(), 2)).append("%").toString());
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		if (warningItem.getmDayHandOver() >= 0.0f) {
			holder.labels[index].setText(new StringBuilder(String.valueOf(screen.strTitle[4])).append(Functions.getFloatString(warningItem.getmDayHandOver(), 2)).append("%").toString());
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		// The last condition is a flag that shows only when it equals 1.
		if (warningItem.getmDayLandMine() == 1) {
			holder.labels[index].setText(screen.strTitle[5]);
			holder.labels[index].setVisibility(View.VISIBLE);
			++index;
		}
		// A recycled row may still show labels from an earlier item, so every slot after the last
		// filled one is hidden.
		while (index<holder.labels.length) {
			holder.labels[index].setVisibility(View.GONE);
			++index;
		}
		if (this.editMode) {
			holder.button.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.GONE);
		} else {
			holder.button.setVisibility(View.GONE);
			holder.image.setVisibility(View.VISIBLE);
		}
		int warningId = warningItem.getmWarningId();
		// A new listener is attached on each bind; otherwise a recycled button would keep the id
		// of the row it showed before.
		holder.button.setOnClickListener(new WarningDeleteListener(this, warningId));
		return convertView;
	}
}
