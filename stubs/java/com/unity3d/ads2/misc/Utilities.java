package com.unity3d.ads2.misc;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the one call of the Unity Ads SDK, which no registry serves, that DownloadMod makes:
 * runs the Runnable on the main thread.
 */
public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
