/*
 * Holds one watch-list group: its number, name, stock list, display items and a comma-joined code
 * string. The full list stocks is the source that sort() splits into serverStocks, localStocks and
 * deletedStocks by each stock's status, and that getCode, getCodes and refresh rebuild the sorted
 * codes vector and groupCode from. setServerStocks merges a server list into stocks and marks the
 * matches SERVER, while removeStock only flags server stocks DELETED and leaves them in stocks.
 * Many methods change one list and not the others, so call sort() after status changes before
 * relying on the per-status lists.
 */
package com.android.dazhihui.freestock;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

/**
 * 自选股组, 包含一个自选股组的详细内容
 */
public class StockGroup implements Comparable {
    /**
     * 自选股组编码
     */
    private String groupNo;
    /**
     * 自选股组名称
     */
    private String groupName;
    /**
     * 自选股组代码, 是该组中所有股票代码的组合, 并按照从小到大排序, 以逗号分隔
     */
    private String groupCode;
    /**
     * 自选股组中所有的股票对象
     */
    @JSONField(serialize = false)
    private List<FreeStock> stocks;
    /**
     * 自选股组中所有的菜单和股票对象
     */
    @JSONField(serialize = false)
    private List<FreeStockItem> groupItems;
    /**
     * 自选股组中所有已经同步到服务器端的股票
     */
    @JSONField(serialize = false)
    private List<FreeStock> serverStocks;
    /**
     * 自选股组中所有保存在本地的股票
     */
    @JSONField(serialize = false)
    private List<FreeStock> localStocks;
    /**
     * 自选股组中已经删除的股票
     */
    @JSONField(serialize = false)
    private List<FreeStock> deletedStocks;
    /**
     * 自选股组中所有股票代码的序列
     */
    @JSONField(serialize = false)
    private Vector<String> codes;
    /**
     * 本地保存的排序顺序
     */
    @JSONField(serialize = false)
    public int sortIndex;  //排序顺序号
    /**
     * 保存状态
     */
    @JSONField(serialize = false)
    public int status;
    /**
     * 构造方法
     */
    public StockGroup() {
        super();
        // Every constructor builds all six lists fresh, so none of them is null until a setter
        // stores null.
        stocks = new ArrayList<FreeStock>();
        groupItems = new ArrayList<FreeStockItem>();
        serverStocks = new ArrayList<FreeStock>();
        localStocks = new ArrayList<FreeStock>();
        deletedStocks = new ArrayList<FreeStock>();
        codes = new Vector<String>();
        // A group starts as SERVER unless the five-argument constructor supplies a status, and
        // sortIndex starts at 0.
        status = FreeStock.SERVER;
    }
    /**
     * 构造方法
     * @param source
     */
    public StockGroup(StockGroup source) {
        super();
        stocks = new ArrayList<FreeStock>();
        groupItems = new ArrayList<FreeStockItem>();
        serverStocks = new ArrayList<FreeStock>();
        localStocks = new ArrayList<FreeStock>();
        deletedStocks = new ArrayList<FreeStock>();
        codes = new Vector<String>();
        this.groupNo = source.groupNo;
        this.groupName = source.groupName;
        this.groupCode = source.groupCode;
        // Only references are copied: the new lists hold the same FreeStock and FreeStockItem
        // objects, so a status change made through either group shows in both.
        FreeStock stock = null;
        for (int i = 0; i < source.stocks.size(); i++) {
            stock = source.stocks.get(i);
            stocks.add(stock);
        }
        FreeStockItem item = null;
        for (int i = 0; i < source.groupItems.size(); i++) {
            item = source.groupItems.get(i);
            groupItems.add(item);
        }
        for (int i = 0; i < source.serverStocks.size(); i++) {
            stock = source.serverStocks.get(i);
            serverStocks.add(stock);
        }
        for (int i = 0; i < source.localStocks.size(); i++) {
            stock = source.localStocks.get(i);
            localStocks.add(stock);
        }
        for (int i = 0; i < source.deletedStocks.size(); i++) {
            stock = source.deletedStocks.get(i);
            deletedStocks.add(stock);
        }
        for (int i = 0; i < source.codes.size(); i++) {
            codes.add(source.codes.get(i));
        }
        // The copy always starts as SERVER, whatever the source's status, and sortIndex is not
        // copied, so it stays 0 until setShowOrder runs.
        status = FreeStock.SERVER;
    }
    /**
     * 构造方法
     * @param groupNo
     * @param groupName
     */
    public StockGroup(String groupNo, String groupName) {
        super();
        stocks = new ArrayList<FreeStock>();
        groupItems = new ArrayList<FreeStockItem>();
        serverStocks = new ArrayList<FreeStock>();
        localStocks = new ArrayList<FreeStock>();
        deletedStocks = new ArrayList<FreeStock>();
        codes = new Vector<String>();
        this.groupNo = groupNo;
        this.groupName = groupName;
        status = FreeStock.SERVER;
    }
    /**
     * 构造方法
     * @param groupNo
     * @param groupName
     * @param groupCode
     */
    public StockGroup(String groupNo, String groupName, String groupCode) {
        super();
        stocks = new ArrayList<FreeStock>();
        groupItems = new ArrayList<FreeStockItem>();
        serverStocks = new ArrayList<FreeStock>();
        localStocks = new ArrayList<FreeStock>();
        deletedStocks = new ArrayList<FreeStock>();
        codes = new Vector<String>();
        this.groupNo = groupNo;
        this.groupName = groupName;
        this.groupCode = groupCode;
        status = FreeStock.SERVER;
    }
    /**
     * 构造方法
     * @param groupNo
     * @param groupName
     * @param groupCode
     * @param status
     */
    public StockGroup(String groupNo, String groupName, String groupCode, int status) {
        super();
        stocks = new ArrayList<FreeStock>();
        groupItems = new ArrayList<FreeStockItem>();
        serverStocks = new ArrayList<FreeStock>();
        localStocks = new ArrayList<FreeStock>();
        deletedStocks = new ArrayList<FreeStock>();
        codes = new Vector<String>();
        this.groupNo = groupNo;
        this.groupName = groupName;
        this.groupCode = groupCode;
        this.status = status;
    }
    /**
     * 获取自选组的保存状态
     * @return
     */
    @JSONField(serialize = false)
    public int getStatus() {
        return status;
    }
    /**
     * 设置自选组的保存状态
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
    }
    /**
     * 添加自选股
     */
    public void addStock(FreeStock fs) {
        // Duplicates are judged by FreeStock.equals, meaning the same stock code, group and
        // market; only stocks changes here, and the per-status lists wait for sort().
        if (!stocks.contains(fs)) {
            stocks.add(fs);
        }
    }
    /**
     * 设置排序顺序，在自选股组排序中用到
     * @param order
     */
    @JSONField(name = "SHOW_ORDER")
    public void setShowOrder(String order) {
        // Unparsable input leaves -1, so "abc" gives -1 and "2" gives 2.
        sortIndex = -1;
        try {
            sortIndex = Integer.parseInt(order);
        } catch (NumberFormatException e) {
        }
    }
    /**
     * 设置服务器端保存的自选股，如果该自选股在本地已经存在则直接更新其状态位，如果不存在则直接添加
     * @param serverStocks
     */
    public void setServerStocks(List<FreeStock> serverStocks) {
        // The caller's list itself becomes serverStocks, so later changes to that list show up
        // here.
        this.serverStocks = serverStocks;
        int status = FreeStock.LOCAL;
        for (FreeStock stock : serverStocks) {
            // status is used only as a found flag for the current server stock.
            status = FreeStock.LOCAL;
            for (FreeStock mstock : this.stocks) {
                // Every equal stock in stocks is marked SERVER, not just the first.
                if (stock.equals(mstock)) {
                    status = FreeStock.SERVER;
                    mstock.setStatus(FreeStock.SERVER);
                }
            }
            // An unmatched server stock is appended with its own status unchanged; localStocks and
            // deletedStocks are not touched here.
            if (status == FreeStock.LOCAL) {
                stocks.add(stock);
            }
        }
    }
    /**
     * 将两个自选股组的代码去掉"自选股"字样后合并、去重并排序，
     * 返回值表示是否去掉过"自选股"字样
     */
    public boolean mergeGroup(StockGroup group) {
        String removeName = "自选股";
        boolean flag = false;
        // Both groupCodes must be non-null; the other group's code is only read into a local, and
        // this.groupCode is the only field written.
        String groupCodeBig = this.groupCode;
        String groupCodeSmall = group.groupCode;
        if (groupCodeBig.contains(removeName)) {
            groupCodeBig = groupCodeBig.replace(removeName, "");
            flag = true;
        }
        if (groupCodeSmall.contains(removeName)) {
            groupCodeSmall = groupCodeSmall.replace(removeName, "");
            flag = true;
        }
        // When one side is empty after the removal it takes the other's codes, so this "自选股" with
        // other "SH600000,SZ000001" ends as "SH600000,SZ000001" and returns true.
        if(groupCodeBig.length()==0){
            groupCodeBig = groupCodeSmall;
        }else if(groupCodeSmall.length() == 0) {
            groupCodeSmall = groupCodeBig;
        } else if(!groupCodeBig.equals(groupCodeSmall)) {
            groupCodeBig += "," + groupCodeSmall;
        }
        // The TreeSet drops duplicates and orders codes as strings, so "SZ000001,SH600000" merged
        // with "SH600000" becomes "SH600000,SZ000001".
        Set<String> treeSet = new TreeSet<String>();
        String[] strings = groupCodeBig.split(",");
        for (String str : strings) {
            treeSet.add(str);
        }
        StringBuilder code = new StringBuilder();
        boolean first = true;
        for (String str : treeSet) {
            if (first) {
                first = false;
            } else {
                code.append(",");
            }
            code.append(str);
        }
        this.groupCode = code.toString();
        return flag;
    }
    /**
     * 自选股组编码
     *
     * @return the groupNo
     */
    @JSONField(name = "GROUP_NO")
    public String getGroupNo() {
        return groupNo;
    }
    @JSONField(name = "GROUP_NAME")
    public String getGroupName() {
        return groupName;
    }
    @JSONField(name = "GROUP_NAME")
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    @JSONField(name = "SHOW_ORDER")
    public String getShowOrder() {
        // Returns the parsed index, not the string given to setShowOrder, so unparsable input
        // comes back as "-1".
        return sortIndex + "";
    }
    public boolean addItem(FreeStockItem item) {
        // Only GROUP and STOCK items are accepted; null, any other type and an item already
        // present, judged by FreeStockItem's equals, all return false.
        if (item != null
                && (item.type == FreeStockItem.GROUP || item.type == FreeStockItem.STOCK)) {
            if (groupItems.contains(item)) {
                return false;
            }
            groupItems.add(item);
            return true;
        }
        return false;
    }


