/*
 * Supplies a GridView with square thumbnail cells, one for each itemMain in the list it is given.
 * getView reuses a recycled ImageView when there is one and has Picasso fill it from the item's
 * image address. It then binds a click that starts DetailContent with the item's detail-page
 * address under MainActivity.KEYSENDURL.
 */
package com.bralazo.moodyx.All;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bralazo.moodyx.DetailContent;
import com.bralazo.moodyx.MainActivity;
import com.bralazo.moodyx.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<itemMain> listItem;
    private int imageWidth;

    /**
     * imageWidth is the side of each cell in pixels. The list is kept by reference, so entries the
     * caller adds to it later count toward getCount.
     */
    public Adapter(Context mContext, ArrayList<itemMain> listItem, int imageWidth) {
        this.mContext = mContext;
        this.listItem = listItem;
        this.imageWidth = imageWidth;
    }

    @Override
    public int getCount() {
        return listItem.size();
    }

    @Override
    public Object getItem(int position) {
        return listItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Size and crop are set only on a new view; a recycled view keeps the ones it was given
        // when created.
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new GridView.LayoutParams(imageWidth, imageWidth));
        }
        final itemMain item = listItem.get(position);
        // The placeholder shows while the image loads and stays if loading fails.
        Picasso.with(mContext).load(item.getUrlImage())
                .placeholder(R.drawable.placeholder).error(R.drawable.placeholder)
                .into(imageView);
        // The listener is replaced on every bind, so a recycled cell opens the item now at its
        // position, not the one it showed before.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DetailContent.class);
                intent.putExtra(MainActivity.KEYSENDURL, item.getUrlPageDetail());
                mContext.startActivity(intent);
            }
        });
        return imageView;
    }
}
