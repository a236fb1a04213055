/*
 * Loads a photo collection for CategoryActivity in two stages. doInBackground caches the
 * activity's collection through UnsplashCache off the main thread and reports 1 or 0.
 * onPostExecute then reads the cached JSON file back with Jackson on the main thread and installs
 * a grid adapter. AsyncTask runs these in order, so the file is written before it is read, and
 * both outcomes hide the loading spinner.
 */
package com.ixnera.piczar.activity;

import android.os.AsyncTask;
import android.view.View;

import com.ixnera.piczar.model.PhotoCollection;
import com.ixnera.piczar.others.ImageGridAdapter;
import com.ixnera.piczar.others.UnsplashCache;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

class CategoryLoadTask extends AsyncTask<String, Void, Integer> {

    final CategoryActivity activity;

    CategoryLoadTask(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(String... params) {
        try {
            // The params varargs are not read, since the collection id comes from the activity. An
            // IOException or JSONException maps to result 0.
            new UnsplashCache(activity).cacheCollection(activity.collectionId, true);
        } catch (IOException | JSONException e) {
            return 0;
        }
        return 1;
    }

    @Override
    protected void onPostExecute(Integer result) {
        if(result==1) {
            activity.loadingProgress.setVisibility(View.GONE);
            ObjectMapper mapper = new ObjectMapper();
            PhotoCollection photoCollection;
            try {
                // Reads filesDir/col/<collectionId>.json, for example filesDir/col/abc.json for id
                // abc. A missing or malformed file lands in the catch, shows the toast and sets no
                // adapter.
                photoCollection = mapper.readValue(new File(activity.getFilesDir() + "/col/" + activity.collectionId+".json"), PhotoCollection.class);
            } catch (IOException ioException) {
                ioException.printStackTrace();
                MainActivity.toast.setText("Check your connection");
                MainActivity.toast.show();
                return;
            }
            activity.gridView.setAdapter(new ImageGridAdapter(activity,photoCollection,activity.photosUrl, activity.loadMoreProgress,false));
        }else{
            activity.loadingProgress.setVisibility(View.GONE);
            MainActivity.toast.setText("Check your connection");
            MainActivity.toast.show();
        }
    }
}
