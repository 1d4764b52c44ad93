// Stand-in for the SlidingSwitch library (com.github.techisfun; not served here): told which of the
// switch's two options the user picked.
package com.github.techisfun.slidingswitch;

public interface SlideListener {
    void onFirstOptionSelected();

    void onSecondOptionSelected();
}
