/*
 * Lists drawable resource ids and draws each one as a bare ImageView, reusing the recycled view
 * when one is offered.
 */
package com.belnetro.fakeinjurieseditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows each drawable id as an image. */
public class StickerAdapter extends ArrayAdapter<Integer> {

    public StickerAdapter(Context context, ArrayList<Integer> stickerIds) {
        // The layout resource is 0 because getView builds its own views and never inflates one.
        super(context, 0, stickerIds);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        view.setImageResource(getItem(position));
        return view;
    }
}
