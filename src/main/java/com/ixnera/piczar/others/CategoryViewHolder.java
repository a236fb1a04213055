/*
 * Holds the card, the three text views and the image view of one category_card layout. They are
 * looked up by id once, when the holder is made, so binding need not search the view tree again.
 * It also keeps the adapter that created it.
 */
package com.ixnera.piczar.others;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnera.piczar.R;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    TextView titleView, countView, userView;
    ImageView imageView;

    final CategoryAdapter adapter;

    CategoryViewHolder(CategoryAdapter a, View view) {
        super(view);
        adapter = a;
        cardView = (CardView)view.findViewById(R.id.cv);
        titleView = (TextView)view.findViewById(R.id.title);
        countView = (TextView)view.findViewById(R.id.count);
        userView = (TextView)view.findViewById(R.id.user);
        imageView = (ImageView)view.findViewById(R.id.category_image);
    }
}
