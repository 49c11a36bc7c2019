/*
 * Base for the feed grids: subclasses supply the name and picture address of an item, and this
 * class draws the cell and keeps the selection. Picasso loads the picture, and the background is
 * cyan when the item is in selected and transparent otherwise. A tap toggles membership and
 * redraws the grid. selected is package-visible so subclasses can read the items in the order they
 * were picked.
 */
package com.telrania.faceblemish.afterEffect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.telrania.faceblemish.R;

import java.util.ArrayList;

/**
 * Grid of feed items: image and name; a tap selects or unselects the item, shown by its
 * background. The selected items are kept in the order they were selected.
 */
abstract class SelectableGridViewAdapter<T> extends ArrayAdapter<T> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<T> mGridData;
    /**
     * Membership is tested with equals through contains and remove; an item never appears twice,
     * because add runs only when remove found nothing.
     */
    final ArrayList<T> selected = new ArrayList<>();

    SelectableGridViewAdapter(Context context, int layoutResourceId, ArrayList<T> gridData) {
        super(context, layoutResourceId, gridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = gridData;
    }

    public void setGridData(ArrayList<T> gridData) {
        this.mGridData = gridData;
        notifyDataSetChanged();
    }

    abstract String nameOf(T item);

    /** The address of the picture the cell shows. */
    abstract String imageOf(T item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        final T item = mGridData.get(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(nameOf(item));
        Picasso.with(mContext).load(imageOf(item)).into((ImageView) row.findViewById(R.id.item_image));
        row.setBackgroundColor(selected.contains(item) ? mContext.getResources().getColor(R.color.cyan) : Color.TRANSPARENT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remove returns whether the item was there. Taps on A, B, A give [B]; another tap
                // on A gives [B, A].
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                // Redraws every visible row so each background matches the new selection.
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
