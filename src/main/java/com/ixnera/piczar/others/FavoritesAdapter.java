package com.ixnera.piczar.others;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.a.a.ak;
import com.ixnera.piczar.R;
import com.ixnera.piczar.activity.MainActivity;
import com.ixnera.piczar.model.Photo;

/**
 * Grid adapter over MainActivity.favoriteImages. The list is read on every call, so the count
 * follows it.
 */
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
        // Reuses the recycled cell when one is given.
        SquareImageView view = (SquareImageView)convertView;
        if (view == null){
            view = new SquareImageView(context);
        }

        // The entry format is "raw # full # regular # small"; fewer than four fields throws.
        String data[] = MainActivity.favoriteImages.get(position).split(" # ");
        Photo urls = new Photo();
        urls.setRawUrl(data[0]);
        urls.setFullUrl(data[1]);
        urls.setRegularUrl(data[2]);
        urls.setSmallUrl(data[3]);

        // The cell loads regular and a tap previews full. With slow_connection set, they become
        // small and regular.
        String previewUrl = data[1];
        String fullSizeUrl = data[2];

        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("slow_connection", false)) {
            previewUrl = urls.getRegularUrl();
            fullSizeUrl = urls.getSmallUrl();
        }

        ak.a(context)
                .a(fullSizeUrl)
                .a(R.drawable.placeholder)
                .b(R.drawable.ic_error)
                .a(new ImageLoadListener(this))
                .a(view);

        view.setOnClickListener(new FavoriteClickListener2(this, previewUrl, urls));
        return view;
    }
}
