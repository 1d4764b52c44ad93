// Stand-in for AndroidImageSlider (com.daimajia.slider): the published library is built on the old
// android.support library, which cannot load in this AndroidX app (no jetifier here).
// One slide of a SliderLayout: an image loaded from a URL with Picasso.
package com.daimajia.slider.library.SliderTypes;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public abstract class BaseSliderView {

    /** How the image fills the slide. */
    public enum ScaleType {
        /** Stretched to the slide's size. */
        Fit(ImageView.ScaleType.FIT_XY);

        final ImageView.ScaleType imageScaleType;

        ScaleType(ImageView.ScaleType imageScaleType) {
            this.imageScaleType = imageScaleType;
        }
    }

    protected final Context context;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        return this;
    }

    /** A new view of this slide, for the slider to show. */
    public abstract View getView();

    protected void loadImage(ImageView target) {
        target.setScaleType(scaleType.imageScaleType);
        if (url != null && !url.isEmpty()) {
            Picasso.with(context).load(url).fit().into(target);
        }
    }
}
