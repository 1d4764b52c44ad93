// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): the published library is built
// on the old android.support library, which cannot load in this AndroidX app (no jetifier here).
// An EditText whose floating label, once the field holds text and the hint is gone, stays readable
// in small print above the text.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence floatingLabelText;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        labelPaint.setTextSize(getTextSize() * 0.75f);
    }

    public void setFloatingLabelText(CharSequence text) {
        boolean hadLabel = !TextUtils.isEmpty(floatingLabelText);
        floatingLabelText = text;
        boolean hasLabel = !TextUtils.isEmpty(text);
        if (hasLabel != hadLabel) {
            // Room above the text for the label.
            int room = (int) Math.ceil(labelPaint.getTextSize() * 1.25f);
            setPadding(getPaddingLeft(), getPaddingTop() + (hasLabel ? room : -room), getPaddingRight(), getPaddingBottom());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(floatingLabelText) && length() > 0) {
            labelPaint.setColor(getCurrentHintTextColor());
            float baseline = getScrollY() + getPaddingTop() - labelPaint.descent();
            canvas.drawText(floatingLabelText.toString(), getScrollX() + getPaddingLeft(), baseline, labelPaint);
        }
    }
}
