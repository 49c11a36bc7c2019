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
 * background.
 */
public class AfterEffectGridViewAdapter extends ArrayAdapter<AfterEffectPojo> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<AfterEffectPojo> mGridData;
    private ArrayList<AfterEffectPojo> selected = new ArrayList<>();

    public AfterEffectGridViewAdapter(Context context, int layoutResourceId, ArrayList<AfterEffectPojo> gridData) {
        super(context, layoutResourceId, gridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = gridData;
    }

    public void setGridData(ArrayList<AfterEffectPojo> gridData) {
        this.mGridData = gridData;
        notifyDataSetChanged();
    }

    /** The image addresses of the selected items, in the order they were selected. */
    public ArrayList<String> getItemsUrls() {
        ArrayList<String> urls = new ArrayList<>();
        for (AfterEffectPojo item : selected) {
            urls.add(item.getImage());
        }
        return urls;
    }

    /** The names of the selected items, index for index with getItemsUrls. */
    public ArrayList<String> getItemsNames() {
        ArrayList<String> names = new ArrayList<>();
        for (AfterEffectPojo item : selected) {
            names.add(item.getName());
        }
        return names;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        final AfterEffectPojo item = mGridData.get(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(item.getName());
        Picasso.with(mContext).load(item.getImage()).into((ImageView) row.findViewById(R.id.item_image));
        row.setBackgroundColor(selected.contains(item) ? mContext.getResources().getColor(R.color.cyan) : Color.TRANSPARENT);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!selected.remove(item)) {
                    selected.add(item);
                }
                notifyDataSetChanged();
            }
        });
        return row;
    }
}
