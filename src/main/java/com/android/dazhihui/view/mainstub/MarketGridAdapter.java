/*
 * Grid adapter that shows one cell per MarketVo in the list it was given. It inflates
 * ui_gridview_item only when no recycled view is supplied, and caches the cell's text view in a
 * GridViewHolder stored as the view's tag. Item ids are simply positions. Each cell shows the
 * market name cut to four characters plus an ellipsis, and that text is also written to the
 * fragment's textName field.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.List;

class MarketGridAdapter extends BaseAdapter{
	Context context;
	List<MarketVo> marketVos;
	
	final NewMarketHomeFragment fragment;

	public MarketGridAdapter(NewMarketHomeFragment newmarkethomefragment,Context context, List marketVos) {
		super();
		fragment = newmarkethomefragment;
		this.context = context;
		this.marketVos = marketVos;
	}
	
	public MarketVo getMarketVo(int position){  
        return marketVos.get(position);  
    }  
	
	 @Override  
	 public int getCount(){  
	     return marketVos.size();  
	 }  
	  
	 @Override  
	 public Object getItem(int position){  
	     return getMarketVo(position);  
	 }  
	  
	 @Override  
	 public long getItemId(int position){  
	     return position;  
	 }  

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;  
	    if(convertView == null){  
	        LayoutInflater inflater=LayoutInflater.from(context);  
	        convertView=inflater.inflate(R.layout.ui_gridview_item, parent, false);  
	        holder = new GridViewHolder(this);  
	        holder.textView = (TextView)convertView.findViewById(R.id.text);
	        convertView.setTag(holder);  
	    }else{  
	        holder=(GridViewHolder) convertView.getTag();  
	    }  
	      
	    // Names longer than four characters are shortened; for example, a six-character name keeps
	    // its first four characters followed by "...". textName ends up holding the text of the
	    // last cell built.
	    if(marketVos.get(position).getName().length()>4)
			fragment.textName = marketVos.get(position).getName().substring(0, 4)+"...";
		else
			fragment.textName = marketVos.get(position).getName();
	    holder.textView.setText(fragment.textName);  
	    return convertView;
	}
}
