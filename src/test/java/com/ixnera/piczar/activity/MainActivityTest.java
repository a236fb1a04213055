package com.ixnera.piczar.activity;

import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.GridView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.Photo;
import com.ixnera.piczar.others.ImageGridAdapter;
import com.ixnera.piczar.others.MainFragment;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    private static GridView loadedGrid(MainActivity activity, int section) {
        MainFragment fragment = page(activity, MainFragment.class, section);
        waitFor(() -> fragment.gridView.getAdapter() != null, "grid of section " + section);
        return fragment.gridView;
    }

    /** Job 1: the start screen. */
    @Test
    public void job01_startShowsTabsNoticesAndCountsTheRun() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putLong("run", 4).putString("fav", "[\"a # b # c # d\"]").apply();
        MainActivity activity = startMain();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"Collections", "Latest", "Curated", "Popular", "Favorites", "Favorite Collections", "Search"};
        assertEquals(titles.length, tabs.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(1, tabs.getSelectedTabPosition());
        assertNotNull(activity.getSupportActionBar());
        List<android.app.Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        assertTrue(((MaterialDialog) dialogs.get(0)).getContentView().getText().toString().startsWith("Auto refresh is disabled"));
        assertEquals("Changelog - v2.0.0", ((MaterialDialog) dialogs.get(1)).getTitleView().getText().toString());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(activity).getLong("run", 0));
        waitFor(() -> MainActivity.favoriteImages.size() == 1, "favourites loaded");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertTrue(MainActivity.interstitialAd.a());
    }
}
