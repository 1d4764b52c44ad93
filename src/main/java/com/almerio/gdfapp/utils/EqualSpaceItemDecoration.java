/*
 * RecyclerView decoration that insets every item by the same pixel amount on all four sides.
 */
package com.almerio.gdfapp.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Puts the same space (in pixels) on every side of each item. */
public class EqualSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public EqualSpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring items each add their own inset, so the gap between two items is twice space
        // (8 px gives 16) while the list edges get space once.
        outRect.set(space, space, space, space);
    }
}
