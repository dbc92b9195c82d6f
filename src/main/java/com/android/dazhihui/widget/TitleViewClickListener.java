/*
 * Dispatches clicks on TitleView buttons: the optional buttonListener sees every click first, then
 * the view id and the title's mType choose an action code for mApplication.doActionWidth or a
 * screen switch. Message box and search open their screens, back acts only for types 10 to 15,
 * refresh picks action 1 or sendFlashOnce by screen class, and the font, add and clear buttons map
 * each mType to its own code.
 */
package com.android.dazhihui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.trade.CapitalTable;
import com.android.dazhihui.trade.Entrust;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.MessageCenterScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.StockMineListScreen;
import com.obravan.dazhihui.R;

class TitleViewClickListener
  implements View.OnClickListener
{
  /**
   * Optional hook, never set in this class, called before the built-in handling; it cannot stop
   * that handling.
   */
  TitleButtonListener buttonListener;
  final TitleView titleView;

  TitleViewClickListener(TitleView titleView)
  {
    this.titleView = titleView;
  }

  public void onClick(View v)
  {
    if (this.buttonListener != null)
      this.buttonListener.onTitleButtonClick(v);
    switch (v.getId())
    {
    default:
      return;
    
    case R.id.title_MessageBox://信息框
    case R.id.messageBoxContent:
      // Both message ids open MessageCenterScreen with type 1; like most branches, this one needs
      // mApplication to be non-null.
      Bundle bundle = new Bundle();
      bundle.putInt("type", 1);
      titleView.mApplication.changeTo(MessageCenterScreen.class, bundle);
      return;
  
      
    case R.id.search:
    case R.id.Signsearch:
      // The only branch that copes with a null mApplication: it starts SearchStockScreen from the
      // view's own context.
      if (titleView.mApplication != null)
      {
        titleView.mApplication.changeTo(SearchStockScreen.class);
        return;
      }
      Intent intent = new Intent(titleView.getContext(), SearchStockScreen.class);
      titleView.getContext().startActivity(intent);
      return;
      
     case R.id.title_back://返回
          if ((titleView.mType != 10) && (titleView.mType != 11) && (titleView.mType != 12) && (titleView.mType != 13) && (titleView.mType != 14) && (titleView.mType != 15))
          	return;
          titleView.mApplication.doActionWidth(22);
          return;
      
    case R.id.refresh://刷新
      if (((titleView.mApplication instanceof MainScreen)) || ((titleView.mApplication instanceof CapitalTable)) || ((titleView.mApplication instanceof StockMineListScreen)) || ((titleView.mApplication instanceof Entrust)))
      {
        titleView.mApplication.doActionWidth(1);
        return;
      }
      titleView.mApplication.sendFlashOnce();
      return;
      
    case R.id.fontSet://字体设置
      // Types 5 and 10 map to action 2, types 8 and 9 fall out of the inner switch to action 15,
      // and every other type returns; e.g. mType 9 runs doActionWidth(15).
      switch (titleView.mType)
      {
      default:
        return;
      case 5:
      case 10:
        titleView.mApplication.doActionWidth(2);
        return;
      case 8:
      case 9:
      }
      titleView.mApplication.doActionWidth(15);
      return;
      
    case R.id.btn_addMine:
      // Type 2 runs actions 16 and 5, then opens search; types 4, 6 and 7 map to actions 6, 7 and
      // 8; other types do nothing.
      if (titleView.mType == 2)
      {
        titleView.mApplication.doActionWidth(16);
        titleView.mApplication.doActionWidth(5);
        titleView.mApplication.changeTo(SearchStockScreen.class);
        return;
      }
      if (titleView.mType == 4)
      {
        titleView.mApplication.doActionWidth(6);
        return;
      }
      if (titleView.mType == 6)
      {
        titleView.mApplication.doActionWidth(7);
        return;
      }
      if (titleView.mType != 7)
    	  return;
      titleView.mApplication.doActionWidth(8);
      return;
      
    case R.id.btnClear:
      // Clear maps type 2 to action 4, 4 to 11, 6 to 10 and 7 to 9; other types do nothing.
      if (titleView.mType == 2)
      {
        titleView.mApplication.doActionWidth(4);
        return;
      }
      if (titleView.mType == 4)
      {
        titleView.mApplication.doActionWidth(11);
        return;
      }
      if (titleView.mType == 6)
      {
        titleView.mApplication.doActionWidth(10);
        return;
      }
      if (titleView.mType != 7)
    	  return;
      titleView.mApplication.doActionWidth(9);
      return;
    }
	    
  }
}
