/*
 * Robolectric tests of start-up. They check the splash screen's theme colour, its two animations
 * and its delayed launch of Main. They also check that the chapters tab lists every StoryContents
 * chapter with a pink-tinted unfavourite star while the second tab is empty. Finally, they check
 * that tapping a chapter reaches the interstitial path that logs because no interstitial is ever
 * loaded.
 */
package com.melvetor.novelthirtynine;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the chapters list, and the ads and notifications stand-ins.
 */
public class StartTest extends AppTestBase {

    @Test
    public void splashShowsInThemeColourThenStartsMain() throws Exception {
        // The theme is stored before the splash is built, so the splash reads green when it lays
        // itself out.
        Prefernce.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).setTheme(R.style.AppThemeGreen);
        SpalshScreen splash = Robolectric.buildActivity(SpalshScreen.class).setup().get();

        int green = splash.getResources().getColor(R.color.green);
        assertEquals(green, ((ColorDrawable) splash.findViewById(R.id.splash_layout).getBackground()).getColor());
        assertEquals(1, shadowOf((android.view.View) splash.findViewById(R.id.splash_image)).getAnimations().size());
        assertEquals(1, shadowOf((android.view.View) splash.findViewById(R.id.splash_text)).getAnimations().size());

        // WAIT_TIME is real time: the splash's timer thread posts the start of Main.
        Intent next = null;
        // Polls for up to 80 × 100 ms, that is 8 s of real time, and idles the looper each round
        // so the posted start of Main actually runs.
        for (int i = 0; i < 80 && next == null; i++) {
            Thread.sleep(100);
            idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(Main.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void chaptersTabListsEveryChapterWithTintedStar() {
        startMain();
        ArrayList<Story_Headers> chapters = new StoryContents().getContents();
        assertEquals(chapters.size(), list(0).getAdapter().getItemCount());
        int pink = main().getResources().getColor(R.color.pink);
        for (int i = 0; i < chapters.size(); i++) {
            assertEquals(chapters.get(i).getTitle(), ((TextView) row(0, i, R.id.external_titles)).getText().toString());
            ImageButton star = (ImageButton) row(0, i, R.id.favorite_image);
            assertEquals(R.drawable.ic_unfavorite, shadowOf(star.getDrawable()).getCreatedFromResId());
            // Compares an equivalent filter object: pink in SRC_IN mode.
            assertEquals(new PorterDuffColorFilter(pink, PorterDuff.Mode.SRC_IN), star.getDrawable().getColorFilter());
        }
        assertEquals(0, list(1).getAdapter().getItemCount());
    }

    @Test
    public void adsAndNotificationsRunAgainstStandIns() {
        startMain();
        row(0, 0, R.id.card_view).performClick();
        // Runs 2500 ms of looper time so that steps posted after the click have run before the
        // logs are checked.
        idleFor(2500);
        boolean showTried = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs())
            showTried |= item.msg.equals("The interstitial wasn't loaded yet.");
        assertTrue(showTried);
        // Takes Main through pause, stop and destroy so that those callbacks also run without
        // error.
        controller.pause().stop().destroy();
    }
}
