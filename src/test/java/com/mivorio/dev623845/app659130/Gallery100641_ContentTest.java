/*
 * Robolectric tests of the photo viewer, opened either from a real tap on the index or from a bare
 * intent. The helpers reach into the pager adapter to find each page's view, and chooseOption
 * drives the options menu the way a tap would. The tests cover the opened photo and its text,
 * swiping, the default first page, and caption toggling across live pages and recreation.
 */
package com.mivorio.dev623845.app659130;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Gallery100641_ContentTest {

    /** Opens the viewer as a tap on the index's thumbnail at that position does. */
    static ActivityController<Gallery100641_Content> openFromIndex(int position) {
        final Gallery100641 index = Gallery100641Test.launch().get();
        ((RecyclerView) index.findViewById(R.id.recycler))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        // The viewer is built from the intent the index recorded, so it gets the same extras that
        // a real tap passes.
        return open(shadowOf(index).getNextStartedActivity());
    }

    static ActivityController<Gallery100641_Content> open(Intent intent) {
        final ActivityController<Gallery100641_Content> controller =
                Robolectric.buildActivity(Gallery100641_Content.class, intent).setup();
        final Gallery100641_Content viewer = controller.get();
        // Waits only for the current page's photo; neighbouring pages may still be loading.
        Looping.until(() -> ((ImageView) page(viewer, viewer.pager.getCurrentItem())
                .findViewById(R.id.photo)).getDrawable() != null);
        return controller;
    }

    static View page(Gallery100641_Content viewer, int position) {
        // get() on the stored entry can return null, and then there is no view to return.
        final Fragment fragment = viewer.pagerAdapter.pageFragments.get(position).get();
        return fragment == null ? null : fragment.getView();
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static boolean captionShown(View page) {
        return page.findViewById(R.id.caption_panel).getVisibility() == View.VISIBLE;
    }

    static void chooseOption(Gallery100641_Content viewer, int itemId) {
        final RoboMenu menu = new RoboMenu(viewer);
        // The menu is inflated into a RoboMenu first so that the item exists to be found and
        // selected.
        viewer.onCreateOptionsMenu(menu);
        viewer.onOptionsItemSelected(menu.findItem(itemId));
    }

    @Test
    public void showsTheTappedPhotoWithTitleAndCaptionAndSwipesToTheNext() {
        // Position 2 is the third photo, titled Blue.
        final Gallery100641_Content viewer = openFromIndex(2).get();
        assertEquals(2, viewer.pager.getCurrentItem());
        assertEquals("Blue", text(page(viewer, 2), R.id.photo_title));
        assertEquals("A placeholder photo in blue.", text(page(viewer, 2), R.id.photo_caption));
        assertEquals("Photos", viewer.getSupportActionBar().getTitle().toString());
        assertEquals(1, ((LinearLayout) viewer.findViewById(R.id.contentAdLayout)).getChildCount());
        // The manifest's unpinned theme is swapped for its pinned twin.
        assertEquals(R.style.DetailOverrides_PinnedNoImage, (int) shadowOf(viewer).callGetThemeResId());

        // The fourth page's photo may not be loaded yet, so the test waits for it before reading
        // the page's text.
        viewer.pager.setCurrentItem(3);
        Looping.until(() -> ((ImageView) page(viewer, 3).findViewById(R.id.photo)).getDrawable() != null);
        assertEquals("Amber", text(page(viewer, 3), R.id.photo_title));
        assertEquals("A placeholder photo in amber.", text(page(viewer, 3), R.id.photo_caption));
    }

    @Test
    public void withoutAnIndexItShowsTheFirstPhoto() {
        // An intent without an index position falls back to page 0.
        final Gallery100641_Content viewer = open(new Intent()).get();
        assertEquals(0, viewer.pager.getCurrentItem());
        assertEquals("Red", text(page(viewer, 0), R.id.photo_title));
    }

    @Test
    public void captionsToggleOnEveryLivePageAndSurviveRecreation() {
        final ActivityController<Gallery100641_Content> controller = openFromIndex(1);
        Gallery100641_Content viewer = controller.get();
        assertTrue(captionShown(page(viewer, 1)));

        chooseOption(viewer, R.id.captions);
        // A second of looper time lets the fades finish and their end actions set the panels to
        // GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Pages 0 to 2 are live because the pager keeps one page on each side of page 1, and all
        // of them must follow the toggle.
        for (int position = 0; position <= 2; position++) {
            assertFalse(captionShown(page(viewer, position)));
        }

        // recreate rebuilds the activity and its fragments from saved state, so the caption choice
        // must come back from the arguments.
        controller.recreate();
        viewer = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, viewer.pager.getCurrentItem());
        assertFalse(captionShown(page(viewer, 1)));

        chooseOption(viewer, R.id.captions);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(captionShown(page(viewer, 1)));
        assertTrue(captionShown(page(viewer, 2)));
    }
}
