/*
 * Toggles whether the image identified by tag is a favorite. The static
 * MainActivity.favoriteImages collection holds the in-memory state. After each change the whole
 * collection is serialized into a JSON array under the "fav" preference key, so the stored copy
 * mirrors memory. The button icon and tint flip to match the new state, and an Answers event
 * records which way it went.
 */
package com.ixnera.piczar.activity;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

import com.ixnera.piczar.R;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import org.json.JSONArray;

class FavoriteClickListener implements View.OnClickListener {

    final FavImagePreview preview;
    final String tag;
    final FloatingActionButton favButton;
    final SharedPreferences.Editor editor;
    final Toast toast;

    FavoriteClickListener(FavImagePreview preview, String tag, FloatingActionButton favButton, SharedPreferences.Editor editor, Toast toast) {
        this.preview = preview;
        this.tag = tag;
        this.favButton = favButton;
        this.editor = editor;
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {

        // Both branches follow the same order: update memory, then the button, then persist.
        // Because of that order, the JSON written already includes the change.
        if (MainActivity.favoriteImages.contains(tag)) {
            Answers.getInstance().logCustom(new CustomEvent("FAV_BUTTON").putCustomAttribute("FAV_REMOVE", "TRUE"));
            MainActivity.favoriteImages.remove(tag);
            favButton.setImageResource(R.drawable.ic_add);
            favButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff80cbc4")));
            editor.putString("fav", new JSONArray(MainActivity.favoriteImages).toString());
            // commit writes synchronously, so the preference is saved before the toast appears.
            editor.commit();
            toast.setText("Removed from Favorites");
            toast.show();
        } else {
            Answers.getInstance().logCustom(new CustomEvent("FAV_BUTTON").putCustomAttribute("FAV_ADDED", "TRUE"));
            MainActivity.favoriteImages.add(tag);
            favButton.setImageResource(R.drawable.ic_favorite);
            favButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4081")));
            editor.putString("fav", new JSONArray(MainActivity.favoriteImages).toString());
            editor.commit();
            toast.setText("Added to Favorites");
            toast.show();
        }
    }
}
