/*
 * Switches an EditText's input between the system input method and a KeyboardView found in the
 * activity as keyboard_view. The view is built with two keyboards, qwerty k1 and symbols k2, and
 * starts on k2. Key events go to a KeyboardKeyListener that is given this object. changeKey flips
 * letter case on k1 in place, while the show and hide methods toggle visibility so that only one
 * of the two inputs is up.
 */
package com.android.dazhihui.widget;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obravan.dazhihui.R;

import java.util.List;

public class KeyboardUtil {
	private Activity act;
	private Context context;
	Keyboard k1;
	Keyboard k2;
	KeyboardView keyboardView;
	EditText ed;
	/**
	 * Parallel to mDiValue: the key code at each position pairs with the string at the same
	 * position, e.g. 99060 with "600".
	 */
	int[] mDiKey = { 99003, 99004, 99060, 99000, 99300 };
	String[] mDiValue = { "03", "04", "600", "000", "300" };
	public boolean isnun = true;
	/**
	 * isupper must match the letter case of k1's labels, since changeKey flips it together with
	 * them.
	 */
	public boolean isupper = false;
	private InputMethodManager imm;
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardKeyListener(this);
	private static final int CLOSE_KZ_INPUTMETHOD = 10000;

	public KeyboardUtil(Activity act, Context context, EditText ed) {
		this.act = act;
		this.context = context;
		this.ed = ed;

		k1 = new Keyboard(this.context, R.xml.qwerty);
		k2 = new Keyboard(context, R.xml.symbols);

		// The activity's layout must contain keyboard_view; otherwise findViewById returns null
		// and the next line throws.
		keyboardView = (KeyboardView) act.findViewById(R.id.keyboard_view);
		keyboardView.setKeyboard(k2);
		keyboardView.setEnabled(true);
		keyboardView.setPreviewEnabled(true);
		// 监听
		keyboardView.setOnKeyboardActionListener(listener);
	}

	/**
	 * Changes every letter key on k1 between cases by editing its label and primary code. ASCII
	 * letters differ by 32, so 'a' (97) becomes 'A' (65) and back. Only key objects on k1 change;
	 * k2 is untouched.
	 */
	final void changeKey() {

		List<Key> keylist = k1.getKeys();

		if (isupper) {// 大写切换小写
			isupper = false;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {//小写切换大写
			isupper = true;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	/**
	 * Checks the label against the alphabet with indexOf, so any single letter of either case
	 * matches, and a longer label matches only if it is a contiguous run such as "abc".
	 */
	private boolean isword(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}

	final void showSystemInputMethod() {
		// Hides the custom keyboard first so that both inputs are not shown together.
		hideKeyboard();
		imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(ed, 0);
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE) {
			// INVISIBLE keeps the keyboard's space in the layout; showKeyboard brings it back from
			// either INVISIBLE or GONE.
			keyboardView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * 隐藏系统输入法
	 */
	public void hideSystemInputMethod(){
		((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed.getWindowToken(), 2);
	}

	public boolean isShow(){
		return keyboardView.getVisibility()== View.VISIBLE;
	}
	
	/**
	 * 显示键盘，隐藏系统键盘
	 */
	public void showKeyboard() {
		// The system input method is hidden before the custom keyboard appears.
		hideSystemInputMethod();
		int visibility = keyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.INVISIBLE) {
			keyboardView.setVisibility(View.VISIBLE);
		}
	}
}
