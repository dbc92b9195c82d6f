package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.dazhihui.view.InterestLevelScreen;
import com.android.dazhihui.view.InterestListScreen;
import com.android.dazhihui.widget.BottomButton;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TaskBar;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay.Quote;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Legacy market screens nothing in the program opens, after a start from the launcher. The other
 * version's start (view.InitScreen) is driven in LegacyMainScreenJobTest: one start per process, as a
 * second start in one process can meet the first one's network work still going.
 */
public class LegacyMarketJobTest extends AppTestBase {

    @Test
    public void attentionListsRankStocksAndSectorsAndTheScreenTakesASystemWarning() throws Exception {
        startToMainScreen();
        // nothing in the program opens the attention lists (GameConst's 5601 stocks, 5602 sectors)
        Intent intent = new Intent(DzhApplication.getAppInstance(), InterestListScreen.class).putExtra("screenId", 5601);
        InterestListScreen stocks = Robolectric.buildActivity(InterestListScreen.class, intent).setup().get();
        assertEquals(rows(quote.stockPage().byAttention(false)), await(stocks, quote.market().ofType(1).size()));
        // a row opens the stock's attention chart with its sector's line (2962)
        List<Quote> ranked = quote.stockPage().byAttention(false);
        int row = 0;
        while (sectorOf(ranked.get(row)) == null) row++;
        String sector = sectorOf(ranked.get(row)).name;
        find(stocks.getWindow().getDecorView(), TableLayout.class).setSelection(row + 1);   // the table counts rows from 1
        stocks.goToMinute();
        InterestLevelScreen level = next(stocks, InterestLevelScreen.class);
        assertEquals(ranked.get(row).code, level.getIntent().getStringExtra("code"));
        TextView name = (TextView) level.findViewById(R.id.interest_frame_tv5);
        assertTrue(await(() -> sector.equals(name.getText().toString()), 10000));
        stocks.switchMarket(1);
        InterestListScreen sectors = next(stocks, InterestListScreen.class);
        assertEquals(rows(quote.stockPage().byAttention(true)), await(sectors, quote.plates().quotes().size()));

        quote.stockPage().warn("系统将于今晚22:00维护");
        WarnActivity warning = next(sectors, WarnActivity.class);
        assertEquals("系统将于今晚22:00维护", warning.getIntent().getStringExtra("body"));
        quote.stockPage().warn(null);
    }

    /** The first sector of the quote stand-in holding the stock, or null. */
    private static Quote sectorOf(Quote stock) {
        for (Quote p : quote.plates().quotes()) {
            if (quote.plates().members(p).contains(stock)) return p;
        }
        return null;
    }

    /** "rank name attention change code" of each row. */
    private static List<String> rows(List<Quote> ranked) {
        List<String> out = new ArrayList<>();
        for (Quote q : ranked) {
            out.add(out.size() + 1 + " " + q.name + " " + quote.stockPage().attention(q) + " "
                    + String.format("%.2f", q.changeRate() / 100.0) + " " + q.code.substring(2));
        }
        return out;
    }

    /** The top in the window of the highest task or button bar under `view`. */
    private static int barsTop(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int top = view instanceof TaskBar || view instanceof BottomButton ? at[1] : Integer.MAX_VALUE;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            top = Math.min(top, barsTop(((ViewGroup) view).getChildAt(i)));
        }
        return top;
    }

    /** The rows the screen's table holds once `n` are in. */
    private static List<String> await(InterestListScreen screen, int n) throws Exception {
        TableLayout table = find(screen.getWindow().getDecorView(), TableLayout.class);
        await(() -> table.getData() != null && table.getData().size() == n, 10000);
        int[] at = new int[2];
        table.getLocationInWindow(at);
        assertTrue(barsTop(screen.getWindow().getDecorView()) > at[1]);   // no bar over its rows
        List<String> out = new ArrayList<>();
        for (int i = 0; table.getData() != null && i < table.getData().size(); i++) {
            out.add(String.join(" ", (String[]) table.getData().get(i)));
        }
        png(screen, "attention-" + screen.screenId);
        return out;
    }
}
