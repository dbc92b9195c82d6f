/*
 * Holds sixty static int fields, VALUE_0 to VALUE_59, each set to the number in its own name.
 * There is also a static lookup method that reads from a zero-length table.
 */
package com.android.dazhihui.util;

class IntConstants {

    private static final int[] EMPTY_TABLE = new int[0];
    
    static public int lookup(int index) {
        return EMPTY_TABLE[index];
    }
    
    /**
     * The VALUE_n fields are public and not final, so they are not compile-time constants. Every
     * read loads the current field value at runtime, and any code in the program can assign a new
     * value to one of them.
     */
    public static int VALUE_0 = 0;
    
    public static int VALUE_1 = 1;
    
    public static int VALUE_2 = 2;
    
    public static int VALUE_3 = 3;
    
    public static int VALUE_4 = 4;
    
    public static int VALUE_5 = 5;
    
    public static int VALUE_6 = 6;
    
    public static int VALUE_7 = 7;
    
    public static int VALUE_8 = 8;
    
    public static int VALUE_9 = 9;
    
    public static int VALUE_10 = 10;
    
    public static int VALUE_11 = 11;
    
    public static int VALUE_12 = 12;
    
    public static int VALUE_13 = 13;
    
    public static int VALUE_14 = 14;
    
    public static int VALUE_15 = 15;
    
    public static int VALUE_16 = 16;
    
    public static int VALUE_17 = 17;
    
    public static int VALUE_18 = 18;
    
    public static int VALUE_19 = 19;
    
    public static int VALUE_20 = 20;
    
    public static int VALUE_21 = 21;
    
    public static int VALUE_22 = 22;
    
    public static int VALUE_23 = 23;
    
    public static int VALUE_24 = 24;
    
    public static int VALUE_25 = 25;
    
    public static int VALUE_26 = 26;
    
    public static int VALUE_27 = 27;
    
    public static int VALUE_28 = 28;
    
    public static int VALUE_29 = 29;
    
    public static int VALUE_30 = 30;
    
    public static int VALUE_31 = 31;
    
    public static int VALUE_32 = 32;
    
    public static int VALUE_33 = 33;
    
    public static int VALUE_34 = 34;
    
    public static int VALUE_35 = 35;
    
    public static int VALUE_36 = 36;
    
    public static int VALUE_37 = 37;
    
    public static int VALUE_38 = 38;
    
    public static int VALUE_39 = 39;
    
    public static int VALUE_40 = 40;
    
    public static int VALUE_41 = 41;
    
    public static int VALUE_42 = 42;
    
    public static int VALUE_43 = 43;
    
    public static int VALUE_44 = 44;
    
    public static int VALUE_45 = 45;
    
    public static int VALUE_46 = 46;
    
    public static int VALUE_47 = 47;
    
    public static int VALUE_48 = 48;
    
    public static int VALUE_49 = 49;
    
    public static int VALUE_50 = 50;
    
    public static int VALUE_51 = 51;
    
    public static int VALUE_52 = 52;
    
    public static int VALUE_53 = 53;
    
    public static int VALUE_54 = 54;
    
    public static int VALUE_55 = 55;
    
    public static int VALUE_56 = 56;
    
    public static int VALUE_57 = 57;
    
    public static int VALUE_58 = 58;
    
    public static int VALUE_59 = 59;
}
