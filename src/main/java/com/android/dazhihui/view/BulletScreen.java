/*
 * BulletScreen shows one modal dialog, chosen by the "screenId" extra: a bulletin (0 or 3), an
 * update prompt (1 or 2) or a risk agreement (10). init reads the extras and calls showDialog.
 * onCreateDialog then builds the AlertDialog for that id and attaches listener objects constructed
 * with this screen. confirm_back acts on the outcome. It may prepare networking through BaseThread
 * and BootstrapManager, then navigates or closes, and always clears the shared Globe.bulletinWords
 * text.
 */
package com.android.dazhihui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.BaseThread;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.model.BootstrapManager;
import com.android.dazhihui.model.HomePageDataManager;
import com.android.dazhihui.net.Response;
import com.android.dazhihui.util.Functions;
import com.obravan.dazhihui.R;

public class BulletScreen extends WindowsManager
{
  /**
   * Text shown as the dialog title; it defaults to the gonggao string when the extra is absent,
   * and onCreateDialog replaces it for ids 1 and 2.
   */
  String title;
  /**
   * Copied from the "screenId" extra and passed as the dialog id, so one value picks both the
   * dialog's form and the routing in confirm_back.
   */
  int type;

  /**
   * A which value of 0 takes the first branch; any other value closes the screen, and only type 1
   * opens the main menu first.
   */
  public void confirm_back(int which)
  {
    if (which == 0)
    {
      // Network and bootstrap setup runs only while hasShownFirstWarn is 0.
      if (Globe.hasShownFirstWarn == 0)
      {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService("connectivity");
        // The flag is reset first and set only on the first CONNECTED network; a null array leaves
        // it false, so the toast appears.
        Globe.sNetAvailable = false;
        NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
        if (networkInfos != null)
          for (int i = 0; i < networkInfos.length; i++)
          {
            if (networkInfos[i].getState() != NetworkInfo.State.CONNECTED)
              continue;
            Globe.sNetAvailable = true;
            break;
          }
        if (!Globe.sNetAvailable)
          Toast.makeText(this, R.string.network_exception, Toast.LENGTH_SHORT).show();
        BaseThread.getInstance().makePostingMsgServiceReady();
        if (BaseThread.getInstance().getNetWork() != null)
          BaseThread.getInstance().getNetWork().cleanupBlockingCheckList();
        // initNet and setLoginListener both come before either sendInit or sendUserLogin is
        // issued.
        BootstrapManager.getInstance().initNet();
        BootstrapManager.getInstance().setLoginListener(this.mLoginListener);
        // Mode 0 sends init; any other mode logs in and prepares home page data only if it has not
        // been inited yet.
        if (BootstrapManager.getInstance().getMode() == 0)
        {
          BootstrapManager.getInstance().sendInit();
        }
        else
        {
          BootstrapManager.getInstance().sendUserLogin();
          if (!HomePageDataManager.get().isDataInited())
            HomePageDataManager.get().prepareHomePageData(true);
        }
      }
      // With which 0, a type outside 0, 1, 2, 3 and 10 leaves the screen open; each closing path
      // also removes it from Globe.ViewContainer.
      if ((this.type == 0) || (this.type == 10))
      {
        gotoMainMenu();
        finish();
        Globe.ViewContainer.remove(this);
      }
      else if ((this.type == 1) || (this.type == 2))
      {
        Uri updateUri = Uri.parse(Globe.updateUrl);
        startActivity(new Intent("android.intent.action.VIEW", updateUri));
        finish();
        Globe.ViewContainer.remove(this);
      }
      else if (this.type == 3)
      {
        finish();
        Globe.ViewContainer.remove(this);
      }
    }
    else
    {
      if (this.type == 1)
        gotoMainMenu();
      finish();
      Globe.ViewContainer.remove(this);
    }
    // Cleared on every path, so the next bulletin must set fresh text.
    Globe.bulletinWords = null;
  }

  public void gotoMainMenu()
  {
    // Before the first warning, the screen goes to LeadScreen with "gallry" 1 and mStartActivity
    // 1000; otherwise it goes to the home activity.
    if (Globe.hasShownFirstWarn == 0)
    {
      Globe.mStartActivity = 1000;
      Bundle bundle = new Bundle();
      bundle.putInt("gallry", 1);
      changeTo(LeadScreen.class, bundle);
    }
    else
    {
      Functions.gotoSpecHomeActivity(this);
    }
  }

  /**
   * These overrides are empty, so cleanup, network callbacks, menus and updates do nothing on this
   * screen.
   */
  @Override
  public void clean()
  {
  }

  @Override
  public void destroy()
  {
  }

  @Override
  public void dismissNetLoadingDialog()
  {
  }

