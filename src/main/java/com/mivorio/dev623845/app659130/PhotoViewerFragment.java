/*
 * Shows one photo page. newInstance packs path, title, caption and caption visibility into the
 * arguments, and onCreateView fills the layout from them and asks ImageCache for the photo. The
 * arguments are the state that lasts; the cache and panel fields belong only to the current
 * instance and view.
 */
package com.mivorio.dev623845.app659130;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the photo viewer: the photo with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String PATH = "path";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    private static final String CAPTIONS_SHOWN = "captions_shown";

    private ImageCache imageCache;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionsShown, ImageCache imageCache) {
        final Bundle arguments = new Bundle();
        arguments.putString(PATH, path);
        arguments.putString(TITLE, title);
        arguments.putString(CAPTION, caption);
        arguments.putBoolean(CAPTIONS_SHOWN, captionsShown);
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(arguments);
        // Held only in a field, so a recreated instance starts with it null.
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Bundle arguments = getArguments();
        final View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(arguments.getString(TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(arguments.getString(CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        captionPanel.setVisibility(arguments.getBoolean(CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);

        // A page that the pager restores after recreation was made without the viewer's cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        final String path = arguments.getString(PATH);
        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // The tag must name the path before loading so that ImageTarget accepts the bitmap for
        // this view.
        photo.setTag(path);
        final BitmapDrawable drawable = imageCache.load(path, new ImageTarget(photo, path));
        // A cache hit is shown right away. On a miss, load returned null and the target sets the
        // bitmap when Glide delivers it.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }

        // A long press opens the activity's context menu.
        registerForContextMenu(view);
        return view;
    }

    /** Shows or hides the caption, fading it when animated; a page not yet made takes it on creation. */
    public void setCaptionsVisible(final boolean visible, boolean animate) {
        // Stored in the arguments first so that a page whose view is not made yet, or is made
        // again after recreation, picks up the current choice.
        getArguments().putBoolean(CAPTIONS_SHOWN, visible);
        if (captionPanel == null) {
            return;
        }
        // Stops a fade still running from an earlier toggle before the new state is applied; the
        // end action of a cancelled fade does not run.
        captionPanel.animate().cancel();
        if (!animate) {
            captionPanel.setAlpha(1f);
            captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
            return;
        }
        // Fading in from a hidden panel starts at alpha 0 so the panel does not flash fully opaque
        // first.
        if (visible && captionPanel.getVisibility() != View.VISIBLE) {
            captionPanel.setAlpha(0f);
            captionPanel.setVisibility(View.VISIBLE);
        }
        captionPanel.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // After the fade the panel ends GONE or VISIBLE with alpha back at 1, so a later
                // instant show is opaque.
                captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
                captionPanel.setAlpha(1f);
            }
        });
    }
}
