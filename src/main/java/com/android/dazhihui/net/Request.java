/*
 * Builds outgoing network requests. Each constructor turns its inputs into the byte payload held
 * in content and records a server kind, a screen id and routing data that the sending side reads
 * through the getters. For StructRequest inputs, the sub-requests are arranged into an array that
 * is kept in mOutputBack and framed by toByteArray. The array's layout depends on screenID and on
 * shared Globe state: httpKey, limits, sSendInfoNow and sSendPhoneNumberNow. changeLiveKey later
 * rewrites that array so that its leading 2925 entry matches the current Globe.httpKey, then
 * frames it again. initTimeOut must run before checkTimeOut can report an expired acknowledgement.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.n.QuotePack;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.UserPacketStatistic;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Every constructor first assigns the same defaults: trade id -1369, pipe index -1, sync id 0, ack
 * needed, debugPackType -1 and an empty statistics vector. Only then does it set its own fields,
 * and its early screenId = 0 is always overwritten later in the same constructor. A constructor
 * that skipped this block would leave these at Java defaults instead.
 */
public class Request {
	private static final String TAG = "Request";
	/**
	 * The bytes sent for this request. They are set by toByteArray, by the pack encoders, or taken
	 * directly from the caller for kind 4, and stay null for the three-argument URL constructor.
	 */
	private byte[] content;
	/**
	 * 0 for framed StructRequest payloads, 1 for QuotePack, 2 for TradePack, 3 for a URL without a
	 * body and 4 for a URL with a body. The three-argument StructRequest constructor stores the
	 * caller's type instead.
	 */
	private int kind;
	private String wmlUrl;
	private int commId;
	private int screenId;
	
	private int fragmentId;
	
	private String mDescription;

