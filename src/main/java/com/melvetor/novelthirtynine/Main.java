/*
 * Runs the main screen: a drawer with a side bar, two tabbed title lists (main and favourites), a
 * banner ad and timed interstitial ads. onCreate builds it in a fixed order, and setUI must come
 * first because the later steps use the views, timer and preferences it creates. The theme comes
 * from the Prefernce singleton through the overridden getTheme. Changing dark mode or colour
 * writes the preference and recreates the activity, so the new style is applied from the start.
 * Touches pass through dispatchTouchEvent, which records the coordinates and swipe state that the
 * side bar listener reads. Opening a title stacks a ContentFragment over the lists and schedules
 * an interstitial.
 */
package com.melvetor.novelthirtynine;

import android.animation.Animator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.github.mzule.fantasyslide.FantasyDrawerLayout;
import com.github.mzule.fantasyslide.SideBar;
import com.github.mzule.fantasyslide.SimpleFantasyListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.tabs.TabLayout;
import com.mahfa.dnswitch.DayNightSwitch;
import com.mahfa.dnswitch.DayNightSwitchListener;
import com.onesignal.OneSignal;

import java.util.Timer;
import java.util.TimerTask;

public class Main extends AppCompatActivity implements FragmentActionListener {
    public static String VALUES = "MY_VALUES";
    /**
     * Same key string as Prefernce.THEME_COLOR; Prefernce.getColor reads the saved theme through
     * this constant, so both classes address one stored value.
     */
    public static String THEME_COLOR = "BACK_COLOR";
    /**
     * 1 when dark mode is stored; any other value means the saved theme style is applied. It is
     * refreshed by getthemeColor each time getTheme runs.
     */
    public int moode;
    public int count_ad;
    FantasyDrawerLayout fantasyDrawerLayout;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    TabLayout tabLayout;
    /**
     * setUpPagerAdapter replaces both with fresh instances, and those are the ones added to the
     * pager and wired with setUI.
     */
    TitlesList fragmentMain = new TitlesList();
    TitlesListFav fragmentFav = new TitlesListFav();
    LinearLayout linearLayout;
    Toolbar toolbar;
    Boolean restarted;
    private static final String TAG = "Main";
    private GestureDetectorCompat gestureDetectorCompat;
    /**
     * Coordinates of the latest touch event, written by dispatchTouchEvent and tested in the side
     * bar's onSelect.
     */
    private int x;
    private int y;
    private int newTheme;
    private ColorDialog colorDialog;
    private InterstitialAdmob interstitialAdmob;
    private Prefernce prefernce;
    private DayNightSwitch aSwitch;
    private ContentFragment contentFragment;
    /**
     * True when the last ACTION_UP was a leftward swipe that closed the drawer; while it is set,
     * the side bar listener does not reopen the drawer. The next ACTION_UP clears it first.
     */
    private Boolean swipeGesture;
    private Button button;
    /**
     * Style applied in dark mode instead of the saved theme.
     */
    private int style = R.style.AppThemeBlack;
    private boolean pause;
    /**
     * Starts at 1 and increases by one each time a content fragment is opened.
     */
    private int counter;
    private int adCounts;
    private AdView mAdView;
    private Timer timer;
    /**
     * Set once an interstitial has been shown and cleared by each timer tick, so delay() shows at
     * most one ad per timer period.
     */
    private boolean delayAd;
    /**
     * X of the last ACTION_DOWN, used on ACTION_UP to measure the swipe distance.
     */
    private int touchStart;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Passing null means no saved fragment state is restored, so the steps below always build
        // the pager and fragments fresh.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        setUI();
        setToolBar();
        setUpPagerAdapter();
        initBanner();
        // Runs last because it uses the Timer that setUI created.
        startTimer();
    }

    private void startTimer() {

        // First tick after 1000 ms, then every 400000 ms (6 min 40 s). Each tick clears delayAd on
        // the UI thread, the same thread where delay() reads and sets it.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        delayAd = false;
                    }
                });
            }
        }, 1000, 400000);
    }

    /**
     * Shows the interstitial 2000 ms after a story opens unless one has been shown since the last
     * timer tick. The flag is checked now but set only when the posted task runs.
     */
    private void delay() {
        if (!delayAd) {
            new Handler(Looper.getMainLooper()).
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            interstitialAdmob.showAd();
                            delayAd = true;
                        }
                    }, 2000);
        }
    }

    /**
     * True only when the frame holds a fragment and a content fragment has been created here.
     */
    private Boolean isInsideContentFrag() {
        if (fragmentManager.findFragmentById(R.id.frame) != null && contentFragment != null)
            return true;
        return false;

    }

    public void initBanner() {
        // The completion callback ignores the status, and the banner request is sent right away
        // without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Creates the timer, counters, preference singleton and view references. The gesture detector
     * is bound to the drawer so that its fling handling can open or close it.
     */
    private void setUI() {
        timer = new Timer();
        adCounts = 3;
        counter = 1;
        pause = false;
        prefernce = Prefernce.getInstance(this);
        fantasyDrawerLayout = findViewById(R.id.drawerLayout);
        gestureDetectorCompat = new GestureDetectorCompat(this, new MyGestureDetector(fantasyDrawerLayout));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        linearLayout = findViewById(R.id.linear_layout);
        toolbar = findViewById(R.id.tool_bar1);
        swipeGesture = false;
        interstitialAdmob = InterstitialAdmob.getInstance(this);
        // Incoming notifications are shown as system notifications even while the app is in the
        // foreground, and the device is unsubscribed when notifications are disabled.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();
    }

    private void setToolBar() {
        setSupportActionBar(toolbar);
        // The toggle listens to the drawer and syncState sets the toolbar indicator to match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, fantasyDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        fantasyDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        actionBarDrawerToggle.syncState();

    }

    /**
     * Loads the saved theme style and dark flag into newTheme and moode. It fetches the singleton
     * itself because getTheme can run before setUI has assigned prefernce.
     */
    private void getthemeColor() {

        if (prefernce == null)
            prefernce = Prefernce.getInstance(this);
        newTheme = prefernce.getTheme();
        moode = prefernce.isDark();
    }

    /**
     * setSideBar runs first and creates colorDialog. The pager is then rebuilt with tab 0 as the
     * main list and tab 1 as favourites, the positions that updateList and the tab listener rely
     * on.
     */
    private void setUpPagerAdapter() {
        setSideBar();
        fragmentManager = getSupportFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragmentMain = new TitlesList();
        fragmentFav = new TitlesListFav();
        fragmentMain.setUI(this);
        fragmentMain.setMyContext(this);
        fragmentFav.setUI(this);
        viewPagerAdapter.AddLists(fragmentMain, "\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0627\u0644\u0631\u0648\u0627\u064a\u0629");
        viewPagerAdapter.AddLists(fragmentFav, "\u0627\u0644\u0645\u0641\u0636\u0644\u0629");
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt(0) and getTabAt(1) exist because exactly two lists were added above.
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_text_size);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_favorite);
        fantasyDrawerLayout = findViewById(R.id.drawerLayout);
        fantasyDrawerLayout.closeDrawer(Gravity.START);
        aSwitch = findViewById(R.id.switch_mode);

        // In dark mode the switch is toggled to its dark state and the icons are drawn white;
        // otherwise they are tinted with the theme colour. The switch listener is attached only
        // afterwards in onModeChange, so this toggle happens before any listener is set.
        if (prefernce.isDark() == 1) {
            aSwitch.setDuration(200);
            aSwitch.toggle();
            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        } else {
            tabLayout.getTabAt(0).getIcon().setColorFilter(prefernce.getColor(), PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(prefernce.getColor(), PorterDuff.Mode.SRC_IN);
        }

        onModeChange();
        onFragmentChange();
    }

    /**
     * The selected tab's icon is drawn fully opaque (alpha 255) and the other is dimmed to alpha
     * 100.
     */
    private void onFragmentChange() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).getIcon().setAlpha(255);
                    tabLayout.getTabAt(1).getIcon().setAlpha(100);
                    Log.d(TAG, "onTabSelected: 0");
                } else {
                    tabLayout.getTabAt(0).getIcon().setAlpha(100);
                    tabLayout.getTabAt(1).getIcon().setAlpha(255);
                    Log.d(TAG, "onTabSelected: 1");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Stores 1 for dark and 0 for light, then recreates the activity so getTheme applies the
     * matching style on the next build.
     */
    public void onModeChange() {
        aSwitch.setListener(new DayNightSwitchListener() {
            @Override
            public void onSwitch(boolean isDark) {

                if (isDark) {
                    prefernce.setDark(1);
                    Log.d(TAG, "value dark: " + prefernce.isDark());
                } else {
                    prefernce.setDark(0);
                    Log.d(TAG, "value: light" + prefernce.isDark());
                }
                // Refreshes moode from the value just written before recreate runs.
                getTheme();
                Main.this.recreate();

            }
        });
    }

    /**
     * Every theme lookup re-reads the preferences. It applies AppThemeBlack in dark mode and
     * otherwise the stored style, and the true flag makes those attributes override the ones
     * already in the theme.
     */
    @Override
    public Resources.Theme getTheme() {

        getthemeColor();
        Resources.Theme theme = super.getTheme();
        if (moode == 1)
            theme.applyStyle(style, true);
        else
            theme.applyStyle(newTheme, true);
        // Window bar colours can only be set from API 21 onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimary));
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        }
        return theme;
    }

    /**
     * Tab 0 forwards to the main list; any other tab removes the item from favourites, passing
     * titleId through.
     */
    public void updateList(int position, int titleId) {
        if (tabLayout.getSelectedTabPosition() == 0) {
            fragmentMain.update(position);
        } else {
            fragmentFav.removeItem(position, titleId);
        }

    }

    /**
     * Forwards a favourite change to the favourites tab.
     */
    public void updateFav(String title, int position, int cat_num) {
        fragmentFav.updateFavList(title, position, cat_num);
    }

    /**
     * Forwards an item change to the main tab.
     */
    public void updateMain(int position, int cat_num) {
        fragmentMain.updateItem(position, cat_num);
    }

    public void onItemSelected(View view) {
        Log.d(TAG, "onItemSelected: " + view);
        if (view.getId() == R.id.theme) {
            Log.d(TAG, "onItemSelected:theme ");
        }
    }

    /**
     * Creates the colour dialog and the listener that turns side bar hovers and selections into
     * actions.
     */
    private void setSideBar() {
        colorDialog = new ColorDialog(this);
        SideBar sideBar = findViewById(R.id.leftSideBar);
        sideBar.setFantasyListener(new SimpleFantasyListener() {
            @Override
            public boolean onHover(View v, int i) {

                // Hovering keeps an open drawer open unless a leftward swipe has just closed it.
                if (fantasyDrawerLayout.isDrawerOpen(Gravity.START))
                    if (!swipeGesture)
                        fantasyDrawerLayout.openDrawer(Gravity.START);

                if (v != null)
                    Log.d(TAG, "view: hover" + i);
                Log.d(TAG, "onHover: ");
                return false;
            }

            @Override
            public boolean onSelect(View v, int i) {
                Log.d(TAG, "onSelect: ");
                if (v != null) {
                    // The selection counts only if the last touch lies left of the item's right
                    // edge and strictly inside its vertical span. For example, an item at y 200
                    // with height 80 matches touches with 200 < y < 280.
                    if (x < (int) v.getX() + v.getWidth() && y > (int) v.getY() && y < (int) v.getY() + v.getHeight()) {
                        Log.d(TAG, "view select  i: " + i);
                        doAction(i, v);

                    }
                }

                // Same rule as onHover: an open drawer stays open unless a swipe closed it.
                if (fantasyDrawerLayout.isDrawerOpen(Gravity.START)) {

                    if (!swipeGesture)
                        fantasyDrawerLayout.openDrawer(Gravity.START);
                }


                return true;
            }

            // A new Settings is built for each selection. Index 1 opens the colour dialog, indexes
            // 2 to 6 are passed through unchanged, and any other index does nothing.
            private void doAction(int selection, View view) {
                Settings settings = new Settings(Main.this);
                switch (selection) {
                    case 1:
                        colorDialog.show();
                        break;
                    case 2:
                        settings.doAction(2);
                        break;
                    case 3:
                        settings.doAction(3);
                        break;
                    case 4:
                        settings.doAction(4);
                        break;
                    case 5:
                        settings.doAction(5);
                        break;
                    case 6:
                        settings.doAction(6);
                        break;

                }

            }

            @Override
            public void onCancel() {
                Log.d(TAG, "onCancel: ");
            }
        });


    }

    /**
     * The context is rebound and an ad is loaded on every resume, so one is ready when delay()
     * asks to show it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pause = false;
        Log.d(TAG, "onResume: Activity");
        interstitialAdmob.setContext(this);
        interstitialAdmob.loadAD();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause = true;
        Log.d(TAG, "onPause: Activity");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG, "onRestart: Activity");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: Activity");
    }

    /**
     * Adds the story fragment over the lists inside the frame, titles the activity from the
     * bundle's "story_title", schedules an interstitial and counts the opening.
     */
    private void setContentFragment(Bundle bundle) {

        fragmentTransaction = fragmentManager.beginTransaction();
        contentFragment = new ContentFragment();
        contentFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frame, contentFragment);
        // The back stack entry is what lets popBackStack, or the default back handling, remove the
        // fragment again.
        fragmentTransaction.addToBackStack(null);
        // The list layout is handed to the fragment; destroyContentFragment makes it visible again
        // when the story closes.
        contentFragment.setUI(linearLayout);
        setTitle(bundle.getString("story_title"));
        fragmentTransaction.commit();
        delay();
        counter++;
    }

    @Override
    public void onTitlePressed(Bundle bundle) {
        setContentFragment(bundle);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Tracks horizontal swipe distance between ACTION_DOWN and ACTION_UP and stores each event's
     * coordinates for onSelect. Every event is also fed to the gesture detector before normal
     * dispatch continues.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchStart = (int) ev.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Each ACTION_UP clears the previous swipe flag, so it never lasts beyond one
                // gesture.
                if (swipeGesture)
                    swipeGesture = false;

                Log.d(TAG, "dispatchTouchEvent: " + (touchStart - (int) ev.getX()));
                // a leftward swipe of more than 50px closes the drawer
                if ((touchStart - (int) ev.getX()) > 50) {
                    fantasyDrawerLayout.closeDrawer(Gravity.START);
                    swipeGesture = true;
                }
            }
        }

        // Fed every event regardless of the branch above, so flings can still open or close the
        // drawer.
        gestureDetectorCompat.onTouchEvent(ev);


        x = (int) ev.getX();
        y = (int) ev.getY();

        Log.d(TAG, "x  y  : " + x + "  " + y);
        return super.dispatchTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        Log.d(TAG, "onTouchEvent: " + action);
        return super.onTouchEvent(ev);
    }

    /**
     * Cancelling the timer stops further ticks from posting to this activity.
     */
    @Override
    protected void onDestroy() {
        interstitialAdmob.onDestroy();
        super.onDestroy();
        timer.cancel();
    }

    /**
     * Acts only after a colour image was pressed and a colour is set. It stores the mapped style,
     * closes the dialog and leaves dark mode so the chosen colour is visible, then recreates the
     * activity.
     */
    public void colorButt(View view) {

        if (colorDialog.imageColorPressed()) {
            if (colorDialog.getColors() != null) {
                switch (colorDialog.getColors()) {
                    case Red:
                        prefernce.setTheme(R.style.AppThemeRed);
                        break;
                    case Blue:
                        prefernce.setTheme(R.style.AppThemeDarkBlue);
                        break;
                    case Green:
                        prefernce.setTheme(R.style.AppThemeGreen);
                        break;
                    case Gray:
                        prefernce.setTheme(R.style.AppThemeGray);
                        break;
                    // Black stores AppThemeDarkRed; AppThemeBlack is the style that getTheme
                    // applies in dark mode.
                    case Black:
                        prefernce.setTheme(R.style.AppThemeDarkRed);
                        break;
                    case Orange:
                        prefernce.setTheme(R.style.AppThemeOrange);
                        break;
                    case Fairozi:
                        prefernce.setTheme(R.style.AppThemefairozi);
                        break;
                    case LightBlue:
                        prefernce.setTheme(R.style.AppThemeLightBlue);
                        break;
                    case Purple:
                        prefernce.setTheme(R.style.AppThemePurple);
                        break;
                    case Pink:
                        prefernce.setTheme(R.style.AppThemePink);
                        break;
                    case Yellow:
                        prefernce.setTheme(R.style.AppThemeYellow);
                        break;
                    case Brown:
                        prefernce.setTheme(R.style.AppThemeBrown);
                        break;
                }
                colorDialog.dismiss();
                if (prefernce.isDark() == 1) {
                    prefernce.setDark(0);
                }
                getTheme();
                recreate();
            }
        }
    }

    /**
     * Shows the list layout again, then plays a shrinking circular reveal centred on the view's
     * bottom-right corner over 2000 ms. When it ends, the view is hidden and the content fragment
     * is popped.
     */
    public void destroyContentFragment(final View view) {
        int cy = view.getHeight();
        int cx = view.getWidth();
        linearLayout.setVisibility(View.VISIBLE);
        // For a 1080 by 1920 view the centre is (1080, 1920) and the radius shrinks from 1920 to
        // 0.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, cx, cy, Math.max(view.getWidth(), view.getHeight()), 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                fragmentManager.popBackStack();
                if (counter % adCounts == 0) {
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.setDuration(2000L);
        animator.start();
    }

    /**
     * Back first closes an open drawer, then closes a story if one is in the frame. With nothing
     * else to close, it shows the exit dialog tinted with the theme colour.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.frame);
        if (fantasyDrawerLayout.isDrawerOpen(Gravity.START))
            fantasyDrawerLayout.closeDrawer(Gravity.START);
        else if (fragment != null) {
            if (contentFragment != null) {
                // createCircularReveal needs API 21. Older versions use the default back handling,
                // which pops the back stack entry directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    destroyContentFragment(contentFragment.getBackground());
                else {
                    super.onBackPressed();
                    if (counter % adCounts == 0) {
                    }
                }
            }
        } else
            new ExitDialog(this, prefernce.getColor()).show();
    }


    /**
     * Colours offered by the colour dialog; colorButt maps each one to a stored theme style.
     */
    public enum COLORS {Red, Pink, Green, Blue, LightBlue, Fairozi, Yellow, Orange, Black, Gray, Brown, Purple}


}