  @Override
  public void httpCompleted(Response response)
  {
  }

  @Override
  public void httpException(Exception exception)
  {
  }

  @Override
  public void init()
  {
    this.screenId = 101;
    setContentView(R.layout.bullet_layout);
    Bundle extras = getIntent().getExtras();
    // With no extras the screen is marked finished and no dialog is shown.
    if (extras == null)
    {
      this.isFinished = true;
    }
    else
    {
      this.type = extras.getInt("screenId");
      this.title = extras.getString("title");
      if (this.title == null)
        this.title = getString(R.string.gonggao);
      // Skipped when state is restored, so a recreated screen does not call showDialog again.
      if (savedInstanceState == null)
        showDialog(this.type);
    }
  }

  /**
   * The window type is changed only below API level 14, and before the superclass call.
   */
  @Override
  public void onAttachedToWindow()
  {
    // 2004 is WindowManager.LayoutParams.TYPE_KEYGUARD
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH)
      getWindow().setType(2004);
    super.onAttachedToWindow();
  }

  @Override
  protected Dialog onCreateDialog(int id)
  {
    String negativeText;
    String positiveText;
    // Each id sets two button labels; an unknown id leaves both null.
    switch (id)
    {
    case 0:
    case 3:
      positiveText = getString(R.string.confirm);
      negativeText = getString(R.string.quit);
      break;
    case 1:
    case 2:
      // Update dialogs ignore the "title" extra.
      this.title = getString(R.string.xtsjts);
      positiveText = getString(R.string.xzsj);
      negativeText = getString(R.string.xczs);
      break;
    case 10:
      positiveText = getString(R.string.agree);
      negativeText = getString(R.string.quit);
      break;
    default:
      negativeText = null;
      positiveText = null;
      break;
    }
    AlertDialog dialog;
    // Id 10 shows the risk text with two buttons and clears bulletinWords; every other id outside
    // 1 and 2 shows bulletinWords with only a positive button.
    if ((id != 1) && (id != 2))
    {
      if (id == 10)
      {
        String riskContent = getString(R.string.market_risk_content);
        Globe.bulletinWords = null;
        dialog = new AlertDialog.Builder(this).setTitle(this.title).setMessage(riskContent).setPositiveButton(positiveText, new BulletWarnClickListener(this)).setNegativeButton(negativeText, new BulletCancelClickListener(this)).setOnKeyListener(new BulletKeyListener(this)).setOnCancelListener(new BulletScreenCancelListener(this)).create();
      }
      else
      {
        dialog = new AlertDialog.Builder(this).setTitle(this.title).setMessage(Globe.bulletinWords).setPositiveButton(positiveText, new BulletScreenClickListener(this)).setOnKeyListener(new BulletScreenKeyListener(this)).setOnCancelListener(new BulletCancelListener(this)).create();
      }
    }
    else
    {
      // The checkbox starts checked only when sIsNeedTipUpdate is 1, but it is hidden; it is still
      // passed to all three listeners.
      ScrollView updateView = (ScrollView)getLayoutView(R.layout.update_layout);
      TextView nowVersionText = (TextView)updateView.findViewById(R.id.update_tx01);
      TextView newVersionText = (TextView)updateView.findViewById(R.id.update_tx02);
      TextView bulletinText = (TextView)updateView.findViewById(R.id.update_tx03);
      CheckBox tipCheckBox = (CheckBox)updateView.findViewById(R.id.update_cb);
      if (Globe.sIsNeedTipUpdate == 1)
        tipCheckBox.setChecked(true);
      else
        tipCheckBox.setChecked(false);
      tipCheckBox.setVisibility(View.GONE);
      // Each line is a label string followed by the version value, for example the nowversion text
      // plus Globe.version.
      nowVersionText.setText(getString(R.string.nowversion) + Globe.version);
      newVersionText.setText(getString(R.string.newversion) + Globe.sNewVersion);
      bulletinText.setText(Globe.bulletinWords);
      dialog = new AlertDialog.Builder(this).setTitle(this.title).setView(updateView).setPositiveButton(positiveText, new BulletConfirmCheckListener(this, tipCheckBox)).setNegativeButton(negativeText, new BulletPositiveCheckListener(this, tipCheckBox)).setOnCancelListener(new BulletCancelCheckListener(this, tipCheckBox)).create();
    }
    return dialog;
  }

  @Override
  public void onCreateOptionMenu(Menu menu)
  {
  }

  @Override
  public void onOptionMenuSelect(int index)
  {
  }

  @Override
  protected void onSaveInstanceState(Bundle bundle)
  {
    super.onSaveInstanceState(bundle);
  }

  @Override
  public void showNetLoadingDialog()
  {
  }

  @Override
  public void update()
  {
  }
}
