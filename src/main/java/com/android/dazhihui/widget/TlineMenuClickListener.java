/*
 * Turns taps on the four menu items into a selected index from 0 to 3 on the TlineMenu, refreshes
 * it with updateSelected, and reports the menu type and new index to mListener when one is set.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.obravan.dazhihui.R;

class TlineMenuClickListener
  implements View.OnClickListener
{
  final TlineMenu tlineMenu;

  TlineMenuClickListener(TlineMenu tlineMenu)
  {
    this.tlineMenu = tlineMenu;
  }

  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
        return;
    case R.id.menu_ty1:
        // Tapping the item already selected returns early, so updateSelected and the listener run
        // only on a real change; each item has the same guard.
        if (tlineMenu.mSelectedIndex == 0)
        	return;
        // The index is stored before updateSelected, so both the redraw and the listener see the
        // new value.
        tlineMenu.mSelectedIndex = 0;
        tlineMenu.updateSelected();
        if (tlineMenu.mListener != null)
          tlineMenu.mListener.changed(tlineMenu.mType, tlineMenu.mSelectedIndex);
        return;
      
    case R.id.menu_ty2:
        if (tlineMenu.mSelectedIndex == 1)
        	return;
        tlineMenu.mSelectedIndex = 1;
        tlineMenu.updateSelected();
        if (tlineMenu.mListener != null)
          tlineMenu.mListener.changed(tlineMenu.mType, tlineMenu.mSelectedIndex);
        return;
      
    case R.id.menu_ty3:
        if (tlineMenu.mSelectedIndex == 2)
        	return;
        tlineMenu.mSelectedIndex = 2;
        tlineMenu.updateSelected();
        if (tlineMenu.mListener != null)
          tlineMenu.mListener.changed(tlineMenu.mType, tlineMenu.mSelectedIndex);
        return;
      
    case R.id.menu_ty4:
        if (tlineMenu.mSelectedIndex == 3)
        	return;
        tlineMenu.mSelectedIndex = 3;
        tlineMenu.updateSelected();
        if (tlineMenu.mListener != null)
          tlineMenu.mListener.changed(tlineMenu.mType, tlineMenu.mSelectedIndex);
    }
  }
}
