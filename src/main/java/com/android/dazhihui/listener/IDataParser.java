/*
 * Receiver of network results, given either as raw bytes or as JSON text tagged with a code, an
 * operation type and a final-part flag, plus any exceptions.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.domain.news.OperationType;

public abstract interface IDataParser {
	public abstract void parse(long session_id, int result_id, byte[] message);

	public abstract void parseJson(long session_id, int result_id, int code,
			OperationType operationtype, boolean isFinal, String message);

	public abstract void processException(Exception exception);
}
