/*
 * Shows MarketVo objects as single-line rows that contain only each item's name. The inflater is
 * created once from the context in the constructor and reused for every new row. getItem returns
 * MarketVo instead of Object, so callers need no cast. The list is stored as given and must be
 * non-null, since getCount reads its size directly.
 */
package com.android.dazhihui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.model.MarketVo;
import com.obravan.dazhihui.R;

import java.util.List;

public class MarketVoListAdapter extends BaseAdapter
{

    private List<MarketVo> mVos;
    private LayoutInflater mInflater;

    public MarketVoListAdapter(Context ctx, List<MarketVo> vos)
    {
        mInflater = LayoutInflater.from(ctx);
        this.mVos = vos;
    }

    @Override
    public int getCount()
    {
        return mVos.size();
    }

    @Override
    public MarketVo getItem(int pos)
    {
        return mVos.get(pos);
    }

    @Override
    public long getItemId(int pos)
    {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup)
    {
        LabelHolder holder;
        // New rows are inflated and their one TextView is cached in a holder; recycled rows get
        // the holder back from their tag.
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.ui_popup_list_item, null);
            holder = new LabelHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }
        else
        {
            holder = (LabelHolder) convertView.getTag();
        }

        MarketVo vo = mVos.get(pos);
        holder.textView.setText(vo.getName());
        return convertView;
    }
}
