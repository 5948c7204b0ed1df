/*
 * A Gallery under another name, with the two-argument constructor that layout inflation calls, so
 * XML layouts can declare it.
 */
package com.belnetro.fakeinjurieseditor.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/** An AdapterView that shows its items in one row that scrolls sideways. */
public class HorizontalListView extends Gallery {

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
