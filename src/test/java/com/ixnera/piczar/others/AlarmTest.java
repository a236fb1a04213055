package com.ixnera.piczar.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import com.ixnera.piczar.AppTestBase;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;

public class AlarmTest extends AppTestBase {

    private static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(app())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    /** Schedules the alarm as the interval picker does, then lets the system fire it. */
    private static void fireAlarm(String fav, String favCat, boolean enabled) throws PendingIntent.CanceledException {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("fav", fav).putString("fav_cat", favCat)
                .putLong("interval", 3600000).putBoolean("time_enabled", true).apply();
        new Alarm().scheduleAlarm(app());
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("time_enabled", enabled).apply();
        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();
    }

    private String image(String id, String size) {
        return server.baseUrl() + "/images/" + id + "/" + size + ".png";
    }

    /** Job 25: the fired alarm sets the favourite image as the wallpaper. */
    @Test
    public void job25_alarmSetsTheFavouriteImageAsWallpaper() throws Exception {
        String key = image("p11", "200x150") + " # " + image("p11", "100x75") + " # " + image("p11", "40x30") + " # " + image("p11", "20x15");
        fireAlarm(new JSONArray().put(key).toString(), "[]", true);
        waitFor(() -> wallpaper() != null, "wallpaper set");
        assertEquals(100, wallpaper().getWidth());
    }

    /** Job 25: with a favourite collection only, it downloads the collection and sets one of its photos. */
    @Test
    public void alarmDownloadsAFavouriteCollectionThenUsesItsFile() throws Exception {
        String collection = "City Lights # 3 # " + image("p05", "100x75") + " # 9 photos # by Leo Tanaka";
        fireAlarm("[]", new JSONArray().put(collection).toString(), true);
        waitFor(() -> wallpaper() != null, "wallpaper from the downloaded collection");
        assertEquals(200, wallpaper().getWidth());
        assertTrue(new File(app().getFilesDir(), "col/3.json").exists());

        // the cached file is read, and its photo's regular size is used
        fireAlarm("[]", new JSONArray().put(collection).toString(), true);
        waitFor(() -> wallpaper().getWidth() == 100, "wallpaper from the cached collection");
    }

    /** Job 25: a favourite collection without photos leaves the wallpaper, downloaded or cached. */
    @Test
    public void alarmLeavesTheWallpaperForAnEmptyCollection() throws Exception {
        Alarm.currentCollection = null;
        String drafts = new JSONArray().put("Drafts # 5 # " + image("p01", "100x75") + " # 0 photos # by Tom Reyes").toString();
        fireAlarm("[]", drafts, true);
        waitFor(() -> Alarm.currentCollection != null, "empty collection downloaded");
        fireAlarm("[]", drafts, true);
        assertTrue(Alarm.currentCollection.getImages().isEmpty());
        assertNull(wallpaper());
    }

    /** Job 25: with no favourites, or with the timer disabled, the wallpaper stays. */
    @Test
    public void alarmDoesNothingWithoutFavouritesOrWhenDisabled() throws Exception {
        Alarm.loader = null;
        fireAlarm("[]", "[]", true);
        assertNull(Alarm.loader);
        String key = image("p11", "200x150") + " # " + image("p11", "100x75") + " # x # y";
        fireAlarm(new JSONArray().put(key).toString(), "[]", false);
        assertNull(Alarm.loader);
        assertNull(wallpaper());
    }
}
