/*
 * Declares the form state for adding a bank card: owner name and card number inputs, a bank row
 * with name and type labels, a hint, next and submit buttons, and a TextWatcher for the card
 * field. Every method except the constructor is native, including init, onClick, onActivityResult,
 * the menu callbacks and the network callbacks, with bodies bound in the static initializer.
 */
package com.android.dazhihui.trade.banktransfer.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;

public class AddCardActivity extends WindowsManager implements View.OnClickListener {
   /**
    * ownerName and hintView are package-private, unlike the other fields, so other classes in this
    * package can reach them directly.
    */
   String ownerName;
   private EditText ownerNameInput;
   private EditText cardNumberInput;
   private RelativeLayout bankLayout;
   private TextView titleView;
   private TextView bankNameView;
   private TextView bankTypeView;
   TextView hintView;
   private Button nextButton;
   private Button submitButton;
   private String bankCode;
   private String bankName;
   private String cardNumber;
   private String accountType;
   private TextWatcher cardTextWatcher;

   static {
      // Binds the native method bodies through the hotfix helper.
      fixHelper.fixfunc(new int[]{3744, 3745, 3746, 3747, 3748, 3749, 3750, 3751, 3752, 3753, 3754, 3755, 3756, 3757,
            3758, 3759, 3760});
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   /**
    * Android creates activities through a public no-argument constructor, so this one must stay.
    */
   public AddCardActivity() {
   }

   @Override
   public native void init();

   private native void a();

   @Override
   public native void onClick(View v);

   private native boolean a(String cardNumber);

   private native void b();

   private native void c();

   final native void d();

   private native void e();

   @Override
   protected native void onActivityResult(int requestCode, int resultCode, Intent data);

   @Override
   public native void onCreateOptionMenu(Menu menu);

   @Override
   public native void onOptionMenuSelect(int index);

   @Override
   public native void update();

   @Override
   public native void clean();

   @Override
   public native void destroy();

   @Override
   public native void httpCompleted(NetResponse response);

   @Override
   public native void httpException(Exception e);
}
