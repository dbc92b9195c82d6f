/*
 * Defines the full-list screen for today's focus news as a WindowsManager screen holding a
 * RecyclerView inside a pull-to-refresh frame, a paging key, a category code and name, a sort key,
 * the NewsModel list and a hasMore flag. Every method the activity declares, including init,
 * update, clean, destroy and both network callbacks, is native, as are the adapter's item count,
 * view type, create and bind callbacks, so none of their behavior is written in Java. The nested
 * FocusNewsAdapter offers three holders, for text with a tag row, a single image, and a footer,
 * and their constructors only look up child views. Each class calls fixHelper.fixfunc from a
 * static block as it loads.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pribevik.app.R;

import java.util.List;

/**
 * 今日聚焦全文
 */

public class PresentFocusWholeActivity extends WindowsManager {
    private View titleView;
    private LinearLayout titleBackLayout;
    private TextView titleText;

    // 新闻列表
    RecyclerView newsList;
    PtrClassicFrameLayout pullRefreshLayout;
    com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF pullRefreshHandler;

    private String pageKey;
    String categoryCode;
    String categoryName;
    List<NewsModel> newsItems;
    boolean hasMore;
    private FocusNewsAdapter newsAdapter;

    String sortKey;

    // 方法实现由 fixHelper 按编号注册
    static {
        // Static initializers run once at class load, before init() or any other native method
        // here can be invoked.
        fixHelper.fixfunc(new int[]{5852, 5853, 5854, 5855, 5856, 5857, 5858, 5859, 5860, 5861, 5862, 5863, 5864, 5865});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native void a();

    final native void a(String category);

    private native void b();

    final native void b(String response);

    private native void c();

    final native void c(String response);

    final native void d();

    /**
     * These screen hooks inherited from WindowsManager, like the helpers above, have no Java body
     * here.
     */
    @Override
    public native void clean();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(com.android.dazhihui.net.NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    public native void update();

    /**
     * A non-static inner class, so each adapter holds a reference to its enclosing activity and
     * can reach its fields.
     */
    class FocusNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
        private LayoutInflater inflater;

        static {
            // The same class-load step as the activity's, with this class's own number list.
            fixHelper.fixfunc(new int[]{7889, 7890, 7891, 7892, 7893});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public FocusNewsAdapter(Context context) {
            // The inflater is created once from the given context and kept for building item
            // views.
            inflater = LayoutInflater.from(context);
        }

        @Override
        public native int getItemCount();

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        /**
         * Holds the tag row, title and source views of a text item, looked up once when the holder
         * is created so that binding need not search the item tree again.
         */
        class NewsTextViewHolder extends RecyclerView.ViewHolder {
            LinearLayout tagLayout;
            TextView titleText;
            TextView sourceText;

            static {
                fixHelper.fixfunc(new int[]{13618, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            public NewsTextViewHolder(View itemView) {
                super(itemView);
                tagLayout = (LinearLayout)itemView.findViewById(R.id.news_item_title_tag_layout);
                titleText = (TextView)itemView.findViewById(R.id.news_item_title_tv);
                sourceText = (TextView)itemView.findViewById(R.id.news_item_source_tv);
            }
        }

        /**
         * Holds the title and image views of an image item, looked up once per holder.
         */
        class SingleImageViewHolder extends RecyclerView.ViewHolder {
            TextView titleText;
            ImageView imageView;

            static {
                fixHelper.fixfunc(new int[]{13565, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            public SingleImageViewHolder(View itemView) {
                super(itemView);
                titleText = (TextView)itemView.findViewById(R.id.news_big_picture_title);
                imageView = (ImageView)itemView.findViewById(R.id.news_big_picture_image);
            }
        }

        /**
         * Wraps the footer item view as given to the constructor.
         */
        class FooterViewHolder extends RecyclerView.ViewHolder {
            View footerView;

            static {
                fixHelper.fixfunc(new int[]{13728, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            public FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

    }
}
