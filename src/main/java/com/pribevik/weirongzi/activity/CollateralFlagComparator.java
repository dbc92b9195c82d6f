/*
 * Orders collaterals by flag1 from high to low: 2 against 1 returns -1, so 2 sorts first, and
 * equal flags return 0. compare casts both arguments to CollateralInfo.
 */
package com.pribevik.weirongzi.activity;

import com.pribevik.weirongzi.model.CollateralInfo;

import java.util.Comparator;

/**
 * 抵押物比较
 */
class CollateralFlagComparator implements Comparator {
    final ApplyFinancingTwoActivity activity;

    CollateralFlagComparator(ApplyFinancingTwoActivity activity) {
        this.activity = activity;
    }

    public int compareByFlag1(CollateralInfo obj, CollateralInfo obj1) {
        if (obj.getFlag1() > obj1.getFlag1()) {
            return -1;
        }
        return obj.getFlag1() == obj1.getFlag1() ? 0 : 1;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByFlag1((CollateralInfo) o1, (CollateralInfo) o2);
    }
}
