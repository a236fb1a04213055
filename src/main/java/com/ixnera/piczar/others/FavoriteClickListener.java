/*
 * Toggles the current image in the app-wide favorites list when the button is tapped. The image
 * key is checked against MainActivity's shared favoriteImages collection, and the button's icon
 * and tint switch to the new state. The whole list is then written to preferences as a JSON array
 * under "fav", and the reused toast reports the change.
 */
package com.ixnera.piczar.others;

import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Toast;

import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import org.json.JSONArray;

class FavoriteClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;
    final String imageKey;
    final FloatingActionButton fab;
    final SharedPreferences.Editor editor;
    final Toast toast;

    FavoriteClickListener(ImagePreviewFragment fragment, String imageKey, FloatingActionButton fab, SharedPreferences.Editor editor, Toast toast) {
        this.fragment = fragment;
        this.imageKey = imageKey;
        this.fab = fab;
        this.editor = editor;
        this.toast = toast;
    }

    @Override
    public void onClick(View v) {

        // The key is the four URLs joined by " # " as built in the fragment, so any code that
        // reads favorites must build it the same way to match.
        if (MainActivity.favoriteImages.contains(imageKey)) {
            Answers.getInstance().logCustom(new CustomEvent("FAV_BUTTON").putCustomAttribute("FAV_REMOVE", "TRUE"));
            MainActivity.favoriteImages.remove(imageKey);
            fab.setImageResource(R.drawable.ic_add);
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff80cbc4")));
            // The full list is serialized on every change and replaces the previous value; for
            // example, two keys give a JSON array of two strings.
            editor.putString("fav", new JSONArray(MainActivity.favoriteImages).toString());
            // commit writes synchronously, so the preference is stored before the toast appears.
            editor.commit();
            // Reusing one Toast lets quick repeated taps replace the message instead of queuing
            // new toasts.
            toast.setText("Removed from Favorites");
            toast.show();
        } else {
            Answers.getInstance().logCustom(new CustomEvent("FAV_BUTTON").putCustomAttribute("FAV_ADDED", "TRUE"));
            MainActivity.favoriteImages.add(imageKey);
            fab.setImageResource(R.drawable.ic_favorite);
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4081")));
            editor.putString("fav", new JSONArray(MainActivity.favoriteImages).toString());
            editor.commit();
            toast.setText("Added to Favorites");
            toast.show();
        }
    }
}
