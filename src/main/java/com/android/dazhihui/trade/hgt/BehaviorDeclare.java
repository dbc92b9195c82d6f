/*
 * Runs the form for declaring or querying a corporate action on an account from
 * TradeOrders.SH_AND_HK_ACCOUNT. init loads the layout, fills the account, business-type and
 * declare-type spinners, and attaches listeners. confirmEntrust validates the fields and shows a
 * confirmation dialog whose confirm button gets a BehaviorDeclareDialogListener. sendDeclare sends
 * function 12772 as request 5, and sendHq sends function 12670 for mCode. httpCompleted handles
 * failures, reply 12671 (choose account, fill name) and reply 12773 (show result).
 */
package com.android.dazhihui.trade.hgt;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputFilter;
import android.view.Menu;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.trade.n.DataBuffer;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.trade.n.TradePack;
import com.obravan.dazhihui.R;

public class BehaviorDeclare extends WindowsManager
{
  private EditText behaviorCodeEt;
  private Spinner bussTypeSpinner;
  /**
   * Paired with bussTypesCode by index, so spinner position 2 means label "H65-供股行权" and code H65.
   */
  private String[] bussTypes;
  private String[] bussTypesCode;
  private Button clearBt;
  private Spinner declareTypeSpinner;
  private String[] declareTypes;
  /**
   * Code 0 goes with the first declare label and code 2 with the second; wherever the code is 2,
   * the quantity is neither required nor sent.
   */
  String[] declareTypesCode;
  private EditText declareNumEt;
  LinearLayout declareNumLayout;
  private Button okBt;
  Spinner mAccountSpinner;

  EditText mCodeEt;
  /**
   * Code returned by the picker screen and used by sendHq; starts as an empty string, not null.
   */
  String mCode;
  private EditText mNameEt;
  private Button searchBt;

  public BehaviorDeclare()
  {
    String[] bussTypeLabels = new String[4];
    bussTypeLabels[0] = "H63-公司收购";
    bussTypeLabels[1] = "H64-公开配售";
    bussTypeLabels[2] = "H65-供股行权";
    bussTypeLabels[3] = "H66-红利股票选择权";
    this.bussTypes = bussTypeLabels;
    String[] declareTypeLabels = new String[2];
    declareTypeLabels[0] = "申报";
    declareTypeLabels[1] = "查询";
    this.declareTypes = declareTypeLabels;
    String[] bussTypeCodes = new String[4];
    bussTypeCodes[0] = "H63";
    bussTypeCodes[1] = "H64";
    bussTypeCodes[2] = "H65";
    bussTypeCodes[3] = "H66";
    this.bussTypesCode = bussTypeCodes;
    String[] declareTypeCodes = new String[2];
    declareTypeCodes[0] = "0";
    declareTypeCodes[1] = "2";
    this.declareTypesCode = declareTypeCodes;
    this.mCode = "";
  }

  /**
   * Clears only the code field; the other inputs are reset by clearDataWithoutCode, so failed
   * replies wipe the code but keep the behavior code and quantity.
   */
  final void clearData()
  {
    this.mCodeEt.setText("");
  }

  final void clearDataWithoutCode()
  {
    this.mNameEt.setText("");
    this.behaviorCodeEt.setText("");
    this.declareNumEt.setText("");
  }

