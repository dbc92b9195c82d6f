/*
 * Hosts the main screen: a slideable frame with a left menu fragment and a main stub fragment,
 * plus a daily update check and back-key handling. init creates both fragments, wires the frame
 * and starts an update request whose listener calls notifyUpdateInfo to show the upgrade dialog.
 * Fragments register as NetProcessor instances, and httpCompleted and update fan replies and
 * refreshes out to them, by processor id when one is set and otherwise to every unhidden entry in
 * a list. The static showLeftMenu flag is read and cleared in onResume to open the menu page.
 */
package com.android.dazhihui.view.screen;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.toolbox.StringRequest;
import com.android.net.toolbox.RequestQueueFactory;
import com.android.volley.RequestQueue;
import com.android.dazhihui.Globe;
import com.android.dazhihui.PublicMessWarnActivity;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.listener.IDataLoadingEventListener;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.FunctionJumper;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.SharedPreferencesUtil;
import com.android.dazhihui.view.MoreFunction;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.view.base.IRequestSender;
import com.android.dazhihui.view.base.IResponseDispatcher;
import com.android.dazhihui.view.main.MainStubFragment;
import com.android.dazhihui.view.menu.HomeMenuFragment;
import com.android.dazhihui.widget.SlideableFrame;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

public class NewMainScreen extends WindowsManager implements IDataLoadingEventListener, IRequestSender, IResponseDispatcher, SlideableFrame.SlideMaskFrameObserver {
    /**
     * Set before resuming this screen; onResume opens the left menu page once and then resets it
     * to false.
     */
    public static boolean showLeftMenu;
    private final String sTAG = NewMainScreen.class.getSimpleName();
    private boolean isScroll = false;
    /**
     * Index of the page shown in the main stub; refreshFreeStock acts only while it is 105.
     */
    private int mCurrentIndex = 105;
    private BaseFragment mLeftMenu;
    private MainStubFragment mMainStub;
    private String tagName;
    public SlideableFrame mSlideableFrame;

    /**
     * Time of the last back press that showed the exit hint; it is 0 until then, so the first
     * press never exits.
     */
    private long firstTimeOfClickBackKey;
    private int publicMessType;
    /**
     * Notification id from the launching intent, -1 when absent; jumpPublicMess acts only for 2.
     */
    private int publicMess = -1;
    /**
     * Kept so onDestroy can stop the update request queue.
     */
    private RequestQueue mUpdateQueue;

    /**
     * 检测更新信息并显示提示
     */
    private Runnable mNotifyTask = new WarnCheckTask(this);

    /**
     * Processors with a nonzero id, keyed by that id; a later registration with the same id
     * replaces the earlier one.
     */
    @SuppressWarnings("unchecked")
    private HashMap<Integer, NetProcessor> mNetProcessorMap = new HashMap();
    /**
     * Processors whose id is 0; each one gets every reply that is not addressed to a mapped id.
     */
    @SuppressWarnings("unchecked")
    private ArrayList<NetProcessor> mNetProcessor = new ArrayList();

    public NewMainScreen() {
    }

    /**
     * 检查是否有更新
     */
    private void checkUpdate() {
        // Date.getDay() yields the weekday (0 to 6), and the request runs only when it differs
        // from the DAY value that UpdateResponseListener stores after a successful fetch.
        if (SharedPreferencesUtil.getInstance(getApplicationContext()).getInt("DAY", 0) != new Date().getDay()) {
            RequestQueue requestQueue = RequestQueueFactory.createRequestQueue(this);
            mUpdateQueue = requestQueue;
            StringRequest request = new StringRequest(0, "https://update.example/download/yyz/YyzplusVer.json", new UpdateResponseListener(this), new UpdateErrorListener(this));
            // Caching is off, so each check fetches fresh version data.
            request.setShouldCache(false);
            requestQueue.add(request);
            // The queue is created and started here and is stopped in onDestroy.
            requestQueue.start();
        }
    }

