/*
 * Hosts one ad child view centered in this container. It measures to the child's size when the
 * child is visible and otherwise to the pixel size of the configured ad dimensions. In Android's
 * layout pass onMeasure runs before onLayout, so onLayout centers the child using the size that
 * measureChild recorded. Both methods look only at child index 0 and treat a child with visibility
 * 8 (View.GONE) as absent.
 */
package adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ads.AdEventListener;
import ads.AdDimensions;

import adlog.AdLog;

public final class AdView2 extends ViewGroup {
    protected AdView2() {
        super(null);
    }

    public String getAdUnitId() {
        throw null;
    }

    public AdEventListener getAdListener() {
        throw null;
    }

    public AdDimensions getAdSize() {
        throw null;
    }

    public void setAdListener(AdEventListener adListener) {
        throw null;
    }

    public void setAdSize(AdDimensions adSize) {
        throw null;
    }

    public void setAdUnitId(String adUnitId) {
        throw null;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only the first child is positioned by this method; any other children get no layout call
        // here.
        View childAt = getChildAt(0);
        if (childAt != null) {
            if (childAt.getVisibility() != 8) {
                int measuredWidth = childAt.getMeasuredWidth();
                int measuredHeight = childAt.getMeasuredHeight();
                // Offsets are relative to this view's own box. For example, a 320x50 child in a
                // 400x100 view gets childLeft (400-320)/2 = 40 and childTop (100-50)/2 = 25, and
                // integer division rounds an odd leftover down.
                int childLeft = ((right - left) - measuredWidth) / 2;
                int childTop = ((bottom - top) - measuredHeight) / 2;
                childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
                return;
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        View childAt = getChildAt(0);
        int height;
        if (childAt != null && childAt.getVisibility() != 8) {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        } else {
            // without a visible child, fall back to the configured ad size
            AdDimensions adSize;
            // A NullPointerException from getAdSize is logged and handled like an unset size,
            // which leaves width and height at 0.
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                AdLog.logError("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.getWidthInPixels(context);
                height = adSize.getHeightInPixels(context);
            } else {
                height = 0;
            }
        }
        // The suggested minimums lift small or zero sizes. resolveSize then fits the result to the
        // parent's spec: an EXACTLY spec wins, and an AT_MOST spec caps the size.
        int maxWidth = Math.max(width, getSuggestedMinimumWidth());
        int maxHeight = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(View.resolveSize(maxWidth, widthMeasureSpec), View.resolveSize(maxHeight, heightMeasureSpec));
    }
}
