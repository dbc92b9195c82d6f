/*
 * Shows a list of stocks and searches it by typed or spoken text. On start, and whenever the menu
 * switches between own and recently viewed stocks, it asks for names and quotes of the stored
 * codes (2955). Typed text is searched through 2939 and 2943 once update() finds 500 ms have
 * passed since the last edit. httpCompleted parses whichever of 2955, 2943 or 2939 came back. It
 * then has fill() keep the entries the search type allows, replace the four parallel arrays and
 * post message 1 to mHandler; a reply with no usable data posts message 2 instead. Taps on rows
 * are ignored while mCanClick is false, which every send sets.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.Globe;
import com.android.dazhihui.MenuListPopupWindow;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.trade.Storage;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.widget.KeyboardUtil;
import com.android.dazhihui.widget.MenuItemView;
import com.android.dazhihui.widget.MenuItemView.OnChangeListener;
import com.obravan.dazhihui.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Stock search. The extra "searchType" picks what a tapped row does: 0 opens the stock, 1 opens the
 * warning editor for it, 2 hands it back to the expert search (GoldTimeSearchActivity) together
 * with "BUNDLE_LDB_EXPERT_LIST". realCodes, codes, names and isMineStock are parallel arrays.
 */
public class SearchStockScreen extends WindowsManager implements OnChangeListener, AdapterView.OnItemClickListener
{
    final String TAG = "SearchStockScreen";
    /**
     * onActivityResult only handles results carrying this request code.
     */
    private static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

    SearchStockAdapter adapter;
    boolean mCanClick;// 防止一个时间段多次发数据
    /**
     * Index i of realCodes, codes, names and isMineStock describes one row. fill always replaces
     * all four together, and onItemClick reads them by the tapped position.
     */
    String[] realCodes = new String[0];
    String[] codes = new String[0];
    String[] names = new String[0];
    boolean[] isMineStock = new boolean[0];
    /**
     * Set from the "searchType" extra; 0 when there are no extras.
     */
    int mSearchType;
    int listType;// 0 默认列表, 1 搜索结果
    EditText mInput;
    long mLastSearchTime;
    /**
     * Starts as "", so update() can trim it before any edit has happened.
     */
    CharSequence temp = "";
    boolean onKeyDown = false;
    KeyboardUtil mKeyboard;
    ListView mListView;

    private MenuItemView menuView;
    private View resultView;
    private ImageView mCancelView;
    private MenuListPopupWindow mVoiceListPopup;
    private ArrayList<String> mRecognizerMatches;
    private ArrayList<?> mExpertList;
    private SearchStockHandler mHandler;

