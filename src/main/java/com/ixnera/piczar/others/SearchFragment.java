/*
 * Holds the search screen's views and the paging state shared by the search classes. onCreateView
 * inflates the layout and attaches a SearchKeyListener to the activity's search box. The static
 * query, page and count fields are reset by that listener, advanced by buildNextPageUrl and
 * updated by parseSearchResults, so their values carry across fragment instances.
 */
package com.ixnera.piczar.others;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.ixnera.piczar.R;
import com.ixnera.piczar.model.PhotoCollection;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchFragment extends Fragment {

    ProgressBar progressBar;
    PhotoCollection results;
    ProgressBar loadMoreBar;
    GridView gridView;
    boolean searching = false;
    static String nextPageUrl;
    static int totalPages = 0;
    static int currentPage = 1;
    static String searchQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search, container, false);
        // The search box is looked up among the activity's views, not this fragment's layout, so
        // each new view replaces the listener on the same box.
        EditText searchBox = (EditText) getActivity().findViewById(R.id.search_text);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        loadMoreBar = (ProgressBar) rootView.findViewById(R.id.loadMore);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);

        //set key listener for search
        searchBox.setOnKeyListener(new SearchKeyListener(SearchFragment.this, searchBox));

        return rootView;
    }

    /**
     * Turns a search answer into {"images":[...]}, with one element per result: its urls object
     * plus the author's name and profile link. Sets totalPages as a side effect, and returns null
     * if any field is missing or the text is not JSON.
     */
    public static String parseSearchResults(String result) {
        StringBuilder s = new StringBuilder();
        s.append("{\"images\":[");
        try {
            JSONObject k = new JSONObject(result);

            totalPages = k.getInt("total_pages");
            // This only clears the next-page URL; SearchTask has already built one before this
            // runs, so a one-page answer must undo it.
            if (totalPages <= 1) {
                nextPageUrl = null;
            }
            JSONArray images = k.getJSONArray("results");
            for (int i = 0; i < images.length(); i++) {
                JSONObject user = images.getJSONObject(i).getJSONObject("user");
                String u = user.getString("name");
                String profile = user.getJSONObject("links").getString("html");
                JSONObject link = images.getJSONObject(i).getJSONObject("urls");
                link.put("user", u);
                link.put("profile_url", profile);
                if (i != images.length() - 1) {
                    s.append(link.toString() + ",");
                } else {
                    s.append(link.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        s.append("]}");
        return s.toString().replace("\\u0026", "&");
    }

    static public String buildNextPageUrl() {
        // Example: with currentPage 2 and totalPages 3 this returns the page-3 URL and sets
        // currentPage to 3; the next call returns null.
        if (currentPage == totalPages) {
            return null;
        } else {
            currentPage = currentPage + 1;
            return UnsplashCache.apiBase + "/search/photos?client_id=" + UnsplashCache.clientIds[new Random().nextInt(UnsplashCache.clientIds.length)] + "&page=" + currentPage + "&query=" + Uri.encode(searchQuery);
        }
    }
}
