package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.pribevik.weirongzi.R;
import com.pribevik.weirongzi.activity.ContractInfoActivity;
import com.pribevik.weirongzi.activity.PdfViewActivity;
import com.pribevik.weirongzi.model.ContractInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loan's contract list (opened by Intent, as the loan detail dialog opens it): a row with a
 * download URL opens that contract's PDF; a row without one does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class LoanContractTest {

    private static ContractInfo contract(String name, String url, String code) {
        ContractInfo c = new ContractInfo();
        c.setStock_name(name);
        c.setDownload_url(url);
        c.setInner_contract_code(code);
        c.setOpen_flag("1");
        return c;
    }

    @Test
    public void aContractRowOpensItsPdfAndARowWithoutUrlNothing() {
        ArrayList<ContractInfo> contracts = new ArrayList<>();
        contracts.add(contract("平安银行", "http://127.0.0.1/contract/A-17.pdf", "A-17"));
        contracts.add(contract("万科A", "", "B-02"));
        contracts.add(contract("贵州茅台", "http://127.0.0.1/contract/C-40.pdf", "C-40"));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ContractInfoActivity.class)
                .putExtra("contract_list", contracts).putExtra("contract_status", 1);
        ContractInfoActivity screen = Robolectric.buildActivity(ContractInfoActivity.class, open).setup().get();
        ListView list = screen.findViewById(R.id.contract_info_contract_lv);
        Application app = screen.getApplication();

        list.getAdapter().getView(1, null, list).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());

        list.getAdapter().getView(2, null, list).performClick();
        Intent pdf = shadowOf(app).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals("C-40", pdf.getStringExtra("l_inner_contract"));

        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, pdf).setup().get();
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("http://127.0.0.1/contract/C-40.pdf", shown.getDataString());
        assertEquals(true, viewer.isFinishing());
    }
}
