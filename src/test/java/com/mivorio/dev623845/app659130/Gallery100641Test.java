/*
 * Robolectric tests of the photo index. launch starts the index exactly as the home screen would
 * and waits for Glide. The tests then check the title, grid and thumbnails, the banner after a
 * resume, and the intent that a tap starts. Other test classes reuse launch and thumbnailsLoaded.
 */
package com.mivorio.dev623845.app659130;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Gallery100641Test {

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER activity. */
    static ActivityController<Gallery100641> launch() {
        final Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.mivorio.dev623845.app659130");
        // Fails early if the manifest's launcher entry points at another activity.
        assertEquals(Gallery100641.class.getName(), launch.getComponent().getClassName());
        final ActivityController<Gallery100641> controller =
                Robolectric.buildActivity(Gallery100641.class, launch).setup();
        // setup only runs the lifecycle. The thumbnails arrive later from Glide's threads, so the
        // tests wait for them.
        Looping.until(() -> thumbnailsLoaded(controller.get()));
        return controller;
    }

    static boolean thumbnailsLoaded(Gallery100641 activity) {
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty recycler counts as not loaded; the loop alone would accept it before the
        // adapter binds anything.
        return recycler.getChildCount() > 0;
    }

    @Test
    public void launcherShowsTheIndexWithOneLoadedThumbnailPerPhotoAndOneBanner() {
        final ActivityController<Gallery100641> controller = launch();
        final Gallery100641 activity = controller.get();
        assertEquals("Photos", activity.getSupportActionBar().getTitle().toString());

        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        assertEquals(4, recycler.getAdapter().getItemCount());
        assertEquals(4, recycler.getChildCount());
        // 320x470 px screen: columns of min(320, 470) / 3 = 106 px give 3.02 columns, rounded up.
        assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
        final ImageView thumbnail = recycler.getChildAt(0).findViewById(R.id.thumbnail);
        // Four columns share the 320 px width, so each thumbnail is 80 px wide.
        assertEquals(320 / 4, thumbnail.getLayoutParams().width);
        assertTrue(thumbnailsLoaded(activity));

        // Asked again on resume, the ad stand-in still shows one banner.
        controller.pause().resume();
        final LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        assertEquals(1, ads.getChildCount());
    }

    @Test
    public void tappingAThumbnailOpensTheViewerOnThatPhoto() {
        final Gallery100641 activity = launch().get();
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        recycler.findViewHolderForAdapterPosition(2).itemView.performClick();

        // Robolectric records the intent instead of starting the activity, so the test reads it
        // back.
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Gallery100641_Content.class.getName(), started.getComponent().getClassName());
        // The viewer receives the adapter position directly; -1 would mean the extra is missing.
        assertEquals(2, started.getIntExtra("index_position", -1));
    }
}
