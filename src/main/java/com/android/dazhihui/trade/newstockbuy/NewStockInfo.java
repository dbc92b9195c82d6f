/*
 * Parcelable record for a new-stock entry, made of six public strings (code, name, price, volume,
 * date, status), twelve private strings and two private flags. The private state is reached
 * through native getter and setter pairs named by single letters, and describeContents and
 * writeToParcel are native as well. The static block calls fixHelper.fixfunc and then
 * initStaticFields, which installs a NewStockInfoCreator as CREATOR.
 */
package com.android.dazhihui.trade.newstockbuy;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

public class NewStockInfo implements Parcelable {
    /**
     * Android finds this public static field by name when it rebuilds objects from a Parcel.
     * Reading the field triggers class initialisation, so the reader sees the creator rather than
     * the null initializer.
     */
    public static Parcelable.Creator<NewStockInfo> CREATOR = null;

    public String code;
    public String name;
    public String price;
    public String volume;
    public String date;
    public String status;

    private String market;
    private String currency;
    private String issuePrice;
    private String minQuantity;
    private String maxQuantity;
    private String listDate;
    private String subscribeDate;
    private String lotteryDate;
    private String remark;
    private String description;
    private String sector;
    private String industry;

    /**
     * Both flags start false under either constructor.
     */
    private boolean selected;

    private boolean enabled;

    // 注册本类的本地方法，并初始化静态字段
    static {
        fixHelper.fixfunc(new int[]{11359, 11360, 11361, 11362, 11363, 11364, 11365, 11366, 11367, 11368, 11369, 11370,
                11371, 11372, 11373, 11374, 11375, 11376, 11377, 11378, 11379, 11380, 11381, 11382, 11383, 11384, 11385,
                11386, 11387, 11388, 11389, 11390, 11391, 11392, 11393, 11394, 11395, 11396, 11397, 11398});
        initStaticFields();
        // 条件永远不成立
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    static void initStaticFields() {
        CREATOR = new NewStockInfoCreator();
    }

    public NewStockInfo() {
    }

    /**
     * The body is empty, so no field is read from in and every field keeps its default.
     */
    protected NewStockInfo(Parcel in) {
    }

    private native String q(String text);

    private native String r(String text);

    public native String a();

    public native void a(String value);

    public native void a(boolean value);

    public native String b();

    public native void b(String value);

    public native void b(boolean value);

    public native String c();

    public native void c(String value);

    public native String d();

    public native void d(String value);

    @Override
    public native int describeContents();

    public native String e();

    public native void e(String value);

    public native String f();

    public native void f(String value);

    public native void g(String value);

    public native boolean g();

    public native String h();

    public native void h(String value);

    public native String i();

    public native void i(String value);

    public native String j();

    public native void j(String value);

    public native String k();

    public native void k(String value);

    public native String l();

    public native void l(String value);

    public native String m();

    public native void m(String value);

    public native void n(String value);

    public native boolean n();

    public native String o();

    public native void o(String value);

    public native String p();

    public native void p(String value);

    /**
     * Fields must be written here in the same order the creator reads them back, or values land in
     * the wrong fields.
     */
    @Override
    public native void writeToParcel(Parcel dest, int flags);
}
