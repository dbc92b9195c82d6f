/*
 * Runs the grid's shift animation once, on the first pre-draw after a swap, when cells already sit
 * in their new layout slots. It removes itself first so later frames do not repeat the animation.
 * Returning true lets that frame draw.
 */
package com.pribevik.tonywang.dragreordergridview.lib;

import android.view.ViewTreeObserver;

/**
 * @see DragReorderGridView#swapIfHovering()
 */
class ReorderPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Observer drawing.
     */
    private final ViewTreeObserver observer;
    /**
     * Drawing from the location.
     */
    private final int fromPosition;
    /**
     * Draw to location.
     */
    private final int toPosition;

    final DragReorderGridView grid;

    ReorderPreDrawListener(DragReorderGridView grid, final ViewTreeObserver observer, final int fromPosition, final int toPosition) {
        super();
        this.grid = grid;
        this.observer = observer;
        this.fromPosition = fromPosition;
        this.toPosition = toPosition;
    }

    public boolean onPreDraw() {
        observer.removeOnPreDrawListener(this);
        grid.animateShift(fromPosition, toPosition);
        return true;
    }
};
