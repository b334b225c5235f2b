// Stand-in for the Facebook Audience Network SDK: nothing to set up, since no ad is ever filled.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
