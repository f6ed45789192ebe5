// Stand-in for Facebook Audience Network's interstitial, which no registry here serves: as on a
// phone with no network, a load never fills, so isAdLoaded stays false and show does nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }

    /**
     * Ignored here; Facebook's interstitial calls it on dismissal.
     */
    public void setAdListener(AbstractAdListener adListener) {
    }
}
