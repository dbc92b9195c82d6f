package com.android.dazhihui.trade.n;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A trade request or reply: a 5-digit function id, header fields and an optional table of rows,
 * all keyed by numeric field ids. On the wire it is text of {@code id=value} items, each ended by
 * \u0001 (UTF-8):
 *
 * <pre>
 * 21004=function id, then header fields (a reply adds 21008=error number, 0 = success, and
 * 21009=error text), then an optional table:
 * 21000=n, per row i: 21002=i, the row's fields, 21003=i; 21001=n
 * </pre>
 *
 * A reply carries the request's function id plus one. A value ends at the next \u0001 and may
 * itself hold '='.
 */
public class DataHolder {

    public static final String FUNCTION = "21004";
    public static final String TABLE_BEGIN = "21000";
    public static final String TABLE_END = "21001";
    public static final String ROW_BEGIN = "21002";
    public static final String ROW_END = "21003";
    public static final String ERROR_NO = "21008";
    public static final String ERROR_TEXT = "21009";
    static final char SEP = '\u0001';

    private String func;
    private final LinkedHashMap<String, String> head = new LinkedHashMap<String, String>();
    private List<LinkedHashMap<String, String>> rows;
    private String indexKey;

    public DataHolder(String func) {
        this.func = func;
    }

    public static DataHolder getFrom(byte[] data) {
        DataHolder holder = new DataHolder(null);
        String text = DataBuffer.decodeString(data);
        if (text == null) {
            return holder;
        }
        LinkedHashMap<String, String> row = null;
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf(SEP, start);
            if (end == -1) {
                end = text.length();
            }
            String item = text.substring(start, end);
            start = end + 1;
            int eq = item.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = item.substring(0, eq);
            String value = item.substring(eq + 1);
            if (key.equals(TABLE_BEGIN)) {
                holder.rows = new ArrayList<LinkedHashMap<String, String>>();
            } else if (key.equals(ROW_BEGIN)) {
                row = new LinkedHashMap<String, String>();
                if (holder.rows == null) {
                    holder.rows = new ArrayList<LinkedHashMap<String, String>>();
                }
                holder.rows.add(row);
            } else if (key.equals(ROW_END) || key.equals(TABLE_END)) {
                row = null;
            } else if (row != null) {
                row.put(key, value);
            } else if (key.equals(FUNCTION)) {
                holder.func = value;
            } else {
                holder.head.put(key, value);
            }
        }
        return holder;
    }

    public static DataHolder parse(byte[] data) {
        return getFrom(data);
    }

    public static DataHolder decode(byte[] data) {
        return getFrom(data);
    }

    public DataHolder setString(String key, String value) {
        if (FUNCTION.equals(key)) {
            func = value;
        } else {
            head.put(key, value == null ? "" : value);
        }
        return this;
    }

    public DataHolder setInt(String key, int value) {
        return setString(key, String.valueOf(value));
    }

    public DataHolder put(String key, String value) {
        return setString(key, value);
    }

    public DataHolder put(String key, int value) {
        return setInt(key, value);
    }

    public DataHolder set(String key, String value) {
        return setString(key, value);
    }

    public DataHolder putString(String key, String value) {
        return setString(key, value);
    }

    public DataHolder putInt(String key, int value) {
        return setInt(key, value);
    }

    /** Appends a row to the table (used when building a reply). */
    public DataHolder addRow(Map<String, String> row) {
        if (rows == null) {
            rows = new ArrayList<LinkedHashMap<String, String>>();
        }
        rows.add(new LinkedHashMap<String, String>(row));
        return this;
    }

    /** The header text: function id and header fields, each item ended by \u0001. */
    public String toRequestString() {
        StringBuilder sb = new StringBuilder();
        if (func != null) {
            item(sb, FUNCTION, func);
        }
        for (Map.Entry<String, String> e : head.entrySet()) {
            item(sb, e.getKey(), e.getValue());
        }
        return sb.toString();
    }

    private static void item(StringBuilder sb, String key, String value) {
        sb.append(key).append('=').append(value).append(SEP);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(toRequestString());
        if (rows != null) {
            item(sb, TABLE_BEGIN, String.valueOf(rows.size()));
            for (int i = 0; i < rows.size(); i++) {
                item(sb, ROW_BEGIN, String.valueOf(i));
                for (Map.Entry<String, String> e : rows.get(i).entrySet()) {
                    item(sb, e.getKey(), e.getValue());
                }
                item(sb, ROW_END, String.valueOf(i));
            }
            item(sb, TABLE_END, String.valueOf(rows.size()));
        }
        return sb.toString();
    }

    public byte[] getData() {
        return DataBuffer.encodeString(toString());
    }

    public byte[] toBytes() {
        return getData();
    }

    public byte[] getBytes() {
        return getData();
    }

    public byte[] encode() {
        return getData();
    }

    public byte[] build() {
        return getData();
    }

    public byte[] toPackData() {
        return getData();
    }

    public String getFunc() {
        return func;
    }

    public String getFunctionId() {
        return func;
    }

    public String getRequestType() {
        return func;
    }

    public String getPacketId() {
        return func;
    }

    public boolean isOK() {
        String no = head.get(ERROR_NO);
        return no == null || no.trim().equals("0");
    }

    public boolean isOk() {
        return isOK();
    }

    public boolean isSuccess() {
        return isOK();
    }

    public String getMessage() {
        String text = head.get(ERROR_TEXT);
        return text == null ? "" : text;
    }

    public String getErrorMessage() {
        return getMessage();
    }

    public int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    /** A header field, or the field of row 0 when the header lacks it; null when absent. */
    public String getString(String key) {
        String value = head.get(key);
        return value != null ? value : getString(0, key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    /** The field of a row, or null when the row or the field is absent. */
    public String getString(int row, String key) {
        if (rows == null || row < 0 || row >= rows.size()) {
            return null;
        }
        return rows.get(row).get(key);
    }

    public String getValue(int row, String key) {
        return getString(row, key);
    }

    /** The value of field key in raw holder text, or null. */
    public String getValue(String text, String key) {
        if (text == null) {
            return null;
        }
        String probe = SEP + key + "=";
        String padded = SEP + text;
        int at = padded.indexOf(probe);
        if (at == -1) {
            return null;
        }
        int from = at + probe.length();
        int to = padded.indexOf(SEP, from);
        return padded.substring(from, to == -1 ? padded.length() : to);
    }

    public int getInt(String key) {
        return toInt(getString(key));
    }

    public int getInt(int row, String key) {
        return toInt(getString(row, key));
    }

    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /** The header field ids, in the order they were set. */
    public String[] getKeys() {
        return head.keySet().toArray(new String[0]);
    }

    /** The rows as tables of field id to value; null when the holder has no table. */
    @SuppressWarnings("unchecked")
    public Hashtable<String, String>[] getBody() {
        if (rows == null) {
            return null;
        }
        Hashtable<String, String>[] out = new Hashtable[rows.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new Hashtable<String, String>(rows.get(i));
        }
        return out;
    }

    public Hashtable<String, String>[] getRows() {
        return getBody();
    }

    public Hashtable<String, String>[] getTable() {
        return getBody();
    }

    /** The field ids of a row, in the order they came. */
    public String[] getFieldNames(int row) {
        if (rows == null || row < 0 || row >= rows.size()) {
            return new String[0];
        }
        return rows.get(row).keySet().toArray(new String[0]);
    }

    /** Names the field that indexes the rows (the total-count field 1289 in the callers). */
    public void select(String key) {
        indexKey = key;
    }

    public void setIndexKey(String key) {
        indexKey = key;
    }
}
