/*
 * Base node that wraps an Android View for Lua-built screens, holding layout attributes, parent
 * links and enabled, visible and pressed state. Static fields are shared by every node: the
 * LuaState that runs all scripts, the screen size read once from system resources, and default
 * absolute layout params. executeScript runs a script on that LuaState; when the script is empty
 * it finds the parent node through the view's parent and runs that node's onclick attribute
 * instead. Script errors are logged and passed to the hosting MapBaseActivity's
 * scriptErrorListener.
 */
package com.zalnolia.tools.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.keplerproject.luajava.LuaState;

import com.zalnolia.tools.callback.ResourceHelper;

/**
 * 所有lua—view的封装父类，主要用于处理布局属性等等
 */
public abstract class LuaViewNode {
    public static LuaState luaState;    //lua状态
    public static int offsetX = 0, offsetY = 0;
    /**
     * Static values are read once at class load, so later display changes do not update them.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels,   //屏幕宽高
            screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    /**
     * A 320 by 480 absolute layout placed at 0,0.
     */
    public static ViewGroup.LayoutParams defaultLayoutParams = new AbsoluteLayout.LayoutParams(320, 480, 0, 0); //宽，高，坐标x、y
    private static int DEFAULT_TIMEOUT = 5 * 60;
    public static boolean initialized = false;                              //是否已经初始化
    public static int MODE_NONE = 0, MODE_ONE = 1, MODE_TWO = 2;

    public LuaViewNode parentOverride;      // 指定的父节点
    final int scriptEnabled = 2;
    public int index;
    int parentElement = 0, activity = 6;
    public float[][] matrix = null;
    public ArrayList children;
    public View view;                       // 对应的视图
    public int flags;
    protected final int sizeMin = 15, sizeNormal = 16, sizeLarge = 20, sizeXLarge = 24, sizeMax = 30;
    public final int padding = ResourceHelper.dpToPx(8);

    private boolean enabled = true;         // 是否有效
    private boolean visible = true;         // 是否可见
    private int counter = 0;

    /**
     * Nine values laid out as a 3 by 3 identity matrix in row order.
     */
    float[] transform = { 1.0F, 0.0F, 0.0F, 0.0F,
            1.0F, 0.0F, 0.0F, 0.0F,
            1.0F };

    public int layoutMode = 1;              // 布局模式
    public float
            alpha = 1.0F,                   // 透明度
            rotation = 0.0F,
            weight = 0.0F;

    public boolean pressed = false,                             // 是否按下
            selected = false;                           // 是否选中

    private String script = null;                               // 脚本
    public String name = "";                                    // 名称
    private Map extraAttributes = null;                         // 附加属性
    public HashMap attributeMap = new HashMap();                // 组件布局属性map

    public LuaViewNode() {}

    /**
     * 是否有效
     */
    public boolean isScriptEnabled() {
        return enabled;
    }

    /**
     * 执行lua脚本，脚本为空时执行父节点的onclick脚本
     * @param script 脚本
     * @return 始终为true
     */
    public boolean executeScript (String script) {
        // A disabled node runs nothing but still reports true.
        if (!isScriptEnabled()) return true;
        if (script == null || script.equals("")) {
            // An empty script is handed up the tree; the parent may hand it up again, so the walk
            // stops at the first ancestor that is disabled, has an onclick script, or has no
            // parent.
            LuaViewNode parentElement = getParentElement();
            if (parentElement != null) {
                parentElement.executeScript(parentElement.getAttribute("onclick"));
            }
        } else if (luaState.LdoString(script) > 0) {
            ResourceHelper.writeErrorLog("Lua Text has some errors:");
            String msg = luaState.LcheckString(-1);
            ResourceHelper.writeErrorLog(msg);
            int line = -1;

            try {
                String t1 = "]:";
                String t2 = ": ";
                // The line number is taken between the last ']:' and the first ': ', e.g. [string
                // "a="]:1: unexpected symbol gives 1; if parsing throws, line stays -1.
                line = Integer.parseInt(msg.substring(msg.lastIndexOf(t1) + 2, msg.indexOf(t2)));
            } catch (Exception e) {
                ResourceHelper.logException(e);
            }

            // The script text is prefixed so the reported message shows which script failed.
            msg = "@"+script+":\n" + msg;
            Activity a = getActivity();
            if ((a instanceof MapBaseActivity) && ((MapBaseActivity)a).scriptErrorListener != null) {
                ((MapBaseActivity)a).scriptErrorListener.onResult("Lua脚本错误",msg,line);
            }

            // In debug mode the error is also shown as a message on the node's activity, after the
            // listener has been called.
            if (ResourceHelper.isDebug()) new StockLinkSpan().showMessage(getActivity(), "Lua脚本错误", msg);
        }
        return true;
    }

    /**
     * 获取父布局
     */
    public LuaViewNode getParentElement() {
        LuaViewNode lvn = null;
        if (this.view != null) {                                // 视图不为空，则取父布局
            lvn = resolveElement(this.view.getParent());
            // parentOverride is consulted only when the node has a view; a node without a view
            // always gets null.
            if (parentOverride != null) {       // 若指定了父节点，则使用它
                lvn = parentOverride;
            }
        }
        return lvn;
    }

    /**
     * 从视图取出对应的节点
     * @param view 视图节点
     */
    public LuaViewNode resolveElement(Object view) {
        // Only views that implement LuaElementProvider map back to a node; any other object,
        // including null, gives null.
        if (view instanceof LuaElementProvider)
            return ((LuaElementProvider)view).getElement();
        return null;
    }

    /**
     * 根据属性获取属性值
     * @param key 需要取值
     */
    public String getAttribute(String key) {
        if (this.attributeMap == null || key == null)
            return "";
        if(key != null)
            key = key.toString().toLowerCase();//key转成string类型并且全部转成小写

        String value = (String)this.attributeMap.get(key);//根据key拿到值
        // For 'value' a missing or empty entry falls back to 'text', e.g. a map holding text=OK
        // gives OK for getAttribute("Value"); the result is never null.
        if (((key != null) && (key.equals("value"))) && ((value == null) || (value.equals("")))) {
            value = (String)this.attributeMap.get("text");//value值键名没有或为空，则取text中键值的值
            if (value == null) {
                return "";
            }
        }else if(value==null){
            value = "";
        }

        return value;
    }

    /**
     * 获取视图所在的activity
     */
    public Activity getActivity() {
        // The view's context must be an Activity, otherwise the cast throws ClassCastException;
        // with no view the result is null.
        return this.view != null ? (Activity)this.view.getContext() : null;
    }
}
