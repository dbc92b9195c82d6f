package com.android.dazhihui;

/**
 * Holds no constants; each MarketId$ interface keeps its own 20x01 block.
 */
public interface GameConst$MarketId {
}
