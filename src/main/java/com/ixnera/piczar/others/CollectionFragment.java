/*
 * Shows the collections cached in collection.json under the app's files directory as category
 * cards. If the file is missing, it shows the progress bar and starts CollectionLoadTask, which
 * later fills this fragment's items and sets up recyclerView and progressBar. Those three fields
 * must therefore be assigned before the task starts. Otherwise the file is read at once and each
 * JSON collection is parsed into a CategoryItem. Either way an adapter over items is set before
 * the view is returned, so while a download runs the list starts empty.
 */
package com.ixnera.piczar.others;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixnera.piczar.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CollectionFragment extends android.support.v4.app.Fragment {

    List<CategoryItem> items;
    RecyclerView recyclerView;
    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        recyclerView = (RecyclerView)v.findViewById(R.id.rv);

        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        items = new ArrayList<>();
        progressBar = (ProgressBar)v.findViewById(R.id.progressBar);
        try {
            // Same path that CollectionLoadTask reads back after its download finishes.
            File file = new File(getContext().getFilesDir() + "/collection.json");

            // Only the file's presence decides: an existing but unparsable file is not downloaded
            // again and leaves the list empty.
            if(!file.exists()) {
                progressBar.setVisibility(View.VISIBLE);
                CollectionLoadTask task = new CollectionLoadTask(this);
                // The task's download step does not read this argument.
                task.execute("lorem ipsum");
            } else {
                progressBar.setVisibility(View.GONE);
                try {
                    FileInputStream fis = new FileInputStream(getContext().getFilesDir() + "/collection.json");
                    String response = readStream(fis);
                    fis.close();

                    // Any parse error stops the loop and keeps the items already added, since the
                    // catch is outside it.
                    JSONArray collections = new JSONArray(response);
                    for (int i = 0; i < collections.length(); i++) {
                        JSONObject collection = collections.getJSONObject(i);

                        String id = collection.getString("id");
                        String category = collection.getString("title");
                        // Count and user are preformatted for display; for example total_photos 12
                        // gives "12 photos", and a user name X gives "by X".
                        String count = collection.getString("total_photos") + " photos";
                        String user = "by " + collection.getJSONObject("user").getString("name");
                        String cover = collection.getJSONObject("cover_photo").getJSONObject("urls").getString("regular").replace("\\u0026", "&");
                        items.add(new CategoryItem(cover, id, count, category, user));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }

        CategoryAdapter adapter = new CategoryAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        return v;
    }


    /**
     * Appends "\n" after every line read, so the input "a\r\nb" comes back as "a\nb\n". Closing
     * the reader also closes the given stream.
     */
    public static String readStream(InputStream is) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
        StringBuilder stringBuilder = new StringBuilder();
        String line;
        while ((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line).append("\n");
        }
        bufferedReader.close();
        return stringBuilder.toString();
    }

}
