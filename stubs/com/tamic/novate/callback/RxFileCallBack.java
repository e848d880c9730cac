// Stand-in for Novate's RxFileCallBack: where a download goes and how it is reported, on the main thread.
package com.tamic.novate.callback;

import java.io.File;

public abstract class RxFileCallBack {
    private final String destFileDir, destFileName;

    public RxFileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public File getDestFile() {
        return new File(destFileDir, destFileName);
    }

    public void onStart(Object tag) {
    }

    /** progress runs from 0 to 1. */
    public abstract void onProgress(Object tag, float progress, long downloaded, long total);

    /** The downloaded file, complete. */
    public abstract void onNext(Object tag, File file);

    public abstract void onError(Object tag, com.tamic.novate.Throwable e);

    public abstract void onCancel(Object tag, com.tamic.novate.Throwable e);

    public void onCompleted(Object tag) {
    }
}
