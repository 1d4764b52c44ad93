// Stand-in for the RibbonViews library (com.battleent; not served here): wraps its content and
// lays a text ribbon over its top-left corner (header) and its bottom-right corner (bottom),
// each shown or hidden on demand.
package com.battleent.ribbonviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class RibbonLayout extends FrameLayout {

    private final TextView header;
    private final TextView bottom;

    public RibbonLayout(Context context) {
        this(context, null);
    }

    public RibbonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = ribbon(Gravity.TOP | Gravity.START);
        bottom = ribbon(Gravity.BOTTOM | Gravity.END);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The ribbons lie over the content that the layout put inside.
        bringChildToFront(header);
        bringChildToFront(bottom);
    }

    public void setShowHeader(boolean show) {
        header.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowBottom(boolean show) {
        bottom.setVisibility(show ? VISIBLE : GONE);
    }

    public void setHeaderRibbonColor(int color) {
        header.setBackgroundColor(color);
    }

    public void setHeaderTextColor(int color) {
        header.setTextColor(color);
    }

    public void setHeaderText(String text) {
        header.setText(text);
    }

    public void setBottomText(String text) {
        bottom.setText(text);
    }

    private TextView ribbon(int gravity) {
        float dp = getResources().getDisplayMetrics().density;
        TextView view = new TextView(getContext());
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFFEF5350);
        view.setTextSize(12);
        view.setPadding((int) (8 * dp), (int) (2 * dp), (int) (8 * dp), (int) (2 * dp));
        // Above any elevation the content is given, so the ribbon is never drawn under it.
        view.setElevation(16 * dp);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }
}
