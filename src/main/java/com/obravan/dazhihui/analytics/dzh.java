/*
 * Start-up activity that records the app version and debug flag in Globe, turns the launch intent
 * into Globe flags for the lottery, cloud trade or financial screens, and then starts
 * NewInitScreen and finishes itself. On a start where no earlier shortcut attempt is stored, it
 * asks the launcher's favorites provider whether a shortcut already exists and broadcasts a
 * request to create one if not. The provider is found by scanning installed packages for a content
 * provider whose read or write permission mentions READ_SETTINGS or WRITE_SETTINGS.
 */
package com.obravan.dazhihui.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.android.dazhihui.Globe;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.screen.NewInitScreen;
import com.obravan.dazhihui.R;
import com.tracker.lifecycle.ActivityLifecycleTracker;

import java.util.List;

public class dzh extends Activity {
    private final String installShortcutAction;
    private final String createShortcutAction;
    private final String lotteryAction;
    private final String cloudTradeAction;
    private final String financialAction;

    public dzh() {
        // Broadcast action that launchers listen for to add a home-screen shortcut.
        this.installShortcutAction = "com.android.launcher.action.INSTALL_SHORTCUT";
        this.createShortcutAction = "android.intent.action.CREATE_SHORTCUT";
        this.lotteryAction = "com.dazhihui.android.START_LOTTERY";
        this.cloudTradeAction = "com.dazhihui.android.START_CLOUD_TRADE";
        this.financialAction = "com.dazhihui.android.START_FINANCIAL";
    }

