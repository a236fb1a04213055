/*
 * Downloads one of the three photo feeds on a worker thread for MainFragment, then fills that
 * fragment's grid from the cached file. loadCategory maps the file name to the matching
 * UnsplashCache method with a forced refresh. onLoadResult reads the written file back with
 * Jackson and sets an ImageGridAdapter with the fragment's next-page URL.
 */
package com.ixnera.piczar.others;

import android.os.AsyncTask;
import android.view.View;

import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.PhotoCollection;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;

class CategoryLoadTask extends AsyncTask<String, Void, Integer> {
    final MainFragment caller;

    CategoryLoadTask(MainFragment caller) {
        this.caller = caller;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return loadCategory(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        onLoadResult(result);
    }

    protected Integer loadCategory(String... params) {
        boolean flag = true;
        UnsplashCache cache;
        switch (params[0]) {
            case "featured.json":
                cache = new UnsplashCache(caller.getContext());
                cache.cacheFeatured(true);
                break;
            case "latest.json":
                cache = new UnsplashCache(caller.getContext());
                cache.cacheLatest(true);
                break;
            case "popular.json":
                cache = new UnsplashCache(caller.getContext());
                cache.cachePopular(true);
                break;
            default:
                flag = false;
                break;
        }
        // 1 only means the name was known: the cache methods swallow their own errors, so a failed
        // download shows up later, when onLoadResult cannot read the file. Example: "random.json"
        // gives 0.
        return flag ? 1 : 0;
    }

    protected void onLoadResult(Integer result) {
        // A fragment that has left its activity before the download ended has no grid to fill.
        if (caller.getContext() == null) {
            return;
        }
        if (result == 1) {
            caller.loadingBar.setVisibility(View.GONE);
            ObjectMapper mapper = new ObjectMapper();
            PhotoCollection js = null;
            try {
                // This reads caller.fileName, not the name passed to execute; MainFragment passes
                // that same value, so both refer to the file just written.
                js = mapper.readValue(new File(caller.getContext().getFilesDir() + "/" + caller.fileName), PhotoCollection.class);
            } catch (IOException e) {
                e.printStackTrace();
                MainActivity.toast.setText("Check your connection");
                MainActivity.toast.show();
                return;
            }
            caller.gridView.setAdapter(new ImageGridAdapter(caller.getContext(), js, caller.apiUrl, caller.loadMoreBar, false));
        } else {
            caller.loadingBar.setVisibility(View.GONE);
            MainActivity.toast.setText("Check your connection");
            MainActivity.toast.show();
        }
    }
}
