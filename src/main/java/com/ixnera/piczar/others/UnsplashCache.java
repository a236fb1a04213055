/*
 * Downloads photo lists from the Unsplash API and stores them as JSON files under the app's files
 * directory. The latest, featured and popular methods each fetch page 1 at 200 per page, reshape
 * it with convertResponse, and write it only when the file is missing or force is true.
 * cacheFeaturedCollections stores the featured collection list as received, and cacheCollection
 * stores one collection's photos in files/col. Each method catches every Exception itself, so
 * callers see a failure only as a missing or stale file. A rate-limit header check posts a dialog
 * to the main looper.
 */
package com.ixnera.piczar.others;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnsplashCache {
    Context context;
    /**
     * Every fetch in this class uses the first entry; the search classes pick an entry at random.
     */
    public static String[] clientIds = {"YOUR_UNSPLASH_CLIENT_ID"};
    /**
     * Where the API is reached; tests and the start command point it at the local stand-in.
     */
    public static String apiBase = "https://api.unsplash.com";

    public UnsplashCache(Context context) {
        this.context = context;
    }

    public void cacheLatest(boolean force) {
        try {
            File f = new File(context.getFilesDir() + "/latest.json");
            // With force false an existing file is left as it is; CategoryLoadTask passes true to
            // refresh.
            if (!f.exists() || force) {
                String apiUrl = apiBase + "/photos?client_id=" + clientIds[0] + "&page=1&per_page=200&order_by=latest";
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .build();
                Response response = client.newCall(request).execute();
                // convertResponse returns null for a body that is not a photo array. In that case
                // the file is not opened, so a cached list is kept and a missing one stays missing.
                String res = convertResponse(response.body().string());
                if (res == null) {
                    return;
                }
                try {
                    // The header is parsed as an integer; a missing or non-numeric header throws,
                    // and the catch below skips the dialog. A dialog is posted only for a value
                    // below -50.
                    if (Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                        // When called from CategoryLoadTask these methods run on a worker thread,
                        // so the dialog is posted through a Handler on the main looper.
                        Handler rateLimit = new Handler(context.getMainLooper());
                        rateLimit.post(new ApiRateLimitDialog(UnsplashCache.this));
                    }
                } catch (Exception e) {
                }
                // FileWriter truncates the existing file before the new list is written.
                FileWriter fw = new FileWriter(new File(context.getFilesDir() + "/latest.json"));
                fw.write(res);
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
        }
    }

    public void cacheFeatured(boolean force) {
        try {
            File f = new File(context.getFilesDir() + "/featured.json");
            if (!f.exists() || force) {
                // Same sequence as cacheLatest, but for the curated list, with its own dialog
                // runnable.
                String apiUrl = apiBase + "/photos/curated?client_id=" + clientIds[0] + "&page=1&per_page=200";
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .build();
                Response response = client.newCall(request).execute();
                String res = convertResponse(response.body().string());
                if (res == null) {
                    return;
                }
                try {
                    if (Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                        Handler rateLimit = new Handler(context.getMainLooper());
                        rateLimit.post(new ApiRateLimitDialogC(UnsplashCache.this));
                    }
                } catch (Exception e) {
                }
                FileWriter fw = new FileWriter(new File(context.getFilesDir() + "/featured.json"));
                fw.write(res);
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
        }
    }

    public void cachePopular(boolean force) {
        try {
            File f = new File(context.getFilesDir() + "/popular.json");
            if (!f.exists() || force) {
                // Same sequence as cacheLatest, but with popular ordering in the URL and its own
                // dialog runnable.
                String apiUrl = apiBase + "/photos?client_id=" + clientIds[0] + "&page=1&per_page=200&order_by=popular";
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .build();
                Response response = client.newCall(request).execute();
                String res = convertResponse(response.body().string());
                if (res == null) {
                    return;
                }
                try {
                    if (Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                        Handler rateLimit = new Handler(context.getMainLooper());
                        rateLimit.post(new ApiRateLimitDialogD(UnsplashCache.this));
                    }
                } catch (Exception e) {
                }
                FileWriter fw = new FileWriter(new File(context.getFilesDir() + "/popular.json"));
                fw.write(res);
                fw.flush();
                fw.close();
            }
        } catch (Exception e) {
        }
    }

    public void cacheFeaturedCollections(boolean force) throws IOException, JSONException {
        try {
            File f = new File(context.getFilesDir() + "/collection.json");
            if (!f.exists() || force) {
                // Fetches 30 collections rather than 200, and the body is written unconverted, so
                // collection.json keeps the API's own format.
                String apiUrl = apiBase + "/collections/featured?client_id=" + clientIds[0] + "&page=1&per_page=30";
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .build();
                Response response = client.newCall(request).execute();
                // An error answer is not cached, so the next visit asks again.
                if (!response.isSuccessful()) {
                    return;
                }
                // Here the file is written before the rate-limit check, unlike in the three feed
                // methods, so a header failure cannot undo the write.
                FileWriter fw = new FileWriter(new File(context.getFilesDir() + "/collection.json"));
                fw.write(response.body().string());
                fw.flush();
                fw.close();
                try {
                    if (Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                        Handler rateLimit = new Handler(context.getMainLooper());
                        rateLimit.post(new ApiRateLimitDialogE(UnsplashCache.this));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    public void cacheCollection(String collectionId, boolean force) throws IOException, JSONException {
        try {
            File dir = new File(context.getFilesDir() + "/col");
            if (!dir.exists()) {
                // files/col is created on first use so that the file path below has a parent
                // directory.
                dir.mkdirs();
            }
            File f = new File(context.getFilesDir() + "/col/" + collectionId + ".json");
            if (!f.exists() || force) {
                // The id goes into both the URL path and the file name exactly as given, with no
                // encoding.
                String apiUrl = apiBase + "/collections/" + collectionId + "/photos?client_id=" + clientIds[0] + "&page=1&per_page=200";
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(apiUrl)
                        .build();
                Response response = client.newCall(request).execute();
                String res = convertResponse(response.body().string());
                if (res == null) {
                    return;
                }
                FileWriter fw = new FileWriter(new File(context.getFilesDir() + "/col/" + collectionId + ".json"));
                fw.write(res);
                fw.flush();
                fw.close();
                try {
                    if (Integer.parseInt(response.header("X-Ratelimit-Remaining")) < -50) {
                        Handler rateLimit = new Handler(context.getMainLooper());
                        rateLimit.post(new RateLimitDialog(UnsplashCache.this));
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reshapes a JSON array of photos into {"images":[...]}. Each element is the photo's urls
     * object, with "user" set to the author's name and "profile_url" set to the profile link; this
     * is the form later read as a PhotoCollection. Returns null if the text is not an array or any
     * photo lacks these fields. Example: "[]" gives {"images":[]}, while an error object such as
     * {"errors":[...]} gives null.
     */
    public static String convertResponse(String response) {
        StringBuilder s = new StringBuilder();
        s.append("{\"images\":[");
        try {
            JSONArray images = new JSONArray(response);
            for (int i = 0; i < images.length(); i++) {
                JSONObject user = images.getJSONObject(i).getJSONObject("user");
                String u = user.getString("name");
                String profile = user.getJSONObject("links").getString("html");
                JSONObject link = images.getJSONObject(i).getJSONObject("urls");
                link.put("user", u);
                link.put("profile_url", profile);
                // Commas go only between elements, so the last one has none.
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
        // Turns the escaped forms of / and & in the written text back into the plain characters.
        return s.toString().replace("\\u0026", "&").replace("\\/", "/");
    }

}
