/*
 * Turns a click on one of the menu's selection buttons into an index within its group. When that
 * index differs from the current one, it stores the index in the MenuItemView, refreshes the
 * selection display and reports the menu's type and new index to the registered change listener.
 * The more-news button and its container instead switch the app to the NewsList screen and leave
 * the selection alone. Clicks on any other view fall through and change nothing.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.android.dazhihui.view.NewsList;
import com.obravan.dazhihui.R;

class MenuItemClickListener implements View.OnClickListener {
    final MenuItemView menuItem;

    MenuItemClickListener(MenuItemView menuItemView) {
        menuItem = menuItemView;
    }

    @Override
    public void onClick(View v) {
        // -1 marks the view as not a selection button; it survives the switch for unknown ids and
        // the more-news ids, so the update block below is skipped for them.
        int targetIndex = -1;
        // Each selection id maps to its last digit minus one (menu_ty93 gives 2, menu_ty95 gives
        // 4), except menu_ty62 and menu_ty63, which give 0 and 1, so menu_ty61 and menu_ty62
        // select the same index.
        switch (v.getId()) {
            case R.id.menu_ty1:
                targetIndex = 0;
                break;
            case R.id.menu_ty2:
                targetIndex = 1;
                break;
            case R.id.menu_ty3:
                targetIndex = 2;
                break;
            case R.id.menu_ty4:
                targetIndex = 3;
                break;
            case R.id.menu_ty11:
                targetIndex = 0;
                break;
            case R.id.menu_ty22:
                targetIndex = 1;
                break;
            case R.id.menu_ty23:
                targetIndex = 2;
                break;
            case R.id.menu_ty24:
                targetIndex = 3;
                break;
            case R.id.menu_ty31:
                targetIndex = 0;
                break;
            case R.id.menu_ty32:
                targetIndex = 1;
                break;
            case R.id.menu_ty33:
                targetIndex = 2;
                break;
            case R.id.menu_ty41:
                targetIndex = 0;
                break;
            case R.id.menu_ty42:
                targetIndex = 1;
                break;
            case R.id.menu_ty43:
                targetIndex = 2;
                break;
            case R.id.menu_ty44:
                targetIndex = 3;
                break;
            case R.id.menu_ty51:
                targetIndex = 0;
                break;
            case R.id.menu_ty52:
                targetIndex = 1;
                break;
            case R.id.menu_ty61:
                targetIndex = 0;
                break;
            case R.id.menu_ty62:
                targetIndex = 0;
                break;
            case R.id.menu_ty63:
                targetIndex = 1;
                break;
            case R.id.menu_ty71:
                targetIndex = 0;
                break;
            case R.id.menu_ty72:
                targetIndex = 1;
                break;
            case R.id.menu_ty73:
                targetIndex = 2;
                break;
            case R.id.menu_ty81:
                targetIndex = 0;
                break;
            case R.id.menu_ty82:
                targetIndex = 1;
                break;
            case R.id.menu_ty83:
                targetIndex = 2;
                break;
            case R.id.menu_ty91:
                targetIndex = 0;
                break;
            case R.id.menu_ty92:
                targetIndex = 1;
                break;
            case R.id.menu_ty93:
                targetIndex = 2;
                break;
            case R.id.menu_ty94:
                targetIndex = 3;
                break;
            case R.id.menu_ty95:
                targetIndex = 4;
                break;
            case R.id.menu_ty101:
                targetIndex = 0;
                break;
            case R.id.menu_ty102:
                targetIndex = 1;
                break;
            case R.id.menu_ty111:
                targetIndex = 0;
                break;
            case R.id.menu_ty112:
                targetIndex = 1;
                break;
            case R.id.menu_ty113:
                targetIndex = 2;
                break;
            case R.id.menu_ty121:
                targetIndex = 0;
                break;
            case R.id.menu_ty122:
                targetIndex = 1;
                break;
            case R.id.menu_ty131:
                targetIndex = 0;
                break;
            case R.id.menu_ty132:
                targetIndex = 1;
                break;
            case R.id.menu_ty133:
                targetIndex = 2;
                break;
            case R.id.menu_ty141:
                targetIndex = 0;
                break;
            case R.id.menu_ty142:
                targetIndex = 1;
                break;
            case R.id.menu_ty143:
                targetIndex = 2;
                break;
            case R.id.menu_ty151:
                targetIndex = 0;
                break;
            case R.id.menu_ty152:
                targetIndex = 1;
                break;
            case R.id.menu_ty161:
                targetIndex = 0;
                break;
            case R.id.menu_ty162:
                targetIndex = 1;
                break;
            case R.id.menu_ty171:
                targetIndex = 0;
                break;
            case R.id.menu_ty172:
                targetIndex = 1;
                break;
            case R.id.menu_ty173:
                targetIndex = 2;
                break;
            case R.id.menu_ty174:
                targetIndex = 3;
                break;
            case R.id.menu_ty181:
                targetIndex = 0;
                break;
            case R.id.menu_ty182:
                targetIndex = 1;
                break;
            case R.id.menu_ty201:
                targetIndex = 0;
                break;
            case R.id.menu_ty202:
                targetIndex = 1;
                break;
            // Both ids navigate to NewsList through the app's changeTo and keep targetIndex at -1,
            // so no selection change or listener call follows.
            case R.id.btnMoreNews:
            case R.id.moreCont:
                menuItem.mApp.changeTo(NewsList.class);
                break;
            default:
                break;
        }
        // Clicking the button that is already selected does nothing, so listeners only hear about
        // real changes; with mSelectedIndex 1, clicking menu_ty22 (index 1) is ignored, while
        // menu_ty23 sets it to 2.
        if (!(targetIndex == -1 || targetIndex == menuItem.mSelectedIndex)) {
            menuItem.mSelectedIndex = targetIndex;
            menuItem.updateSelected();
            // The listener is optional; without one the change is only shown. Passing mType lets
            // one listener tell which menu changed.
            if (menuItem.listener != null) {
                menuItem.listener.changed(menuItem.mType, menuItem.mSelectedIndex);
            }
        }
    }
}
