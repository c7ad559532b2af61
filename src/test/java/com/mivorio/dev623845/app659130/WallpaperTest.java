/*
 * Checks that with the licence refused, setting a wallpaper is offered nowhere and cannot be
 * triggered. The index and viewer context menus offer only Share, and the viewer's options menu
 * lacks the wallpaper item. A hand-made group 1 item does nothing on either screen.
 */
package com.mivorio.dev623845.app659130;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The licence server refuses: no screen offers the wallpaper, and its path does nothing. */
    @Test
    public void theRefusedLicenceLeavesSetAsWallpaperOut() {
        // Checks the premise first: the rest only means something if this environment's licence
        // check refuses.
        assertTrue(LicenseCheck.isRestricted());

        final Gallery100641 index = Gallery100641Test.launch().get();
        final View thumbnail = ((RecyclerView) index.findViewById(R.id.recycler))
                .findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Photo: [Share]", ShareTest.longPress(thumbnail));
        // A wallpaper item (group 1) that reached the index anyway is consumed without effect.
        final RoboMenuItem wallpaperItem = new RoboMenuItem(0);
        wallpaperItem.setGroupId(1);
        assertTrue(index.onContextItemSelected(wallpaperItem));
        assertNull(shadowOf(index).getNextStartedActivity());
        // Neither an activity start nor a permission request may follow the hand-made item.
        assertNull(shadowOf(index).getLastRequestedPermission());

        final Gallery100641_Content viewer = Gallery100641_ContentTest.openFromIndex(0).get();
        final RoboMenu options = new RoboMenu(viewer);
        viewer.onCreateOptionsMenu(options);
        assertNull(options.findItem(R.id.set_as_wallpaper));
        // With the wallpaper item absent, exactly two options must be inflated.
        assertEquals(2, options.size());
        assertEquals("Photo: [Share]", ShareTest.longPress(Gallery100641_ContentTest.page(viewer, 0)));
        assertTrue(viewer.onContextItemSelected(wallpaperItem));
        assertNull(shadowOf(viewer).getNextStartedActivity());

        // Finally, no file of that name may exist in the public Pictures folder, so nothing was
        // saved along any path.
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Grim Reapers Wallpaper").exists());
    }
}
