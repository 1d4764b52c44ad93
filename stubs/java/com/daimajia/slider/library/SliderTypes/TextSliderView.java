// Stand-in for AndroidImageSlider (com.daimajia.slider): the published library is built on the old
// android.support library, which cannot load in this AndroidX app (no jetifier here).
// A slide that shows its image over the whole slide.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class TextSliderView extends BaseSliderView {

    public TextSliderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        ImageView image = new ImageView(context);
        loadImage(image);
        return image;
    }
}
