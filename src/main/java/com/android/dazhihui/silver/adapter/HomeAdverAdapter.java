/*
 * Feeds a ViewFlow of home-page adverts, one image per HomeAdvVo, taking the URL from getmAdinfo.
 * getView recycles cells through HomeAdverViewHolder, tags the ImageView with that URL and asks
 * AsyncImageLoader for the bitmap. HomeAdverImageCallback later finds the view in mViewFlow by the
 * same tag. Unlike AppAdapter there is no placeholder, so a cell gets an image only from a bitmap
 * returned at once or from the callback.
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
import android.widget.ImageView;

import com.android.dazhihui.silver.util.AsyncImageLoader;
import com.android.dazhihui.silver.vo.HomeAdvVo;
import com.android.dazhihui.widget.ViewFlow;
import com.obravan.dazhihui.R;

import java.io.File;
import java.util.List;

/**
 * 首页广告适配器
 */
public class HomeAdverAdapter extends BaseAdapter {
	private String fileChildPath = ".dzh_cloudtrade_cache";//SD卡子目录名;
	private Context mContext;
	private List<HomeAdvVo> mList;
	private LayoutInflater inflater;
	ViewFlow mViewFlow;
	private AsyncImageLoader asy;
	private String sdState;
	

	public HomeAdverAdapter(Context mcontext, List<HomeAdvVo> mlist,
			ViewFlow mViewFlow) {
		this.mContext = mcontext;
		this.mList = mlist;
		this.mViewFlow = mViewFlow;
		this.inflater = LayoutInflater.from(mContext);
		this.asy = new AsyncImageLoader();
		// The state is read once here, and getView chooses the cache root from this saved value.
		sdState = Environment.getExternalStorageState();
	}

	// 将图片载入BitmapDrawable
	final BitmapDrawable changge(Bitmap bm) {

		BitmapDrawable bd = new BitmapDrawable(bm);

		return bd;
	}

	/*
	 * 重写获得个数
	 */
	public int getCount() {
		int conut = 0;
		// A null list and an empty list both count as 0 adverts.
		if (mList != null && mList.size() > 0) {
			conut = mList.size();
		}
		return conut;
	}

	/**
	 * Both the item and its id are simply the position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		HomeAdverViewHolder holder;
		if (convertView == null) {
			holder = new HomeAdverViewHolder();
			convertView = inflater.inflate(R.layout.homegame_adver_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.homegame_adver_itemimg);
			convertView.setTag(holder);
		} else {
			holder = (HomeAdverViewHolder) convertView.getTag();
		}

		String mUrl = mList.get(position).getmAdinfo();
		// The tag is the key the callback uses to find this view; a recycled cell re-tagged with
		// another URL is not touched by an older load.
		holder.image.setTag(mUrl);
		if (mUrl != null) {
			String sdDir = null;
			if (sdState.equals(android.os.Environment.MEDIA_MOUNTED)) {// 检查sd卡是否存在
				sdDir = Environment.getExternalStorageDirectory().getPath()
						+ File.separator + fileChildPath + File.separator+"WindCloud"+File.separator;

			} else {
				// Without mounted external storage, the cache falls back to
				// /data/data/<package>/.dzh_cloudtrade_cache/WindCloud/.
				sdDir = "/data/data/" + mContext.getPackageName()
						+ File.separator + fileChildPath + File.separator+"WindCloud"+File.separator;
			}
			
			File file = new File(sdDir);
			if (!file.exists())// 判断文件目录是否存在
			{
				file.mkdirs();
			}

			// 加载存储的图片
			Bitmap cacheImage = asy.loadDrawable(mUrl, sdDir,
					new HomeAdverImageCallback(this));
			if (cacheImage != null) {
				holder.image.setImageBitmap(cacheImage);
			}
		}

		return convertView;
	}

}
