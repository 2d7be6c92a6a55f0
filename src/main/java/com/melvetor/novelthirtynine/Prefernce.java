/*
 * Stores the app's theme, text colours, dark flag and progress value in the private
 * SharedPreferences file "VALUES" through one shared instance. Each getter reads the current
 * stored value with a fixed default, and each setter writes with commit. Because commit writes
 * synchronously, a value set just before an activity is recreated is already readable by the new
 * instance.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class Prefernce {
    public static String NAME = "VALUES";
    /**
     * Same string as Main.THEME_COLOR, so getTheme, setTheme and getColor all use one key.
     */
    public static String THEME_COLOR = "BACK_COLOR";
    public static String TEXT_COLOR = "TEXT_COLOR";
    public static String TEXT_COLOR_DARK = "text_color_dark";
    public static String MOODE = "MOODE";
    public static String PROGRESS = "PROGRESS";
    public static String WHAT_MODE = "WHAT_MODE";

    private static Prefernce instance;
    private SharedPreferences sharedPreferences;
    private int theme;
    private int textColor;
    private int darkTextColor;
    private int isDark;
    private int progress;
    Context context;

    /**
     * Holds the given context and opens the preferences file from it; getInstance passes the
     * application context.
     */
    private Prefernce(Context context) {

        this.context = context;
        sharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. The application
     * context is stored rather than the caller's, and calls after the first ignore their argument.
     */
    public static synchronized Prefernce getInstance(Context context) {
        if (instance == null) {
            instance = new Prefernce(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Maps the stored theme style to the colour used for tinting. An unlisted id, including the
     * AppTheme fallback when nothing is stored, gets the default pink.
     */
    public int getColor() {

        int color;

        switch (sharedPreferences.getInt(Main.THEME_COLOR, R.style.AppTheme)) {
            case R.style.AppThemefairozi:
                color = context.getResources().getColor(R.color.blueGreen);
                break;
            case R.style.AppThemePurple:
                color = context.getResources().getColor(R.color.purple);
                break;
            case R.style.AppThemeBlack:
                color = context.getResources().getColor(R.color.dark_red);
                break;
            case R.style.AppThemeDarkBlue:
                color = Color.BLUE;
                break;
            case R.style.AppThemeLightBlue:
                color = context.getResources().getColor(R.color.blue);
                break;
            case R.style.AppThemeGreen:
                color = context.getResources().getColor(R.color.green);
                break;
            case R.style.AppThemeGray:
                color = context.getResources().getColor(R.color.grey);
                break;
            case R.style.AppThemeOrange:
                color = context.getResources().getColor(R.color.orange);
                break;
            case R.style.AppThemePink:
                color = context.getResources().getColor(R.color.pink);
                break;
            case R.style.AppThemeYellow:
                color = context.getResources().getColor(R.color.yellow);
                break;
            case R.style.AppThemeBrown:
                color = context.getResources().getColor(R.color.brown);
                break;
            case R.style.AppThemeRed:
                color = Color.RED;
                break;
            default:
                color = context.getResources().getColor(R.color.pink);
                break;
        }
        return color;
    }

    public int getTheme() {
        // Falls back to AppThemePink when no theme has been saved.
        theme = sharedPreferences.getInt(THEME_COLOR, R.style.AppThemePink);
        return theme;
    }

    public void setTheme(int t) {
        sharedPreferences.edit().putInt(THEME_COLOR, t).commit();
    }

    public int getTextColor() {
        textColor = sharedPreferences.getInt(TEXT_COLOR, Color.BLACK);
        return textColor;
    }

    public void setTextColor(int textColor) {
        sharedPreferences.edit().putInt(TEXT_COLOR, textColor).commit();
    }

    public int getDarkTextColor() {
        darkTextColor = sharedPreferences.getInt(TEXT_COLOR_DARK, Color.WHITE);
        return darkTextColor;
    }

    public void setDarkTextColor(int darkTextColor) {
        sharedPreferences.edit().putInt(TEXT_COLOR_DARK, darkTextColor).commit();
    }

    /**
     * Stored as an int: 1 means dark, and 0 (the default) means light.
     */
    public int isDark() {
        isDark = sharedPreferences.getInt(MOODE, 0);
        return isDark;
    }

    public void setDark(int t) {
        sharedPreferences.edit().putInt(MOODE, t).commit();
    }

    public int getProgress() {
        // Falls back to 18 when no progress has been saved.
        progress = sharedPreferences.getInt(PROGRESS, 18);
        return progress;
    }

    public void setProgress(int progress) {

        sharedPreferences.edit().putInt(PROGRESS, progress).commit();
    }
}