	public Request(int screenID) {
		content = null;
		screenId = 0;
		tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = screenID;
		// Writes an empty frame: '{', then six zero bytes where toByteArray would put one entry
		// header (type, flag, zero, length), then '}', with no body.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write('{');
			bos.write((byte)0);	bos.write((byte)0);
			bos.write((byte)0);	bos.write((byte)0);
			bos.write((byte)0);	bos.write((byte)0);
			
			bos.write('}');
		} 
		catch(Exception e) {	
		}
		content=bos.toByteArray();
		try {
			bos.close();
		} 
		catch (IOException e) {
		}
	}
	/**
	 * Sends the single sub-request as it is, with screen 10000 and no session or extra entries.
	 */
	public Request(StructRequest out) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = 10000;
		Functions.Log("screenID = " + screenId + "| packId:" + out.getType());
		StructRequest[] output = new StructRequest[]{out};
		mOutputBack = output;
		toByteArray(output);
	}
	/**
	 * Screen 100 sends out alone. Otherwise, a nonzero httpKey puts a 2925 entry holding the key
	 * first. Screens of 1000 and above then get 2207, 2946 (warningId), 2963 and up to three
	 * optional entries; lower screens get only 2207 and 2963. With httpKey 0 the 2925 entry is
	 * dropped, and lower screens get just out and 2207.
	 */
	public Request(StructRequest out,int screenID) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = screenID;
		Functions.Log("screenID = "+screenId+";Globe.httpKey="+Globe.httpKey);
		if(screenID == 100){
			StructRequest[] output = new StructRequest[]{out};
			mOutputBack = output;
			toByteArray(output);
		}else if(Globe.httpKey != 0){	
			StructRequest[] output = null;
			if(screenID >= 1000){
				// Counts the five fixed entries plus one for each enabled optional, so the array
				// fills exactly. With bit 11 of limits set and both send flags true, the length is
				// 8 and the last entry lands at index 7.
				int length = 5;
				if(Globe.sSendInfoNow){				
					length += 1;
				}
				if(Globe.sSendPhoneNumberNow){
					length += 1;
				}
				// The >>> operator binds tighter than &, so this tests bit 11 of limits; for
				// example, limits 0x800 gives 1. The check further down must test the same
				// condition, or a slot would stay null or overflow.
				if((Globe.limits >>> 11 & 0x01) != 0){
					length += 1;
				}
				
				output = new StructRequest[length];
				output[0] = new StructRequest(2925);
				output[0].writeLong(Globe.getHttpKey());				
				output[1] = out;
				output[2] = new StructRequest(2207);
				output[3] = new StructRequest(2946);
				output[3].writeInt(Globe.warningId);
				output[4] = new StructRequest(2963);
				// optional sub-requests follow the fixed ones
				int p = 5;
				if((Globe.limits >>> 11 & 0x01) != 0 ){
					output[p] = new StructRequest(2952);
					output[p].writeInt(Globe.stockpond_wId);
					p += 1;
				}
				if(Globe.sSendInfoNow ){
					output[p] = new StructRequest(2602);
					output[p].writeString("SH600859");
					output[p].writeShort((short)0);
					output[p].writeShort(Globe.StockInfo_Index);
					output[p].writeShort(Globe.StockInfo_Number);
					p += 1;
				}
				if(Globe.sSendPhoneNumberNow ){
					output[p] = new StructRequest(2948);        
					output[p].writeByte((byte)2);            
					// No increment is needed here, because 2948 is always the last slot.
					output[p].writeString(Globe.userRanId);
				}
			}else{
				output = new StructRequest[4];
				output[0] = new StructRequest(2925);
				output[0].writeLong(Globe.getHttpKey());					
				output[1] = out;
				output[2] = new StructRequest(2207);
				output[3] = new StructRequest(2963);
			}
			mOutputBack = output;
			toByteArray(output);
		}else{	
			StructRequest[] output = null;
			if(screenID >= 1000){
				// Same layout as above without the 2925 entry, so the fixed count drops to four.
				int length = 4;
				if(Globe.sSendInfoNow){					
					length += 1;
				}
				if(Globe.sSendPhoneNumberNow){
					length += 1;
				}
				if((Globe.limits >>> 11 & 0x01) != 0){
					length += 1;
				}
				output = new StructRequest[length];
				output[0] = out;
				output[1] = new StructRequest(2207);
				output[2] = new StructRequest(2946);
				output[2].writeInt(Globe.warningId);
				output[3] = new StructRequest(2963);
				// optional sub-requests follow the fixed ones
				int p = 4;
				if((Globe.limits >>> 11 & 0x01) != 0 ){
					output[p] = new StructRequest(2952);
					output[p].writeInt(Globe.stockpond_wId);
					p += 1;
				}
				if(Globe.sSendInfoNow ){
					output[p] = new StructRequest(2602);
					output[p].writeString("SH600859");
					output[p].writeShort((short)0);
					output[p].writeShort(Globe.StockInfo_Index);
					output[p].writeShort(Globe.StockInfo_Number);
					p += 1;
				}
				if(Globe.sSendPhoneNumberNow ){
					output[p] = new StructRequest(2948);        
					output[p].writeByte((byte)2);            
					output[p].writeString(Globe.userRanId);
				}
			}else{
				output = new StructRequest[2];
				output[0] = out;
				output[1] = new StructRequest(2207);
			}
			mOutputBack = output;
			toByteArray(output);
		}
	}	
	/**
	 * Like the two-argument form, except that kind takes the caller's type and no 2207 entry is
	 * ever added. With a nonzero httpKey, screen 3000 sends out alone. Other screens of 1000 and
	 * above get 2925, out, 2946, 2963 and the optionals, while lower screens get 2925, out, 2963.
	 */
	public Request(StructRequest out,int screenID, int type) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = type;
		screenId = screenID;
		if(screenID == 100){
			StructRequest[] output = new StructRequest[]{out};
			mOutputBack = output;
			toByteArray(output);
		}else if(Globe.httpKey != 0){	
			StructRequest[] output = null;
			if(screenID >= 1000){
				if(screenId == 3000){
					output = new StructRequest[]{out};
				}
				else{
					int length = 4;					
					if(Globe.sSendInfoNow ){				
						length += 1;
					}
					if(Globe.sSendPhoneNumberNow ){
						length += 1;
					}
					if((Globe.limits >>> 11 & 0x01) != 0 ){
						length += 1;
					}
					output = new StructRequest[length];
					output[0] = new StructRequest(2925);
					output[0].writeLong(Globe.getHttpKey());				
					output[1] = out;
					output[2] = new StructRequest(2946);
					output[2].writeInt(Globe.warningId);
					output[3] = new StructRequest(2963);
					// optional sub-requests follow the fixed ones
					int p = 4;
					if((Globe.limits >>> 11 & 0x01) != 0 ){
						output[p] = new StructRequest(2952);
						output[p].writeInt(Globe.stockpond_wId);
						p += 1;
					}
					if(Globe.sSendInfoNow ){
						output[p] = new StructRequest(2602);
						output[p].writeString("SH600859");
						output[p].writeShort((short)0);
						output[p].writeShort(Globe.StockInfo_Index);
						output[p].writeShort(Globe.StockInfo_Number);
						p += 1;
					}
					if(Globe.sSendPhoneNumberNow ){
						output[p] = new StructRequest(2948);        
						output[p].writeByte((byte)2);            
						output[p].writeString(Globe.userRanId);
					}
				}
			}else{
				output = new StructRequest[3];
				output[0] = new StructRequest(2925);
				output[0].writeLong(Globe.getHttpKey());				
				output[1] = out;
				output[2] = new StructRequest(2963);
			}
			mOutputBack = output;
			toByteArray(output);
		}else{	
			StructRequest[] output = null;
			if(screenID >= 1000){
				// Without a session key, only the bit-11 optional applies here. sSendInfoNow and
				// sSendPhoneNumberNow are not consulted, so output has three or four entries.
				int length = 3;
				if((Globe.limits >>> 11 & 0x01) != 0 ){
					length += 1;
				}
				output = new StructRequest[length];
				output[0] = out;
				output[1] = new StructRequest(2946);
				output[1].writeInt(Globe.warningId);
				output[2] = new StructRequest(2963);				
				if((Globe.limits >>> 11 & 0x01) != 0 ){
					output[3] = new StructRequest(2952);
					output[3].writeInt(Globe.stockpond_wId);
				}
			}else{
				output = new StructRequest[1];
				output[0] = out;
			}
			mOutputBack = output;
			toByteArray(output);
		}
	}
	/**
	 * Adds only a trailing 2963 entry, plus a leading 2925 key entry when Globe.httpKey is
	 * nonzero. Screen 100 gets the same result as a zero key.
	 */
	public Request(StructRequest out,int screenID, boolean needSession) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = screenID;
		 
		 if(screenID == 100){				
			 StructRequest[] output = new StructRequest[]{out,new StructRequest(2963)};
			 mOutputBack = output;
				toByteArray(output);
		 }else if(Globe.httpKey != 0 ){
			 StructRequest[] output = new StructRequest[3];
			 output[0] = new StructRequest(2925);
			 output[0].writeLong(Globe.getHttpKey());				
			 output[1] = out;
			 output[2] = new StructRequest(2963);
			 mOutputBack = output;
			 toByteArray(output);
		 } else{			 
			 StructRequest[] output = new StructRequest[]{out,new StructRequest(2963)};
			 mOutputBack = output;
			 toByteArray(output);
		 }
	}
	
	/**
	 * With no body, content stays null and nothing is framed. mOutputBack stays null as well, so
	 * changeLiveKey only logs for this request.
	 */
	public Request(String wmlUrl, int commId, int screenId) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 3;
		this.wmlUrl = wmlUrl;
		this.commId = commId;
		this.screenId = screenId;
	}
	/**
	 * The caller's byte array becomes the body unframed.
	 */
	public Request(String wmlUrl, int commId, int screenId, byte[] content) {
		this.content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 4;
		this.content = content;
		this.wmlUrl = wmlUrl;
		this.commId = commId;
		this.screenId = screenId;
	}

	/**
	 * Copies the references into a fresh array, so replacing slots in the caller's array
	 * afterwards does not change what changeLiveKey later frames again. The screen is fixed at
	 * 10000 and no session or extra entries are added.
	 */
	public Request(StructRequest[] output) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = 10000;
		Functions.Log("screenID = " + screenId);
		StructRequest[] tmp = new StructRequest[output.length];
		for (int i = 0; i < output.length; i++)
			tmp[i] = output[i];
		mOutputBack = tmp;
		toByteArray(tmp);
	}

	/**
	 * Array form of the two-argument constructor, using the same entry sets with the caller's
	 * entries in place of out. For screens below 1000 it puts 2963 before 2207 at the end. For
	 * example, one entry with a nonzero key gives 2925, out, 2963, 2207.
	 */
	public Request(StructRequest[] output, int screenID) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 0;
		screenId = screenID;
		StructRequest[] tmp;
		Functions.Log("screenID = " + screenId + ";Globe.httpKey="+Globe.httpKey);
		if(Globe.httpKey != 0){			
			 if(screenId >= 1000){
				 int length = output.length + 4;
				 if(Globe.sSendInfoNow){				
						length += 1;
					}
				 if(Globe.sSendPhoneNumberNow){
						length += 1;
					}
				 if((Globe.limits >>> 11 & 0x01) != 0){
						length += 1;
					}
				 
				 tmp = new StructRequest[length];
				 tmp[0] = new StructRequest(2925);
				 tmp[0].writeLong(Globe.getHttpKey());	
				 int countNum = 1;
				 int p = 0;
					// countNum and p trail i, so after the loop countNum equals output.length + 1,
					// the first free slot. With two entries, they fill slots 1 and 2, then 2207
					// goes to 3, 2946 to 4 and 2963 to 5.
					for (int i = 1; i < output.length + 1; i++, countNum++, p = i - 1)
				 		tmp[i] = output[p];
				
					tmp[countNum] = new StructRequest(2207);
					countNum++;
					tmp[countNum] = new StructRequest(2946);
				 p = countNum;
					tmp[p].writeInt(Globe.warningId);
					countNum++;
					tmp[countNum] = new StructRequest(2963);
				 // Each optional increments countNum first, so the entries land right after 2963
				 // in the order 2952, 2602, 2948. This matches the extra length counted above.
				 if((Globe.limits >>> 11 & 0x01) != 0){
					 countNum++;
					 tmp[countNum] = new StructRequest(2952);
					 tmp[countNum].writeInt(Globe.stockpond_wId);
				 }
				 if(Globe.sSendInfoNow){
					 countNum++;
					 tmp[countNum] = new StructRequest(2602);
					 tmp[countNum].writeString("SH600859");
					 tmp[countNum].writeShort((short)0);
					 tmp[countNum].writeShort(Globe.StockInfo_Index);
					 tmp[countNum].writeShort(Globe.StockInfo_Number);
				 }
				 if(Globe.sSendPhoneNumberNow){
					 countNum++;
					 tmp[countNum] = new StructRequest(2948);        
					 tmp[countNum].writeByte((byte)2);            
					 tmp[countNum].writeString(Globe.userRanId);
				 }
			 }else{
				 tmp = new StructRequest[output.length+3];
				 tmp[0] = new StructRequest(2925);
				 tmp[0].writeLong(Globe.getHttpKey());
				 for (int i = 0; i < output.length; i++)
						tmp[i+1] = output[i];
				 tmp[tmp.length-1] = new StructRequest(2207);
				 tmp[tmp.length-2] = new StructRequest(2963);
			 }
			 mOutputBack = tmp;
			 toByteArray(tmp);
		 }else{
			 if(screenId >= 1000){
				 int length = output.length+3;
				 if(Globe.sSendInfoNow){				
					 length += 1;
				 }
				 if(Globe.sSendPhoneNumberNow){
					 length += 1;
				 }
				 if((Globe.limits >>> 11 & 0x01) != 0){
					 length += 1;
				 }
					 
				 tmp = new StructRequest[length];
				 int countNum = 0;
				 int p = 0;
				 // Here the offset is 0: countNum ends at output.length, so the fixed entries
				 // start right after the caller's entries.
				 for (int i = 0; i < output.length + 0; i++, countNum++, p = i - 0)
					 tmp[i] = output[p];
				 tmp[countNum] = new StructRequest(2207);
				 countNum++;
				 tmp[countNum] = new StructRequest(2946);
					 p = countNum;
					 tmp[p].writeInt(Globe.warningId);
					 countNum++;
					 tmp[countNum] = new StructRequest(2963);
					 if((Globe.limits >>> 11 & 0x01) != 0){
						countNum++;
						tmp[countNum] = new StructRequest(2952);
						tmp[countNum].writeInt(Globe.stockpond_wId);
					 }
					 if(Globe.sSendInfoNow ){
						countNum++;
						tmp[countNum] = new StructRequest(2602);
						tmp[countNum].writeString("SH600859");
						tmp[countNum].writeShort((short)0);
						tmp[countNum].writeShort(Globe.StockInfo_Index);
						tmp[countNum].writeShort(Globe.StockInfo_Number);
					 }
					 if(Globe.sSendPhoneNumberNow ){
						countNum++;
						tmp[countNum] = new StructRequest(2948);        
						tmp[countNum].writeByte((byte)2);            
						tmp[countNum].writeString(Globe.userRanId);
					 }
			 }else{
				 tmp = new StructRequest[output.length+2];
				 for (int i = 0; i < output.length; i++)
						tmp[i] = output[i];
				 tmp[tmp.length-1] = new StructRequest(2207);
				 tmp[tmp.length-2] = new StructRequest(2963);
			 }
			 mOutputBack = tmp;
			 toByteArray(tmp);
		 }
	}

	
	/**
	 * Quote packs are encoded by QuotePack.encode instead of toByteArray. mOutputBack therefore
	 * stays null and changeLiveKey cannot rewrite them, and commId keeps its default of 0.
	 */
	public Request(QuotePack[] out,int screenID) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 1;
		screenId = screenID;
		content=QuotePack.encode(out);
	}
	public Request(QuotePack[] out,int commId,int screenID) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 1;
		this.commId = commId;
		screenId = screenID;
		content=QuotePack.encode(out);
	}
	/**
	 * Trade packs are encoded by TradePack.encode, so mOutputBack stays null here too.
	 */
	public Request(TradePack[] out,int commId, int screenID) {
		content = null;
		this.screenId = 0;
		this.tradeRuestId = -1369;
		mPipeIndex = -1;
		mOutputBack = null;
		mSyncId = 0;
		mAckNeeded = true;
		debugPackType = -1;
		mPacketStatisticVec = new Vector<UserPacketStatistic>();
		kind = 2;
		this.commId = commId;
		this.screenId = screenID;
		content=TradePack.encode(out);
	}

	public byte[] getContent() {
		return content;
	}
	public int getCommId() {
		return this.commId;
	}
	public int getScreenId() {
		return this.screenId;
	}
	public int getServerKind() {
		return kind;
	}
	public String getWmlUrl() {
		return wmlUrl;
	}
	
	public int getFragmentId(){
		return fragmentId;
	}
	
	public void setFragmentId(int fragmentId){
		this.fragmentId = fragmentId;
	}

	/**
	 * True by default; while it is false, checkTimeOut always returns false.
	 */
	private boolean mAckNeeded;
	/**
	 * Type of the first sub-request in the last framed array, or -1 until toByteArray or
	 * changeLiveKey runs.
	 */
	private int debugPackType;

	public int getDebugPackType()
	{
		return debugPackType;
	}

	/**
	 * 添加包statistic信息
	 */
	public void addPacketStatisticItem(UserPacketStatistic item)
	{
		// Items are kept only while Globe.sUploadLog is true; otherwise they are dropped and the
		// vector stays empty.
		if (Globe.sUploadLog) {
			mPacketStatisticVec.add(item);
		}
	}

	/**
	 * Brings the leading 2925 entry in line with the current Globe.httpKey and frames content
	 * again. With a nonzero key, a leading 2925 entry is rebuilt with the new key, and if the
	 * first entry is another type a 2925 entry is prepended. With a zero key, a leading 2925 entry
	 * is removed. Only slot 0 is inspected, so a 2925 entry elsewhere is left as it is.
	 */
	public void changeLiveKey()
	{
		if ((mOutputBack != null) && (mOutputBack.length > 0))
		{
			int protocolType = mOutputBack[0].getType();
			debugPackType = protocolType;

			// 需要发送心跳包2925
			if (Globe.httpKey != 0)
			{
				// 心跳包,修改
				if (protocolType == 2925)
				{
					Functions.Log("Request", "心跳包需要修改 ::" + Globe.httpKey);
					mOutputBack[0] = new StructRequest(2925);
					mOutputBack[0].writeLong(Globe.getHttpKey());
				}
				else
				{
					// 数据包需要增加 此时数据包不包含2925
					Functions.Log("Request", "心跳包需要增加 ");
					// Shifts every entry one slot right to free slot 0 for the key entry; for
					// example, [out, 2207] becomes [2925, out, 2207].
					StructRequest[] tmp = new StructRequest[mOutputBack.length + 1];
					for (int i = 0; i < mOutputBack.length; i++)
					{
						tmp[i + 1] = mOutputBack[i];
					}

					tmp[0] = new StructRequest(2925);
					tmp[0].writeLong(Globe.getHttpKey());
					mOutputBack = tmp;
				}

				// 需要进行更新编码
				toByteArray(mOutputBack);
			}
			else
			{
				if (protocolType == 2925)
				{
					// 心跳包,删除
					Functions.Log("Request", "心跳包需要删除");
					// Drops slot 0. A request whose only entry was 2925 ends up as an empty array,
					// and content becomes just '{' '}'.
					StructRequest[] tmp = new StructRequest[mOutputBack.length - 1];
					for (int i = 0; i < tmp.length; i++)
					{
						tmp[i] = mOutputBack[i + 1];
					}
					mOutputBack = tmp;
					toByteArray(mOutputBack);
				}
				else
				{
					// 数据包不包含心跳
					Functions.Log("Request", "数据包不包含心跳");
				}
			}
		}
		else
		{
			Functions.Log("Request", "当前数据包有错");
		}
	}

	/**
	 * 是否需要应答
	 */
	public boolean isAckNeeded()
	{
		return mAckNeeded;
	}

	/**
	 * 是否需要应答
	 */
	public void setAckNeeded(boolean val)
	{
		mAckNeeded = val;
	}

	/**
	 * 同步Id
	 */
	private long mSyncId;
	private int marketRequestId;

	public void setMarketRequestId(int id) {
		this.marketRequestId = id;
	}

	public int getMarketRequestId() {
		return marketRequestId;
	}

	public long getSyncId()
	{
		return mSyncId;
	}

	public void setSyncId(long id)
	{
		mSyncId = id;
	}

	private boolean mChecked;

	/**
	 * Sets the deadline to 20 000 ms from now. Clearing mChecked lets checkTimeOut report expiry
	 * again after a resend.
	 */
	public void initTimeOut()
	{
		mTimeOut = System.currentTimeMillis() + 20000;
		mChecked = false;
	}

	/**
	 * Reports a timeout at most once per initTimeOut: the first call past the deadline sets
	 * mChecked and returns true, and later calls return false. Before initTimeOut, mTimeOut is 0,
	 * so the request never times out.
	 */
	public boolean checkTimeOut()
	{
		if (mChecked)
		{
			return false;
		}

		if (mAckNeeded)
		{
			if (mTimeOut > 0)
			{
				boolean timeOut = (mTimeOut < System.currentTimeMillis());
				if (timeOut)
				{
					mChecked = true;
				}
				return timeOut;
			}
		}
		return false;
	}

	/**
	 * Holds -1369, set by every constructor, until setTradeRequestId is called.
	 */
	private int tradeRuestId;

	public int getTradeRequestId() {
		return tradeRuestId;
	}

	public void setTradeRequestId(int id) {
		tradeRuestId = id;
	}

	/**
	 * getOutput hands out this array itself. changeLiveKey edits slot 0 in place, but replaces the
	 * whole array when it adds or removes an entry, so an array returned earlier may then be out
	 * of date.
	 */
	private StructRequest[] mOutputBack;

	private int mPipeIndex; // 通道索引

	public void setPipeIndex(int pipeIndex)
	{
		this.mPipeIndex = pipeIndex;
	}

	public int getPipeIndex() {
		return mPipeIndex;
	}

	public StructRequest[] getOutput()
	{
		return mOutputBack;
	}

	private long mTimeOut; // 超时 ACK ，默认为0 不超时

	private Vector<UserPacketStatistic> mPacketStatisticVec; // 统计信息

	public Vector<UserPacketStatistic> getPacketStatisticVector()
	{
		return mPacketStatisticVec;
	}

	// 请求描述
	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description)
	{
		this.mDescription = description;
	}
	
	/**
	 * Frame format: '{', then for each sub-request a six-byte header followed by the body, with
	 * ':' between entries, then '}'. The header is the type (two bytes, low byte first), a flag
	 * byte, a zero byte and the body length (two bytes, low byte first). One entry with a 4-byte
	 * body gives 1 + 6 + 4 + 1 = 12 bytes. Any exception ends the loop silently, and content keeps
	 * the bytes written so far.
	 */
	public void toByteArray(StructRequest[] output) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			bos.write('{');
			for (int i = 0; i < output.length; i++) {
				// Takes the first entry's type, rewritten on every pass.
				debugPackType = output[0].getType();
				// The type goes out low byte first: 2925 is 0x0B6D, so 0x6D is sent, then 0x0B.
				bos.write(output[i].getType() & 0x00FF);
				bos.write( (output[i].getType() >>> 8) & 0x00FF);
				// These four types get flag 2, type 3000 gets 16 or 0 below, and every other type
				// gets 0.
				if(output[i].getType() == 2942
					|| output[i].getType() == 2944
					|| output[i].getType() == 2933
					|| output[i].getType() == 2951){				
					bos.write(2);
				}else if(output[i].getType() == 3000){					
					byte[] bytes = output[i].getBytes();
					
					// a and b are bytes 2 and 1 of the body as unsigned values, so c works out to
					// a*256 + b, the little-endian short at offset 1. For example, bytes[1]=104
					// and bytes[2]=0 give c = 104 and flag 16. A body shorter than three bytes
					// throws here, which ends framing early.
					short a = (short)bytes[2];					
					if(a < 0) a += 256;
					
					short b = (short)bytes[1];					
					if(b < 0) b += 256;
					
					int c = (a<<16 | b<<8) >>> 8;
					if(c == 104){					
						bos.write(16);	
					}else{
						bos.write(0);
					}
				}else 
					bos.write(0);
				bos.write(0);
				// The body length is written low byte first, the same order as the type field.
				bos.write(output[i].getBytes().length & 0x00FF);
				bos.write( (output[i].getBytes().length >>> 8) & 0x00FF);
				bos.write(output[i].getBytes());
				// The ':' separator goes only between entries, never after the last one.
				if(i<output.length-1)
					bos.write(':');
			}
			bos.write('}');
		} 
		catch(Exception e) {
		}
		content = bos.toByteArray();
		try {
			bos.close();
		} catch (IOException e) {
		}
	}
	
	
}
