/*
 * Signs a user in, opens the user centre and binds a bank card through the card form's two pages,
 * as a user would. Each page gets one refused entry and then an accepted one. The bank, province
 * and city come from pick lists through `choose`. After submitting, the test resumes the centre so
 * it reloads, and checks that the centre lists the card. It then checks that the same row now
 * opens the bound card's page.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.dazhihui.view.BoundBankCardScreen;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The user centre's bank card against the quote stand-in's user book (a process of its own, as the account test's phone binding). */
public class BankCardJobTest extends AppTestBase {

    /** 绑定银行卡: the card and the holder's data the form sends are kept and listed in the user centre. */
    @Test
    public void bankCardIsBoundAndListed() throws Exception {
        // The centre shows the card row only once the user is signed in, so sign-in comes first.
        AccountJobTest.startSignedIn("suqing", "qing1357");
        SettingChildScreen centre = AccountJobTest.userCentre();
        TextView cardRow = centre.findViewById(R.id.bindBankTv);
        // `await` polls for up to three times 5000 ms; the row keeps any other text until the user
        // book answers.
        assertTrue("card row", await(() -> centre.getString(R.string.notbind).equals(cardRow.getText().toString()), 5000));
        assertEquals("苏晴", ((TextView) centre.findViewById(R.id.userName)).getText().toString());
        centre.findViewById(R.id.bindsBankView).performClick();
        BoundBankCardScreen bank = next(centre, BoundBankCardScreen.class);
        ViewFlipper pages = bank.findViewById(R.id.bound_bank_viewFlipper);

        ((EditText) bank.findViewById(R.id.bound_bank_card_numed)).setText("622202123456789");
        // This card number has 15 digits and is refused, so the form stays on its first page.
        bank.findViewById(R.id.bound_bank_next_btn).performClick();
        assertEquals("请输入正确的卡号", AccountJobTest.notice(bank));
        ((EditText) bank.findViewById(R.id.bound_bank_card_numed)).setText("6222021234567890123");
        // The 19-digit number is accepted, and the flipper moves to child 1, the holder page.
        bank.findViewById(R.id.bound_bank_next_btn).performClick();
        assertEquals(1, pages.getDisplayedChild());

        ((EditText) bank.findViewById(R.id.bound_bank_name_ed)).setText("苏晴");
        ((EditText) bank.findViewById(R.id.bound_bank_photoid_ed)).setText("31010419920315432");
        // With a 17-digit ID the bind button answers with the ID notice.
        bank.findViewById(R.id.bound_bank_bind_btn).performClick();
        assertEquals("请输入正确的身份证号码", AccountJobTest.notice(bank));
        ((EditText) bank.findViewById(R.id.bound_bank_photoid_ed)).setText("310104199203154321");
        choose(bank, R.id.bound_bank_khh_btn, 3);            // 中国建设银行
        choose(bank, R.id.bound_bank_kh_province_btn, 2);    // 广东
        choose(bank, R.id.bound_bank_kh_city_btn, 1);        // 深圳
        assertEquals("中国建设银行", ((EditText) bank.findViewById(R.id.bound_bank_khh_ed)).getText().toString());
        ((EditText) bank.findViewById(R.id.bound_bank_subname_ed)).setText("科技园支行");
        bank.findViewById(R.id.bound_bank_bind_btn).performClick();
        assertTrue("both bound", await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("银行卡信息已提交"), 5000));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("form closed", await(bank::isFinishing, 2000));

        // `pause().resume()` on the centre's own controller replays its lifecycle, which is what
        // makes it ask again for the bound card.
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(centre), "controller");
        shown.pause().resume();
        assertTrue("card listed", await(() -> "6222021234567890123".equals(cardRow.getText().toString()), 5000));
        // With a card bound, the same row opens the form on child 2, its third page.
        centre.findViewById(R.id.bindsBankView).performClick();   // the bound card's own page
        BoundBankCardScreen bound = next(centre, BoundBankCardScreen.class);
        assertEquals(2, ((ViewFlipper) bound.findViewById(R.id.bound_bank_viewFlipper)).getDisplayedChild());
        // All three screens are destroyed, newest first, so none stays alive into the next test.
        for (Activity done : new Activity[] {bound, bank, centre}) {
            ((ActivityController<?>) ReflectionHelpers.getField(shadowOf(done), "controller")).pause().stop().destroy();
        }
    }

    /** Opens one of the form's pick lists and picks the row. */
    private static void choose(BoundBankCardScreen bank, int button, int row) throws Exception {
        bank.findViewById(button).performClick();
        // The pick list is read from the screen's field, since it is not reached through a view
        // id.
        ListView list = ReflectionHelpers.getField(bank, "bankListView");
        // Waits until the list has more than `row` entries; for example, row 3 needs a count of at
        // least 4.
        assertTrue("pick list", await(() -> list.getAdapter() != null && list.getAdapter().getCount() > row, 5000));
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        idle(100);
        // Dropping the adapter makes the next `choose` wait for its own list, not pass at once on
        // this list's count.
        list.setAdapter(null);
    }
}
