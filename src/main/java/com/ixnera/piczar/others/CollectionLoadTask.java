/*
 * Downloads the featured collections in the background through UnsplashCache, then switches to the
 * main thread. There it reads collection.json back, parses each collection into a CategoryItem,
 * adds these to the fragment's items and sets a fresh adapter. The background result is 1 on
 * success and 0 on IOException or JSONException. A result of 0 hides the progress bar and shows a
 * connection message through MainActivity.toast. The fragment's recyclerView and progressBar
 * fields must already be set when onPostExecute runs.
 */
package com.ixnera.piczar.others;

import android.os.AsyncTask;
import android.view.View;

import com.ixnera.piczar.activity.MainActivity;

import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectionLoadTask extends AsyncTask<String, Void, Integer> {

    final CollectionFragment fragment;

    CollectionLoadTask(CollectionFragment f) {
        fragment = f;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return downloadCollection(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        populateCollection(result);
    }

    protected Integer downloadCollection(String... params) {
        try {
            // Success means only that this call returned; the file it writes is read back in
            // populateCollection on the main thread.
            new UnsplashCache(fragment.getContext()).cacheFeaturedCollections(true);
        } catch (IOException e) {
            return 0;
        } catch (JSONException e) {
            return 0;
        }
        return 1;
    }

    protected void populateCollection(Integer result) {
        // The Integer result is unboxed for the comparison; downloadCollection only returns 0 or
        // 1.
        if (result == 1) {
            try {
                FileInputStream fis = new FileInputStream(fragment.getContext().getFilesDir() + "/collection.json");
                String response = CollectionFragment.readStream(fis);
                fis.close();

                JSONArray collections = new JSONArray(response);
                for(int i=0;i<collections.length();i++) {
                    JSONObject collection = collections.getJSONObject(i);

                    String id = collection.getString("id");
                    String category = collection.getString("title");
                    String count = collection.getString("total_photos") + " photos";
                    String user = "by " + collection.getJSONObject("user").getString("name");
                    String cover = collection.getJSONObject("cover_photo").getJSONObject("urls").getString("regular").replace("\\u0026", "&");
                    // Appended to the fragment's list, which is empty here because the fragment
                    // fills it only when the file already existed.
                    fragment.items.add(new CategoryItem(cover, id, count, category, user));
                }
                // A new adapter is set rather than notifying the old one, so the list is redrawn
                // from the full items list.
                CategoryAdapter adapter = new CategoryAdapter(fragment.items, fragment.getContext());
                fragment.recyclerView.setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Hidden even when parsing failed, so the spinner never stays up after a successful
            // download.
            fragment.progressBar.setVisibility(View.GONE);
        } else {
            fragment.progressBar.setVisibility(View.GONE);
            MainActivity.toast.setText("Check your connection");
            MainActivity.toast.show();
        }
    }
}
