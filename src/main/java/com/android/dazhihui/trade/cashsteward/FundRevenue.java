/*
 * Parcelable value object that keeps a fund code, fund name, income and date as strings, with
 * native getters, setters, describeContents and writeToParcel. Its CREATOR is built during class
 * setup as a FundRevenueCreator, which Android uses to rebuild instances from a Parcel.
 */
package com.android.dazhihui.trade.cashsteward;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

public class FundRevenue implements Parcelable {
   /**
    * Starts null and is replaced with a FundRevenueCreator by __clinit__ in the static block, so
    * it is non-null only once the class is initialized.
    */
   public static Parcelable.Creator<FundRevenue> CREATOR = null;
   private String fundCode;
   private String fundName;
   private String income;
   private String date;

   static {
      fixHelper.fixfunc(new int[]{20487, 20488, 20489, 20490, 20491, 20492, 20493, 20494, 20495, 20496, 20497});
      __clinit__();
      // Never true on a device; only keeps the reference to Exists2.
      if (Build.VERSION.SDK_INT <= 0) {
         Exists2.class.toString();
      }
   }

   static void __clinit__() {
      CREATOR = new FundRevenueCreator();
   }

   public FundRevenue() {
   }

   protected FundRevenue(Parcel parcel) {
   }

   public native String a();

   public native void a(String value);

   public native String b();

   public native void b(String value);

   public native String c();

   public native void c(String value);

   public native void d(String value);

   @Override
   public native int describeContents();

   @Override
   public native void writeToParcel(Parcel parcel, int flags);
}
