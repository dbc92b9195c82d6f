/*
 * Shows a paged, scrollable table of funds of one category, loaded with request 2331 and decoded
 * back into rows. init reads the market id from the params, maps it to a mode, sets up the table
 * and sends the first page. httpCompleted decodes each response into text and color grids and
 * hands them to the table, and sendTable asks for ten more rows above or below. The paging fields
 * are shared between the senders and the response handler: each request is built from them, and
 * the handler compares new_beginID with old_beginID to pick the data type and which way to shift
 * the view. goToMinute opens FundScreen for the selected row.
 */
package com.android.dazhihui.view.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.dazhihui.Globe;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.net.Request;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.net.StructRequest;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.TitleObjectsUtils;
import com.android.dazhihui.view.FundScreen;
import com.android.dazhihui.view.base.BaseFragment;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.CustomHeader.TitleCreator;
import com.android.dazhihui.widget.CustomHeader.TitleObjects;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;

import java.util.Arrays;
import java.util.Vector;

public class FundFragment extends BaseFragment implements TitleCreator {
   /**
    * Mode numbers match the literals used by id2mode, resetTable and httpCompleted; only mode 4
    * has its own headers, row layout and is_currency flag.
    */
   private static final int MODE_FUND_BB = 3;
   private static final int MODE_FUND_GP = 0;
   private static final int MODE_FUND_HB = 4;
   private static final int MODE_FUND_HH = 2;
   private static final int MODE_FUND_ZQ = 1;
   boolean[] canClick = new boolean[9];
   boolean[] canClick_HB = new boolean[9];
   private int mCurrentMode = 0;
   private MarketVo mMarketVo;
   private CustomHeader mTitle = null;
   private TableLayout mTableLayout;
   /**
    * Sent as a byte in every request; resetTable sets it back to 0.
    */
   private byte turn = (byte)0;
   /**
    * Row count for sendFundRequest: Globe.Table_Number_ after a reset, 10 once paging starts.
    */
   private int number = 0;
   private String[] titles = null;
   private View view;
   private int requestType = 0;
   private int seqID = 1;
   /**
    * new_beginID is the first row of the pending request, and old_beginID the first row of the
    * last page applied; httpCompleted compares the two.
    */
   private int new_beginID = 0;
   private int old_beginID = 0;
   /**
    * Market id from the MarketVo, turned into mCurrentMode by id2mode.
    */
   private int requestID = 0;
   private String[] headers = null;
   private String[] headers_HB = null;
   private int[] titleIds = new int[]{0, 1, 2, 3, 4};

   /**
    * Packs the fund code, name and four column values for FundScreen; is_currency is set only in
    * mode 4, so other modes leave it absent.
    */
   private void goFundTabHost(String name, String displayName, String[] str) {
      Intent intent = new Intent(this.getActivity(), FundScreen.class);
      Bundle bundle = new Bundle();
      bundle.putString("code", name);
      bundle.putString("name", displayName);
      bundle.putStringArray("values", str);
      if(this.mCurrentMode == 4) {
         bundle.putBoolean("is_currency", true);
      }

      intent.putExtras(bundle);
      this.startActivity(intent);
   }

   /**
    * Ids 2 to 5 map to modes 1 to 4, and any other id falls to mode 0; for example, id 5 gives
    * mode 4, the one that uses headers_HB.
    */
   private int id2mode(int id) {
      byte mode;
      switch(id) {
      case 2:
         mode = 1;
         break;
      case 3:
         mode = 2;
         break;
      case 4:
         mode = 3;
         break;
      case 5:
         mode = 4;
         break;
      default:
         mode = 0;
      }

      return mode;
   }

