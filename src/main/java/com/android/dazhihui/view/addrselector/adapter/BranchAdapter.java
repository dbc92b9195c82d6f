/*
 * Shows one province's branch names and narrows them to those containing the search text. names
 * and values are parallel arrays, and shown holds the indexes into them of the rows currently
 * visible. The filter rebuilds shown and redraws, so positions change while the arrays stay the
 * same. getItemId returns the index into the arrays, and each row's tag carries the matching
 * value.
 */
package com.android.dazhihui.view.addrselector.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Branch column of the branch picker: the names of one province's branches. The filter keeps the
 * branches whose name contains the search text; an empty text shows them all.
 */
public class BranchAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final String[] names;
    /**
     * Read with the same index as names, so it must be at least as long as names.
     */
    private final String[] values;
    /**
     * Starts with every index from 0 to names.length - 1, so nothing is hidden before filtering.
     */
    private ArrayList<Integer> shown = new ArrayList<Integer>();
    private Filter filter;

    public BranchAdapter(Context context, String[] names, String[] values) {
        this.context = context;
        this.names = names;
        this.values = values;
        for (int i = 0; i < names.length; i++) {
            shown.add(i);
        }
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return names[shown.get(position)];
    }

    @Override
    public long getItemId(int position) {
        // The id is the index into names and values, not the list position. Example: if a filter
        // keeps indexes 2 and 5, position 1 has id 5.
        return shown.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Padding is only set on a newly made view; a recycled one keeps it.
        TextView tv = (TextView) convertView;
        if (tv == null) {
            tv = new TextView(context);
            // 10 dp in pixels, e.g. 20 at density 2.
            int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
            tv.setPadding(pad, pad, pad, pad);
        }
        tv.setText(names[shown.get(position)]);
        // The row carries its value in its tag, next to the name it shows.
        tv.setTag(values[shown.get(position)]);
        return tv;
    }

    @Override
    public Filter getFilter() {
        // The filter is made once and reused on every call.
        if (filter == null) {
            filter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    ArrayList<Integer> hits = new ArrayList<Integer>();
                    // A null constraint counts as empty, and surrounding spaces are ignored.
                    String key = constraint == null ? "" : constraint.toString().trim();
                    for (int i = 0; i < names.length; i++) {
                        // A plain, case-sensitive substring match.
                        if (key.length() == 0 || names[i].contains(key)) {
                            hits.add(i);
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = hits;
                    results.count = hits.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The visible index list is replaced whole with the filter's result.
                    shown = (ArrayList<Integer>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return filter;
    }
}
