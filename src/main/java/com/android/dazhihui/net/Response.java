/*
 * Holds one server reply and unpacks its payload into per-request byte arrays or decoded packs.
 * analysisData picks a path by commId: two id ranges keep the whole buffer, ids 1902, 1904 and
 * those above 10000 are decoded into QuotePack or TradePack arrays, and every other id is split
 * into framed records by analysisWarningData. Records land in hash under the decimal request id,
 * with their tab word kept as a decimal string in hashTab under the same key. getData(int) and
 * getTab read those maps back, so they return something only after an analysis call has run.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.zip.CSimpleBitStream;

import java.io.IOException;
import java.util.Hashtable;

public class Response {
  public int responseCode;
  public Hashtable<String, byte[]> hash = new Hashtable<String, byte[]>();
  public Hashtable<String, String> hashTab = new Hashtable<String, String>();
  private int commId;
  /**
   * Stays NOT_TRADE_ID until setTradeRequestId assigns a real id.
   */
  private int tradeRequestId = NOT_TRADE_ID;
  private int marketRequestId;
  private int fragmentId;
  public int contentLength;
  private QuotePack qvalues[];
  private TradePack tvalues[];

  public static final int NOT_TRADE_ID = -1369;

  private byte data[];
  private int mPipeIndex = -1;
  /**
   * Starts true; cleared when a record with id 0xB5B is stored, or when analysisWarningData meets
   * a zero heading byte.
   */
  public boolean mHasSyncRequest = true;
  private long mSyncId = 0;

  public String nextUrl = null;
  public String wmlUrl = "";

  private int screenId;

  public Response() {
    
  }

  public int getContentLength() {
    return contentLength;
  }

  public void setContentLength(int contentLength) {
    this.contentLength = contentLength;
  }


  public int getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(int code) {
    responseCode = code;
  }

  public void setCommId(int id) {
    commId = id;
  }

  public int getCommId() {
    return commId;
  }

  public int getScreenId() {
    return screenId;
  }

  public void setScreenId(int screenId) {
    this.screenId = screenId;
  }

  public void setTradeRequestId(int requestId) {
      tradeRequestId = requestId;
  }

  public int getTradeRequestId() {
      return tradeRequestId;
  }

  public void setMarketRequestId(int markRequestId) {
      marketRequestId = markRequestId;
  }

  public int getMarketRequestId() {
      return marketRequestId;
  }

  public void setFragmentId(int id) {
    fragmentId = id;
  }

  public int getFragmentId() {
    return fragmentId;
  }

  public int getPipeIndex() {
    return mPipeIndex;
  }

  public void setPipeIndex(int index) {
    mPipeIndex = index;
  }

  public void setSyncId(long id) {
    mSyncId = id;
  }

  public long getSyncId() {
    return mSyncId;
  }

  public QuotePack[] getQuotePack() {
    return qvalues;
  }

  public TradePack[] getTradePack() {
    return tvalues;
  }

  public String getNextUrl() {
    return nextUrl;
  }

  public void setNextUrl(String url) {
    nextUrl = url;
  }

  public String getWmlUrl() {
      return wmlUrl;
  }

  public void setWmlUrl(String url) {
      wmlUrl = url;
  }

  public byte[] getData() {
    return data;
  }

  /**
   * Counts keyed payloads only; analysisData puts nothing in hash for replies it decodes into
   * quote or trade packs.
   */
  public int getResponseNum() {
    return hash.size();
  }


  /**
   * Sets Globe.zipSign as a side effect: 0, or 2 when the record's tab value is exactly 2. For tab
   * 2, ids 2942, 2944 and 2933 are expanded with the matching CSimpleBitStream routine and other
   * ids come back as stored; if expansion throws, null is returned. Example: a record stored with
   * tab 6 gives zipSign 0 and its raw bytes.
   */
  public byte[] getData(int requestId) {
    byte data[] = hash.get(Integer.toString(requestId));
    Globe.zipSign = 0;
    if (getTab(requestId) == 2) {

         Globe.zipSign = 2;
         try {
             if (requestId == 2942)
                 data = CSimpleBitStream.ExpandMinData(data);
             else if (requestId == 2944)
                 data = CSimpleBitStream.ExpandKLineData(data);
             else if (requestId == 2933)
                 data = CSimpleBitStream.ExpandBSData(data);

         } catch (Exception e) {
             data = null;
         }
    }

      return data;
  }


  /**
   * Missing ids read as 0; stored values come from String.valueOf, so parseInt sees a decimal
   * number.
   */
  public int getTab(int requestId) {
    String v = hashTab.get(Integer.toString(requestId));
    return v == null ? 0 : Integer.parseInt(v);
  }
  private void checkType(int nCommID)
  {
      if( nCommID == 0xB5B)
      {
          setHasSyncRequest(false);
      }
  }

  /**
   * The ranges 900–999 and 7110–8000 are tested first, and any id not matched, including 0 and
   * negatives, falls through to the framed parser with heading skipping on. A null buffer is not
   * counted but is still passed on.
   */
  public void analysisData(byte[] buffer)
  {
      if(buffer != null)
    	  Network.sResponseLength += buffer.length;
      if (commId <= 999 && commId >= 900)
      {
          this.data = buffer;
          hash.put(String.valueOf(commId), this.data);
      }
      else if (commId >= 7110 && commId <= 8000 )
      {
          this.data = buffer;
          hash.put(String.valueOf(commId), this.data);
      }
      else if(commId == 1904)
      {
          qvalues = QuotePack.decode(buffer);
      }
      else if(commId == 1902)
      {
          qvalues = QuotePack.decode(buffer);
      }
      else if (commId > 10000)
      {          
          tvalues = TradePack.decode(buffer);  
      }
      else
      {
          analysisWarningData(buffer, true);
      }

  }


  /**
   * Parses a chain of records, each an id short, a tab short, a length-prefixed byte array and one
   * trailer byte. With heading true, bytes are skipped up to a '{' or ':'; a -1 from readByte
   * aborts. The length-type argument is 1 when tab bit 0x8 is set or id is 0xB8C, else 0; e.g. tab
   * 12 selects 1. A ':' trailer stores the record and recurses on the remaining bytes with heading
   * off, '}' ends the chain, and id 0 records are read but not stored. IOExceptions are logged,
   * keeping records already stored.
   */
  public void analysisDataOthers(byte[] data, boolean heading)
  {
      StructResponse s = new StructResponse(data);
      try {
          if (heading) {
              do {
                  int headings = s.readByte();
                  if (headings == -1)
                      throw new IOException(" DATA");
                  if (headings == '{' || headings == ':') {
                      break;
                  }
              } while (true);
          }

          int id = s.readShort();        
          int tabIndex = s.readShort();
          boolean zip = (tabIndex & 0x0004) == 0x0004;
          byte[] bs = s.readByteArray((tabIndex & 8) == 8 || id == 0xB8C ? 1 : 0);
          
          int ch = s.readByte();

          if (ch == '}') {
        	  if (id != 0) {
              hash.put(String.valueOf(id), bs);
              hashTab.put(String.valueOf(id), String.valueOf(tabIndex));
        	  }
              return;
          } else if (ch == ':') {
              if (id != 0) {
                  hash.put(String.valueOf(id), bs);
                  hashTab.put(String.valueOf(id), String.valueOf(tabIndex));
              }
              data = s.getOthers();
              analysisDataOthers(data, false);
              return;
          } else
              throw new IOException("BAD DATA");
      } catch (IOException e) {
          Functions.Log(e.toString());
      }
  }
  /**
   * Same record chain as analysisDataOthers, plus one case: a zero byte accepted as heading means
   * a single record with no trailer, stored even when its id is 0, and it clears the sync flag.
   * Records stored through '}' or ':' also go through checkType.
   */
  public void analysisWarningData(byte[] data, boolean heading)
  {
      // -2 marks "no heading read", so a trailer byte is still expected
      int headings = -2;
      StructResponse s = new StructResponse(data);

      try {
          if (heading)
              headings = s.readByte();
          while (heading) {
              if (headings == -1)
                  throw new IOException(" DATA");
              if (headings == '{' || headings == ':' || headings == 0) {
                  break;
              }
              headings = s.readByte();
          }
          int id = s.readShort();
          int tabIndex = s.readShort();
          boolean zip = (tabIndex & 0x0004) == 0x0004;
          byte[] bs = s.readByteArray((tabIndex & 8) == 8 || id == 0xB8C ? 1 : 0);

          int ch = 0;
          // A zero heading has no trailer byte to consume.
          if( headings != 0 )
             ch = s.readByte();

          if(headings == 0 )
          {
              setHasSyncRequest(false);
              hash.put(String.valueOf(id), bs);
              hashTab.put(String.valueOf(id), String.valueOf(tabIndex));
              return;
          }
          else if (ch == '}') {
        	  if (id != 0) {
        		  checkType(id);
        		  hash.put(String.valueOf(id), bs);
                  hashTab.put(String.valueOf(id), String.valueOf(tabIndex));
        	  }
              return;
          } else if (ch == ':') {
              if (id != 0) {
                  checkType(id);
                  hash.put(String.valueOf(id), bs);
                  hashTab.put(String.valueOf(id), String.valueOf(tabIndex));
              }
              data = s.getOthers();
              analysisWarningData(data, false);
              return;
          } else
              throw new IOException("BAD DATA");
      } catch (IOException e) {
          Functions.Log(e.toString());
      }
  }

  public boolean hasSyncRequest() {
      return mHasSyncRequest;
  }

  private void setHasSyncRequest(boolean bHasRequest) {
      mHasSyncRequest = bHasRequest;
  }

}
