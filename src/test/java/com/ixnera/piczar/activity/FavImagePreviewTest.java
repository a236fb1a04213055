/*
 * Robolectric tests drive the favourite preview screen end to end. Each test stores favourites in
 * the default shared preferences under "fav" and starts MainActivity. It then waits for the static
 * MainActivity.favoriteImages list to fill, opens the Favorites tab at index 4, clicks its first
 * cell and builds FavImagePreview from the intent that click started. The preview's favourite
 * removal, wallpaper, download, share, link, permission and rating-prompt paths are checked
 * through toasts, started intents, files and preference values. Because favoriteImages,
 * pendingFlag and the preferences outlive a single activity, the helpers set them or wait on them
 * before the next step.
 */
package com.ixnera.piczar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.others.FavoritesFragment;

import java.io.File;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowToast;

public class FavImagePreviewTest extends AppTestBase {

    /**
     * Builds a favourite entry in the form the preferences hold it: four image URLs on the test
     * server, largest first, joined by " # ". For id "p11" the first part is baseUrl +
     * "/images/p11/200x150.png", which is the URL the preview shows on a normal connection.
     */
    private String key(String id) {
        String base = server.baseUrl() + "/images/" + id + "/";
        return base + "200x150.png # " + base + "100x75.png # " + base + "40x30.png # " + base + "20x15.png";
    }

    /**
     * Returns the raw JSON text stored under "fav", or null when nothing was stored, so a test can
     * compare it with "[]" after a removal.
     */
    private static String favourites() {
        return PreferenceManager.getDefaultSharedPreferences(app()).getString("fav", null);
    }

    /**
     * The favourites must be in the static list before the tab is selected; the second wait covers
     * the cells being laid out after the tab switch.
     */
    private static GridView favouritesGrid(MainActivity main) {
        waitFor(() -> MainActivity.favoriteImages.size() == 1, "favourites loaded");
        selectTab(main, 4);
        GridView grid = page(main, FavoritesFragment.class, 4).getView().findViewById(R.id.grid_view);
        waitFor(() -> grid.getChildCount() > 0, "favourite cells");
        return grid;
    }

    /** Starts the app with one favourite, taps it on the Favorites tab and opens its preview. */
    private FavImagePreview openFavourite(String id) {
        // The entry is stored as a one-element JSON array, which is why favouritesGrid waits for a
        // list size of exactly 1.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("fav", new JSONArray().put(key(id)).toString()).apply();
        favouritesGrid(startMain()).getChildAt(0).performClick();
        // Under Robolectric the cell click only records the intent it started, so the preview is
        // built from that intent by hand and the test holds the activity instance.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        FavImagePreview preview = Robolectric.buildActivity(FavImagePreview.class, intent).setup().get();
        View fab = preview.findViewById(R.id.fab);
        // The fab's visibility serves as the sign that the favourite has finished loading, so
        // later clicks act on a ready screen.
        waitFor(() -> fab.getVisibility() == View.VISIBLE, "favourite loaded");
        return preview;
    }

    /** Job 11: the Favorites tab shows the favourites; one opens as a favourite and its fab removes it. */
    @Test
    public void job11_favouritesTabOpensAFavouriteThatTheFabRemoves() {
        FavImagePreview preview = openFavourite("p11");
        // With slow connection off, the first URL of the entry (200x150) is the one previewed.
        assertEquals(server.baseUrl() + "/images/p11/200x150.png", preview.previewUrl);
        FloatingActionButton fab = preview.findViewById(R.id.fab);
        // The tint is read as one ARGB int, the default colour of the fab's tint list, and
        // compared with the expected value.
        assertEquals(0xffff4081, fab.getBackgroundTintList().getDefaultColor());
        fab.performClick();
        assertEquals("Removed from Favorites", ShadowToast.getTextOfLatestToast());
        // After one fab click both the stored array and the in-memory list are empty, so the
        // removal updates both copies.
        assertEquals("[]", favourites());
        assertTrue(MainActivity.favoriteImages.isEmpty());
    }

