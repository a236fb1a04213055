/*
 * Sets a random wallpaper from a named collection for an Alarm. The background step refreshes that
 * collection's cache through UnsplashCache. The main-thread step reads col/<name>.json into the
 * shared Alarm.currentCollection, picks one photo uniformly at random and has Picasso load its
 * full-size URL into Alarm.loader. If the download fails, nothing further happens.
 * currentCollection is set to null first, so a failed read leaves it null rather than holding the
 * previous collection.
 */
package com.ixnera.piczar.others;

import android.os.AsyncTask;

import com.squareup.picasso.Picasso;
import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.json.JSONException;

class RandomWallpaperTask extends AsyncTask<String, Void, Integer> {

    final Alarm owner;

    RandomWallpaperTask(Alarm o) {
        owner = o;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return downloadCollection(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        showRandomImage(result);
    }

    protected Integer downloadCollection(String... params) {
        try {
            new UnsplashCache(owner.context).cacheCollection(owner.collectionName, true);
        } catch (IOException | JSONException e) {
            return 0;
        }
        return 1;
    }

    protected void showRandomImage(Integer result) {
        if (result == 1) {
            ObjectMapper mapper = new ObjectMapper();
            Alarm.currentCollection = null;
            try {
                // For a collection named "nature" this reads files/col/nature.json from the app's
                // files directory.
                Alarm.currentCollection = mapper.readValue(new File(owner.context.getFilesDir() + "/col/" + owner.collectionName + ".json"), PhotoCollection.class);
                // nextInt throws on an empty image list, which leaves the wallpaper as it is.
                String selectedUrl = Alarm.currentCollection.getImages().get(new Random().nextInt(Alarm.currentCollection.getImages().size())).getFull();
                Picasso.with(owner.context).load(selectedUrl).into(Alarm.loader);
            } catch (IOException | IllegalArgumentException ignored) {
            }
        }
    }
}
