// Stand-in for the floatingactionmenu library (toan.android; not served here): a round menu
// button that opens and closes the FloatingActionButtons placed under it in the layout, and hides
// while the attached list is scrolled down.
package toan.android.floatingactionmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FloatingActionsMenu extends LinearLayout {

    private final FloatingActionButton menuButton;
    private boolean expanded;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        menuButton = new FloatingActionButton(context);
        menuButton.setImageResource(android.R.drawable.ic_input_add);
        menuButton.setOnClickListener(v -> {
            expanded = !expanded;
            showState();
        });
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        // First child, so the buttons from the layout open below it.
        addView(menuButton, new LayoutParams(size, size));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        showState();
    }

    public void collapseImmediately() {
        expanded = false;
        showState();
    }

    /** Scrolling the list down collapses and hides the menu; scrolling up brings it back. */
    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && getVisibility() == VISIBLE) {
                    collapseImmediately();
                    setVisibility(INVISIBLE);
                } else if (dy < 0 && getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            }
        });
    }

    private void showState() {
        menuButton.setRotation(expanded ? 45 : 0);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }
}
