/*
 * The tests start Main through AppTestBase and check the exit dialog, the colour dialog, the day
 * and night switch, the drawer and the sidebar. A test that needs a stored preference writes it
 * through Prefernce before startMain, so Main reads it when it is created. Every check on the
 * screen goes through main(), so after recreate() it reaches the new activity and not the one the
 * test began with.
 */
package com.melvetor.novelthirtynine;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The exit dialog, the colour theme, day and night, the drawer and the sidebar's actions; then
 * the rules they rest on.
 */
public class LookAndNavigationTest extends AppTestBase {

    /**
     * The store page that the exit dialog's yes button and two sidebar items are expected to open,
     * compared with each intent's data string.
     */
    private static final String STORE = "market://details?id=com.melvetor.novelthirtynine";

    /**
     * Asked for with the application, so a test can store values before any Main exists;
     * AppTestBase clears the singleton before each test, so this is a fresh instance every test.
     */
    private Prefernce prefernce() {
        return Prefernce.getInstance(RuntimeEnvironment.getApplication());
    }

    private int color(int id) {
        return RuntimeEnvironment.getApplication().getResources().getColor(id);
    }

    private boolean drawerOpen() {
        return main().fantasyDrawerLayout.isDrawerOpen(Gravity.START);
    }

    /**
     * The drawer's slide advances only while the window is drawn, so idleFor is used here instead
     * of a plain idle, which would leave the drawer still closed.
     */
    private void openDrawer() {
        main().fantasyDrawerLayout.openDrawer(Gravity.START);
        idleFor(1000);
    }

    /**
     * getNextStartedActivity hands out each started intent once, so every call returns the next
     * one or null; the sidebar test relies on this to see that its last touch started nothing.
     */
    private Intent started() {
        return shadowOf(main()).getNextStartedActivity();
    }

    /** The bars, tab icons and stars of the Main now shown are in this colour. */
    private void assertShownIn(int color) {
        // The theme's colorPrimary, the favourites tab icon and the star of the first chapters row
        // must all match; two PorterDuffColorFilter objects are equal when their colour and mode
        // match.
        TypedValue primary = new TypedValue();
        main().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        assertEquals(color, primary.data);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        assertEquals(filter, main().tabLayout.getTabAt(1).getIcon().getColorFilter());
        assertEquals(filter, ((ImageButton) row(0, 0, R.id.favorite_image)).getDrawable().getColorFilter());
    }

