/*
 * Lists warning settings from Globe.sWarningSets in a ListView and handles adding and deleting
 * them. init, run from onActivityCreated, wires the add button and item clicks to listener
 * classes, attaches WarnListAdapter and asks the hosting WindowsManager activity to send the
 * warning-set request; requestDataAfterShow repeats that request and refreshes the adapter.
 * removeAllWarningSet collects every warning id into ids and opens confirmation dialog 101, while
 * dialog 102 confirms deleting a single set; every dialog listener is given this fragment. The
 * header gets the edit label and a WarnHeaderClickListener, and changeCurrentAdapter turns the
 * adapter's editMode off and restores that label once the list is empty.
 */
package com.android.dazhihui.view.main;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class MessageWarnFragment extends BaseFragment implements CustomHeader.TitleCreator{
    private View view;
    String[] strTitle = null;
    CustomHeader mTitle;
    private ListView mListView;
    private WarnAddClickListener mOnClickListener;
    private View addWarnSet;
    private WarnItemClickListener mMyOnItemClickListener;
    private TextView titleRight;
    WarnListAdapter currentAdapt;
    /**
     * Warning ids collected by removeAllWarningSet before dialog 101 is shown.
     */
    int[] ids = null;
    /**
     * Only dialog 102 is kept in this field; dialog 101 is shown without a reference.
     */
    AlertDialog mDialogToDel;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.message_warn_fragment, null);
        return view;
    }
    private void init(){
        strTitle = this.getResources().getStringArray(R.array.message_warning_set);
        // Makes sure a list exists before the adapter is attached and the request is sent.
        if (Globe.sWarningSets == null) {
            Globe.sWarningSets = new ArrayList<>();
        }
        mListView = (ListView)view.findViewById(R.id.message_warn_listview);
        mOnClickListener = new WarnAddClickListener(this);
        addWarnSet = view.findViewById(R.id.add_warn_set);
        addWarnSet.setOnClickListener(mOnClickListener);
        currentAdapt = new WarnListAdapter(this);
        //请求预警列表。
        ((WindowsManager)getActivity()).sendWarningSet();
        mListView.setAdapter(currentAdapt);
        addWarnSet.setVisibility(View.VISIBLE);
        mMyOnItemClickListener = new WarnItemClickListener(this);
        mListView.setOnItemClickListener(mMyOnItemClickListener);
    }

    @Override
    public void httpCompleted(Response response) {
    }

    @Override
    public void clearDataBeforeShow() {
        // Only sets the flag; the warning list itself is requested again in requestDataAfterShow.
        needReInit = true;
    }

    /**
     * Any id other than 101 or 102 shows nothing.
     */
    final void onCreateDialog(int mCurrentDialogId) {
        if (mCurrentDialogId == 101) {
            new AlertDialog.Builder(getActivity()).setIcon(R.drawable.alert_dialog_icon).setTitle(R.string.delete_all_warnsets)
            .setPositiveButton(R.string.confirm, new WarnDeleteOkListener(this))
            .setNegativeButton(R.string.cancel, new WarnResetIdsListener(this))
            .show();
        }else if (mCurrentDialogId == 102) {
            mDialogToDel = new AlertDialog.Builder(getActivity())
            .setIcon(R.drawable.alert_dialog_icon)
            .setTitle(R.string.delete_this_warnset)
            .setPositiveButton(R.string.confirm, new WarnDeleteOkClickListener(this))
            .setNegativeButton(R.string.cancel, new WarnResetIdsClickListener(this))
            .show();
        }
    }
    @Override
    public void refresh() {
    }
    public void removeAllWarningSet() {
        // With no sets there is no dialog, and ids keeps its earlier value.
        if (Globe.sWarningSets == null || Globe.sWarningSets.size() == 0){
            return ;
        }
        //弹框
        ids = new int[Globe.sWarningSets.size()];
        for (int i = 0; i < Globe.sWarningSets.size(); i++) {
            ids[i] = Globe.sWarningSets.get(i).getmWarningId();
        }
        onCreateDialog(101);


    }
    public void changeCurrentAdapter() {
        try {
            // The try block also catches a failure such as mTitle still being null when getTitle
            // has not yet been called.
            currentAdapt.notifyDataSetChanged();
            currentAdapt.notifyDataSetInvalidated();
            if (currentAdapt.getCount() <= 0) {
                currentAdapt.editMode = false;
                mTitle.setRightText(getString(R.string.bianji));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void getTitle(CustomHeader mTitle) {
        // Stored so changeCurrentAdapter can reset the right-hand text later.
        this.mTitle = mTitle;
        
    }
    @Override
    public void createTitleObj(Context context, CustomHeader.TitleObjects mTitle) {
        mTitle.style = 16680;
        mTitle.mTitle = context.getResources().getString(R.string.gjyj);
        mTitle.mRightStr = context.getResources().getString(R.string.bianji);
        mTitle.mListener = new WarnHeaderClickListener(this);
    }
    @Override
    public void requestDataAfterShow() {
            ((WindowsManager)getActivity()).sendWarningSet();
            try{
                // The adapter is refreshed only while the list still shows currentAdapt; any
                // exception is swallowed.
                if(mListView.getAdapter() == currentAdapt){
                    Functions.Log("=======current");
                    currentAdapt.notifyDataSetChanged();
                    currentAdapt.notifyDataSetInvalidated();
                }
            }catch(Exception e){}
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }
}
