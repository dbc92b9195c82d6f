/*
 * Serializable wrapper around one list of MainStockVo items.
 */
package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MainStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketZZ500StockHolder implements Serializable{
    private ArrayList<MainStockVo> mList=new ArrayList<MainStockVo>();
    /**
     * A null list leaves the empty default in place. setList has no such check, so a later
     * setList(null) makes getStkInfoList return null.
     */
    public MarketZZ500StockHolder(ArrayList<MainStockVo> list){
        if(list !=null){
            mList=list;
        }
    }

    public void setList(ArrayList<MainStockVo> list){
        this.mList=list;
    }

    public ArrayList<MainStockVo> getStkInfoList() {
        return mList;
    }
}
