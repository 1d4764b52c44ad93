// Stand-in for the StepperIndicator library (com.rakshakhegde; not served here): a row of numbered
// circles, one per page of a ViewPager, joined by lines; steps already passed and the current step
// are filled, and a tapped step is reported to the OnStepClickListeners.
package com.rakshakhegde.stepperindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours come only from the theme's colorAccent, with a fixed pink fallback, and the circle size,
 * line width and text size are fixed; this stub reads none of the library's own stpi_ layout
 * attributes, so colours, sizes or step labels set in XML have no effect here, unlike the
 * StepperIndicator library, which styles itself from them.
 */
public class StepperIndicator extends View {

    public interface OnStepClickListener {
        void onStepClicked(int step);
    }

    private final List<OnStepClickListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dp;
    private final int accent;
    private int stepCount;
    private int currentStep;

    public StepperIndicator(Context context) {
        this(context, null);
    }

    public StepperIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = a.getColor(0, 0xFFFF4081);
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * dp);
        setClickable(true);
    }

    /** One step per page of the pager's adapter; follows the pager's current page. */
    public void setViewPager(ViewPager pager) {
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("The ViewPager needs its adapter first");
        }
        stepCount = pager.getAdapter().getCount();
        currentStep = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentStep = position;
                invalidate();
            }
        });
        invalidate();
    }

    public void addOnStepClickListener(OnStepClickListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (40 * dp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && stepCount > 0) {
            float width = getWidth() - getPaddingLeft() - getPaddingRight();
            int step = (int) ((event.getX() - getPaddingLeft()) * stepCount / width);
            if (step >= 0 && step < stepCount) {
                performClick();
                for (OnStepClickListener listener : new ArrayList<>(listeners)) {
                    listener.onStepClicked(step);
                }
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = 12 * dp;
        for (int i = 0; i < stepCount; i++) {
            float cx = getPaddingLeft() + width * (i + 0.5f) / stepCount;
            boolean reached = i <= currentStep;
            if (i > 0) {
                float prevCx = getPaddingLeft() + width * (i - 0.5f) / stepCount;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(2 * dp);
                paint.setColor(reached ? accent : Color.LTGRAY);
                canvas.drawLine(prevCx + radius, cy, cx - radius, cy, paint);
            }
            paint.setStyle(reached ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(reached ? accent : Color.LTGRAY);
            canvas.drawCircle(cx, cy, i == currentStep ? radius * 1.2f : radius, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(reached ? Color.WHITE : Color.GRAY);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }
}
