package com.zalterel.Pesticides.widget.dialog.animation.SlideExit;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * Exit animation: the view slides down out of the screen, fading out; onEnd runs afterwards.
 */
public class SlideBottomExit {
    private static final long DURATION = 300;

    public void start(View view, Runnable onEnd) {
        float to = 250 * view.getResources().getDisplayMetrics().density;
        view.animate().translationY(to).alpha(0f).setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(onEnd).start();
    }
}
