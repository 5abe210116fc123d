/*
 * Runs the download as an OkHttp call on EasyHttp's client instead of the library's download
 * service, writing into the activity's cache folder and posting every event to the main thread.
 * The running flag lets only the first of done, error or cancel reach the listener, and progress
 * posted after cancel is dropped. max is the body's contentLength, which is -1 when the server
 * sends no length.
 */
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.azhon.appupdate.listener.OnDownloadListener;
import com.zhouyou.http.EasyHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the appupdate library's DownloadManager (com.azhon.appupdate), which no registry
 * here serves: fetches apkUrl off the main thread into apkName in the app's own cache folder and
 * reports start, progress, done or error to the listener on the main thread; cancel() stops a
 * running download and reports cancel(). It shows no notification, so smallIcon is kept unused.
 */
public final class DownloadManager {
    private final Builder builder;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Call call;
    private boolean running;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    public void download() {
        File apk = new File(builder.activity.getCacheDir(), builder.apkName);
        OnDownloadListener listener = builder.listener;
        running = true;
        listener.start();
        call = EasyHttp.getInstance().getOkHttpClient().newCall(new Request.Builder().url(builder.apkUrl).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(() -> listener.error(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response; InputStream in = r.body().byteStream();
                     OutputStream out = new FileOutputStream(apk)) {
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    int max = (int) r.body().contentLength();
                    byte[] buffer = new byte[8192];
                    int progress = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        progress += n;
                        int now = progress;
                        main.post(() -> {
                            if (running) {
                                listener.downloading(max, now);
                            }
                        });
                    }
                    out.close();
                    finish(() -> listener.done(apk));
                } catch (IOException e) {
                    finish(() -> listener.error(e));
                }
            }
        });
    }

    private void finish(Runnable report) {
        main.post(() -> {
            if (running) {
                running = false;
                report.run();
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        if (running) {
            running = false;
            builder.listener.cancel();
        }
    }

    public static final class Builder {
        private final Activity activity;
        private String apkUrl;
        private String apkName;
        private OnDownloadListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.listener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
