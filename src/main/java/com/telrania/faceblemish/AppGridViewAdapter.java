/*
 * Binds each AppSettings item to one grid cell. A row layout is inflated only when the grid offers
 * no recycled view. The name goes into the text view, and Picasso loads the icon address into the
 * image view. A tap starts an ACTION_VIEW intent on the item's appId parsed as a URI. setGridData
 * replaces the list that getView reads and asks the grid to redraw.
 */
package com.telrania.faceblemish;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The start screen's grid of promoted apps: icon and name; a tap opens the app's store link.
 */
public class AppGridViewAdapter extends ArrayAdapter<AppSettings> {

    private Context mContext;
    private int layoutResourceId;
    private ArrayList<AppSettings> mGridData;

    public AppGridViewAdapter(Context context, int layoutResourceId, ArrayList<AppSettings> gridData) {
        super(context, layoutResourceId, gridData);
        this.mContext = context;
        this.layoutResourceId = layoutResourceId;
        this.mGridData = gridData;
    }

    public void setGridData(ArrayList<AppSettings> gridData) {
        this.mGridData = gridData;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Passing the parent with attach false lets the layout's own params resolve against
            // the grid while the grid itself attaches the row.
            row = LayoutInflater.from(mContext).inflate(layoutResourceId, parent, false);
        }
        // The item is final so the click listener holds the item of this bind. A recycled row gets
        // a new listener on every bind, which replaces the one left from its earlier position.
        final AppSettings item = mGridData.get(position);
        ((TextView) row.findViewById(R.id.app_name)).setText(item.getAppName());
        Picasso.with(mContext).load(item.getAppiconImage()).into((ImageView) row.findViewById(R.id.app_icon));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is checked here: appId must parse to a URI that some installed activity
                // can view, or startActivity throws.
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getAppId())));
            }
        });
        return row;
    }
}