    /**
     * 判断自己是否包含了某一个自选股
     * @param stock
     * @return
     */
    public boolean containsStock(FreeStock stock) {
        return stocks.contains(stock);
    }
    /**
     * 判断是否为保存在本地的股票
     * @param stock
     * @return
     */
    public boolean isLocal(FreeStock stock) {
        return localStocks.contains(stock);
    }
    /**
     * 判断是否为已经同步到服务器端的股票
     * @param stock
     * @return
     */
    public boolean isSynced(FreeStock stock) {
        return serverStocks.contains(stock);
    }
    /**
     * 根据股票对象的状态标识对相应的列表进行整理和添加
     */
    public void sort() {
        // Rebuilds the three per-status lists from stocks; a stock whose status is not LOCAL,
        // SERVER or DELETED lands in none of them.
        serverStocks.clear();
        localStocks.clear();
        deletedStocks.clear();
        for (FreeStock stock : stocks) {
            switch (stock.getStatus()) {
                case FreeStock.LOCAL:
                    localStocks.add(stock);
                    break;
                case FreeStock.SERVER:
                    serverStocks.add(stock);
                    break;
                case FreeStock.DELETED:
                    deletedStocks.add(stock);
                    break;
            }
        }
    }
    /**
     * 移除某一个自选股菜单栏
     */
    public void removeItem(FreeStockItem item) {
        if (item == null) {
            return;
        }
        // A stock item's stock leaves stocks, but localStocks, serverStocks and deletedStocks keep
        // it until sort() runs.
        groupItems.remove(item);
        if (item.type == FreeStockItem.STOCK) {
            stocks.remove(item.mFreeStock);
        }
    }
    /**
     * 将一个自选股item添加在自选股组内的item
     */
    public void appendItem(FreeStockItem item) {
        // Scans backwards for the last GROUP item and inserts right after it, so [G, S1, S2]
        // becomes [G, item, S1, S2]; with no GROUP item, or an empty list, groupRel ends at -1 and
        // the item goes to index 0.
        int count = groupItems.size();
        int groupRel = count - 1;
        for (int i = count - 1; i >= 0; i--) {
            groupRel = i;
            if (groupItems.get(i).type == FreeStockItem.GROUP) {
                break;
            }
            if (i == 0) {
                groupRel = i - 1;
                break;
            }
        }
        groupItems.add(groupRel + 1, item);
        // A stock item is added to stocks and localStocks without the duplicate check that
        // addStock makes.
        if (item.type == FreeStockItem.STOCK) {
            stocks.add(item.mFreeStock);
            localStocks.add(item.mFreeStock);
        }
    }
    /**
     * 移除自选股, 已同步到服务器端的股票只标记为删除
     * @param stock
     * @return
     */
    public FreeStock removeStock(FreeStock stock) {
        if (stock == null) {
            return null;
        }
        // A server stock stays in stocks marked DELETED, so getCode still lists it; a local one is
        // dropped from both stocks and localStocks.
        if (stock.getStatus() == FreeStock.SERVER) {
            stock.setStatus(FreeStock.DELETED);
            deletedStocks.add(stock);
        } else {
            stocks.remove(stock);
            localStocks.remove(stock);
        }
        // Only the first matching stock item is removed; the break also ends the for-each right
        // after the removal, which the ArrayList iterator would otherwise reject on its next step.
        for (FreeStockItem item : groupItems) {
            if (item.type == FreeStockItem.STOCK && item.mFreeStock.equals(stock)) {
                groupItems.remove(item);
                break;
            }
        }
        return stock;

    }
    /**
     * 获取自选股代码
     * @return
     */
    @JSONField(serialize = false)
    public String getCode() {
        StringBuilder sb = new StringBuilder();
        if (codes == null) {
            codes = new Vector<String>();
        }
        // Refills the shared codes vector with every stock's full code, sorts them as strings and
        // joins them with commas, so SZ000001 and SH600000 give "SH600000,SZ000001" and no stocks
        // give ""; unlike mergeGroup, duplicates are kept.
        codes.clear();
        if (stocks != null) {
            FreeStock stock;
            String code;
            for (int i = 0; i < stocks.size(); i++) {
                stock = stocks.get(i);
                code = stock.getFullCode();
                if (codes != null) {
                    codes.add(code);
                }
            }
            if (codes != null && codes.size() > 0) {
                Collections.sort(codes);
            }
            boolean first = true;
            for (String c : codes) {
                if (first) {
                    first = false;
                    sb.append(c);
                } else {
                    sb.append(',').append(c);
                }
            }
        }
        // Overwrites groupCode, so a value left by mergeGroup is replaced.
        groupCode = sb.toString();
        return groupCode;
    }
    /**
     * 获取自选股代码序列
     * @return
     */
    @JSONField(serialize = false)
    public Vector<String> getCodes() {
        // Same rebuild as getCode without touching groupCode; the returned Vector is the internal
        // one, which the next getCode, getCodes or refresh call clears and refills.
        if (codes == null) {
            codes = new Vector<String>();
        }
        codes.clear();
        if (stocks != null) {
            FreeStock stock;
            String code;
            for (int i = 0; i < stocks.size(); i++) {
                stock = stocks.get(i);
                code = stock.getFullCode();
                if (codes != null) {
                    codes.add(code);
                }
            }
            if (codes != null && codes.size() > 0) {
                Collections.sort(codes);
            }
        }
        return codes;
    }
    /**
     * 获取本地保存的自选股
     * @return
     */
    @JSONField(serialize = false)
    public List<FreeStock> getLocalStocks() {
        // Returns the live list rather than a copy, as do the other list getters here.
        return localStocks;
    }
    /**
     * 获取已经同步到服务器端的自选股
     * @return
     */
    @JSONField(serialize = false)
    public List<FreeStock> getServerStocks() {
        return serverStocks;
    }
    /**
     * 获取已经删除的股票
     * @return
     */
    @JSONField(serialize = false)
    public List<FreeStock> getDeletedStocks() {
        return deletedStocks;
    }
    @JSONField(serialize = false)
    public List<FreeStock> getStocks() {
        return stocks;
    }
    @JSONField(serialize = false)
    public List<FreeStockItem> getItems() {
        return groupItems;
    }
    /**
     * 重载方法实现按照sortIndex的正数排序方式
     * @param another
     * @return
     */
    @Override
    public int compareTo(Object another) {
        if (!(another instanceof StockGroup)) {
            return 0;
        }
        StockGroup g = (StockGroup) another;
        // Ascending by sortIndex, so indexes 1, 2 and -1 order as -1, 1, 2; any argument that is
        // not a StockGroup compares as equal.
        return sortIndex - g.sortIndex;
    }
    /**
     * 判断是否存在stockCode的股票
     * @param stockCode
     * @return
     */
    public boolean hasStock(String stockCode) {
        if (null == stockCode) {
            return false;
        }
        for (FreeStock stock : stocks) {
            // Matches on stock code alone, ignoring market and group, so "600000" is found
            // whatever market it belongs to.
            if (stock.getStockCode().equals(stockCode)) {
                return true;
            }
        }
        return false;
    }
    /**
     * 重载equals方法，自选股组代码或名称相同时表示是同一个自选股组
     * @param group
     * @return
     */
    @Override
    public boolean equals(Object group) {
        boolean result;
        if (group instanceof StockGroup) {
            StockGroup stockGroup = (StockGroup) group;
            // Equal when both share a non-empty groupCode or, failing that, the same groupName;
            // this group's groupName must be non-null.
            if (!TextUtils.isEmpty(groupCode)) {
                result = groupCode.equals(stockGroup.groupCode);
                if (result)
                    return true;
            }
            result = groupName.equals(stockGroup.groupName);
            if (result)
                return true;
        }
        return false;
    }
    /**
     * 比较两个自选股项目, 按位返回各项的比较结果
     *
     * @param oldGroup
     * @return
     */
    public int compareGroup(StockGroup oldGroup) {
        // Bit mask: 1 sortIndex, 2 groupCode, 4 stocks, 8 items, 0x10 local, 0x20 server, 0x40
        // deleted, 0x80 codes, 0x100 status; groupName and groupCode must be non-null.
        int result = 0;
        // With the same name, bits 1 and 0x100 mean sortIndex or status differ while the other
        // bits mean equal, so two identical groups give 0xFE; with different names every bit means
        // equal, so otherwise identical fields give 0x1FF.
        if (groupName.equals(oldGroup.groupName)) {
            if (sortIndex != oldGroup.sortIndex) {
                result |= 1;
            }
            if (groupCode.equals(oldGroup.groupCode)) {
                result |= 2;
            }
            if (stocks.equals(oldGroup.stocks)) {
                result |= 4;
            }
            if (groupItems.equals(oldGroup.groupItems)) {
                result |= 8;
            }
            if (localStocks.equals(oldGroup.localStocks)) {
                result |= 0x10;
            }
            if (serverStocks.equals(oldGroup.serverStocks)) {
                result |= 0x20;
            }
            if (deletedStocks.equals(oldGroup.deletedStocks)) {
                result |= 0x40;
            }
            if (codes.equals(oldGroup.codes)) {
                result |= 0x80;
            }
            if (status != oldGroup.status) {
                result |= 0x100;
            }
        } else {
            if (sortIndex == oldGroup.sortIndex) {
                result |= 1;
            }
            if (groupCode.equals(oldGroup.groupCode)) {
                result |= 2;
            }
            if (stocks.equals(oldGroup.stocks)) {
                result |= 4;
            }
            if (groupItems.equals(oldGroup.groupItems)) {
                result |= 8;
            }
            if (localStocks.equals(oldGroup.localStocks)) {
                result |= 0x10;
            }
            if (serverStocks.equals(oldGroup.serverStocks)) {
                result |= 0x20;
            }
            if (deletedStocks.equals(oldGroup.deletedStocks)) {
                result |= 0x40;
            }
            if (codes.equals(oldGroup.codes)) {
                result |= 0x80;
            }
            if (status == oldGroup.status) {
                result |= 0x100;
            }
        }
        return result;
    }
    /**
     * 设置自选股组中的股票
     * @param stocks
     */

