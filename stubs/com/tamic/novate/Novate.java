// Stand-in for the Novate HTTP client, for its one use here: downloading a file with
// HttpURLConnection on a worker thread and reporting start, progress, the file and the end through
// the callback on the main thread.
package com.tamic.novate;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tamic.novate.callback.RxFileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Novate {
    private final String baseUrl;
    private final Handler main = new Handler(Looper.getMainLooper());

    private Novate(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static class Builder {
        private String baseUrl = "";

        public Builder(Context context) {
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Novate build() {
            return new Novate(baseUrl);
        }
    }

    /** Downloads url (absolute, or relative to the base URL) to the callback's file. */
    public void rxDownload(final String url, final RxFileCallBack callBack) {
        final Object tag = url;
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart(tag);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url.matches("^[a-zA-Z]+://.*") ? url : baseUrl + url).openConnection();
                    code = conn.getResponseCode();
                    if (code / 100 != 2) throw new java.io.IOException("HTTP " + code);
                    final long total = conn.getContentLength();
                    final File file = callBack.getDestFile();
                    file.getParentFile().mkdirs();
                    long done = 0;
                    int lastPercent = -1;
                    try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress(callBack, tag, total > 0 ? (float) done / total : 0f, done, total);
                            }
                        }
                    } finally {
                        conn.disconnect();
                    }
                    if (lastPercent != 100) progress(callBack, tag, 1f, done, total > 0 ? total : done);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onNext(tag, file);
                            callBack.onCompleted(tag);
                        }
                    });
                } catch (final Exception e) {
                    final int status = code;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onError(tag, new com.tamic.novate.Throwable(e, status));
                        }
                    });
                }
            }
        }).start();
    }

    private void progress(final RxFileCallBack callBack, final Object tag, final float progress, final long done, final long total) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onProgress(tag, progress, done, total);
            }
        });
    }
}
