// Stand-in for AdMob's banner view, which no registry here serves; the app only declares one.
package com.google.android.gms.ads;

/**
 * Not a View here, unlike AdMob's.
 */
public class AdView {
}