    final void notifyUpdateInfo() {
        // The dialog shows only while tips are enabled (0); ticking the box stores 1, which stops
        // later prompts.
        if (Globe.sIsNeedTipUpdate == 0) {
            String tip = getString(R.string.xtsjts);
            String confirm = getString(R.string.xzsj);
            String cancel = getString(R.string.xczs);
            ScrollView view = (ScrollView) getLayoutView(R.layout.update_layout);
            TextView ver = (TextView) view.findViewById(R.id.update_tx01);
            TextView verNew = (TextView) view.findViewById(R.id.update_tx02);
            TextView desc = (TextView) view.findViewById(R.id.update_tx03);
            CheckBox cb = (CheckBox) view.findViewById(R.id.update_cb);
            if (Globe.sIsNeedTipUpdate == 1)
                cb.setChecked(true);
            else
                cb.setChecked(false);

            ver.setText(getString(R.string.nowversion) + Globe.version);
            verNew.setText(getString(R.string.newversion) + Globe.sNewVersion);
            desc.setText(Globe.sUpdateWords);
            View decor = getWindow().getDecorView();
            // Skips the dialog once the activity is finishing, because the reply can arrive after
            // the user has left.
            if (!this.isFinished && !this.isFinishing()
                    && decor != null) {
                // Both buttons and the cancel listener share the checkbox, so its state is saved
                // as NEEDTIPUPDATE whichever of the three ways the dialog closes.
                new AlertDialog.Builder(this).setTitle(tip).setView(view)
                        .setPositiveButton(confirm,
                                new UpgradeConfirmListener(this, cb))
                        .setNegativeButton(cancel,
                                new UpgradeLaterListener(this, cb))
                        .setOnCancelListener(
                                new UpgradeCancelListener(this, cb)).create().show();

            }
        }
    }

    @Override
    public void changeAdapter() {
        super.changeAdapter();
        // mMainStub is assigned in init, so this must not run before init.
        mMainStub.changeAdapter();
    }

    public void changeToFragment(int index) {
        Bundle bundle = new Bundle();
        // Passes an empty bundle; switchPage takes caller arguments.
        mMainStub.switchPage(index, bundle);
    }

    @Override
    public void clean() {
    }

