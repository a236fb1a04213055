package com.ixnera.piczar.others;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.ixnera.piczar.model.Photo;
import com.ixnera.piczar.model.PhotoCollection;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PhotoListsTest extends AppTestBase {

    static ImageGridAdapter grid(MainActivity activity, int section) {
        MainFragment fragment = page(activity, MainFragment.class, section);
        waitFor(() -> fragment.gridView.getAdapter() != null, "grid of section " + section);
        return (ImageGridAdapter) fragment.gridView.getAdapter();
    }

    private static List<Photo> photos(ImageGridAdapter adapter) {
        return adapter.response.getImages();
    }

    /** Job 2: Latest, Curated and Popular download page 1 into their files and show it as a grid. */
    @Test
    public void job02_listTabsDownloadTheirFirstPageIntoGrids() {
        MainActivity activity = startMain();
        ImageGridAdapter latest = grid(activity, 1);
        assertEquals(30, latest.getCount());
        // newest first: the stand-in's newest photo is p11
        assertEquals(server.baseUrl() + "/images/p11/100x75.png", photos(latest).get(0).getRegular());
        assertTrue(new File(activity.getFilesDir(), "latest.json").exists());

        ImageGridAdapter curated = grid(activity, 2);
        assertEquals(13, curated.getCount());
        assertTrue(new File(activity.getFilesDir(), "featured.json").exists());

        selectTab(activity, 3);
        ImageGridAdapter popular = grid(activity, 3);
        assertEquals(30, popular.getCount());
        assertEquals("Mira Okafor", photos(popular).get(0).getUser());
        assertTrue(new File(activity.getFilesDir(), "popular.json").exists());
    }

    /** Job 2: a cached file is shown without asking the server; a failed download says so. */
    @Test
    public void cachedListIsReadAndFailedDownloadIsReported() {
        MainActivity first = startMain();
        grid(first, 1);
        grid(first, 2);
        new File(first.getFilesDir(), "featured.json").delete();
        serverDown();
        MainActivity second = startMain();
        assertEquals(30, grid(second, 1).getCount());
        MainFragment curated = page(second, MainFragment.class, 2);
        waitFor(() -> curated.loadingBar.getVisibility() == View.GONE, "curated download to end");
        assertEquals("Check your connection", ShadowToast.getTextOfLatestToast());
        assertNull(curated.gridView.getAdapter());
    }

    /** Job 2: an error body leaves no file behind; a damaged file is downloaded again. */
    @Test
    public void refusedDownloadLeavesNoFileAndADamagedFileIsFetchedAgain() throws Exception {
        UnsplashCache.clientIds = new String[]{""};
        MainActivity refused = startMain();
        MainFragment latest = page(refused, MainFragment.class, 1);
        waitFor(() -> latest.loadingBar.getVisibility() == View.GONE, "refused download to end");
        assertFalse(new File(refused.getFilesDir(), "latest.json").exists());

        UnsplashCache.clientIds = new String[]{"test-client"};
        Files.write(new File(refused.getFilesDir(), "latest.json").toPath(), "{\"images\":[".getBytes());
        assertEquals(30, grid(startMain(), 1).getCount());
    }

    /** Job 2: a tab whose screen is closed before its download ends is left alone. */
    @Test
    public void downloadEndingAfterTheScreenClosedIsIgnored() {
        List<Runnable> downloads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        downloads.forEach(Runnable::run);
        idle();
    }

    /** Job 3: the last cell loads the next page and appends it; with no next link paging ends. */
    @Test
    public void job03_lastCellLoadsAndAppendsTheNextPage() throws Exception {
        MainActivity activity = startMain();
        ImageGridAdapter latest = grid(activity, 1);
        page(activity, MainFragment.class, 1).gridView.setSelection(29);
        idle();
        // the page is fetched off the main thread, and the grid's list grows only on the main thread
        for (int i = 0; i < 1500 && latest.nextUrl != null; i++) {
            Thread.sleep(10);
        }
        assertNull(latest.nextUrl);
        assertEquals(30, latest.getCount());
        waitFor(() -> "More images loaded".equals(ShadowToast.getTextOfLatestToast()), "page 2 appended");
        assertEquals(40, latest.getCount());
        assertNull(latest.nextUrl);
    }

    /** Job 3: a failed page shows the notice, and the last cell tries again once it is back. */
    @Test
    public void failedNextPageIsReportedAndRetried() throws Exception {
        MainActivity activity = startMain();
        ImageGridAdapter latest = grid(activity, 1);
        GridView view = page(activity, MainFragment.class, 1).gridView;
        serverDown();
        view.setSelection(29);
        waitFor(() -> "Check your connection".equals(ShadowToast.getTextOfLatestToast()), "failure notice");
        assertEquals(30, latest.getCount());
        serverUp();
        latest.notifyDataSetChanged();
        waitFor(() -> "More images loaded".equals(ShadowToast.getTextOfLatestToast()), "retry");
        assertEquals(40, latest.getCount());
    }

    /** Job 4: past the limit by more than 50 calls the rate-limit notice shows. */
    @Test
    public void job04_rateLimitPastMinusFiftyShowsTheNotice() throws Exception {
        restartServer(0);
        OkHttpClient client = new OkHttpClient();
        for (int i = 0; i < 51; i++) {
            client.newCall(new Request.Builder().url(server.baseUrl() + "/photos?client_id=test-client").build()).execute().close();
        }
        MainActivity activity = startMain();
        grid(activity, 1);
        waitFor(() -> ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString().startsWith("API Rate-Limit Exceeded"), "rate-limit notice");
    }

    /** Job 19: Enter searches; the grid pages through the results and stops at the last page. */
    @Test
    public void job19_searchShowsResultsAndPagesToTheLast() {
        MainActivity activity = startMain();
        assertEquals(View.GONE, activity.findViewById(R.id.search).getVisibility());
        SearchFragment search = search(activity, "a");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());
        waitFor(() -> search.gridView.getAdapter() != null, "search results");
        ImageGridAdapter results = (ImageGridAdapter) search.gridView.getAdapter();
        assertEquals(10, results.getCount());
        for (int count : new int[]{20, 30, 38}) {
            search.gridView.setSelection(results.getCount() - 1);
            waitFor(() -> results.getCount() == count && results.progressBar.getVisibility() == View.GONE, count + " results");
        }
        assertNull(results.nextUrl);
        search.gridView.setSelection(37);
        idle();
        assertEquals(View.GONE, results.progressBar.getVisibility());
    }

    private static SearchFragment search(MainActivity activity, String term) {
        selectTab(activity, 6);
        SearchFragment search = page(activity, SearchFragment.class, 6);
        EditText box = activity.findViewById(R.id.search_text);
        box.setText(term);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return search;
    }

    /** Job 19: an empty box asks for a term; no hits say so. */
    @Test
    public void searchWithoutTermOrHits() {
        MainActivity activity = startMain();
        search(activity, "");
        assertEquals("Enter search term", ((EditText) activity.findViewById(R.id.search_text)).getError().toString());
        SearchFragment search = search(activity, "zebra");
        waitFor(() -> search.gridView.getAdapter() != null, "empty results");
        assertEquals(0, search.gridView.getAdapter().getCount());
        assertEquals("No Result Found", ShadowToast.getTextOfLatestToast());
    }

    /** Job 19: a second search pages from its own first page, not from the first search's. */
    @Test
    public void secondSearchPagesFromItsOwnStart() {
        MainActivity activity = startMain();
        SearchFragment search = search(activity, "mountain");
        waitFor(() -> search.gridView.getAdapter() != null, "first results");
        assertNull(((ImageGridAdapter) search.gridView.getAdapter()).nextUrl);
        Object first = search.gridView.getAdapter();
        search(activity, "the");
        waitFor(() -> search.gridView.getAdapter() != first, "second results");
        ImageGridAdapter results = (ImageGridAdapter) search.gridView.getAdapter();
        assertEquals(10, results.getCount());
        assertTrue(results.nextUrl, results.nextUrl.contains("&page=2&"));
        search.gridView.setSelection(9);
        waitFor(() -> results.getCount() == 11, "second page");
        assertNull(results.nextUrl);
    }

    /** The converters keep urls, name and profile; an empty list stays empty; anything else is null. */
    @Test
    public void responseConversionRules() throws Exception {
        String photo = "{\"id\":\"x\",\"urls\":{\"regular\":\"http://h/r?a=1&b=2\"},\"user\":{\"name\":\"N\",\"links\":{\"html\":\"http://h/@n\"}}}";
        PhotoCollection list = new ObjectMapper().readValue(UnsplashCache.convertResponse("[" + photo + "," + photo + "]"), PhotoCollection.class);
        assertEquals(2, list.getImages().size());
        assertEquals("http://h/r?a=1&b=2", list.getImages().get(1).getRegular());
        assertEquals("N", list.getImages().get(1).getUser());
        assertEquals("http://h/@n", list.getImages().get(1).getProfileUrl());
        assertEquals("{\"images\":[]}", UnsplashCache.convertResponse("[]"));
        assertNull(UnsplashCache.convertResponse("{\"errors\":[\"OAuth error\"]}"));

        PhotoCollection found = new ObjectMapper().readValue(SearchFragment.parseSearchResults("{\"total\":21,\"total_pages\":3,\"results\":[" + photo + "]}"), PhotoCollection.class);
        assertEquals("http://h/r?a=1&b=2", found.getImages().get(0).getRegular());
        assertEquals(3, SearchFragment.totalPages);
        assertNull(SearchFragment.parseSearchResults("[" + photo + "]"));
    }

    /** Only the "next" relation of a Link header is followed; without it, or without a header, paging ends. */
    @Test
    public void nextLinkRules() {
        ImageGridAdapter adapter = new ImageGridAdapter(app(), new PhotoCollection(), "start", null, false);
        adapter.parseNextLink("<A>; rel=\"first\", <B>; rel=\"prev\", <C>; rel=\"next\", <D>; rel=\"last\"");
        assertEquals("C", adapter.nextUrl);
        adapter.parseNextLink("<A>; rel=\"first\", <B>; rel=\"prev\", <D>; rel=\"last\"");
        assertNull(adapter.nextUrl);
        adapter.nextUrl = "start";
        adapter.parseNextLink(null);
        assertNull(adapter.nextUrl);
    }

    /** The next search page is the one after the current, with the query encoded; none after the last. */
    @Test
    public void nextSearchPageRules() {
        SearchFragment.searchQuery = "sea cliffs";
        SearchFragment.currentPage = 1;
        SearchFragment.totalPages = 3;
        assertEquals(server.baseUrl() + "/search/photos?client_id=test-client&page=2&query=sea%20cliffs", SearchFragment.buildNextPageUrl());
        assertEquals(2, SearchFragment.currentPage);
        SearchFragment.totalPages = 2;
        assertNull(SearchFragment.buildNextPageUrl());
        assertEquals(2, SearchFragment.currentPage);
    }
}
