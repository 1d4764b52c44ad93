// Stand-in for the ExpandableLayout library (com.github.aakira; not served here): a RelativeLayout
// whose content can be collapsed away and expanded again.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        setVisibility(VISIBLE);
    }

    /** Takes no room while collapsed, so the views below move up. */
    public void collapse() {
        setVisibility(GONE);
    }

    public void toggle() {
        if (getVisibility() == VISIBLE) {
            collapse();
        } else {
            expand();
        }
    }
}
