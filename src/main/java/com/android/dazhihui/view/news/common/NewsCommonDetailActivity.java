/*
 * Backs a news detail screen with title, source, date and author text, a WebView body, a cover
 * image, and controls for favorite, share, font size, comments and likes. It also takes audio
 * playback events through AudioPlaybackListener. As a WindowsManager subclass it gets HTTP results
 * through httpCompleted and httpException and clicks through onClick. onStop and onDestroy both
 * call releaseResources, so that method can run twice in one lifetime.
 */
package com.android.dazhihui.view.news.common;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.audio.AudioPlaybackListener;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.news.NewsBaseWrapper;
import com.android.dazhihui.vo.NewsContentVo;
import com.android.dazhihui.widget.CircleProgressbar;

public class NewsCommonDetailActivity extends WindowsManager implements View.OnClickListener, AudioPlaybackListener {
    private String newsId;
    private String newsUrl;
    private String newsTitle;
    private NewsContentVo newsContent;
    private NewsBaseWrapper newsWrapper;
    private TextView titleView;
    private TextView sourceView;
    private TextView dateView;
    private TextView authorView;
    private WebView webView;
    private LinearLayout bottomBar;
    private TextView summaryView;
    private ImageView coverImage;
    private View contentView;
    private ProgressBar progressBar;
    private RelativeLayout shareLayout;
    private TextView fontSizeText;
    private boolean isFavorite;
    private String newsType;
    private ImageView favoriteIcon;
    private TextView collectText;
    private TextView shareText;
    private TextView commentCountView;
    private TextView likeCountView;
    private TextView replyText;
    private LinearLayout commentLayout;
    private LinearLayout actionLayout;
    private String shareContent;
    private CircleProgressbar loadingCircle;

    static {
        // Runs once at class load, before any instance is built, and passes the fixed list of ints
        // to fixHelper.fixfunc.
        fixHelper.fixfunc(new int[]{8914, 8915, 8916, 8917, 8918, 8919, 8920, 8921, 8922, 8923, 8924, 8925, 8926, 8927,
                8928, 8929, 8930, 8931, 8932, 8933, 8934, 8935, 8936, 8937, 8938, 8939, 8940, 8941, 8942, 8943, 8944,
                8945});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    @Override
    public void init() {
    }

    private void loadNewsDetail(String str) {
    }

    private void initCommentView() {

    }

    private void loadComments(String newsUrl) {
    }

    private void setupWebView() {
    }


    /**
     * Returns the stored id as is, which is null until the field is assigned.
     */
    private String getNewsId() {
        return newsId;
    }

    private void bindShareView() {
    }

    private void shareNews() {
    }


    private void updateFavoriteState() {
    }

    private void toggleFavorite() {
    }


    private void parseNewsContent(String str) {
    }

    @Override
    public void httpCompleted(NetResponse obj) {

    }

    @Override
    public void httpException(Exception cause) {

    }

    private void showFontSizeDialog() {

    }

    private void openComments() {
    }

    private void loadAudio() {
    }


    @Override
    public void onPause() {
        // Only defers to the base; resources are not released on pause but wait for onStop.
        super.onPause();
    }

    private void releaseResources() {
    }

    @Override
    public void onStop() {
        super.onStop();
        // The base stop runs first. A stopped activity that is then finished reaches onDestroy,
        // which calls this again, so the release must be safe to repeat.
        releaseResources();
    }

    @Override
    public void onDestroy() {
        // Unlike onStop, this releases before calling the base, so resources are freed while the
        // base is still intact. It also covers a destroy reached without a prior stop.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void update() {
    }

    @Override
    public void clean() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onProgress(int from, int to, int position) {
    }

    @Override
    public void onLoading(int position) {
    }

    @Override
    public void onStopped(String str) {
    }

    @Override
    public void onPlayStart() {
    }

    @Override
    public void onError(int i1, int i, int errCode, String errMsg) {
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayResume() {

    }
}
