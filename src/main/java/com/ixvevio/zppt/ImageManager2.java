/*
 * Wraps Glide requests for image views and keeps a private copy of each loaded bitmap in an 8 MiB
 * LruCache, keyed by address and sized by byte count. Every request goes through displayImage,
 * whose listener fills the cache. readmemorycacheImage only reads that cache and never starts a
 * load. One process-wide instance serves all callers, so screens share the cache.
 */
package com.ixvevio.zppt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads pictures (web address, file path or content Uri) into image views through Glide.
 * displayImage(view, url, placeholder, width, height, refresh, fade): placeholder is a drawable
 * shown while loading and on failure (0 or -1 = none); width/height decode the picture at that
 * size (0 = as it is); refresh 1 fetches again past the caches (a picture changed under the same
 * address); fade 1 fades the picture in. The pictures shown are also kept in a small memory
 * cache that readmemorycacheImage reads.
 */
public class ImageManager2 {
	private static final ImageManager2 INSTANCE = new ImageManager2();
	/**
	 * Capacity counts bytes through sizeOf: one 1080 x 1920 ARGB_8888 picture takes 8,294,400 of
	 * the 8,388,608 bytes, so a large picture pushes out almost everything else.
	 */
	private final LruCache<String, Bitmap> mMemoryCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};

	/** The loader (one for the app; Glide takes the screen from each image view). */
	public static ImageManager2 from(Context context) {
		// Ignores the context: every caller gets the same instance and cache.
		return INSTANCE;
	}

	public void displayImage(ImageView imageView, String url, int placeholder, int refresh, int fade) {
		displayImage(imageView, url, placeholder, 0, 0, refresh, fade);
	}

	public void displayImage(ImageView imageView, final String url, int placeholder, int width, int height, int refresh, int fade) {
		// With no address and no placeholder, the view keeps its current picture, which a recycled
		// row may still be showing.
		if (url == null || url.length() == 0) {
			if (placeholder > 0)
				imageView.setImageResource(placeholder);
			return;
		}
		RequestBuilder<Bitmap> request = Glide.with(imageView).asBitmap().load(url)
				.listener(new RequestListener<Bitmap>() {
					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
						// Returning false lets Glide show the error placeholder as usual.
						return false;
					}

					@Override
					public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
						// The cache keeps its own copy because Glide may recycle or reuse the
						// bitmap it delivers, and a null config falls back to ARGB_8888. Entries
						// are keyed by address only, so the last size decoded replaces earlier
						// ones.
						Bitmap copy = resource.copy(resource.getConfig() != null ? resource.getConfig() : Bitmap.Config.ARGB_8888, false);
						if (copy != null)
							mMemoryCache.put(url, copy);
						// Returning false lets Glide put the picture into the view itself.
						return false;
					}
				});
		if (placeholder > 0)
			request = request.placeholder(placeholder).error(placeholder);
		if (width > 0 && height > 0)
			request = request.override(width, height);
		// Skips both the memory and disk caches, so the picture is fetched and decoded again.
		if (refresh == 1)
			request = request.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
		if (fade == 1)
			request = request.transition(BitmapTransitionOptions.withCrossFade());
		request.into(imageView);
	}

	/** The picture of url from the memory cache, at width x height; null when it is not there. */
	public Bitmap readmemorycacheImage(String url, int width, int height) {
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap == null || bitmap.isRecycled())
			return null;
		if (width > 0 && height > 0)
			return Bitmap.createScaledBitmap(bitmap, width, height, true);
		return bitmap;
	}
}
