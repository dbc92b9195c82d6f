/*
 * Shows a row of up to four tab labels inflated from one layout, with the labels chosen by an
 * integer type taken from styled attributes or from setType. setItems shows one slot per label,
 * hides the remaining slots and the separators before them, and drops labels past the fourth.
 * updateSelected then paints the slot at mSelectedIndex with the selected background and colour,
 * and paints the others white. Every label's clicks go to one TlineMenuClickListener built with
 * this menu, and setType rebuilds the whole view.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obravan.dazhihui.R;

/**
 * 窗口菜单
 *
 */
public class TlineMenu extends LinearLayout {
    OnItemChangeListener mListener;
    private LinearLayout[] mItems;
    /**
     * Sized four but only indices 0 to 2 are filled, one separator between each pair of
     * neighbouring slots.
     */
    private ImageView[] mSepImg;
    private TextView[] tyTextViews;
    
    private int selectedBg, unselectedBg;
    private int unselectedBg2,selectedBg2;
    /**
     * Index of the highlighted slot. It starts at 0 and survives setType.
     */
    int mSelectedIndex;
    /**
     * Number of visible slots, 4 until setItems runs; updateSelected only walks this many.
     */
    private int mShowNum = 4;
    int mType;

    public TlineMenu(Context context) {
        this(context, null);
    }

    public TlineMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.styleableAttrs06);
        // Styleable index 0 holds the type; the default 0 matches no case in initItem.
        mType=ta.getInt(0, 0);
        // Must run before initView, because updateSelected there reads the drawables and the index
        // set here.
        init();
        ta.recycle();
        initView();
    }

    /**
     * 默认选项
     *
     * @param defaultIndex
     *            菜单
     */
    public void setCurIndex(int defaultIndex) {
        // Only stores the index; call updateSelected to repaint. An index at or beyond mShowNum
        // highlights nothing.
        mSelectedIndex = defaultIndex;
    }

    private void init() {
        selectedBg = R.drawable.trangle;
        unselectedBg = R.drawable.un_trangle;
        unselectedBg2 = R.drawable.un_trangle1;
        selectedBg2 = R.drawable.trangle1;
        mSelectedIndex = 0;
    }

    private void initItem(int type){
        // Types without a case, including the default 0, keep the layout's own labels and leave
        // mShowNum as it was. Type 4 has five labels, so setItems drops the fifth.
        switch (type){
        case 1:
            setItems(new String[]{"分时","LEVEL2"});
            break;
        case 2:
            setItems(new String[]{"盘","详","明"});
            break;
        case 3:
            setItems(new String[]{"详","明"});
            break;
        case 4:
            setItems(new String[]{"走势","概况","持股","份额","结构"});
            break;
        case 5:
            setItems(new String[]{"互动","大单","资讯"});
            break;
        case 6:
            setItems(new String[]{"指数贡献","资讯","解盘"});
            break;
        }
    }
    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.ui_menu_item, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mItems = new LinearLayout[4];
        tyTextViews = new TextView[4];
        mSepImg = new ImageView[4];
        mItems[0] = (LinearLayout) view.findViewById(R.id.menu_item1);
        mItems[1] = (LinearLayout) view.findViewById(R.id.menu_item2);
        mItems[2] = (LinearLayout) view.findViewById(R.id.menu_item3);
        mItems[3] = (LinearLayout) view.findViewById(R.id.menu_item4);
        tyTextViews[0] = (TextView) view.findViewById(R.id.menu_ty1);
        tyTextViews[1] = (TextView) view.findViewById(R.id.menu_ty2);
        tyTextViews[2] = (TextView) view.findViewById(R.id.menu_ty3);
        tyTextViews[3] = (TextView) view.findViewById(R.id.menu_ty4);
        mSepImg[0] = (ImageView) view.findViewById(R.id.menu_sep1);
        mSepImg[1] = (ImageView) view.findViewById(R.id.menu_sep2);
        mSepImg[2] = (ImageView) view.findViewById(R.id.menu_sep3);
        TlineMenuClickListener mLis = new TlineMenuClickListener(this);
        for (int i = 0; i < tyTextViews.length; i++){
            tyTextViews[i].setClickable(true);
            tyTextViews[i].setOnClickListener(mLis);
        }
        // Clears the previous inflation, so a setType call replaces the row instead of stacking a
        // second one.
        removeAllViews();
        addView(view);
        // Labels must be set before highlighting, since setItems fixes mShowNum, which
        // updateSelected loops over.
        initItem(mType);
        updateSelected();
    }

    /**
     * 当前索引
     *
     * @return 当前索引
     */
    public int getCurrentIndex() {
        return mSelectedIndex;
    }
    public int getType(){
        return mType;
    }

    /**
     * 文字数组
     *
     * @param words
     *            文字数组
     */
    public void setItems(String[] words) {
        // Calls made before initView has filled the arrays are ignored.
        if (mItems == null) {
            return;
        }
        int num = words.length;
        // For example, 3 words give mShowNum 3, so slot 3 and separator 2 are hidden. The array
        // must hold at least one entry, because the second loop reads mSepImg[i - 1].
        mShowNum = num > 4 ? 4 : num;
        for (int i = 0; i < mShowNum; i++) {
            mItems[i].setVisibility(View.VISIBLE);
            tyTextViews[i].setText(words[i]);
        }
        for (int i = mShowNum; i < 4; i++) {
            // Hides the separator to the left of each hidden slot, so none trails the last visible
            // label.
            mSepImg[i - 1].setVisibility(View.GONE);
            mItems[i].setVisibility(View.GONE);
        }
    }

    public void setOnChangeListener(OnItemChangeListener li) {
        mListener = li;
    }

    public void setType(int type){
        mType=type;
        // Re-inflates a fresh row with every slot and separator back in its layout state, then
        // applies the new labels. mSelectedIndex and, for unmatched types, mShowNum keep their old
        // values.
        initView();
    }

    public void updateSelected() {
        for (int i = 0; i < mShowNum; i++) {
            if (i == mSelectedIndex) {
                tyTextViews[i].setBackgroundResource(selectedBg);
                // The selected slot gets a fixed colour value and the selected background; every
                // other visible slot gets white text and the unselected background.
                tyTextViews[i].setTextColor(-4098559);
            } else {
                tyTextViews[i].setBackgroundResource(unselectedBg);
                tyTextViews[i].setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 监听切换类型change
     */
    public interface OnItemChangeListener {
        public void changed(int start, int end);
    }

}
