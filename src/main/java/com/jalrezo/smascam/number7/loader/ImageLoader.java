/*
 * Loads row images on a pool of three worker threads and sets each one on its ImageView back on
 * the main thread. DisplayImage first records the view's newest URL in a map, then a worker
 * downloads and decodes the image and posts a check to the main looper. The check sets the bitmap
 * only if the view still maps to that same URL, so a recycled row keeps its newest image.
 */
package com.jalrezo.smascam.number7.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads row images off the main thread and shows them in their views. A view that has been
 * bound to another URL meanwhile (a recycled row) keeps its newer image.
 */
public class ImageLoader {

	/**
	 * Holds the newest URL requested for each view, and the weak keys let a discarded view be
	 * collected.
	 */
	private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		imageViews.put(imageView, url);
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				if (bitmap == null) {
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// If DisplayImage was called again for this view with another URL, this
						// older result is dropped.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

	private static Bitmap download(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			// Any failure to open or read the stream gives null, and the view is then left as it
			// was.
			return null;
		}
	}
}
