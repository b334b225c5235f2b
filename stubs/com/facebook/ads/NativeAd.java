// Stand-in for the Facebook Audience Network SDK: a native ad that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * A native ad with media and body text; like every native ad here, it never fills.
 */
public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView iconView,
            List<View> clickableViews) {
    }

    public String getAdBodyText() {
        return null;
    }
}
