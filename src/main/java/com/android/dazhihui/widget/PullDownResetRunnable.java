/*
 * Returns a PullDownView to its idle state. The header and footer (children 0 and 2) show their
 * arrow, hide their progress bar and are hidden themselves. All three children are shifted back to
 * their resting positions, the notice texts are restored, and mode and offset are zeroed before a
 * redraw.
 */
package com.android.dazhihui.widget;

import android.view.View;

import com.obravan.dazhihui.R;

class PullDownResetRunnable implements Runnable {
    final PullDownView pullDownView;

    PullDownResetRunnable(PullDownView view) {
        pullDownView = view;
    }

    @Override
    public void run() {
        View header = pullDownView.getChildAt(0);
        View body = pullDownView.getChildAt(1);
        View footer = pullDownView.getChildAt(2);
        header.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        header.findViewById(R.id.pb).setVisibility(View.GONE);
        header.setVisibility(View.GONE);
        footer.findViewById(R.id.iv_arrow).setVisibility(View.VISIBLE);
        footer.findViewById(R.id.pb).setVisibility(View.GONE);
        footer.setVisibility(View.GONE);
        // offsetTopAndBottom moves by a delta, so each target is reached by subtracting the
        // current position: the header's top ends at -mHeadHeight (top 40 with mHeadHeight 60
        // gives an offset of -100, landing at -60). The body's top ends at 0 and the footer's
        // bottom at mHeight + mHeadHeight.
        header.offsetTopAndBottom(-header.getTop() - pullDownView.mHeadHeight);
        body.offsetTopAndBottom(-body.getTop());
        footer.offsetTopAndBottom((pullDownView.mHeight - footer.getBottom()) + pullDownView.mHeadHeight);
        pullDownView.tvHNotice.setText(R.string.top_slide_notice);
        pullDownView.tvFNotice.setText(R.string.bottom_slide_notice);
        pullDownView.mMode = 0;
        pullDownView.mOffset = 0;
        pullDownView.invalidate();
    }
}
