package com.zalterel.Pesticides.widget.dialog.animation.BounceEnter;

import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Enter animation: the view drops in from above, fading in, and bounces a little past its place.
 */
public class BounceTopEnter {
    private static final long DURATION = 500;

    public void start(View view) {
        float from = -250 * view.getResources().getDisplayMetrics().density;
        view.setTranslationY(from);
        view.setAlpha(0f);
        view.animate().translationY(0).alpha(1f).setDuration(DURATION)
                .setInterpolator(new OvershootInterpolator(2f)).start();
    }
}
