package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;

import java.util.Locale;

import org.junit.Test;

/** The silver chart's quote and the holdings' money panel from the stand-ins' data. */
public class SilverHoldingJobTest extends SilverTestBase {
    @Test
    public void chartAndHoldingsShowTheBook() throws Exception {
        SilverBook.Account account = signIn("linhai", "pw2468");
        SilverMinuteScreen minute = minuteScreen();
        // The chart's pushed quote: the data set's last silver price.
        assertTrue("quote", await(() -> "5121".equals(SilverMinuteScreen.newest_buy_price), 10000));
        quickBuy(minute, "2");
        assertTrue("bought", await(() -> account.orders.size() == 1, 10000));
        openAt(minute, "5000", "1");
        assertTrue("waiting", await(() -> account.orders.size() == 2, 10000));
        minute.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button2).performClick();
        BaiyinHoldingTable holding = next(minute, BaiyinHoldingTable.class);

        // 2 lots bought at the ask 5122 and 1 waiting at 5000; 15 units a lot, margin 0.10, fee 0.001.
        double margin = 5122 * 15 * 2 * 0.10, frozen = 5000 * 15 * 0.10, frozenFee = 5000 * 15 * 0.001;
        double free = 50000 - margin - 5122 * 15 * 2 * 0.001 - frozen - frozenFee;
        double floating = (5121 - 5122) * 2 * 15;   // at the pushed price
        double equity = floating + free + margin + frozen + frozenFee;
        TextView equityText = holding.findViewById(R.id.textView1);
        assertTrue("equity", await(() -> money(equity).equals(equityText.getText().toString()), 10000));
        assertEquals(money(2 * 5120 * 0.10), ((TextView) holding.findViewById(R.id.textView2)).getText().toString()); // lots x bid x rate
        assertEquals(money(frozen + frozenFee), ((TextView) holding.findViewById(R.id.textView3)).getText().toString());
        assertEquals(money(free + floating), ((TextView) holding.findViewById(R.id.textView4)).getText().toString());
        assertEquals(money(equity / margin * 100) + "%", ((TextView) holding.findViewById(R.id.textView5)).getText().toString());
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
