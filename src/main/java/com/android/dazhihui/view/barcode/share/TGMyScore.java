/*
 * A WindowsManager screen whose lifecycle, menu, HTTP callbacks and helper methods are native; the
 * Java logic shown is ScoreAdapter, which turns a list of strings into one text row each. The
 * fields hold the title, rank and score text views, a bitmap with its image path, a share button,
 * the ListView with its adapter and a string list, and a tip text view, for the native methods to
 * work on.
 */
package com.android.dazhihui.view.barcode.share;

import a.does.not.Exists2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分
 */
public class TGMyScore extends WindowsManager {

    TextView titleText;

    TextView rankText;

    TextView scoreText;

    Bitmap scoreBitmap;

    String imagePath;

    private Button shareButton;

    ListView listView;

    private String scoreImage;

    private String shareUrl;

    ScoreAdapter scoreAdapter;

    ArrayList<String> mobileList;

    TextView tipText;

    static {
        // Class-load hook that passes a fixed id list to fixHelper.fixfunc before any method here
        // runs.
        fixHelper.fixfunc(new int[]{5211, 5212, 5213, 5214, 5215, 5216, 5217, 5218, 5219, 5220, 5221, 5222, 5223, 5224,
                5225});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TGMyScore() {
    }

    /**
     * 初始化
     */
    @Override
    public native void init();

    @Override
    public native void onResume();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onOptionMenuSelect(int id);

    @Override
    public native void onCreateOptionMenu(Menu menu);

    private native void a();

    private native void b();

    private native void c();

    /**
     * Native overload that takes an image path and returns a Bitmap.
     */
    private native Bitmap a(String imagePath);

    /**
     * 我的积分列表Adapter
     */
    class ScoreAdapter extends BaseAdapter {

        /**
         * Keeps the given list itself rather than a copy, so later changes to it show after
         * notifyDataSetChanged; objects must not be null, because getCount and getView call it
         * directly.
         */
        public ScoreAdapter(Context context, List<String> objects) {
            inflater = LayoutInflater.from(context);
            items = objects;
        }

        private LayoutInflater inflater;

        private List<String> items;

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, so ids follow list order and change if entries
            // move.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ScoreViewHolder holder;
            // Inflates a row only when the ListView offers no recycled view, and stores the found
            // TextView in a holder set as the view's tag so reused rows skip findViewById.
            if (convertView == null) {
                // Passing the parent with attachToRoot false gives the row the ListView's layout
                // params without adding it; the ListView attaches the returned view itself.
                convertView = inflater.inflate(R.layout.barcode_share_score_item, parent, false);
                holder = new ScoreViewHolder();
                holder.mobileText = (TextView) convertView.findViewById(R.id.barcode_share_score_mobile);
                convertView.setTag(holder);
            } else {
                // Every inflated row gets a holder tag in the branch above, so a recycled row
                // always yields one here.
                holder = (ScoreViewHolder) convertView.getTag();
            }
            // A null entry clears the text, so a recycled row does not keep the number it last
            // showed.
            String mobile = items.get(position);
            if (mobile != null) {
                holder.mobileText.setText(mobile);
            } else {
                holder.mobileText.setText("");
            }
            return convertView;
        }

        /**
         * Holder控件
         */
        class ScoreViewHolder {

            TextView mobileText;

            ScoreAdapter adapter;

            static {
                fixHelper.fixfunc(new int[]{13080, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            ScoreViewHolder() {
            }
        }
    }

    /*
     *
     * 处理请求事件
     */
    @Override
    public native void httpCompleted(NetResponse result);

    final native void d();

    /**
     * 处理请求异常
     */
    @Override
    public native void httpException(Exception exception);

    @Override
    public native void destroy();
}
