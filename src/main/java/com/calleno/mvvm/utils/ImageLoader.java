/*
 * Static helpers that load an image URL into an ImageView with Glide, cross-fading it in and
 * caching both the source and the transformed image on disk. The two methods differ only in
 * cropping to fill the view or to a circle.
 */
package com.calleno.mvvm.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public final class ImageLoader {
	public static void loadImage(ImageView imageView, String imageUrl){
		Glide.with(imageView.getContext())
				.load(imageUrl)
				.transition(DrawableTransitionOptions.withCrossFade())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.centerCrop()
				.into(imageView);
	}

	public static void loadCircleImage(ImageView imageView, String imageUrl){
		Glide.with(imageView.getContext())
				.load(imageUrl)
				.transition(DrawableTransitionOptions.withCrossFade())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.circleCrop()
				.into(imageView);
	}

}
