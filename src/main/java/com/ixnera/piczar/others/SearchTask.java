/*
 * Runs one search against the API's search endpoint on a worker thread and shows the result in the
 * fragment's grid. doSearch fetches page 1 and stores the parsed photos on the fragment.
 * onSearchResult then sets the adapter with the next-page URL, or shows a connection message, and
 * clears the searching flag.
 */
package com.ixnera.piczar.others;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Random;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class SearchTask extends AsyncTask<String, Void, Integer> {
    final SearchFragment caller;

    SearchTask(SearchFragment caller) {
        this.caller = caller;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return doSearch(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onSearchResult(result);
    }

    protected Integer doSearch(String... params) {
        String url = UnsplashCache.apiBase + "/search/photos?client_id=" + UnsplashCache.clientIds[new Random().nextInt(UnsplashCache.clientIds.length)] + "&page=1&query=" + Uri.encode(params[0]);
        // Built before the request, while totalPages is still 0, so with the listener's reset
        // values it points at page 2; parseSearchResults clears it afterwards if the answer has
        // one page or fewer.
        SearchFragment.nextPageUrl = SearchFragment.buildNextPageUrl();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();
        int flag = 1;
        try {
            Response response = client.newCall(request).execute();
            ObjectMapper mapper = new ObjectMapper();
            String results = SearchFragment.parseSearchResults(response.body().string());
            if (results == null) {
                flag = 0;
            } else {
                caller.results = mapper.readValue(results, PhotoCollection.class);
            }
        } catch (IOException e) {
            // Jackson's parse errors are IOExceptions too, so a malformed result also ends here
            // with flag 0.
            flag = 0;
        }
        return flag;
    }

    protected void onSearchResult(Integer result) {
        // Cleared first, so a new search can start whether this one succeeded or not.
        caller.searching = false;
        if (result == 1) {
            //set adapter
            caller.gridView.setAdapter(new ImageGridAdapter(caller.getContext(), caller.results, SearchFragment.nextPageUrl, caller.loadMoreBar, true));
            if (caller.results.getImages().size() == 0) {
                MainActivity.toast.setText("No Result Found");
                MainActivity.toast.show();
            }
        } else {
            MainActivity.toast.setText("Check your connection");
            MainActivity.toast.show();
        }
        caller.progressBar.setVisibility(View.GONE);
    }
}
