// Stand-in for the SlidingSwitch library (com.github.techisfun; not served here): two options side
// by side, one of them selected; a tap on the other selects it and tells the SlideListener.
// The labels come from the layout's android:textOff (first option) and android:textOn (second).
package com.github.techisfun.slidingswitch;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SlidingSwitch extends LinearLayout {

    private final TextView first;
    private final TextView second;
    private final int accent;
    private SlideListener slideListener;
    private boolean secondSelected;

    public SlidingSwitch(Context context) {
        this(context, null);
    }

    public SlidingSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attribute ids in ascending order, as obtainStyledAttributes wants them.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textOn, android.R.attr.textOff});
        CharSequence secondText = a.getText(0);
        CharSequence firstText = a.getText(1);
        a.recycle();
        TypedArray t = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        accent = t.getColor(0, 0xFFFF4081);
        t.recycle();

        float dp = getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(20 * dp);
        frame.setStroke((int) (1 * dp), accent);
        setBackground(frame);

        first = option(firstText != null ? firstText : "Option 1", dp);
        second = option(secondText != null ? secondText : "Option 2", dp);
        first.setOnClickListener(v -> select(false));
        second.setOnClickListener(v -> select(true));
        showState();
    }

    public void setSlideListener(SlideListener listener) {
        slideListener = listener;
    }

    private TextView option(CharSequence text, float dp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding((int) (12 * dp), (int) (8 * dp), (int) (12 * dp), (int) (8 * dp));
        addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return view;
    }

    private void select(boolean secondOption) {
        if (secondOption == secondSelected) {
            return;
        }
        secondSelected = secondOption;
        showState();
        if (slideListener != null) {
            if (secondOption) {
                slideListener.onSecondOptionSelected();
            } else {
                slideListener.onFirstOptionSelected();
            }
        }
    }

    private void showState() {
        float radius = 20 * getResources().getDisplayMetrics().density;
        TextView on = secondSelected ? second : first;
        TextView off = secondSelected ? first : second;
        GradientDrawable knob = new GradientDrawable();
        knob.setCornerRadius(radius);
        knob.setColor(accent);
        on.setBackground(knob);
        on.setTextColor(Color.WHITE);
        on.setSelected(true);
        off.setBackground(null);
        off.setTextColor(accent);
        off.setSelected(false);
    }
}
