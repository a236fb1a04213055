/*
 * Picks a random wallpaper each time the alarm broadcast arrives, and schedules or cancels that
 * repeating broadcast. onReceive reads favorite photos and favorite categories from the default
 * shared preferences and stops if both are empty or the timer is off. It then makes a weighted
 * random choice: a favorite's image URL goes straight to Picasso, while a category's cached photo
 * list is read from files/col and one photo's regular URL is loaded. A missing category file is
 * handed to RandomWallpaperTask instead. scheduleAlarm and cancelAlarm build the same broadcast
 * PendingIntent, which is what lets a cancel match an earlier schedule.
 */
package com.ixnera.piczar.others;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.ixnera.piczar.model.Photo;
import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class Alarm extends BroadcastReceiver {
    Context context;
    /**
     * Picasso keeps only a weak reference to a Target, so this static field keeps the callback
     * reachable until the image arrives; each broadcast replaces it.
     */
    static Target loader = null;
    /**
     * Holds the last category list read from disk; being static, it outlives this receiver
     * instance.
     */
    static PhotoCollection currentCollection;
    String collectionName;

    @Override
    public void onReceive(final Context context, Intent intent) {
        this.context = context;

        //read favorites and favorite categories
        ArrayList<String> fav = new ArrayList<>();
        ArrayList<String> favCat = new ArrayList<>();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // Both arrays are parsed before either loop runs, so a malformed value under either key
        // leaves both lists empty and the receiver returns below; a missing key defaults to an
        // empty array.
        try {
            fav.clear();
            favCat.clear();
            JSONArray favs = new JSONArray(settings.getString("fav", "[]"));
            JSONArray favCats = new JSONArray(settings.getString("fav_cat", "[]"));
            for (int i = 0; i < favs.length(); i++) {
                fav.add(favs.get(i).toString());
            }
            for (int i = 0; i < favCats.length(); i++) {
                favCat.add(favCats.get(i).toString());
            }
        } catch (JSONException e) {
        }

        if (fav.size() == 0 && favCat.size() == 0) {
            return;
        }

        long interval = PreferenceManager.getDefaultSharedPreferences(context).getLong("interval", AlarmManager.INTERVAL_HOUR);
        boolean timeEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("time_enabled", true);
        // Same check as scheduleAlarm: an alarm that is already scheduled keeps firing, but does
        // nothing once interval is 0 or the timer is switched off.
        if (interval == 0 || !timeEnabled) {
            return;
        }

        loader = new WallpaperCallback(Alarm.this, context);

        //favorite categories are given a weight of 30
        //favorites are given a weight of 1
        Random rnd = new Random();
        boolean cat;
        // Example: 4 favorites and 2 categories give seeds 0..63. Seeds 4..63 pick a category and
        // 0..3 pick a favorite.
        int weighted_seed = rnd.nextInt(fav.size() + favCat.size() * 30);
        if (weighted_seed >= fav.size()) {
            cat = true;
        } else {
            cat = false;
        }

        // With no favorites the favorite branch would call nextInt(0), so a category is chosen.
        if (fav.size() == 0) {
            cat = true;
        }

        if (!cat) {
            // Each stored favorite is text split on " # ", and the second field is the image URL.
            String[] img = fav.get(rnd.nextInt(fav.size())).split(" # ");
            Picasso.with(context).load(img[1]).into(loader);
        } else {
            try {
                // collectionName is set before RandomWallpaperTask receives this receiver; the
                // second " # " field names both the file under files/col and the name passed to
                // that task.
                collectionName = favCat.get(rnd.nextInt(favCat.size())).split(" # ")[1];
                File f = new File(context.getFilesDir() + "/col/" + collectionName + ".json");
                if (!f.exists()) {
                    new RandomWallpaperTask(this).execute(collectionName + ".json");
                } else {
                    currentCollection = new ObjectMapper().readValue(new File(context.getFilesDir() + "/col/" + collectionName + ".json"), PhotoCollection.class);
                    // nextInt throws on an empty image list, which leaves the wallpaper as it is.
                    int index = rnd.nextInt(currentCollection.getImages().size());
                    String url = ((Photo) currentCollection.getImages().get(index)).getRegular();
                    Picasso.with(context).load(url).into(loader);
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    public void scheduleAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, Alarm.class);
        // Request code 0 and no flags; cancelAlarm builds an equal intent with the same values, so
        // its PendingIntent matches this one.
        PendingIntent pendingAlarmIntent = PendingIntent.getBroadcast(context, 0,
                i, 0);

        long interval = PreferenceManager.getDefaultSharedPreferences(context).getLong("interval", AlarmManager.INTERVAL_HOUR);
        boolean timeEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("time_enabled", true);
        if (interval == 0 || !timeEnabled) {
            return;
        }

        // The first trigger is the current time, so onReceive runs right away and then every
        // interval milliseconds; the default interval is one hour.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, pendingAlarmIntent);
    }

    public void cancelAlarm(Context context) {
        Intent intent = new Intent(context, Alarm.class);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
    }
}
