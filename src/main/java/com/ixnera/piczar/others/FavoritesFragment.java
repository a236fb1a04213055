/*
 * Shows favorite images in a grid backed by FavoritesAdapter, or the nofav view instead when
 * MainActivity.favoriteImages is empty. The choice is made once per view creation, so favorites
 * changing while the view exists do not switch between the two views.
 */
package com.ixnera.piczar.others;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;

public class FavoritesFragment extends android.support.v4.app.Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_favorite, container, false);

        GridView gridView = (GridView)v.findViewById(R.id.grid_view);
        gridView.setAdapter(new FavoritesAdapter(getContext()));

        if(MainActivity.favoriteImages.size() == 0) {
            v.findViewById(R.id.nofav).setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.nofav).setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }

        return v;
    }

}
