package com.appodeal.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Appodeal ad SDK, which no registry serves: only the calls that MainActivity
 * makes, and no ad network behind them. Its interstitial is a toast; once initialised with NATIVE
 * it reports native ads loaded and hands out plain native ads.
 */
public class Appodeal {
    public static final int INTERSTITIAL = 3;
    public static final int NATIVE = 512;

    private static NativeCallbacks nativeCallbacks;
    private static boolean nativeLoaded;

    public static void setNativeCallbacks(NativeCallbacks callbacks) {
        nativeCallbacks = callbacks;
    }

    public static void initialize(Activity activity, int adTypes) {
        if ((adTypes & NATIVE) != 0) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    nativeLoaded = true;
                    if (nativeCallbacks != null)
                        nativeCallbacks.onNativeLoaded();
                }
            });
        }
    }

    public static void show(Activity activity, int adTypes) {
        Toast.makeText(activity, "Interstitial ad", Toast.LENGTH_SHORT).show();
    }

    public static List<NativeAd> getNativeAds(int count) {
        List<NativeAd> ads = new ArrayList<>();
        for (int i = 0; nativeLoaded && i < count; i++)
            ads.add(new NativeAd("Native ad"));
        return ads;
    }
}
