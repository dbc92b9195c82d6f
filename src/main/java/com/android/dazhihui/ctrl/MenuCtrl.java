/*
 * Draws a two-row menu bar and turns touches on it into screen changes. The top row holds icon
 * bitmaps, and an optional text sub menu sits below it. init lays out both rows from Globe bitmaps
 * and tables. The main row is split evenly among the entries Globe.MainMenuIndex lists for
 * MenuType, while the sub menu splits into at most six cells and is re-measured on every draw. A
 * press records focus, an index and a press-check flag, then doSelect acts on those fields by
 * casting the host application to the screen class tied to the current MenuType or sub menu and
 * switching screens or modes. The same fields drive onDraw, and sub menus longer than six items
 * scroll through "<<" and ">>" cells encoded as indices -1 and -2 plus subMenuOffSet.
 */
package com.android.dazhihui.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.InternationMarket;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.StockRegionListScreen;

public class MenuCtrl
  extends Control
{
  static final int TYPE_MINUTE = 0;
  static final int TYPE_KLINE = 3;
  /**
   * Same value as the sub menu index getSubSelectId returns for the "<<" cell; doSelect and
   * drawSubMenu compare against the literal instead.
   */
  private static final int backButton = -1;
  /**
   * Matches the six-cell cap that drawSubMenu and getSubSelectId apply with the literal 6.
   */
  public static final int MAXINDEX = 6;
  private static final int preButton = -2;
  /**
   * Chooses the column set in Globe.MainMenuIndex and the branches taken in doSelect and
   * onPointerReleased, and with them which screen class the application is cast to.
   */
  int MenuType;
  /**
   * When 0 and MenuType is 0 or 1, the third main entry (index 2) draws image 8 of
   * Menu_Up/Menu_Down instead of the table-mapped image.
   */
  int StockType;
  private boolean isPress;
  int menu_Width;
  int menu_Height;
  int subMenu_Width;
  int subMenu_Height;
  public boolean mainMenuFoucs = false;
  public boolean subMenuFoucs = false;
  /**
   * Index into Globe.SubMenuName of the sub menu on show; -1 hides it, so drawSubMenu skips it and
   * presses in its area fall through to the main row.
   */
  public int subMenuId = 0;
  private Rectangle MainMenu_Rect;
  private Rectangle SubMenu_Rect;
  /**
   * y1 is the top of the sub menu row; y2 is the y at which sub menu text is drawn, set in init.
   */
  int y1 = 0;
  int y2 = 0;
  /**
   * Left inset that centres each icon inside its column.
   */
  int mainmenu_offx = 0;
  int mainMenuIndex = 0;
  /**
   * onPointerPressed sets exactly one of these two, which tells doSelect which row the press hit.
   */
  public boolean mainMenuPressCheck;
  public boolean subMenuPressCheck;
  /**
   * A visible cell slot, not an item index: the item is subMenuIndex + subMenuOffSet, and -1/-2
   * stand for the scroll cells.
   */
  int subMenuIndex = 0;
  /**
   * Cleared when the focused slot has no cell on screen (no "<<" at the end of the list, no ">>"
   * at the start), so no highlight is drawn.
   */
  private boolean isSubMenuDownVis = true;
  /**
   * Written by drawSubMenu and read by getSubSelectId, so hit testing follows the layout of the
   * last draw.
   */
  private boolean hasMoreSubMenuItems = false;
  private String HS300 = "SH000300";
  private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * Number of items scrolled past; raised by the "<<" cell and lowered by ">>".
   */
  private int subMenuOffSet;
  int stockMarket;
  
  /**
   * The height always reserves the sub menu row plus one pixel, even when subMenuId is -1. init
   * must run after setRect because it reads x, y and width.
   */
  public MenuCtrl(Context context, int menuType, int subMenuId)
  {
    super(context);
    this.MenuType = menuType;
    this.subMenuId = subMenuId;
    int width = Globe.MainMenu_Bg.getWidth();
    int height = Globe.MainMenu_Bg.getHeight() + Globe.SubMenu_Bg.getHeight() + 1;
    setRect(new Rectangle(0, 0, width, height));
    init();
  }
  
  /**
   * Same layout as the three-argument constructor; it also stores stockMarket.
   */
  public MenuCtrl(Context context, int menuType, int stockMarket, int subMenuId)
  {
    super(context);
    this.MenuType = menuType;
    this.subMenuId = subMenuId;
    this.stockMarket = stockMarket;
    int width = Globe.MainMenu_Bg.getWidth();
    int height = Globe.MainMenu_Bg.getHeight() + Globe.SubMenu_Bg.getHeight() + 1;
    setRect(new Rectangle(0, 0, width, height));
    init();
  }
  
  public MenuCtrl(Context context, int menuType, int stockMarket, int subMenuId, boolean flag)
  {
    super(context);
    this.MenuType = menuType;
    this.subMenuId = subMenuId;
    this.stockMarket = stockMarket;
    int width = Globe.MainMenu_Bg.getWidth();
    int height = Globe.MainMenu_Bg.getHeight() + Globe.SubMenu_Bg.getHeight() + 1;
    if (flag) {
      setRect(new Rectangle(0, 0, width, height));
    } else {
      setRect(new Rectangle(0, 0, width, height));
    }
    init();
  }
  
  @Override
  public void cleanUp() {}
  
  /**
   * Hides the sub menu and resets the offset so the next sub menu shown starts at its first item;
   * showSubMenu does not reset the offset by itself.
   */
  public void clearSubMenu()
  {
    this.subMenuOffSet = 0;
    this.subMenuId = -1;
    this.subMenuFoucs = false;
  }
  
  /**
   * Acts on the press that onPointerPressed just recorded, and a sub menu press takes precedence.
   * Each branch assumes the application is the screen class that goes with MenuType or subMenuId,
   * and the cast throws ClassCastException otherwise.
   */
  public void doSelect()
  {
    if (this.subMenuPressCheck)
    {
      // negative indices are the sub menu's scroll buttons
      if (this.subMenuIndex == -1)
      {
        // Example with eight items: at offset 0 the cells show "<<" and items 0–4; each "<<" press
        // moves the window one item on, until offset 3 shows items 3–7 followed by ">>".
        this.subMenuOffSet += 1;
      }
      else if (this.subMenuIndex == -2)
      {
        this.subMenuOffSet -= 1;
      }
      else
      {
        int i;
        switch (this.subMenuId)
        {
        // Sub menus 0 and 1 have no action here.
        case 0: 
        case 1: 
          break;
        // The slot maps straight to DDE modes 0–4, and the offset is not added.
        case 2: 
          switch (this.subMenuIndex)
          {
          case 0: 
            ((KlineScreen)this.application).setDDE(0);
            break;
          case 1: 
            ((KlineScreen)this.application).setDDE(1);
            break;
          case 2: 
            ((KlineScreen)this.application).setDDE(2);
            break;
          case 3: 
            ((KlineScreen)this.application).setDDE(3);
            break;
          case 4: 
            ((KlineScreen)this.application).setDDE(4);
          }
          break;
        case 4: 
          // Absolute item index, e.g. offset 2 and slot 3 select timer 5.
          i = this.subMenuIndex + this.subMenuOffSet;
          if (i == 0) {
            ((KlineScreen)this.application).setKlineTimer(0);
          } else if (i == 1) {
            ((KlineScreen)this.application).setKlineTimer(1);
          }
          if (i == 2) {
            ((KlineScreen)this.application).setKlineTimer(2);
          } else if (i == 3) {
            ((KlineScreen)this.application).setKlineTimer(3);
          } else if (i == 4) {
            ((KlineScreen)this.application).setKlineTimer(4);
          } else if (i == 5) {
            ((KlineScreen)this.application).setKlineTimer(5);
          } else if (i == 6) {
            ((KlineScreen)this.application).setKlineTimer(6);
          } else if (i == 7) {
            ((KlineScreen)this.application).setKlineTimer(7);
          }
          break;
        // Slots 0–5 map to DDE modes 5–10.
        case 3: 
          switch (this.subMenuIndex)
          {
          case 0: 
            ((KlineScreen)this.application).setDDE(5);
            break;
          case 1: 
            ((KlineScreen)this.application).setDDE(6);
            break;
          case 2: 
            ((KlineScreen)this.application).setDDE(7);
            break;
          case 3: 
            ((KlineScreen)this.application).setDDE(8);
            break;
          case 4: 
            ((KlineScreen)this.application).setDDE(9);
            break;
          case 5: 
            ((KlineScreen)this.application).setDDE(10);
          }
          break;
        default: 
          // Any other sub menu is treated as a stock pond table, and goToTable runs only when the
          // chosen item differs from the screen's current one.
          if (((StockPondScreen)this.application).getSMId() != this.subMenuIndex + this.subMenuOffSet) {
            ((StockPondScreen)this.application).goToTable(this.mainMenuIndex, this.subMenuIndex + this.subMenuOffSet);
          }
          break;
        }
      }
    }
    else if (this.mainMenuPressCheck) {
      // In MenuType 10 the first three main entries are stock pond categories from
      // Globe.a_stockPond_f, and nothing happens if the screen already shows that category.
      // Indices 3 and up use the switch below.
      if ((this.MenuType == 10) && (this.mainMenuIndex < 3))
      {
        String name = Globe.a_stockPond_f[this.mainMenuIndex].name;
        int sonId = Globe.a_stockPond_f[this.mainMenuIndex].son_id;
        if (((StockPondScreen)this.application).getMMId() != this.mainMenuIndex)
        {
          if (sonId > 0)
          {
            // Clearing first zeroes the offset, so the child sub menu opens on its first page.
            clearSubMenu();
            showSubMenu(sonId);
          }
          ((StockPondScreen)this.application).goToTable(this.mainMenuIndex, 0);
          return;
        }
      }
      else
      {
        // Each main index means something different per MenuType, and combinations with no branch
        // do nothing.
        switch (this.mainMenuIndex)
        {
        case 0: 
          if (this.MenuType == 2)
          {
            Bundle cashBundle = new Bundle();
            cashBundle.putInt("screenId", 20000);
            this.application.changeTo(CashRankingScreen.class, cashBundle);
            this.application.removeScreenWithoutId(1000);
          }
          else if (this.MenuType == 6)
          {
            Bundle cashBundle1 = new Bundle();
            cashBundle1.putInt("screenId", 4013);
            this.application.changeTo(CashRankingScreen.class, cashBundle1);
            this.application.removeScreenWithoutId(1000);
          }
          else
          {
            // From the kline screen (types 1 and 4), the code returns by finishing it, and it
            // starts MinuteScreen first when no instance is recorded.
            if ((this.MenuType == 4) || (this.MenuType == 1)) {
              if ((MinuteScreen)((KlineScreen)this.application).getInstance() == null)
              {
                this.application.changeTo(MinuteScreen.class);
                this.application.finish();
              }
              else
              {
                this.application.finish();
              }
            }
            // For MenuType 7 the main entries 0–4 select fund screens 2611–2615 and keep the
            // current stock type; reselecting the shown screen is skipped.
            if ((this.MenuType == 7) && (((FundListScreen)this.application).getScreenId() != 2611))
            {
              boolean isStock1 = ((FundListScreen)this.application).getStockType();
              ((FundListScreen)this.application).setScreen(2611, isStock1);
            }
          }
          break;
        case 1: 
          if ((this.MenuType == 0) || (this.MenuType == 3))
          {
            int orientation = this.application.orientation;
            // The recorded instance is what the getInstance() checks in the MenuType 1 and 4
            // branches test: when it is set, those branches only finish instead of starting
            // MinuteScreen.
            this.application.changeTo(KlineScreen.class);
            KlineScreen.setInstance(this.application);
          }
          else if (this.MenuType == 1)
          {
            clearSubMenu();
            ((KlineScreen)this.application).setDDE(5);
          }
          else if (this.MenuType == 2)
          {
            Bundle cashBundle2 = new Bundle();
            cashBundle2.putInt("screenId", 1002);
            this.application.changeTo(InternationMarket.class, cashBundle2);
            this.application.removeScreenWithoutId(1000);
          }
          else if (this.MenuType == 4)
          {
            // The timer sub menu (id 4) is already open, so this press closes it and drops focus.
            if (this.subMenuId == 4)
            {
              this.mainMenuFoucs = false;
              clearSubMenu();
              if (((KlineScreen)this.application).getDDE() != 0) {
                ((KlineScreen)this.application).setDDE(5);
              }
              if (((KlineScreen)this.application).getKind() != 7) {
                ((KlineScreen)this.application).setKlineTimer(5);
              }
            }
            else if (this.subMenuId > -1)
            {
              // Opens the timer sub menu with slot 3 and offset 2, i.e. item 5, which matches the
              // setKlineTimer(5) below.
              showSubMenu(4);
              this.subMenuIndex = 3;
              this.subMenuOffSet = 2;
              // DDE is reset to mode 5 unless it is 0, and the timer is set unless the kind is 7.
              if (((KlineScreen)this.application).getDDE() != 0) {
                ((KlineScreen)this.application).setDDE(5);
              }
              if (((KlineScreen)this.application).getKind() != 7) {
                ((KlineScreen)this.application).setKlineTimer(5);
              }
            }
            else
            {
              showSubMenu(4);
              this.subMenuIndex = 3;
              this.subMenuOffSet = 2;
              if (((KlineScreen)this.application).getDDE() != 0) {
                ((KlineScreen)this.application).setDDE(5);
              }
              if (((KlineScreen)this.application).getKind() != 7) {
                ((KlineScreen)this.application).setKlineTimer(5);
              }
            }
          }
          else if ((this.MenuType != 5) && (this.MenuType != 6))
          {
            if ((this.MenuType == 7) && (((FundListScreen)this.application).getScreenId() != 2612))
            {
              boolean isStock2 = ((FundListScreen)this.application).getStockType();
              ((FundListScreen)this.application).setScreen(2612, isStock2);
            }
          }
          else
          {
            Bundle cashBundle3 = new Bundle();
            cashBundle3.putString("nexturl", "http://mnews.example/wap/html/1//market/indexqhtouch.html");
            this.application.changeTo(BrowserScreen.class, cashBundle3);
          }
          break;
        case 2: 
          // MenuType 0 does nothing for this entry, and the break after the MenuType 1 case skips
          // the rest.
          if (this.MenuType != 0)
          {
            if (this.MenuType == 1)
            {
              if ((MinuteScreen)((KlineScreen)this.application).getInstance() == null)
              {
                this.application.changeTo(MinuteScreen.class);
                this.application.finish();
              }
              else
              {
                this.application.finish();
              }
              break;
            }
            if (this.MenuType == 2)
            {
              Bundle cashBundle4 = new Bundle();
              cashBundle4.putInt("screenId", 4500);
              this.application.changeTo(StockRegionListScreen.class, cashBundle4);
              this.application.removeScreenWithoutId(1000);
            }
            else if ((this.MenuType != 0) && (this.MenuType != 3))
            {
              if (this.MenuType == 4)
              {
                if ((MinuteScreen)((KlineScreen)this.application).getInstance() == null)
                {
                  this.application.changeTo(MinuteScreen.class);
                  this.application.finish();
                }
                else
                {
                  this.application.finish();
                }
              }
              else if ((this.MenuType == 7) && (((FundListScreen)this.application).getScreenId() != 2613))
              {
                boolean isStock1 = ((FundListScreen)this.application).getStockType();
                ((FundListScreen)this.application).setScreen(2613, isStock1);
              }
            }
          }
          break;
        case 3: 
          if (this.MenuType == 2)
          {
            // Switches only when Functions.LimitCheck returns true, and on success this screen is
            // finished.
            if (Functions.LimitCheck(4, null, this.application))
            {
              Bundle cashBundle5 = new Bundle();
              this.application.changeTo(PartstaticScreen.class, cashBundle5);
              this.application.finish();
            }
          }
          else if (this.MenuType == 1)
          {
            // Toggles tabs: from any non-zero tab it returns to tab 0 and drops focus, otherwise
            // it hides the sub menu and opens tab 2 (tab 1 for entry 4).
            if (((KlineScreen)this.application).getTabId() != 0)
            {
              this.mainMenuFoucs = false;
              ((KlineScreen)this.application).setTab(0);
            }
            else
            {
              clearSubMenu();
              ((KlineScreen)this.application).setTab(2);
            }
          }
          else if (this.MenuType == 4)
          {
            // MenuType 4 mirrors type 1 with the tabs swapped: entry 3 opens tab 1 and entry 4
            // opens tab 2.
            if (((KlineScreen)this.application).getTabId() != 0)
            {
              this.mainMenuFoucs = false;
              ((KlineScreen)this.application).setTab(0);
            }
            else
            {
              clearSubMenu();
              ((KlineScreen)this.application).setTab(1);
            }
          }
          else if (this.MenuType == 10)
          {
            Bundle cashBundle6 = new Bundle();
            cashBundle6.putInt("screenId", 20000);
            this.application.changeTo(CashRankingScreen.class, cashBundle6);
            this.application.removeScreenWithoutId(1000);
          }
          else if ((this.MenuType == 5) || (this.MenuType == 6))
          {
            Bundle cashBundle7 = new Bundle();
            cashBundle7.putInt("screenId", 1110);
            this.application.changeTo(StockListScreen.class, cashBundle7);
            this.application.removeScreenWithoutId(1000);
          }
          else if ((this.MenuType == 7) && (((FundListScreen)this.application).getScreenId() != 2614))
          {
            boolean isStock2 = ((FundListScreen)this.application).getStockType();
            ((FundListScreen)this.application).setScreen(2614, isStock2);
          }
          break;
        case 4: 
          if ((this.MenuType == 0) || (this.MenuType == 3))
          {
            break;
          }
          else if (this.MenuType == 1)
          {
            if (((KlineScreen)this.application).getTabId() != 0)
            {
              this.mainMenuFoucs = false;
              ((KlineScreen)this.application).setTab(0);
            }
            else
            {
              clearSubMenu();
              ((KlineScreen)this.application).setTab(1);
            }
          }
          else if (this.MenuType == 2)
          {
            Bundle cashBundle8 = new Bundle();
            cashBundle8.putInt("screenId", 1110);
            this.application.changeTo(StockListScreen.class, cashBundle8);
            this.application.removeScreenWithoutId(1000);
          }
          else if (this.MenuType == 4)
          {
            if (((KlineScreen)this.application).getTabId() != 0)
            {
              this.mainMenuFoucs = false;
              ((KlineScreen)this.application).setTab(0);
            }
            else
            {
              clearSubMenu();
              ((KlineScreen)this.application).setTab(2);
            }
          }
          else if (this.MenuType == 10)
          {
            this.application.changeTo(InternationMarket.class);
            this.application.removeScreenWithoutId(1000);
          }
          else if ((this.MenuType == 5) || (this.MenuType == 6))
          {
            if (Functions.LimitCheck(4, this.application))
            {
              Bundle cashBundle9 = new Bundle();
              this.application.changeTo(PartstaticScreen.class, cashBundle9);
              this.application.finish();
            }
          }
          else if ((this.MenuType == 7) && (((FundListScreen)this.application).getScreenId() != 2615))
          {
            boolean isStock2 = ((FundListScreen)this.application).getStockType();
            ((FundListScreen)this.application).setScreen(2615, isStock2);
          }
          break;
        }
      }
    }
  }
  
  /**
   * Draws the background, then each non-selected icon, then the selected one last over its
   * highlighted cell, so the pressed look overlays the row.
   */
  public void drawMainMenu(Canvas canvas)
  {
    BaseFuction.drawBitmap(Globe.MainMenu_Bg, this.x, this.y, canvas);
    int length = ((int[])((int[])Globe.MainMenuIndex.elementAt(this.MenuType))).length;
    for (int i = 0; i < length; i++) {
      if ((!this.mainMenuFoucs) || (i != this.mainMenuIndex)) {
        // MenuTypes 0 and 1 with StockType 0 swap in image 8 for column 2.
        if (((this.MenuType != 0) && (this.MenuType != 1)) || (this.StockType != 0) || (i != 2)) {
          BaseFuction.drawBitmap(Globe.Menu_Up[((int[])Globe.MainMenuIndex.elementAt(this.MenuType))[i]], this.x + this.mainmenu_offx + this.menu_Width * i, this.y, canvas);
        } else {
          BaseFuction.drawBitmap(Globe.Menu_Up[8], this.x + this.mainmenu_offx + this.menu_Width * i, this.y, canvas);
        }
      }
    }
    if (this.mainMenuFoucs)
    {
      // Pairs with the restore inside paintMainMenuBgDown, which removes its clip before the icon
      // is drawn.
      canvas.save();
      paintMainMenuBgDown(canvas, this.mainMenuIndex);
      if (((this.MenuType != 0) && (this.MenuType != 1)) || (this.StockType != 0) || (this.mainMenuIndex != 2))
      {
        // Clamps an index left out of range by setMainIndex or setMenuType to the last column,
        // e.g. index 5 with four columns becomes 3; this writes state during drawing.
        if (this.mainMenuIndex >= ((int[])Globe.MainMenuIndex.elementAt(this.MenuType)).length) {
          this.mainMenuIndex = (((int[])Globe.MainMenuIndex.elementAt(this.MenuType)).length - 1);
        }
        BaseFuction.drawBitmap(Globe.Menu_Down[((int[])Globe.MainMenuIndex.elementAt(this.MenuType))[this.mainMenuIndex]], this.x + this.mainmenu_offx + this.mainMenuIndex * this.menu_Width, this.y, canvas);
      }
      else
      {
        BaseFuction.drawBitmap(Globe.Menu_Down[8], this.x + this.mainmenu_offx + this.mainMenuIndex * this.menu_Width, this.y, canvas);
      }
    }
  }
  
  /**
   * Cells are the full width divided by the visible count, e.g. eight items are capped to six
   * cells of width/6. With more than six items the scroll cells take the ends, and which ones
   * appear depends on the offset.
   */
  public void drawSubMenu(Canvas g, int sMenuId)
  {
    if (sMenuId > -1)
    {
      this.hasMoreSubMenuItems = false;
      int len = ((String[])Globe.SubMenuName.elementAt(sMenuId)).length;
      if (len > 6)
      {
        len = 6;
        this.hasMoreSubMenuItems = true;
      }
      this.subMenu_Width = (this.width / len);
      BaseFuction.drawBitmap(Globe.SubMenu_Bg, this.x, this.y1, g);
      for (int i = 0; i < len; i++)
      {
        this.paint.setColor(-16777216);
        String paintWord = "";
        if (this.hasMoreSubMenuItems)
        {
          if (this.subMenuOffSet > 0)
          {
            if (i == 5) {
              paintWord = ">>";
            } else if (this.subMenuOffSet + 6 > ((String[])Globe.SubMenuName.elementAt(sMenuId)).length) {
              paintWord = Globe.SubMenuName.elementAt(sMenuId)[(this.subMenuOffSet + i)];
            } else if (i == 0) {
              paintWord = "<<";
            } else {
              paintWord = Globe.SubMenuName.elementAt(sMenuId)[(i - 1 + this.subMenuOffSet)];
            }
          } else if (this.subMenuOffSet + 6 <= ((String[])Globe.SubMenuName.elementAt(sMenuId)).length) {
            if (i == 0) {
              paintWord = "<<";
            } else {
              paintWord = Globe.SubMenuName.elementAt(sMenuId)[(i - 1 + this.subMenuOffSet)];
            }
          }
        }
        else {
          paintWord = Globe.SubMenuName.elementAt(sMenuId)[i];
        }
        BaseFuction.drawStringWithP(paintWord, this.x + this.subMenu_Width / 2 + this.subMenu_Width * i, this.y2, Paint.Align.CENTER, g, this.paint);
      }
      // Finds the focused cell's x by reversing the slot mapping that getSubSelectId applies.
      if (this.subMenuFoucs)
      {
        int x = 0;
        String word = "";
        this.isSubMenuDownVis = true;
        if (this.hasMoreSubMenuItems)
        {
          if (this.subMenuOffSet > 0)
          {
            if (this.subMenuIndex == -2)
            {
              x = this.x + this.subMenu_Width * 5;
              word = ">>";
            }
            else if (this.subMenuOffSet + 6 > ((String[])Globe.SubMenuName.elementAt(sMenuId)).length)
            {
              if (this.subMenuIndex == -1)
              {
                this.isSubMenuDownVis = false;
              }
              else
              {
                // In the end window slot i sits in cell i; elsewhere the "<<" cell shifts it one
                // cell right.
                word = Globe.SubMenuName.elementAt(sMenuId)[(this.subMenuIndex + this.subMenuOffSet)];
                x = this.x + this.subMenu_Width * this.subMenuIndex;
              }
            }
            else if (this.subMenuIndex == -1)
            {
              x = this.x;
              word = "<<";
            }
            else
            {
              word = Globe.SubMenuName.elementAt(sMenuId)[(this.subMenuIndex + this.subMenuOffSet)];
              x = this.x + this.subMenu_Width * (this.subMenuIndex + 1);
            }
          }
          else if (this.subMenuOffSet + 6 <= ((String[])Globe.SubMenuName.elementAt(sMenuId)).length)
          {
            if (this.subMenuIndex == -1)
            {
              x = this.x;
              word = "<<";
            }
            else if (this.subMenuIndex == -2)
            {
              this.isSubMenuDownVis = false;
            }
            else
            {
              word = Globe.SubMenuName.elementAt(sMenuId)[(this.subMenuIndex + this.subMenuOffSet)];
              x = this.x + this.subMenu_Width * (this.subMenuIndex + 1);
            }
          }
        }
        else
        {
          word = Globe.SubMenuName.elementAt(sMenuId)[this.subMenuIndex];
          x = this.x + this.subMenu_Width * this.subMenuIndex;
        }
        if (this.isSubMenuDownVis)
        {
          g.save();
          // Clips the pressed background bitmap to the one cell, inside save/restore.
          BaseFuction.setClip(x, this.y1, this.subMenu_Width, this.subMenu_Height, g);
          BaseFuction.drawBitmap(Globe.SubMenuBg_Down, x, this.y1, g);
          g.restore();
        }
        this.paint.setColor(-16777216);
        BaseFuction.drawStringWithP(word, x + this.subMenu_Width / 2, this.y2, Paint.Align.CENTER, g, this.paint);
      }
    }
  }
  
  public int getMainMenuIndex()
  {
    return this.mainMenuIndex;
  }
  
  /**
   * Column from x divided by the column width; x past the last column clamps to the last index.
   * Example: width 480 with five columns gives 96, so x = 479 yields 4.
   */
  public int getMainSelectId(int x, int y)
  {
    int id = x / this.menu_Width;
    int len = ((int[])((int[])Globe.MainMenuIndex.elementAt(this.MenuType))).length;
    if (id >= len) {
      len--;
    } else {
      len = id;
    }
    return len;
  }
  
  public int getMenuType()
  {
    return this.MenuType;
  }
  
  public int getSubMenuId()
  {
    return this.subMenuId;
  }
  
  public int getSubMenuIndex()
  {
    return this.subMenuIndex;
  }
  
  /**
   * Maps x to a visible cell (capped at 5), then to a slot using the scroll layout of the last
   * draw. The leftmost "<<" becomes -1, the rightmost ">>" becomes -2, and after a "<<" cell other
   * cells shift down by one. Example: offset 1 with eight items and cell 3 gives slot 2, the item
   * 3 shown there.
   */
  public int getSubSelectId(int x, int y)
  {
    int id = x / this.subMenu_Width;
    int len = ((String[])Globe.SubMenuName.elementAt(this.subMenuId)).length;
    if (id >= len) {
      len--;
    } else {
      len = id;
    }
    if (len >= 6) {
      len = 5;
    }
    if (this.hasMoreSubMenuItems)
    {
      if (this.subMenuOffSet > 0)
      {
        if (len == 5) {
          len = -2;
        } else if (this.subMenuOffSet + 6 <= ((String[])Globe.SubMenuName.elementAt(this.subMenuId)).length) {
          if (len == 0) {
            len = -1;
          } else {
            len--;
          }
        }
      }
      else if (this.subMenuOffSet + 6 <= ((String[])Globe.SubMenuName.elementAt(this.subMenuId)).length) {
        if (len == 0) {
          len = -1;
        } else {
          len--;
        }
      }
    }
    return len;
  }
  
  /**
   * Recomputes layout from the current x, y and width and resets indices and focus. setMenuType
   * does not call it, so column widths keep the old type's count until init runs again.
   */
  public void init()
  {
    int index = ((int[])Globe.MainMenuIndex.elementAt(this.MenuType))[0];
    this.MainMenu_Rect = new Rectangle(this.x, this.y, this.width, Globe.MainMenu_Bg.getHeight());
    this.y1 = (this.y + this.MainMenu_Rect.getHeight());
    // The sub menu row height is 30% of Globe.arg2.
    this.SubMenu_Rect = new Rectangle(this.x, this.y1, this.width, Globe.arg2 * 30 / 100);
    this.menu_Width = (this.width / ((int[])Globe.MainMenuIndex.elementAt(this.MenuType)).length);
    this.menu_Height = this.MainMenu_Rect.getHeight();
    // The shift binds after the subtraction: (column width − first icon width) / 2. Example: 96 −
    // 64 gives 16, used for every column.
    this.mainmenu_offx = (this.menu_Width - Globe.Menu_Up[index].getWidth() >> 1);
    this.subMenu_Height = this.SubMenu_Rect.getHeight();
    // Centres text vertically in the sub menu row, one pixel below its top.
    this.y2 = (this.y1 + 1 + (this.subMenu_Height - Globe.subMenuFontWidth >> 1));
    this.mainMenuIndex = 0;
    this.subMenuIndex = 0;
    this.mainMenuFoucs = false;
    this.subMenuFoucs = false;
    this.paint.setTextSize(Globe.subMenuFontWidth);
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    drawMainMenu(canvas);
    // Draws the sub menu after the main row because it sits below it; a subMenuId of -1 draws
    // nothing.
    drawSubMenu(canvas, this.subMenuId);
  }
  
  @Override
  public void onLongPress(int x, int y)
  {
    // A long press counts as a press only when no press is active, so it cannot trigger doSelect
    // again while isPress is set.
    if (!this.isPress) {
      onPointerPressed(x, y);
    }
  }
  
  @Override
  public void onPointerDragged(int x, int y) {}
  
  @Override
  public void onPointerPressed(int x, int y)
  {
    if (this.rect.contains(x, y))
    {
      Functions.Log("menu press");
      this.isPress = true;
      // The sub menu area is tested first and only when one is shown. The flags and index are set
      // before doSelect because it reads them.
      if ((this.subMenuId >= 0) && (this.SubMenu_Rect.contains(x, y)))
      {
        this.subMenuFoucs = true;
        this.mainMenuPressCheck = false;
        this.subMenuPressCheck = true;
        this.subMenuIndex = getSubSelectId(x, y);
        doSelect();
      }
      else if (this.MainMenu_Rect.contains(x, y))
      {
        this.subMenuPressCheck = false;
        this.mainMenuPressCheck = true;
        this.mainMenuFoucs = true;
        this.mainMenuIndex = getMainSelectId(x, y);
        doSelect();
      }
    }
  }
  
  @Override
  public void onPointerReleased(int x, int y)
  {
    // Main focus stays on after release except for MenuType 2 entry 5 and MenuType 5/6 entries 1,
    // 2 and 5; MenuType 0 is left unchanged.
    if ((this.mainMenuFoucs) && (this.MenuType != 0)) {
      if ((this.MenuType != 6) && (this.MenuType != 5))
      {
        if ((this.MenuType == 2) && (this.mainMenuIndex == 5)) {
          this.mainMenuFoucs = false;
        }
      }
      else if ((this.mainMenuIndex == 1) || (this.mainMenuIndex == 2) || (this.mainMenuIndex == 5)) {
        this.mainMenuFoucs = false;
      }
    }
    Functions.Log("menu release");
    this.isPress = false;
  }
  
  @Override
  public void onPressed(int key) {}
  
  @Override
  public void onReleased(int key) {}
  
  /**
   * Callers must save the canvas first, because the restore here pops that save along with this
   * clip.
   */
  public void paintMainMenuBgDown(Canvas g, int index)
  {
    BaseFuction.setClip(this.x + this.menu_Width * index, this.y, this.menu_Width, this.menu_Height, g);
    BaseFuction.drawBitmap(Globe.MainMenuBg_Down, this.x + this.menu_Width * index, this.y, g);
    g.restore();
  }
  
  public void setMainFocus(boolean isFocus)
  {
    this.mainMenuFoucs = isFocus;
  }
  
  public void setMainIndex(int id)
  {
    this.mainMenuIndex = id;
  }
  
  public void setMenuType(int id)
  {
    this.MenuType = id;
  }
  
  public void setStockMarket(int stockMarket)
  {
    this.stockMarket = stockMarket;
  }
  
  public void setStockType(int stockType)
  {
    this.StockType = stockType;
  }
  
  public void setSubFocus(boolean isFocus)
  {
    this.subMenuFoucs = isFocus;
  }
  
  /**
   * Ignored while no sub menu is shown, so no focus is set on a hidden menu.
   */
  public void setSubIndex(int id)
  {
    if (this.subMenuId >= 0)
    {
      this.subMenuFoucs = true;
      this.subMenuIndex = id;
    }
  }
  
  public void setSubMenuId(int id)
  {
    this.subMenuId = id;
  }
  
  /**
   * Starts on slot 0 but keeps the current offset; call clearSubMenu first to start at the first
   * item.
   */
  public void showSubMenu(int id)
  {
    this.subMenuId = id;
    this.subMenuFoucs = true;
    this.subMenuIndex = 0;
  }
}
