package com.android.dazhihui.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.base.IResponseDispatcher;
import com.android.dazhihui.view.screen.NewMainScreen.NetProcessor;
import com.android.dazhihui.widget.FundTitle;
import com.android.dazhihui.widget.MenuItemView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * One fund: a title with the list values passed in ("values") and next/previous arrows, a menu of
 * five pages (trend, profile, holdings, shares, structure, see FundMenuChangeListener) and a frame
 * showing the chosen page fragment. Replies go to the registered page whose fragment id they carry.
 */
public class FundScreen extends WindowsManager implements IResponseDispatcher {
    boolean mIsCurrency;
    private FundTitle mTitle;
    private MenuItemView mMenu;
    private FragmentManager mFragmentManager;
    private BaseFragment mCurrentFragment;
    private ArrayList<NetProcessor> mNetProcessor = new ArrayList<NetProcessor>();

    @Override
    public void init() {
        screenId = 2610;
        Bundle extras = getIntent().getExtras();
        String[] values = null;
        if (extras != null) {
            stockCode = extras.getString("code");
            stockName = extras.getString("name");
            values = extras.getStringArray("values");
            mIsCurrency = extras.getBoolean("is_currency", false);
        }
        setContentView(R.layout.fund_screen_layout);
        mTitle = (FundTitle) findViewById(R.id.fund_title);
        mTitle.setData(stockName, stockCode, values);
        mTitle.setCallback(new FundTitleListener(this));
        mMenu = (MenuItemView) findViewById(R.id.fund_menu);
        FundMenuChangeListener listener = new FundMenuChangeListener(this);
        mMenu.setOnChangeListener(listener);
        mFragmentManager = getSupportFragmentManager();
        // The first page is the trend.
        listener.changed(mMenu.getType(), 0);
    }

    /**
     * Shows the page of clazz in the frame; one instance per class, refreshed with the new args when
     * it is already added.
     */
    public void switchFrame(Class<? extends BaseFragment> clazz, Bundle args) {
        BaseFragment fragment = (BaseFragment) mFragmentManager.findFragmentByTag(clazz.getSimpleName());
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            transaction.hide(mCurrentFragment);
        }
        if (fragment == null) {
            fragment = (BaseFragment) Fragment.instantiate(this, clazz.getName(), args);
        }
        fragment.setParams(args);
        if (!fragment.isAdded()) {
            transaction.add(R.id.fund_frame, fragment, clazz.getSimpleName());
        } else {
            fragment.refresh();
        }
        transaction.show(fragment);
        transaction.commit();
        mCurrentFragment = fragment;
    }

    /**
     * 0 next, 1 previous fund of the list the screen was opened from (Globe.fundCodeArray: rows of
     * name, four values, ..., code last), wrapping round.
     */
    public void goToNextStock(int type) {
        if (Globe.fundCodeArray == null || Globe.fundCodeArray.size() == 0) {
            return;
        }
        int size = Globe.fundCodeArray.size();
        Globe.fundCodeArrayIndex = type == 0 ? (Globe.fundCodeArrayIndex + 1) % size : (Globe.fundCodeArrayIndex + size - 1) % size;
        String[] row = Globe.fundCodeArray.elementAt(Globe.fundCodeArrayIndex);
        String[] values = new String[4];
        for (int i = 0; i < values.length; i++) {
            values[i] = i + 1 < row.length ? row[i + 1] : "";
        }
        Bundle b = new Bundle();
        b.putString("code", row[row.length - 1]);
        b.putString("name", row[0]);
        b.putStringArray("values", values);
        b.putBoolean("is_currency", mIsCurrency);
        changeTo(FundScreen.class, b);
        finish();
    }

    @Override
    public void registserProcessor(NetProcessor processor) {
        if (!mNetProcessor.contains(processor)) {
            mNetProcessor.add(processor);
        }
    }

    @Override
    public void unRegisterProcessor(NetProcessor processor) {
        mNetProcessor.remove(processor);
    }

    @Override
    public void httpCompleted(Response response) {
        for (int i = 0; i < mNetProcessor.size(); i++) {
            if (mNetProcessor.get(i).getProcessorId() == response.getFragmentId()) {
                mNetProcessor.get(i).httpCompleted(response);
            }
        }
    }
}
