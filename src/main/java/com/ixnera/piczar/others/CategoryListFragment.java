/*
 * Shows the favorite collections held in MainActivity.favoriteCollections as a vertical card list.
 * Each stored entry is a string split on " # " into title, id, cover URL, count and user. These
 * fields become CategoryItem objects handed to a new CategoryAdapter.
 */
package com.ixnera.piczar.others;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class CategoryListFragment extends android.support.v4.app.Fragment {
    List<CategoryItem> items;
    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_category, container, false);

        recyclerView = (RecyclerView)v.findViewById(R.id.rv);

        // The list's own size does not depend on its content, so RecyclerView can skip a layout
        // pass when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        items = new ArrayList<>();

        // An entry with fewer than five fields throws ArrayIndexOutOfBoundsException, and the
        // catch ends the loop: entries before it still show, entries after it are dropped.
        try {
            for(int i=0;i<MainActivity.favoriteCollections.size();i++) {
                // The field order is title, id, cover, count, user; for example "Nature # 42 #
                // coverUrl # 12 photos # by someone" gives id "42" and count "12 photos".
                String data[] = MainActivity.favoriteCollections.get(i).split(" # ");
                String id = data[1];
                String category = data[0];
                String count = data[3];
                String user = data[4];
                String cover = data[2];
                items.add(new CategoryItem(cover, id, count, category, user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        CategoryAdapter adapter = new CategoryAdapter(items, getContext());
        recyclerView.setAdapter(adapter);

        return v;
    }
}
