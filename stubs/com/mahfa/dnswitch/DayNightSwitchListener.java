package com.mahfa.dnswitch;

/**
 * Small working replacement for the dnswitch library's listener (not served by any registry
 * here): told the new state each time the switch flips.
 */
public interface DayNightSwitchListener {
    void onSwitch(boolean isNight);
}
