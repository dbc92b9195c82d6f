/*
 * One node in a tree of stock-pond entries. The constructor sets the id, the names and the type
 * flag, and setStockPondSon sizes the child array.
 */
package com.android.dazhihui.model;

public class StockPondElement {
    public int id;
    public String name;
    public String shortName;
    public int type;					// flag: 1-具有子成分, 0-子成分; 2-不可删除

    // 子成分列表和头尾标志
    public StockPondElement[] sonElement;	// 子成分列表 null则表示不需刷新
    public int son_id;
    public int son_len;

    public StockPondElement(String name, String shortName, int id, int type)
    {
        this.name = name;
        this.shortName = shortName;
        this.id = id;
        this.type = type;
    }

    /**
     * Allocates son_len empty slots and drops any earlier children; a negative son_len throws
     * NegativeArraySizeException.
     */
    public void setStockPondSon(int son_id, int son_len)
    {
        this.son_id = son_id;						// 子成分记录管理
        this.son_len = son_len;
        this.sonElement = new StockPondElement[son_len];
    }
}