    @Override
    public void init()
    {
        // the id its requests carry and their replies come back with (other screens' replies reach it too)
        screenId = 1200;
        // Without extras, mSearchType stays 0 and mExpertList stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            mSearchType = extras.getInt("searchType", 0);
            mExpertList = extras.getParcelableArrayList("BUNDLE_LDB_EXPERT_LIST");
        }
        setContentView(R.layout.search_stock_screen);
        ((TextView)findViewById(R.id.title_str)).setText(getString(R.string.stockSearch));
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { finish(); }
        });
        menuView = (MenuItemView)findViewById(R.id.menuView);
        menuView.setOnChangeListener(this);
        resultView = findViewById(R.id.searchResultView);
        mInput = (EditText)findViewById(R.id.edit);
        setInputType();
        mKeyboard = new KeyboardUtil(this, this, mInput);
        // The custom keyboard is shown from the start, while setInputType keeps the system one
        // from appearing.
        mKeyboard.showKeyboard();
        mInput.setOnTouchListener(new SearchStockTouchListener(this));
        mInput.addTextChangedListener(new SearchStockTextWatcher(this));
        findViewById(R.id.img_micro).setOnClickListener(new SearchStockVoiceListener(this));

        mListView = (ListView)findViewById(R.id.searchstock_listview);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(new SearchStockListTouchListener(this));
        mCancelView = (ImageView)findViewById(R.id.searchstock_cancel);
        mCancelView.setOnClickListener(new SearchStockClearListener(this));
        // The clear button and the result view stay hidden until update() runs a search.
        mCancelView.setVisibility(View.GONE);
        resultView.setVisibility(View.GONE);

        // The handler is bound to the looper of the thread running init.
        mHandler = new SearchStockHandler(this, Looper.myLooper());
        mCanClick = true;
        // 加载默认股票列表: 自选股
        sendStockList(Globe.vecFreeStock);
    }

    /** 2.3以及以下用TYPE_NULL屏蔽系统键盘, 之后的版本用反射关闭获得焦点时弹出 */
    private void setInputType()
    {
        // On these versions TYPE_NULL is enough, so the reflective call is never tried.
        if (Build.VERSION.SDK_INT <= 10)
        {
            mInput.setInputType(InputType.TYPE_NULL);
            return;
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        try
        {
            // The method is looked up by name. If the lookup or the call fails, the exception is
            // only printed, and the window's always-hidden soft-input mode is all that applies.
            Method m = EditText.class.getMethod("setSoftInputShownOnFocus", new Class[] {boolean.class });
            m.setAccessible(true);
            m.invoke(mInput, false);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /** 0 自选股, 1 最近浏览 */
    @Override
    public void changed(int oldIndex, int newIndex)
    {
        // A non-blank search text is cleared before a default list is loaded.
        if (temp != null && !"".equals(temp.toString().trim()))
        {
            mInput.setText("");
        }
        // Any index other than 1 loads the own stocks.
        sendStockList(newIndex == 1 ? Globe.vecLaterStock : Globe.vecFreeStock);
    }

    /** The recognizer's matches come back in onActivityResult and are offered in a drop-down. */
    final void startVoiceRecognitionActivity()
    {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speekSearchNotice));
        if (mRecognizerMatches != null)
        {
            mRecognizerMatches.clear();
        }
        startActivityForResult(intent, VOICE_RECOGNITION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK)
        {
            mRecognizerMatches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // The popup is built once. Later results only swap in the new list.
            if (mVoiceListPopup == null)
            {
                mVoiceListPopup = new MenuListPopupWindow(this, mRecognizerMatches);
                mVoiceListPopup.setBackground(R.drawable.bg_search_normallist);
                mVoiceListPopup.setTextColor(Color.BLACK);
                mVoiceListPopup.setOnSelectItmeListener(new SearchStockPickListener(this));
            }
            else
            {
                mVoiceListPopup.setList(mRecognizerMatches);
            }
            // The popup is full screen width and anchored to the input.
            mVoiceListPopup.setListViewWidth(Globe.fullScreenWidth);
            mVoiceListPopup.showMenuListWindow(mInput);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Polled: 500 ms after the last edit the input is searched, or, when it was cleared, the
     * default list of the selected menu item is shown again.
     */
    public void update()
    {
        // Example: an edit at time 1000 triggers the search on the first poll at or after 1500.
        // Resetting onKeyDown makes it run once per pause, not on every poll.
        if (onKeyDown && System.currentTimeMillis() >= (mLastSearchTime + 500))
        {
            onKeyDown = false;
            mCancelView.setVisibility(listType == 1 ? View.VISIBLE : View.GONE);
            // When listType is 1 and the text is blank, only the clear button changes; neither
            // search nor list reload runs.
            if (listType == 1 && !"".equals(temp.toString().trim()))
            {
                menuView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                send(temp.toString());
            }
            else if (listType == 0)
            {
                menuView.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                // Passing the current index as both old and new makes changed() reload the list
                // already selected.
                changed(menuView.getCurrentIndex(), menuView.getCurrentIndex());
            }
        }
    }

    /** 2939 (单只股票) and 2943 (股票列表) in one request, upper-cased. */
    public void send(String stockCode)
    {
        mCanClick = false;
        // Upper-cased, so "sh600" is sent as "SH600".
        String code = stockCode.toUpperCase();
        StructRequest request1 = new StructRequest(2939);
        request1.writeString(code);
        StructRequest request2 = new StructRequest(2943);
        request2.writeString(code);
        // Both queries go in one request. httpCompleted looks for the 2943 answer before the 2939
        // one.
        sendRequest(new Request(new StructRequest[] {request1, request2 }, screenId), false);
    }

    /** 2955 sub-type 106: name and quote of each given code. */
    public void sendStockList(Vector<String> stocks)
    {
        mCanClick = false;
        StructRequest request = new StructRequest(2955);
        // httpCompleted skips three shorts of the reply before reading the entry count.
        request.writeShort(106);
        request.writeShort(0);
        request.writeVector(stocks);
        sendRequest(new Request(request, screenId), true);
        // The request is closed once it has been handed to sendRequest.
        request.close();
    }

    /**
     * Uploads the own SH/SZ stocks for the verified mobile account (1902). operType 1 replaces the
     * server's list with the local one.
     */
    static void syncStock(SearchStockScreen screen, int operType)
    {
        // Only codes starting with "SH" or "SZ" are uploaded; any other own stock is left out.
        Vector<String> up = new Vector<String>();
        for (int i = 0; i < Globe.vecFreeStock.size(); i++)
        {
            String code = Globe.vecFreeStock.elementAt(i);
            if (code.startsWith("SH") || code.startsWith("SZ"))
            {
                up.add(code);
            }
        }
        // Storage.MINE_CODES becomes null, not an empty array, when no code qualifies.
        Storage.MINE_CODES = up.size() == 0 ? null : up.toArray(new String[up.size()]);
        DataBuffer data = new DataBuffer();
        data.putString(Storage.MOBILE_ACCOUNT[0]);
        data.putString(Storage.MOBILE_ACCOUNT[1]);
        data.putByte(operType);
        // With no codes, one empty string is written where the list would go.
        if (Storage.MINE_CODES == null)
        {
            data.putString("");
        }
        else
        {
            data.putStrings(Storage.MINE_CODES);
        }
        // The pack type 1902 is what httpCompleted checks to recognise the reply.
        Request request = new Request(new QuotePack[] {new QuotePack(1902, data.getData()) }, 1902, screen.screenId);
        screen.sendRequest(request, operType, false);
    }

    /** Keeps one entry when the search type allows it: warnings only for stocks that can have one. */
    private void fill(ArrayList<String[]> list, ArrayList<Integer> types)
    {
        // Two passes: the first counts the entries to keep, the second fills arrays of exactly
        // that size. Both must use the same condition, or index n would run past the arrays.
        int n = 0;
        for (int i = 0; i < list.size(); i++)
        {
            if (mSearchType != 1 || Functions.isNeedWarnStock(types.get(i), list.get(i)[0]))
            {
                n++;
            }
        }
        String[] r = new String[n], c = new String[n], na = new String[n];
        boolean[] mine = new boolean[n];
        n = 0;
        for (int i = 0; i < list.size(); i++)
        {
            if (mSearchType != 1 || Functions.isNeedWarnStock(types.get(i), list.get(i)[0]))
            {
                r[n] = list.get(i)[0];
                na[n] = list.get(i)[1];
                // codes is derived from realCodes by getRealCode, and isMineStock from whether the
                // code is already an own stock.
                c[n] = Functions.getRealCode(r[n]);
                mine[n] = Functions.existFreeStock(r[n]);
                n++;
            }
        }
        realCodes = r;
        codes = c;
        names = na;
        isMineStock = mine;
        // The arrays are replaced before message 1 is posted, so the handler sees the new rows.
        mHandler.sendMessage(Message.obtain(mHandler, 1));
    }

    @Override
    public void httpCompleted(Response response)
    {
        // Replies carrying another screen's id are dropped.
        if (response.getScreenId() != screenId)
        {
            return;
        }
        QuotePack[] packs = response.getQuotePack();
        if (packs != null)
        {
            // 1902 同步自选股的结果
            if (packs.length > 0 && packs[0].getType() == 1902 && !new DataBuffer(packs[0].getData()).getBoolean())
            {
                Toast.makeText(this, "　　同步失败，请重试。", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        ArrayList<String[]> list = new ArrayList<String[]>();
        ArrayList<Integer> types = new ArrayList<Integer>();
        try
        {
            // The first of 2955, 2943 and 2939 that is present is the one used; the others are not
            // read.
            byte[] data = response.getData(2955);
            if (data != null)
            {
                StructResponse ret = new StructResponse(data);
                // These three shorts precede the count and are skipped.
                ret.readShort();
                ret.readShort();
                ret.readShort();
                int size = ret.readShort();
                for (int i = 0; i < size; i++)
                {
                    String code = ret.readString();
                    String name = ret.readString();
                    // Each entry is code, name, a skipped byte, the type byte, then six ints that
                    // are read and discarded.
                    ret.readByte();
                    int type = ret.readByte();
                    for (int j = 0; j < 6; j++)
                    {
                        ret.readInt();
                    }
                    list.add(new String[] {code, name });
                    types.add(type);
                }
                fill(list, types);
                return;
            }
            data = response.getData(2943);
            if (data != null)
            {
                StructResponse ret = new StructResponse(data);
                int size = ret.readShort();
                for (int i = 0; i < size; i++)
                {
                    String code = ret.readString();
                    String name = ret.readString();
                    types.add((int)ret.readByte());
                    list.add(new String[] {code, name });
                }
                fill(list, types);
                return;
            }
            data = response.getData(2939);
            // An empty 2939 answer counts as no data.
            if (data != null && data.length > 0)
            {
                StructResponse ret = new StructResponse(data);
                String code = ret.readString();
                String name = ret.readString();
                types.add((int)ret.readByte());
                list.add(new String[] {code, name });
                fill(list, types);
                return;
            }
        }
        catch (Exception e)
        {
            // A parse error falls through to message 2, like a reply with no data.
            e.printStackTrace();
        }
        // 没有可用的数据，进入搜索数据失败流程
        mHandler.sendMessage(Message.obtain(mHandler, 2));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Taps are ignored while a request is pending, or when the position lies past the arrays.
        if (!mCanClick || position >= realCodes.length)
        {
            return;
        }
        Bundle b = new Bundle();
        b.putString("code", realCodes[position]);
        b.putString("name", names[position]);
        if (mSearchType == 1)
        {
            // 已有预警则修改, 否则新增
            int index = Functions.isExistWarnCode(realCodes[position]);
            // A non-negative index means a warning already exists. Screen id 8002 then edits it,
            // with its set placed in Globe.warningItem; 8001 makes a new one.
            if (index >= 0)
            {
                b.putInt("screenId", 8002);
                Globe.warningItem = Globe.sWarningSets.get(index);
            }
            else
            {
                b.putInt("screenId", 8001);
            }
            changeTo(AddWarningScreen.class, b);
        }
        else if (mSearchType == 2)
        {
            // The expert list received in the extras is passed back unchanged.
            b.putParcelableArrayList("BUNDLE_LDB_EXPERT_LIST", (ArrayList)mExpertList);
            changeTo(GoldTimeSearchActivity.class, b);
        }
        else
        {
            changeTo(MinuteScreen.class, b);
        }
        // Every branch finishes this screen after switching.
        finish();
    }

    public void httpException(Exception e)
    {
        // A failed request makes rows tappable again.
        mCanClick = true;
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
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Back removes this screen from Globe.ViewContainer before finishing; any other key
            // goes to the default handling.
            Globe.ViewContainer.removeElement(this);
            finish();
            return true;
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
