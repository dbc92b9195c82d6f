/*
 * A customer-vote trade screen. init fills the shareholder-account spinner from
 * TradeHelper.STOCK_ACCOUNTS and hands this instance to the listeners on the code field, the
 * submit button and the reset button. sendCode asks for the name of the security in code as
 * request id 1. sendVote submits account, code, quantity and price as request id 2. httpCompleted
 * routes each reply by that id, either filling the name label or showing the result and quitting.
 * Both requests read the shared code field, so it must hold the security code before either one is
 * sent.
 */
package com.android.dazhihui.trade;

import android.text.InputFilter;
import android.util.Log;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class ConsumerVote extends WindowsManager
{
    /**
     * Security code sent as field 1036 by both requests. It is package-visible, so the helper
     * listeners that receive this instance can reach it.
     */
    String code="";
    
    Spinner shareholdersCode;//股东代码Spinner
    TextView stockName;//股票名称TextView
    EditText votePrice;//投票价格EditText
    EditText entrustNum;//委托数量EditText
    EditText stockCode;//证券代码EditText
    
    
    Button okBT;
    Button resetBT;
    
    final String[] getStockAccount()
    {
    	// An ArrayAdapter's item id equals the spinner position, so index lines up with the
    	// STOCK_ACCOUNTS rows that init listed in the same order.
    	int index = (int)shareholdersCode.getSelectedItemId();
    	// With no accounts, or a position past the end, an empty type/code pair is returned, so
    	// sendVote can still build its request.
    	if(TradeHelper.STOCK_ACCOUNTS.length == 0)
    	{
    		return new String[]{"",""};
    	}
    	else if(index < TradeHelper.STOCK_ACCOUNTS.length)
    		return TradeHelper.STOCK_ACCOUNTS[index];
    	else
    		return new String[]{"",""};
    }
    
    /**
     * Only the name label goes back to its placeholder and the two numeric inputs are cleared. The
     * security code and the account choice stay as they are.
     */
    final void resetData()
    {
    	stockName.setText("证券名称");
    	votePrice.setText("");
    	entrustNum.setText("");
    }

    public void httpCompleted(Response response)
    {
    	TradePack[] tradePacks = response.getTradePack();
		// Replies with id -1369 and replies without packs are dropped before tradePacks[0] is
		// read.
		if(response.getTradeRequestId() == -1369 || tradePacks == null)
			return;
		DataHolder dataHolder = DataHolder.getFrom(tradePacks[0].getData());
		// The error message is shown, but handling still goes on into the id branches below.
		if(!dataHolder.isOK())
			showMessage(dataHolder.getMessage());
		if(response.getTradeRequestId() == 1)//1:查询证券名称
		{
			// Field 1037 of row 0 holds the name; a null leaves the label unchanged.
			String name = dataHolder.getString(0, "1037");
			if(name != null)
				stockName.setText(name);
		}
		else if(response.getTradeRequestId() == 2)//2:投票结果
		{
			showMessageQuit(dataHolder.getString(0, "1208"));
		}
    }
    
    public void httpException(Exception e)
    {
    }

    public void init() {

        screenId=3036;
        setContentView(R.layout.consumer_vote);
        
        super.setTradeTitle("客户投票"); 
        
        shareholdersCode=(Spinner)findViewById(R.id.spinner_gddm_cv);
        String[] codesList = new String[]{""};
        // Concatenating an array logs its type and identity hash, not its entries.
        Log.i("TradeHelper.STOCK_ACCOUNTS", "TradeHelper.STOCK_ACCOUNTS = " + TradeHelper.STOCK_ACCOUNTS);
        // Each label is the account-type text from TradeHelper.getAccountType for entry [0],
        // followed by the code in entry [1]. With no accounts, the spinner shows a single empty
        // entry.
        if(TradeHelper.STOCK_ACCOUNTS != null && TradeHelper.STOCK_ACCOUNTS.length > 0)
        {
	        codesList = new String[TradeHelper.STOCK_ACCOUNTS.length];
	        for(int i = 0;i < codesList.length;i++)
	        	codesList[i] = TradeHelper.getAccountType(TradeHelper.STOCK_ACCOUNTS[i][0])+" "+TradeHelper.STOCK_ACCOUNTS[i][1];
        }
        ArrayAdapter<String> tradeAdapter1=new ArrayAdapter<String>(this,
        		android.R.layout.simple_spinner_item,codesList);
        tradeAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		shareholdersCode.setVisibility(1);
		shareholdersCode.setAdapter(tradeAdapter1);
        
        stockName=(TextView)findViewById(R.id.tv_gpmc_cv);//证券名称Text
        
        votePrice=(EditText)findViewById(R.id.et_tpjg_cv);//投票价格
        entrustNum=(EditText)findViewById(R.id.et_wtsl_cv);//委托数量Input
        
        stockCode=(EditText)findViewById(R.id.et_zqdm_cv);//证券代码Input
        // Limits the typed security code to six characters.
        stockCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        
        stockCode.addTextChangedListener(new ConsumerVoteCodeWatcher(this));
        
        okBT=(Button)findViewById(R.id.btn_tp_cv); //投票提交按钮
        okBT.setOnClickListener(new ConsumerVoteSubmitListener(this));
        
        resetBT=(Button)findViewById(R.id.btn_cz_cv); //重置按钮
        resetBT.setOnClickListener(new ConsumerVoteResetListener(this));
        
    }
    public void update() {}
    public void clean() {}
    public void destroy() {}
    public void onOptionMenuSelect(int item) {}
    public void onCreateOptionMenu(Menu menu) {}

    public void sendCode()
    {
  	// Query 12152 starts at index 0 and asks for one row, so the first match supplies the name.
  	DataHolder dataHolder = TradeHelper.getDataHolder("12152")
  	  	.setString("1206", "0")//序号
  	  	.setString("1277", "1")//请求条数
  	  	.setString("1036",code);//证券代码
    	TradePack[] tradePacks = new TradePack[]{new TradePack(dataHolder.getData())};
    	Request request = new Request(tradePacks,21000,screenId);
    	// The 1 here matches the id that httpCompleted checks for the name reply.
    	sendRequest(request,1);
    	
    }

    public void sendVote()
    {
    	// Account type and shareholder code come from the selected spinner row via
    	// getStockAccount.
    	String[] stockAccount = getStockAccount();
    	
    	// Quantity and price are sent as the raw typed text, without parsing or range checks.
    	String amount = entrustNum.getText().toString();
    	
        String priceStr = votePrice.getText().toString();
        
          DataHolder dataHolder = TradeHelper.getDataHolder("12246")
      	    .setString("1021", stockAccount[0])//账号类型
	      	.setString("1019", stockAccount[1])//股东代码
                      .setString("1036", code)//证券代码
                      .setString("1040", amount)//委托数量
                      .setString("1041", priceStr);//投票价格     
          TradePack[] tradePacks = new TradePack[]{new TradePack(dataHolder.getData())};
          
      	Request request = new Request(tradePacks,21000,screenId);
      	// The 2 here matches the id that httpCompleted treats as the vote result.
      	sendRequest(request,2);
    	
    }
    
}
