/*
 * Drives a voting screen over a shared Vector of VoteItem records, each row showing an order
 * number and a name. Two tabs set voteMode to 2 or 1 and swap which of two panels is visible. One
 * adapter renders per-item vote buttons with an expandable agree/disagree/waiver layout, and the
 * other renders an editable field or rule text per item. Click handlers write choice codes "1",
 * "2" or "3" (or "0" when cleared) into the items, or pass them to submitChoice, then call
 * notifyDataSetChanged so the rows redraw. Submit branches on voteMode, and the batch toggle,
 * submit and per-row buttons answer showToast(2) while isReadOnly is set.
 */
package com.android.dazhihui.trade.vote;

import a.does.not.Exists2;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;

import java.util.Vector;

public class VoteScreen extends WindowsManager
{
	static
	{
		fixHelper.fixfunc(new int[]{4034, 4035, 4036, 4037, 4038, 4039, 4040, 4041, 4042, 4043, 4044, 4045, 4046, 4047,
				4048, 4049, 4050, 4051, 4052, 4053, 4054, 4055, 4056, 4057, 4058, 4059, 4060, 4061, 4062});
		if (Build.VERSION.SDK_INT <= 0)
		{
			Exists2.class.toString();
		}
	}

	/**
	 * Handles the screen-level buttons: a toggle button whose label switches between two texts,
	 * plus agree, disagree and waiver buttons that set one choice code on every item at once.
	 */
	class BatchVoteClickListener implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int iId = v.getId();
			// Nothing happens while voteItems is null or empty, so the toggle works only once
			// items are loaded.
			if (iId == R.id.btn_a_key_vote)
			{
				if (VoteScreen.this.voteItems != null && VoteScreen.this.voteItems.size() != 0)
				{
					// Read-only blocks the toggle. Otherwise the button's current label acts as
					// the state: with the first label showing, a press reveals batchActionPanel
					// and hides singleActionPanel; with the other label showing, it clears all
					// choices.
					if (VoteScreen.this.isReadOnly == true)
					{
						VoteScreen.this.showToast(2);
					}
					else if (VoteScreen.this.batchVoteButton.getText().toString().equals("\u4e00\u952e\u8868\u51b3"))
					{
						VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u53d6\u6d88");
						VoteScreen.this.singleActionPanel.setVisibility(View.GONE);
						VoteScreen.this.batchActionPanel.setVisibility(View.VISIBLE);
					}
					else
					{
						// This branch sets choice "0" on every item and resets the label, but
						// leaves both panels as they are.
						VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u8868\u51b3");
						VoteScreen.this.setAllChoices("0");
						VoteScreen.this.buttonAdapter.notifyDataSetChanged();
					}
				}
			}
			else if (iId == R.id.btn_agree)
			{
				// The button gets the label the toggle treats as the clearing state, so the next
				// toggle press resets every choice to "0". Disagree and waiver below do the same
				// with codes "2" and "3".
				VoteScreen.this.setAllChoices("1");
				VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u53d6\u6d88");
				VoteScreen.this.singleActionPanel.setVisibility(View.VISIBLE);
				VoteScreen.this.batchActionPanel.setVisibility(View.GONE);
				VoteScreen.this.buttonAdapter.notifyDataSetChanged();
			}
			else if (iId == R.id.btn_disagree)
			{
				VoteScreen.this.setAllChoices("2");
				VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u53d6\u6d88");
				VoteScreen.this.singleActionPanel.setVisibility(View.VISIBLE);
				VoteScreen.this.batchActionPanel.setVisibility(View.GONE);
				VoteScreen.this.buttonAdapter.notifyDataSetChanged();
			}
			else if (iId == R.id.btn_waiver)
			{
				VoteScreen.this.setAllChoices("3");
				VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u53d6\u6d88");
				VoteScreen.this.singleActionPanel.setVisibility(View.VISIBLE);
				VoteScreen.this.batchActionPanel.setVisibility(View.GONE);
				VoteScreen.this.buttonAdapter.notifyDataSetChanged();
			}
			else if (iId == R.id.btn_cancel)
			{
				// This closes the batch panel without touching any choice, unlike the clearing
				// branch of the toggle.
				VoteScreen.this.singleActionPanel.setVisibility(View.VISIBLE);
				VoteScreen.this.batchActionPanel.setVisibility(View.GONE);
				VoteScreen.this.batchVoteButton.setText("\u4e00\u952e\u8868\u51b3");
			}
			else if (iId == R.id.btn_submit && VoteScreen.this.voteItems != null && VoteScreen.this.voteItems.size() != 0)
			{
				// Submit is ignored when there are no items. voteMode 2 sends per-item votes
				// through submitItemVotes, and any other mode goes through submitBatchVotes.
				if (VoteScreen.this.isReadOnly == true)
				{
					VoteScreen.this.showToast(2);
				}
				else if (VoteScreen.this.voteMode == 2)
				{
					VoteScreen.this.submitItemVotes();
				}
				else
				{
					VoteScreen.this.submitBatchVotes();
				}
			}
		}
	}
	/**
	 * The left tab (btn_ljtp_no) sets voteMode 2 and shows singleModePanel; the right tab sets 1
	 * and shows batchModePanel. The selected tab gets the selected colour and background drawable,
	 * and the other gets background colour -1, which is opaque white.
	 */
	class TabClickListener implements android.view.View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			int iId = v.getId();
			if (iId == R.id.btn_ljtp_no)
			{
				VoteScreen.this.voteMode = 2;
				VoteScreen.this.tabLeftButton.setTextColor(VoteScreen.this.getResources().getColor(R.color.sub_title_text_selected_color));
				VoteScreen.this.tabRightButton.setTextColor(VoteScreen.this.getResources().getColor(R.color.sub_title_text_color));
				VoteScreen.this.tabLeftIcon.setBackgroundResource(R.drawable.text_bg_selected_title);
				VoteScreen.this.tabRightIcon.setBackgroundColor(-1);
				VoteScreen.this.singleModePanel.setVisibility(View.VISIBLE);
				VoteScreen.this.batchModePanel.setVisibility(View.GONE);
			}
			else if (iId == R.id.btn_ljtp)
			{
				VoteScreen.this.voteMode = 1;
				VoteScreen.this.tabLeftButton.setTextColor(VoteScreen.this.getResources().getColor(R.color.sub_title_text_color));
				VoteScreen.this.tabRightButton.setTextColor(VoteScreen.this.getResources().getColor(R.color.sub_title_text_selected_color));
				VoteScreen.this.tabLeftIcon.setBackgroundColor(-1);
				VoteScreen.this.tabRightIcon.setBackgroundResource(R.drawable.text_bg_selected_title);
				VoteScreen.this.singleModePanel.setVisibility(View.GONE);
				VoteScreen.this.batchModePanel.setVisibility(View.VISIBLE);
			}
			// These calls run after any click, whichever branch matched.
			VoteScreen.this.updateTabs();
			VoteScreen.this.refreshViews();
		}
	}
	/**
	 * Supplies the vote-button list from voteItems. getCount dereferences the vector directly, so
	 * it must exist before this adapter is bound to a list.
	 */
	class VoteButtonAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return VoteScreen.this.voteItems.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return VoteScreen.this.voteItems.get(arg0);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		@SuppressLint({"NewApi"})
		public View getView(int position, View convertView, ViewGroup parent)
		{
			VoteScreen.VoteButtonHolder holder;
			VoteScreen.VoteButtonListener listener;
			// Holder pattern: the holder is stored as the default tag and the row's listener under
			// the vote button's id, so a recycled row reuses both without further findViewById
			// calls.
			if (convertView == null)
			{
				convertView = VoteScreen.this.inflater.inflate(R.layout.vote1_item, null);
				holder = new VoteScreen.VoteButtonHolder();
				holder.orderNumView = ((TextView)convertView.findViewById(R.id.tv_order_num));
				holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
				holder.voteButton = ((Button)convertView.findViewById(R.id.btn_vote));
				holder.voteLayout = ((LinearLayout)convertView.findViewById(R.id.ll_vote));
				holder.agreeButton = ((Button)convertView.findViewById(R.id.btn_agree));
				holder.disagreeButton = ((Button)convertView.findViewById(R.id.btn_disagree));
				holder.waiverButton = ((Button)convertView.findViewById(R.id.btn_waiver));
				// One listener serves all four buttons of a row and tells them apart by view id.
				listener = new VoteScreen.VoteButtonListener();
				holder.voteButton.setOnClickListener(listener);
				holder.agreeButton.setOnClickListener(listener);
				holder.disagreeButton.setOnClickListener(listener);
				holder.waiverButton.setOnClickListener(listener);
				convertView.setTag(holder);
				convertView.setTag(holder.voteButton.getId(), listener);
			}
			else
			{
				holder = ((VoteScreen.VoteButtonHolder)convertView.getTag());
				listener = ((VoteScreen.VoteButtonListener)convertView.getTag(holder.voteButton.getId()));
			}
			// If the vector shrank before this redraw, a position past its end returns the view
			// without rebinding.
			if (VoteScreen.this.voteItems != null && VoteScreen.this.voteItems.size() > position)
			{
				holder.orderNumView.setText(VoteScreen.this.voteItems.get(position).orderNumber);
				holder.nameView.setText(VoteScreen.this.voteItems.get(position).itemName);

				boolean buttonEnabled = true;
				// The listener is rebound here because a recycled row may have shown another item.
				listener.setPosition(position);
				// Resolved "1" gives the fixed label and a disabled button. Otherwise, a locked
				// item with no choice gets a label that depends on isVoted, while a locked item
				// with a choice, or any unlocked item, gets getChoiceText(choice). Example: a
				// locked item with choice "4" shows its choice text, disabled and black.
				if (VoteScreen.this.voteItems.get(position).resolved.equals("1"))
				{
					holder.voteButton.setText("\u5df2\u8868\u51b3");
					buttonEnabled = false;
					holder.voteButton.setEnabled(buttonEnabled);
					// -16777216 is 0xFF000000, opaque black.
					holder.voteButton.setTextColor(-16777216);
				}
				else
				{
					if (VoteScreen.this.isLocked(VoteScreen.this.voteItems.get(position).orderNumber))
					{
						if (!VoteScreen.this.hasChoice(VoteScreen.this.voteItems.get(position).orderNumber))
						{
							if (VoteScreen.this.isVoted(VoteScreen.this.voteItems.get(position).orderNumber))
							{
								holder.voteButton.setText("\u5df2\u8868\u51b3");
								buttonEnabled = true;
							}
							else
							{
								holder.voteButton.setText("\u672a\u8868\u51b3");
								buttonEnabled = true;
							}
						}
						else
						{
							holder.voteButton.setText(VoteScreen.this.getChoiceText(VoteScreen.this.voteItems.get(position).choice));
							if (VoteScreen.this.voteItems.get(position).choice.equals("4"))
							{
								buttonEnabled = false;
							}
							else
							{
								buttonEnabled = true;
							}
						}
					}
					else
					{
						holder.voteButton.setText(VoteScreen.this.getChoiceText(VoteScreen.this.voteItems.get(position).choice));
						buttonEnabled = true;
					}
					holder.voteButton.setEnabled(buttonEnabled);
					if (!buttonEnabled)
					{
						holder.voteButton.setTextColor(-16777216);
					}
				}
				// Only the row at expandedPosition shows its choice layout; -1 means none is open.
				if (VoteScreen.this.expandedPosition != -1 && VoteScreen.this.expandedPosition == position)
				{
					holder.voteLayout.setVisibility(View.VISIBLE);
				}
				else
				{
					holder.voteLayout.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}
	/**
	 * Per-row click handler; getView sets position each time the row is bound.
	 */
	class VoteButtonListener implements android.view.View.OnClickListener
	{
		int position;

		VoteButtonListener()
		{
		}

		@Override
		public void onClick(View v)
		{
			int iId = v.getId();
			// Read-only stops every per-row action, including opening the choice layout.
			if (VoteScreen.this.isReadOnly == true)
			{
				VoteScreen.this.showToast(2);
				return;
			}
			if (iId == R.id.btn_vote)
			{
				// If no row is open, this row opens. If any row is open, it closes, even when the
				// press came from a different row.
				if (VoteScreen.this.expandedPosition == -1)
				{
					VoteScreen.this.expandedPosition = this.position;
				}
				else
				{
					VoteScreen.this.expandedPosition = -1;
				}
			}
			else if (iId == R.id.btn_agree)
			{
				// A locked item that canVote is sent at once through submitChoice. Any other item
				// only stores the code locally. In both cases the open layout then closes.
				if ((VoteScreen.this.isLocked(VoteScreen.this.voteItems.get(this.position).orderNumber) == true) && (VoteScreen.this.canVote(VoteScreen.this.voteItems.get(this.position).orderNumber) == true))
				{
					VoteScreen.this.submitChoice(VoteScreen.this.voteItems.get(this.position).orderNumber, "1");
				}
				else
				{
					VoteScreen.this.voteItems.get(this.position).choice = "1";
				}
				VoteScreen.this.expandedPosition = -1;
			}
			else if (iId == R.id.btn_disagree)
			{
				if ((VoteScreen.this.isLocked(VoteScreen.this.voteItems.get(this.position).orderNumber) == true) && (VoteScreen.this.canVote(VoteScreen.this.voteItems.get(this.position).orderNumber) == true))
				{
					VoteScreen.this.submitChoice(VoteScreen.this.voteItems.get(this.position).orderNumber, "2");
				}
				else
				{
					VoteScreen.this.voteItems.get(this.position).choice = "2";
				}
				VoteScreen.this.expandedPosition = -1;
			}
			else if (iId == R.id.btn_waiver)
			{
				if ((VoteScreen.this.isLocked(VoteScreen.this.voteItems.get(this.position).orderNumber) == true) && (VoteScreen.this.canVote(VoteScreen.this.voteItems.get(this.position).orderNumber) == true))
				{
					VoteScreen.this.submitChoice(VoteScreen.this.voteItems.get(this.position).orderNumber, "3");
				}
				else
				{
					VoteScreen.this.voteItems.get(this.position).choice = "3";
				}
				VoteScreen.this.expandedPosition = -1;
			}
			// Redraws all rows so new labels and the expanded state become visible.
			VoteScreen.this.buttonAdapter.notifyDataSetChanged();
		}

		public void setPosition(int position)
		{
			this.position = position;
		}
	}
	/**
	 * Supplies the input list from the same voteItems. Locked items show rule text and rule detail
	 * instead of an editable field.
	 */
	class VoteInputAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return VoteScreen.this.voteItems.size();
		}

		@Override
		public Object getItem(int arg0)
		{
			return VoteScreen.this.voteItems.get(arg0);
		}

		@Override
		public long getItemId(int pos)
		{
			return pos;
		}

		@Override
		@SuppressLint({"NewApi"})
		public View getView(int position, View convertView, ViewGroup parent)
		{
			VoteScreen.VoteInputHolder holder;
			VoteScreen.VoteTextWatcher watcher;
			if (convertView == null)
			{
				convertView = VoteScreen.this.inflater.inflate(R.layout.vote2_item, null);
				holder = new VoteScreen.VoteInputHolder();
				holder.orderNumView = ((TextView)convertView.findViewById(R.id.tv_order_num));
				holder.nameView = ((TextView)convertView.findViewById(R.id.tv_name));
				holder.ruleView = ((TextView)convertView.findViewById(R.id.tv_vote_rule));
				holder.inputView = ((EditText)convertView.findViewById(R.id.et_vote));
				// One watcher per row view, kept under the input's id, so recycling never adds a
				// second watcher to the same EditText.
				watcher = new VoteScreen.VoteTextWatcher();
				holder.inputView.addTextChangedListener(watcher);
				convertView.setTag(holder);
				convertView.setTag(holder.inputView.getId(), watcher);
			}
			else
			{
				holder = ((VoteScreen.VoteInputHolder)convertView.getTag());
				watcher = ((VoteScreen.VoteTextWatcher)convertView.getTag(holder.inputView.getId()));
			}
			if (VoteScreen.this.voteItems != null && VoteScreen.this.voteItems.size() > position)
			{
				holder.orderNumView.setText(VoteScreen.this.voteItems.get(position).orderNumber);
				holder.nameView.setText(VoteScreen.this.voteItems.get(position).itemName);
				// The watcher must be rebound before setText below, because setText fires
				// afterTextChanged. With a stale position, this item's text would overwrite
				// another item's inputValue.
				watcher.setPosition(position);
				if (VoteScreen.this.isLocked(VoteScreen.this.voteItems.get(position).orderNumber))
				{
					holder.ruleView.setVisibility(View.VISIBLE);
					holder.inputView.setVisibility(View.GONE);
					// The two rule strings are joined with a line break; a null field prints as
					// "null".
					holder.ruleView.setText(VoteScreen.this.voteItems.get(position).ruleText + "\n" + VoteScreen.this.voteItems.get(position).ruleDetail);
				}
				else
				{
					holder.ruleView.setVisibility(View.GONE);
					holder.inputView.setVisibility(View.VISIBLE);
					// Enabled is reset first because a recycled row may have been disabled while
					// read-only.
					holder.inputView.setEnabled(true);
					holder.inputView.setText(VoteScreen.this.voteItems.get(position).inputValue);
					if (VoteScreen.this.isReadOnly == true)
						holder.inputView.setEnabled(false);
				}
			}
			return convertView;
		}
	}
	/**
	 * Copies every edit into inputValue of the item at the bound position, so typed text survives
	 * row recycling.
	 */
	class VoteTextWatcher implements TextWatcher
	{
		int position;

		VoteTextWatcher()
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			VoteScreen.this.voteItems.get(this.position).inputValue = s.toString();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void setPosition(int position)
		{
			this.position = position;
		}
	}

	/**
	 * Caches the views of one vote-button row.
	 */
	private class VoteButtonHolder
	{
		TextView orderNumView;
		TextView nameView;
		Button voteButton;
		LinearLayout voteLayout;
		Button agreeButton;
		Button disagreeButton;
		Button waiverButton;
	}

	/**
	 * Caches the views of one input row.
	 */
	private class VoteInputHolder
	{
		TextView orderNumView;
		TextView nameView;
		TextView ruleView;
		EditText inputView;
	}

	/**
	 * One vote record. choice holds the code set by the buttons ("0" cleared, "1" to "3" for
	 * agree, disagree and waiver, and "4" disables a locked row's button), and inputValue holds
	 * text typed in the input list.
	 */
	public class VoteItem
	{
		String itemName;
		String accountNo;
		String proposalDate;
		String orderNumber;
		String ruleText;
		String resolved;
		String proposalId;
		String proposalStatus;
		String proposalType;
		String remark;
		String ruleDetail;
		String shareholderId;
		String choice;
		String inputValue;
	}

	/**
	 * Index of the row whose choice layout is open, or -1 for none.
	 */
	private int expandedPosition;
	private int pageIndex;
	private int pageSize;
	private LayoutInflater inflater;
	private VoteButtonAdapter buttonAdapter;
	private ListView buttonListView;
	private ListView inputListView;
	private LinearLayout singleModePanel;
	private LinearLayout batchModePanel;
	private LinearLayout singleActionPanel;
	private LinearLayout batchActionPanel;
	private ImageView tabLeftIcon;
	private ImageView tabRightIcon;
	private Button tabLeftButton;
	private Button tabRightButton;
	private Button batchVoteButton;
	private Button submitButton;
	private Button cancelButton;
	private Button agreeButton;
	private Button disagreeButton;
	private Button waiverButton;

	private Button helpButton;

	private VoteInputAdapter inputAdapter;
	private int totalCount;
	/**
	 * Set to 2 or 1 by the tabs; submit uses submitItemVotes only for 2.
	 */
	private int voteMode;
	/**
	 * When true, the toggle, submit and per-row buttons show toast 2 instead of acting, and input
	 * fields are disabled.
	 */
	boolean isReadOnly;
	private StringBuffer buffer;
	private LayoutInflater itemInflater;
	/**
	 * Shared by both adapters and all listeners; every stored position indexes into it.
	 */
	private Vector<VoteItem> voteItems;
	private String meetingId;
	private String accountNo;

	public VoteScreen()
	{
	}

	/**
	 * Maps a choice code to the label shown on a row's vote button.
	 */
	private native String getChoiceText(String choice);
	private native void setupViews();
	private native boolean isValid(String first, String second);
	private native void loadData();
	private native void submitChoice(String orderNumber, String choice);
	/**
	 * isLocked, canVote, hasChoice and isVoted each take an item's orderNumber and steer the
	 * labels in getView and the send-or-store decision in VoteButtonListener.
	 */
	private native boolean isLocked(String orderNumber);
	private native void updateTabs();
	private native boolean canVote(String orderNumber);
	private native void resetData();
	private native boolean isVoted(String orderNumber);
	private native void submitItemVotes();
	private native boolean hasChoice(String orderNumber);
	private native void submitBatchVotes();
	/**
	 * Writes one code into every item; each caller redraws afterwards with notifyDataSetChanged.
	 */
	private native void setAllChoices(String choice);
	private native int findPosition(String orderNumber);
	private native void refreshViews();
	private native long parseAmount(String text);
	private native void refreshItems();
	private native int countChoices();

	@Override
	public native void clean();

	@Override
	public native void destroy();

	@Override
	public native void httpCompleted(NetResponse response);

	@Override
	public native void httpException(Exception e);

	@Override
	public native void init();

	@Override
	public native void onCreateOptionMenu(Menu menu);

	@Override
	public native void onOptionMenuSelect(int id);

	@Override
	public native void showToast(int id);

	@Override
	public native void update();
}
