/*
 * Recolors views at runtime from resource names picked by the current skin name, which a lazily
 * created singleton holds and shared preferences store. register, applySkin and injectSkin each
 * call init, so the first Context seen supplies the application context and the saved name.
 * Registered activities are walked from android.R.id.content on every changeSkin. A view's skin
 * attributes come from the injected map, or else from a String tag starting with "skin:". apply
 * then turns each attribute into a color or drawable resource, preferring the skin-suffixed
 * variant.
 */
package com.pribevik.changeskin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 应用内换肤：皮肤名作为资源后缀（"dark" 取 xxx_dark，缺少时取 xxx），默认皮肤名为 ""。
 * 换肤属性写作 "skin:资源名:属性"，多个用 "|" 连接；属性为 background、textColor、src。
 * 布局中以 android:tag 写入的换肤属性在 applySkin(View) 时一并生效。
 */
public class SkinManager {
	private static final String PREFS = "changeskin";
	private static final String KEY_SKIN = "skin_name";
	private static SkinManager instance;

	private Context context;
	private String skinName;
	private final List<Activity> activities = new ArrayList<Activity>();
	/**
	 * Weak keys let injected views be collected together with their screens; an injected entry
	 * takes precedence over the view's tag in applySkin(View).
	 */
	private final Map<View, String> injected = new WeakHashMap<View, String>();

	public static SkinManager getInstance() {
		if (instance == null) {
			synchronized (SkinManager.class) {
				if (instance == null) {
					instance = new SkinManager();
				}
			}
		}
		return instance;
	}

	/** 记下应用上下文并读出上次保存的皮肤名。 */
	public void init(Context ctx) {
		// Only the first non-null context counts and later calls do nothing, so the stored skin
		// name is read once per process.
		if (context == null && ctx != null) {
			context = ctx.getApplicationContext();
			skinName = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SKIN, "");
		}
	}

	/** 当前皮肤名，默认皮肤为 ""。 */
	public String getSkinName() {
		return skinName == null ? "" : skinName;
	}

	public String getCurrentSkin() {
		return getSkinName();
	}

	public void changeSkin(String name) {
		// Null is normalized to "", the default skin, so getSkinName and the stored value never
		// carry null.
		skinName = name == null ? "" : name;
		if (context != null) {
			SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
			// commit writes synchronously, so the new name is stored before notifyChanged recolors
			// any screen.
			editor.putString(KEY_SKIN, skinName).commit();
		}
		notifyChanged();
	}

	public void restoreDefaultSkin() {
		changeSkin("");
	}

	/** 登记的界面在换肤时整体重新着色。 */
	public void register(Activity activity) {
		init(activity);
		// The duplicate check means each change recolors an activity once even if register is
		// called on it again.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
		View content = activity.findViewById(android.R.id.content);
		if (content != null) {
			applySkin(content);
		}
	}

	public void unregister(Activity activity) {
		activities.remove(activity);
	}

	private void notifyChanged() {
		// Iterating over a copy means an activity that registers or unregisters while being
		// recolored does not break the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			View content = activity.findViewById(android.R.id.content);
			if (content != null) {
				applySkin(content);
			}
		}
	}

	/** 对 view 及其子 view 应用注入的或布局 tag 中的换肤属性。 */
	public void applySkin(View view) {
		init(view.getContext());
		String attrs = injected.get(view);
		// The tag is used only when nothing was injected for this view; a tag such as
		// "skin:bg_main:background" qualifies.
		if (attrs == null && view.getTag() instanceof String && ((String) view.getTag()).startsWith("skin:")) {
			attrs = (String) view.getTag();
		}
		if (attrs != null) {
			apply(view, attrs);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				applySkin(group.getChildAt(i));
			}
		}
	}

	/** 给 view 记下换肤属性并立即应用（不占用 view 的 tag）。 */
	public void applySkin(View view, String attrs) {
		injectSkin(view, attrs, true);
	}

	public void applySkinAttr(View view, String attrs) {
		injectSkin(view, attrs, true);
	}

	public void injectSkin(View view, String attrs, boolean applyNow) {
		if (view == null || attrs == null) {
			return;
		}
		injected.put(view, attrs);
		if (applyNow) {
			init(view.getContext());
			apply(view, attrs);
		}
	}

	/**
	 * 每种属性只取第一条：background、src 作用于 view 本身；textColor 作用于 view 本身是 TextView 时，
	 * 否则作用于其中所有 TextView。
	 */
	private void apply(View view, String attrs) {
		List<String> done = new ArrayList<String>();
		// Example: "skin:bg:background|skin:title:textColor" gives two items, and each splits on
		// ":" into prefix, resource name and attribute.
		for (String item : attrs.split("\\|")) {
			String[] parts = item.trim().split(":");
			// Items without exactly three parts or without the "skin" prefix are skipped; a second
			// "background" item is ignored because background is already in done.
			if (parts.length != 3 || !"skin".equals(parts[0]) || done.contains(parts[2])) {
				continue;
			}
			done.add(parts[2]);
			Resources res = view.getResources();
			String pkg = view.getContext().getPackageName();
			String name = parts[1];
			// Example: skin "dark" and name "bg" try "bg_dark" first; if neither a color nor a
			// drawable of that name exists, plain "bg" is used.
			if (!TextUtils.isEmpty(getSkinName())) {
				String skinned = name + "_" + getSkinName();
				if (res.getIdentifier(skinned, "color", pkg) != 0 || res.getIdentifier(skinned, "drawable", pkg) != 0) {
					name = skinned;
				}
			}
			int colorId = res.getIdentifier(name, "color", pkg);
			int drawableId = res.getIdentifier(name, "drawable", pkg);
			try {
				if ("background".equals(parts[2])) {
					// When both a drawable and a color share the name, the drawable wins for
					// background.
					if (drawableId != 0) {
						view.setBackgroundDrawable(res.getDrawable(drawableId));
					} else if (colorId != 0) {
						view.setBackgroundColor(res.getColor(colorId));
					}
				} else if ("src".equals(parts[2]) && view instanceof ImageView && drawableId != 0) {
					((ImageView) view).setImageDrawable(res.getDrawable(drawableId));
				} else if ("textColor".equals(parts[2]) && colorId != 0) {
					// A ColorStateList keeps any pressed or disabled colors the resource defines.
					setTextColor(view, res.getColorStateList(colorId));
				}
			} catch (Resources.NotFoundException e) {
				// 资源缺失时保持原样
			}
		}
	}

	private void setTextColor(View view, ColorStateList color) {
		// A TextView is colored directly; a ViewGroup passes the color to every descendant
		// TextView, and other views are left alone.
		if (view instanceof TextView) {
			((TextView) view).setTextColor(color);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextColor(group.getChildAt(i), color);
			}
		}
	}
}
