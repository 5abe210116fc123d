/*
 * Holds two storage permission names, each taken directly from Android's Manifest permission
 * strings.
 */
package com.hjq.permissions;

import android.Manifest;

/**
 * Stand-in for XXPermissions' Permission names (com.hjq.permissions).
 */
public final class Permission {
    public static final String READ_EXTERNAL_STORAGE = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    private Permission() {
    }
}
