package com.google.android.gms.ads.initialization;

/**
 * Plain stand-in for the mobile ads SDK's initialisation status (ad services are not rebuilt here).
 */
public interface InitializationStatus {
}
