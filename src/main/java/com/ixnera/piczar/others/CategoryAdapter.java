/*
 * Binds a list of CategoryItem entries to cards in a RecyclerView. onCreateViewHolder inflates the
 * category_card layout into a CategoryViewHolder. onBindViewHolder casts the holder back and fills
 * in the item's title, count and user text, a click listener for that position, and a cover image
 * loaded by Picasso. The list and context sit in package-visible fields that CategoryClickListener
 * reads when a card is tapped.
 */
package com.ixnera.piczar.others;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;
import com.ixnera.piczar.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference as passed in, so changes made by the fragment or task that owns the list
     * show up only after the adapter is notified or replaced.
     */
    List<CategoryItem> items;
    Context context;

    public CategoryAdapter(List<CategoryItem> items, Context c){
        this.items = items;
        context = c;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createCardViewHolder(viewGroup, i);
    }

    public CategoryViewHolder createCardViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.category_card, viewGroup, false);
        CategoryViewHolder holder = new CategoryViewHolder(this, v);
        return holder;
    }

    public void bindCard(CategoryViewHolder categoryViewHolder, int i) {
        categoryViewHolder.titleView.setText(items.get(i).title);
        categoryViewHolder.countView.setText(items.get(i).count);
        categoryViewHolder.userView.setText(items.get(i).user);
        // A new listener is made on each bind, so a recycled card carries the position of the item
        // it now shows rather than the one it showed before.
        categoryViewHolder.cardView.setOnClickListener(new CategoryClickListener(this, i));
        Picasso.with(context).load(items.get(i).coverUrl).into(categoryViewHolder.imageView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates CategoryViewHolder instances.
        bindCard((CategoryViewHolder) viewHolder, i);
    }
}
