package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * Plain stand-in for the mobile ads SDK's banner view (ad services are not rebuilt here): an empty
 * view; a request is logged and no ad is ever served.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.d("AdView", "banner request: no ad server here");
    }
}
