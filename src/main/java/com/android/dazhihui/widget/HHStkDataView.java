/*
 * Inflates a fixed layout with five text fields into this RelativeLayout and fills them from one
 * HHStkVo: time, buy, sell, initial volume and current volume.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.dazhihui.vo.HHStkVo;
import com.obravan.dazhihui.R;

public class HHStkDataView extends RelativeLayout {
    private TextView buyTv;
    private TextView curVolTv;
    private TextView initVolTv;
    private TextView sellTv;
    private TextView timeTv;

    public HHStkDataView(Context context) {
        this(context, null, 0);
    }

    public HHStkDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HHStkDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is attached to this view, so inflate returns this view itself, and the
        // lookups search the inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.hh_stock_view, this);
        this.timeTv = (TextView) view.findViewById(R.id.time);
        this.buyTv = (TextView) view.findViewById(R.id.buy);
        this.sellTv = (TextView) view.findViewById(R.id.sell);
        this.initVolTv = (TextView) view.findViewById(R.id.initVol);
        this.curVolTv = (TextView) view.findViewById(R.id.curVol);
    }

    /**
     * Each call overwrites all five texts with the object's fields as they are; a null vo throws.
     */
    public void setData(HHStkVo vo) {
        this.timeTv.setText(vo.time);
        this.buyTv.setText(vo.buy);
        this.sellTv.setText(vo.sell);
        this.initVolTv.setText(vo.initVol);
        this.curVolTv.setText(vo.curVol);
    }
}
