/*
 * Keeps one shared interstitial ad, created lazily by getInstance from the application context.
 * Construction starts loading an ad at once, and a listener requests a fresh ad each time one is
 * closed, so showAd can display one once it has loaded. onDestroy drops the ad, and the next
 * showAd then reloads it instead of showing.
 */
package com.melvetor.novelthirtynine;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdmob{
    private InterstitialAd mInterstitialAd;
    private static InterstitialAdmob instance = null;
    Context context;
    private InterstitialAdmob(Context context) {
        this.context = context;
        loadAD();
    }

    public void setContext(Context context){
        this.context = context;
    }

    /**
     * Each call replaces the ad object with a new one and starts a new request.
     */
    public void loadAD(){
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    /**
     * Only the first caller's context is used; it is turned into the application context so the
     * singleton does not hold an activity.
     */
    public static synchronized InterstitialAdmob getInstance(Context context) {
        if (null == instance)
            instance = new InterstitialAdmob(context.getApplicationContext());
        return instance;
    }

    public void showAd(){
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }
        else {
            if (context != null) loadAD();
        }
    }

    public void onDestroy() {
        mInterstitialAd = null;
    }
}
