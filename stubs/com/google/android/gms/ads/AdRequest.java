package com.google.android.gms.ads;

/**
 * Plain stand-in for the mobile ads SDK's ad request (ad services are not rebuilt here).
 */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
