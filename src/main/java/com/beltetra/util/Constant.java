/*
 * Static app-wide state shared across classes: the application object and two bitmaps.
 */
package com.beltetra.util;

import android.graphics.Bitmap;

import com.beltetra.MyApp;

public class Constant {

    /**
     * Read once at class load, so mAppContext must already be set.
     */
    public static MyApp myApp = (MyApp) MyApp.mAppContext;
    public static Bitmap bitmap, filterBitmap;
}