    protected void confirmUpgrade(int type) {
        // Only type 0 opens Globe.updateUrl in a viewer; the later and cancel paths pass 1 and
        // open nothing.
        if (type == 0) {
            Uri uri = Uri.parse(Globe.updateUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    @Override
    public void delFragmentAutoRequest(Request request) {
        delAutoRequest(request);
    }

    @Override
    public void destroy() {
        // Drops every registered processor and clears the login listener that init set.
        this.mNetProcessorMap.clear();
        this.mNetProcessor.clear();
        BootstrapManager.getInstance().setLoginListener(null);

    }

    @Override
    public void dismissNetLoadingDialog() {
        if (mMainStub != null) {
            mMainStub.hideProgress();
        }
    }

    public int getCurrentIndex() {
        return mCurrentIndex;
    }

    @Override
    public Fragment getLeftPage() {
        return this.mLeftMenu;
    }

    @Override
    public Fragment getMainPage() {
        return this.mMainStub;
    }

    public MainStubFragment getMainStubFragment() {
        return this.mMainStub;
    }

    @Override
    public boolean getScrollable() {
        return isScroll;
    }

    public String getTagName() {
        return this.tagName;
    }

    @Override
    public void httpCompleted(Response response) {
        // A reply whose fragment id is registered goes only to that processor, and only while it
        // is visible; a hidden target drops the reply rather than broadcasting it. Mapped
        // processors must be BaseFragment subclasses for this cast.
        if (this.mNetProcessorMap.containsKey(Integer.valueOf(response.getFragmentId()))) {
            if (((BaseFragment) this.mNetProcessorMap.get(Integer.valueOf(response.getFragmentId()))).isVisible()) {
                ((NetProcessor) this.mNetProcessorMap.get(Integer.valueOf(response.getFragmentId()))).httpCompleted(response);
            }
        } else {
            // Replies with no mapped id go to every listed processor that is not hidden; these
            // entries must also be BaseFragment instances.
            for (int i = 0; i < this.mNetProcessor.size(); i++) {
                if (!((BaseFragment) this.mNetProcessor.get(i)).isHidden()) {
                    ((NetProcessor) this.mNetProcessor.get(i)).httpCompleted(response);
                }
            }
        }
    }

    @Override
    public void httpException(Exception e) {
    }

    @Override
    public void init() {
        screenId = 1000;
        // The bitmap cache is shared through Globe and built once, sized to one eighth of the
        // app's memory class: a memory class of 64 gives 64 × 1024 × 1024 / 8 = 8,388,608 bytes.
        if (Globe.mMemoryCache == null) {
            int memClass = ((ActivityManager) getSystemService("activity")).getMemoryClass();
            int memSize = 1024 * 1024 * memClass / 8;
            Globe.mMemoryCache = new BitmapCache(this, memSize);
        }

        BootstrapManager.getInstance().setLoginListener(mLoginListener);

        // Values from a notification launch; getInt falls back to -1 when a key is missing.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            publicMessType = bundle.getInt("type", -1);
            publicMess = bundle.getInt("notificationId", -1);
        }
        // After recreation, reuses the main fragment that the fragment manager restored under the
        // saved tag, rather than creating a second copy.
        if (savedInstanceState != null) {
            tagName = savedInstanceState.getString("TAGNAME");
            mMainStub = (MainStubFragment) getSupportFragmentManager().findFragmentByTag(tagName);
        }

        if (mMainStub == null) {
            mMainStub = new MainStubFragment();
        }
        if (mLeftMenu == null) {
            mLeftMenu = new HomeMenuFragment();
        }
        // The layout must be set before the frame lookup below.
        setContentView(R.layout.new_main_screen);
        mSlideableFrame = (SlideableFrame) findViewById(R.id.main_slideable_frame);
        mSlideableFrame.setObserver(this);
        mSlideableFrame.setScrollable(false);
        // The bulletin and update check runs one second later; onStop removes it if the screen
        // stops first.
        mSlideableFrame.postDelayed(mNotifyTask, 1000);
        checkUpdate();
    }


    public void jumpPublicMess() {
        // Only notification id 2 opens the warning activity, and that id is passed on in the
        // extras.
        if (publicMess == 2) {
            Intent it = new Intent(this, PublicMessWarnActivity.class);
            Bundle bd = new Bundle();
            bd.putInt("notificationId", publicMess);
            it.putExtras(bd);
            startActivity(it);
        }
    }

    @Override
    public void loadDataComplete() {
        dismissNetLoadingDialog();
    }

    @Override
    public void loadDataFailed(String message) {
        dismissNetLoadingDialog();
    }

    @Override
    public void loadDataStarted() {
        showNetLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            long currentTimeMillis = System.currentTimeMillis();
            // A second press within 2500 ms of the press that showed the hint exits. For example,
            // a hint at 10,000 ms and a press at 12,000 ms give 2,000 ≤ 2,500, so onExitApp runs;
            // a press at 13,000 ms runs the checks below again instead.
            if (currentTimeMillis - firstTimeOfClickBackKey <= 2500) {
                onExitApp();
            } else if (mMainStub.mCurrentFragment instanceof MoreFunction) {
                Globe.isFunctionShow = false;
                changeToFragment(105);
            } else if (mSlideableFrame.getCurrentItem() == 0) {
                mSlideableFrame.setCurrentItem(1);
            } else {
                firstTimeOfClickBackKey = currentTimeMillis;
                showToast(R.string.hint_exit);
            }
        }


    }

    @Override
    public void onCreateOptionMenu(Menu menu) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue started by checkUpdate and drops the reference; the field stays null
        // when no check ran.
        if (mUpdateQueue != null) {
            mUpdateQueue.stop();
            mUpdateQueue = null;
        }
        Functions.Log(">>> destroy " + sTAG);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it; init reads the extras only once.
        setIntent(intent);
        Functions.Log(">>> " + sTAG + "onNewIntent()");

    }

    @Override
    public void onOptionMenuSelect(int index) {
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        // The frame exists only after init, so a resume before init changes no page.
        if (mSlideableFrame != null) {
            if (showLeftMenu) {
                if (mLeftMenu != null) {
                    mLeftMenu.refresh();
                }
                mSlideableFrame.setCurrentItem(0);
                showLeftMenu = false;
            } else {
                mSlideableFrame.setCurrentItem(1);
            }

        }


        super.onResume();
        FunctionJumper.openPending(this);
        Functions.Log(">>> NewMainScreen#OnResume()");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tag that init uses to find the restored main fragment.
        outState.putString("TAGNAME", tagName);
    }

