/*
 * Lists the stickers already placed and shows each one's current bitmap in an ImageView, which
 * getView builds or reuses.
 */
package com.belnetro.fakeinjurieseditor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belnetro.fakeinjurieseditor.sticker.StickerView;

import java.util.ArrayList;

/** Shows each placed sticker by its picture; it reads the list it is given, so it grows with it. */
public class StickerListAdapter extends ArrayAdapter<StickerView> {

    public StickerListAdapter(Context context, ArrayList<StickerView> stickers) {
        // Resource 0 is never inflated, since getView makes plain ImageViews; a sticker whose
        // bitmap is null shows an empty image.
        super(context, 0, stickers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView view = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        view.setImageBitmap(getItem(position).getBitmap());
        return view;
    }
}
