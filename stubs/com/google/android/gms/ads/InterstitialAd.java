// Stand-in for AdMob's interstitial, which no registry here serves: as on a phone with no network,
// a load never fills, so isLoaded stays false and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Dropped here; AdMob's calls it on ad events.
     */
    public void setAdListener(AdListener adListener) {
    }
}
