package com.android.dazhihui.view.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.NewPopVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A side news menu that shows Globe.popVos through NewsLeftAdapter. If the shared list is empty
 * when the activity is created, it seeds Globe.popVos and the two home-page title lists from
 * bundled string arrays. It then replaces all three from a server reply with comm id 907 in
 * httpCompleted. Both paths end with mAdapter.refreshData(), because the adapter only redraws from
 * a fresh snapshot. Cell clicks arrive at changeToRightFragment as flat entry indexes.
 */
public class NewsListLeft extends BaseFragment {
	private ListView mListView;
	private NewsLeftAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Sets the screen id that this fragment inherits from BaseFragment.
		screenId = 6003;
		View view = inflater.inflate(R.layout.layout_news_list_left, null);
		mListView = (ListView) view.findViewById(R.id.news_left_list);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter is attached before seeding, so the refreshData call after the loop is what
		// makes the seeded entries appear.
		mAdapter = new NewsLeftAdapter(this, getActivity());
		mListView.setAdapter(mAdapter);
		if (Globe.popVos == null || Globe.popVos.size() == 0) {
			Globe.homePageTitleName = new ArrayList<String>();
			Globe.homePageTitleUrl = new ArrayList<String>();
			Globe.popVos = new ArrayList<NewPopVo>();
			String[] names = getResources()
					.getStringArray(R.array.news_title_name);
			String[] urls = getResources().getStringArray(R.array.news_title_url);
			// Exactly the first nine entries are used, so both string arrays and GameConst.ids
			// must each hold at least nine items. Otherwise an ArrayIndexOutOfBoundsException
			// stops the seeding partway through.
			for (int i = 0; i < 9; i++) {
				Globe.homePageTitleName.add(names[i]);
				String url = urls[i];
				// relative entries are resolved against the news host
				if (url.indexOf("http://news.example") == -1) {
					url = "http://news.example/" + urls[i];
				}
				Globe.homePageTitleUrl.add(url);
				NewPopVo vo = new NewPopVo();
				vo.setName(names[i]);
				vo.setUrl(url);
				vo.setImgId(GameConst.ids[i]);
				Globe.popVos.add(vo);
			}
			mAdapter.refreshData();
		}
	}

	@Override
	public void requestDataAfterShow() {
	}

	@Override
	public void clearDataBeforeShow() {
	}

	final void changeToRightFragment(int position) {
	}

	@Override
	public void httpCompleted(Response response) {
		// Expects a JSON array whose first element has "data", holding a "homePage" and a
		// "partPage" array. The Globe lists are replaced only after the whole response parses,
		// so an error leaves them as they were.
		if (response.getCommId() == 907) {
			byte[] data = response.getData();
			try {
				// A null body makes the String constructor throw. The broad catch below absorbs
				// that failure along with any JSON error.
				String result = new String(data, "utf-8");
				JSONArray array = new JSONArray(result);
				JSONObject object = array.getJSONObject(0);
				JSONObject contentObj = object.getJSONObject("data");
				JSONArray homePageArray = contentObj.getJSONArray("homePage");
				ArrayList<String> titleNames = new ArrayList<String>();
				ArrayList<String> titleUrls = new ArrayList<String>();
				for (int i = 0; i < homePageArray.length(); i++) {
					object = homePageArray.getJSONObject(i);
					titleNames.add(object.getString("keyname")
							.trim());
					titleUrls.add(object.getString("keyurl").trim());
				}
				JSONArray partPageArray = contentObj.getJSONArray("partPage");
				ArrayList<NewPopVo> popVos = new ArrayList<NewPopVo>();
				for (int i = 0; i < partPageArray.length(); i++) {
					NewPopVo vo = new NewPopVo();
					object = partPageArray.getJSONObject(i);
					vo.setName(object.getString("keyname").trim());
					vo.setUrl(object.getString("keyurl").trim());
					// The adapter uses this image id only for positions below GameConst.ids.length
					// and draws icon_common for the rest.
					vo.setImgId(object.getInt("imgid"));
					popVos.add(vo);
				}
				// Swaps in whole new lists instead of changing the shared ones in place. The
				// home-page title lists are stored for other readers, and only popVos feeds this
				// adapter.
				Globe.homePageTitleName = titleNames;
				Globe.homePageTitleUrl = titleUrls;
				Globe.popVos = popVos;
				mAdapter.refreshData();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
