/*
 * Network client contract. Parsers register and unregister for results, and requests go out as raw
 * market structs or HTTP packets. Byte responses, JSON results and exceptions come back through
 * the recv and process methods.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.domain.news.OperationType;
import com.android.dazhihui.net.HttpWebPacket;
import com.android.dazhihui.net.StructRequest;

public abstract interface INetworkClient {
	public abstract void registerResultListener(IDataParser listener);
		
	public abstract void unregisterResultListener(IDataParser listener);
		
	public abstract void sendMarketRawRequest(StructRequest req, long session_id, boolean medium_priority);

	public abstract void recvResponse(long session_id, int result_id, byte[] message);
		
	public abstract void processNetworkException(Exception e);
		
	public abstract void sendHttpWebRequest(HttpWebPacket request);	
		
	public abstract void recvResponseJson(long session_id, int result_id,
			int code, OperationType operationType, boolean isFinal,
			String message);
}
