/*
 * Feeds a GridView of app entries, where each cell shows an icon and the name from one UpdateVo.
 * getView recycles cells through AppViewHolder, tags the ImageView with the entry's image URL and
 * asks AsyncImageLoader for the bitmap. A bitmap returned at once is shown; otherwise, or when
 * there is no URL, a placeholder chosen by position is shown. When a load completes later,
 * AppImageCallback finds the ImageView in mGridView by that URL tag and fills it with changge or
 * the placeholder method here.
 */
package com.android.dazhihui.silver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.silver.util.AsyncImageLoader;
import com.android.dazhihui.vo.UpdateVo;
import com.obravan.dazhihui.R;

import java.io.File;
import java.util.List;

/**
 * 应用图标(GridView)适配器
 */
public class AppAdapter extends BaseAdapter {
	private String fileChildPath = ".dzh_cache";// SD卡子目录名
	private Context mContext;
	private List<UpdateVo> mList;
	private LayoutInflater inflater;
	GridView mGridView;
	private AsyncImageLoader asy;
	/**
	 * The storage state is read once, in the constructor, so every later getView picks the cache
	 * root from the state seen then, not the current one.
	 */
	private String sdState;

	public AppAdapter(Context mcontext, List<UpdateVo> mlist, GridView mGridView) {
		this.mContext = mcontext;
		this.mList = mlist;
		this.mGridView = mGridView;
		this.inflater = LayoutInflater.from(mContext);
		asy = new AsyncImageLoader();
		sdState = Environment.getExternalStorageState();

	}

	// 将图片载入BitmapDrawable
	final BitmapDrawable changge(Bitmap bm) {

		BitmapDrawable bd = new BitmapDrawable(bm);

		return bd;
	}

	/**
	 * Sets a placeholder icon by position: 0 and 2 get the silver icon and 1 gets the stock icon,
	 * while any other position leaves the ImageView as it is. AppImageCallback calls this when a
	 * load returns no bitmap.
	 */
	void setImageResourc(int i, ImageView image) {
		switch (i) {
		case 0:
			image.setImageResource(R.drawable.game_silver);
			break;
		case 1:
			image.setImageResource(R.drawable.game_stock);
			break;
		case 2:
			image.setImageResource(R.drawable.game_silver);
			break;
		}
	}

	private void setImageResourc(int i, AppViewHolder holder) {
		switch (i) {
		case 0:
			holder.image.setImageResource(R.drawable.game_silver);
			break;
		case 1:
			holder.image.setImageResource(R.drawable.game_stock);
			break;
		case 2:
			holder.image.setImageResource(R.drawable.game_silver);
			break;
		}
	}

	/*
	 * 重写获得个数
	 */
	public int getCount() {
		int conut = 0;
		// A null list and an empty list both give 0 cells.
		if (mList != null && mList.size() > 0) {
			conut = mList.size();
		}
		return conut;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;
		if (convertView == null) {
			holder = new AppViewHolder();
			convertView = inflater.inflate(R.layout.app_gridview_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.app_gridview_imag);
			holder.name = (TextView) convertView
					.findViewById(R.id.app_gridview_name);
			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}
		String mUrl = mList.get(position).getAppImgPath();
		// Tagging the view with the URL lets the callback find this exact view later; once a
		// recycled cell is re-tagged with another URL, an older load no longer finds it.
		holder.image.setTag(mUrl);
		if (mUrl != null) {
			String sdDir = null;
			// For example, with media mounted the directory is <external
			// root>/.dzh_cache/WindCloud/, and otherwise it is
			// /data/data/<package>/.dzh_cache/WindCloud/.
			if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {// 检查sd卡是否存在
				sdDir = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + fileChildPath + File.separator
						+ "WindCloud" + File.separator;

			} else {
				sdDir = "/data/data/" + mContext.getPackageName()
						+ File.separator + fileChildPath + File.separator
						+ "WindCloud" + File.separator;
			}

			File file = new File(sdDir);
			if (!file.exists())// 判断文件目录是否存在
			{
				file.mkdirs();
			}

			// 加载存储的图片
			Bitmap cacheImage = asy.loadDrawable(mUrl, sdDir,
					new AppImageCallback(this, position));
			if (cacheImage != null) {
				holder.image.setImageBitmap(cacheImage);
			} else {
				// 加载默认的图片
				setImageResourc(position, holder);
			}

		} else {

			// 加载默认的图片
			setImageResourc(position, holder);
		}

		// 名称不为空时显示应用名称
		if (mList.get(position).getAppName() != null
				&& !mList.get(position).getAppName().trim().equals("")) {

			holder.name.setText(mList.get(position).getAppName());

		}

		return convertView;
	}

}
