/*
 * Shows a star rating by choosing one of ten drawables for a score in half steps from 0.5 to 5 and
 * setting it as the ImageView's background.
 */
package com.zalterel.Pesticides.util;

import android.content.Context;
import android.widget.ImageView;

import com.zalterel.Pesticides.R;

public class PicInitUtil {

    public static void setScorePic(Context mContext, double score, ImageView ivSocre) {

        // Exact double comparisons: only 0.5, 1, 1.5 and so on up to 5 match. Any other value,
        // such as 0, 3.7 or 5.5, falls through every branch and leaves the view's current
        // background in place, so callers should pass a score already rounded to a half step.
        if (score == .5) {
            // The drawable is set as the background, not the image source, so it is stretched to
            // the view's bounds.
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.half));
        } else if (score == 1) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.one));
        } else if (score == 1.5) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.one_half));
        } else if (score == 2) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.two));
        } else if (score == 2.5) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.two_half));
        } else if (score == 3) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.three));
        } else if (score == 3.5) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.three_half));
        } else if (score == 4) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.four));
        } else if (score == 4.5) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.four_half));
        } else if (score == 5) {
            ivSocre.setBackground(mContext.getResources().getDrawable(R.drawable.five));
        }
    }
}
