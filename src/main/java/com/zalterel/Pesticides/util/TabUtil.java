/*
 * Adjusts a TabLayout's tabs by reading the support library's private fields through reflection.
 * reflex waits until after layout, sizes each tab to its label's text width and splits the
 * leftover screen width into equal side margins. setIndicator gives every tab an equal share of
 * the width with fixed dp margins, which makes each tab, and so the indicator drawn under it,
 * narrower. Both depend on the private fields mTextView and mTabStrip, and if either is missing
 * they print the exception and stop.
 */
package com.zalterel.Pesticides.util;

import android.content.res.Resources;
import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.lang.reflect.Field;

public class TabUtil {
    public static void reflex(final TabLayout tabLayout, final int displaywidth, final int margin, final int count) {

        // Posted so the work runs after the current layout pass, when the text views usually
        // already have a width.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                        View tabView = mTabStrip.getChildAt(j);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // A width of 0 means the view has not been laid out yet; measure(0, 0)
                        // passes UNSPECIFIED specs, so the text reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //按屏幕宽度平分剩余空间作为tab左右间距  注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        // The margin is computed as if every tab had this tab's width. For
                        // example, with displaywidth 1080, width 200, count 4 and margin 20: (1080
                        // - 800 - 40) / 8 = 30 px on each side, and integer division drops any
                        // remainder. Labels wider than the screen make it negative. count must not
                        // be 0: the ArithmeticException that causes is not one of the caught
                        // exceptions.
                        params.leftMargin = (displaywidth - width * count - margin * 2) / ((count) * 2);
                        params.rightMargin = (displaywidth - width * count - margin * 2) / ((count) * 2);
                        // A one-unit gap below the tab, converted to pixels by AutoUtils.
                        params.bottomMargin = AutoUtils.getPercentHeightSize(1);
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 通过反射得到tabLayout,更改tabLayout_indicator长度
     *
     * @param tabs        tab标签
     * @param leftDip     左边距(单位: dp)
     * @param rightDip    右边距(单位: dp)
     * @param bottonDip   底部边距(单位: dp)
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip, int bottonDip) {
        // Runs right away, not posted, so the tabs must already be added when it is called.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // If TabLayout has no such field, the method prints the error and returns without
            // changing anything.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts dp to px with the system display metrics: at density 3, 10 dp gives 30 px, and
        // the cast drops any fraction.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, bottonDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 gives every tab an equal share of the strip and replaces its
            // existing params; the margins then narrow each tab, and the indicator with it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            params.bottomMargin = bottom;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
