package com.android.dazhihui;

import static org.junit.Assert.assertTrue;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.InitScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The other version's start (view.InitScreen) and the legacy market screens it leads to. */
public class LegacyMarketJobTest extends AppTestBase {

    @Test
    public void otherStartSignsInAndGoesOnToItsBulletinWithItsMenusFilled() throws Exception {
        // the start goes on only once its VIP login (2936) is answered
        for (String user : new String[] {"10086021", "10086022"}) {
            pointAtStandIns();
            RmsAdapter rms = RmsAdapter.get();
            rms.put("key_lottery", 1);
            rms.put("FIRST_WARN", 1);
            rms.put("USER_ID", user);
            rms.close();
            Globe.MainMenuIndex.clear();
            InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
            BulletScreen bulletin = next(init, BulletScreen.class);
            assertTrue(Globe.MainMenuIndex.size() > 0);
            bulletin.finish();
            init.finish();
        }
    }
}
