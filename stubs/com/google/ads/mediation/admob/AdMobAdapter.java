// Stand-in for Google Mobile Ads, which no registry here serves: the AdMob network, whose class
// keys the extras of a request that are meant for it.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