  /**
   * Checks run in order: a code shorter than 5 characters (toast 1), then missing fields for the
   * chosen declare type (toast 0 or 3), then no accounts (toast 2); only when all pass is the
   * dialog shown.
   */
  final void confirmEntrust()
  {
    if (this.mCodeEt.getText().length() < 5)
    {
      showToast(1);
      return;
    }
    // Declare code 2 needs just the code and behavior code; the other type also needs a quantity.
    if (this.declareTypesCode[this.declareTypeSpinner.getSelectedItemPosition()].equals("2"))
    {
          if ((this.mCodeEt.getText().toString().equals("")) || (this.behaviorCodeEt.getText().toString().equals("")))
          {
                showToast(0);
                return;
          }
    }
    else
    {
        if ((this.mCodeEt.getText().toString().equals("")) || (this.behaviorCodeEt.getText().toString().equals("")) || (this.declareNumEt.getText().toString().equals("")))
        {
              showToast(3);
              return;
        }
    }

    // A null or empty account table blocks the dialog, because the message and sendDeclare both
    // index the table by the account spinner's position.
    if ((TradeOrders.SH_AND_HK_ACCOUNT != null) && (TradeOrders.SH_AND_HK_ACCOUNT.length != 0))
    {
          AlertDialog.Builder builder = new AlertDialog.Builder(this);
          String message = "";
          if (TradeOrders.SH_AND_HK_ACCOUNT != null)
            message = new StringBuilder(String.valueOf(message)).append("股东账号:").append(TradeOrders.SH_AND_HK_ACCOUNT[this.mAccountSpinner.getSelectedItemPosition()][1]).append("\n").toString();

          message = new StringBuilder(String.valueOf(message)).append("证券代码:").append(this.mCodeEt.getText().toString()).append("\n").toString();
          message = new StringBuilder(String.valueOf(message)).append("证券名称:").append(this.mNameEt.getText().toString()).append("\n").toString();
          message = new StringBuilder(String.valueOf(message)).append("业务类型:").append(this.bussTypes[this.bussTypeSpinner.getSelectedItemPosition()]).append("\n").toString();
          message = new StringBuilder(String.valueOf(message)).append("申报类型:").append(this.declareTypes[this.declareTypeSpinner.getSelectedItemPosition()]).append("\n").toString();
          message = new StringBuilder(String.valueOf(message)).append("公司行为代码:").append(this.behaviorCodeEt.getText().toString()).append("\n").toString();
          // The quantity line is left out for declare code 2, matching sendDeclare, which then
          // sends an empty quantity.
          if (!this.declareTypesCode[this.declareTypeSpinner.getSelectedItemPosition()].equals("2"))
              message = new StringBuilder(String.valueOf(message)).append("申报数量:").append(this.declareNumEt.getText().toString()).append("\n").toString();

          message = new StringBuilder(String.valueOf(message)).append("是否确认申报？").toString();
          // Cancel has no listener and only dismisses; the confirm listener is handed this
          // activity.
          builder.setTitle("委托确认").setMessage(message).setPositiveButton("确认", new BehaviorDeclareDialogListener(this)).setNegativeButton("取消", null).show();
    }
    else
    {
          showToast(2);
    }
  }

  /**
   * Must run after setContentView, as init orders it, or every lookup comes back empty.
   */
  private void findViews()
  {
    this.mAccountSpinner = ((Spinner)findViewById(R.id.behavior_sp_account));
    this.mCodeEt = ((EditText)findViewById(R.id.behavior_code));
    this.mNameEt = ((EditText)findViewById(R.id.behavior_codeName));
    this.searchBt = ((Button)findViewById(R.id.behavior_search));
    this.declareNumLayout = ((LinearLayout)findViewById(R.id.behavior_declareNumLayout));
    this.bussTypeSpinner = ((Spinner)findViewById(R.id.behavior_bussiness_type));
    this.declareTypeSpinner = ((Spinner)findViewById(R.id.behavior_declare_type));
    this.behaviorCodeEt = ((EditText)findViewById(R.id.behavior_behaviorCode));
    this.declareNumEt = ((EditText)findViewById(R.id.behavior_declareNum));
    this.okBt = ((Button)findViewById(R.id.behavior_ok));
    this.clearBt = ((Button)findViewById(R.id.behavior_clear));
  }

