// Stand-in for the Google Mobile Ads SDK's AdSize: a size for a banner that is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Ignores width, unlike the SDK.
        return new AdSize();
    }
}
