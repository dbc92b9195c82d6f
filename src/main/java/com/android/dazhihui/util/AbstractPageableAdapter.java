/*
 * Keeps a paged list for a ListView: items from each page build up in one list, and a footer view
 * is shown while a page is being fetched. dataLoaded appends a page, hides the footer and clears
 * the loading flag. When scrolling stops at the end of the list, no request is pending and fewer
 * than the maximum items are loaded, the footer is shown again and the next page is requested from
 * the hosting screen.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.view.StockInfoScreen;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class AbstractPageableAdapter<T> extends BaseAdapter implements OnScrollListener {
    private Context mContext;
    /**
     * True from the moment the footer is shown until dataLoaded runs, so a second scroll to the
     * bottom cannot start another request while one is pending.
     */
    private boolean isLoading;
    /**
     * Holds every page loaded so far; getCount and getItem read from it.
     */
    private ArrayList<T> mList = new ArrayList();
    /** 可见项列表的视图*/
    private ListView mListView;
    /** 显示加载更多的视图*/
    private View mLoadingView;
    /** 最大加载项数*/
    private int mMaxItems;
    
    public AbstractPageableAdapter(ListView view,Context context,int waitingRid) {
        super();
        mContext = context;
        mListView = view;
        mLoadingView = LayoutInflater.from(mContext).inflate(waitingRid, null);
        // The first page counts as in flight from construction, so scrolling cannot trigger a load
        // until the first dataLoaded call.
        showLoading(true);
    }
    
    /**设置加载更多视图是否显示*/
    private void showLoading(boolean show) {
        if (show) {
            isLoading = true;
            mListView.addFooterView(mLoadingView);
        } else {
            // Only removes the footer; the loading flag is cleared by dataLoaded itself.
            mListView.removeFooterView(mLoadingView);
        }
    }
    
    /** 数据加载完成的动作*/
    public void dataLoaded(ArrayList<T> list) {
        isLoading = false;
        ArrayList<T> sMList = mList;
        //返回的数据list为空，提示
        if (null==list && sMList.size() == 0) {
            sMList.clear();
            sMList.add((T) mContext.getString(R.string.dataisnull));
        } else {
            // The placeholder is dropped whenever it is the first item, even when list is null, so
            // a later empty result leaves the list empty.
            if (sMList.size()>0&& sMList.get(0).equals(mContext.getString(R.string.dataisnull))) {
                sMList.remove(0);
            }
            //加载更多处理
            if (list != null) {
                Iterator<T> it = list.iterator();
                while (it.hasNext()) {
                    sMList.add(it.next());
                }
            }
        }
        //加载结束，隐藏加载更多视图
        showLoading(false);
        notifyDataSetChanged();
    }

    public final Context getContext() {
        return mContext;
    }
    
    @Override
    public final int getCount() {
        return mList.size();
    }
    
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case OnScrollListener.SCROLL_STATE_IDLE:
                int maxItem = mMaxItems;
                int firstPosition = mListView.getFirstVisiblePosition();
                //滚动到列表底部且未加载完时，加载更多
                if (firstPosition + mListView.getChildCount() >= getCount() && !isLoading && getCount() < maxItem) {
                    showLoading(true);
                    ((StockInfoScreen)((WindowsManager)mContext)).send();
                }
            	break;
           default:
               break;
        }
    }
    
    /**
     * @param maxItems {@link #mMaxItems}
     */
    public void setMaxItems(int maxItems) {
        mMaxItems = maxItems;
    }
    
}
