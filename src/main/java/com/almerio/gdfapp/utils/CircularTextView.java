/*
 * Paints a filled circle behind a text view's text. onMeasure squares the view to its larger side,
 * and draw paints the circle centred in that square before the normal text drawing. setSolidColor
 * changes the paint and forces a redraw; until it is called the circle is transparent.
 */
package com.almerio.gdfapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView drawn on a filled circle (the cart count badge). */
public class CircularTextView extends AppCompatTextView {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    {
        circlePaint.setColor(Color.TRANSPARENT);
    }

    public CircularTextView(Context context) {
        super(context);
    }

    public CircularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the circle colour, e.g. "#EF5350". */
    public void setSolidColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
        // callers must pass a valid colour.
        circlePaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Squares the view to its larger side, e.g. a 40×24 measurement becomes 40×40, so the
        // circle surrounds the whole text.
        int size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size, size);
    }

    @Override
    public void draw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, circlePaint);
        // The circle is drawn first so the text from super.draw lands on top of it; the reverse
        // order would hide the text.
        super.draw(canvas);
    }
}
