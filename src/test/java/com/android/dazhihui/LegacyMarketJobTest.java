package com.android.dazhihui;

import static org.junit.Assert.assertTrue;

import android.widget.AdapterView;

import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.view.menu.MarketMenuFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.ExpandalbeGridView;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Market pieces nothing in the program opens, started by Intent (or added to a screen) as Android would. */
public class LegacyMarketJobTest extends AppTestBase {

    @Test
    public void marketMenuListsTheFuturesExchangesTheServerSends() throws Exception {
        NewMainScreen main = startToMainScreen();
        MarketMenuFragment menu = new MarketMenuFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        ExpandalbeGridView futures = menu.getView().findViewById(R.id.gridview_futures);
        List<String> expected = new ArrayList<>();
        expected.add("常用商品");
        expected.addAll(quote.others().exchanges().values());
        assertTrue(await(() -> names(futures).equals(expected), 10000));
        png(main, "market-menu");
    }

    /** The market names of both grids of an expandable grid. */
    private static List<String> names(ExpandalbeGridView grid) {
        List<String> out = new ArrayList<>();
        for (int id : new int[] {R.id.first_grid, R.id.next_grid}) {
            AdapterView<?> g = grid.findViewById(id);
            for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                Object item = g.getAdapter().getItem(i);
                out.add(item instanceof MarketVo ? ((MarketVo) item).getName() : String.valueOf(item));
            }
        }
        return out;
    }
}
