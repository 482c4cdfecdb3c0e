/*
 * Runs the home screen under Robolectric against the stub server, prints the banners, the movie
 * names of the three sections and the featured entries, and then saves the window as a PNG. NATIVE
 * graphics mode lets the decor view draw real pixels into the bitmap. It waits only for non-empty
 * lists, not for fixed counts, so it works with any stub data that fills them.
 */
package com.example.developer.PersianCD;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.developer.PersianCD.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start (README): runs the app's home under Robolectric against the stub API server, prints
 * what it shows and saves a screenshot as target/home.png. Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is started before the activity so that the activity's first requests reach
        // it.
        System.out.println("stub API server at " + Stub.server().url());
        final MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final LinearLayout banners = home.findViewById(R.id.banners);
        final LinearLayout featured = home.findViewById(R.id.featured);
        Stub.until(() -> banners.getChildCount() > 0 && featured.getChildCount() > 0
                && home.findViewById(R.id.home3).getVisibility() == View.VISIBLE);
        // One more settle after the wait lets pending work finish before the views are read and
        // drawn.
        Stub.settle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            System.out.println("banner: " + banners.getChildAt(i).getContentDescription());
        }
        for (int section : new int[]{R.id.home1, R.id.home2, R.id.home3}) {
            View view = home.findViewById(section);
            System.out.println("section: " + ((TextView) view.findViewById(R.id.section_title)).getText());
            RecyclerView list = view.findViewById(R.id.section_list);
            // getChildCount covers only rows that are laid out, so rows off screen are not
            // printed.
            for (int i = 0; i < list.getChildCount(); i++) {
                System.out.println("    " + ((TextView) list.getChildAt(i).findViewById(R.id.nameFilm)).getText());
            }
        }
        for (int i = 0; i < featured.getChildCount(); i++) {
            System.out.println("featured: " + ((TextView) featured.getChildAt(i)).getText());
        }
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and ARGB_8888 keeps full colour with
        // alpha.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist there;
        // try-with-resources closes the stream even if compress throws, and PNG ignores the
        // quality value 100.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/home.png");
    }
}
