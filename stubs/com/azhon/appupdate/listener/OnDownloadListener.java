/*
 * Receives a download's progress and outcome.
 */
package com.azhon.appupdate.listener;

import java.io.File;

/**
 * Stand-in for the appupdate library's OnDownloadListener (com.azhon.appupdate).
 */
public interface OnDownloadListener {
    void start();

    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Throwable e);
}
