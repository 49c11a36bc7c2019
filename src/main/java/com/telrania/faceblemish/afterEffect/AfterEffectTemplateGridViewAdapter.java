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
 * Grid of template items: thumbnail and name; a tap selects or unselects the item, shown by its
 * background.
 */
public class AfterEffectTemplateGridViewAdapter extends ArrayAdapter<AfterEffectTemplatePojo> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<AfterEffectTemplatePojo> mGridData;
    private ArrayList<AfterEffectTemplatePojo> selected = new ArrayList<>();

    public AfterEffectTemplateGridViewAdapter(Context context, int layoutResourceId, ArrayList<AfterEffectTemplatePojo> gridData) {
        super(context, layoutResourceId, gridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = gridData;
    }

    public void setGridData(ArrayList<AfterEffectTemplatePojo> gridData) {
        this.mGridData = gridData;
        notifyDataSetChanged();
    }

    /** The thumbnail addresses of the selected items, in the order they were selected. */
    public ArrayList<String> getThumbnails() {
        ArrayList<String> urls = new ArrayList<>();
        for (AfterEffectTemplatePojo item : selected) {
            urls.add(item.getThumbnail());
        }
        return urls;
    }

    /** The foreground addresses of the selected items, index for index with getThumbnails. */
    public ArrayList<String> getForeGroundimage() {
        ArrayList<String> urls = new ArrayList<>();
        for (AfterEffectTemplatePojo item : selected) {
            urls.add(item.getForeground());
        }
        return urls;
    }

    /** The names of the selected items, index for index with getThumbnails. */
    public ArrayList<String> getItemsNames() {
        ArrayList<String> names = new ArrayList<>();
        for (AfterEffectTemplatePojo item : selected) {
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
        final AfterEffectTemplatePojo item = mGridData.get(position);
        ((TextView) row.findViewById(R.id.item_name)).setText(item.getName());
        Picasso.with(mContext).load(item.getThumbnail()).into((ImageView) row.findViewById(R.id.item_image));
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
