package com.zalterel.Pesticides.util;

import android.support.design.widget.TabLayout;

/** Tab sizing, as {@link TabUtil#reflex}: each tab as wide as its text, the rest as margins. */
public class TabUtils {

    public static void reflex(TabLayout tabLayout, int displaywidth, int margin, int count) {
        TabUtil.reflex(tabLayout, displaywidth, margin, count);
    }
}
