// Stand-in for the JRSpinner library (jrizani; not served here): a multi-select spinner. A click
// opens a dialog listing its items with check boxes; OK shows the picks in the field and reports
// their positions to the OnSelectMultipleListener.
package jrizani.jrspinner;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import java.util.ArrayList;
import java.util.List;

public class JRSpinner extends AppCompatTextView {

    public interface OnSelectMultipleListener {
        void onMultipleSelected(List<Integer> selectedPositions);
    }

    private String[] items = new String[0];
    private boolean[] checked = new boolean[0];
    private String title;
    private OnSelectMultipleListener onSelectMultipleListener;

    public JRSpinner(Context context) {
        this(context, null);
    }

    public JRSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
    }

    /** New items; earlier picks are dropped. */
    public void setItems(String[] items) {
        this.items = items != null ? items : new String[0];
        checked = new boolean[this.items.length];
        showPicks();
    }

    /** Title of the dialog, also shown as the hint while nothing is picked. */
    public void setTitle(String title) {
        this.title = title;
        setHint(title);
    }

    /** Tints the drop-down arrow with the given colour resource. */
    public void setExpandTint(int colorRes) {
        Drawable arrow = ContextCompat.getDrawable(getContext(), android.R.drawable.arrow_down_float);
        if (arrow != null) {
            arrow = DrawableCompat.wrap(arrow).mutate();
            DrawableCompat.setTint(arrow, ContextCompat.getColor(getContext(), colorRes));
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, arrow, null);
        }
    }

    public void setOnSelectMultipleListener(OnSelectMultipleListener listener) {
        onSelectMultipleListener = listener;
    }

    /** Unpicks everything, without telling the listener. */
    public void clear() {
        checked = new boolean[items.length];
        showPicks();
    }

    @Override
    public boolean performClick() {
        super.performClick();
        final boolean[] draft = checked.clone();
        new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMultiChoiceItems(items, draft, (dialog, which, isChecked) -> draft[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    checked = draft;
                    showPicks();
                    if (onSelectMultipleListener != null) {
                        List<Integer> picks = new ArrayList<>();
                        for (int i = 0; i < checked.length; i++) {
                            if (checked[i]) {
                                picks.add(i);
                            }
                        }
                        onSelectMultipleListener.onMultipleSelected(picks);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }

    /** The field lists the first line of each picked item. */
    private void showPicks() {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                names.add(String.valueOf(items[i]).split("\n", 2)[0]);
            }
        }
        setText(TextUtils.join(", ", names));
    }
}
