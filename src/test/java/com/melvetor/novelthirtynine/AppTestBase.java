package com.melvetor.novelthirtynine;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts Main as the app does and drives its screens. The app's singletons outlive a test in
 * Robolectric's sandbox, so each test starts without them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestBase {

    protected ActivityController<Main> controller;

    @Before
    public void clearSingletons() throws Exception {
        for (Class<?> type : new Class<?>[]{StoryDataBase.class, Prefernce.class, InterstitialAdmob.class}) {
            java.lang.reflect.Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    protected Main startMain() {
        controller = Robolectric.buildActivity(Main.class).setup();
        idle();
        return controller.get();
    }

    /** The activity now shown: recreate() replaces it. */
    protected Main main() {
        return controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets time pass frame by frame, drawing Main as a screen would: the drawer's slide advances
     * only when it is drawn.
     */
    protected void idleFor(long millis) {
        android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (controller != null)
                main().getWindow().getDecorView().draw(screen);
        }
    }

    /** The list of tab 0 (chapters) or tab 1 (favourites). */
    protected RecyclerView list(int tab) {
        return (tab == 0 ? main().fragmentMain : main().fragmentFav).getView().findViewById(R.id.recycler_view);
    }

    protected View row(int tab, int position, int viewId) {
        return list(tab).findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
    }

    protected void showTab(int tab) {
        main().viewPager.setCurrentItem(tab, false);
        idle();
    }

    /**
     * A pull to refresh as the layout ends it: the spinner shows and its listener runs. (A pull
     * made of touch events stops at the spinner's animation, whose end Robolectric does not
     * report to the layout.)
     */
    protected static void pull(SwipeRefreshLayout swipe) throws Exception {
        swipe.setRefreshing(true);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
    }

    /** A finger put down at one point of the window and lifted at another, moving in steps. */
    protected void drag(float fromX, float fromY, float toX, float toY, long millis) {
        long start = android.os.SystemClock.uptimeMillis();
        main().dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 5; step++) {
            float x = fromX + (toX - fromX) * step / 5, y = fromY + (toY - fromY) * step / 5;
            main().dispatchTouchEvent(MotionEvent.obtain(start, start + millis * step / 5, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        main().dispatchTouchEvent(MotionEvent.obtain(start, start + millis, MotionEvent.ACTION_UP, toX, toY, 0));
        idleFor(1000);
    }

    /** A tap at the centre of a view, as the window sees it. */
    protected void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        drag(x, y, x, y, 50);
    }
}
