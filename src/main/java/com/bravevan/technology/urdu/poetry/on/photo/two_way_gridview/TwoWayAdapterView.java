package com.bravevan.technology.urdu.poetry.on.photo.two_way_gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

/**
 * A horizontally scrolling view of an adapter's items that reports a tap on one of them.
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onItemClick(TwoWayAdapterView<?> parent, View view, int position, long id);
    }

    /**
     * This is null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    OnItemClickListener onItemClickListener;

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Items are built from the adapter here; later changes to the adapter's data show only after
     * another call.
     */
    public abstract void setAdapter(T adapter);

    /**
     * Items already built also use the new listener, since they read this field at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }
}