    /** Job 11: with no favourites the tab shows the notice instead of a grid. */
    @Test
    public void favouritesTabWithoutFavouritesShowsTheNotice() {
        MainActivity main = startMain();
        selectTab(main, 4);
        View tab = page(main, FavoritesFragment.class, 4).getView();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.nofav).getVisibility());
        assertEquals(View.GONE, tab.findViewById(R.id.grid_view).getVisibility());
    }

    /** Job 11: slow connection shows the small image in the cell and previews the regular one. */
    @Test
    public void slowConnectionFavouritePreviewsTheRegularImage() {
        // Slow connection is set before the preview opens; the preview then uses the entry's
        // second URL, the 100x75 one.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("slow_connection", true).apply();
        FavImagePreview preview = openFavourite("p15");
        assertEquals(server.baseUrl() + "/images/p15/100x75.png", preview.previewUrl);
    }

    /** Jobs 12-14 from a favourite: wallpaper, download and share, each with its file. */
    @Test
    public void favouriteSetsWallpaperDownloadsAndShares() throws Exception {
        // Both storage permissions are granted up front so that none of the three actions stops at
        // a permission prompt.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        installWallpaperCropper();
        FavImagePreview preview = openFavourite("p11");
        // the media store already knows the wallpaper file, as row 42
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Collections.singletonList(MediaStore.Images.Media._ID));
        row.setResults(new Object[][]{{42}});
        // Registering the cursor for EXTERNAL_CONTENT_URI makes the wallpaper step's media-store
        // query return id 42, which is why the cropper's data is .../images/media/42.
        shadowOf(app().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);

        preview.findViewById(R.id.wallpaper).performClick();
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, "cropper");
        Intent cropper = shadowOf(app()).getNextStartedActivity();
        assertEquals("android.service.wallpaper.CROP_AND_SET_WALLPAPER", cropper.getAction());
        assertEquals("content://media/external/images/media/42", cropper.getDataString());
        // The wallpaper step must close the cursor once it has read the id.
        assertTrue(row.isClosed());
        // The image is written to wallpaper.jpeg in the app's external files folder before the
        // cropper is started.
        assertTrue(new File(preview.getExternalFilesDir(null), "wallpaper.jpeg").length() > 0);

        preview.findViewById(R.id.download).performClick();
        waitFor(() -> "Download Successful".equals(ShadowToast.getTextOfLatestToast()), "download");
        // The download lands in a subfolder of the public Pictures directory; that folder's first
        // file is checked for the .jpeg suffix and for no longer being held open.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(folders[0].listFiles()[0].getName().endsWith(".jpeg"));
        assertFalse(heldOpen(folders[0].listFiles()[0]));

        // Share is a menu item rather than a view, so it is clicked through the activity's shadow.
        shadowOf(preview).clickMenuItem(R.id.action_share);
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null, "chooser");
        Intent chooser = shadowOf(app()).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        File shared = new File(preview.getExternalFilesDir(null), "share_image.jpeg");
        assertTrue(shared.length() > 0);
        // The chooser wraps the send intent in EXTRA_INTENT; that intent's EXTRA_STREAM must point
        // at the share_image.jpeg file just written.
        assertEquals(Uri.fromFile(shared), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // The wait dialog must be gone once all three actions have finished.
        assertFalse(preview.waitDialog.isShowing());
    }

    /** Job 12 from a favourite: with no system screen to set it, the wallpaper fails and says so. */
    @Test
    public void favouriteWallpaperWithoutACropperFails() {
        // Only reading is granted and no cropper is installed, so the wallpaper step ends in the
        // failure toast.
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        FavImagePreview preview = openFavourite("p11");
        preview.findViewById(R.id.wallpaper).performClick();
        waitFor(() -> "Task Failed".equals(ShadowToast.getTextOfLatestToast()), "failure notice");
        assertFalse(preview.waitDialog.isShowing());
    }

    /** Job 15 from a favourite: a denial says so, a grant goes on with the download. */
    @Test
    public void favouriteAsksForStorageThenFollowsTheAnswer() {
        FavImagePreview preview = openFavourite("p11");
        // With no permission granted, the wallpaper click asks for storage; answering no must show
        // the toast and leave no wait dialog showing.
        preview.findViewById(R.id.wallpaper).performClick();
        answerStoragePermission(preview, false);
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertFalse(preview.waitDialog.isShowing());
        // reading alone does not let the download save into Pictures: it asks for writing too
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        preview.findViewById(R.id.download).performClick();
        // Granting in the answer lets the pending download carry on without a second click.
        answerStoragePermission(preview, true);
        waitFor(() -> "Download Successful".equals(ShadowToast.getTextOfLatestToast()), "download after the grant");
    }

    /** Job 16 from a favourite: no profile is kept, so the name opens nothing; the link opens the source. */
    @Test
    public void favouriteLinksOpenOnlyTheSource() {
        FavImagePreview preview = openFavourite("p11");
        // A favourite keeps no profile URL, so clicking the name starts no activity.
        preview.findViewById(R.id.user).performClick();
        assertNull(shadowOf(app()).getNextStartedActivity());
        preview.findViewById(R.id.link).performClick();
        // The link opens the source site.
        assertEquals("https://unsplash.com", shadowOf(app()).getNextStartedActivity().getDataString());
    }

    /** Opens the same favourite again, on the given open count, in a new session. */
    private static FavImagePreview reopen(FavImagePreview preview, long openSeq) {
        // pendingFlag is a static field that outlives the earlier preview, so it is reset here,
        // and the new open count is stored before the second preview is built from the same
        // intent.
        MainActivity.pendingFlag = false;
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("open_seq", openSeq).apply();
        return Robolectric.buildActivity(FavImagePreview.class, preview.getIntent()).setup().get();
    }

    /** Jobs 17-18 from a favourite: "Yes, Sure" opens the store; "No, OK Sure" mails checked feedback. */
    @Test
    public void favouriteRatingPromptOpensStoreOrFeedback() {
        // With an open count of 3 stored, the preview shows the rating prompt as soon as it opens.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("open_seq", 3).apply();
        FavImagePreview preview = openFavourite("p11");
        assertEquals("Hello, Are you enjoying this app ?", dialog().getContentView().getText().toString());
        press(DialogAction.POSITIVE);
        press(DialogAction.POSITIVE);
        assertEquals("market://details?id=com.ixnera.piczar", shadowOf(app()).getNextStartedActivity().getDataString());

        // The second session uses count 7 to bring the prompt back; NEGATIVE and then POSITIVE
        // lead to the feedback form.
        reopen(preview, 7);
        press(DialogAction.NEGATIVE);
        press(DialogAction.POSITIVE);
        MaterialDialog form = dialog();
        EditText name = form.getCustomView().findViewById(R.id.name);
        EditText message = form.getCustomView().findViewById(R.id.description);
        // Sending with both fields empty reports the name first; the message is checked only once
        // a name is set, and the form stays open until both fields are filled.
        press(DialogAction.POSITIVE);
        assertEquals("Please Enter a name", name.getError().toString());
        name.setText("Ann");
        press(DialogAction.POSITIVE);
        assertEquals("Please Enter a message", message.getError().toString());
        assertTrue(form.isShowing());
        message.setText("Thanks");
        press(DialogAction.POSITIVE);
        Intent mail = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The subject carries the entered name and a rating of 0.0, and the mail has no attachment
        // stream.
        assertEquals("Photo Wallpapers : Feedback from Ann, Rated:0.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertNull(mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertFalse(form.isShowing());
    }

    /** Job 17 from a favourite: "Never" in either follow-up stops the prompts. */
    @Test
    public void favouriteRatingPromptNeverStopsAsking() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("open_seq", 3).apply();
        FavImagePreview preview = openFavourite("p11");
        // POSITIVE and then NEUTRAL reach "Never" on the "Yes" branch, which must store
        // can_ask_to_rate as false.
        press(DialogAction.POSITIVE);
        press(DialogAction.NEUTRAL);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("can_ask_to_rate", true));

        // The flag is set back to true so that the NEGATIVE branch's "Never" is checked on its
        // own.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("can_ask_to_rate", true).apply();
        reopen(preview, 7);
        press(DialogAction.NEGATIVE);
        press(DialogAction.NEUTRAL);
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("can_ask_to_rate", true));
    }
}
