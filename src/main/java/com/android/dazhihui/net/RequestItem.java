package com.android.dazhihui.net;

/**
 * One quote record of a TradeRequest. The setters append to the payload in call order, with the
 * widths the records use: code a string, codes a string array, flag a byte, offset an int, length
 * a short.
 */
public class RequestItem extends StructRequest {

    public RequestItem(int type) {
        super(type);
    }

    public void setCode(String code) {
        writeString(code);
    }

    public void setCodes(String[] codes) {
        writeStrings(codes);
    }

    public void addString(String value) {
        writeString(value);
    }

    public void setFlag(int flag) {
        writeByte(flag);
    }

    public void setOffset(int offset) {
        writeInt(offset);
    }

    public void setLength(int length) {
        writeShort(length);
    }

    public void clear() {
        close();
    }
}
