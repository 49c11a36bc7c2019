package com.telrania.faceblemish.afterEffect;

import android.content.Context;

import java.util.ArrayList;

/**
 * Grid of template items: thumbnail and name, selected by a tap.
 */
public class AfterEffectTemplateGridViewAdapter extends SelectableGridViewAdapter<AfterEffectTemplatePojo> {

    public AfterEffectTemplateGridViewAdapter(Context context, int layoutResourceId, ArrayList<AfterEffectTemplatePojo> gridData) {
        super(context, layoutResourceId, gridData);
    }

    @Override
    String nameOf(AfterEffectTemplatePojo item) {
        return item.getName();
    }

    @Override
    String imageOf(AfterEffectTemplatePojo item) {
        return item.getThumbnail();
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
}
