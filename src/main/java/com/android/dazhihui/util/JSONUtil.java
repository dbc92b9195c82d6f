/*
 * Helpers for JSON conversion. The getValue overloads read a typed value from a JSONObject and
 * return the default when the key is missing, is JSON null, or cannot be converted. pinDeepJson
 * and pinListDeepJson copy nested Map and List structures into a JSONObject or JSONArray tree,
 * calling each other for each level of nesting.
 */
package com.android.dazhihui.util;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    public static boolean getValue(JSONObject jo, String key, boolean defVal) {
        boolean value = defVal;
        try {
            // isNull is true both for an absent key and for an explicit JSON null, so both give
            // defVal.
            if (!jo.isNull(key)) {
                value = jo.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    public static String getValue(JSONObject jo, String key, String defVal) {
        String value = defVal;
        try {
            if (!jo.isNull(key)) {
                value = jo.getString(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    public static byte getValue(JSONObject jo, String key, byte defVal) {
        byte value = defVal;
        try {
            if (!jo.isNull(key)) {
                // Narrowing to byte keeps the low eight bits, e.g. 300 becomes 44.
                value = (byte) jo.getInt(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    public static int getValue(JSONObject jo, String key, int defVal) {
        int value = defVal;
        try {
            if (!jo.isNull(key)) {
                // getInt also accepts numeric strings such as "12"; a non-numeric value throws and
                // the default is kept.
                value = jo.getInt(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    public static long getValue(JSONObject jo, String key, long defVal) {
        long value = defVal;
        try {
            if (!jo.isNull(key)) {
                value = jo.getLong(key);
            }
        } catch (JSONException e) {
        }
        return value;
    }

    /**
     * Each nested object or array is added to the parent before it is filled, so it is built in
     * place. A failed put is printed, and the loop goes on with the next entry.
     */
    public static void pinDeepJson(Map<String, Object> map, JSONObject parentObject) {
        for (Map.Entry<String, Object> m : map.entrySet()) {

            if (m.getValue() instanceof Map) {
                Map<String, Object> nestedMap = (Map<String, Object>) m.getValue();
                try {
                    JSONObject subJsonObject = new JSONObject();
                    parentObject.put(m.getKey(), subJsonObject);
                    pinDeepJson(nestedMap, subJsonObject);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            } else if (m.getValue() instanceof List) {
                List<?> nestedList = (List<?>) m.getValue();
                JSONArray nestedArrayObject = new JSONArray();
                try {
                    parentObject.put(m.getKey(), nestedArrayObject);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                pinListDeepJson(nestedList, nestedArrayObject);
            } else {
                try {
                    // Other values are put as they are, so numbers and booleans stay typed here.
                    parentObject.put(m.getKey(), m.getValue());
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    public static void pinListDeepJson(List<?> list, JSONArray parentArray) {
        // A null list or array does nothing.
        if (list != null && parentArray != null) {
            for (Object e : list) {
                if (e instanceof Map) {
                    Map<String, Object> mv = (Map<String, Object>) e;
                    JSONObject eob = new JSONObject();
                    parentArray.put(eob);
                    pinDeepJson(mv, eob);
                } else if (e instanceof List) {
                    List<?> lst = (List<?>) e;
                    JSONArray lstArray = new JSONArray();
                    parentArray.put(lstArray);
                    pinListDeepJson(lst, lstArray);
                } else {
                    // Scalars inside lists are stored as strings, unlike scalars in maps, e.g. 5
                    // becomes "5" and null becomes "null".
                    parentArray.put(String.valueOf(e));
                }
            }
        }
    }

}
