/*
 * Builds spinner rows with the platform's simple spinner layouts, then rewrites each row to show
 * the same word in the typeface at that position, both in the closed spinner and in its dropdown.
 */
package com.belnetro.fakeinjurieseditor.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** A spinner adapter whose rows each show the same word in one of the typefaces. */
public class FontAdapter extends ArrayAdapter<Typeface> {
    private final String word;

    public FontAdapter(Activity activity, ArrayList<Typeface> typefaces, String word) {
        super(activity, android.R.layout.simple_spinner_item, typefaces);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.word = word;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates or reuses the row and fills it with the typeface's toString,
        // which showWord then overwrites.
        return showWord(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return showWord(super.getDropDownView(position, convertView, parent), position);
    }

    private View showWord(View row, int position) {
        // Both platform layouts have a TextView as their root, which is what makes this cast hold.
        TextView text = (TextView) row;
        text.setText(word);
        text.setTypeface(getItem(position));
        return text;
    }
}
