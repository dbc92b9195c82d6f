/*
 * An activity built on WindowsManager that also acts as a ScreenCallback. Its lifecycle hooks,
 * option menu handlers, item check and uncheck callbacks, HTTP callbacks and the private
 * loadMessages all have native bodies. The Java holds the state those bodies share: a presenter, a
 * map from integer keys to screen items and a list of selected screen items.
 */
package com.android.dazhihui.view.message;

import a.does.not.Exists2;

import android.os.Build;
import android.view.Menu;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;

import java.util.ArrayList;
import java.util.HashMap;

public class MyMessageActivity extends WindowsManager implements ScreenCallback {
  private MyMessagePresenter presenter;
  /**
   * Keyed by boxed Integer, so lookups must use the same numeric keys that were stored, and a key
   * that is absent gives null from HashMap.get.
   */
  private HashMap<Integer, NewMainScreen.ScreenItem> messageTypeMap;
  private ArrayList<NewMainScreen.ScreenItem> selectedMessages;

  // The native method bodies are bound through fixHelper; the SDK check never holds.
  static {
    fixHelper.fixfunc(new int[]{10744, 10745, 10746, 10747, 10748, 10749, 10750, 10751, 10752, 10753,
        10754, 10755});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  @Override
  public native void init();

  @Override
  public native void destroy();

  private native void loadMessages();

  @Override
  public native void clean();

  @Override
  public native void update();

  @Override
  public native void onCreateOptionMenu(Menu menu);

  @Override
  public native void onOptionMenuSelect(int resId);

  @Override
  public native void onItemChecked(NewMainScreen.ScreenItem item);

  @Override
  public native void onItemUnchecked(NewMainScreen.ScreenItem item);

  @Override
  public native void httpCompleted(NetResponse response);

  @Override
  public native void httpException(Exception ex);
}
