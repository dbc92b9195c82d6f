package com.android.dazhihui;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obravan.dazhihui.R;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.xmlpull.v1.XmlPullParser;

/**
 * Every layout under src/main/res/layout inflates with LayoutInflater in a screen of the app (a
 * WindowsManager, which the app's custom views take their context as), under the application's
 * theme or the AppCompat theme the manifest gives the activities that use the design library. A
 * view that needs one particular screen as its context (SlideableFrame: NewMainScreen) is inflated
 * in that screen. Only a layout whose custom view class the pom excludes from the build is skipped,
 * and is printed as such.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutInflationTest {
    /** A bare screen of the app: its own start-up, no content of its own. */
    public static class Host extends WindowsManager {
        @Override
        public void init() {
        }
    }

    private static final Pattern CAST_TO = Pattern.compile("cannot be cast to class (\\S+)");

    @Test
    public void everyLayoutInflates() throws Exception {
        Activity light = Robolectric.buildActivity(Host.class).setup().get();
        ActivityController<Host> compatController = Robolectric.buildActivity(Host.class);
        compatController.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        Activity compat = compatController.setup().get();
        String pom = new String(Files.readAllBytes(Paths.get("pom.xml")), StandardCharsets.UTF_8);
        List<String> failed = new ArrayList<>();
        int count = 0;
        for (Field field : R.layout.class.getFields()) {
            if (!new File("src/main/res/layout", field.getName() + ".xml").isFile()) {
                continue;
            }
            count++;
            int id = field.getInt(null);
            Throwable error = inflate(light, id);
            if (error != null) {
                Matcher screen = CAST_TO.matcher(String.valueOf(error.getMessage()));
                if (error instanceof ClassCastException && screen.find()) {
                    Class<?> type = Class.forName(screen.group(1));
                    if (Activity.class.isAssignableFrom(type)) {
                        error = inflate((Activity) Robolectric.buildActivity(type.asSubclass(Activity.class)).get(), id);
                    }
                } else {
                    error = inflate(compat, id) == null ? null : error;
                }
            }
            if (error instanceof ClassNotFoundException
                    && pom.contains("<exclude>" + error.getMessage().replace('.', '/') + ".java</exclude>")) {
                System.out.println("skipped layout " + field.getName() + ": " + error.getMessage() + " is excluded from the build");
            } else if (error != null) {
                failed.add(field.getName() + ": " + error);
            }
        }
        System.out.println("layouts: " + count + ", not inflating: " + failed.size());
        assertTrue(count > 0);
        assertTrue(failed.size() + " layouts do not inflate:\n" + String.join("\n", failed), failed.isEmpty());
    }

    /** Null when the layout inflates, else the root cause of the failure. */
    private static Throwable inflate(Activity screen, int id) {
        try (XmlResourceParser parser = screen.getResources().getLayout(id)) {
            int event;
            while ((event = parser.next()) != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT) {
            }
            LayoutInflater.from(screen).inflate(id, new FrameLayout(screen), "merge".equals(parser.getName()));
            return null;
        } catch (Throwable e) {
            Throwable cause = e;
            while (cause.getCause() != null && cause.getCause() != cause) {
                cause = cause.getCause();
            }
            return cause;
        }
    }
}