    @Test
    public void backOnTheListsOpensExitDialog() {
        // With no story open, back on the lists shows the exit dialog instead of closing Main.
        startMain();
        main().onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(color(R.color.pink), ((GradientDrawable) dialog.findViewById(R.id.yes).getBackground()).getColor().getDefaultColor());

        // Yes opens the store and leaves Main running; only no finishes it.
        dialog.findViewById(R.id.yes).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());
        assertFalse(main().isFinishing());
        dialog.findViewById(R.id.no).performClick();
        assertTrue(main().isFinishing());
    }

    @Test
    public void colourDialogStoresThePickedThemeAndRecreatesMain() {
        // Dark mode is stored first, so the test can show that confirming a colour turns it off.
        prefernce().setDark(1);
        Main before = startMain();
        openDrawer();
        touch(main().findViewById(R.id.theme));
        ColorDialog dialog = (ColorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Confirming before any swatch is picked keeps the dialog open and changes neither the
        // theme, which is still pink, nor dark mode.
        dialog.findViewById(R.id.color_confirm).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(R.style.AppThemePink, prefernce().getTheme());
        assertEquals(1, prefernce().isDark());

        ((android.view.ViewGroup) dialog.findViewById(R.id.color_grid)).getChildAt(Main.COLORS.Green.ordinal()).performClick();
        // After the Green swatch is picked, confirming stores AppThemeGreen, clears dark mode and
        // recreates Main; idle lets the recreate run.
        dialog.findViewById(R.id.color_confirm).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(R.style.AppThemeGreen, prefernce().getTheme());
        assertEquals(0, prefernce().isDark());
        assertNotSame(before, main());
        assertShownIn(color(R.color.green));
    }

    @Test
    public void dayNightSwitchRecreatesMainInDarkThemeAndBack() {
        // Purple is stored first, so switching back from dark must show purple again.
        prefernce().setTheme(R.style.AppThemePurple);
        startMain();
        main().findViewById(R.id.switch_mode).performClick();
        idle();
        assertEquals(1, prefernce().isDark());
        TypedValue primary = new TypedValue();
        main().getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        // In dark mode colorPrimary becomes blackLight and the tab icons are tinted white.
        assertEquals(color(R.color.blackLight), primary.data);
        assertEquals(new PorterDuffColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_IN), main().tabLayout.getTabAt(0).getIcon().getColorFilter());

        main().findViewById(R.id.switch_mode).performClick();
        idle();
        assertEquals(0, prefernce().isDark());
        assertShownIn(color(R.color.purple));
    }

    @Test
    public void drawerFollowsFlingsSwipesAndToggle() {
        startMain();
        // A fast 300 px move to the right that starts near the left edge opens the drawer, and the
        // same move back closes it.
        drag(40, 400, 340, 400, 100);
        assertTrue(drawerOpen());
        drag(340, 400, 40, 400, 100);
        assertFalse(drawerOpen());

        // A slow leftward swipe over the open drawer: no fling, but more than 50 px.
        openDrawer();
        drag(200, 400, 100, 400, 3000);
        assertFalse(drawerOpen());

        // The toolbar's toggle is found by its drawer_open content description, and the first
        // match is used.
        ArrayList<View> toggle = new ArrayList<>();
        main().toolbar.findViewsWithText(toggle, main().getString(R.string.drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        idleFor(1000);
        assertTrue(drawerOpen());
        toggle.get(0).performClick();
        idleFor(1000);
        assertFalse(drawerOpen());
    }

    @Test
    public void sidebarItemsStartTheirPages() {
        startMain();
        openDrawer();
        View sideBar = main().findViewById(R.id.leftSideBar);
        // The array is indexed by child position, so items[i] is child i of the sidebar; slots 0
        // and 1 stay empty.
        View[] items = new View[7];
        for (int i = 2; i <= 6; i++)
            items[i] = ((android.view.ViewGroup) sideBar).getChildAt(i);

        // Child 2 shares the app through a chooser whose wrapped intent carries the description,
        // the app name and the store id in its text.
        touch(items[2]);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.contains(main().getString(R.string.description) + main().getString(R.string.app_name)));
        assertTrue(text.contains("details?id=com.melvetor.novelthirtynine"));
        // Children 3 and 5 open the store, child 4 the privacy policy and child 6 the Facebook
        // page.
        touch(items[3]);
        assertEquals(STORE, started().getDataString());
        touch(items[4]);
        assertEquals(main().getString(R.string.pri_policy), started().getDataString());
        touch(items[5]);
        assertEquals(STORE, started().getDataString());
        touch(items[6]);
        assertEquals(main().getString(R.string.fb_url), started().getDataString());

        // Lifted below the last item: nothing is selected.
        int[] at = new int[2];
        items[6].getLocationInWindow(at);
        drag(at[0] + 20, at[1] + items[6].getHeight() + 40, at[0] + 20, at[1] + items[6].getHeight() + 40, 50);
        assertNull(started());
    }

    @Test
    public void themeColourFollowsTheStoredStyle() {
        // With no theme stored, the colour is pink.
        assertEquals(color(R.color.pink), prefernce().getColor());
        // Pairs of a style and the colour expected for it; AppTheme comes last, so the check also
        // shows that a later setTheme replaces an earlier one.
        int[][] styles = {
                {R.style.AppThemeRed, android.graphics.Color.RED},
                {R.style.AppThemeDarkBlue, android.graphics.Color.BLUE},
                {R.style.AppThemefairozi, color(R.color.blueGreen)},
                {R.style.AppThemeBlack, color(R.color.dark_red)},
                {R.style.AppThemeBrown, color(R.color.brown)},
                {R.style.AppTheme, color(R.color.pink)}};
        for (int[] style : styles) {
            prefernce().setTheme(style[0]);
            assertEquals(style[1], prefernce().getColor());
        }
    }

    @Test
    public void settingsWithoutFacebookAppOrKnownIndex() {
        startMain();
        Settings settings = new Settings(main());
        // The test expects the page address from resources when no Facebook app is installed in
        // the sandbox.
        assertEquals(main().getString(R.string.fb_url), settings.getFacebookPageURL(main()));
        // Indexes 7 and 1 are expected to start nothing, and the assertNull below covers both
        // calls.
        settings.doAction(7);
        settings.doAction(1);
        assertNull(started());
    }
}
