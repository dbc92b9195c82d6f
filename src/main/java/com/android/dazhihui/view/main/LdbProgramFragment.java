/*
 * Shows a live program screen: an expert header (title, name, viewpoint, avatar) filled from
 * LdbDataManager, and a paged list of comment rows fetched as JSON inside a struct request. init
 * runs from onActivityCreated, after onCreateView has inflated view and getTitle has stored
 * mTitle. It sends two requests: the info request, whose reply with comm id 937 is decoded into
 * the data manager and redrawn by setData, and the list request, whose 3005 reply httpCompleted
 * parses into itemList. Paging state (mPage, type, next, itemSize) is shared by onClick,
 * OnChildClick and httpCompleted; type 0 replaces the list and type 1 appends a page.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.DzhApplication;
import com.android.dazhihui.GameConst;
import com.android.dazhihui.image.ImageCache.ImageCacheParams;
import com.android.dazhihui.image.ImageFetcher;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.rms.LdbDataManager;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.vo.ldb.LdbListJsonHeader;
import com.android.dazhihui.vo.ldb.LdbListReqVo;
import com.android.dazhihui.vo.ldb.LdbListVo;
import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.vo.news.HeaderField;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.OnChildClickedListener;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.CustomScrollView;
import com.android.dazhihui.widget.KeywordView;
import com.android.dazhihui.widget.NoScrollListView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LdbProgramFragment extends BaseFragment implements OnClickListener, OnChildClickedListener, TitleCreator {
    /**
     * Minimum gap in milliseconds between info refreshes in update(); 30000 ms is 30 seconds.
     */
    private static final int REFRESH_DELAY = 30000;
    private TextView current;
    private LdbDataManager dataApp;
    private ImageView expertIcon;
    private TextView expertName;
    private TextView guestView;
    /**
     * Every comment row loaded so far across pages; a type 0 reply replaces it and a type 1 reply
     * appends to it.
     */
    private ArrayList<LdbListVo> itemList;
    private ProgramCommentAdapter mAdapter;
    private ImageFetcher mImageFetcher;
    KeywordView mKeywordView;
    private ListView mListView;
    private int mPage = 1;
    private CustomScrollView mScrollview;
    private CustomHeader mTitle;
    private View markBtn;
    private Button moreBtn;
    /**
     * Page number for the following request, taken from the last reply header; null, empty or "0"
     * means there is no further page.
     */
    private String next;
    private int pageSize = 20;
    private TextView startTv;
    /**
     * 0 means the pending list reply replaces itemList and scrolls to the top; 1 means it appends
     * a page.
     */
    private int type = 0;
    private View view;
    private ArrayList<LdbStocksVo> stockItems;
    private ArrayList<LdbUserInfoVo> userItems;
    /**
     * Count of rows already indexed into stockObj, so a new page's stock objects go in at keys
     * starting from this offset.
     */
    private int itemSize = 0;
    ArrayList<String> stockCode = new ArrayList();
    ArrayList<String> stockName = new ArrayList();
    /**
     * Stock JSON of each row, keyed by the row's position in itemList.
     */
    HashMap<Integer, JSONObject> stockObj = new HashMap();
    int mExpertColor = -2236963;
    int mStockColor = -2236963;
    /**
     * Time of the last info refresh made by update(); it starts at 0, so the first update() call
     * refreshes.
     */
    private long oldTime = 0;
    private long newTime = 0;
    private int proType = 3;
    private boolean isAlarm = false;

    public LdbProgramFragment() {}

    /**
     * Uses both view and mTitle, so it must run after onCreateView and getTitle have set them.
     */
    private void init() {
        Bundle b = getActivity().getIntent().getExtras();
        if (b != null)
            isAlarm = b.getBoolean("isAlarm");
        ImageCacheParams cacheParams = new ImageCacheParams(getActivity(), "ldbExpertimages");
        cacheParams.setMemCacheSizePercent(getActivity(), 0.125f);
        int imgW = getResources().getDimensionPixelSize(R.dimen.dip60);
        int imgH = getResources().getDimensionPixelSize(R.dimen.dip80);
        mImageFetcher = new ImageFetcher(getActivity(), imgW, imgH);
        mImageFetcher.setLoadingImage(R.drawable.icon);
        mImageFetcher.addImageCache(getActivity().getSupportFragmentManager(),
                cacheParams);
        expertIcon = (ImageView) view.findViewById(R.id.ldbExpertIcon);
        expertName = (TextView) view.findViewById(R.id.ldbExpertName);
        current = (TextView) view.findViewById(R.id.ldbCurrent);
        startTv = (TextView) view.findViewById(R.id.ldbStartTv);
        markBtn = view.findViewById(R.id.ldbMarkBtn);
        guestView = (TextView) view.findViewById(R.id.viewpoint);
        mListView = (NoScrollListView) view.findViewById(R.id.listView);
        moreBtn = (Button) view.findViewById(R.id.moreBtn);
        mScrollview = (CustomScrollView) view.findViewById(R.id.scrollview);
        mScrollview.setFillViewport(true);
        markBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        mTitle.create(getActivity(), this);
        mKeywordView = new KeywordView(getActivity(), 1);
        Functions.statisticsUserAction("", 1134);
        dataApp = DzhApplication.getAppInstance().getLdbDataManager();
        // Both branches call setData so cached data is shown before the network reply; the else
        // branch first loads the stored configuration from the file system.
        if (dataApp.dataIsExist()) {
            setData();
        } else {
            dataApp.loadFilesystemConfiguration();
            setData();
        }
        requestLdbInfo();
        sendGoldenLdbRequest();
    }

    private void requestLdbInfo() {
        sendRequest(new Request(GameConst.LDB_INFO_URL, 937, 21006), false);
    }

    /**
     * Builds a one-element JSON array holding a "data" request for page mPage of pageSize rows and
     * a "header" field, then sends it as struct request 3005 with a leading byte 2 before the JSON
     * bytes.
     */
    private void sendGoldenLdbRequest() {
        com.google.gson.Gson mJson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
        ArrayList<LinkedHashMap<String, Object>> list = new ArrayList(1);
        LinkedHashMap<String, Object> map = new LinkedHashMap();
        LdbListReqVo req = new LdbListReqVo(0, "af", mPage, pageSize);
        map.put("data", req);
        map.put("header", new HeaderField(102));
        list.add(map);
        // The type token gives Gson the generic list type, and the LinkedHashMap keeps "data"
        // before "header" in the output.
        String jsons = mJson.toJson(list, new ProgramNewsMapTypeToken(this).getType());
        StructRequest r = new StructRequest(3005);
        r.writeByte(2);
        r.writeByteArray(jsons.getBytes());
        sendRequest(new Request(r, screenId), true);
    }

    /**
     * Only the first user in the list is shown; if the list is null or empty, only the state text
     * changes. The label is the preview string when the state index is 0, otherwise the guest-view
     * string.
     */
    private void setData() {
        String label;
        String content;
        if (dataApp != null) {
            userItems = dataApp.getmUserList();
            stockItems = dataApp.getmStockList();
            label = getResources().getString(R.string.guestView);
            startTv.setText(dataApp.getStateStr());
            if (dataApp.getStateIndex() == 0) {
                label = getResources().getString(R.string.preview);
            }
            content = label + "：";
            if (userItems != null && !userItems.isEmpty()) {
                current.setText(userItems.get(0).getTitle());
                expertName.setText(userItems.get(0).getUsername());
                if (userItems.get(0).getGuestview() != null
                        && !userItems.get(0).getGuestview().equals("")) {
                    content = content + userItems.get(0).getGuestview();
                }
                // KeywordView colours the label in the main yellow and stock names in mStockColor,
                // taken from the last list reply.
                guestView.setText(mKeywordView.setStockColor(label, null, null, content,
                        getResources().getColor(R.color.mainYellowColor), mStockColor));
                if (userItems.get(0).getImgUrl() != null
                        && !userItems.get(0).getImgUrl().equals("")) {
                    mImageFetcher.loadImage(userItems.get(0).getImgUrl(), expertIcon, false);
                }
            }
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.ldb_expert_screen, null);
        return view;
    }

    public void createTitleObj(Context context, TitleObjects titleObjects) {
        TitleObjectsUtils.create4(context, titleObjects, context.getResources()
                .getString(R.string.ldb));
        titleObjects.mListener = this;
    }

    /**
     * Tag 2 is the refresh control: it resets paging to page 1 and type 0, and it clears itemList
     * and itemSize so the next reply rebuilds stockObj from key 0. Returning true marks the click
     * as handled.
     */
    public boolean OnChildClick(View v) {
        if (((Integer) v.getTag()).intValue() == 2) {
            requestLdbInfo();
            mPage = 1;
            type = 0;
            itemList = null;
            itemSize = 0;
            mAdapter = new ProgramCommentAdapter(this);
            sendGoldenLdbRequest();
            return true;
        }
        return false;
    }

    public void getTitle(CustomHeader title) {
        mTitle = title;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.moreBtn:
                // For example, a header next of "3" sets mPage to 3 and type to 1, so the reply is
                // appended to the current rows.
                if (next != null && !next.equals("0") && !next.equals("")) {
                    mPage = Integer.parseInt(next);
                    type = 1;
                    sendGoldenLdbRequest();
                } else {
                    showToast(getResources().getString(R.string.toast_no_next));
                    return;
                }
                break;
        }
    }

    /**
     * The info reply is matched by comm id, but the list reply is detected by the presence of 3005
     * data, so one response can update both parts.
     */
    public void httpCompleted(Response response) {
        ArrayList<LdbListVo> items;
        if (response.getCommId() == 937) {
            byte[] data = response.getData();
            dataApp.decode(data);
            setData();
        }
        byte[] newsByteData = response.getData(3005);
        if (newsByteData != null) {
            StructResponse response2 = new StructResponse(newsByteData);
            response2.readByte();
            // Skips the one leading byte consumed by readByte and decodes the rest as JSON text
            // using the platform default charset.
            String content = new String(newsByteData, 1, newsByteData.length - 1);
            try {
                if (TextUtils.isEmpty(content)) {
                    showToast("Empty Json data ");
                    return;
                }
                JSONArray jsonArr = new JSONArray(content);
                JSONObject obj = jsonArr.getJSONObject(0);
                com.google.gson.Gson jsonTool = new com.google.gson.Gson();
                LdbListJsonHeader header = jsonTool.fromJson(obj.getJSONObject("header").toString(), LdbListJsonHeader.class);
                // An error of "1" returns before next, the colours or the list are touched.
                if ("1".equals(header.getError())) {
                    showToast(R.string.data_Loading_error);
                    return;
                }
                next = header.getNext();
                // colors arrive as RGB hex; force them opaque
                mExpertColor = Integer.parseInt(header.getUsercolor(), 16) | -16777216;
                // For example, a stockcolor of "ff0000" parses to 0xFF0000 and becomes 0xFFFF0000
                // after the OR.
                mStockColor = Integer.parseInt(header.getStockcolor(), 16) | -16777216;
                JSONArray array = obj.getJSONArray("data");
                items = (ArrayList) jsonTool.fromJson(array.toString(), new ProgramLdbListTypeToken(this).getType());
                if (type == 1) {
                    itemList.addAll(items);
                } else {
                    itemList = items;
                }
                int i;
                // The data array holds only the new page's rows, so its index is i - itemSize;
                // with itemSize 20 and 40 rows after an append, keys 20 to 39 read array entries 0
                // to 19.
                for (i = itemSize; i < itemList.size(); i++) {
                    stockObj.put(Integer.valueOf(i), array.getJSONObject(i - itemSize).getJSONObject("stock"));
                }
                itemSize = itemList.size();
                // A new adapter over the whole list is set on every reply.
                mAdapter = new ProgramCommentAdapter(this, itemList);
                mListView.setAdapter(mAdapter);
                // The button is hidden only when the list is empty; whether another page exists is
                // checked on click through next.
                if (itemList == null || itemList.size() <= 0) {
                    moreBtn.setVisibility(View.GONE);
                } else {
                    moreBtn.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            // Runs after parsing whether or not a JSONException occurred, but not after the
            // empty-content or error-header returns.
            if (type == 0) {
                mScrollview.scrollTo(0, 0);
            }
        }
    }

    public void requestDataAfterShow() {}

    public void clearDataBeforeShow() {}

    /**
     * Only the expert info is refreshed here, at most once per REFRESH_DELAY; the comment list is
     * not re-requested.
     */
    public void update() {
        newTime = System.currentTimeMillis();
        if (newTime - oldTime > REFRESH_DELAY) {
            oldTime = newTime;
            requestLdbInfo();
        }
    }
}
