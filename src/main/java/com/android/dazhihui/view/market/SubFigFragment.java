/*
 * Builds one tab of the minute sub-figure settings in code: a title for the first or second
 * sub-figure, a radio group of the five indicator names, and a numeric field for the parameter.
 * The chosen indicator index and the parameter live in the fields type and value. The owner can
 * set these before or after the view exists and read them back after the user edits them. Radio
 * ids are the indicator index plus one, so type and the checked id convert by adding or
 * subtracting one.
 */
package com.android.dazhihui.view.market;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.dazhihui.util.DensityUtil;
import com.android.dazhihui.view.market.data.MinuteDataStore;

/**
 * One tab of the sub-figure settings: the indicator drawn in the first or second sub-figure of the
 * minute chart (type: the index in the list) and its parameter (value, e.g. the period).
 */
public class SubFigFragment extends Fragment implements RadioGroup.OnCheckedChangeListener, TextWatcher {
    /**
     * The order here fixes each indicator's type, from index 0 成交量 to index 4 资金流向.
     */
    static final String[] MINUTE_INDICATORS = {"成交量", "大单比率", "逐分成交", "买卖力道", "资金流向"};

    private boolean isFig2;
    private int type;
    /**
     * Starts at the store's default, and falls back to it whenever the field does not hold a
     * number.
     */
    private int value = MinuteDataStore.DEFAULT_VALUE;
    private RadioGroup group;
    private EditText valueView;

    public void setIsFig2(boolean isFig2) {
        this.isFig2 = isFig2;
    }

    /** The indicators to choose from. */
    String[] indicators() {
        return MINUTE_INDICATORS;
    }

    public void setType(int type) {
        this.type = type;
        // Before onCreateView the group is null, so only the field is kept, and onCreateView
        // checks the matching button later.
        if (group != null) {
            // Type 2, for example, checks the button with id 3, the third indicator.
            group.check(type + 1);
        }
    }

    public int getType() {
        return type;
    }

    public void setValue(int value) {
        this.value = value;
        // Setting the text also fires afterTextChanged, which parses it back into value.
        if (valueView != null) {
            valueView.setText(String.valueOf(value));
        }
    }

    public int getValue() {
        return value;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = DensityUtil.dp2px(12);
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(getActivity());
        title.setText(isFig2 ? "副图二指标" : "副图一指标");
        root.addView(title);
        group = new RadioGroup(getActivity());
        String[] names = indicators();
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(getActivity());
            // Each button gets id i + 1 so that onCheckedChanged can recover the index.
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        // The check runs before the listener is attached, so this first check does not pass
        // through onCheckedChanged.
        group.check(type + 1);
        group.setOnCheckedChangeListener(this);
        root.addView(group);
        TextView label = new TextView(getActivity());
        label.setText("参数");
        root.addView(label);
        valueView = new EditText(getActivity());
        valueView.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The text is set before the watcher is added, so the first value is not parsed again.
        valueView.setText(String.valueOf(value));
        valueView.addTextChangedListener(this);
        root.addView(valueView);
        return root;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Reverses the id mapping: id 3 gives type 2.
        type = checkedId - 1;
    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            // An empty or non-numeric field, or one beyond int range, resets value to the default.
            // Surrounding spaces are trimmed, so " 12 " gives 12.
            value = Integer.parseInt(s.toString().trim());
        } catch (NumberFormatException e) {
            value = MinuteDataStore.DEFAULT_VALUE;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
