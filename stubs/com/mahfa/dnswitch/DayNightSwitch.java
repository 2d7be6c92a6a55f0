package com.mahfa.dnswitch;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small working replacement for the dnswitch library's switch (not served by any registry here):
 * a tap or toggle() flips between day and night, shows the state in one of two plain colours and
 * tells the listener, if one is set.
 */
public class DayNightSwitch extends View {
    private static final int DAY_COLOR = Color.rgb(0xFF, 0xD5, 0x4F);
    private static final int NIGHT_COLOR = Color.rgb(0x30, 0x3F, 0x9F);
    private boolean isNight;
    private int duration;
    private DayNightSwitchListener listener;

    public DayNightSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(DAY_COLOR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    /**
     * Length of the colour change in milliseconds.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setListener(DayNightSwitchListener listener) {
        this.listener = listener;
    }

    public void toggle() {
        isNight = !isNight;
        setAlpha(0f);
        setBackgroundColor(isNight ? NIGHT_COLOR : DAY_COLOR);
        animate().alpha(1f).setDuration(duration);
        if (listener != null)
            listener.onSwitch(isNight);
    }
}
