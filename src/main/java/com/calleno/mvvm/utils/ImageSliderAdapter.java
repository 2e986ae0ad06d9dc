/*
 * Supplies image banners to an auto image slider. setItems replaces the list and refreshes the
 * slider. Each bound slide loads its URL through Glide, center-cropped into the holder's image
 * view. A tap on a slide passes that slide's BannerAction to the public listener.
 */
package com.calleno.mvvm.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calleno.app.R;
import com.calleno.mvvm.data.model.banner.BannerAction;
import com.smarteist.autoimageslider.SliderViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageSliderAdapter extends SliderViewAdapter<ImageSliderAdapter.SliderViewHolder> {

    /**
     * Starts empty, so getCount returns 0 before setItems is first called.
     */
    private List<SliderItem> items = new ArrayList<>();

    /**
     * Must be assigned before any slide is tapped, because onItemClicked calls it directly.
     */
    public ImageSliderAdapter.OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(BannerAction banner);
    }

    @Override
    public SliderViewHolder onCreateViewHolder(ViewGroup parent) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_slider, null);
        return new SliderViewHolder(inflate);
    }

    public void setItems(List<SliderItem> items) {
        // The list is kept by reference, not copied. notifyDataSetChanged makes the slider query
        // getCount again and rebind its slides.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(SliderViewHolder viewHolder, int position) {
        SliderItem item = items.get(position);
        Glide.with(viewHolder.rootView)
                .load(item.getImageUrl())
                .centerCrop()
                .into(viewHolder.imageView);

        // The click handler is reset on every bind, so a reused holder always reports the item it
        // currently shows.
        viewHolder.rootView.setOnClickListener(view -> onItemClicked(item, view));
    }

    private void onItemClicked(SliderItem item, View view) {
        listener.onItemClick(item.getTarget());
    }

    /**
     * Caches the item's root view and image view at creation, so binding needs no view lookups.
     */
    static class SliderViewHolder extends SliderViewAdapter.ViewHolder {
        View rootView;
        ImageView imageView;

        public SliderViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sliderImageIV);
            rootView = itemView;
        }
    }

}
