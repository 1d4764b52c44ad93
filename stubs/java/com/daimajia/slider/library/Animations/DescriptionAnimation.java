// Stand-in for AndroidImageSlider (com.daimajia.slider): the published library is built on the old
// android.support library, which cannot load in this AndroidX app (no jetifier here).
// The animation that brings a slide's description in when the slide is shown. The app's slides
// carry no description text, so there is nothing for it to move: SliderLayout takes it and keeps
// the plain slide change.
package com.daimajia.slider.library.Animations;

public class DescriptionAnimation {
}
