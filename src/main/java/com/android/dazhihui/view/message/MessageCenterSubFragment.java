/*
 * Holds a ListView of MyMessage entries with an empty view, a ContentObserver field and its own
 * BaseAdapter subclass. The lifecycle callbacks, the page shown and hidden hooks and setupAdapter
 * all have native bodies. The Java gives them the state they share: the list view, the adapter, a
 * message type string and a message list. The adapter keeps its own list reference, apart from the
 * fragment's messages field, and a nested holder type groups one row's title and time views.
 */
package com.android.dazhihui.view.message;

import a.does.not.Exists2;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.model.MyMessage;
import com.android.dazhihui.view.base.FeedbackFragment;

import java.util.List;

public class MessageCenterSubFragment extends FeedbackFragment {
  private ListView listView;
  private View emptyView;
  private ContentObserver contentObserver;
  private MessageListAdapter adapter;
  /**
   * Package-visible, like messages below and unlike the view fields above, so other classes in
   * this package can reach the type string and the list directly.
   */
  String messageType;
  List<MyMessage> messages;

  // The native method bodies are bound through fixHelper; the SDK check never holds.
  static {
    fixHelper.fixfunc(new int[]{5504, 5505, 5506, 5507, 5508, 5509, 5510, 5511, 5512});
    if (Build.VERSION.SDK_INT <= 0) {
      Exists2.class.toString();
    }
  }

  final native void setupAdapter();

  @Override
  public native void onPageShown();

  @Override
  public native void onPageHidden();

  @Override
  public native View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);

  @Override
  public native void onActivityCreated(Bundle savedInstanceState);

  @Override
  public native void onAttach(Activity activity);

  @Override
  public native void onDetach();

  @Override
  public native void onSaveInstanceState(Bundle outState);

  /**
   * As a private inner class, each adapter instance is bound to an enclosing fragment, and its
   * fragment field is a second reference kept apart from that.
   */
  private class MessageListAdapter extends BaseAdapter {
    MessageCenterSubFragment fragment;
    private LayoutInflater inflater;
    private List<MyMessage> messages;

    // The native method bodies are bound through fixHelper; the SDK check never holds.
    static {
      fixHelper.fixfunc(new int[]{12568, 12569, 12570, 12571, 12572, 12573});
      if (Build.VERSION.SDK_INT <= 0) {
        Exists2.class.toString();
      }
    }

    /**
     * The inflater is taken once from the given context and kept for every row, so the context
     * must be usable when the adapter is built.
     */
    public MessageListAdapter(Context context) {
      super();
      inflater = LayoutInflater.from(context);
    }

    public native void setMessages(List<MyMessage> messages);

    /**
     * Groups one row's title and time text views with a link back to the adapter that owns the
     * row.
     */
    class MessageItemHolder {
      TextView titleText;
      TextView timeText;
      MessageListAdapter adapter;

      // The native method bodies are bound through fixHelper; the SDK check never holds.
      static {
        fixHelper.fixfunc(new int[]{1941, 1});
        if (Build.VERSION.SDK_INT <= 0) {
          Exists2.class.toString();
        }
      }
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int i);

    @Override
    public native long getItemId(int i);

    @Override
    public native View getView(int position, View view, ViewGroup viewGroup);
  }
}
