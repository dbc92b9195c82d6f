package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;

/** The user centre with no user stored (a process of its own: a further start in one process races the account test's sign-in). */
public class AccountNoUserJobTest extends AppTestBase {

    /**
     * A start with no user stored: the user centre asks its data and the phone binding sends the
     * empty user the app starts with; the book knows no such user (a short number first refused on the phone).
     */
    @Test
    public void withNoUserStoredTheBindingIsRefusedByTheBook() throws Exception {
        RmsAdapter rms = RmsAdapter.get();
        for (String key : new String[] {"USER_NAME", "USER_RSA_PWD", "PHONE_NUMBER"}) {
            rms.put(key, (String) null);
        }
        rms.close();
        startToMainScreen();
        SettingChildScreen centre = AccountJobTest.userCentre();
        BoundCellphoneScreen bind = AccountJobTest.bindPhone(centre, "13912340000");
        String refused = bind.getString(R.string.lottery_auth_mobile_user_pwd_error);
        assertTrue("refused; last notice: " + AccountJobTest.notice(bind), await(() -> refused.equals(AccountJobTest.notice(bind)), 5000));
        png(bind, "bind-phone-no-user");
        assertTrue(!bind.isFinishing());
        assertEquals("", Globe.phoneNumber);
    }
}
