package com.bravevan.technology.urdu.poetry.on.photo.two_way_gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Lays the adapter's views out side by side in one scrolling strip; a tap on one calls the
 * listener with its position and the adapter's id for it.
 */
public class TwoWayGridView extends TwoWayAdapterView<ListAdapter> {
    /**
     * A HorizontalScrollView may hold only one direct child, so every item goes into this single
     * strip.
     */
    final LinearLayout strip;

    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strip = new LinearLayout(context);
        addView(strip);
    }

    @Override
    public void setAdapter(final ListAdapter adapter) {
        // This drops the items of any earlier adapter; every item is then built at once, with no
        // recycling.
        strip.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is null, so each item is a new view.
            View item = adapter.getView(i, null, strip);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(TwoWayGridView.this, view, position, adapter.getItemId(position));
                    }
                }
            });
            // Each item keeps its own width and fills the strip's height.
            strip.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }
}
