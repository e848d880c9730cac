package com.zalterel.Pesticides.application;

import android.os.Looper;

import com.zalterel.Pesticides.util.SPUtils;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as each test starts it (Robolectric takes "Test" + the manifest's application class):
 * a new process, so the statics that only a running app fills (the user in memory, the draw
 * screen last shown, SPUtils' preferences of the first test's application, which would hand a
 * later test the user that test saved) start empty instead of keeping what an earlier test left.
 * A test's last requests are answered before it ends, so that no answer reaches the next test's
 * screens after that test has logged out.
 */
public class TestApp extends App implements TestLifecycleApplication {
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

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