   /**
    * Needs the view from onCreateView and a "market_vo" parcelable in the params, or the casts and
    * calls below fail. It runs on every onResume, so the table is reset and the first page is sent
    * again each time.
    */
   private void init() {
      this.mMarketVo = (MarketVo)this.getParams().getParcelable("market_vo");
      this.requestID = this.mMarketVo.getId();
      this.titles = this.getResources().getStringArray(R.array.fund_type_list);
      this.headers = this.getResources().getStringArray(R.array.fund_table_header_1);
      this.headers_HB = this.getResources().getStringArray(R.array.fund_table_header_2);
      this.mTableLayout = (TableLayout)this.view.findViewById(R.id.table2_tableLayout);
      this.mTableLayout.setFragment(this);
      this.mCurrentMode = this.id2mode(this.requestID);
      this.initTable();
      this.resetTable(this.mCurrentMode);
      this.sendFundRequest(true);
   }

   /**
    * Sets up the table with the default headers; resetTable then swaps in the headers for the
    * chosen mode.
    */
   private void initTable() {
      this.mTableLayout.setHeaders(this.headers);
      this.mTableLayout.setCanClick((boolean[])null);
      this.mTableLayout.setHeadColum(2);
      this.mTableLayout.init();
      this.mTableLayout.addLoadItem();
      this.mTableLayout.setItemNum(5);
   }

   /**
    * Clears the paging state so the next request starts at row 0 with seqID 1 and turn 0.
    */
   private void resetTable(int mode) {
      this.new_beginID = 0;
      this.old_beginID = 0;
      this.seqID = 1;
      this.turn = 0;
      this.number = Globe.Table_Number_;
      String title = this.titles[mode];
      // A title longer than four characters keeps its first four and gains "...", so a
      // six-character title shows as four characters plus dots.
      if(title.length() > 4) {
         String prefix = title.substring(0, 4);
         title = prefix + "...";
      }

      this.mTableLayout.setTurn(this.turn);
      this.mTableLayout.removeData();
      this.mTableLayout.revertAllPosition();
      this.mTableLayout.setStockName(title);
      if(mode == 4) {
         mTableLayout.setHeaders(headers_HB);
      } else {
         mTableLayout.setHeaders(headers);
      }
      // requestType is always mode + 1 (mode 4 sends 5); httpCompleted expects this same value as
      // the first byte of the reply.
      switch(mode) {
      case 0:
         this.setType(1);
         break;
      case 1:
         this.setType(2);
         break;
      case 2:
         this.setType(3);
         break;
      case 3:
         this.setType(4);
         break;
      case 4:
         this.setType(5);
         break;
      default:
         break;
      }
   }

   /**
    * Body layout: short 0, short first row, short row count, then bytes seqID, turn and
    * requestType. The Request is built before close is called.
    */
   private void sendFundRequest(boolean flag) {
      StructRequest structrequest = new StructRequest(2331);
      structrequest.writeShort(0);
      structrequest.writeShort(this.new_beginID);
      structrequest.writeShort(this.number);
      structrequest.writeByte(this.seqID);
      structrequest.writeByte(this.turn);
      structrequest.writeByte(this.requestType);
      this.sendRequest(new Request(structrequest, this.screenId), flag);
      structrequest.close();
   }

   /**
    * Same layout as sendFundRequest, but the first row and count come from what the table holds
    * now, so a refresh reloads the visible rows instead of moving the page.
    */
   private void sendFundRequestByRefresh(boolean flag) {
      StructRequest structrequest = new StructRequest(2331);
      structrequest.writeShort(0);
      structrequest.writeShort(this.mTableLayout.getBeginId());
      structrequest.writeShort(this.mTableLayout.getDataLen());
      structrequest.writeByte(this.seqID);
      structrequest.writeByte(this.turn);
      structrequest.writeByte(this.requestType);
      this.sendRequest(new Request(structrequest, this.screenId), flag);
      structrequest.close();
   }

   private void setType(int requestType) {
      this.requestType = requestType;
   }

   /**
    * Makes the next requestDataAfterShow rebuild through init instead of refreshing.
    */
   public void clearDataBeforeShow() {
      this.needReInit = true;
   }

   public void createTitleObj(Context context, TitleObjects objects) {
      TitleObjectsUtils.create4(context, objects, "基金");
   }

   public void getTitle(CustomHeader title) {
      this.mTitle = title;
   }

