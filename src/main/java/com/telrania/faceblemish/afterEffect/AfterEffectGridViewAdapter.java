package com.telrania.faceblemish.afterEffect;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of bokeh, frame or light items: image and name, selected by a tap.
 */
public class AfterEffectGridViewAdapter extends SelectableGridViewAdapter<AfterEffectPojo> {

    public AfterEffectGridViewAdapter(Context context, int layoutResourceId, ArrayList<AfterEffectPojo> gridData) {
        super(context, layoutResourceId, gridData);
    }

    @Override
    String nameOf(AfterEffectPojo item) {
        return item.getName();
    }

    @Override
    String imageOf(AfterEffectPojo item) {
        return item.getImage();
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
}
