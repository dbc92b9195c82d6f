/*
 * Shows comments for one stock in a RecyclerView inside a PtrClassicFrameLayout, with a
 * RecyclerAdapterWithHF wrapping the inner CommentAdapter. commentList and replyList hold
 * NewsStockCommentInfo entries, stockCode and stockCodes identify the stock, and nextPage and
 * isLoading carry the paging and refresh state. The activity's own methods are native. These
 * include the OnNewsItemListener callbacks a(View, int) and a(String), and a(String, boolean),
 * which takes a response and a refresh flag and returns an int. Two static holder classes keep the
 * views of a title header and of a comment row.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.news.OnNewsItemListener;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pribevik.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Because the activity implements OnNewsItemListener, it can itself be passed to CommentAdapter as
 * the item listener.
 */
public class NewsStockCommentActivity extends WindowsManager implements OnNewsItemListener {
    List<NewsStockCommentInfo> commentList;
    List<NewsStockCommentInfo> replyList;
    List<String> stockCodes;
    PtrClassicFrameLayout refreshLayout;
    RecyclerView recyclerView;
    private CommentAdapter commentAdapter;
    com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF wrapperAdapter;
    boolean isLoading;
    String stockCode;
    String nextPage;
    private RmsAdapter rmsAdapter;
    private TextView emptyText;

    private View titleView;
    private LinearLayout headerLayout;
    private TextView titleName;
    private String stockName;

    static {
        // supplies the bodies of the native methods
        fixHelper.fixfunc(new int[]{8481, 8482, 8483, 8484, 8485, 8486, 8487, 8488, 8489, 8490, 8491, 8492, 8493, 8494});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    private native int a(String response, boolean refresh);

    private native void a();

    private native void b();

    final native void b(String value);

    final native void c();

    final native void c(String value);

    private native void d();

    final native void d(String value);

    @Override
    public native void a(View view, int position);

    @Override
    public native void a(String value);

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    /**
     * Because this is an inner, non-static class, each adapter keeps a reference to the
     * NewsStockCommentActivity that created it.
     */
    public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        OnNewsItemListener listener;
        NewsStockCommentActivity activity;

        private LayoutInflater inflater;
        private List<NewsStockCommentInfo> comments;

        static {
            // supplies the bodies of the native methods
            fixHelper.fixfunc(new int[]{4064, 4065, 4066, 4067, 4068, 4069});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        /**
         * comments starts as a new empty list owned by the adapter, and a(List) is the method that
         * takes in a new list. The context and listener are kept for use when rows are bound.
         */
        public CommentAdapter(Context context, OnNewsItemListener listener) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            this.listener = listener;
            this.comments = new ArrayList<>();
        }

        public native void a(List<NewsStockCommentInfo> comments);

        @Override
        public native int getItemCount();

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        @Override
        public native int getItemViewType(int position);

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);
    }

    /**
     * Being static, it holds no reference to the activity. It keeps the header's text view so that
     * binding needs no lookup.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        static {
            // supplies the bodies of the native methods
            fixHelper.fixfunc(new int[]{4096, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.news_stock_comment_recycler_header_text);
        }
    }

    /**
     * Being static, it holds no reference to the activity. It keeps the avatar, user name,
     * content, the like and reply views with their separate count texts, the more button, the row
     * layout and the bottom divider. All of them are looked up once from itemView, so binding a
     * recycled row does no findViewById.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        public TextView userNameText;
        public TextView contentText;
        public View likeView;
        public View replyView;
        public View moreView;
        public TextView likeCountText;
        public TextView replyCountText;
        public ImageView avatarView;
        public RelativeLayout itemLayout;
        public View dividerView;

        static {
            // supplies the bodies of the native methods
            fixHelper.fixfunc(new int[]{4019, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists2.class.toString();
            }
        }

        public CommentViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.news_stock_comment_item_avatar);
            userNameText = (TextView) itemView.findViewById(R.id.news_stock_comment_item_username);
            contentText = (TextView) itemView.findViewById(R.id.news_stock_comment_item_content);
            likeView = itemView.findViewById(R.id.pl_img);
            likeCountText = (TextView) itemView.findViewById(R.id.tv_pl_img);
            replyView = itemView.findViewById(R.id.pl_reply);
            replyCountText = (TextView) itemView.findViewById(R.id.tv_pl_reply);
            moreView = itemView.findViewById(R.id.more);
            dividerView = itemView.findViewById(R.id.news_stock_comment_item_bottom_line);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.news_stock_comment_item_layout);
        }
    }
}
