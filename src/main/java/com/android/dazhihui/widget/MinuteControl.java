/*
 * Inflates a layout holding a MinuteCtrl, a MenuItemView, a MinuteWordsCtrl and a separator image,
 * attaches listener objects to the menu and the MinuteWordsCtrl, and adds the layout as a child.
 * setStockType is the main entry point. It forwards the type and market to the child controls,
 * then picks the menu's visibility and a MinuteCtrl mode from fixed sets of type and market codes.
 * The constructor casts the Context to WindowsManager, so this view can only be created with a
 * context of that type. setCode and setAttach just store their arguments.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteFragment;
import com.obravan.dazhihui.R;

public class MinuteControl extends RelativeLayout{
    public MinuteCtrl mMinuteCtrl;
    public MenuItemView minutewordsMenu;
    public ImageView minutewordssep;
    public MinuteWordsCtrl minWCtrl;
    public ImageButton minuteBtn;
    private MinuteFragment mMinFragment;
    String mStockCode;
    private int mStockType;// stock type
    private int mStockMarket;
    protected WindowsManager application;
    protected DisplayMetrics mDisplayMetrics = null;

 /**
  * Created with this instance during field initialisation, before the constructor body runs, and
  * attached to the menu in initView.
  */
 private MenuItemView.OnChangeListener listener = new MinuteMenuChangeListener(this);
 
    public MinuteControl(Context context) {
        // Both shorter constructors delegate to the three-argument one with null attrs and style
        // 0, so setup happens in one place.
        this(context, null, 0);
    }

    public MinuteControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MinuteControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A context that is not a WindowsManager causes a ClassCastException here.
        application = (WindowsManager) context;
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mDisplayMetrics = new DisplayMetrics();
        // Fills mDisplayMetrics with the default display's size and density.
        manager.getDefaultDisplay().getMetrics(mDisplayMetrics);

        initView();
    }

    private boolean getCurLimit(String curCode) {
        int market = Functions.getMarket(curCode);
        boolean flag = false;
        if (market == 1) {
            flag = (int) ((Globe.limits >>> 7) & 0x01L) == 1 ? true : false;
        } else if (market == 0) {
            flag = (int) ((Globe.limits >>> 7) & 0x01L) == 1 ? true : false;
        }
        return flag;
    }

    private void initView() {
        View mainLayout = LayoutInflater.from(getContext()).inflate(R.layout.minute_ctrl, null);

        mMinuteCtrl = (MinuteCtrl) mainLayout.findViewById(R.id.minutectrl);
        minutewordsMenu = (MenuItemView) mainLayout.findViewById(R.id.minutewordsMenu);
        minWCtrl = (MinuteWordsCtrl) mainLayout.findViewById(R.id.minutewordsctrl);
        minutewordssep = (ImageView) mainLayout.findViewById(R.id.minutewordssep);

        minutewordsMenu.setOnChangeListener(listener);
        minWCtrl.setModeChangeListener(new MinuteWordsModeListener(this));

        addView(mainLayout);
    }

    public void setAttach(MinuteFragment minFragment) {
        mMinFragment = minFragment;
    }
    
    public void setCode(String code) {
        mStockCode = code;
    }
    
    public void setStockType(int type, int market) {
        // The child controls receive the type and market before the branch, so they are updated
        // even for types that hide the menu.
        minWCtrl.setType(type);
        mMinuteCtrl.setStockType(type);
        minWCtrl.setMarket(market);
        mStockType = type;
        mStockMarket = market;

        // Types 1, 2, 3, 5, 10, 11, 12, 15, 16 and 18 show the menu and separator. Every other
        // type hides both and sets mode 1.
        switch (mStockType) {
        case 1:
        case 2:
        case 3:
        case 5:
        case 10:
        case 11:
        case 12:
        case 15:
        case 16:
        case 18:
            minutewordsMenu.setVisibility(View.VISIBLE);
            minutewordssep.setVisibility(View.VISIBLE);
            // Markets 2 and 14 use mode 1 and every other market uses mode 3. For example, type 1
            // on market 2 gives mode 1, and on market 0 gives mode 3. The menu type becomes 10 in
            // both cases.
            switch (mStockMarket) {
            case 2:
            case 14:
                // setType is skipped when the menu already has type 10, so repeated calls with the
                // same codes do not call it again.
                if (minutewordsMenu.getType() != 10) {
                    minutewordsMenu.setType(10);
                }
                mMinuteCtrl.setMode(1);
                break;
            default:
                if (minutewordsMenu.getType() != 10) {
                    minutewordsMenu.setType(10);
                }
                mMinuteCtrl.setMode(3);
                break;
            }
            break;
        default:
            minutewordsMenu.setVisibility(View.GONE);
            minutewordssep.setVisibility(View.GONE);
            mMinuteCtrl.setMode(1);
            break;
        }
    }
}
