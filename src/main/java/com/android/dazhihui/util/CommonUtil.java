/*
 * Static helpers that convert between dp, sp and pixels with the display metrics of the passed
 * Context, read the screen size, place an EditText cursor, hide the soft keyboard and test objects
 * for emptiness. The converters share one rounding rule: they add or subtract 0.5 by sign before
 * the int cast truncates toward zero, so halves round away from zero.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class CommonUtil {
    
    /**
     * Multiplies by density: with density 1.5, dip 3 gives 4.5 + 0.5 = 5.0 and dip -3 gives -4.5 -
     * 0.5 = -5.0, so both round away from zero.
     */
    public static int convertDipOrPx(Context context, int dip) {  
        float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dip * scale + 0.5f * (dip >= 0 ? 1 : -1));  
    }  
  
    /**
     * Divides by scaledDensity, which includes the user's font scale, unlike the density used by
     * the other converters.
     */
    public static int convertPx2Sp(Context context, int px) {   
        float scale = context.getResources().getDisplayMetrics().scaledDensity;   
        return (int) (px / scale + 0.5f * (px >= 0 ? 1 : -1));  
    }  

    /**
     * The inverse of convertDipOrPx: with density 3, px 10 gives 3.33 + 0.5, which truncates to 3.
     */
    public static int convertPxOrDip(Context context, int px) {  
        /* 像素转换成dp */  
        float scale = context.getResources().getDisplayMetrics().density;   
        return (int) (px / scale + 0.5f * (px >= 0 ? 1 : -1));  
    }  
    
    public static final String getDescForm(int ts) {
        if (ts > 9) {
            if ((ts % 2 == 0)) {
                return "";
            } else {
                return "";
            }
        } else {
            if (ts <= 9) {
                if ((ts % 2 == 0)) {
                    return "";
                } else {
                    return "";
                }
            } else {
                return "";
            }

        }
    }
    
    /**
     * Both this and getHeight return pixels, not dp, taken from the Context's resources.
     */
    public final static int getWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }
    
    public final static int getHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }
    
    /**
     * Screen height in dp: 1920 px at density 3 gives 640.0, which rounds to 640.
     */
    public static int getWindowHeightDip(Context context) {  
        DisplayMetrics dm = context.getResources().getDisplayMetrics();  
        float density = context.getResources().getDisplayMetrics().density;  
        float height = dm.heightPixels / density;  
        return (int)(height + 0.5f * (dm.heightPixels >= 0 ? 1 : -1));  
    }  
    
    /**
     * Moves the cursor to the end of the text; an EditText normally holds an Editable, which is
     * Spannable, and any other text is left untouched.
     */
    public static void setEditTextCursorLocation(EditText editText){  
        CharSequence text = editText.getText();  
        if (text instanceof Spannable) {  
                Spannable spanText = (Spannable) text;  
                Selection.setSelection(spanText, text.length());  
        }  
    }
    
    
    /**
     * A null EditText is ignored, but con must be non-null; the window token ties the hide request
     * to the window that holds the field.
     */
    public static void hideSoftKeyWord(EditText editText, Context con) {  
        if (editText != null) {  
            InputMethodManager imm = (InputMethodManager) con  
                    .getSystemService(Context.INPUT_METHOD_SERVICE);  
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);  
        }  
    }



    /**
     * 判断是否为空
     */
    public static boolean isEmpty(Object object) {
        boolean empty = false;
        if (object == null) {
            empty = true;
        } else if (object instanceof CharSequence) {
            CharSequence sequence = (CharSequence) object;
            // Only zero length counts, so a string of spaces is not empty.
            empty = sequence.length() == 0;
        } else if (object instanceof Collection) {
            Collection<?> c = (Collection<?>) object;
            empty = c.isEmpty();
        } else if (object instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) object;
            empty = m.isEmpty();
        } else if (object.getClass().isArray()) {
            // Arrays are checked through reflection, so primitive arrays such as int[0] count too;
            // an object of any other type is never empty.
            int len = Array.getLength(object);
            empty = (len == 0);
        }
        return empty;
    }
    /***
     * 判断非空
     */
    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }

}
