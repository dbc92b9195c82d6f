/*
 * Lists today's topics. init sets the screen id, prepares an image fetcher with its own cache,
 * binds the list and its adapter, and requests a fixed url as command 941. httpCompleted decodes
 * the UTF-8 response into mTodayDataVo, gives its items to the adapter and moves the list back to
 * the first row. Item clicks go to MorningPostItemClickListener and header actions go to
 * MorningPostHeaderListener.
 */
package com.android.dazhihui.view;

import android.content.Context;
import android.view.Menu;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.vo.JpMornPostVo;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;

/**
 * Description: 异动主题
 */
public class MorningPostScreen extends WindowsManager implements TitleCreator{
	private static final String sTAG = "MorningPostScreen";
	private CustomHeader mTitle;
	private String titleName;
	private ListView mTodayMornPostList;
	private MorningPostAdapter mTodayMornPostAdapter;
	JpMornPostVo mTodayDataVo;
	ImageFetcher mImageFetcher;
	private String urlOne = "http://news.example/wap/data/topicnews/today.json";
	

	@Override
	public void clean() {
	}

	@Override
	public void createTitleObj(Context context, TitleObjects title) {
		title.style = 8744;
		titleName = context.getResources().getString(R.string.decision_ydzt);
		title.mTitle = titleName;
		title.isTitleChangedAuto = false;
		title.mListener = new MorningPostHeaderListener(this);

	}

	@Override
	public void destroy() {
	}

	@Override
	public void getTitle(CustomHeader title) {
		mTitle = title;
	}	

	@Override
	public void httpCompleted(Response response) {
		// Picks the value object and adapter by command id. Only 941 is mapped, to mTodayDataVo
		// and mTodayMornPostAdapter.
		byte[] responseByte = null;
		int commId = response.getCommId();
		JpMornPostVo mVo = null;
		MorningPostAdapter mAdapter = null;
		if (commId == 941) {
			responseByte = response.getData();
			mVo = mTodayDataVo;
			mAdapter = mTodayMornPostAdapter;
		}
		try {
			String str = new String(responseByte,"utf-8");
			mVo.decode(str);
			mAdapter.setItems(mVo.getDataList());
			mTodayMornPostList.setSelection(0);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void httpException(Exception response) {
	}

	@Override
	public void init() {
		// Set before initData, so the request built in requestByUrl carries this screen id.
		screenId = 21001;
		setContentView(R.layout.morningpost_layout0);
		// Images use a cache named morningpostimages whose memory part is given 0.125, an eighth,
		// as its size share. Thumbnails use the dip92 size in both dimensions, and the app icon is
		// shown while an image loads.
		ImageCacheParams cacheParams = new ImageCacheParams(this, "morningpostimages");
		cacheParams.setMemCacheSizePercent(this, 0.125f);
		int imageThumbSize = getResources().getDimensionPixelSize(R.dimen.dip92);
		int imageThumbSize1 = getResources().getDimensionPixelSize(R.dimen.dip92);
		mImageFetcher = new ImageFetcher(this, imageThumbSize, imageThumbSize1);
		mImageFetcher.setLoadingImage(R.drawable.icon);
		mImageFetcher.addImageCache(getSupportFragmentManager(), cacheParams);
		findAllComponent();
		initData();
	}
	
	private void findAllComponent() {
		mTodayMornPostList = (ListView) findViewById(R.id.morningpost_list);
		mTitle = (CustomHeader) findViewById(R.id.morinigpost_upbar);	
		mTitle.create(this, this);		
		mTodayMornPostList.setOnItemClickListener(new MorningPostItemClickListener(this));
	}
	
	final void initData() {
		// The adapter must be on the list before the request is sent, because httpCompleted fills
		// it.
		mTodayMornPostAdapter = new MorningPostAdapter(this);
		mTodayMornPostList.setAdapter(mTodayMornPostAdapter);	
		requestByUrl(urlOne, 941);
	}

	@Override
	public void onCreateOptionMenu(Menu menu) {
	}

	@Override
	public void onOptionMenuSelect(int item) {
	}
	
	@Override
	public void update() {
	}
	
	private void requestByUrl(String url, int commId) {
		// Creates mTodayDataVo on first use, before the request goes out, so httpCompleted has an
		// object to decode into.
		if (mTodayDataVo == null) {
			mTodayDataVo = new JpMornPostVo();
		}
		Request request = new Request(url, commId, screenId);
		sendRequest(request, true);
	}
}
