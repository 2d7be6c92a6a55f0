package com.google.android.gms.ads.initialization;

/**
 * Plain stand-in for the mobile ads SDK's initialisation callback (ad services are not rebuilt
 * here).
 */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
