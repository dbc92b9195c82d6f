/*
 * Shows a list of campaign entries loaded from a remote JSON config, in one of two modes chosen by
 * the key_is_question intent extra. init reads the flag, scales the row height, builds the title
 * bar and list, then starts the load through ContentLoader with a CampaignConfigCallback.
 * parseCampaigns turns the response's kv array into CampaignItem objects in the shared campaigns
 * list and tells SquareAdapter to redraw. The static access methods let other classes read the
 * list and row height and hand a response string to the parser.
 */
package com.android.dazhihui.view.campaignsquare;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.AppConfig;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.ui.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CampaignSquareActivity extends WindowsManager implements View.OnClickListener {

    private View titleView;

    private LinearLayout backButton;

    private TextView titleText;

    private ListView listView;

    private SquareAdapter adapter;

    private List<CampaignItem> campaigns;

    /**
     * Default row height, used only until init replaces it with the screen-scaled value.
     */
    private int itemHeight = 220;

    private boolean isQuestion = false;

    static List access$3700(CampaignSquareActivity activity) {
        return activity.campaigns;
    }

    static void access$3800(CampaignSquareActivity activity, String s) {
        activity.parseCampaigns(s);
    }

    static int access$3900(CampaignSquareActivity activity) {
        return activity.itemHeight;
    }

    @Override
    public void init() {
        // The mode flag must be read first, since initViews and loadConfig both branch on it.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                isQuestion = extras.getBoolean("key_is_question", false);
            }
        }
        itemHeight = computeItemHeight();
        initViews();
        // The list and adapter are created before the load starts, so they already exist when
        // parseCampaigns runs on the response.
        initList();
        loadConfig();
    }

    private void initViews() {
        setContentView(R.layout.campaign_square_activity);
        titleView = findViewById(R.id.campaign_square_title);
        TitleBarUtil.setupTitleBar(this, getWindow(), true, true, titleView, false);
        backButton = (LinearLayout) titleView.findViewById(R.id.title_back_new);
        backButton.setOnClickListener(this);
        titleText = (TextView) titleView.findViewById(R.id.title_name_str);
        if (isQuestion) {
            titleText.setText("\u8c03\u67e5\u95ee\u5377");
        } else {
            titleText.setText("\u6d3b\u52a8\u5e7f\u573a");
        }
    }

    private void initList() {
        listView = (ListView) findViewById(R.id.campaign_square_list_view);
        campaigns = new ArrayList<>();
        adapter = new SquareAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CampaignItemClickListener(this));
    }

    private void loadConfig() {
        // Both modes load from AppConfig.operationBaseUrl and differ only in the file path.
        String url = isQuestion ? AppConfig.operationBaseUrl + "/operation/config/my/wenjuan.json"
                : AppConfig.operationBaseUrl + "/operation/config/squareKvConfig.json";
        ContentLoader.getInstance().load(url, new CampaignConfigCallback(this));
    }

    // 按640宽度的设计稿等比缩放220像素的条目高度
    private int computeItemHeight() {
        // Example: a 1080-pixel-wide display gives 1080 / 640 * 220 = 371.25, cut to 371 by the
        // int cast; a 720-pixel one gives 247.
        return (int) (getWindowManager().getDefaultDisplay().getWidth() * 1.0F / 640 * 220);
    }

    /**
     * A null or empty result does nothing, and a missing or empty kv array returns before the
     * clear, so the list shown so far stays as it was.
     */
    private void parseCampaigns(String result) {
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject object = new JSONObject(result);
                if (object == null) {
                    return;
                }
                JSONArray array = object.optJSONArray("kv");
                if (array == null || array.length() == 0) {
                    return;
                }
                // Old entries are dropped only once a non-empty array is in hand, so each
                // successful parse replaces the list rather than appending to it.
                if (campaigns != null && campaigns.size() > 0) {
                    campaigns.clear();
                }
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object; the next call
                    // then throws, and the catch ends the loop keeping the entries already added.
                    JSONObject itemObject = array.optJSONObject(i);
                    CampaignItem campaign = new CampaignItem();
                    // optString yields an empty string for a missing key, so absent fields become
                    // empty rather than null.
                    campaign.setId(itemObject.optString("id"));
                    campaign.setPicUrl(itemObject.optString("picUrl"));
                    campaign.setLinkUrl(itemObject.optString("linkUrl"));
                    campaign.setLinkType(itemObject.optString("linkType"));
                    campaign.setMinSupVer(itemObject.optString("minSupVer"));
                    campaign.setDesc(itemObject.optString("desc"));
                    campaigns.add(campaign);
                }
            } catch (Exception e) {}
            // Runs after the catch, so the adapter redraws with whatever was parsed even when
            // parsing stopped partway.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void update() {}

    @Override
    public void clean() {}

    @Override
    public void onClick(View v) {
        // Only the title bar's back layout registers this listener, so only that id is handled.
        if (v.getId() == R.id.title_back_new) {
            finish();
        }
    }

    // 活动广场adapter
    class SquareAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        CampaignSquareActivity activity;

        static {
            fixHelper.fixfunc(new int[]{3571, 3572, 3573, 3574, 3575});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public SquareAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);

        class ViewHolder {

            ImageView image;

            TextView title;
        }
    }

    @Override
    public void httpCompleted(NetResponse aResult) {}

    @Override
    public void httpException(Exception aException) {}

    @Override
    public void destroy() {}
}
