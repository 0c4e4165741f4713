// Stand-in for Google Mobile Ads, which no registry here serves: the status that
// MobileAds.initialize hands its listener. Nothing on it is called.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