    /**
     * The shortcut launches a MAIN/LAUNCHER intent carrying the shortcut name in the tName extra,
     * which onCreate reads back to decide whether to open the lottery screen.
     */
    private void createShortcut(String shortcutName) {
        Intent shortCutIntent = new Intent(this.installShortcutAction);
        shortCutIntent.putExtra("android.intent.extra.shortcut.NAME", shortcutName);
        // Asks the launcher not to add a second shortcut with the same name.
        shortCutIntent.putExtra("duplicate", false);
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.putExtra("tName", shortcutName);
        intent.setClassName("com.obravan.dazhihui", "com.obravan.dazhihui.dzh.dzh");
        // NEW_TASK is required because the launcher starts the intent from outside this app's
        // tasks.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shortCutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
        shortCutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this, R.drawable.icon));
        sendBroadcast(shortCutIntent);
    }

    // Finds the authority of an installed content provider whose read or write permission contains the given text.
    private String findProviderAuthority(Context context, String permission) {
        // Null text matches nothing; otherwise the first provider in package order wins, its read
        // permission checked before its write permission, e.g. "READ_SETTINGS" matches
        // "com.android.launcher.permission.READ_SETTINGS".
        if (permission == null) {
            return null;
        }
        List<PackageInfo> packs = null;
        try {
            // 8 = PackageManager.GET_PROVIDERS
            packs = context.getPackageManager().getInstalledPackages(8);
        } catch (Exception e) {
            // A failing package query leaves packs null, so the method returns null rather than
            // throwing.
            e.printStackTrace();
        }
        if (packs == null) {
            return null;
        }
        for (PackageInfo pi : packs) {
            ProviderInfo[] providers = pi.providers;
            if (providers != null) {
                for (ProviderInfo info : pi.providers) {
                    if (info.readPermission != null && info.readPermission.contains(permission)) {
                        return info.authority;
                    }
                    if (info.writePermission != null && info.writePermission.contains(permission)) {
                        return info.authority;
                    }
                }
            }
        }
        return null;
    }

    // Assumes the shortcut exists when the launcher provider cannot be found or queried.
    public boolean hasFavoriteShortcut(Context context, String shortcutName) {
        Cursor cursor = null;
        try {
            // WRITE_SETTINGS is tried only when no provider mentions READ_SETTINGS.
            String AUTHORITY = findProviderAuthority(context, "READ_SETTINGS");
            if (AUTHORITY == null) {
                AUTHORITY = findProviderAuthority(context, "WRITE_SETTINGS");
            }
            if (AUTHORITY == null) {
                return true;
            }
            // Looks for favorites rows whose title equals the name exactly; the notify=true
            // parameter is simply part of the URI handed to the provider.
            cursor = context.getContentResolver().query(Uri.parse("content://" + AUTHORITY + "/favorites?notify=true"), null, "title=?", new String[]{shortcutName}, null);
            if (cursor == null) {
                // A null cursor counts as no shortcut, unlike a missing provider or an exception,
                // which both count as present and so block creation.
                return false;
            } else if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            return true;
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the cursor before propagating.
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
    }

    @Override
    public void onAttachedToWindow() {
        // Below API 14 the window type becomes TYPE_KEYGUARD before the normal attach; newer
        // versions keep the default type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityLifecycleTracker.register(this);
        super.onCreate(savedInstanceState);
        ActivityLifecycleTracker.setEnabled(true);
        // All three flags are cleared first so values from an earlier launch in the same process
        // do not carry over; only the intent checks below set them again.
        Globe.mIsGoToLottery = false;
        Globe.mIsGotoCloud = false;
        Globe.mIsGotoFinancialStreet = false;
        PackageManager pm = getPackageManager();
        try {
            // Flag 0 asks for no extra package details; only the version name is read here.
            PackageInfo pia = pm.getPackageInfo(getPackageName(), 0);
            Globe.version = pia.versionName;
            if (Globe.version == null || Globe.version.length() <= 0) {
                Globe.version = "";
            }
            // Globe.debug follows the debuggable flag of the installed app, e.g. true for a debug
            // build.
            if ((pm.getApplicationInfo(getPackageName(), 0).flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                Globe.debug = true;
            } else {
                Globe.debug = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, Globe.version and Globe.debug keep whatever values they
            // had.
            e.printStackTrace();
        }
        if (Globe.version == "") {
            Globe.version = getResources().getString(R.string.versionName);
        }
        RmsAdapter rms = RmsAdapter.get();
        // 0 means no shortcut attempt has been stored yet; the value is set to 1 at the end of
        // every start, so the shortcut check below runs only while it is still 0.
        int createShortcut = rms.getInt("hascreateshortcut");
        rms.close();
        // key_lottery 0 marks a first run, so the initial values for CONNCET_SUCCESS and
        // FIRST_WARN are written only once, together with key_lottery 1.
        if (rms.getInt("key_lottery") == 0) {
            rms.put("key_lottery", 1);
            rms.put("CONNCET_SUCCESS", 1);
            rms.put("FIRST_WARN", 0);
        }
        rms.close();
        Intent intent = getIntent();
        String name = intent.getStringExtra("tName");
        // Only a tName equal to the lottery shortcut name turns the lottery flag on; a missing
        // extra leaves it off.
        if (name == null || !name.equals(getResources().getString(R.string.lottery_shortcut_name))) {
            Globe.mIsGoToLottery = false;
        } else {
            Globe.mIsGoToLottery = true;
        }
        // The action is checked after tName and can only set flags, e.g. an intent with action
        // START_CLOUD_TRADE and no tName leaves the lottery flag false and sets mIsGotoCloud.
        if (!(intent == null || intent.getAction() == null)) {
            if (intent.getAction().equals("com.dazhihui.android.START_LOTTERY")) {
                Globe.mIsGoToLottery = true;
            } else if (intent.getAction().equals("com.dazhihui.android.START_CLOUD_TRADE")) {
                Globe.mIsGotoCloud = true;
            } else if (intent.getAction().equals("com.dazhihui.android.START_FINANCIAL")) {
                Globe.mIsGotoFinancialStreet = true;
            }
        }
        Intent launchIntent = new Intent();
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // hasFavoriteShortcut returns true when the launcher provider cannot be found or queried,
        // so in that case no shortcut is requested.
        if (createShortcut == 0) {
            if (!hasFavoriteShortcut(this, getResources().getString(R.string.app_name))) {
                createShortcut(getResources().getString(R.string.stock_shortcut_name));
            }
        }
        // NewInitScreen is targeted explicitly; the MAIN action and LAUNCHER category set above
        // stay on the intent.
        launchIntent.setClass(this, NewInitScreen.class);
        startActivity(launchIntent);
        // Stored whether or not a shortcut was created, so every later start skips the provider
        // lookup.
        rms.put("hascreateshortcut", 1);
        rms.close();
        // Finishing removes this activity, so going back from NewInitScreen does not return to it.
        finish();
    }
}
