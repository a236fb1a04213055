/*
 * Feeds an image grid from a PhotoCollection and loads the next page when the last tile is drawn.
 * getView then shows the progress bar and starts a NextPageLoadTask. That task appends the new
 * photos, advances nextUrl and notifies this adapter. NextPageLoadTask reads and writes the fields
 * response, nextUrl, useAltSource, lastPosition and progressBar directly.
 */
package com.ixnera.piczar.others;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.ixnera.piczar.R;
import com.ixnera.piczar.model.Photo;
import com.ixnera.piczar.model.PhotoCollection;

public class ImageGridAdapter extends BaseAdapter {
    PhotoCollection response;
    String nextUrl;
    Context context;
    ProgressBar progressBar;
    boolean useAltSource;
    /**
     * Position that last started a page load, so redrawing the same last tile does not start
     * another; starts at 0 and is reset to 0 by NextPageLoadTask on failure so the tile can
     * trigger a retry.
     */
    int lastPosition;

    public ImageGridAdapter(Context c, PhotoCollection r, String u, ProgressBar p, boolean a){
        context = c;
        response = r;
        nextUrl = u;
        progressBar = p;
        useAltSource = a;
    }

    @Override
    public int getCount(){
        return response.getImages().size();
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
        // Example: with 30 photos, drawing position 29 starts one load; after 30 more arrive,
        // position 59 is the last and differs from 29, so it starts the next. A null nextUrl means
        // there is no further page.
        if(position == (getCount()-1) && lastPosition != position && nextUrl != null) {
            progressBar.setVisibility(View.VISIBLE);
            lastPosition = position;
            NextPageLoadTask task = new NextPageLoadTask(this);
            task.execute(nextUrl);
        }

        SquareImageView view = (SquareImageView)convertView;
        if (view == null){
            view = new SquareImageView(context);
        }

        Photo urls = response.getImages().get(position);
        String previewUrl = urls.getFull();
        // The tile loads the regular size and a tap previews the full size; slow_connection steps
        // both down one size.
        String fullSizeUrl = urls.getRegular();

        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("slow_connection", false)) {
            previewUrl = urls.getRegular();
            fullSizeUrl = urls.getSmall();
        }

        Picasso.with(context)
                .load(fullSizeUrl)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.ic_error)
                .into(view, new ImageGridLoadListener(this));

        view.setOnClickListener(new ImageClickListener(this, position));

        return view;
    }

    // Reads the "next" page URL from a Link response header
    final void parseNextLink(String link) {
        // Clearing first means a header with no next link ends paging. For example, the header
        // "<u1>; rel=\"prev\", <u2>; rel=\"next\"" splits on ", " into two parts. Each part splits
        // on "; ", and the part whose second field is rel="next" yields u2 with its angle brackets
        // stripped. If several parts match, the last one wins.
        nextUrl = null;
        if(link != null) {
            String comp[] = link.split(", ");

            for(String comp1 : comp) {
                String co[] = comp1.split("; ");
                if(co[1].equals("rel=\"next\"")) {
                    nextUrl = co[0].substring(1, co[0].length()-1);
                }
            }
        }
    }
}
