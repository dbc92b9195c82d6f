/*
 * Runs the vote-declaration screen for one held stock. It first requests the holding count
 * (request id 2), then the list of proposals (id 3). It groups the proposals by group code into
 * groupedItems, sorts each group and shows them in an expandable list. The user can add extra
 * proposals into the "non" group. On vote, the items are flattened into voteItems and submitted
 * one at a time (id 5), each response triggering the next. submitIndex and resultBuilder track
 * progress until a result dialog shows the collected names.
 */
package com.android.dazhihui.trade.ggt.vote;

import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.pojo.GGTVoteWrapper;
import com.android.dazhihui.pojo.VoteItem;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.pribevik.app.R;
import com.pribevik.supportlib.widget.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GGTVoteDeclare extends WindowsManager implements View.OnClickListener {

    private TextView stockHoldingView;
    private ExpandableListView listView;
    private String stockCode;
    private GGTVoteWrapper stock;
    /**
     * kind comes from the intent, default 0. It selects the 1026 value in the holdings request and
     * is sent as field 6738 in the list and submit requests.
     */
    private int kind = 0;
    private VoteListAdapter adapter;
    private String accountType;
    private String accountCode;
    private ProgressDialog progressDialog;
    /**
     * Maps "non" to ungrouped proposals, and a group code minus its leading Y to that group's
     * proposals. It stays null until the first non-empty list response or the first added bill.
     */
    private Map<String, List<VoteItem>> groupedItems = null;
    private int holdingCount;
    /**
     * Index into voteItems of the item being submitted. It is reset to 0 by collectVoteItems and
     * advanced by nextPendingItem and by each id-5 response.
     */
    private int submitIndex;
    /**
     * Collects the name from each submit response, one per line, for the result dialog.
     */
    private StringBuilder resultBuilder = new StringBuilder();

    /**
     * Flattened snapshot of groupedItems taken when the vote button is pressed; this is the
     * submission order.
     */
    private List<VoteItem> voteItems;

    @Override
    public void init() {
        setContentView(R.layout.ggt_votedeclare_layout);
        setSystemUITransparent(true,findViewById(R.id.trade_title),false);
        stock = getIntent().getParcelableExtra("selected_stock");
        accountType = getIntent().getStringExtra("account_type");
        accountCode = getIntent().getStringExtra("account_code");
        kind = getIntent().getIntExtra("kind", 0);
        // The views must exist before the holdings request, because its response writes to
        // stockHoldingView and the adapter.
        initViews();

        requestHoldings();
    }

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getString(R.string.ggt_vote_progressbar));

        stockHoldingView = (TextView) findViewById(R.id.tv_stock_holding);

        listView = (ExpandableListView) findViewById(R.id.listview_cumulative);
        // A null group indicator removes ExpandableListView's default expand arrow.
        listView.setGroupIndicator(null);
        listView.setClickable(false);
        listView.setOnGroupClickListener(new VoteGroupClickListener(this));
        listView.setOnChildClickListener(new VoteChildClickListener(this));

        View footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ggt_vote_listview_footer, null);
        TextView addBill = (TextView)footerView.findViewById(R.id.tv_add_bill);
        addBill.setOnClickListener(this);
        // The footer holds the add-bill link, and its third argument makes the footer row
        // selectable.
        listView.addFooterView(footerView,null,true);


        adapter = new VoteListAdapter(this);
        // groupedItems is still null here; real data reaches the adapter after the id-3 response
        // or addBill.
        adapter.setData(groupedItems);
        listView.setAdapter(adapter);
        Button voteButton = (Button) findViewById(R.id.btn_vote);
        voteButton.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.title_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.stock_name)).setText(stock.getStockName());
        ((TextView) findViewById(R.id.stock_code)).setText(stock.getStockCode());

    }

    private void requestHoldings() {
        // With no stock in the intent, nothing is requested and the list stays empty.
        if (stock != null) {
            stockCode = stock.getStockCode();
            DataHolder dataHolder = TradeHelper.createHolder("12654")
                    .put("1206", 0)
                    .put("1277", 1)
                    .put("2315", "3")
                    .put("1036", stockCode);
            // kind 0 sends 1026 "1" and kind 1 sends "4"; any other kind sends no 1026 field.
            if (kind == 0) {
                dataHolder.put("1026", "1");
            } else if (1 == kind) {
                dataHolder.put("1026", "4");
            }
            TradePack[] pack = new TradePack[]{new TradePack(dataHolder.toBytes())};
            // Request id 2 routes the response to the holdings branch of httpCompleted.
            sendRequest(new TradeRequest(pack, 21000, this.screenId), 2);

        }
    }

    private void requestVoteList() {
        DataHolder dataHolder = TradeHelper.createHolder("12814")
                .put("1021", accountType)
                .put("1019", accountCode)
                .put("1036", stockCode)
                .put("1206", 0)
                .put("1277", 99)
                .put("1022","")
                .put("1023","")
                .put("6738", String.valueOf(kind))
                .put("2315", "3");
        TradePack[] pack = new TradePack[]{new TradePack(dataHolder.toBytes())};
        // Request id 3 routes the response to the proposal-list branch of httpCompleted.
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 3);
    }

    @Override
    public void httpCompleted(NetResponse response) {
        TradePack[] pack = response.getTradePacks();
        // Only the first pack is read; a null pack array is ignored.
        if (pack != null) {
            DataBuffer.process(pack[0].getData());
            DataHolder dataHolder = DataHolder.parse(pack[0].getData());
            // A failed reply closes the progress dialog and shows the server's message, whatever
            // the request id.
            if (!dataHolder.isSuccess()) {
                progressDialog.dismiss();
                this.showMessage(dataHolder.getMessage());
            } else {
                if (dataHolder.getTable() == null)
                    return;
                if (response.getRequestId() == 2) {
                    int rows = dataHolder.getRowCount();
                    // The proposal list is requested whether or not holdings came back; only a
                    // non-empty reply updates the holding count.
                    if (rows <= 0) {
                        requestVoteList();
                    } else {
                        dataHolder.select("1289");
                        // The count is read from row 0, field 1461, after selecting table 1289,
                        // and is also handed to the adapter.
                        holdingCount = dataHolder.getInt(0, "1461");
                        stockHoldingView.setText(String.format(getString(R.string.ggt_vote_stock_holding), String.valueOf(holdingCount)));
                        if(adapter!=null){
                            adapter.setHoldingCount(holdingCount);
                        }
                        requestVoteList();
                    }
                } else if (response.getRequestId() == 3) {
                    int rows = dataHolder.getRowCount();

                    // An empty list returns before touching groupedItems, so the previous grouping
                    // and adapter data stay as they were.
                    if (rows == 0) {
                        return;
                    }
                    dataHolder.select("1289");
                    if (groupedItems == null) {
                        groupedItems = new HashMap<>();
                    } else {
                        // Clearing reuses the map, which also drops any bill added through addBill
                        // before this response.
                        groupedItems.clear();
                    }

                    for (int i = 0; i < rows; i++) {
                        VoteItem voteItem = new VoteItem();
                        voteItem.editable = false;
                        voteItem.groupCode = dataHolder.getString(i, "1208");
                        voteItem.options = dataHolder.getString(i, "1382");
                        voteItem.count = dataHolder.getString(i, "6177");
                        // A count that is null, empty or starts with a dot, such as ".5", becomes
                        // "1".
                        if(voteItem.count==null||voteItem.count.isEmpty()||voteItem.count.startsWith(".")) voteItem.count = new String("1");
                        voteItem.name = dataHolder.getString(i, "6020");
                        // A one-letter option string is expanded: "N" or "n" becomes "YYN", and
                        // any other single letter becomes "YYY". Longer strings are kept as sent.
                        if (voteItem.options.length() == 1) {
                            if (voteItem.options.equalsIgnoreCase("N"))
                                voteItem.options = "YYN";
                            else
                                voteItem.options = "YYY";
                        }
                        groupVoteItem(voteItem);
                    }

                    // Groups are sorted before binding so the adapter sees ordered children; every
                    // group is then expanded.
                    sortGroups();

                    adapter.setData(groupedItems);
                    adapter.notifyDataSetChanged();
                    expandAllGroups();
                }else if(response.getRequestId()==5){
                    dataHolder.getRowCount();
                    String name = dataHolder.getString(0,"1208");
                    dataHolder.getString(0,"1442");
                    resultBuilder.append(name);
                    submitIndex++;
                    // Completion test. For example, with 3 items, after the third reply
                    // submitIndex becomes 3, which is greater than 2, so the results are shown.
                    if(submitIndex>voteItems.size()-1){
                        progressDialog.dismiss();
                        showResultDialog();
                    }else{
                        resultBuilder.append("\n");
                        // Passing false means that, if no later item has votes, the result dialog
                        // is shown rather than the fill-in prompt. For example, with 3 items where
                        // only the first has votes, submitIndex becomes 1, nextPendingItem scans 1
                        // and 2, finds nothing, and the dialog appears.
                        submitNextItem(false);
                    }
                }
            }
        }
    }

    private void showResultDialog() {
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this).setTitle("投票结果");
        builder.setMessage(resultBuilder.toString());
        builder.setPositiveButton("确定", new VoteResultDismissListener(this)).show();
    }

    private void groupVoteItem(VoteItem item) {
        if (item != null) {
            String key = null;
            // Requires groupedItems to be non-null, which the id-3 branch ensures. A blank, "N" or
            // "0" code goes to "non", and "Y3" goes to key "3". Any other code gets no key and the
            // item is dropped.
            if (item.groupCode.trim().isEmpty() || item.groupCode.equalsIgnoreCase("N") || item.groupCode.equalsIgnoreCase("0")) { //无分组的议案归入"non"
                key = "non";
            } else if (item.groupCode.startsWith("Y")) {
                key = item.groupCode.substring(1);
            }
            if (key != null) {
                if (groupedItems.containsKey(key)) {
                    List<VoteItem> list = groupedItems.get(key);
                    list.add(item);
                } else {
                    List<VoteItem> list = new ArrayList<>();
                    list.add(item);
                    groupedItems.put(key, list);
                }
            }
        }
    }

    private void sortGroups() {
        if (groupedItems != null) {
            Iterator it = groupedItems.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<VoteItem>> entry = (Map.Entry<String, List<VoteItem>>) it.next();
                List<VoteItem> list = entry.getValue();
                // Each group's list is sorted in place. The order of the groups themselves follows
                // HashMap iteration and is not sorted.
                Collections.sort(list, new VoteItemComparator(this));
            }
        }
    }

    private void expandAllGroups() {
        // Expands as many groups as the adapter reports after its latest setData.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public void httpException(Exception e) {
        // Closes the progress dialog in case a vote submission was running.
        progressDialog.dismiss();
        Toast.makeText(this,"网络异常！",Toast.LENGTH_SHORT).show();
    }


    @Override
    public void update() {

    }

    @Override
    public void clean() {

    }

    @Override
    public void destroy() {

    }


    @Override
    public void onOptionMenuSelect(int id) {

    }

    @Override
    public void onCreateOptionMenu(Menu menu) {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_vote) {
            // Stops when there is nothing to vote on; otherwise the first submission runs with
            // showToast true, so an all-empty form prompts the user.
            if (!collectVoteItems()) {
                return;
            }
            progressDialog.show();
            submitNextItem(true);
        } else if (id == R.id.tv_add_bill) {
            showAddBillDialog();
        }else if(id==R.id.title_back){
            finish();
        }
    }

    private boolean collectVoteItems() {
        // groupedItems is null until a proposal list arrives or a bill is added, so voting is
        // refused before then.
        if(groupedItems==null){
            Toast.makeText(this,"无法投票！",Toast.LENGTH_SHORT).show();
            return false;
        }
        if(voteItems==null){
            voteItems = new ArrayList<>();
        }else{
            voteItems.clear();
        }
        // The builder and index are reset so a second vote run starts from the first item with an
        // empty result.
        resultBuilder.delete(0,resultBuilder.length());
        submitIndex = 0;
        // Items are added group by group in map iteration order, which becomes the submission
        // order.
        Iterator it = groupedItems.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry<String,List<VoteItem>> entry = (Map.Entry<String, List<VoteItem>>) it.next();
            voteItems.addAll(entry.getValue());
        }
        return true;
    }

    private void submitNextItem(boolean showToast) {
        VoteItem voteItem = nextPendingItem();
        // A null item on the first call means no proposal has any votes entered. On later calls it
        // means all remaining items were skipped, so the run is finished.
        if (voteItem == null) {   //没票数
            progressDialog.dismiss();
            if(showToast){
                Toast.makeText(this,"请填写票数！",Toast.LENGTH_SHORT).show();
            }else{
                showResultDialog();
            }
            return;
        }
        DataHolder dataHolder = TradeHelper.createHolder("12674")
                .put("1021", accountType)
                .put("1019", accountCode)
                .put("1036", stockCode)
                .put("6021",stock.getVoteCode())
                .put("6020", voteItem.name)
                .put("6017",voteItem.approveVotes)
                .put("6018",voteItem.opposeVotes)
                .put("6019",voteItem.abstainVotes)
                .put("6738", String.valueOf(kind))
                .put("2315", "3");
        TradePack[] pack = new TradePack[]{new TradePack(dataHolder.toBytes())};
        // Request id 5 makes httpCompleted append the reply and call this method again for the
        // next item.
        sendRequest(new TradeRequest(pack, 21000, this.screenId), 5,false);
    }

    private VoteItem nextPendingItem(){
        if(voteItems!=null){
            while(submitIndex<voteItems.size()){
                VoteItem item = voteItems.get(submitIndex);
                // An item is pending when its approve, oppose or abstain string is non-empty.
                // Skipped items advance submitIndex here, so the response handler's index stays on
                // the submitted item.
                if(item!=null&&item.approveVotes!=null&&!item.approveVotes.isEmpty()
                        ||item.opposeVotes!=null&&!item.opposeVotes.isEmpty()
                        ||item.abstainVotes!=null&&!item.abstainVotes.isEmpty()){
                    return item;
                }
                submitIndex++;
            }
            return null;
        }
        return null;
    }

    private void showAddBillDialog() {
        View addBillView = LayoutInflater.from(this).inflate(R.layout.ggt_custom_dialog_theme, null);
        final EditText vote = (EditText) addBillView.findViewById(R.id.et_input_num);
        CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(this).setTitle("添加议案");
        // setCancelable(false) means the dialog closes only through its two buttons. The confirm
        // listener receives the input field to read the new bill's text.
        builder.setView(addBillView).setCancelable(false);
        builder.setNegativeButton("取消", new AddBillCancelListener(this)).setPositiveButton("确认", new AddBillConfirmListener(this,vote)).show();
    }

    boolean hasNonVoteItem(String text){
        boolean result = false;
        if(groupedItems==null){

        }else{
            // Matches names case-insensitively, and only within the "non" group. The result is
            // false when the map or that group is absent.
            List<VoteItem> items = groupedItems.get("non");
            if(items!=null&&!items.isEmpty()){
                for(VoteItem item:items){
                    if(item==null) continue;
                    if(item.name.equalsIgnoreCase(text)){
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    void addBill(String text){
        if(groupedItems==null) {
            groupedItems = new HashMap<>();
        }
        List<VoteItem> items;
        // Creates the "non" group on demand, so a bill can be added before any list has loaded.
        if(groupedItems.containsKey("non")){
            items = groupedItems.get("non");
        }else{
            items = new ArrayList<>();
            groupedItems.put("non",items);
        }
        VoteItem item = new VoteItem();
        item.name = text;
        // Added bills are marked editable and given group "N", options "YYY" and count "1", unlike
        // server items, which are created non-editable.
        item.editable = true;
        item.groupCode = "N";
        item.options = "YYY";
        item.count = "1";
        items.add(item);
        adapter.setData(groupedItems);
        adapter.notifyDataSetChanged();
        expandAllGroups();
        // getCount includes the footer row, so selecting count-1 scrolls the list to its end,
        // where the new bill and the add link sit.
        int count = listView.getCount();
        listView.setSelection(count-1);
    }
}
