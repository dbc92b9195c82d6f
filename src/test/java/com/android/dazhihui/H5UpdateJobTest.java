package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.android.dazhihui.h5update.H5UpdateIntentService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The H5 package update service (nothing in the program starts it, so by Intent): a first run
 * copies the web package of the assets to files/web, then takes the content stand-in's version
 * table and replaces the newer module; a second run finds nothing newer.
 */
public class H5UpdateJobTest extends AppTestBase {
    @Test
    public void copiesTheAssetsThenUpdatesTheNewerModuleOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File web = new File(app.getFilesDir(), "web");
        File news = new File(web, "news/index.html");
        run();
        assertTrue("index copied", await(() -> new File(web, "index.html").isFile(), 5000));
        assertTrue("news module updated", await(() -> read(news).contains("版本 2"), 10000));
        assertTrue("version kept", await(() -> app.getSharedPreferences("h5_update", 0).getInt("h5", 0) == 2, 5000));

        // A module changed here stays: the server's version is not newer than the one installed.
        Files.write(news.toPath(), "local".getBytes(StandardCharsets.UTF_8));
        int served = content.filesServed();
        run();
        assertTrue("version table asked again", await(() -> content.filesServed() > served, 10000));
        idle(1000);
        assertEquals("only the version table", served + 1, content.filesServed());
        assertEquals("local", read(news));
    }

    private static void run() {
        Robolectric.buildService(H5UpdateIntentService.class, new Intent()).create().startCommand(0, 1);
    }

    private static String read(File f) {
        try {
            return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
