// Stand-in for Google Mobile Ads' MobileAds (play-services-ads, not served here): the SDK start-up
// call. The stand-in fetches nothing, so there is no adapter to start.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
