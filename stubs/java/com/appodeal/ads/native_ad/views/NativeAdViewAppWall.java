package com.appodeal.ads.native_ad.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.appodeal.ads.NativeAd;

/**
 * Stand-in for Appodeal's native ad view (see com.appodeal.ads.Appodeal): shows the ad's title.
 */
public class NativeAdViewAppWall extends TextView {
    public NativeAdViewAppWall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd nativeAd) {
        setText(nativeAd.getTitle());
    }
}
