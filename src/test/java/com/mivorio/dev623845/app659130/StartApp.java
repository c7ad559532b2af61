/*
 * Launches the index through the shared launch helper and prints the title, each thumbnail's size
 * and top-left pixel colour, and the banner text. It then draws the whole window into a PNG file.
 */
package com.mivorio.dev623845.app659130;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app's launcher activity under Robolectric, prints what its screen shows and saves a
 * screenshot to target/photo-index.png. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        final Gallery100641 activity = Gallery100641Test.launch().get();
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        final RecyclerView recycler = activity.findViewById(R.id.recycler);
        System.out.println("Thumbnails: " + recycler.getChildCount());
        for (int i = 0; i < recycler.getChildCount(); i++) {
            final ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
            // The cast assumes each thumbnail holds a BitmapDrawable; the wait in launch only
            // ensures the drawable is non-null.
            final Bitmap image = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            System.out.println("  " + i + ": " + image.getWidth() + "x" + image.getHeight()
                    + " image, colour #" + Integer.toHexString(image.getPixel(0, 0)));
        }
        final LinearLayout ads = activity.findViewById(R.id.contentAdLayout);
        System.out.println("Banner: " + ((TextView) ads.getChildAt(0)).getText());

        final View screen = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the image covers the whole window,
        // action bar included.
        final Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/photo-index.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect. The path is relative
            // to the working directory Maven runs the test from.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/photo-index.png");
    }
}
