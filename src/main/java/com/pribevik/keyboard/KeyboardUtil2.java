/*
 * Drives an on-screen KeyboardView loaded from one keyboard XML, in one of two modes chosen by
 * constructor. The container constructor builds six masked TextView password boxes and fills or
 * clears them one at a time. The EditText constructor edits a field at its cursor through the
 * field's Editable. A KeyboardActionListener built around this object is set as the view's key
 * listener. show and hide toggle the view, and each show from hidden swaps most keys at random.
 * The box helpers need the first constructor's state and the text helpers need the second's.
 */
package com.pribevik.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class KeyboardUtil2
{
    private KeyboardView keyboardView;
    private Keyboard keyboard;
    /**
     * Fixed at six boxes, scanned in index order by the box helpers; entries stay null unless the
     * container constructor runs createPasswordBoxes.
     */
    TextView[] passwordBoxes = new TextView[6];
    private Context context;
    String title;

    /** 绑定键盘的输入对象 */
    EditText inputField;
    private Editable editable;

    /** 键盘按钮监听 */
    private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardActionListener(this);
    LinearLayout container;
    Fragment fragment;
    KeyboardCallback callback;

    public boolean visible=true;
    /**
     *
     * @param activity
     *            键盘所在的activity
     * @param fragment
     *            键盘所在的fragment
     * @param ctx
     *            上下文
     * @param container
     *            布局容器
     * @param cb
     *            回调
     */
    @SuppressWarnings("ResourceType")
    public KeyboardUtil2(Activity activity, Fragment fragment, Context ctx,
                         LinearLayout container, KeyboardCallback cb)
    {
        context = ctx;
        this.container = container;
        this.fragment = fragment;
        // Runs before the keyboard setup because it reads context and container, both assigned
        // just above.
        createPasswordBoxes();
        keyboard = new Keyboard(context, R.xml.english_lowercase_symbol);
        // Exactly one of activity and fragment must be non-null; with both or neither no view is
        // looked up and keyboardView stays null. A fragment's view must already exist.
        if (activity==null&&fragment!=null)
        {
            keyboardView = (KeyboardView) fragment.getView().findViewById(R.id.keyboard_detail);
        }else if (activity!=null&&fragment==null){
            keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_detail);
        }
        keyboardView.setEnabled(true);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyListener);
        callback = cb;
        List<Keyboard.Key> list=keyboardView.getKeyboard().getKeys();

        //设置功能键背景
        for(Keyboard.Key key:list){
            if(key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == Keyboard.KEYCODE_DELETE){
                key.onPressed();
            }
        }
    }

    /**
     * Text-field mode: no password boxes are made and container stays null, so fillNextBox and
     * clearLastBox cannot be used with this instance.
     */
    public KeyboardUtil2(Activity activity, Fragment fragment, Context ctx,
                         EditText inputField, String title, KeyboardCallback cb)
    {
        Log.e("jrt","KeyboardUtil2");
        context = ctx;
        this.inputField = inputField;
        this.title = title;
        // The Editable is taken once here, so inputField must be non-null; later edits go straight
        // into the field's text.
        editable = this.inputField.getEditableText();
        keyboard = new Keyboard(context, R.xml.english_lowercase_symbol);
        if (activity==null&&fragment!=null)
        {
            keyboardView = (KeyboardView) fragment.getView().findViewById(R.id.keyboard_detail);
        }else if (activity!=null&&fragment==null){
            keyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_detail);
        }
        keyboardView.setEnabled(true);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setPreviewEnabled(true);
        keyboardView.setOnKeyboardActionListener(keyListener);
        callback = cb;
        List<Keyboard.Key> list=keyboardView.getKeyboard().getKeys();

        //设置功能键背景
        for(Keyboard.Key key:list){
            if(key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == Keyboard.KEYCODE_DELETE){
                key.onPressed();
            }
        }
    }

    /**
     * Puts d into the leftmost empty box; when all six already hold text, nothing changes.
     */
    final void fillNextBox(String d)
    {
        for (int i = 0; i < passwordBoxes.length; i++)
        {
            TextView box = passwordBoxes[i];
            if (box.getText().toString().equals(""))
            {
                box.setText(d);
                break;
            }
        }
    }

    final void insertText(String str)
    {
        // Inserts at the selection start; a selected range is not replaced.
        int start = inputField.getSelectionStart();
        editable.insert(start, str);
    }

    private void createPasswordBoxes()
    {
        for (int i = 0; i < passwordBoxes.length; i++)
        {
            passwordBoxes[i] = new TextView(context);
            LinearLayout.LayoutParams boxParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 on every box splits the container's width equally among the six.
            boxParams.weight = 1;
            passwordBoxes[i].setLayoutParams(boxParams);
            container.addView(passwordBoxes[i]);
            passwordBoxes[i]
                    .setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordBoxes[i].setGravity(Gravity.CENTER);
            passwordBoxes[i].setTextSize(30);
            // Dividers go only between boxes, so six boxes get five dividers.
            if (i < passwordBoxes.length - 1)
            {
                View line = new View(context);
                line.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) context.getResources().getDimension(R.dimen.divider_width),
                        ViewGroup.LayoutParams.MATCH_PARENT));
                line.setBackgroundColor(Color.parseColor("#000000"));
                container.addView(line);
            }
        }
    }

    /**
     * 乱序
     */
    private void shuffleKeys()
    {
        // Swaps codes[0] and label between random pairs, size times, among all keys but the last
        // two. Example: 30 keys give size 28, so indices 0 to 27 are shuffled while keys 28 and 29
        // never move. The same index can be picked twice, making that swap a no-op, and any codes
        // past index 0 stay with their key.
        List<Keyboard.Key> keyList = keyboard.getKeys();
        int size = keyList.size()-2;
        for (int i = 0; i < size; i++)
        {
            int first = (int) (Math.random() * size);
            int second = (int) (Math.random() * size);
            int firstCode = keyList.get(first).codes[0];
            CharSequence firstLabel = keyList.get(first).label;
            keyList.get(first).codes[0] = keyList.get(second).codes[0];
            keyList.get(first).label = keyList.get(second).label;
            keyList.get(second).codes[0] = firstCode;
            keyList.get(second).label = firstLabel;
        }
    }

    final void clearLastBox()
    {
        // Scans from the right and empties the last non-empty box, undoing one fillNextBox; when
        // all boxes are empty, nothing changes.
        for (int i = passwordBoxes.length - 1; i >= 0; i--)
        {
            TextView box = passwordBoxes[i];
            if (!box.getText().toString().equals(""))
            {
                box.setText("");
                break;
            }
        }
    }

    final void deleteChar()
    {
        try
        {
            int start=inputField.getSelectionStart();
            // Removes only the character before the selection start. At position 0 the range is -1
            // to 0, which makes delete throw; the catch turns that into a printed stack trace and
            // no edit.
            editable.delete(start - 1, start);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     */
    public void show()
    {
        {
            int v = keyboardView.getVisibility();
            // Shuffling only on the change from hidden to visible keeps the layout fixed while the
            // keyboard stays up. setKeyboard is called again so the view redraws the swapped
            // labels.
            if ((v == View.GONE) || (v == View.INVISIBLE))
            {
                keyboardView.setVisibility(View.VISIBLE);
                shuffleKeys();
                keyboardView.setKeyboard(keyboard);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hide()
    {
        int v = keyboardView.getVisibility();
        if (v == View.VISIBLE)
        {
            // INVISIBLE rather than GONE keeps the keyboard's space in the layout.
            keyboardView.setVisibility(View.INVISIBLE);
        }
    }
}
