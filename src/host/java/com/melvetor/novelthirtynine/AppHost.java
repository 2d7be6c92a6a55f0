package com.melvetor.novelthirtynine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host, not a test: the README's start command runs it. It launches SpalshScreen under
 * Robolectric, lets the splash's own timer start Main, prints the chapter titles that Main's list
 * shows and writes each screen to a PNG under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class AppHost {

    @Test
    public void run() throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        Activity splash = Robolectric.buildActivity(SpalshScreen.class).setup().get();
        looper.idleFor(Duration.ofMillis(1600));
        screenshot(splash, "target/screen-splash.png");

        // The splash's timer runs in real time and posts the start of Main to the main looper.
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            looper.idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null)
            throw new IllegalStateException("the splash did not start Main");
        System.out.println("splash finished: " + splash.isFinishing() + ", started " + next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(Main.class, next).setup().get();
        looper.idleFor(Duration.ofMillis(500));
        RecyclerView list = main.findViewById(R.id.view_pager).findViewById(R.id.recycler_view);
        System.out.println("chapters listed in " + main.getTitle() + ":");
        for (int i = 0; i < list.getChildCount(); i++)
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.external_titles)).getText());
        screenshot(main, "target/screen-main.png");
    }

    private static void screenshot(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + file);
    }
}
