/*
 * Fetches the page at the adapter's nextUrl with OkHttp off the main thread; the execute argument
 * is not read. The body is converted to PhotoCollection JSON through SearchFragment or
 * UnsplashCache, depending on useAltSource, and then parsed with Jackson into newResponse. The
 * task also advances adapter.nextUrl. On the main thread handleResult hides the progress bar and
 * then either appends the photos and notifies the grid, or resets lastPosition and shows a
 * connection toast.
 */
package com.ixnera.piczar.others;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class NextPageLoadTask extends AsyncTask<String, Void, Integer> {

    final ImageGridAdapter adapter;
    /**
     * Written in doInBackground and read in onPostExecute; AsyncTask makes the background write
     * visible to the main-thread step.
     */
    PhotoCollection newResponse;

    NextPageLoadTask(ImageGridAdapter a) {
        adapter = a;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return fetchPage(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleResult(result);
    }

    protected Integer fetchPage(String... params) {
        OkHttpClient client = new OkHttpClient();

        Request request = new Request.Builder()
                .url(adapter.nextUrl)
                .build();

        try {
            Response response = client.newCall(request).execute();

            ObjectMapper objectMapper = new ObjectMapper();

            String res;
            if(adapter.useAltSource) {
                res = SearchFragment.parseSearchResults(response.body().string());
            } else {
                res = UnsplashCache.convertResponse(response.body().string());
            }

            // A null from the converter ends the load as a failure, the same as a network error.
            if(res == null) {
                return 0;
            }

            // Jackson parse errors are IOExceptions, so a malformed page also returns 0 through
            // the outer catch.
            newResponse = objectMapper.readValue(res, PhotoCollection.class);

            // nextUrl advances only after the page parsed, so a failed page leaves nextUrl
            // pointing at it for the retry that lastPosition allows.
            if(adapter.useAltSource) {
                adapter.nextUrl = SearchFragment.buildNextPageUrl();
            } else {
                adapter.parseNextLink(response.header("Link"));
            }

            try{
                // A missing or non-numeric header throws inside parseInt and is swallowed here, so
                // the rate-limit check never fails the page; the notifier is posted to the main
                // looper so it runs on the UI thread.
                if(Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                    Handler h = new Handler(adapter.context.getMainLooper());
                    h.post(new RateLimitNotifier(this));
                }
            } catch (Exception ignored) {}
        } catch (IOException e) {
            return 0;
        }

        return 1;
    }

    protected void handleResult(Integer result) {
        adapter.progressBar.setVisibility(View.GONE);
        if (result == 1) {
            // The images are appended here, on the main thread that the grid reads them on.
            adapter.response.getImages().addAll(newResponse.getImages());
            adapter.notifyDataSetChanged();
            Toast.makeText(adapter.context, "More images loaded", Toast.LENGTH_SHORT).show();
        } else {
            // Resetting to 0 lets the same last tile start another attempt when it is drawn again.
            adapter.lastPosition = 0;
            Toast.makeText(adapter.context, "Check your connection", Toast.LENGTH_LONG).show();
        }
    }
}
