package com.appodeal.ads;

/**
 * Stand-in for Appodeal's native ad (see Appodeal): a title to show.
 */
public class NativeAd {
    private final String title;

    public NativeAd(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
