/*
 * Stock search screen whose results keep only stocks for which Functions.isNeedWarnStock holds. On
 * open, and when the menu switches between the two saved stock vectors, it requests data for that
 * vector with request 2955. Typed text is sent as two lookups, 2939 and 2943, once update() sees a
 * 500 ms pause. httpCompleted parses whichever of the three replies arrived into the parallel
 * realCodes, codes and names lists, then posts 1 for success or 2 for failure to mHandler. Input
 * goes through an in-app KeyboardUtil keyboard while the system soft keyboard is suppressed.
 */
package com.android.dazhihui.view;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.KeyboardUtil;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.MenuItemView.OnChangeListener;
import com.obravan.dazhihui.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SearchStockWarnScreen extends WindowsManager implements OnChangeListener
{
   
    SearchWarnAdapter mAdapter;
    boolean mCanClick;// 防止一个时间段多次发数据
    /**
     * Parallel lists filled in httpCompleted, where index i in each describes the same stock:
     * realCodes keeps the code as returned, codes its converted display form.
     */
    List<String> codes;
    List<String> names;
    List<String> realCodes;
    
    private MenuItemView menuView;
    private View resultView;
    EditText mInput;
    /**
     * update() starts a search only once the current time reaches this value plus 500 ms.
     */
    long mLastSearchTime;
    CharSequence temp;

    KeyboardUtil mKeyboard;
    ListView mListView;
    private int requestType = 0;
    private ImageView mImageView;
    private Looper mLooper;
    private ImageView mic;
    private ImageView dirvid;
    boolean onKeyDown = false;// 由于debounce,当第一次输入完成，搜索结果
    private SearchWarnItemClickListener mOnItemClickListener;
    private SearchWarnHandler mHandler;
    private String mInputCode = "";
    private static String SHZS = "SH000001";
    private static String SZZS = "SZ399001";

    
    
    @Override
    public void init()
    {

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.search_stock_screen);

        View v = findViewById(R.id.title_back);
        TextView tv = (TextView)findViewById(R.id.title_str);
        tv.setText(getString(R.string.stockSearch));
        v.setOnClickListener(new SearchWarnCloseListener(SearchStockWarnScreen.this));
        menuView = (MenuItemView)findViewById(R.id.menuView);
        resultView = findViewById(R.id.searchResultView);
        mInput = (EditText)findViewById(R.id.edit);
        menuView.setOnChangeListener(this);
        mic = (ImageView)this.findViewById(R.id.img_micro);
        dirvid = (ImageView)this.findViewById(R.id.drivid);
        mic.setVisibility(View.GONE);
        dirvid.setVisibility(View.GONE);

        // Runs before the custom keyboard is created and shown, so the system keyboard is already
        // suppressed for mInput.
        setInputType();
        mKeyboard = new KeyboardUtil(this, this, mInput);
        mKeyboard.showKeyboard();

        mInput.setOnTouchListener(new SearchWarnTouchListener(this));
        mListView = (ListView)findViewById(R.id.searchstock_listview);
        mImageView = (ImageView)findViewById(R.id.searchstock_cancel);
        mImageView.setVisibility(View.GONE);

        codes = new ArrayList<String>();
        names = new ArrayList<String>();
        realCodes = new ArrayList<String>();
        mOnItemClickListener = new SearchWarnItemClickListener(this);
        mListView.setOnItemClickListener(mOnItemClickListener);

        mImageView = (ImageView)findViewById(R.id.searchstock_cancel);
        mImageView.setVisibility(View.GONE);
        mImageView.setOnClickListener(new SearchWarnClearListener(this));
        mInput.addTextChangedListener(new SearchWarnTextWatcher(this));
        // 加载默认股票列表。
        sendStockList(Globe.vecLaterStock);

        mCanClick = true;
        // The handler is bound to the looper of the thread running init, so messages posted from
        // httpCompleted are processed on that thread.
        mLooper = Looper.myLooper();
        mHandler = new SearchWarnHandler(this,mLooper);
        
    }

    /**
     * 设置inputType
     */
    private void setInputType()
    {
        // On SDK 10 and below, TYPE_NULL keeps any keyboard from opening. Above that, the window
        // hides the soft keyboard and setSoftInputShownOnFocus(false) is called by reflection. If
        // that public method cannot be found or invoked, the exception is only printed and the
        // window flag alone applies.
        if (Build.VERSION.SDK_INT <= 10)
        {// 2.3以及2.3以下的版本
            mInput.setInputType(InputType.TYPE_NULL);
        }
        else
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try
            {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setSoftInputShownOnFocus", new Class[] {boolean.class });
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(mInput, false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // 点击事换时
    @Override
    public void changed(int group, int child)
    {
        // Only the child index matters: 0 loads Globe.vecFreeStock, 1 loads Globe.vecLaterStock,
        // and any other value does nothing. The input is cleared first only when it holds
        // non-blank text.
        switch (child)
        {
            case 0: // 自选股
                if (temp != null && !"".equals(temp.toString().trim()))
                {
                    mInput.setText("");
                }
                sendStockList(Globe.vecFreeStock);

                break;
            case 1: // 最近浏览
                if (temp != null && !"".equals(temp.toString().trim()))
                {
                    mInput.setText("");
                }
                sendStockList(Globe.vecLaterStock);
                break;
        }
    }

    /**
     * 检查是否已经超时 超过500毫秒没有输入，则开始搜索。
     */
    public void update()
    {

        // onKeyDown is cleared before sending, so later calls do nothing until new input sets it
        // again. Example: with the last input at 1000 ms, a call at 1499 waits and a call at 1500
        // searches. Blank text still switches to the result view but sends nothing.
        if (onKeyDown && System.currentTimeMillis() >= (mLastSearchTime + 500))
        {
            onKeyDown = false;
            menuView.setVisibility(View.GONE);
            resultView.setVisibility(View.VISIBLE);
            if (!"".equals(temp.toString().trim()))
            {
                send(temp.toString());
            }
        }
    }

    public void send(String stockCode)
    {
        // mCanClick stays false while this request is outstanding.
        mCanClick = false;
        StructRequest request1 = new StructRequest(2939);
        // The upper-cased text is kept in mInputCode, and both lookup requests carry the same
        // string.
        mInputCode = stockCode.toUpperCase();
        request1.writeString(mInputCode);

        StructRequest request2 = new StructRequest(2943);
        request2.writeString(mInputCode);

        sendRequest(new Request(new StructRequest[] {request1, request2 }, screenId), false);

    }

    @Override
    public void httpCompleted(Response response)
    {
        try
        {
            // Replies are checked in a fixed order, 2955 first, then 2943, then 2939, and the
            // first one present is the only one parsed.
            byte[] data = response.getData(2955);
            if (data != null)
            {// 多条股票代码
                StructResponse ret = new StructResponse(data);
                // Three leading shorts are skipped; the fourth is the entry count.
                ret.readShort();
                ret.readShort();
                ret.readShort();
                int size = ret.readShort();
                realCodes.clear();
                codes.clear();
                names.clear();
                if (screenId == 1110)
                {
                    int lastIndex = size - 1;
                }
                // Each entry is two strings, two bytes (the second is the type passed to the
                // filter) and six ints. Every field is read, even unused ones, so the next entry
                // starts at the right offset.
                for (int i = 0; i < size; i++)
                {
                    String realcode = ret.readString();
                    String name = ret.readString();
                    
                    ret.readByte();
                    int totaltype = ret.readByte();
                    
                    ret.readInt();
                    ret.readInt();
                    ret.readInt();
                    ret.readInt();
                    ret.readInt();
                    ret.readInt(); 
                    
                    // Entries failing the filter are read but dropped, so the lists can end up
                    // shorter than size.
                    if(Functions.isNeedWarnStock(totaltype, realcode))
                    {
                        realCodes.add(realcode);
                       names.add(name);
                       codes.add(Functions.getRealCode(realcode));
                    }
                    

                }
                Message msg = Message.obtain(mHandler, 1);// 进入搜索数据成功流程
                mHandler.sendMessage(msg);
                // The item listener is set again after each successful parse.
                mListView.setOnItemClickListener(mOnItemClickListener);
                return;
            }
            else
            {
                byte[] data2 = response.getData(2943);
                if (data2 != null)
                {
                    StructResponse ret = new StructResponse(data2);

                    // This reply starts directly with the count, and each entry is just two
                    // strings and a type byte.
                    int size = ret.readShort();
                    realCodes.clear();
                    codes.clear();
                    names.clear();
                    for (int i = 0; i < size; i++)
                    {
                        String realcode = ret.readString();
                        String name = ret.readString();
                        int type = ret.readByte();
                        
                        if(Functions.isNeedWarnStock(type, realcode))
                        {
                            realCodes.add(realcode);
                           names.add(name);
                           codes.add(Functions.getRealCode(realcode));
                        }
                        

                    }
                    Message msg = Message.obtain(mHandler, 1);// 进入搜索数据成功流程
                    mHandler.sendMessage(msg);
                    mListView.setOnItemClickListener(mOnItemClickListener);
                    return;
                }
                else
                {
                    byte[] singleData = response.getData(2939);
                    if (singleData != null)
                    {
                        // An empty payload counts as no result and is reported with message 2.
                        if (singleData.length == 0)
                        {// 查询结果是无数据
                            Message msg = Message.obtain(mHandler, 2);// 进入搜索数据失败流程
                            mHandler.sendMessage(msg);
                            return;
                        }
                        else
                        {
                            // 搜索单只股票的结果
                            StructResponse singlestock = new StructResponse(singleData);
                            String singleCode = singlestock.readString();
                            String singleName = singlestock.readString();
                            int singleVip = singlestock.readByte();

                            realCodes.clear();
                            codes.clear();
                            names.clear();

                            // The single result is filtered the same way; if it is dropped,
                            // success is still posted with empty lists.
                            if(Functions.isNeedWarnStock(singleVip, singleCode))
                            {
                                realCodes.add(singleCode);
                               names.add(singleName);
                               codes.add(Functions.getRealCode(singleCode));
                            }
                            
                            Message msg = Message.obtain(mHandler, 1);// 进入搜索数据成功流程
                            mHandler.sendMessage(msg);
                            mListView.setOnItemClickListener(mOnItemClickListener);
                            return;
                        }
                    }

                }

            }
        }
        catch (Exception e)
        {
            // Any exception while parsing, such as a payload shorter than expected, is reported as
            // a failed search and not thrown further.
            Message msg = Message.obtain(mHandler, 2);// 进入搜索数据失败流程
            mHandler.sendMessage(msg);
            return;
        }
        // 没有可用的数据，进入搜索数据失败流程
        Message msg = Message.obtain(mHandler, 2);
        mHandler.sendMessage(msg);

    }

    public void sendStockList(Vector<String> stocks)
    {
        mCanClick = false;
        // The request body is two shorts followed by the vector of codes; requestType stays 0 in
        // this class.
        StructRequest request = new StructRequest(2955);
        request.writeShort(106);
        request.writeShort(requestType);
        request.writeVector(stocks);

        sendRequest(new Request(request, screenId), true);
        // The request is closed only after it has been handed to sendRequest.
        request.close();

    }

    public void httpException(Exception e)
    {

    }

    public void destroy()
    {

    }

    public void clean()
    {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent msg)
    {
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // With one or no screens left in Globe.ViewContainer, MainScreen is opened before
                // this screen removes itself and finishes. The key is still passed to the
                // superclass afterwards.
                if(Globe.ViewContainer.size()<=1)
                {
                    changeTo(MainScreen.class);
                }
                Globe.ViewContainer.removeElement(SearchStockWarnScreen.this);
                
                this.finish();
                break;

            default:

                break;
        }

        return super.onKeyDown(keyCode, msg);
    }

    @Override
    public void onCreateOptionMenu(Menu menu)
    {
    }

    @Override
    public void onOptionMenuSelect(int itemId)
    {
    }
}
