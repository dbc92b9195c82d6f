package com.android.dazhihui.trade.cashsteward;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.android.dazhihui.net.TradeRequest;
import com.android.dazhihui.trade.n.DataHolder;
import com.android.dazhihui.trade.n.TradePack;
import com.android.dazhihui.view.base.FeedbackFragment;
import com.android.dazhihui.view.base.ScreenCallback;
import com.android.dazhihui.view.screen.NewMainScreen;

/**
 * A form page of the withdrawal screen (ImmediateWithdrawFragment, ReservationFragment): it registers with
 * its host, sends its trade requests through the host (WindowsManager) and reports a done request with
 * the reply's message (1208) before the host's query page reloads (WithDraw.requestByType).
 */
abstract class CashStewardPage extends FeedbackFragment implements NewMainScreen.ScreenItem {

    @Override
    public int getScreenId() {
        return 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ScreenCallback) {
            ((ScreenCallback) activity).addScreen(this);
        }
    }

    @Override
    public void onDetach() {
        if (getActivity() instanceof ScreenCallback) {
            ((ScreenCallback) getActivity()).removeScreen(this);
        }
        super.onDetach();
    }

    /** The form's vertical root with 12dp padding. */
    static LinearLayout formRoot(LayoutInflater inflater) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (12 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        return root;
    }

    final void send(DataHolder holder, int id) {
        if (getActivity() instanceof WindowsManager) {
            WindowsManager host = (WindowsManager) getActivity();
            host.sendRequest(new TradeRequest(new TradePack[] { new TradePack(holder.getData()) }, 21000, host.screenId), id);
        }
    }

    /** The reply of a successful request; null without data or page, or after showing the error. */
    final DataHolder successReply(NetResponse response) {
        TradePack[] packs = response.getTradePacks();
        if (packs == null || packs.length == 0 || getActivity() == null) {
            return null;
        }
        DataHolder holder = DataHolder.parse(packs[0].getData());
        if (!holder.isSuccess()) {
            showMessage(holder.getMessage());
            return null;
        }
        return holder;
    }

    /** Shows the reply's message (1208), or done when it has none. */
    final void showDone(DataHolder holder, String done) {
        String message = holder.getRowCount() > 0 ? holder.getString(0, "1208") : null;
        Toast.makeText(getActivity(), message == null ? done : message, Toast.LENGTH_SHORT).show();
    }

    /** Reloads the host's query page of the given type. */
    final void reloadQuery(int type) {
        if (getActivity() instanceof WithDraw) {
            ((WithDraw) getActivity()).requestByType(type);
        }
    }
}
