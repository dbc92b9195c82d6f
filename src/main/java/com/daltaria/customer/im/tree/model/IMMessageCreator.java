/*
 * The reads must match the writes field for field in type and position. A field added on one side
 * without the same change on the other shifts every later value.
 */
package com.daltaria.customer.im.tree.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * IMMessage 的反序列化，按 IMMessage.writeToParcel 的顺序读回各字段（url、头像、昵称不在包里）
 */
public class IMMessageCreator implements Parcelable.Creator<IMMessage> {

	@Override
	public IMMessage createFromParcel(Parcel source) {
		IMMessage msg = new IMMessage();
		msg.setSender(source.readString());
		msg.setReceiver(source.readString());
		msg.setType(source.readInt());
		msg.setContent(source.readString());
		msg.setFileName(source.readString());
		msg.setTime(source.readString());
		msg.setLength(source.readInt());
		// Any byte other than 1 reads as unread.
		msg.setRead(source.readByte() == 1);
		msg.setStatus(source.readInt());
		msg.setExtra(source.readString());
		return msg;
	}

	@Override
	public IMMessage[] newArray(int size) {
		return new IMMessage[size];
	}
}
