package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the mobile ads SDK's interstitial (ad services are not rebuilt here): a load
 * is logged and never completes, so isLoaded() stays false and show() is never reached.
 */
public class InterstitialAd {
    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
    }

    public void loadAd(AdRequest request) {
        Log.d("InterstitialAd", "load of " + adUnitId + ": no ad server here");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
