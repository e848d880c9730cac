package com.zalterel.Pesticides.application;

/**
 * The app as each test starts it (Robolectric takes "Test" + the manifest's application class):
 * a new process, so the statics that only a running app fills (the user in memory, the draw
 * screen last shown) start empty instead of keeping what an earlier test left in this JVM.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        sUser = null;
        luckDraw = -1;
        super.onCreate();
    }
}
