// Stand-in for swipe-button (com.ebanx.swipebtn, JCenter only): told when the button is swiped
// through (active) or back.
package com.ebanx.swipebtn;

public interface OnStateChangeListener {
    void onStateChange(boolean active);
}
