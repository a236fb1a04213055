/*
 * Feeds a grid from MainActivity.favoriteImages, where each entry is four URLs joined by " # ".
 * getView reuses or creates a SquareImageView, builds a Photo from the entry and loads one size
 * through Picasso with placeholder and error images. It then attaches a listener that opens the
 * preview with a larger size. getItem and getItemId return fixed values whatever the position.
 */
package com.ixnera.piczar.others;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.Photo;

public class FavoritesAdapter extends BaseAdapter {

    Context context;

    public FavoritesAdapter(Context c){
        context = c;
    }

    @Override
    public int getCount(){
        return MainActivity.favoriteImages.size();
    }

    @Override
    public Object getItem(int position){
        return R.drawable.ic_favorite;
    }

    @Override
    public long getItemId(int position){
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // Any recycled view here came from an earlier getView call, which only returns
        // SquareImageView.
        SquareImageView view = (SquareImageView)convertView;
        if (view == null){
            view = new SquareImageView(context);
        }

        // The entry format is "full # regular # small # thumb"; fewer than four fields throws.
        String data[] = MainActivity.favoriteImages.get(position).split(" # ");
        Photo urls = new Photo();
        urls.setFull(data[0]);
        urls.setRegular(data[1]);
        urls.setSmall(data[2]);
        urls.setThumb(data[3]);

        // By default the grid tile loads the regular URL and the preview gets the full URL; the
        // slow_connection setting steps both down one size, to small and regular.
        String previewUrl = data[0];
        String fullSizeUrl = data[1];

        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("slow_connection", false)) {
            previewUrl = urls.getRegular();
            fullSizeUrl = urls.getSmall();
        }

        Picasso.with(context)
                .load(fullSizeUrl)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.ic_error)
                .into(view, new ImageLoadListener(this));

        view.setOnClickListener(new FavImageClickListener(this, previewUrl, urls));
        return view;
    }
}
