/*
 * Keeps app-wide state: a static application context set at startup and two interstitial ads, one
 * from Google Mobile Ads and one from Facebook Audience Network. Each load method builds a fresh
 * ad, and each show method displays it only once it has loaded. A show call needs its load to have
 * run first, because it reads the field that load assigns.
 */
package com.beltetra;

import android.app.Application;
import android.content.Context;

import com.beltetra.R;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MyApp extends Application {

    public com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Other screens increment this and use its parity to choose which network's interstitial to
     * show.
     */
    public int adcounterGlobal = 0;
    public AdView mAdView;
    public com.facebook.ads.InterstitialAd fInterstitialAd;
    public static Context mAppContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mAppContext = getApplicationContext();
    }

    public void loadInterAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        // Each call replaces the previous ad object, so any listener set on the old one is
        // dropped.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAd.loadAd(adRequest);
    }

    public void floadInterAd() {
        fInterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.interstitial_full_screen_facebook));
        fInterstitialAd.loadAd();
    }

    public void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    public void fshowInterstitial() {
        if (fInterstitialAd.isAdLoaded()) {
            fInterstitialAd.show();
        }
    }
}
