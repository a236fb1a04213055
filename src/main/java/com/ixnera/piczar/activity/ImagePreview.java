/*
 * Pages through a PhotoCollection passed in the intent, starting at the given position, and shares
 * the image on the current page. onCreate bumps the same "open_seq" preference counter as
 * FavImagePreview, so both screens share one sequence for the interstitial test. photoList and
 * position are public static and are overwritten by each onCreate. The pager gets an
 * ImagePagerAdapter and PreviewPageTransformer. Sharing loads the current page's image into a
 * ShareTargetCallback held in shareTarget.
 */
package com.ixnera.piczar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.Menu;
import android.view.MenuItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;
import com.ixnera.piczar.model.PhotoCollection;
import com.ixnera.piczar.others.PreviewPageTransformer;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class ImagePreview extends android.support.v7.app.AppCompatActivity {

    ViewPager pager;
    PagerAdapter pagerAdapter;
    /**
     * Static and replaced on each onCreate, so it reflects the most recently opened preview.
     */
    public static PhotoCollection photoList;
    public static int position;
    Handler handler;
    MaterialDialog waitDialog;
    /** Picasso holds Targets weakly: this field keeps the share load alive until it ends. */
    Target shareTarget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        // Bound explicitly to the main looper, so posted work runs on the UI thread.
        handler = new Handler(Looper.getMainLooper());

        // apply updates the in-memory preferences at once, so the next read already sees the new
        // count even though the disk write is asynchronous.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("open_seq", PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 0) + 1).apply();

        if (PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 1) % 6 == 0 && MainActivity.interstitialAd.isLoaded()) {
            MainActivity.interstitialAd.show();
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle("Preview");
        } else if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setHomeButtonEnabled(true);
            getActionBar().setTitle("Preview");
        }

        waitDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .content("Please Wait")
                .build();

        Answers.getInstance().logCustom(new CustomEvent("IMAGE_PREVIEW")
                .putCustomAttribute("OPEN_SEQ", PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 0)));
        // position defaults to 0 when the extra is absent.
        photoList = (PhotoCollection) getIntent().getSerializableExtra("response");
        position = getIntent().getIntExtra("position", 0);
        pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the pager cannot move to an item before it has an
        // adapter.
        pager.setCurrentItem(position);
        // true draws pages in reverse order while the transformer runs.
        pager.setPageTransformer(true, new PreviewPageTransformer());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch assigns this value; only unhandled items fall through to the superclass.
        boolean returnType = false;
        int id = item.getItemId();
        if (id == R.id.action_share) {
            waitDialog.show();
            shareTarget = createShareTarget();
            // Shares the regular-size URL of the image on screen, not the full one.
            Picasso.with(ImagePreview.this).load(photoList.getImages().get(pager.getCurrentItem()).getRegular()).into(shareTarget);
            returnType = true;
        } else if (id == android.R.id.home) {
            this.finish();
            returnType = true;
        } else {
            returnType = super.onOptionsItemSelected(item);
        }
        return returnType;
    }

    /**
     * The callback gets the activity so it can act once the bitmap arrives.
     */
    private Target createShareTarget() {
        return new ShareTargetCallback(this);
    }
}
