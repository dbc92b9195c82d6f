/*
 * Keeps two parallel lists for the rows of the last successful query. rows holds each row's values
 * for cancelling, and rowTexts holds the text the ListView shows. Each instance reserves two
 * request ids: requestId for the query and requestId + 1 for a cancel. A tap looks up the row by
 * position and asks the subclass for a cancel request. The confirmed cancel is sent with the
 * second id, and its reply triggers a fresh query. A query reply replaces both lists at once,
 * which keeps each position pointing at the same row in both.
 */
package com.android.dazhihui.trade.entrusttoday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.MarginEntrustActivity;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.fragment.FeedbackFragment;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A tab of today's orders (and other trade result lists built the same way): the subclass names
 * the query and its columns; the page lists the
 * rows (first column as title, the others as "header value"), reloads on refresh and when first
 * shown, and on pages that allow it a tapped row can be cancelled after confirmation. Replies
 * come back to handleResponse by the page's request id (the query) or that id + 1 (a cancel).
 */
public abstract class EntrustTodayPage extends FeedbackFragment
        implements MarginEntrustActivity.Refreshable, NewMainScreen.ScreenItem {

    /**
     * A static counter shared by all order pages; the first page gets 7100 and 7101, the next 7102
     * and 7103.
     */
    private static int nextRequestId = 7100;

    private ListView listView;
    private TextView emptyView;
    private ArrayAdapter<String> adapter;
    private final ArrayList<String> rowTexts = new ArrayList<String>();
    /**
     * Same order and size as rowTexts, so a list position indexes both.
     */
    private final ArrayList<Hashtable<String, String>> rows = new ArrayList<Hashtable<String, String>>();
    /**
     * Set only by a successful query reply; it stops onResume from reloading a page that already
     * has data.
     */
    private boolean loaded;

    protected EntrustTodayPage() {
        requestId = nextRequestId;
        nextRequestId += 2;
    }

    /** The query of this tab. */
    protected abstract DataHolder buildQuery();

    protected abstract String[] getHeaders();

    protected abstract String[] getFields();

    /** The cancel request for a row; null where the tab does not cancel. */
    protected DataHolder buildCancel(Hashtable<String, String> row) {
        return null;
    }

    @Override
    public int getScreenId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers with either host callback type, and onDetach undoes exactly these calls.
        if (activity instanceof ScreenCallback) {
            ((ScreenCallback) activity).addScreen(this);
            ((ScreenCallback) activity).a(this);
        }
        if (activity instanceof com.android.dazhihui.view.fragment.ScreenCallback) {
            ((com.android.dazhihui.view.fragment.ScreenCallback) activity).onScreenAdded(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof ScreenCallback) {
            ((ScreenCallback) getActivity()).removeScreen(this);
            ((ScreenCallback) getActivity()).b(this);
        }
        if (getActivity() instanceof com.android.dazhihui.view.fragment.ScreenCallback) {
            ((com.android.dazhihui.view.fragment.ScreenCallback) getActivity()).onScreenRemoved(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.widget.FrameLayout root = new android.widget.FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        emptyView = new TextView(inflater.getContext());
        emptyView.setText("-无记录-");
        emptyView.setGravity(android.view.Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        // The adapter is backed by rowTexts itself, so refilling that list and calling
        // notifyDataSetChanged updates the view.
        adapter = new ArrayAdapter<String>(inflater.getContext(), android.R.layout.simple_list_item_1, rowTexts);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                confirmCancel(position);
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a visible page without data loads on resume; otherwise onPageShown or an explicit
        // refresh reloads it.
        if (!loaded && getUserVisibleHint()) {
            refresh();
        }
    }

    @Override
    public void onPageShown() {
        refresh();
    }

    @Override
    public void refresh() {
        DataHolder query = buildQuery();
        // A subclass without a template returns null, and nothing is sent.
        if (query != null) {
            send(query, requestId);
        }
    }

    private void send(DataHolder holder, int id) {
        // Without a WindowsManager host the request is dropped silently.
        if (!(getActivity() instanceof WindowsManager)) {
            return;
        }
        WindowsManager host = (WindowsManager) getActivity();
        host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId), id);
    }

    private void confirmCancel(int position) {
        // A position outside rows, for example after the lists changed, does nothing.
        if (position < 0 || position >= rows.size() || getActivity() == null) {
            return;
        }
        // The base buildCancel returns null, so tabs that do not override it never show the cancel
        // dialog.
        final DataHolder cancel = buildCancel(rows.get(position));
        if (cancel == null) {
            return;
        }
        new AlertDialog.Builder(getActivity()).setTitle("撤单提示：").setMessage(rowTexts.get(position))
                .setPositiveButton("撤单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel reply comes back under requestId + 1, which handleResponse
                        // treats as a cancel.
                        send(cancel, requestId + 1);
                    }
                }).setNegativeButton("取消", null).show();
    }

    @Override
    public void handleResponse(NetResponse response) {
        // Ignores replies for any other id, including those of other order pages.
        if (response.getRequestId() != requestId && response.getRequestId() != requestId + 1) {
            return;
        }
        TradePack[] packs = response.getTradePacks();
        if (packs == null || packs.length == 0 || getActivity() == null) {
            return;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        // A failed reply shows its message and leaves the current list untouched.
        if (!holder.isSuccess()) {
            Toast.makeText(getActivity(), holder.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (response.getRequestId() == requestId + 1) {
            // Shows field 1208 of the first row when present, otherwise "撤单请求已提交"; the list then
            // reloads to show the new state.
            String message = holder.getRowCount() > 0 ? holder.getString(0, "1208") : null;
            Toast.makeText(getActivity(), message == null ? "撤单请求已提交" : message, Toast.LENGTH_SHORT).show();
            refresh();
            return;
        }
        // Both lists are cleared together, so rows and rowTexts stay aligned.
        loaded = true;
        rows.clear();
        rowTexts.clear();
        String[] headers = getHeaders();
        String[] fields = getFields();
        for (int i = 0; i < holder.getRowCount(); i++) {
            Hashtable<String, String> row = new Hashtable<String, String>();
            StringBuilder text = new StringBuilder();
            // Column 0 is the title, column 1 follows on a new line, and later columns follow
            // after two spaces. Values "X", "Y", null under headers "A", "B", "C" give "X\nB Y  C
            // --".
            for (int j = 0; j < fields.length; j++) {
                String value = holder.getString(i, fields[j]);
                // Null values stay out of the map, so buildCancel reads null for them.
                if (value != null) {
                    row.put(fields[j], value);
                }
                if (j == 0) {
                    text.append(value == null ? "--" : value);
                } else {
                    // If there are fewer headers than fields, the extra values are shown without a
                    // header.
                    text.append(j == 1 ? "\n" : "  ").append(j < headers.length ? headers[j] : "").append(' ')
                            .append(value == null ? "--" : value);
                }
            }
            rows.add(row);
            rowTexts.add(text.toString());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