   /**
    * Acts only when the table's selection is a valid index into its code vector; the whole data
    * vector and the index are stored in Globe before leaving.
    */
   public void goToMinute() {
      Vector codes = this.mTableLayout.getCode();
      if(codes != null) {
         int index = this.mTableLayout.getSelection();
         int codesSize = codes.size();
         if(index >= 0 && index < codesSize) {
            Globe.fundCodeArrayIndex = index;
            Globe.fundCodeArray = this.mTableLayout.getData();

            String[] rowData = (String[])this.mTableLayout.getData().elementAt(index);
            String code = (String)codes.elementAt(index);
            String name = rowData[0];
            // Copies row columns 1 to 4 into a four-element array; rows built in httpCompleted
            // have seven columns, so the copy fits.
            String[] data = new String[4];
            Arrays.fill(data, "");
            System.arraycopy(rowData, 1, data, 0, data.length);
            this.goFundTabHost(code, name, data);
         }
      }
   }

   /**
    * Any exception while decoding is caught at the end, which keeps the paging state moving.
    */
   public void httpCompleted(Response response) {

      try {
         byte[] reponseData= response.getData(2331);
         if(reponseData != null) {
            StructResponse structResponse = new StructResponse(reponseData);
            int reponseID = structResponse.readByte();
            // A first byte other than mCurrentMode + 1 means the reply does not match the current
            // mode, so the current mode's page is requested again and the reply is dropped.
            if(reponseID != this.mCurrentMode + 1) {
               sendFundRequest(true);
            } else {
               int allLen = structResponse.readShort();
               int requestNumber = structResponse.readShort();
               // Grids are sized by the current header count. Each row goes to index
               // requestNumber-1-loopNumber, so rows stay in wire order: with 3 rows, loopNumber
               // 2, 1, 0 fills rows 0, 1, 2.
               String[][] tableData= new String[requestNumber][mTableLayout.getHeaders().length];
               int tableColor[][] = new int[requestNumber][mTableLayout.getHeaders().length];

               if(reponseID == 5 ||
                     mCurrentMode == 4) {
                  if(mCurrentMode == 4) {
                     // Currency row: code and name strings, then six ints with the fourth skipped.
                     // Columns 1 to 4 are four-decimal values in color -1, column 5 is the count
                     // and column 6 holds the code in yellow.
                     for(int loopNumber = requestNumber - 1; loopNumber >= 0; --loopNumber) {
                        String code = structResponse.readString();
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][0]= structResponse.readString();
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][0] = -25600;
                        
                        int fund_count= structResponse.readInt();
                        int fund_rate_number= structResponse.readInt();
                        int jzdf= structResponse.readInt();
                        structResponse.readInt();
                        int profit= structResponse.readInt();
                        int wfsy_scdf= structResponse.readInt();
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][1]= Drawer.formatPrice(fund_rate_number,4);
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][1] = -1;
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][2]= Drawer.formatPrice(jzdf,4);
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][2] = -1;
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][3]= Drawer.formatPrice(profit,4);
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][3] = -1;
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][4]= Drawer.formatPrice(wfsy_scdf,4);
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][4] = -1;
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][5]= fund_count+"";
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][5] = -1;
                        
                        tableData[Math.abs(loopNumber-requestNumber+1) + 0][6]= code;
                        tableColor[Math.abs(loopNumber-requestNumber+1) + 0][6] = Color.YELLOW;
                        
                     }
                  } else
                     return;
               } else {
                  // Other modes read ten ints per row and use three of them. Columns 1 and 2 share
                  // the color Drawer.getColor gives for fund_rate_number against jjpjsy, and every
                  // int must be read to keep the stream aligned.
                  for(int loopNumber = requestNumber - 1; loopNumber >= 0; --loopNumber) {
                     String code = structResponse.readString();
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][0]= structResponse.readString();
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][0] = -25600;

                     int fund_count= structResponse.readInt();
                     int fund_rate_number= structResponse.readInt();
                     int jzdf= structResponse.readInt();
                     structResponse.readInt();
                     int jjpjsy= structResponse.readInt();
                     structResponse.readInt();
                     structResponse.readInt();
                     structResponse.readInt();
                     structResponse.readInt();
                     structResponse.readInt();

                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][1]= Drawer.formatPrice(fund_rate_number,4);
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][1] = Drawer.getColor(fund_rate_number,jjpjsy);
                     
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][2]= Drawer.formatRate(fund_rate_number,jjpjsy);
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][2] = tableColor[Math.abs(loopNumber-requestNumber+1) + 0][1];
                     
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][3]= Drawer.formatPrice(jzdf,4);
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][3] = -1;
                     
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][4]= fund_count+"";
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][4] = -1;
                     
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][5]= Drawer.formatPrice(jjpjsy,4);
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][5] = -1;
                     
                     tableData[Math.abs(loopNumber-requestNumber+1) + 0][6]= code;
                     tableColor[Math.abs(loopNumber-requestNumber+1) + 0][6] = Color.YELLOW;
                     
                  }
               }
               // More rows exist when this page ends before the total; for example, begin 40 with
               // 10 rows and a total of 55 gives 50 < 55, which is true.
               boolean hasMore= new_beginID + requestNumber < allLen;
               this.mTableLayout.setMoreInfo(hasMore);
               this.mTableLayout.setAllLength(allLen);
               this.mTableLayout.setSendId(this.new_beginID);
               // dataType is 0 only when the first row is unchanged and the table already has
               // rows; a first load or any page move uses 1.
               int dataType= 1;
               if(new_beginID == old_beginID) {
                  if(this.mTableLayout.getDataLen() > 0) {
                     dataType= 0;
                  } else {
                     dataType= 1;
                  }
               }

               mTableLayout.setData(dataType, tableData, tableColor);
               mTableLayout.forceSend(false);
               // After a page move, the view shifts up one item when paging down once the table
               // holds at least 50 rows, and shifts down one item when paging up.
               if(this.new_beginID != this.old_beginID) {
                  if(this.new_beginID > this.old_beginID) {
                     if(this.mTableLayout.getDataLen() >= 50) {
                        this.mTableLayout.moveUpOneItem();
                     }
                  } else {
                     this.mTableLayout.moveDownOneItem();
                  }
               }
               // Records this first row as applied, so a later reply with the same first row
               // counts as a reload.
               this.old_beginID = this.new_beginID;
            }
         }
      } catch (Exception e) {
         // A failed decode still records the first row and clears forceSend like the normal path,
         // so the next scroll can send a request.
         e.printStackTrace();
         this.old_beginID = this.new_beginID;
         this.mTableLayout.forceSend(false);
      }
   }

   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
   }

   public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
      // Inflated without a parent; init later looks up the table inside this view.
      this.view = inflater.inflate(R.layout.stock_mine_fragment, (ViewGroup)null);
      return this.view;
   }

   public void onResume() {
      super.onResume();
      this.init();
   }

   /**
    * Rebuilds after clearDataBeforeShow; otherwise it reloads only the rows already shown.
    */
   public void requestDataAfterShow() {
      if(this.isNeedReInit()) {
         this.init();
         this.needReInit = false;
      } else {
         this.sendFundRequestByRefresh(true);
      }
   }

   /**
    * Direction 2 asks for ten rows ending before the table's first row, never going below 0: first
    * row 25 gives 15, and first row 5 gives 0. It is skipped once new_beginID is 0. Direction 3
    * asks for ten rows after the table's last row, only when data exists and more rows remain; any
    * other direction does nothing.
    */
   public void sendTable(int direction) {
      if(direction == 2) {
         if(this.new_beginID != 0) {
            this.number = 10;
            this.new_beginID = this.mTableLayout.getBeginId() - this.number > 0?this.mTableLayout.getBeginId() - this.number:0;
            this.sendFundRequest(false);
         }
      } else if(direction == 3 &&
         this.mTableLayout.getData() != null &&
         this.mTableLayout.hasMoreInfo()) {
         this.new_beginID = this.mTableLayout.getEndId() + 1;
         this.number = 10;
         this.sendFundRequest(false);
      }
   }
}
