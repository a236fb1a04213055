/*
 * Shows the photos of one collection in a grid and lets the user mark that collection as a
 * favorite. The collection is identified by intent extras. onCreate loads a banner ad and may show
 * the interstitial shared through MainActivity. It then builds a favorite key from five extras and
 * a paging URL. The grid is filled from a cached JSON file under files/col when that file parses;
 * otherwise a CategoryLoadTask is started with the same file name. The star menu item checks and
 * toggles favKey in MainActivity.favoriteCollections and rewrites the whole set to preferences.
 * Toggling relies on optionsMenu, which is only set in onCreateOptionsMenu.
 */
package com.ixnera.piczar.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.ixnera.piczar.R;
import com.ixnera.piczar.model.PhotoCollection;
import com.ixnera.piczar.others.UnsplashCache;
import com.ixnera.piczar.others.ImageGridAdapter;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;

public class CategoryActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Used as the action bar title, the analytics attribute and the first part of favKey.
     */
    String category;
    String collectionId;
    ProgressBar loadMoreProgress;
    String photosUrl;
    /**
     * All five extras joined by " # ". A stored favorite matches only if every part is equal.
     */
    String favKey;
    /**
     * One editor is kept for the activity's life and reused for each favorite toggle.
     */
    SharedPreferences.Editor prefsEditor;
    /**
     * A single Toast is reused, so its text is replaced instead of a new toast being stacked.
     */
    Toast toast;
    GridView gridView;
    ProgressBar loadingProgress;
    /**
     * Captured in onCreateOptionsMenu so the star icon can be swapped when an item is selected.
     */
    Menu optionsMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        AdView mAdView;
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mAdView.setAdListener(new CategoryAdListener(this, mAdView));
        mAdView.loadAd(adRequest);

        // The interstitial shows only when MainActivity.runCount is a multiple of 5 and
        // interstitialAd.isLoaded() returns true.
        if (MainActivity.runCount % 5 == 0 && MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        }

        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);

        category = getIntent().getStringExtra("category");
        collectionId = getIntent().getStringExtra("id");
        String cover = getIntent().getStringExtra("cover");
        String count = getIntent().getStringExtra("count");
        String user = getIntent().getStringExtra("user");
        // For example, "Nature", "123", cover c, count "40" and user u give "Nature # 123 # c # 40
        // # u". A missing extra appears as "null" in the key.
        favKey = category + " # " + collectionId + " # " + cover + " # " + count + " # " + user;
        // Uses the support action bar when present and falls back to the platform action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(category);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setTitle(category);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
        }

        prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        loadMoreProgress = (ProgressBar) this.findViewById(R.id.loadMore);
        // The URL asks for page 2 with 200 photos per page using the first client id. It is handed
        // to ImageGridAdapter together with loadMoreProgress.
        photosUrl = UnsplashCache.apiBase + "/collections/" + collectionId + "/photos?client_id="
                + UnsplashCache.clientIds[0] + "&page=2&per_page=200";

        loadingProgress = (ProgressBar) findViewById(R.id.loading);
        loadingProgress.setVisibility(View.VISIBLE);

        Answers.getInstance().logCustom(new CustomEvent("CATEGORY")
                .putCustomAttribute("NAME", category));

        gridView = (GridView) findViewById(R.id.grid_view);
        try {
            // The cache file is files/col/<collectionId>.json, the same name that CategoryLoadTask
            // receives.
            if (new File(this.getFilesDir() + "/col/" + collectionId + ".json").exists()) {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    PhotoCollection response = mapper.readValue(new File(this.getFilesDir() + "/col/" + collectionId + ".json"), PhotoCollection.class);
                    gridView.setAdapter(new ImageGridAdapter(this, response, photosUrl, loadMoreProgress, false));
                    // The spinner is hidden here only on the cached path.
                    loadingProgress.setVisibility(View.GONE);
                } catch (IOException e) {
                    // A damaged cache file is downloaded again, as if it were missing.
                    new CategoryLoadTask(this).execute(collectionId + ".json");
                }
            } else {
                CategoryLoadTask task = new CategoryLoadTask(this);
                task.execute(collectionId + ".json");
            }
        } catch (Exception e) {

        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_category, menu);
        optionsMenu = menu;
        // Assumes the favorite action is menu item 0. Its icon starts filled when the key is
        // already saved.
        if (MainActivity.favoriteCollections.contains(favKey)) {
            menu.getItem(0).setIcon(R.drawable.ic_star_black_24dp);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnType;

        int id = item.getItemId();
        // The home/up button closes this screen.
        if (id == android.R.id.home) {
            this.finish();
            returnType = true;
        } else if (id == R.id.action_fav) {
            // Toggles membership of favKey. Each branch swaps the icon, saves the whole set and
            // shows a short toast.
            if (MainActivity.favoriteCollections.contains(favKey)) {
                MainActivity.favoriteCollections.remove(favKey);
                optionsMenu.getItem(0).setIcon(R.drawable.ic_star_border_black_24dp);
                // The whole collection is serialized as a JSON array under "fav_cat". commit
                // writes synchronously before the toast appears.
                prefsEditor.putString("fav_cat", new JSONArray(MainActivity.favoriteCollections).toString());
                prefsEditor.commit();
                toast.setText("Collection removed from favorites");
                toast.show();
            } else {
                MainActivity.favoriteCollections.add(favKey);
                optionsMenu.getItem(0).setIcon(R.drawable.ic_star_black_24dp);
                prefsEditor.putString("fav_cat", new JSONArray(MainActivity.favoriteCollections).toString());
                prefsEditor.commit();
                toast.setText("Collection added to favorites");
                toast.show();
            }
            // Even after handling the favorite, the result comes from the superclass.
            returnType = super.onOptionsItemSelected(item);
        } else {
            returnType = super.onOptionsItemSelected(item);
        }
        return returnType;
    }


}
