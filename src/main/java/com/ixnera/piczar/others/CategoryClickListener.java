/*
 * Opens CategoryActivity for one category card. The position stored at bind time indexes the
 * adapter's list when the card is tapped, and the item's title, id, cover URL, count and user go
 * into the intent as extras.
 */
package com.ixnera.piczar.others;

import android.content.Intent;
import android.view.View;

import com.ixnera.piczar.activity.CategoryActivity;

class CategoryClickListener implements View.OnClickListener {

    final CategoryAdapter adapter;
    final int position;

    CategoryClickListener(CategoryAdapter a, int p) {
        adapter = a;
        position = p;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CategoryActivity.class);

        // The item is looked up at click time, so the extras reflect the list as it is then, not
        // as it was when the card was bound.
        intent.putExtra("category", adapter.items.get(position).title);
        intent.putExtra("id", adapter.items.get(position).id);
        intent.putExtra("cover", adapter.items.get(position).coverUrl);
        intent.putExtra("count", adapter.items.get(position).count);
        intent.putExtra("user", adapter.items.get(position).user);
        adapter.context.startActivity(intent);
    }
}
