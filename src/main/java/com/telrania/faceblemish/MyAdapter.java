/*
 * RecyclerView adapter that builds each cell in code as a bare ImageView, with no layout inflated.
 * That is why Holder adds nothing and onBindViewHolder can cast itemView to ImageView. images
 * holds drawable resource ids, one per cell, and a tap calls back into the owning SecondActivity.
 */
package com.telrania.faceblemish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Frame thumbnails for SecondActivity's panel; a tap hands the position to inletImage.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
    private final SecondActivity activity;
    private final ArrayList<Integer> images;

    public MyAdapter(SecondActivity activity, ArrayList<Integer> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Height fills the list and adjustViewBounds lets the wrapped width follow the picture's
        // aspect ratio, which fits a horizontal strip; padding is in raw pixels.
        imageView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setPadding(4, 4, 4, 4);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setAdjustViewBounds(true);
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(images.get(position));
        holder.itemView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The position is read at tap time, not captured at bind, so it stays right after
                // items move; it is RecyclerView.NO_POSITION (-1) if the holder is being removed,
                // and inletImage receives that as is.
                activity.inletImage(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
