package com.ixnera.piczar.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.ImagePreview;
import com.ixnera.piczar.activity.MainActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PreviewTest extends AppTestBase {

    /** Starts the app, taps a cell of the Latest grid and opens the preview it asked for. */
    private static ImagePreview openPreview(int position) {
        MainActivity main = startMain();
        PhotoListsTest.grid(main, 1);
        GridView cells = page(main, MainFragment.class, 1).gridView;
        // Cells are laid out later, not during the click. Without this wait, getChildAt(position)
        // could return null for a position not yet built.
        waitFor(() -> cells.getChildCount() > position, "cells laid out");
        cells.getChildAt(position).performClick();
        // Robolectric only records the intent that the tap starts. getNextStartedActivity pops it,
        // so later calls in the same test see only intents started after the preview opened.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        // setup() runs create, start and resume, so the pager and its first fragments exist on
        // return.
        return Robolectric.buildActivity(ImagePreview.class, intent).setup().get();
    }

    /** The page on screen, once its photo has loaded. */
    private static ImagePreviewFragment shown(ImagePreview preview) {
        int current = ((ViewPager) preview.findViewById(R.id.pager)).getCurrentItem();
        for (Fragment f : preview.getSupportFragmentManager().getFragments()) {
            // The fragment manager can hold pages beside the current one, so the page is picked by
            // its "pos" argument rather than by order.
            if (f instanceof ImagePreviewFragment && f.getArguments().getInt("pos") == current) {
                View fab = f.getView().findViewById(R.id.fab);
                // A visible fab is taken as the sign that the photo has loaded, which is why
                // callers can read loadUrl, imageUrl and the views straight after.
                waitFor(() -> fab.getVisibility() == View.VISIBLE, "photo loaded");
                return (ImagePreviewFragment) f;
            }
        }
        // Reached only when no live ImagePreviewFragment carries the pager's current position.
        throw new AssertionError("no page " + current);
    }

    /** Job 12: the wallpaper button writes wallpaper.jpeg and starts the system cropper. */
    @Test
    public void job12_wallpaperButtonSavesAndStartsTheCropper() {
        // Read permission is granted up front, so the click goes straight to saving instead of
        // raising the permission request that job 15 covers.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        installWallpaperCropper();
        ImagePreview preview = openPreview(1);
        ImagePreviewFragment page = shown(preview);
        page.getView().findViewById(R.id.wallpaper).performClick();
        // The save runs off the click. The closing progress dialog marks its end, after which the
        // file and the started intent can be checked.
        waitFor(() -> !page.progressDialog.isShowing(), "wallpaper saved");
        assertTrue(new File(preview.getExternalFilesDir(null), "wallpaper.jpeg").length() > 0);
        // The preview's own intent was already popped in openPreview, so the next recorded intent
        // is the cropper request.
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CROP_AND_SET_WALLPAPER", started.getAction());
    }

    /** Job 12: with no system screen to set it, the wallpaper fails and says so. */
    @Test
    public void wallpaperWithoutACropperFails() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ImagePreviewFragment page = shown(openPreview(0));
        page.getView().findViewById(R.id.wallpaper).performClick();
        // This test differs from job 12 only in not calling installWallpaperCropper. The failure
        // therefore shows as the "Task Failed" toast, with no progress dialog left showing.
        waitFor(() -> "Task Failed".equals(ShadowToast.getTextOfLatestToast()), "failure notice");
        assertFalse(page.progressDialog.isShowing());
    }

    /**
     * Mirrors the server's image URLs, base/images/id/WxH.png. The server maps 200x150 to full,
     * 100x75 to regular, 40x30 to small and 20x15 to thumb.
     */
    private String url(String id, String size) {
        return server.baseUrl() + "/images/" + id + "/" + size + ".png";
    }

    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    /** Job 9: pages over the grid's photos from the tapped one, with its photographer. */
    @Test
    public void job09_previewPagesFromTheTappedPhoto() {
        ImagePreview preview = openPreview(1);
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(30, pager.getAdapter().getCount());
        ImagePreviewFragment page = shown(preview);
        assertEquals(1, page.getArguments().getInt("pos"));
        assertEquals(View.GONE, page.getView().findViewById(R.id.progress).getVisibility());
        assertEquals("Tom Reyes", text(page, R.id.user));
        // With neither slow_connection nor HD set, both the shown image and the saved image use
        // the regular size, 100x75.
        assertEquals(url("p15", "100x75"), page.loadUrl);
        assertEquals(url("p15", "100x75"), page.imageUrl);
        // open_seq counts preview openings. Starting from an empty preference, the first opening
        // stores 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(preview).getLong("open_seq", 0));
        pager.setCurrentItem(2);
        idle();
        assertEquals("Jonas Berg", text(shown(preview), R.id.user));
        // a photo that is no longer in memory loads after its neighbour's page is built; its own
        // spinner still hides
        com.squareup.picasso.Picasso.with(app()).invalidate(ImagePreview.photoList.getImages().get(4).getRegular());
        pager.setCurrentItem(4);
        idle();
        assertEquals(View.GONE, shown(preview).getView().findViewById(R.id.progress).getVisibility());
    }

    /** Job 9: slow connection previews the small image; HD saves the full one. */
    @Test
    public void slowConnectionAndHdChooseTheUrls() {
        // Both flags are set before the preview opens, because the fragment picks its URLs when it
        // is built.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("slow_connection", true).putBoolean("HD", true).apply();
        ImagePreviewFragment page = shown(openPreview(0));
        // Slow connection swaps the preview image to small (40x30). HD swaps the saved image to
        // full (200x150).
        assertEquals(url("p11", "40x30"), page.loadUrl);
        assertEquals(url("p11", "200x150"), page.imageUrl);
    }

    /** Job 10: the fab toggles the photo in "fav", with its icon tint and toast. */
    @Test
    public void job10_fabTogglesTheFavourite() {
        ImagePreviewFragment page = shown(openPreview(0));
        FloatingActionButton fab = page.getView().findViewById(R.id.fab);
        // The favourite key joins the full, regular, small and thumb URLs with " # ". The raw size
        // is left out.
        String key = url("p11", "200x150") + " # " + url("p11", "100x75") + " # " + url("p11", "40x30") + " # " + url("p11", "20x15");
        fab.performClick();
        assertEquals("Added to Favorites", ShadowToast.getTextOfLatestToast());
        // "fav" holds a JSON array of such keys. After one add it is exactly a one-element array.
        assertEquals(new org.json.JSONArray(java.util.Collections.singletonList(key)).toString(),
                PreferenceManager.getDefaultSharedPreferences(app()).getString("fav", null));
        assertEquals(0xffff4081, fab.getBackgroundTintList().getDefaultColor());
        fab.performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        // Removing the last favourite leaves "[]" stored, not a missing key, so getString returns
        // that rather than the null default.
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(app()).getString("fav", null));
        assertEquals(0xff80cbc4, fab.getBackgroundTintList().getDefaultColor());
    }

    /** Job 13: download writes a JPEG into the Pictures subfolder. */
    @Test
    public void job13_downloadSavesAJpegInPictures() {
        // Unlike wallpaper, download needs both read and write, because it saves into the shared
        // Pictures directory.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImagePreviewFragment page = shown(openPreview(0));
        page.getView().findViewById(R.id.download).performClick();
        waitFor(() -> "Download Successful".equals(ShadowToast.getTextOfLatestToast()), "download");
        // The JPEG goes into a single subfolder under Pictures rather than into Pictures itself,
        // hence the two levels of listFiles.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertEquals(1, folders.length);
        File[] saved = folders[0].listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpeg") && saved[0].length() > 0);
        assertFalse(page.progressDialog.isShowing());
    }

    /** Job 14: share writes share_image.jpeg and offers a "Share via" chooser. */
    @Test
    public void job14_shareSavesTheImageAndOpensTheChooser() throws Exception {
        ImagePreview preview = openPreview(0);
        shown(preview);
        // Share is an options menu item of the activity, not a button in the fragment view.
        shadowOf(preview).clickMenuItem(R.id.action_share);
        // The image is written before the chooser starts, so the test waits for the chooser to be
        // recorded.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, "chooser");
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(preview.getExternalFilesDir(null), "share_image.jpeg");
        // The SEND intent carries a file Uri of share_image.jpeg in the app's external files
        // directory.
        assertEquals(android.net.Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(heldOpen(shared));
        // the photo on screen, p11, is solid #97D0C8 in the stand-in's catalogue
        int pixel = android.graphics.BitmapFactory.decodeFile(shared.getPath()).getPixel(5, 5);
        // Each channel has a tolerance of 8 because JPEG compression can shift the stored colour a
        // little from the PNG's.
        assertEquals(0x97, android.graphics.Color.red(pixel), 8);
        assertEquals(0xD0, android.graphics.Color.green(pixel), 8);
        assertEquals(0xC8, android.graphics.Color.blue(pixel), 8);
    }

    /** Job 15: without storage permission the buttons ask; a denial says so, a grant goes on. */
    @Test
    public void job15_storagePermissionIsAskedThenDeniedOrGranted() {
        ImagePreview preview = openPreview(0);
        ImagePreviewFragment page = shown(preview);
        // No permission has been granted yet in this test, so the click raises a request instead
        // of saving.
        page.getView().findViewById(R.id.wallpaper).performClick();
        answerStoragePermission(preview, false);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        // A denial must not leave the progress dialog up.
        assertFalse(page.progressDialog.isShowing());

        // reading alone does not let the download save into Pictures: it asks for writing too
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.getView().findViewById(R.id.download).performClick();
        // Granting the request lets the held download go on without a second click.
        answerStoragePermission(preview, true);
        waitFor(() -> "Download Successful".equals(ShadowToast.getTextOfLatestToast()), "download after the grant");
    }

    /** Job 16: the photographer's name and the source link open in a browser. */
    @Test
    public void job16_photographerAndSourceLinksOpenTheBrowser() {
        ImagePreviewFragment page = shown(openPreview(0));
        page.getView().findViewById(R.id.user).performClick();
        Intent profile = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, profile.getAction());
        assertEquals(server.baseUrl() + "/@leo_tanaka", profile.getDataString());
        page.getView().findViewById(R.id.link).performClick();
        assertEquals("https://unsplash.com", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** Opens the preview on the fourth open, when the rating prompt shows. */
    private ImagePreview openOnFourthOpen() {
        // Seeding 3 makes this opening the fourth, the one on which the rating prompt appears.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("open_seq", 3).apply();
        ImagePreview preview = openPreview(0);
        assertEquals("Hello, Are you enjoying this app ?", dialog().getContentView().getText().toString());
        return preview;
    }

    /** Job 17: "Yes" then "Sure" opens the store listing. */
    @Test
    public void job17_ratingPromptYesSureOpensTheStore() {
        openOnFourthOpen();
        // The first POSITIVE answers "Yes" to the prompt, and the second answers "Sure" in the
        // follow-up.
        press(DialogAction.POSITIVE);
        assertTrue(dialog().getContentView().getText().toString().startsWith("Oh! That's great!!"));
        press(DialogAction.POSITIVE);
        assertEquals("market://details?id=com.ixnera.piczar", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** Job 17: "Never" in either follow-up stops the prompts. */
    @Test
    public void ratingPromptNeverStopsAsking() {
        openOnFourthOpen();
        press(DialogAction.POSITIVE);
        // NEUTRAL is the "Never" button of the follow-up after "Yes".
        press(DialogAction.NEUTRAL);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("can_ask_to_rate", true));

        // The preference is reset so that the prompt can appear again within this test.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("can_ask_to_rate", true).apply();
        // This field is static, so it keeps the value set during the first opening unless cleared
        // here.
        MainActivity.pendingFlag = false;
        openOnFourthOpen();
        press(DialogAction.NEGATIVE);
        // NEGATIVE ("No") leads to the problem follow-up, whose NEUTRAL is again "Never".
        assertTrue(dialog().getContentView().getText().toString().startsWith("Are you experiencing some kind of problem?"));
        press(DialogAction.NEUTRAL);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("can_ask_to_rate", true));
    }

    /** Job 18: the feedback form checks its fields, then mails the feedback with device info. */
    @Test
    public void job18_feedbackFormValidatesAndSendsMail() {
        openOnFourthOpen();
        press(DialogAction.NEGATIVE);
        // POSITIVE in the problem follow-up opens the feedback form as a new dialog.
        press(DialogAction.POSITIVE);
        MaterialDialog form = dialog();
        View fields = form.getCustomView();
        android.widget.EditText name = fields.findViewById(R.id.name);
        android.widget.EditText message = fields.findViewById(R.id.description);

        // An empty name is rejected first and the form stays open.
        press(DialogAction.POSITIVE);
        assertEquals("Please Enter a name", name.getError().toString());
        assertTrue(form.isShowing());
        name.setText("Ann");
        // A message of spaces alone counts as empty.
        message.setText("   ");
        press(DialogAction.POSITIVE);
        assertEquals("Please Enter a message", message.getError().toString());
        assertTrue(form.isShowing());

        message.setText("More mountains please");
        ((android.widget.RatingBar) fields.findViewById(R.id.rating)).setRating(4);
        ((android.widget.CheckBox) fields.findViewById(R.id.deviceInfo)).setChecked(true);
        // With both fields filled, the form closes and hands the mail to another app.
        press(DialogAction.POSITIVE);
        assertFalse(form.isShowing());
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The rating set as 4 is written as the float 4.0, both in the subject and in the body.
        assertEquals("Photo Wallpapers : Feedback from Ann, Rated:4.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Name: Ann\nRating: 4.0\n\nMore mountains please", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Ticking device info writes DeviceInfo.txt into the app's external files directory and
        // attaches it.
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/DeviceInfo.txt"));
        assertTrue(new File(app().getExternalFilesDir(null), "DeviceInfo.txt").length() > 0);
    }
}
