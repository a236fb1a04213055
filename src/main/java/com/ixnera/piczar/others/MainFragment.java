/*
 * Shows one photo feed in a grid, chosen by the section number stored in the fragment arguments.
 * onCreateView picks the cache file name and the page-2 API URL for that section. It then fills
 * the grid from the cached file if that file exists and parses; otherwise it starts a
 * CategoryLoadTask, which downloads the feed and fills the grid later. The public view and name
 * fields are read back by CategoryLoadTask, so they must be set before it runs.
 */
package com.ixnera.piczar.others;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.ixnera.piczar.R;
import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

public class MainFragment extends Fragment {

    public int sectionNumber;
    public GridView gridView;
    public String apiUrl;
    public String fileName;
    Context context;
    public boolean hasMore = false;
    public boolean loadingMore = false;
    public ProgressBar loadingBar;
    public ProgressBar loadMoreBar;
    public static boolean loaded = false;

    /**
     * Stores the section number in the arguments, where onCreateView reads it; 1 gives latest, 3
     * gives popular, and 2 or any other number gives featured.
     */
    public static MainFragment newInstance(int sectionNumber) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("section_number", sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        context = getContext();
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        gridView = (GridView) rootView.findViewById(R.id.grid_view);
        fileName = "featured.json";
        // The cached file holds page 1 at 200 per page, so the adapter is given the page-2 URL to
        // continue from.
        apiUrl = UnsplashCache.apiBase + "/photos/curated?client_id=" + UnsplashCache.clientIds[0] + "&page=2&per_page=200";
        sectionNumber = getArguments().getInt("section_number");
        switch (sectionNumber) {
            case 1:
                fileName = "latest.json";
                apiUrl = UnsplashCache.apiBase + "/photos?client_id=" + UnsplashCache.clientIds[0] + "&page=2&per_page=200&order_by=latest";
                break;
            case 2:
                fileName = "featured.json";
                apiUrl = UnsplashCache.apiBase + "/photos/curated?client_id=" + UnsplashCache.clientIds[0] + "&page=2&per_page=200";
                break;
            case 3:
                fileName = "popular.json";
                apiUrl = UnsplashCache.apiBase + "/photos?client_id=" + UnsplashCache.clientIds[0] + "&page=2&per_page=200&order_by=popular";
                break;
            default:
                break;
        }
        this.loadingBar = (ProgressBar) rootView.findViewById(R.id.loading);
        // The loading bar stays visible until this method or CategoryLoadTask sets an adapter or
        // reports an error.
        loadingBar.setVisibility(View.VISIBLE);
        loadMoreBar = (ProgressBar) rootView.findViewById(R.id.loadMore);
        try {
            File f = new File(getContext().getFilesDir() + "/" + fileName);
            if (!f.exists()) {
                // The task starts only after loadingBar, loadMoreBar, fileName and apiUrl are set,
                // because its result handler reads them.
                new CategoryLoadTask(this).execute(fileName);
            } else {
                ObjectMapper mapper = new ObjectMapper();
                try {
                    PhotoCollection js = mapper.readValue(new File(getContext().getFilesDir() + "/" + fileName), PhotoCollection.class);
                    gridView.setAdapter(new ImageGridAdapter(getContext(), js, apiUrl, loadMoreBar, false));
                    loadingBar.setVisibility(View.GONE);
                } catch (IOException e) {
                    // A damaged cache file is downloaded again, as if it were missing.
                    new CategoryLoadTask(this).execute(fileName);
                }
            }
        } catch (Exception ex) {
        }
        return rootView;
    }

}
