package com.android.dazhihui.pojo;

import com.android.dazhihui.vo.MarketStockVo;

import java.io.Serializable;
import java.util.ArrayList;

public class MarketHGTStockHolder implements Serializable{
    private ArrayList<MarketStockVo> mList=new ArrayList<MarketStockVo>();
    /**
     * A null list keeps the empty default; any other list is stored by reference, so later changes
     * show here.
     */
    public MarketHGTStockHolder(ArrayList<MarketStockVo> list){
        if(list !=null){
            mList=list;
        }
    }

    public void setList(ArrayList<MarketStockVo> list){
        this.mList=list;
    }

    public ArrayList<MarketStockVo> getStkInfoList() {
        return mList;
    }
}
