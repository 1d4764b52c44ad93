package com.almerio.gdfapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class Tools {

    /** Scrolls nested so that targetView, a view somewhere inside it, starts at its top edge. */
    public static void nestedScrollTo(final NestedScrollView nested, final View targetView) {
        nested.post(() -> {
            Rect rect = new Rect();
            targetView.getDrawingRect(rect);
            nested.offsetDescendantRectToMyCoords(targetView, rect);
            nested.smoothScrollTo(0, rect.top);
        });
    }
}
