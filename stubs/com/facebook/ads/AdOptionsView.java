// Stand-in for the Facebook Audience Network SDK: the ad-choices badge of a native ad.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * An empty row: no ad ever fills, so there are no choices to offer.
 */
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, Ad ad, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
