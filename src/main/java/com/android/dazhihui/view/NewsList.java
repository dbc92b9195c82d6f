/*
 * Activity screen that puts a left menu fragment and a main news list fragment into a
 * SlideableFrame and relays network traffic for them. init sets screen id 6001, shows frame item 1
 * and enables sliding. Fragments send requests through sendFragmentRequest, and every response is
 * handed to each registered NetProcessor in registration order. The header action with id 3 opens
 * the font popup of the main page.
 */
package com.android.dazhihui.view;

import android.support.v4.app.Fragment;
import android.view.Menu;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.view.base.IRequestSender;
import com.android.dazhihui.view.base.IResponseDispatcher;
import com.android.dazhihui.view.menu.NewsListLeft;
import com.android.dazhihui.view.screen.NewMainScreen.NetProcessor;
import com.android.dazhihui.widget.SlideableFrame;
import com.obravan.dazhihui.R;

import java.util.ArrayList;

public class NewsList extends WindowsManager implements IRequestSender, IResponseDispatcher, SlideableFrame.SlideMaskFrameObserver
{

    /**
     * Both pages are created once with the activity and returned by getLeftPage and getMainPage.
     */
    private final NewsListLeft mLeftMenu = new NewsListLeft();
    private final NewsListRight mMainStub = new NewsListRight();

    public SlideableFrame mSlideableFrame;
    /**
     * Mirrors the last value passed to setScrollable.
     */
    private boolean isScroll = false;
    private ArrayList<NetProcessor> mNetProcessor = new ArrayList<NetProcessor>();

    @Override
    public void clean()
    {

    }

    @Override
    public void destroy()
    {

    }

    @Override
    public void doActionWidth(int sender)
    {
        super.doActionWidth(sender);

        switch (sender)
        {
            case 3:
                mMainStub.openPop();
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment getLeftPage()
    {
        return mLeftMenu;
    }

    @Override
    public Fragment getMainPage()
    {
        return mMainStub;
    }

    @Override
    public boolean getScrollable()
    {
        return isScroll;
    }

    @Override
    public void httpCompleted(Response ret)
    {
        // With no registered processors a response is simply dropped.
        for (int i = 0; i < this.mNetProcessor.size(); i++)
        {
            mNetProcessor.get(i).httpCompleted(ret);
        }
    }

    @Override
    public void httpException(Exception e)
    {

    }

    @Override
    public void init()
    {
        screenId = 6001;
        setContentView(R.layout.new_main_screen);

        mSlideableFrame = (SlideableFrame) findViewById(R.id.main_slideable_frame);
        mSlideableFrame.setObserver(this);
        mSlideableFrame.setCurrentItem(1);
        setScrollable(true);
    }

    @Override
    public void onCreateOptionMenu(Menu menu)
    {
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

    }

    @Override
    public void onOptionMenuSelect(int itemId)
    {
    }

    @Override
    public void registserProcessor(NetProcessor process)
    {
        // The list normally exists from its field initializer; this only covers a null list.
        // Registering the same processor twice makes it receive each response twice.
        if (mNetProcessor == null)
        {
            mNetProcessor = new ArrayList<NetProcessor>();
        }
        mNetProcessor.add(process);
    }

    @Override
    public void sendFragmentRequest(Request request, boolean flag)
    {
        sendRequest(request, flag);
    }

    public void setCurrentItem(int index)
    {
        mSlideableFrame.setCurrentItem(index);
    }

    @Override
    public void setScrollable(boolean flag)
    {
        // Keeps the field and the frame in step so getScrollable reports the frame's state.
        isScroll = flag;
        mSlideableFrame.setScrollable(flag);
    }

    @Override
    public void unRegisterProcessor(NetProcessor processor)
    {
        if (mNetProcessor != null)
        {
            // ArrayList.remove drops only the first matching entry.
            mNetProcessor.remove(processor);
        }
    }

    @Override
    public void update()
    {

    }
}
