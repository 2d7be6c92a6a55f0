package com.google.android.gms.ads;

/**
 * Plain stand-in for the mobile ads SDK's ad listener (ad services are not rebuilt here): as no
 * ad is ever shown, nothing calls it.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