  private void initData()
  {
    clearData();
    clearDataWithoutCode();
    // The account table is loaded only once; if it is still null afterwards, the account spinner
    // is disabled instead of filled.
    if (TradeOrders.SH_AND_HK_ACCOUNT == null)
      TradeOrders.dealShAandHkAccount();
    ArrayAdapter adapter;
    if (TradeOrders.SH_AND_HK_ACCOUNT != null)
    {
      String[] accounts = new String[TradeOrders.SH_AND_HK_ACCOUNT.length];
      for (int i = 0; i < accounts.length; i++)
      {
          // Each entry is TradeHelper.getAccountType of column 0, a space, then the account number
          // from column 1.
          accounts[i] = new StringBuilder(String.valueOf(TradeHelper.getAccountType(TradeOrders.SH_AND_HK_ACCOUNT[i][0]))).append(" ").append(TradeOrders.SH_AND_HK_ACCOUNT[i][1]).toString();
      }
      adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, accounts);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      this.mAccountSpinner.setAdapter(adapter);
      this.mAccountSpinner.setSelection(0);
    }
    else
    {
      this.mAccountSpinner.setEnabled(false);
    }
    // Adapters keep the order of the label arrays, so spinner positions can index the matching
    // code arrays directly.
    adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.bussTypes);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.bussTypeSpinner.setAdapter(adapter);
    this.bussTypeSpinner.setSelection(0);
    adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.declareTypes);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.declareTypeSpinner.setAdapter(adapter);
    this.declareTypeSpinner.setSelection(0);
    this.declareTypeSpinner.setOnItemSelectedListener(new DeclareTypeSpinnerListener(this));
  }

  private void registerListeners()
  {
    // Caps input at five characters, so together with confirmEntrust's length check a code must be
    // exactly five.
    this.mCodeEt.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
    this.mCodeEt.addTextChangedListener(new BehaviorDeclareCodeTextWatcher(this));
    this.searchBt.setOnClickListener(new BehaviorDeclareInfoClickListener(this));
    this.okBt.setOnClickListener(new BehaviorDeclareConfirmClickListener(this));
    this.clearBt.setOnClickListener(new BehaviorDeclareClearClickListener(this));
  }

  /**
   * Builds one function 12772 pack from the selected account (type from column 0, number from
   * column 1), the code, behavior code, business and declare codes and quantity, then sends it
   * with request id 5, which httpCompleted checks when a reply has no packs.
   */
  final void sendDeclare()
  {
    if ((TradeOrders.SH_AND_HK_ACCOUNT != null) && (TradeOrders.SH_AND_HK_ACCOUNT.length != 0))
    {
        String declareNum = "";
        // For declare code 2 the quantity goes out as an empty string.
        if (!this.declareTypesCode[this.declareTypeSpinner.getSelectedItemPosition()].equals("2"))
              declareNum = this.declareNumEt.getText().toString();

        String code = this.mCodeEt.getText().toString();
        DataHolder holder = TradeHelper.getDataHolder("12772").setString("1021", TradeOrders.SH_AND_HK_ACCOUNT[this.mAccountSpinner.getSelectedItemPosition()][0]).setString("1019", TradeOrders.SH_AND_HK_ACCOUNT[this.mAccountSpinner.getSelectedItemPosition()][1]).setString("1036", code).setString("6034", this.behaviorCodeEt.getText().toString()).setString("1738", this.bussTypesCode[this.bussTypeSpinner.getSelectedItemPosition()]).setString("6035", this.declareTypesCode[this.declareTypeSpinner.getSelectedItemPosition()]).setString("6036", declareNum).setString("2315", "3");
        TradePack[] packs = { new TradePack(holder.getData()) };
        sendRequest(new Request(packs, 21000, this.screenId), 5);
    }
  }

  /**
   * The flag argument is not read. Sends function 12670 for mCode, with field 1021 fixed to 17,
   * under request id 2.
   */
  final void sendHq(Boolean flag)
  {
    // mCode starts empty rather than null, so this check passes even before a code is picked.
    if (this.mCode != null)
    {
        DataHolder holder = TradeHelper.getDataHolder("12670").setString("1036", this.mCode).setString("1021", "17").setString("2315", "3");
        TradePack[] packs = { new TradePack(holder.getData()) };
        sendRequest(new Request(packs, 21000, this.screenId), 2, false);
    }
  }

  @Override
  public void clean()
  {
  }

  @Override
  public void destroy()
  {
  }

  @Override
  public void httpCompleted(Response response)
  {
    TradePack[] packs = response.getTradePack();
    DataHolder holder;
    int func;
    if (packs == null)
    {
        // Only a missing reply to the declaration (request 5) is reported, telling the user to
        // check today's orders because the submission may have gone through.
        int requestId = response.getTradeRequestId();
        if (requestId == 5)
            showMessageQuit("  网络连接异常，请查询今日委托，检查本次委托是否成功提交。");
    }
    else
    {
        DataBuffer.decodeString(packs[0].getData());
        holder = DataHolder.getFrom(packs[0].getData());
        if (holder.getFunc() != null)
        {
            // Any failed reply shows the server message and clears the code field, whatever
            // function it answers.
            if (!holder.isOK())
            {
                showMessage(holder.getMessage());
                clearData();
            }
            else
            {
              func = Integer.parseInt(holder.getFunc());
              switch (func)
              {
                  case 12671:
                      if (holder.isOK())
                      {
                          // Account type returned with the security; rows of the account table
                          // whose column 0 equals it are candidates.
                          String accountType = holder.getString(0, "1021");
                          if ((accountType != null) && (TradeOrders.SH_AND_HK_ACCOUNT != null))
                          {
                              int preferredFound = 0;
                              int count = TradeOrders.SH_AND_HK_ACCOUNT.length;

                              // Each matching row is selected as the loop goes, and it stops at
                              // one whose column 2 is "1"; with rows A (type matches, flag 0) and
                              // B (type matches, flag 1) it ends on B.
                              for (int row = 0; row < count; row++)
                              {
                                  if (!TradeOrders.SH_AND_HK_ACCOUNT[row][0].equals(accountType))
                                    continue;
                                  String defaultFlag = TradeOrders.SH_AND_HK_ACCOUNT[row][2];
                                  if ((defaultFlag != null) && (defaultFlag.equals("1")))
                                  {
                                      this.mAccountSpinner.setSelection(row);
                                      preferredFound = 1;
                                      break;
                                  }
                                  else
                                  {
                                      this.mAccountSpinner.setSelection(row);
                                  }
                              }
                              // With no flagged match the selection goes back to the first
                              // matching row, replacing the last match picked above.
                              if (preferredFound == 0)
                                  for (int row = 0; row < count; row++)
                                      if (TradeOrders.SH_AND_HK_ACCOUNT[row][0].equals(accountType))
                                      {
                                          this.mAccountSpinner.setSelection(row);
                                          break;
                                      }
                          }
                          // Security name from field 1037 fills the name box.
                          this.mNameEt.setText(holder.getString(0, "1037"));
                      }
                      break;

                  case 12773:
                      // Result text of a declaration; if present it is shown through
                      // showMessageQuit and the code is cleared, otherwise nothing changes.
                      String message = holder.getString(0, "1208");
                      if (message != null)
                      {
                          showMessageQuit("" + message);
                          clearData();
                      }
                      break;

                  default:
                      break;
              }
            }
        }
    }
  }

  @Override
  public void httpException(Exception e)
  {
  }

  @Override
  public void init()
  {
    setContentView(R.layout.hgt_behaviordeclare_layout);
    // Set before any request, since both send methods pass screenId to Request.
    this.screenId = 3184;
    super.setTradeTitle("公司行为申报");
    findViews();
    initData();
    registerListeners();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
      // Only result code 100 is handled, and data is then expected to carry code, behaviorCode and
      // bussType extras.
      if (resultCode == 100)
       {
           // mCode is set before sendHq because sendHq reads it.
           this.mCode = data.getExtras().getString("code");
           sendHq(false);
           this.mCodeEt.setText(this.mCode);
           this.behaviorCodeEt.setText(data.getExtras().getString("behaviorCode"));
           String bussType = data.getExtras().getString("bussType");
           int index = -1;

           // Keeps the last matching index; a bussType matching no code, or null, leaves the
           // business spinner as it was.
           for(int j=0; j<this.bussTypesCode.length; j++)
           {
               if(this.bussTypesCode[j].equals(bussType))
               {
                   index = j;
               }
           }

           if(index!=-1)
           {
               this.bussTypeSpinner.setSelection(index);
           }
       }
  }

  @Override
  public void onCreateOptionMenu(Menu menu)
  {
  }

  @Override
  public void onOptionMenuSelect(int itemId)
  {
  }

  @Override
  public void showToast(int id)
  {
      // Ids 0–3 are the validation messages from confirmEntrust; any other id shows nothing.
      switch(id)
      {
         case 0:
             Toast.makeText(this, "请输入证券代码、行为代码。", Toast.LENGTH_SHORT).show();
             break;
         case 1:
             Toast.makeText(this, "请输入5位证券代码。", Toast.LENGTH_SHORT).show();
             break;
        case 2:
            Toast.makeText(this, "没有股东账号，无法完成委托。", Toast.LENGTH_SHORT).show();
            break;
       case 3:
           Toast.makeText(this, "请输入证券代码、行为代码、申报数量。", Toast.LENGTH_SHORT).show();
           break;
       default:
           break;
      }
  }

  @Override
  public void update()
  {
  }
}