    public void setStocks(List<FreeStock> stocks) {
        // Stores the caller's list itself, and the per-status lists are not rebuilt, so call
        // sort() afterwards.
        this.stocks = stocks;
    }


    /**
     * 设置自选股组中的item
     * @param items
     */
    public void setItems(List<FreeStockItem> items) {
        // Stores the caller's list itself; stocks is not updated to match.
        this.groupItems = items;
    }
    /**
     * 设置保存在本地的自选股
     * @param localStocks
     */
    public void setLocalStocks(List<FreeStock> localStocks) {
        // Stores the caller's list itself, and the next sort() replaces its contents.
        this.localStocks = localStocks;
    }
    /**
     * 清空所有的数据
     */
    public void clear() {
        // deletedStocks and groupCode are left as they are.
        stocks.clear();
        groupItems.clear();
        serverStocks.clear();
        localStocks.clear();
        codes.clear();
    }
    /**
     * 添加已经保存在服务器段的自选股
     * @param stock
     */
    public void addServerStock(FreeStock stock) {
        // Adds only to serverStocks, not to stocks, with no duplicate check, and the next sort()
        // clears it away.
        serverStocks.add(stock);
    }
    /**
     * 添加保存在本地的自选股
     * @param stock
     */
    public void addLocalStock(FreeStock stock) {
        // Adds only to localStocks, not to stocks, so the next sort() drops it as well.
        localStocks.add(stock);
    }
    /**
     * 刷新自选股组基本信息
     */
    public void refresh() {
        // Same rebuild as getCode, storing the result in groupCode without returning it.
        StringBuilder sb = new StringBuilder();
        if (codes == null) {
            codes = new Vector<String>();
        }
        codes.clear();
        if (stocks != null) {
            FreeStock stock;
            String code;
            for (int i = 0; i < stocks.size(); i++) {
                stock = stocks.get(i);
                code = stock.getFullCode();
                if (codes != null) {
                    codes.add(code);
                }
            }
            if (codes != null && codes.size() > 0) {
                Collections.sort(codes);
            }
            boolean first = true;
            for (String c : codes) {
                if (first) {
                    first = false;
                    sb.append(c);
                } else {
                    sb.append(',').append(c);
                }
            }
        }
        groupCode = sb.toString();
    }
    @Override
    public String toString() {
        return "StockGroup(groupNo = " + groupNo + ", groupName = " + groupName +")";
    }

}
