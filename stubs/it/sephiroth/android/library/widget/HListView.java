// Stand-in for the HListView library's horizontal list, which no registry serves: it shows every
// item of its adapter in one row and, in single choice mode, marks the tapped item.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HListView extends AdapterView<ListAdapter> {
    private static final int CHECKED_COLOR = 0xFF90CAF9;

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;
    private int choiceMode = AbsListView.CHOICE_MODE_NONE;
    private int checkedPosition = -1;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fill();
        }
    };

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        fill();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Creates a view for every item at once and never passes a convertView. The library's
     * HListView, like ListView, builds only the items on screen and reuses scrapped views.
     */
    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View item = adapter.getView(i, null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (choiceMode == AbsListView.CHOICE_MODE_SINGLE) {
                        checkedPosition = position;
                        mark();
                    }
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(HListView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
        mark();
    }

    /**
     * The checked item gets CHECKED_COLOR as its background here; the library marks checked items
     * through their checked or activated state instead.
     */
    private void mark() {
        for (int i = 0; i < row.getChildCount(); i++) {
            row.getChildAt(i).setBackgroundColor(i == checkedPosition ? CHECKED_COLOR : Color.TRANSPARENT);
        }
    }
}
