package com.zalterel.Pesticides.application;

import com.zalterel.Pesticides.util.SPUtils;

import java.lang.reflect.Field;

/**
 * The app as each test starts it (Robolectric takes "Test" + the manifest's application class):
 * a new process, so the statics that only a running app fills (the user in memory, the draw
 * screen last shown, SPUtils' preferences of the first test's application, which would hand a
 * later test the user that test saved) start empty instead of keeping what an earlier test left.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        sUser = null;
        luckDraw = -1;
        try {
            Field sp = SPUtils.class.getDeclaredField("sp");
            sp.setAccessible(true);
            sp.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
