// Stand-in for Facebook Audience Network's AbstractAdListener, which no registry here serves.
package com.facebook.ads;

public abstract class AbstractAdListener {

    public void onInterstitialDismissed(Ad ad) {
    }
}
