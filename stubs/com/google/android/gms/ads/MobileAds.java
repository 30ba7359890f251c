// Stand-in for Google Mobile Ads (AdMob), which the registry does not serve: an ad service is not
// rebuilt here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
    }
}
