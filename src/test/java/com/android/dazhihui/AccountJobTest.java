package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.dazhihui.encrypt.EncryptTools;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BoundCellphoneScreen;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/** The user account against the quote stand-in's user book: sign-in, phone, bank card, user centre. */
public class AccountJobTest extends AppTestBase {

    /**
     * A start with no saved server by a user who signed in on an earlier run: the store holds the
     * name and the password's MD5 encrypted with the server's key, as the app's sign-in keeps them
     * (USER_RSA_PWD). The init reply carries the book's key and the app logs in with them. The
     * statics stand for a new process.
     */
    static NewMainScreen startSignedIn(String name, String password) throws Exception {
        NewMainScreen main = startAs(name, password);
        assertTrue("signed in", await(() -> Globe.isLogined() && name.equals(Globe.userName), 10000));
        return main;
    }

    private static NewMainScreen startAs(String name, String password) throws Exception {
        pointAtStandIns();
        RmsAdapter rms = RmsAdapter.get();
        rms.put("CONN_FLAG", 0);
        rms.put("USER_NAME", name);
        rms.put("USER_PASSWORD", "");
        rms.put("USER_RSA_PWD", quote.users().encrypt(EncryptTools.genMD5DigestInHex(password)));
        rms.put("PHONE_NUMBER", (String) null);
        rms.put("key_lottery", 1);
        rms.put("FIRST_WARN", 1);
        rms.close();
        return next(next(launch(), NewInitScreen.class), NewMainScreen.class);
    }

    /** The user centre, which the app opens from a page link (LinkageJumpUtil WAP_GRZX). */
    static SettingChildScreen userCentre() throws Exception {
        Intent intent = new Intent(DzhApplication.getAppInstance(), SettingChildScreen.class)
                .putExtra("screenType", 2).putExtra("USER_GRADE", 0);
        SettingChildScreen centre = Robolectric.buildActivity(SettingChildScreen.class, intent).setup().get();
        idle(300);
        return centre;
    }

    /** 绑定手机号: the SMS code the book issued binds the phone; a short number and a wrong code are refused. */
    @Test
    public void phoneIsRegisteredWithTheIssuedSmsCode() throws Exception {
        startSignedIn("linhai", "pw2468");
        SettingChildScreen centre = userCentre();
        TextView phoneRow = centre.findViewById(R.id.bindPhoneTv);
        assertEquals(centre.getString(R.string.notbind), phoneRow.getText().toString());
        centre.findViewById(R.id.bindsPhoneView).performClick();
        BoundCellphoneScreen bind = next(centre, BoundCellphoneScreen.class);
        EditText number = bind.findViewById(R.id.boundNumber);
        EditText code = bind.findViewById(R.id.verCode);
        assertEquals("请输入手机号码|获取验证码", number.getHint() + "|" + ((TextView) bind.findViewById(R.id.getVerCode)).getText());

        number.setText("1391234567");
        bind.findViewById(R.id.getVerCode).performClick();
        assertEquals("请输入11位手机号码", notice(bind));
        number.setText("13912345678");
        bind.findViewById(R.id.getVerCode).performClick();
        assertTrue("code issued", await(() -> quote.users().smsCode("13912345678") != null, 5000));
        assertTrue(await(() -> bind.getString(R.string.checksuccess).equals(notice(bind)), 10000));
        String issued = quote.users().smsCode("13912345678");

        code.setText(String.valueOf(Integer.parseInt(issued) % 999999 + 1));
        bind.findViewById(R.id.boundConfirmBtn).performClick();
        String wrongCode = bind.getString(R.string.lottery_auth_mobile_user_code_error);
        boolean refused = await(() -> wrongCode.equals(notice(bind)), 5000);
        assertTrue("wrong code refused; last notice: " + notice(bind), refused);
        assertEquals("", quote.users().phoneOf("linhai"));

        code.setText(issued);
        bind.findViewById(R.id.boundConfirmBtn).performClick();
        assertTrue("bound", await(bind::isFinishing, 5000));
        assertEquals("13912345678", quote.users().phoneOf("linhai"));
        assertEquals("13912345678", Globe.phoneNumber);

        TextView again = userCentre().findViewById(R.id.bindPhoneTv);
        assertTrue("phone listed", await(() -> "139****5678".equals(again.getText().toString()), 5000));
    }

    /** The centre's 绑定手机号, an SMS code asked for `phone` (a ten-digit number first), the code sent back. */
    static BoundCellphoneScreen bindPhone(SettingChildScreen centre, String phone) throws Exception {
        centre.findViewById(R.id.bindsPhoneView).performClick();
        BoundCellphoneScreen bind = next(centre, BoundCellphoneScreen.class);
        EditText number = bind.findViewById(R.id.boundNumber);
        number.setText(phone.substring(1));
        bind.findViewById(R.id.getVerCode).performClick();
        assertEquals("请输入11位手机号码", notice(bind));
        number.setText(phone);
        bind.findViewById(R.id.getVerCode).performClick();
        assertTrue("code issued", await(() -> quote.users().smsCode(phone) != null, 5000));
        ((EditText) bind.findViewById(R.id.verCode)).setText(quote.users().smsCode(phone));
        bind.findViewById(R.id.boundConfirmBtn).performClick();
        return bind;
    }

    /** The last notice (toast text) the screen itself showed. */
    static String notice(WindowsManager screen) {
        Toast toast = ReflectionHelpers.getField(screen, "mToast");
        return ReflectionHelpers.getField(shadowOf(toast), "text");
    }
}
