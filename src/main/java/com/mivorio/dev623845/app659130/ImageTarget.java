/*
 * Glide target that puts a loaded asset bitmap into one image view, guarded by the view's tag.
 */
package com.mivorio.dev623845.app659130;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives one asset's bitmap for an image view. A recycled view may wait for another asset by
 * then, so the bitmap is set only while the view's tag still names this asset.
 */
public class ImageTarget extends SimpleTarget<Bitmap> {
    private final ImageView view;
    private final String assetPath;

    public ImageTarget(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
        // The tag is set to the path before loading. A null or different tag leaves the view
        // untouched, though the listener in ImageCache still caches the bitmap.
        if (assetPath.equals(view.getTag())) {
            view.setImageBitmap(bitmap);
        }
    }
}
