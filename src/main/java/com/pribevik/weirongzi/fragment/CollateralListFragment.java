/*
 * Shows a read-only list of collateral entries taken from the hosting activity's launch intent.
 * onCreateView inflates the layout and keeps its ListView. onActivityCreated later reads the
 * "list_collinfo" extra and binds it through ReadOnlyCollateralAdapter, so the view must already
 * exist when the activity-created callback runs.
 */
package com.pribevik.weirongzi.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pribevik.weirongzi.IdRes;
import com.pribevik.weirongzi.LayoutRes;
import com.pribevik.weirongzi.adapter.ReadOnlyCollateralAdapter;
import com.pribevik.weirongzi.model.CollateralInfo;

import java.util.ArrayList;

public class CollateralListFragment extends Fragment {
	
	private ListView listView;
	private ReadOnlyCollateralAdapter adapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
	    // The extra is cast unchecked, so whatever list the activity stored under this key goes to
	    // the adapter as it is.
	    ArrayList<CollateralInfo> collateralList = (ArrayList<CollateralInfo>)getActivity().getIntent().getSerializableExtra("list_collinfo");
	    adapter = new ReadOnlyCollateralAdapter(getActivity(), collateralList);
	    listView.setAdapter(adapter);
		 
		super.onActivityCreated(savedInstanceState);
	}

	@Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
    }
	
    @SuppressLint("InflateParams")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        
        // The layout is inflated with a null parent, so the root's own layout attributes are not
        // resolved against the container.
        View view = inflater.inflate(LayoutRes.A, null);
        listView = (ListView) view.findViewById(IdRes.av);
		
        return view;
    }
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

}
