package com.ixnera.piczar.others;

import android.support.design.widget.TabLayout;

import com.ixnera.piczar.AppTestBase;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;

import org.junit.Test;

/**
 * The start command (see README): the host's part only. The base starts the Unsplash stand-in and
 * points the app at it; this opens MainActivity, waits for the Latest grid and prints the screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = startMain();
        ImageGridAdapter latest = PhotoListsTest.grid(activity, 1);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(i == 0 ? "" : " | ").append(tabs.getTabAt(i).getText());
        }
        System.out.println("Tabs: " + titles + " (selected: " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText() + ")");
        System.out.println("Latest grid: " + latest.getCount() + " photos from " + server.baseUrl());
        System.out.println("First photographer: " + latest.response.getImages().get(0).getUser());
    }
}
