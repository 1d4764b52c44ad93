// Stand-in for AndroidImageSlider (com.daimajia.slider): the published library is built on the old
// android.support library, which cannot load in this AndroidX app (no jetifier here).
// A pager of slides with a row of dots marking the shown one; while on screen it moves on to the
// next slide every few seconds, back to the first after the last.
package com.daimajia.slider.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

public class SliderLayout extends FrameLayout {

    /** How one slide gives way to the next. */
    public enum Transformer implements ViewPager.PageTransformer {
        /** The next slide rises from behind the current one, growing and fading in. */
        Background2Foreground {
            @Override
            public void transformPage(@NonNull View page, float position) {
                if (position > 0 && position <= 1) {
                    page.setTranslationX(-page.getWidth() * position);
                    page.setScaleX(1 - position / 2);
                    page.setScaleY(1 - position / 2);
                    page.setAlpha(1 - position);
                } else {
                    page.setTranslationX(0);
                    page.setScaleX(1);
                    page.setScaleY(1);
                    page.setAlpha(1);
                }
            }
        }
    }

    /** Where the row of dots sits. */
    public enum PresetIndicators {
        Center_Bottom(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        final int gravity;

        PresetIndicators(int gravity) {
            this.gravity = gravity;
        }
    }

    private final List<BaseSliderView> slides = new ArrayList<>();
    private final ViewPager pager;
    private final LinearLayout dots;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % slides.size(), true);
            }
            schedule();
        }
    };
    private long duration = 4000;

    public SliderLayout(Context context) {
        this(context, null);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = slides.get(position).getView();
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
                schedule();
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        dots.setPadding(pad, pad, pad, pad);
        addView(dots, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                PresetIndicators.Center_Bottom.gravity));
    }

    public void addSlider(BaseSliderView slide) {
        slides.add(slide);
        pager.getAdapter().notifyDataSetChanged();
        showDots();
    }

    public void setPresetTransformer(Transformer transformer) {
        // Pages drawn right to left, so the incoming slide lies behind the current one.
        pager.setPageTransformer(true, transformer);
    }

    public void setPresetIndicator(PresetIndicators indicator) {
        ((LayoutParams) dots.getLayoutParams()).gravity = indicator.gravity;
        dots.requestLayout();
    }

    public void setCustomAnimation(DescriptionAnimation animation) {
        // See DescriptionAnimation: the slides have no description for it to move.
    }

    /** How long each slide stays, in milliseconds. */
    public void setDuration(long duration) {
        this.duration = duration;
        schedule();
    }

    /** Cycling is on from the start; this starts the wait for the next slide anew. */
    public void startAutoCycle() {
        schedule();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    private void schedule() {
        handler.removeCallbacks(next);
        if (isAttachedToWindow()) {
            handler.postDelayed(next, duration);
        }
    }

    private void showDots() {
        float dp = getResources().getDisplayMetrics().density;
        dots.removeAllViews();
        for (int i = 0; i < slides.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == pager.getCurrentItem() ? 0xFFFFFFFF : 0x88FFFFFF);
            View view = new View(getContext());
            view.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (8 * dp), (int) (8 * dp));
            lp.setMargins((int) (3 * dp), 0, (int) (3 * dp), 0);
            dots.addView(view, lp);
        }
    }
}
