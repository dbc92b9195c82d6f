package com.android.dazhihui.domain.news;

/**
 * The operation part of a lottery news request or reply type (type % 1000; the news category is
 * type / 1000): a page of a news list or one news body.
 */
public enum OperationType {
	UNKNOWN(-1), OPERATION_NEWS_LIST(1), OPERATION_NEWS_DETAIL(2);

	private final int mOperationId;

	private OperationType(int id) {
		mOperationId = id;
	}

	/** Any id without a constant maps to UNKNOWN. */
	public static OperationType fromTypeValue(int id) {
		for (OperationType t : values()) {
			if (t.mOperationId == id) {
				return t;
			}
		}
		return UNKNOWN;
	}

	public int getOperationId() {
		return mOperationId;
	}
}
