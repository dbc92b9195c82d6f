/*
 * Declares the fund "more" menu screen, whose lifecycle, networking and menu-handling methods are
 * all native, so only the two static checks and the list adapter carry Java logic. The adapter
 * shows one text row per menu string, and the static checks read a shared mode value and a
 * risk-configuration status.
 */
package com.android.dazhihui.trade.fund;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.pribevik.app.R;
import com.pribevik.supportlib.module.fxcp.FxcpRiskConfig;

/**
 * 基金更多
 *
 */
public class FundMoreMenu extends WindowsManager
{
    /**
     * Static, so the value is shared by every instance of this screen and by any caller of
     * isModeOne.
     */
    public static int menuMode = 0;
    private String[] menuItems;
    private boolean expanded;
    private int selectedIndex;
    private View contentView;
    private LinearLayout emptyLayout;
    private TextView titleText;
    private ListView listView;
    private MoreMenuAdapter adapter;

    // Method bodies of this class are supplied at runtime by the hotfix helper
    static
    {
        fixHelper.fixfunc(new int[]{674, 675, 676, 677, 678, 679, 680, 681, 682, 683, 684, 685, 686, 687, 688, 689, 690,
                691});
        if (Build.VERSION.SDK_INT <= 0)
        {
            Exists2.class.toString();
        }
    }

    public static boolean isFxcpEnabled()
    {
        // True only when the status equals exactly 1; any other value counts as disabled.
        return FxcpRiskConfig.status == 1;
    }

    public static boolean isModeOne()
    {
        return menuMode == 1;
    }

    private native void onItemSelected(int position);

    private native void handleItem(int position);

    private native void initViews();

    private native void initListeners();

    private native void refreshMenu();

    private native void collapseMenu();

    private native void expandMenu();

    private native void updateTitle();

    public native void reload();

    @Override
    public native void clean();

    public native void loadMenuItems();

    @Override
    public native void destroy();

    @Override
    public native void httpCompleted(NetResponse response);

    @Override
    public native void httpException(Exception e);

    @Override
    public native void init();

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void update();

    class MoreMenuAdapter extends BaseAdapter
    {
        private LayoutInflater inflater;
        private String[] items;

        public MoreMenuAdapter(Context context, String[] menuItems)
        {
            inflater = LayoutInflater.from(context);
            // A null array is replaced by an empty one, so getCount returns 0 instead of throwing.
            if (menuItems != null)
            {
                this.items = menuItems;
            }
            else
            {
                this.items = new String[0];
            }
        }

        @Override
        public int getCount()
        {
            return items.length;
        }

        @Override
        public Object getItem(int position)
        {
            return items[position];
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            MoreMenuItemHolder holder;
            // Row views are inflated once and recycled, with the cached holder found again through
            // the view's tag.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.fund_more_list_view_item, parent, false);
                holder = new MoreMenuItemHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.fund_more_item_name);
                convertView.setTag(holder);
            }
            else
            {
                holder = (MoreMenuItemHolder) convertView.getTag();
            }
            // Each row shows the menu string at its position unchanged.
            holder.nameText.setText(items[position]);
            return convertView;
        }

        class MoreMenuItemHolder
        {
            TextView nameText;
        }
    }
}
