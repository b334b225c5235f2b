/*
 * Defines a ConstraintHelper that also serves as a transition listener with empty start and end
 * callbacks. init reads two boolean flags from the MotionHelper styleable attributes. setProgress
 * stores the value; when ids are referenced, it resolves them to views through the parent
 * ConstraintLayout and keeps the result in both mViews and childViews.
 */
package app.motion;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import resources.Styleables;

public final class MotionHelper extends ConstraintHelper implements MotionContainer.TransitionListener {
  /**
   * After setProgress, this is the same array object as mViews, not a copy.
   */
  public View[] childViews;
    /**
     * The last value given to setProgress; getProgress returns it unchanged.
     */
    public  float progress = 0.0f;

    /**
     * Set only from XML attributes in init; both flags default to false.
     */
    public boolean animated = false;
    public boolean inverted = false;

    protected MotionHelper() {
        super(null);
    }

    @Override
    public void onTransitionStart() {}

    @Override
    public void onTransitionEnd() {}

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // mCount is the number of referenced ids held by ConstraintHelper.
        if (this.mCount > 0) {
            // The parent must be a ConstraintLayout here, or the cast throws ClassCastException.
            ConstraintLayout constraintLayout = (ConstraintLayout) getParent();
            View[] viewArr = this.mViews;
            // The array is reallocated only when its size differs; for example, mCount 3 with an
            // old length of 2 gives a new array of 3.
            if (viewArr == null || viewArr.length != this.mCount) {
                this.mViews = new View[this.mCount];
            }
            for (int i = 0; i < this.mCount; i++) {
                // An id with no matching child resolves to null in that slot.
                this.mViews[i] = constraintLayout.mChildrenByIds.get(this.mIds[i]);
            }
            View[] viewArr2 = this.mViews;
            this.childViews = viewArr2;
            for (View view : viewArr2) {
            }
            return;
        }
        // With no referenced ids, the parent is only cast to ViewGroup, and its children are
        // scanned for other MotionHelper instances.
        ViewGroup viewGroup = (ViewGroup) getParent();
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = viewGroup.getChildAt(i2);
            if (childAt instanceof MotionHelper) {
            }
        }
    }

    @Override
    public void init(AttributeSet attrs) {
        super.init(attrs);
        // A helper built without attributes keeps both flags false.
        if (attrs != null) {
            TypedArray obtainStyledAttributes =
                    getContext().obtainStyledAttributes(attrs, Styleables.MOTION_HELPER);
            int indexCount = obtainStyledAttributes.getIndexCount();
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Index 1 and index 0 are positions in the Styleables.MOTION_HELPER array, so they
                // must follow its order.
                if (index == 1) {
                    this.inverted = obtainStyledAttributes.getBoolean(index, this.inverted);
                } else if (index == 0) {
                    this.animated = obtainStyledAttributes.getBoolean(index, this.animated);
                }
            }
            // The TypedArray is returned to its pool here and must not be read afterwards.
            obtainStyledAttributes.recycle();
        }
    }
}
