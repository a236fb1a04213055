/*
 * Shows one photo of the preview list, chosen by the position given to newInstance, and wires up
 * its buttons. onCreateView picks the display and save URLs from preferences, may open the rating
 * prompt chain, loads the image, and attaches the favorite, wallpaper and download listeners.
 * These listeners share state with the fragment through package-private fields and two statics:
 * the pending Picasso target, and the main-thread handler that worker threads post results to.
 * When storage permission was missing, onRequestPermissionsResult restarts the wallpaper load
 * (code 1) or the download (code 2).
 */
package com.ixnera.piczar.others;

import android.content.ContentResolver;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Target;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.ImagePreview;
import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.Photo;

import java.io.File;

public class ImagePreviewFragment extends android.support.v4.app.Fragment {

    /**
     * Shared by all instances; every wallpaper or download action overwrites it with a new target.
     */
    static Target pendingTarget;
    /**
     * Shared by all instances and replaced on each onCreateView; the save tasks post their UI
     * updates through it.
     */
    static Handler mainHandler;
    /**
     * Address used for saving or wallpaper: the regular size, or the full size when the HD
     * preference is on and a full URL exists.
     */
    public String imageUrl;
    /**
     * Address shown on screen: the regular size, or the small size when the slow-connection
     * preference is on.
     */
    public String loadUrl;
    Context context;
    /**
     * Built once per view, then shown and dismissed by the button listeners and the save
     * callbacks.
     */
    com.afollestad.materialdialogs.MaterialDialog progressDialog;
    ProgressBar progressBar;

    /**
     * The position goes into the arguments bundle, which Android restores when it recreates the
     * fragment, rather than into a field.
     */
    public static ImagePreviewFragment newInstance(int position) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putInt("pos", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.swipe_image, container, false);
        final float scale = getResources().getDisplayMetrics().density;

        context = getContext();
        final FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.setVisibility(View.GONE);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);
        // Reads the photo at the stored position from ImagePreview's shared list; a missing
        // argument falls back to position 0.
        Photo photo = ImagePreview.photoList.getImages().get(getArguments().getInt("pos", 0));

        loadUrl = photo.getRegular();
        imageUrl = photo.getRegular();

        // The two preferences are independent; with both on, the screen shows the small image
        // while saving uses the full one.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("slow_connection", false)) {
            loadUrl = photo.getSmall();
        }
        if (photo.getFull() != null && !photo.getFull().equals("") && PreferenceManager.getDefaultSharedPreferences(context).getBoolean("HD", false)) {
            imageUrl = photo.getFull();
        }
        // Key identifying this image in the favorites list
        final String SET_IMAGE_DESC = photo.getFull() + " # " + photo.getRegular() + " # " + photo.getSmall() + " # " + photo.getThumb();
        Boolean canAskToRate = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("can_ask_to_rate", true);
        // Ask for a rating on every fourth value of the open counter, at most once per session
        if (canAskToRate && PreferenceManager.getDefaultSharedPreferences(context).getLong("open_seq", 0) % 4 == 0 && !MainActivity.pendingFlag) {

            // The flag is set before showing, so later pages skip the prompt. For example,
            // open_seq 8 gives 8 % 4 == 0 and prompts, 9 does not, and a missing count reads as 0
            // and prompts.
            MainActivity.pendingFlag = true;
            new com.afollestad.materialdialogs.MaterialDialog.Builder(context).content("Hello, Are you enjoying this app ?").
                    positiveText("Yes").
                    negativeText("No").
                    onPositive(new RatePromptListener(this)).
                    onNegative(new RateLaterListener(this)).show();

        }
        progressDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context).progress(true, 0).content("Please Wait").build();
        TextView tv = (TextView) rootView.findViewById(R.id.user);
        tv.setText(photo.getUser());

        rootView.findViewById(R.id.user).setOnClickListener(new UserClickListener(this, photo));
        rootView.findViewById(R.id.link).setOnClickListener(new LinkClickListener(this));
        final ImageView imageView = (ImageView) rootView.findViewById(R.id.image);
        // Created here on the main thread, so the no-argument Handler binds to the main looper and
        // posted runnables run on the UI thread.
        mainHandler = new Handler();
        // The on-screen load uses loadUrl; ImageLoadCallback reveals the favorite button once it
        // succeeds.
        com.squareup.picasso.Picasso.with(context).load(loadUrl).error(R.drawable.ic_error).into(imageView, new ImageLoadCallback(this, fab));

        // Only the favorited look is applied here; otherwise the layout's default icon stays until
        // FavoriteClickListener changes it.
        if (MainActivity.favoriteImages.contains(SET_IMAGE_DESC)) {
            fab.setImageResource(R.drawable.ic_favorite);
            fab.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#ff4081")));

        }

        // One editor and one toast are made per view and reused by every tap on the favorite
        // button.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        final Toast toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        fab.setOnClickListener(new FavoriteClickListener(this, SET_IMAGE_DESC, fab, editor, toast));
        Button wallpaperButton = (Button) rootView.findViewById(R.id.wallpaper);
        wallpaperButton.setOnClickListener(new WallpaperButtonListener(this));

        Button downloadButton = (Button) rootView.findViewById(R.id.download);
        downloadButton.setOnClickListener(new DownloadButtonListener(this));

        return rootView;
    }

    /**
     * Each call builds a new target; the button listeners and the permission result both use these
     * factories, so every path gets the same kind of callback.
     */
    final Target createDownloadTarget() {
        return new DownloadLoadCallback(this);
    }

    final Target createWallpaperTarget() {
        return new WallpaperLoadCallback(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 1 comes from WallpaperButtonListener, which asks only for read access. An empty
            // result array means the request was interrupted, and it is handled like a denial.
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    pendingTarget = createWallpaperTarget();
                    com.squareup.picasso.Picasso.with(context).load(imageUrl).into(pendingTarget);
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
            // Code 2 comes from DownloadButtonListener, which asks for read and then write.
            // grantResults follows that order, so index 0 holds the read result.
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    progressDialog.show();
                    pendingTarget = createDownloadTarget();
                    com.squareup.picasso.Picasso.with(context).load(imageUrl).into(pendingTarget);
                    progressDialog.dismiss();
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(context, "Permission Denied", Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
    }

    // Looks up the media store URI of the file, inserting the file if it is not indexed yet
    public static Uri getImageUri(Context inContext, File f) {
        String filePath = f.getAbsolutePath();
        ContentResolver cr = inContext.getContentResolver();
        int id;
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        // Only the first matching row is used.
        if (cursor != null && cursor.moveToFirst()) {
            id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // A file that exists but is not indexed is inserted with only its path, and insert
            // returns the new row's URI; a missing file yields null.
            if (f.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return inContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }
}
