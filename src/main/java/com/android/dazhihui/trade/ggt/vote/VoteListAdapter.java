/*
 * setData installs the grouped map and fixes the group order in groupKeys, which every group and
 * child lookup indexes. getGroupView titles each group, and for a numeric key it multiplies
 * holdingCount by that key. getChildView binds a recycled row through its Holder. Each row has
 * three VotesWatchers that write typed counts straight back into the bound VoteItem, so the map
 * itself holds the user's votes.
 */
package com.android.dazhihui.trade.ggt.vote;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.android.dazhihui.pojo.VoteItem;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Proposals of a vote grouped as GGTVoteDeclare groups them: "non" holds the ordinary proposals,
 * any other key n is a cumulative group electing n. Each proposal row takes the approve, oppose
 * and abstain votes; an option is open only where the proposal's options string has "Y".
 */
public class VoteListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * With null data, groupKeys stays empty, so the list shows no groups and the child lookups are
     * never reached.
     */
    private Map<String, List<VoteItem>> data;
    private final List<String> groupKeys = new ArrayList<String>();
    /**
     * Used only in the cumulative group titles.
     */
    private int holdingCount;

    public VoteListAdapter(GGTVoteDeclare declare) {
        this.inflater = LayoutInflater.from(declare);
    }

    /** Ordinary proposals first, then the cumulative groups by key. */
    public void setData(Map<String, List<VoteItem>> data) {
        this.data = data;
        groupKeys.clear();
        if (data != null) {
            groupKeys.addAll(data.keySet());
            // Keys sort as text, so keys {"3", "non", "10"} become ["10", "3", "non"] and then
            // ["non", "10", "3"] once "non" is moved to the front.
            Collections.sort(groupKeys);
            if (groupKeys.remove("non")) {
                groupKeys.add(0, "non");
            }
        }
    }

    public void setHoldingCount(int holdingCount) {
        this.holdingCount = holdingCount;
        // Redraws so the group titles show the new vote allowance.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<VoteItem> items = data.get(groupKeys.get(groupPosition));
        return items == null ? 0 : items.size();
    }

    @Override
    public List<VoteItem> getGroup(int groupPosition) {
        return data.get(groupKeys.get(groupPosition));
    }

    @Override
    public VoteItem getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ggt_vote_group_item, parent, false);
        }
        String key = groupKeys.get(groupPosition);
        String title;
        if ("non".equals(key)) {
            title = "非累积投票议案";
        } else {
            title = "累积投票议案（应选" + key + "名）";
            try {
                // The cast to long keeps the product from overflowing int. Key "3" with
                // holdingCount 1000 shows 3000.
                title += "  可投票数：" + (long) holdingCount * Integer.parseInt(key.trim());
            } catch (NumberFormatException e) {
                // a key that is not a number only names the group
            }
        }
        ((TextView) convertView.findViewById(R.id.tv_group_name)).setText(title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Holder holder;
        // A fresh row gets its Holder and three watchers once. A recycled row keeps them and only
        // rebinds the watchers to the new item.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ggt_vote_child_item, parent, false);
            holder = new Holder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.inputs[0] = (EditText) convertView.findViewById(R.id.et_approve);
            holder.inputs[1] = (EditText) convertView.findViewById(R.id.et_oppose);
            holder.inputs[2] = (EditText) convertView.findViewById(R.id.et_abstain);
            for (int i = 0; i < 3; i++) {
                holder.watchers[i] = new VotesWatcher(i);
                holder.inputs[i].addTextChangedListener(holder.watchers[i]);
            }
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        VoteItem item = getChild(groupPosition, childPosition);
        holder.nameView.setText(item.name);
        String[] votes = { item.approveVotes, item.opposeVotes, item.abstainVotes };
        for (int i = 0; i < 3; i++) {
            // unbind first, so setting the text does not write into the previous item
            holder.watchers[i].item = null;
            // Option i is open only when character i of options is 'Y' or 'y'. With "YNY", approve
            // and abstain are enabled and oppose is disabled. A shorter or null string disables
            // the missing positions.
            boolean allowed = item.options != null && item.options.length() > i
                    && Character.toUpperCase(item.options.charAt(i)) == 'Y';
            holder.inputs[i].setEnabled(allowed);
            holder.inputs[i].setText(votes[i] == null ? "" : votes[i]);
            // Rebinding after setText makes later typing update this row's item.
            holder.watchers[i].item = item;
        }
        return convertView;
    }

    private static class Holder {
        TextView nameView;
        EditText[] inputs = new EditText[3];
        VotesWatcher[] watchers = new VotesWatcher[3];
    }

    /** Writes one of the three vote counts back into the bound proposal. */
    private static class VotesWatcher implements TextWatcher {
        /**
         * 0 writes approveVotes, 1 writes opposeVotes, and any other value writes abstainVotes.
         */
        final int option;
        VoteItem item;

        VotesWatcher(int option) {
            this.option = option;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A watcher with no item is mid-rebind, and its text change is not stored.
            if (item == null) {
                return;
            }
            if (option == 0) {
                item.approveVotes = s.toString();
            } else if (option == 1) {
                item.opposeVotes = s.toString();
            } else {
                item.abstainVotes = s.toString();
            }
        }
    }
}
