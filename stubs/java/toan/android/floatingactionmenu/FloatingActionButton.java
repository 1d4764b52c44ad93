// Stand-in for the floatingactionmenu library (toan.android; not served here): a round image
// button, used on its own or as one of the buttons a FloatingActionsMenu opens.
package toan.android.floatingactionmenu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

public class FloatingActionButton extends AppCompatImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round and in the theme's accent colour, unless the layout gives its own background.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "background") == null) {
            TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(a.getColor(0, 0xFFFF4081));
            a.recycle();
            setBackground(circle);
        }
        setElevation(6 * getResources().getDisplayMetrics().density);
    }
}
