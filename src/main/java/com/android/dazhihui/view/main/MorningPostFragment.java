/*
 * Shows a list of morning post items loaded from a JSON endpoint. When the activity is created,
 * init sets the screen id, builds an image fetcher with a memory-backed cache, finds the list
 * view, attaches an adapter and sends one request with comm id 941. When that response arrives,
 * httpCompleted decodes the UTF-8 body into the shared JpMornPostVo, hands its data list to the
 * adapter and scrolls to the top. init needs layoutView from onCreateView, and
 * requestDataAfterShow runs it again, rebuilding the fetcher and adapter before requesting fresh
 * data.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.JpMornPostVo;
import com.android.dazhihui.widget.CustomHeader;
import com.obravan.dazhihui.R;

import java.io.UnsupportedEncodingException;

/**
 * 股市晨报页面
 */
public class MorningPostFragment extends BaseFragment implements CustomHeader.TitleCreator {
	private static final String sTAG = "MorningPostScreen";
	private String titleName;
	private CustomHeader mTitle;

	private ListView mTodayMornPostList;
	private MorningPostAdapter mTodayMornPostAdapter;
	private String urlOne = "http://mnews.example/wap/data/topicnews/today.json";
	ImageFetcher mImageFetcher;
	JpMornPostVo mTodayDataVo;
	private View layoutView;

	private void findAllComponent() {
		mTodayMornPostList = (ListView) layoutView.findViewById(R.id.morningpost_list);
		// Row clicks go to a separate listener that is given this fragment.
		mTodayMornPostList.setOnItemClickListener(new MorningPostFragmentItemClickListener(this));
	}

	private void initData() {

		mTodayMornPostAdapter = new MorningPostAdapter(this);
		// The adapter is attached before the request goes out, so the response always has an
		// adapter to fill.
		mTodayMornPostList.setAdapter(mTodayMornPostAdapter);
		// Comm id 941 is the value httpCompleted matches to pick the buffer and adapter.
		requestByUrl(urlOne, 941);

	}

	private void requestByUrl(String url, int commId) {
		// The value object is created once and reused, so every response decodes into the same
		// instance.
		if (mTodayDataVo == null) {
			mTodayDataVo = new JpMornPostVo();
		}
		// screenId must already be set by init, because it is passed into the request here.
		Request mynewsReq = new Request(url, commId, screenId);
		sendRequest(mynewsReq, true);
	}

	@Override
	public void httpCompleted(Response response) {
		JpMornPostVo mJpMornPostVo = null;
		MorningPostAdapter mMornPostAdapter = null;
		byte[] data = null;
		// Only a response with comm id 941 selects the buffer, value object and adapter used
		// below.
		if (response.getCommId() == 941) {// 获取当天晨报
			data = response.getData();
			mJpMornPostVo = mTodayDataVo;
			mMornPostAdapter = mTodayMornPostAdapter;
		}
		
		try {
			mJpMornPostVo.decode(new String(data, "utf-8"));
			mMornPostAdapter.setItems(mJpMornPostVo.getDataList());
			// Scrolls back to the first row after each refresh of the items.
			mTodayMornPostList.setSelection(0);
			

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

	}

	public void init() {
		this.screenId = 21001;
		ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "morningpostimages");
		// 0.125f gives the memory cache an eighth of the share that setMemCacheSizePercent
		// measures.
		cacheParams.setMemCacheSizePercent(getActivity(), 0.125f);
		int width = getResources().getDimensionPixelSize(R.dimen.dip92);
		int height = getResources().getDimensionPixelSize(R.dimen.dip92);
		mImageFetcher = new ImageFetcher(getActivity(), width, height);
		// This drawable is shown until each image has loaded.
		mImageFetcher.setLoadingImage(R.drawable.icon);// 加载图片之前的默认图片
		mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);

		// findAllComponent must run first, since initData sets the adapter on the list view it
		// finds.
		findAllComponent();
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layoutView = inflater.inflate(R.layout.morningpost_layout, null);
		return layoutView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Called here rather than in onCreateView because init needs both getActivity() and the
		// inflated layoutView.
		init();
	}

	@Override
	public void createTitleObj(Context context, CustomHeader.TitleObjects titleObjs) {
		titleObjs.style = 8744;
		titleName = context.getResources().getString(R.string.decision_ydzt);
		titleObjs.mTitle = titleName;
		titleObjs.isTitleChangedAuto = false;
	}

	@Override
	public void getTitle(CustomHeader bar) {
		mTitle = bar;
	}

	@Override
	public void httpException(Exception e) {

	}

	@Override
	public void clearDataBeforeShow() {
	}

	@Override
	public void requestDataAfterShow() {
		// Each show repeats the whole setup, so a new fetcher and adapter replace the old ones
		// before a new request goes out.
		init();
	}

	@Override
	public void update() {
	}
}
