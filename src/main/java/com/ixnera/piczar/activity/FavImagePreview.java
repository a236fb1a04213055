/*
 * Previews one saved photo whose URLs arrive as a serialized Photo extra, and offers favorite,
 * wallpaper, download and share actions. onCreate bumps the shared "open_seq" counter in default
 * preferences, which drives the interstitial on every sixth open and a rate prompt on every
 * fourth. It then picks a higher-resolution imageUrl from screen density and the "HD" setting,
 * while the on-screen image and shares use previewUrl. Wallpaper and download loads start from
 * onRequestPermissionsResult (codes 1 and 2). Share starts from the menu. Each Picasso Target is
 * kept in the static loadTarget until its load ends. getMediaUri maps a saved file to a MediaStore
 * content Uri.
 */
package com.ixnera.piczar.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.R;
import com.ixnera.piczar.model.Photo;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.io.File;

public class FavImagePreview extends android.support.v7.app.AppCompatActivity {

    /**
     * Starts as previewUrl and may be upgraded in onCreate. It is used only for the wallpaper and
     * download loads.
     */
    String imageUrl;
    String previewUrl;
    /**
     * Static so the current Target stays strongly referenced while Picasso loads; each new action
     * replaces it.
     */
    static Target loadTarget;
    ProgressBar progressBar;
    Handler handler;
    MaterialDialog waitDialog;
    /**
     * The Photo extra. onCreate dereferences it directly, so the extra must be present.
     */
    Photo urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav_image_preview);
        // commit writes the new count synchronously, so the read on the next line already sees it.
        // For example, the sixth open stores 6, which is divisible by 6.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("open_seq", PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 0) + 1).commit();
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

        Answers.getInstance().logCustom(new CustomEvent("IMAGE_PREVIEW")
                .putCustomAttribute("OPEN_SEQ", PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 0)));

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        previewUrl = getIntent().getStringExtra("p_url");
        urls = (Photo) getIntent().getSerializableExtra("urls");
        imageUrl = previewUrl;
        // The favorite key joins the full, regular, small and thumb URLs with " # ". A null URL
        // appears as "null".
        final String photoKey = urls.getFull() + " # " + urls.getRegular() + " # " + urls.getSmall() + " # " + urls.getThumb();

        // The size is upgraded only when density is strictly above 2. With density 3, HD off and a
        // non-empty regular URL r, imageUrl becomes r. With density 2, previewUrl is kept.
        float dpi = getResources().getDisplayMetrics().density;
        if (dpi > 2 && urls.getFull() != null && !urls.getFull().equals("") && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("HD", false)) {
            imageUrl = urls.getFull();
        } else if (dpi > 2 && urls.getRegular() != null && !urls.getRegular().equals("")) {
            imageUrl = urls.getRegular();
        }

        // The prompt needs "can_ask_to_rate" (true by default), an open count divisible by 4, and
        // MainActivity.pendingFlag clear. The flag is set before showing, so later previews skip
        // the prompt while it stays true. A count of 12 meets both this test and the interstitial
        // test.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("can_ask_to_rate", true) && PreferenceManager.getDefaultSharedPreferences(this).getLong("open_seq", 0) % 4L == 0L && !MainActivity.pendingFlag) {
            MainActivity.pendingFlag = true;
            new MaterialDialog.Builder(this)
                    .content("Hello, Are you enjoying this app ?")
                    .positiveText("Yes")
                    .negativeText("No")
                    .onPositive(new RatePromptListener(this))
                    .onNegative(new RateLaterListener(FavImagePreview.this))
                    .show();
        }

        // Built once and reused as the busy indicator for share and the permission-driven loads.
        waitDialog = new MaterialDialog.Builder(this)
                .progress(true, 0)
                .content("Please Wait")
                .build();

        ((TextView) findViewById(R.id.user)).setText(urls.getUser());
        // UserClickListener and LinkClickListener receive only the activity and read what they
        // need from it.
        findViewById(R.id.user).setOnClickListener(new UserClickListener(this));
        findViewById(R.id.link).setOnClickListener(new LinkClickListener(this));
        final ImageView display = (ImageView) findViewById(R.id.image);
        handler = new Handler();
        // The view shows previewUrl, not the possibly larger imageUrl. The hidden fab is handed to
        // ImageLoadCallback.
        Picasso.with(this).load(previewUrl).error(R.drawable.ic_error).into(display, new ImageLoadCallback(this, fab));

        // An already-saved photo starts with the filled icon and a custom tint.
        if (MainActivity.favoriteImages.contains(photoKey)) {
            fab.setImageResource(R.drawable.ic_favorite);
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4081")));
        }
        // The editor and Toast are created once and shared with FavoriteClickListener, so every
        // toggle reuses them.
        final SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        final Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        fab.setOnClickListener(new FavoriteClickListener(this, photoKey, fab, prefsEditor, toast));

        (findViewById(R.id.wallpaper)).setOnClickListener(new WallpaperClickListener(this));

        (findViewById(R.id.download)).setOnClickListener(new DownloadClickListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_preview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // Share loads previewUrl into a fresh ShareImageCallback stored in loadTarget, which keeps
        // the weakly held target reachable.
        if (id == R.id.action_share) {
            waitDialog.show();
            loadTarget = createShareTarget();
            Picasso.with(FavImagePreview.this).load(previewUrl).into(loadTarget);
            return true;
        } else if (id == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private Target createShareTarget() {
        return new ShareImageCallback(this);
    }

    /**
     * The wallpaper and download factories are used by onRequestPermissionsResult.
     */
    final Target createDownloadTarget() {
        return new DownloadImageCallback(this);
    }

    final Target createWallpaperTarget() {
        return new WallpaperImageCallback(this);
    }

    /**
     * Looks up the MediaStore row whose DATA column equals the file's absolute path. If none
     * exists, it inserts a row for an existing file and returns the Uri that insert gives. It
     * returns null when there is no row and no file. The cursor is closed on both paths before
     * returning.
     */
    public static Uri getMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{path}, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, path);
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Request code 1 leads to setting the wallpaper and code 2 to a download. An empty
        // grantResults array, as when a request is cancelled, is treated as a denial.
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    waitDialog.show();
                    loadTarget = createWallpaperTarget();
                    // into() may return before the image arrives, so the dialog can close while
                    // the Target is still loading.
                    Picasso.with(FavImagePreview.this).load(imageUrl).into(loadTarget);
                    waitDialog.dismiss();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    waitDialog.show();
                    loadTarget = createDownloadTarget();
                    Picasso.with(FavImagePreview.this).load(imageUrl).into(loadTarget);
                    waitDialog.dismiss();
                } else {
                    waitDialog.dismiss();
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }


}
