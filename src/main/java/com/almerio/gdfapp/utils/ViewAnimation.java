/*
 * Height and alpha animations for showing and hiding views, each lasting 200 ms. expand measures
 * the view's natural height and animates from 0 up to it, and collapse animates from the current
 * measured height down to 0. Both drive the layout params through heightAnimator and restore
 * wrap-content height at the end; fadeOut animates alpha instead.
 */
package com.almerio.gdfapp.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Expand, collapse and fade animations for the collapsible sections and progress overlays. */
public class ViewAnimation {

    private static final long DURATION_MS = 200;

    public interface AnimListener {
        void onFinish();
    }

    /** Shows v by growing its height from 0 to its wrap-content height, then calls listener. */
    public static void expand(final View v, final AnimListener listener) {
        // Measures v at exactly the parent's width with unbounded height to find its wrap-content
        // height, so the parent must be a View that is already laid out; an unmeasured parent
        // reads width 0.
        int parentWidth = ((View) v.getParent()).getWidth();
        v.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = v.getMeasuredHeight();
        // Height is forced to 0 before the view becomes visible, so the first frame does not flash
        // at full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = heightAnimator(v, 0, targetHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring wrap-content after the last frame lets later content changes resize
                // the view instead of leaving it pinned at the animated pixel height.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                v.requestLayout();
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        animator.start();
    }

    /** Shrinks v to height 0, then hides it. */
    public static void collapse(final View v) {
        // Starts from the last measured height, so a view never laid out animates from 0 to 0 and
        // is simply hidden.
        ValueAnimator animator = heightAnimator(v, v.getMeasuredHeight(), 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
                // Resetting to wrap-content means a view later shown by plain setVisibility does
                // not stay at height 0.
                v.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        });
        animator.start();
    }

    /** Fades v out, then hides it. */
    public static void fadeOut(final View v) {
        // Alpha stays at 0 after the fade, so making the view VISIBLE again shows nothing until
        // its alpha is reset.
        v.animate().alpha(0f).setDuration(DURATION_MS).withEndAction(() -> v.setVisibility(View.GONE));
    }

    /**
     * Each frame writes the animated int into the layout params and requests a layout pass;
     * without requestLayout the new height would not take effect.
     */
    private static ValueAnimator heightAnimator(final View v, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(DURATION_MS);
        animator.addUpdateListener(animation -> {
            v.getLayoutParams().height = (int) animation.getAnimatedValue();
            v.requestLayout();
        });
        return animator;
    }
}
