/*
 * Robolectric tests of sharing. A long press or the viewer's share option must start a chooser
 * around ACTION_SEND whose stream URI points at FileAssetProvider. Reading that URI back through
 * the ContentResolver must yield the asset's exact bytes. A URI that names no asset must fail with
 * FileNotFoundException.
 */
package com.mivorio.dev623845.app659130;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Asset folder of the photos; both the provider URI and the direct asset read append a file
     * name to it.
     */
    static final String PHOTOS = "Gallery100641/gallery_659130_623845_100641/";

    /** Long-presses the view and returns the title and items of the context menu that opens. */
    static String longPress(View view) {
        view.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the context menu shows as an AlertDialog, so its items are read from
        // the latest dialog's list.
        final AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        final ListView items = menu.getListView();
        final List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            titles.add(items.getAdapter().getItem(i).toString());
        }
        // Example result: a menu titled Photo with one item gives "Photo: [Share]".
        return shadowOf(menu).getTitle() + ": " + titles;
    }

    static void choose(String title) {
        final ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().equals(title)) {
                // Clicks every item whose text matches; the idle that follows runs what the click
                // posts.
                shadowOf(items).performItemClick(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks the started chooser shares the photo and that the receiver reads the asset's bytes. */
    static void assertSharesPhoto(Activity activity, String file) throws IOException {
        final Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        final Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        final Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI path is the asset path, which the provider strips of its leading slash to open
        // the file.
        assertEquals("content://com.mivorio.dev623845.app659130.provider.FileAssetProvider/" + PHOTOS + file,
                stream.toString());

        final ContentResolver receiver = RuntimeEnvironment.getApplication().getContentResolver();
        // getType reaches the provider, which guesses the type from the .png extension.
        assertEquals("image/png", receiver.getType(stream));
        try (InputStream shared = receiver.openInputStream(stream);
             InputStream asset = activity.getAssets().open(PHOTOS + file)) {
            // Equal bytes show that the receiver gets the asset unchanged.
            assertArrayEquals(read(asset), read(shared));
        }
    }

    static byte[] read(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        // Reads in 4 KB chunks until read returns -1, writing only the n bytes each call filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void sharingFromTheIndexSendsThatPhotoThroughTheProvider() throws IOException {
        final Gallery100641 index = Gallery100641Test.launch().get();
        final View thumbnail = ((RecyclerView) index.findViewById(R.id.recycler))
                .findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Photo: [Share]", longPress(thumbnail));
        choose("Share");
        // Adapter position 1 maps to photo_02.png, because positions count from 0 and file numbers
        // from 1.
        assertSharesPhoto(index, "photo_02.png");
    }

    @Test
    public void sharingFromTheViewerSendsTheCurrentPhoto() throws IOException {
        final Gallery100641_Content viewer = Gallery100641_ContentTest.openFromIndex(2).get();
        Gallery100641_ContentTest.chooseOption(viewer, R.id.share);
        assertSharesPhoto(viewer, "photo_03.png");

        // After the move to page 3, the context menu on that page shares photo_04.png, so the
        // viewer follows its current page.
        viewer.pager.setCurrentItem(3);
        assertEquals("Photo: [Share]", longPress(Gallery100641_ContentTest.page(viewer, 3)));
        choose("Share");
        assertSharesPhoto(viewer, "photo_04.png");
    }

    @Test(expected = FileNotFoundException.class)
    public void aUriThatNamesNoAssetIsNotFound() throws IOException {
        // openInputStream goes through openAssetFile, where the failed openFd becomes
        // FileNotFoundException.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(Uri.parse(
                "content://com.mivorio.dev623845.app659130.provider.FileAssetProvider/" + PHOTOS + "none.png"));
    }
}
