/*
 * One lazily created pool shared by the app: four threads, an unbounded queue so extra tasks wait
 * instead of being rejected, and idle threads, core ones included, end after 30 seconds.
 */
package com.zalterel.Pesticides.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The app's shared pool for background requests. */
public class MyThreadPoolExecutor extends ThreadPoolExecutor {
    private static MyThreadPoolExecutor sInstance;

    private MyThreadPoolExecutor() {
        super(4, 4, 30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        allowCoreThreadTimeOut(true);
    }

    public static synchronized MyThreadPoolExecutor getInstence() {
        if (sInstance == null) {
            sInstance = new MyThreadPoolExecutor();
        }
        return sInstance;
    }
}
