package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions).
 */
public interface OnPermissionCallback {

    /** The granted ones; all is true when every asked permission was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied ones; never is true when Android will not ask for one of them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
