/*
 * Holds wealth-management totals as static state, so every screen in the process sees the same
 * values and the same eye setting. Screens set each tag's total, then call sumTotalAsset before
 * reading getTotalAsset.
 */
package com.android.dazhihui.trade.fund.model;

/**
 * Asset totals shared by the wealth-management screens, by product tag (2 funds, 3 demand,
 * 4 fixed-term, 5 high-end), their sum, and whether amounts are shown or masked (the "eye").
 */
public class FundAssetStore {
    /**
     * Starts shown (true) until a screen masks the amounts.
     */
    private static boolean eyeOpen = true;
    private static double tag2Asset;
    private static double tag3Asset;
    private static double tag4Asset;
    private static double tag5Asset;
    /**
     * Stays at its last sum until sumTotalAsset runs again; setting a tag total alone does not
     * update it.
     */
    private static double totalAsset;

    public static boolean isEyeOpen() {
        return eyeOpen;
    }

    public static void setEyeOpen(boolean open) {
        eyeOpen = open;
    }

    public static void setTag2Asset(double asset) {
        tag2Asset = asset;
    }

    public static void setTag3Asset(double asset) {
        tag3Asset = asset;
    }

    public static void setTag4Asset(double asset) {
        tag4Asset = asset;
    }

    public static void setTag5Asset(double asset) {
        tag5Asset = asset;
    }

    /**
     * Adds the four tag totals: for example 1000 + 200 + 300 + 0 gives 1500.
     */
    public static void sumTotalAsset() {
        totalAsset = tag2Asset + tag3Asset + tag4Asset + tag5Asset;
    }

    public static double getTotalAsset() {
        return totalAsset;
    }

    public static double getDemandAsset() {
        return tag3Asset;
    }

    public static double getFixedAsset() {
        return tag4Asset;
    }

    public static double getHighEndAsset() {
        return tag5Asset;
    }
}
