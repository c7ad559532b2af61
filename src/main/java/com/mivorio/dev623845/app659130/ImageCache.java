/*
 * Keeps one process-wide cache of decoded asset photos and fills it through Glide. On a hit, load
 * returns the drawable at once. On a miss it returns null and starts a Glide request whose
 * listener stores the decoded bitmap under that path before the target receives it. The cache and
 * the context are shared through the lazily made singleton.
 */
package com.mivorio.dev623845.app659130;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Loads the app's photo assets with Glide and keeps the decoded ones in memory. */
public final class ImageCache {
    private static ImageCache instance;
    private final Context context;
    /**
     * Sized in bytes, since sizeOf returns each bitmap's byte count. With a 64 MB heap limit the
     * cache holds up to 8 MB of bitmaps and evicts the least recently used ones beyond that.
     */
    private final LruCache<String, BitmapDrawable> drawables =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                    return drawable.getBitmap().getByteCount();
                }
            };

    private ImageCache(Context context) {
        // The application context is kept so the singleton never holds on to the activity that
        // first asked for it.
        this.context = context.getApplicationContext();
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the asset's drawable at once when it is cached. Otherwise returns null and loads the
     * asset into the target, caching it when it arrives.
     */
    public BitmapDrawable load(final String assetPath, ImageTarget target) {
        final BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        Glide.with(context).load(Uri.parse("file:///android_asset/" + assetPath)).asBitmap()
                .listener(new RequestListener<Uri, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, Uri model, Target<Bitmap> target,
                                               boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap bitmap, Uri model, Target<Bitmap> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        drawables.put(assetPath, new BitmapDrawable(context.getResources(), bitmap));
                        // Returning false lets Glide still hand the bitmap on to the target.
                        return false;
                    }
                })
                .into(target);
        return null;
    }
}
