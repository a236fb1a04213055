/*
 * Robolectric tests of collection browsing against the local server that AppTestBase starts. They
 * cover featured collection cards, a collection's photo grid and its file cache, the favourite
 * star, and the favourite collections tab. Results arrive asynchronously, so the helpers wait
 * through waitFor. A tapped card only records its intent, so open() builds the CategoryActivity
 * from that intent itself.
 */
package com.ixnera.piczar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.others.CategoryListFragment;
import com.ixnera.piczar.others.CollectionFragment;
import com.ixnera.piczar.others.UnsplashCache;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CollectionsTest extends AppTestBase {

    private static RecyclerView cards(View page) {
        RecyclerView rv = page.findViewById(R.id.rv);
        // Also waits for laid-out children, since an adapter that has items can still have no
        // child views, and getChildAt(0) would then return null.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0, "cards");
        return rv;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps a card and opens the CategoryActivity it asked for. */
    private static CategoryActivity open(View card) {
        card.performClick();
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume with the captured intent, so the activity sees the
        // extras the card put in.
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private static GridView grid(CategoryActivity activity, int count) {
        // Waits for an exact count: a grid that goes past the count never matches, and the test
        // fails on the 15 s timeout.
        waitFor(() -> activity.gridView.getAdapter() != null && activity.gridView.getAdapter().getCount() == count, count + " photos");
        return activity.gridView;
    }

    /** Job 5: featured collections as cards with title, count, curator and cover. */
    @Test
    public void job05_collectionsTabShowsFeaturedCollectionsAsCards() {
        MainActivity activity = startMain();
        selectTab(activity, 0);
        RecyclerView rv = cards(page(activity, CollectionFragment.class, 0).getView());
        assertEquals(4, rv.getAdapter().getItemCount());
        View card = rv.getChildAt(0);
        assertEquals("Mountains", text(card, R.id.title));
        assertEquals("10 photos", text(card, R.id.count));
        assertEquals("by Jonas Berg", text(card, R.id.user));
        ImageView cover = card.findViewById(R.id.category_image);
        waitFor(() -> cover.getDrawable() != null, "cover image");
        // The file in the files directory shows that the downloaded list was cached for later
        // starts.
        assertTrue(new File(activity.getFilesDir(), "collection.json").exists());
    }

    /** Job 5: a refused download caches nothing, so the next start downloads the collections. */
    @Test
    public void refusedCollectionsAreNotCached() {
        UnsplashCache.clientIds = new String[]{""};
        MainActivity refused = startMain();
        View tab = page(refused, CollectionFragment.class, 0).getView();
        // The progress bar going GONE marks the end of the refused request; only after that does a
        // missing cache file mean anything.
        waitFor(() -> tab.findViewById(R.id.progressBar).getVisibility() == View.GONE, "refused download");
        assertFalse(new File(refused.getFilesDir(), "collection.json").exists());
        UnsplashCache.clientIds = new String[]{"test-client"};
        // On this second start with a valid client id, there is no cache file, so it downloads and
        // shows all four cards.
        assertEquals(4, cards(page(startMain(), CollectionFragment.class, 0).getView()).getAdapter().getItemCount());
    }

    /** Job 6: a card opens its collection's photos, downloaded, with more from page 2. */
    @Test
    public void job06_openCollectionShowsItsPhotosAndLoadsMore() {
        MainActivity main = startMain();
        selectTab(main, 0);
        RecyclerView rv = cards(page(main, CollectionFragment.class, 0).getView());
        // Position 3 may be off screen; scrolling and idling lay it out, since
        // findViewHolderForAdapterPosition returns null for an unbound position.
        rv.scrollToPosition(3);
        idle();
        CategoryActivity collection = open(rv.findViewHolderForAdapterPosition(3).itemView);
        assertEquals("Best of the Year", collection.getSupportActionBar().getTitle());
        GridView grid = grid(collection, 30);
        assertTrue(new File(collection.getFilesDir(), "col/4.json").exists());
        // Selecting the last of the 30 items scrolls to the end, which the test expects to fetch
        // page 2; 35 = 30 + 5 more from that page.
        grid.setSelection(29);
        waitFor(() -> "More images loaded".equals(ShadowToast.getTextOfLatestToast()), "page 2");
        assertEquals(35, grid.getAdapter().getCount());
    }

    /** Job 6: a cached collection is read from col/ID.json without the server; a damaged one is downloaded again. */
    @Test
    public void cachedCollectionIsReadFromItsFile() throws Exception {
        MainActivity main = startMain();
        selectTab(main, 0);
        View card = cards(page(main, CollectionFragment.class, 0).getView()).getChildAt(0);
        grid(open(card), 10);
        // With the server down, this second open has to read the col/1.json written by the first.
        serverDown();
        grid(open(card), 10);
        serverUp();
        // Overwrites the cache with truncated JSON, so the third open has to detect the damage and
        // download the 10 photos again.
        java.nio.file.Files.write(new File(main.getFilesDir(), "col/1.json").toPath(), "{\"images\":[".getBytes());
        grid(open(card), 10);
    }

    /** Job 7: the star toggles the collection in "fav_cat", with its icon and toast. */
    @Test
    public void job07_starTogglesTheFavouriteCollection() {
        MainActivity main = startMain();
        selectTab(main, 0);
        CategoryActivity collection = open(cards(page(main, CollectionFragment.class, 0).getView()).getChildAt(0));
        // The favourite key is the title, id, cover URL, count text and curator, joined with " #
        // ".
        String key = "Mountains # 1 # " + server.baseUrl() + "/images/p01/100x75.png # 10 photos # by Jonas Berg";

        shadowOf(collection).clickMenuItem(R.id.action_fav);
        assertEquals("Collection added to favorites", ShadowToast.getTextOfLatestToast());
        // Stored as a JSON array string whose encoder writes each slash as \/, hence the replace
        // on the expected key.
        assertEquals("[\"" + key.replace("/", "\\/") + "\"]", PreferenceManager.getDefaultSharedPreferences(collection).getString("fav_cat", null));
        // The icon's source resource identifies the filled star after adding.
        assertEquals(R.drawable.ic_star_black_24dp, shadowOf(collection.optionsMenu.getItem(0).getIcon()).getCreatedFromResId());

        shadowOf(collection).clickMenuItem(R.id.action_fav);
        assertEquals("Collection removed from favorites", ShadowToast.getTextOfLatestToast());
        assertEquals("[]", PreferenceManager.getDefaultSharedPreferences(collection).getString("fav_cat", null));
        // After removing, the outline star is back.
        assertEquals(R.drawable.ic_star_border_black_24dp, shadowOf(collection.optionsMenu.getItem(0).getIcon()).getCreatedFromResId());
        // The in-memory favourite set must drop the key as well as the stored list.
        assertFalse(MainActivity.favoriteCollections.contains(key));
    }

    /** Job 8: favourite collections show as cards; a tap opens the collection. */
    @Test
    public void job08_favoriteCollectionsTabListsAndOpensThem() {
        // Seeds the stored favourites before the start, so MainActivity has one collection to
        // load.
        PreferenceManager.getDefaultSharedPreferences(app()).edit()
                .putString("fav_cat", "[\"City Lights # 3 # " + server.baseUrl() + "/images/p05/100x75.png # 9 photos # by Leo Tanaka\"]").apply();
        MainActivity main = startMain();
        // Loading is asynchronous, so the tab is selected only once the single entry is in.
        waitFor(() -> MainActivity.favoriteCollections.size() == 1, "favourites loaded");
        selectTab(main, 5);
        RecyclerView rv = cards(page(main, CategoryListFragment.class, 5).getView());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("City Lights", text(rv.getChildAt(0), R.id.title));
        CategoryActivity collection = open(rv.getChildAt(0));
        // Nine photos, matching the "9 photos" in the stored key.
        assertNotNull(grid(collection, 9));
        // The star starts filled because this collection is already a favourite.
        assertEquals(R.drawable.ic_star_black_24dp, shadowOf(collection.optionsMenu.getItem(0).getIcon()).getCreatedFromResId());
    }
}
