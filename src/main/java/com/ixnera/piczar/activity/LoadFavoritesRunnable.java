/*
 * Rebuilds MainActivity's static favorite lists from the JSON arrays stored under "fav" and
 * "fav_cat"; MainActivity runs it on a new thread in onCreate.
 */
package com.ixnera.piczar.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

class LoadFavoritesRunnable implements Runnable {
    final MainActivity activity;

    LoadFavoritesRunnable(MainActivity mainActivity){
        this.activity=mainActivity;
    }

    @Override
    public void run() {
        //load favorite images
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        JSONArray array;
        try {
            // Both lists are cleared before parsing, so repeated runs do not duplicate entries; a
            // missing key reads as "[]" and gives an empty list.
            MainActivity.favoriteImages.clear();
            MainActivity.favoriteCollections.clear();
            array = new JSONArray(preferences.getString("fav", "[]"));
            JSONArray categoryArray = new JSONArray(preferences.getString("fav_cat", "[]"));
            // Each element is stored through toString, so ["a", 5] yields "a" and "5"; a
            // JSONException ends the copying and keeps whatever was already added.
            for (int i = 0; i < array.length(); i++) {
                MainActivity.favoriteImages.add(array.get(i).toString());
            }

            for (int i = 0; i < categoryArray.length(); i++) {
                MainActivity.favoriteCollections.add(categoryArray.get(i).toString());
            }
        } catch (JSONException puke) {
        }
    }
}
