/*
 * Product detail page built on SubscribeBaseActivity, with left and right buttons, a WebView, and
 * title, content and loading views. It fills the superclass's title and loading hooks and acts as
 * its own click listener. HomeMainActivity launches it with a ProdInfo carrying the product id,
 * name and broker id. Every method body is native and is bound at class load.
 */
package com.pribevik.member.view;

import a.does.not.Exists0;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.ali.fixHelper;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProdDetailActivity extends SubscribeBaseActivity implements View.OnClickListener {

   private Button leftButton;
   private Button rightButton;
   private WebView webView;
   private View titleView;
   private View contentView;
   private View loadingView;
   private String prodName;
   /**
    * This field is distinct from the protected prodId inherited from SubscribeBaseActivity.
    */
   private String prodId2;

   static {
      // Registers the native method bodies with fixHelper
      fixHelper.fixfunc(new int[]{33452, 33453, 33454, 33455, 33456, 33457, 33458, 33459, 33460, 33461, 33462, 33463,
            33464, 33465, 33466, 33467, 33468, 33469});
      if (Build.VERSION.SDK_INT <= 0) {
         Exists0.class.toString();
      }
   }

   @Override
   protected native void onCreate(Bundle savedInstanceState);

   @Override
   protected native void onResume();

   @Override
   public native void onClick(View v);

   private native HashMap<String, String> a(JSONArray array);

   private native JSONObject b(JSONArray array);

   private native void b(boolean show);

   private native void j();

   private native void k();

   private native void l();

   private native void m();

   private native void n();

   private native void o();

   private native void p();

   private native void q();

   @Override
   protected native void a(String title);

   @Override
   protected native void a(boolean loading);

   @Override
   protected native void f();

}
