/*
 * Robolectric tests for the main screen start MainActivity through the shared test base and act
 * through the toolbar menu, its dialogs or the tabs. They check the results in the default shared
 * preferences, the files directory, started intents, scheduled alarms and toasts. The menu helper
 * idles after each action, so dialogs and queued work are in place before assertions read the
 * latest dialog or press its buttons. Preference keys such as "run", "HD", "slow_connection",
 * "interval", "time_enabled" and "last_refresh" carry state from one start of the activity to the
 * next.
 */
package com.ixnera.piczar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.others.MainFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /** Job 1: the start screen. */
    @Test
    public void job01_startShowsTabsNoticesAndCountsTheRun() {
        // The run counter starts at 4 and one favourite entry with four " # " parts is stored, so
        // the start should raise the count to 5 and load one favourite.
        PreferenceManager.getDefaultSharedPreferences(app())
                .edit().putLong("run", 4).putString("fav", "[\"a # b # c # d\"]").apply();
        MainActivity activity = startMain();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        // The seven titles are checked in tab order; at start the selected tab is index 1, Latest.
        String[] titles = {"Collections", "Latest", "Curated", "Popular", "Favorites", "Favorite Collections", "Search"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNotNull(activity.getSupportActionBar());
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The first start shows two dialogs: the auto-refresh notice first and the changelog
        // second.
        assertEquals(2, dialogs.size());
        assertTrue(((MaterialDialog) dialogs.get(0)).getContentView().getText().toString().startsWith("Auto refresh is disabled"));
        assertEquals("Changelog - v2.0.0", ((MaterialDialog) dialogs.get(1)).getTitleView().getText().toString());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(activity).getLong("run", 0));
        waitFor(() -> MainActivity.favoriteImages.size() == 1, "favourites loaded");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(MainActivity.interstitialAd.isLoaded());
        // A second start raises the run counter to 6, but the shown-dialog count stays at two, so
        // neither dialog appears again.
        startMain();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(6, prefs().getLong("run", 0));
    }

    private static void clickMenu(MainActivity activity, int id) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // performIdentifierAction runs the same handler as a menu tap; idle then lets the main
        // looper process what that handler posted.
        toolbar.getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static MenuItem menuItem(MainActivity activity, int id) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    /**
     * Reads the text of the most recent dialog.
     */
    private static String content() {
        return dialog().getContentView().getText().toString();
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app());
    }

    /** Job 20: the about dialog's buttons open their pages; Disclaimer shows its text. */
    @Test
    public void job20_aboutDialogButtonsOpenPagesAndTheDisclaimer() {
        MainActivity activity = startMain();
        clickMenu(activity, R.id.action_about);
        MaterialDialog about = dialog();
        // Buttons and expected pages are paired by index; each click must start an ACTION_VIEW
        // intent for that page.
        int[] buttons = {R.id.fb, R.id.gplus, R.id.li, R.id.moreApps};
        String[] pages = {"https://facebook.example/wallpapers", "https://plus.example/wallpapers",
                "https://linkedin.example/wallpapers", "https://store.example/developer"};
        for (int i = 0; i < buttons.length; i++) {
            about.getCustomView().findViewById(buttons[i]).performClick();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
        }
        about.getCustomView().findViewById(R.id.disclaimer).performClick();
        assertEquals("Disclaimer", dialog().getTitleView().getText().toString());
        assertEquals(activity.getString(R.string.disclaimer), content());
    }

    /** Job 21: refresh deletes the cached lists and col/, then rebuilds and downloads the tabs. */
    @Test
    public void job21_refreshDeletesTheCacheAndReloadsTheTabs() throws Exception {
        MainActivity activity = startMain();
        MainFragment before = page(activity, MainFragment.class, 1);
        GridView oldGrid = before.gridView;
        // The first load must finish before the refresh so that there is a grid and a cache for
        // the refresh to replace.
        waitFor(() -> oldGrid.getAdapter() != null, "first load");
        File col = new File(activity.getFilesDir(), "col");
        col.mkdirs();
        // A file inside col/ checks that refresh deletes the folder together with its contents,
        // not only an empty folder.
        new File(col, "1.json").createNewFile();

        clickMenu(activity, R.id.action_refresh);
        assertFalse(col.exists());
        // last_refresh must be set to the time of the refresh; the one-minute margin allows for
        // the test's own run time.
        assertTrue(System.currentTimeMillis() - prefs().getLong("last_refresh", 0) < 60000);
        MainFragment after = page(activity, MainFragment.class, 1);
        // Refresh rebuilds the tab's fragment, so the new page holds a different GridView.
        assertNotSame(oldGrid, after.gridView);
        waitFor(() -> after.gridView.getAdapter() != null && new File(activity.getFilesDir(), "latest.json").exists(), "reload");
        // 30 cells is the first page of Latest, downloaded again.
        assertEquals(30, after.gridView.getAdapter().getCount());
    }

    /** Job 21: offline, or within 15 minutes of the last refresh, nothing is deleted. */
    @Test
    public void refreshOfflineOrTooSoonOnlyExplains() {
        MainActivity activity = startMain();
        // latest.json must exist first, so that the check after both refusals shows it was not
        // deleted.
        waitFor(() -> new File(activity.getFilesDir(), "latest.json").exists(), "first load");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        clickMenu(activity, R.id.action_refresh);
        assertEquals("No Internet Connection", content());

        shadowOf(cm).setActiveNetworkInfo(online);
        // 570000 ms is 9.5 minutes ago, inside the 15-minute window; the 5.5 minutes left appear
        // as 5 in the message.
        prefs().edit().putLong("last_refresh", System.currentTimeMillis() - 570000).apply();
        clickMenu(activity, R.id.action_refresh);
        assertEquals("Just updated. Please try after 5 minutes.", content());
        assertTrue(new File(activity.getFilesDir(), "latest.json").exists());
    }

    /** Job 22: "Rate us" opens the store app, or the web page when no store app is installed. */
    @Test
    public void job22_rateUsOpensTheStoreOrItsWebPage() throws Exception {
        MainActivity activity = startMain();
        // With activity checking on, an intent that no installed app resolves fails to start, so
        // the store URL falls back to the web page until a market viewer is installed.
        shadowOf(app()).checkActivities(true);
        installViewer("com.example.browser", "http");
        clickMenu(activity, R.id.action_rate_us);
        assertEquals("http://play.google.com/store/apps/details?id=com.ixnera.piczar", shadowOf(activity).getNextStartedActivity().getDataString());
        // Once a handler for market: links is installed, the same menu item opens the store link.
        installViewer("com.example.store", "market");
        clickMenu(activity, R.id.action_rate_us);
        assertEquals("market://details?id=com.ixnera.piczar", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    /** Job 23: HD asks first, slow connection turns on at once; both persist and show as checked. */
    @Test
    public void job23_hdAndSlowConnectionToggles() {
        MainActivity activity = startMain();
        clickMenu(activity, R.id.action_hd);
        // HD shows a warning and leaves the preference off until the positive button is pressed.
        assertEquals("Loading HD images might consume a lot of data and bandwidth.", content());
        assertFalse(prefs().getBoolean("HD", false));
        press(DialogAction.POSITIVE);
        assertTrue(prefs().getBoolean("HD", false));
        assertTrue(menuItem(activity, R.id.action_hd).isChecked());

        // The click itself switches slow connection on; its dialog only informs.
        clickMenu(activity, R.id.slow_connection);
        assertEquals("Enabling this option will load low quality images for preview purpose.", content());
        assertTrue(prefs().getBoolean("slow_connection", false));

        // A new start reads both preferences back into the checked state of the menu items.
        MainActivity again = startMain();
        assertTrue(menuItem(again, R.id.action_hd).isChecked());
        assertTrue(menuItem(again, R.id.slow_connection).isChecked());
        // Turning either option off needs no confirmation: both preferences are false straight
        // after the clicks.
        clickMenu(again, R.id.action_hd);
        clickMenu(again, R.id.slow_connection);
        assertFalse(prefs().getBoolean("HD", true));
        assertFalse(prefs().getBoolean("slow_connection", true));
        assertFalse(menuItem(again, R.id.action_hd).isChecked());
    }

    /**
     * Picks a position in the interval list and confirms it; the title check makes sure the
     * picker, not some other dialog, is open.
     */
    private static void choose(int position) {
        MaterialDialog picker = dialog();
        assertEquals("Choose an interval", picker.getTitleView().getText().toString());
        picker.setSelectedIndex(position);
        press(DialogAction.POSITIVE);
    }

    /** Job 24: intro, then the interval picker schedules the alarm; "Disable" cancels it. */
    @Test
    public void job24_autoWallpaperIntervalSchedulesAndCancelsTheAlarm() {
        MainActivity activity = startMain();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // On first use the intro dialog comes before the picker.
        clickMenu(activity, R.id.action_timed);
        assertTrue(content().startsWith("This features automatically sets a new wallpaper"));
        press(DialogAction.POSITIVE);
        // The picker has six entries and, while no interval is stored, preselects the last one,
        // which is the disable entry.
        assertEquals(5, dialog().getSelectedIndex());
        assertEquals(6, dialog().getItems().size());
        // Position 1 is one hour: 3600000 ms is stored, and the alarm repeats at that interval as
        // an RTC_WAKEUP alarm.
        choose(1);
        assertEquals(3600000, prefs().getLong("interval", 0));
        assertTrue(prefs().getBoolean("time_enabled", false));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(3600000, alarm.getIntervalMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // With no favourite image or collection stored, a notice follows the scheduling.
        assertTrue(content().startsWith("No favorite image or collection found."));

        // Once an interval is stored, the menu opens the picker directly with position 1
        // preselected.
        clickMenu(activity, R.id.action_timed);
        assertEquals(1, dialog().getSelectedIndex());
        // Position 5 disables the feature: interval becomes 0, time_enabled becomes false and no
        // alarm remains scheduled.
        choose(5);
        assertEquals(0, prefs().getLong("interval", -1));
        assertFalse(prefs().getBoolean("time_enabled", true));
        assertNull(alarms.getNextScheduledAlarm());
    }

    /** Job 24: every interval chosen from either picker is preselected when the menu opens it again. */
    @Test
    public void intervalPositionsAndPreselectionAgree() {
        MainActivity activity = startMain();
        // Positions 0 to 4 map to 30 minutes and 1, 6, 12 and 24 hours, in milliseconds.
        long[] intervals = {1800000, 3600000, 21600000, 43200000, 86400000};
        for (int position = 0; position < intervals.length; position++) {
            clickMenu(activity, R.id.action_timed);
            // The intro appears only on the first pass, while no interval has been chosen yet.
            if (position == 0) {
                press(DialogAction.POSITIVE);
            }
            choose(position);
            assertEquals(intervals[position], prefs().getLong("interval", 0));
            clickMenu(activity, R.id.action_timed);
            assertEquals(position, dialog().getSelectedIndex());
            // NEGATIVE closes the reopened picker so that the next pass starts again from the
            // menu.
            press(DialogAction.NEGATIVE);
        }
    }

    /** Job 15: a denied request answered to the main screen says so. */
    @Test
    public void mainScreenReportsADeniedPermission() {
        MainActivity activity = startMain();
        // Calls the permission-result callback directly with request code 1 and a denial; no real
        // request is made.
        activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
    }
}