    @Override
    public void onStop() {
        if (mSlideableFrame != null) {
            // Cancels the delayed check posted in init if it has not run yet.
            mSlideableFrame.removeCallbacks(mNotifyTask);
        }
        super.onStop();
    }

    @Override
    protected void processNetworkException(Exception e) {
        // The toast shows only when the bootstrap manager reports no network; other failures pass
        // silently.
        if (!BootstrapManager.getInstance().isNetworkAvailable()) {
            Toast.makeText(this, getString(R.string.failed_to_connect_srv),
                    Toast.LENGTH_LONG).show();
        }
    }

    public void refreshFreeStock() {
        if (mCurrentIndex == 105) {
            mMainStub.refreshFreeList();
        }
    }

    @Override
    public void registserProcessor(NetProcessor processor) {
        // Id 0 sends the processor to the broadcast list; any other id puts it in the map.
        if (processor.getProcessorId() != 0) {
            this.mNetProcessorMap.put(Integer.valueOf(processor.getProcessorId()), processor);
        } else {
            this.mNetProcessor.add(processor);
        }

    }

    @Override
    public void sendFragmentRequest(Request request, boolean flag) {
        sendRequest(request, flag);
    }

    public void setCurrentIndex(int index) {
        this.mCurrentIndex = index;
    }

    public void setCurrentItem(int item) {
        // The menu fragment is looked up by its class-name tag, and it is refreshed only when item
        // 0 is shown and the fragment exists.
        HomeMenuFragment leftMenu = (HomeMenuFragment) getSupportFragmentManager().findFragmentByTag(HomeMenuFragment.class.getSimpleName());
        if (item == 0 && leftMenu != null) {
            leftMenu.refresh();
        }
        mSlideableFrame.setCurrentItem(item);

    }

    @Override
    public void setFragmentAutoRequest(Request request) {
        setAutoRequest(request);
    }

    @Override
    public void setScrollable(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    @Override
    public void showNetLoadingDialog() {
        // Progress shows in the main stub; calls made before init do nothing.
        if (mMainStub != null) {
            mMainStub.showProgress();
        }
    }

    public void switchPage(int page, Bundle bundle) {
        // Ignored until init has created the main stub.
        if (mMainStub != null) {
            mMainStub.switchPage(page, bundle);
        }
    }

    @Override
    public void unRegisterProcessor(NetProcessor processor) {
        // Removes from both collections, so unregistering works whichever one holds the processor.
        this.mNetProcessorMap.remove(Integer.valueOf(processor.getProcessorId()));
        this.mNetProcessor.remove(processor);
    }

    @Override
    public void update() {
        // Refreshes each processor in the map and then in the list, provided it is a BaseFragment
        // and not hidden; any other processor is skipped rather than cast.
        Iterator iterator = this.mNetProcessorMap.values().iterator();
        while (iterator.hasNext()) {
            NetProcessor processor = (NetProcessor) iterator.next();
            if (processor instanceof BaseFragment
                    && !((BaseFragment) processor).isHidden()) {
                ((BaseFragment) processor).update();
            }

        }

        for (int i = 0; i < mNetProcessor.size(); i++) {
            NetProcessor processor = this.mNetProcessor.get(i);
            if (processor instanceof BaseFragment && !((BaseFragment) processor).isHidden()) {
                ((BaseFragment) processor).update();
            }
        }
    }

    /**
     * A page of a host screen that registers itself with the host: replies go to the page whose
     * screen id they carry, or to every page registered with id 0.
     */
    public interface ScreenHandler {
        public int getScreenId();

        public void handleResponse(NetResponse response);
    }

    /** A page registered through addScreen/removeScreen; same contract as ScreenHandler. */
    public interface ScreenItem extends ScreenHandler {
    }

    /**
     * Receiver of network replies registered with the host screen; the host casts each one to
     * BaseFragment, so implementors must extend it.
     */
    public interface NetProcessor {
        /**
         * Fragment 的 ID
         */
        public int getProcessorId();

        /**
         * Called by the host with replies routed by getProcessorId.
         */
        public void httpCompleted(Response response);

        /**
         * 设置处理器 ID
         */
        public void setProcessorId();
    }
}
