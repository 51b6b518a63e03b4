package com.appodeal.ads;

/**
 * Stand-in for Appodeal's native ad callbacks (see Appodeal): the one that MainActivity uses.
 */
public interface NativeCallbacks {
    void onNativeLoaded();
}
