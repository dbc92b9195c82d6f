/*
 * Builds a month picker in code, with two wheels side by side above a confirm area. The year wheel
 * covers the current year and the nine before it, and starts on the current year. The cyclic month
 * wheel starts on the current month. The dialog does not close itself or read the wheels. The
 * caller finds lay_left, listens for taps there, and reads year_adapter.getValues() and
 * month_adapter.getValues() when it is tapped.
 */
package com.android.dazhihui.trade.dateDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

import java.util.Calendar;

/**
 * Year and month picker of the month-based trade queries: a year wheel (the last ten years) and
 * a month wheel, both starting at the current month, and a confirm area (lay_left) to which the
 * caller attaches its listener; year_adapter / month_adapter give the picked values.
 */
public class DateDialog extends Dialog {

    /** Consecutive numbers first..last on a wheel; getValues() is the one in its centre. */
    public static class NumberAdapter implements WheelView.Adapter {
        /**
         * Both bounds are inclusive.
         */
        private final int first;
        private final int last;
        private final WheelView wheel;

        NumberAdapter(WheelView wheel, int first, int last) {
            this.wheel = wheel;
            this.first = first;
            this.last = last;
        }

        @Override
        public int getItemsCount() {
            // Inclusive count: first 1 and last 12 give 12 items.
            return last - first + 1;
        }

        @Override
        public String getItem(int index) {
            return String.valueOf(first + index);
        }

        /**
         * Reads the wheel's current item at call time, so it returns the value shown then, e.g.
         * index 9 on the year wheel is the current year.
         */
        public String getValues() {
            return getItem(wheel.getCurrentItem());
        }
    }

    public NumberAdapter year_adapter;
    public NumberAdapter month_adapter;

    public DateDialog(Context context) {
        super(context);
        setTitle("请选择月份");
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // 16 dp converted to pixels for the current screen density; half of it pads the confirm
        // text vertically.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        WheelView yearWheel = new WheelView(context);
        // year - 9 to year gives ten entries, so index 9, set just below, is the current year.
        year_adapter = new NumberAdapter(yearWheel, year - 9, year);
        yearWheel.setAdapter(year_adapter);
        yearWheel.setCurrentItem(9);
        WheelView monthWheel = new WheelView(context);
        // Cyclic, so scrolling past 12 wraps to 1 and back.
        monthWheel.setCyclic(true);
        month_adapter = new NumberAdapter(monthWheel, 1, 12);
        monthWheel.setAdapter(month_adapter);
        // Calendar.MONTH counts from 0, which matches the adapter index directly: month index 2
        // shows "3".
        monthWheel.setCurrentItem(now.get(Calendar.MONTH));
        // Width 0 with weight 1 splits the row evenly between the two wheels. The second wheel
        // gets its own copy of the parameters.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        wheels.addView(yearWheel, lp);
        wheels.addView(monthWheel, new LinearLayout.LayoutParams(lp));
        root.addView(wheels);

        RelativeLayout confirm = new RelativeLayout(context);
        // The fixed id is how the caller finds this area to attach its click listener.
        confirm.setId(R.id.lay_left);
        TextView text = new TextView(context);
        text.setText("确定");
        text.setGravity(Gravity.CENTER);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tp.addRule(RelativeLayout.CENTER_IN_PARENT);
        confirm.addView(text, tp);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
