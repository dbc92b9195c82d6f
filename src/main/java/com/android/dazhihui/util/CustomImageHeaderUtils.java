/*
 * Builds the popup grid adapter and the item click listener for the home title header from three
 * parallel static arrays of ids, drawables and titles, and passes the caller's Refresher to the
 * listener.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.widget.AdapterView;

import com.android.dazhihui.adapter.PopupGridAdpater;
import com.android.dazhihui.widget.CustomImageHeader.TitleObjects;
import com.obravan.dazhihui.R;

public class CustomImageHeaderUtils {
    public interface Refresher {
        void refresh();
    }

    /**
     * Index i of each array describes one grid item, so the three arrays must stay the same
     * length.
     */
    private static String[] mGridTitles = {"", "", ""};
    private static int[] mGridIds = {1001, 1002, 1003};
    private static int[] mGridDrawables = {R.drawable.icon_login, R.drawable.icon_message, R.drawable.icon_refresh};

    /**
     * A null title selects the logo drawable and leaves mTitle untouched; otherwise only mTitle is
     * set. Each call builds a new adapter and a new listener.
     */
    public static void createHomeTitleObj(TitleObjects obj, Context context, String title, Refresher refresher) {
        if (title == null) {
            obj.mDrawableRes = R.drawable.dark_logo;
        } else {
            obj.mTitle = title;
        }
        obj.mPopGridAdpater = new PopupGridAdpater(context, mGridIds, mGridDrawables, mGridTitles);
        obj.mGridListener = new MenuItemClickListener(context, refresher);
    }

    public static AdapterView.OnItemClickListener getHomeGridListener(Context context, Refresher refresher) {
        return new MenuItemClickListener(context, refresher);
    }

    public static PopupGridAdpater getHomePopGridAdapter(Context context) {
        return new PopupGridAdpater(context, mGridIds, mGridDrawables, mGridTitles);
    }
}
